package branobex.object;

/**
 * Stand-in for the host's Identity (a person known to the host). Carries only what this project
 * uses: its name, from the stored-object base.
 */
public class Identity extends BranoBexObject {

    public Identity() {
    }

    public Identity(String name) {
        setName(name);
    }
}
