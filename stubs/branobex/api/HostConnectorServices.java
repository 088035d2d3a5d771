package branobex.api;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;

import branobex.object.Application;
import branobex.object.Rule;
import branobex.tools.GeneralException;
import eldevan.ConnectorServices;

/**
 * Stand-in for the host's implementation of {@link ConnectorServices}: the services the host gives
 * a connector, backed by the in-memory context of {@link BranoBexFactory}. Values are encrypted
 * with AES/GCM under a key made when this object is built; decrypt gives back in clear only values
 * this object encrypted, any other value as it is. Carries only what this project calls.
 */
public class HostConnectorServices implements ConnectorServices {

    /** Marks encrypted values: the prefix, then Base64 of IV and cipher text. */
    public static final String PREFIX = "{AES}";

    private static final int IV_LENGTH = 12;
    private static final int TAG_BITS = 128;

    private final SecretKey key;
    private final SecureRandom random = new SecureRandom();

    public HostConnectorServices() {
        try {
            KeyGenerator generator = KeyGenerator.getInstance("AES");
            generator.init(128);
            key = generator.generateKey();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException("AES is not available", e);
        }
    }

    ////////////////////////////////////////////////////////////////////////
    //
    // Encryption
    //
    ////////////////////////////////////////////////////////////////////////

    /**
     * The value encrypted under this object's key, as {@value #PREFIX} + Base64; null for null.
     */
    public String encrypt(String clear) {
        if (clear == null) {
            return null;
        }
        try {
            byte[] iv = new byte[IV_LENGTH];
            random.nextBytes(iv);
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, key, new GCMParameterSpec(TAG_BITS, iv));
            byte[] sealed = cipher.doFinal(clear.getBytes(StandardCharsets.UTF_8));
            return PREFIX + Base64.getEncoder().encodeToString(
                    ByteBuffer.allocate(iv.length + sealed.length).put(iv).put(sealed).array());
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException("Unable to encrypt", e);
        }
    }

    /**
     * The clear value of a value this object encrypted; any other value (no prefix, not Base64,
     * or made under another key) unchanged.
     */
    @Override
    public String decrypt(String value) {
        if (value == null || !value.startsWith(PREFIX)) {
            return value;
        }
        try {
            byte[] bytes = Base64.getDecoder().decode(value.substring(PREFIX.length()));
            if (bytes.length <= IV_LENGTH) {
                return value;
            }
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(Cipher.DECRYPT_MODE, key, new GCMParameterSpec(TAG_BITS, bytes, 0, IV_LENGTH));
            byte[] clear = cipher.doFinal(bytes, IV_LENGTH, bytes.length - IV_LENGTH);
            return new String(clear, StandardCharsets.UTF_8);
        } catch (IllegalArgumentException | GeneralSecurityException e) {
            return value;
        }
    }

    ////////////////////////////////////////////////////////////////////////
    //
    // Rules, applications, feature flags
    //
    ////////////////////////////////////////////////////////////////////////

    /**
     * Runs the saved rule of this name.
     *
     * @throws GeneralException when no rule of this name is saved, or the rule fails
     */
    @Override
    public Object runRule(String ruleName, Map<String, Object> args) throws GeneralException {
        BranoBexContext context = BranoBexFactory.getCurrentContext();
        Rule rule = context.getObject(Rule.class, ruleName);
        if (rule == null) {
            throw new GeneralException("Rule not found: " + ruleName);
        }
        return context.runRule(rule, args);
    }

    @Override
    public Object runRule(Rule rule, Map<String, Object> args) throws GeneralException {
        return BranoBexFactory.getCurrentContext().runRule(rule, args);
    }

    /**
     * Sets the attributes on the saved application of this name and saves it again.
     *
     * @throws GeneralException when no application of this name is saved
     */
    @Override
    public void setApplicationAttributes(String appName, Map<String, Object> attributes) throws GeneralException {
        BranoBexContext context = BranoBexFactory.getCurrentContext();
        Application app = context.getObject(Application.class, appName);
        if (app == null) {
            throw new GeneralException("Application not found: " + appName);
        }
        if (attributes != null) {
            for (Map.Entry<String, Object> entry : attributes.entrySet()) {
                app.setAttribute(entry.getKey(), entry.getValue());
            }
        }
        context.saveObject(app);
    }

    /** The flag from the system configuration, the default when unset. */
    @Override
    public Boolean getFeatureFlagValue(String name, boolean defaultValue) {
        return BranoBexFactory.getCurrentContext().getConfiguration().getBoolean(name, defaultValue);
    }
}
