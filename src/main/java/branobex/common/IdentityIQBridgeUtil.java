/*
 * Computes a base directory once, when the class is loaded, and returns it from getLibraryPath.
 * Unless isIdentityNow reports true, it first asks Util.getApplicationHome and appends WEB-INF. If
 * that is skipped, fails or yields null, it finds the class file of ConnectorException through its
 * class loader and cuts the resource path down to a directory.
 */
package branobex.common;

import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import branobex.connector.ConnectorClassLoaderUtil;
import branobex.connector.ConnectorException;
import branobex.tools.Util;

public class IdentityIQBridgeUtil {

    private static final Log LOG = LogFactory.getLog(IdentityIQBridgeUtil.class);

    /**
     * LOG is declared above this line so it is set before getPath runs during static
     * initialization; moving this field above LOG would make the LOG.info call fail.
     */
    private static final String LIBRARY_PATH = getPath();

    private static String getPath() {
        String filePathBase = null;
        LOG.info("filePathBase is not configured at app level");

        if (!ConnectorClassLoaderUtil.isIdentityNow()) {
            try {
                filePathBase = Util.getApplicationHome();
            } catch(Exception exception) {
                LOG.warn("This exception can be ignored in CCG, as there is further code to detect the filepathbase");
                LOG.warn("Exception while getting app home using getApplicationHome", exception);
            }
        }

        if (filePathBase != null) {
           // Avoids a doubled or missing separator: "/opt/app/" and "/opt/app" both become
           // "/opt/app/WEB-INF".
           if(filePathBase.endsWith("/") || filePathBase.endsWith("\\")) {
              filePathBase = filePathBase + "WEB-INF";
           } else {
              filePathBase = filePathBase + "/" + "WEB-INF";
           }
           LOG.debug("filePathBase using branobex.tools.Util.getApplicationHome() property " + filePathBase);
        } else {
           // derive the base path from the location of a connector class
           ConnectorException exception = new ConnectorException();
           URL url = exception.getClass().getClassLoader().getResource(exception.getClass().getName().replace('.', '/') + ".class");
           LOG.debug("url using classlocation logic " + url);
           // A jar resource path looks like "file:/opt/app/WEB-INF/lib/c.jar!/...", so the "file:"
           // prefix is stripped. Its escapes, such as "%20" for a space, are decoded; a "+" stays.
           filePathBase = URLDecoder.decode(url.getPath().replace("+", "%2B"), StandardCharsets.UTF_8).replaceAll("file:","");
           int startingIndex = 0;
           // Markers are tried in order WEB-INF, "/lib/", "/lib-connectors/"; a match at index 0
           // is not counted, and with no match startingIndex is -1, so the path is left untrimmed.
           if(filePathBase.indexOf("WEB-INF") > 0) {
             startingIndex = filePathBase.indexOf("WEB-INF");
           } else if (filePathBase.indexOf("/lib/") > 0) {
             startingIndex = filePathBase.indexOf("/lib/");
           } else {
             startingIndex = filePathBase.indexOf("/lib-connectors/");
           }
           if (startingIndex > 0) {
             // Keeps WEB-INF itself but drops the lib segment: "/opt/app/WEB-INF/lib/c.jar!/..."
             // has WEB-INF at 9, so the cut at 16 gives "/opt/app/WEB-INF", while
             // "/srv/x/lib/c.jar!/..." becomes "/srv/x".
             filePathBase = filePathBase.substring(0, filePathBase.indexOf("WEB-INF") > 0 ? startingIndex+"WEB-INF".length():startingIndex);
           }
           LOG.debug("filePathBase using classlocation logic " + filePathBase);
        }
        LOG.debug("filePathBase calculated " + filePathBase);
        return filePathBase;
    }

    public static String getLibraryPath() {
        return LIBRARY_PATH;
    }

}
