package branobex.tools;

/**
 * Stand-in for the host's branobex.tools.Util. Carries only what this project calls:
 * the installation folder of the host.
 */
public class Util {

    /** The system property that holds the host's installation folder. */
    public static final String APPLICATION_HOME_PROPERTY = "branobex.home";

    /**
     * The host's installation folder, read from the system property {@value #APPLICATION_HOME_PROPERTY}.
     *
     * @throws GeneralException when the property is unset or blank
     */
    public static String getApplicationHome() throws GeneralException {
        String home = System.getProperty(APPLICATION_HOME_PROPERTY);
        if (home == null || home.trim().isEmpty()) {
            throw new GeneralException("The application home is not set: system property "
                    + APPLICATION_HOME_PROPERTY + " is missing.");
        }
        return home;
    }
}
