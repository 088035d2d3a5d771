package branobex.api;

/**
 * Stand-in for the host's BranoBexFactory. Carries only what this project calls: the current
 * context, here one in-memory context for the whole JVM.
 */
public class BranoBexFactory {

    private static final BranoBexContext CONTEXT = new BranoBexContext();

    public static BranoBexContext getCurrentContext() {
        return CONTEXT;
    }
}
