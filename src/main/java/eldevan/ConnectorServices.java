package eldevan;

import java.util.Map;

import branobex.object.Rule;

/**
 * The services the host hands to a connector (Connector.setConnectorServices): decryption, rules,
 * storing application attributes and feature flags. The host implements it. Failures of the
 * host reach the connector as exceptions; callers wrap them in their own.
 */
public interface ConnectorServices {

    /**
     * Decrypt a value the host encrypted, such as an encrypted application attribute.
     */
    public String decrypt(String encrypted) throws Exception;

    /**
     * Run the host rule with the given name, passing the context as its arguments, and return
     * what the rule returns.
     */
    public Object runRule(String ruleName, Map<String, Object> ruleContext) throws Exception;

    /**
     * Run the given rule with the context as its arguments and return what it returns.
     */
    public Object runRule(Rule rule, Map<String, Object> ruleContext) throws Exception;

    /**
     * Store the attributes on the application with the given name.
     */
    public void setApplicationAttributes(String applicationName, Map<String, Object> attributes) throws Exception;

    /**
     * The value of the host's feature flag, or defaultValue when the flag is not set.
     *
     * @throws UnsupportedOperationException when the host has no feature flags.
     */
    public Boolean getFeatureFlagValue(String name, boolean defaultValue);
}
