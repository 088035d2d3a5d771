package branobex.api;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.commons.logging.LogFactory;

import bsh.EvalError;
import bsh.Interpreter;
import bsh.TargetError;
import branobex.object.BranoBexObject;
import branobex.object.Configuration;
import branobex.object.Rule;
import branobex.tools.GeneralException;

/**
 * Stand-in for the host's context: an in-memory store of the host's objects (applications, rules,
 * configurations) by class and name, the system configuration, and the rule runner. Carries only
 * what this project calls.
 */
public class BranoBexContext {

    private final Map<Class<?>, Map<String, BranoBexObject>> objects = new ConcurrentHashMap<>();

    BranoBexContext() {
        Configuration system = new Configuration(Configuration.OBJ_NAME);
        saveObject(system);
    }

    ////////////////////////////////////////////////////////////////////////
    //
    // Objects
    //
    ////////////////////////////////////////////////////////////////////////

    /**
     * Stores the object under its class and name, replacing one of the same name. An object
     * without an id or creation date gets them here.
     *
     * @throws IllegalArgumentException for an object without a name
     */
    public void saveObject(BranoBexObject obj) {
        if (obj == null || obj.getName() == null) {
            throw new IllegalArgumentException("Only named objects can be saved");
        }
        if (obj.getId() == null) {
            obj.setId(UUID.randomUUID().toString().replace("-", ""));
        }
        if (obj.getCreated() == null) {
            obj.setCreated(new Date());
        }
        objects.computeIfAbsent(obj.getClass(), c -> new ConcurrentHashMap<>()).put(obj.getName(), obj);
    }

    /**
     * The saved object of this class with this name (or id), null when none.
     */
    public <T extends BranoBexObject> T getObject(Class<T> cls, String nameOrId) {
        Map<String, BranoBexObject> byName = objects.get(cls);
        if (byName == null || nameOrId == null) {
            return null;
        }
        BranoBexObject obj = byName.get(nameOrId);
        if (obj == null) {
            for (BranoBexObject candidate : byName.values()) {
                if (nameOrId.equals(candidate.getId())) {
                    obj = candidate;
                }
            }
        }
        return cls.cast(obj);
    }

    /** The saved objects of this class. */
    public <T extends BranoBexObject> List<T> getObjects(Class<T> cls) {
        List<T> found = new ArrayList<>();
        for (BranoBexObject obj : objects.getOrDefault(cls, Collections.emptyMap()).values()) {
            found.add(cls.cast(obj));
        }
        return found;
    }

    /** The system configuration (settings and feature flags). */
    public Configuration getConfiguration() {
        return (Configuration) objects.get(Configuration.class).get(Configuration.OBJ_NAME);
    }

    ////////////////////////////////////////////////////////////////////////
    //
    // Rules
    //
    ////////////////////////////////////////////////////////////////////////

    /**
     * Runs the rule's BeanShell source with each entry of the arguments as a variable, plus
     * "context" (this context) and "log" (a commons-logging Log named rule.&lt;rule name&gt;),
     * and returns the value of its last statement or return.
     *
     * @throws GeneralException when the rule or its source is missing, or the source fails
     */
    public Object runRule(Rule rule, Map<String, Object> args) throws GeneralException {
        if (rule == null || rule.getSource() == null) {
            throw new GeneralException("Rule " + (rule != null ? rule.getName() : null) + " has no source");
        }
        Interpreter bsh = new Interpreter();
        try {
            bsh.set("context", this);
            bsh.set("log", LogFactory.getLog("rule." + rule.getName()));
            if (args != null) {
                for (Map.Entry<String, Object> entry : args.entrySet()) {
                    bsh.set(entry.getKey(), entry.getValue());
                }
            }
            return bsh.eval(rule.getSource());
        } catch (TargetError e) {
            throw new GeneralException("Rule " + rule.getName() + " threw " + e.getTarget(), e.getTarget());
        } catch (EvalError e) {
            throw new GeneralException("Rule " + rule.getName() + " failed: " + e.getMessage(), e);
        }
    }
}
