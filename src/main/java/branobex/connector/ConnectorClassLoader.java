package branobex.connector;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import branobex.object.Application;

/**
 * The class loader ConnectorClassLoaderUtil builds for an application: a
 * URLClassLoader over the given classpath entries (jars, zips and class
 * folders) whose parent is the thread's context class loader. It keeps the
 * checksum of the application settings it was built from, so that
 * ConnectorClassLoaderUtil can tell when they changed.
 */
public class ConnectorClassLoader extends URLClassLoader {

    private static final Log logger = LogFactory.getLog(ConnectorClassLoader.class);

    /**
     * Checksum of the application settings this loader was built from.
     */
    private final String appChecksum;

    //////////////////////////////////////////////////////////////////////
    //
    // Constructors
    //
    //////////////////////////////////////////////////////////////////////

    /**
     * @param classPath
     *            file paths of jars, zips and class folders.
     * @param appChecksum
     *            checksum of the application settings.
     */
    public ConnectorClassLoader(List<String> classPath, String appChecksum) {
        super(toUrls(classPath), Thread.currentThread().getContextClassLoader());
        this.appChecksum = appChecksum;
    }

    /**
     * Builds the loader of one application's custom connector.
     *
     * @param classPath
     *            file paths of jars, zips and class folders.
     * @param app
     *            the application the loader is built for.
     * @param appChecksum
     *            checksum of the application settings.
     */
    public ConnectorClassLoader(List<String> classPath, Application app, String appChecksum) {
        this(classPath, appChecksum);
        logger.debug("Created classloader for custom connector application " + app.getName());
    }

    //////////////////////////////////////////////////////////////////////
    //
    // Properties
    //
    //////////////////////////////////////////////////////////////////////

    /**
     * Return the checksum of the application settings this loader was built
     * from.
     */
    public String getAppChecksum() {
        return appChecksum;
    }

    //////////////////////////////////////////////////////////////////////
    //
    // Helpers
    //
    //////////////////////////////////////////////////////////////////////

    /**
     * Convert the file paths to URLs. An existing folder becomes a URL
     * ending with a slash, which URLClassLoader reads as a class folder; any
     * other path is read as an archive.
     */
    private static URL[] toUrls(List<String> classPath) {
        URL[] urls = new URL[classPath.size()];
        for (int i = 0; i < urls.length; i++) {
            String path = classPath.get(i);
            try {
                urls[i] = new File(path).toURI().toURL();
            } catch (MalformedURLException e) {
                throw new IllegalArgumentException("Invalid classpath entry: " + path, e);
            }
        }
        return urls;
    }
}
