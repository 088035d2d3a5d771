package branobex.object;

/**
 * Stand-in for the host's Rule: a stored, named piece of script the host runs, through
 * ConnectorServices.runRule, with a map of arguments. Only the name (from BranoBexObject) and
 * the source are kept.
 */
public class Rule extends BranoBexObject {

    private String source;

    public Rule() {
    }

    public Rule(String name, String source) {
        setName(name);
        this.source = source;
    }

    /**
     * The script text.
     */
    public String getSource() {
        return source;
    }

}
