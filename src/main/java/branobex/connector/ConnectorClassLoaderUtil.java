/*
 * Resolves connector classes through class loaders that are cached in a static map, keyed either
 * by application name or by the shared key "default". getConnectorClass either calls Class.forName
 * or asks getConnectorClassLoader for a loader. getKeyIfAppModified drops a cached per-app loader
 * whose checksum of the classpath attributes no longer matches, and getClassloaderByType then
 * builds a missing loader from the path list that initClassPath assembles. That list joins several
 * directory and attribute sources under one base path, then drops any entry that matches the
 * application's skip list.
 */
package branobex.connector;

import connector.common.Util;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.xml.bind.DatatypeConverter;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import branobex.common.IdentityIQBridgeUtil;
import branobex.object.Application;

public class ConnectorClassLoaderUtil {
    private static final String WEB_INF = "WEB-INF";
    /**
     * Application attribute holding a list of substrings; any assembled classpath entry containing
     * one of them is removed from the connector loader's list.
     */
    private static final String LOAD_BY_SYSCLASSLOADER = "load-by-sysclassloader";
    
    /**
     * Application attribute that overrides the base directory every connector path is built under.
     */
    private static final String CLASS_PATH_BASE = "classPathBase";
    
    /**
     * Application attribute read as a String; when absent the connector loader is used.
     */
    public static final String USE_CONNECTOR_CLASSLOADER = "useConnectorClassloader";
    /**
     * Application attribute holding a list of jar, zip, class or directory paths to add to the
     * loader's classpath.
     */
    private static final String CONNECTOR_CLASSPATH = "connector-classpath";
    public static final String IS_REBRANDED = "isRebranded";
	/**
	 * logger for the class logging messages.
	 */
    private static final Log logger;
    /**  Caching the classloader attached to an application.
     */
    
    private static Map<String, ConnectorClassLoader> cachedClassloader;
	/**
	 * Only stored and logged here; this class never reads it except through the getter.
	 */
	private static boolean customConnReportDiscrepancy;
    
    static {
        logger = LogFactory.getLog(ConnectorClassLoaderUtil.class);
        // A concurrent map is required because getClassloaderByType relies on its atomic
        // computeIfAbsent.
        cachedClassloader = new ConcurrentHashMap<String, ConnectorClassLoader>();
        customConnReportDiscrepancy = false;
    }

    public ConnectorClassLoaderUtil() {

    }

    public static boolean getCustomConnReportDiscrepancy() {
		return customConnReportDiscrepancy;
	}

	public static void setCustomConnReportDiscrepancy(boolean customConnReportDiscrepancy) {
		ConnectorClassLoaderUtil.customConnReportDiscrepancy = customConnReportDiscrepancy;
		logger.debug("CUSTOM_CON_JAR_DISCREPANCY flag value: " + customConnReportDiscrepancy);
	}

    /**
     * Entries are added in a fixed order: the classes directory (skipped when Util.isIdentityNow
     * is true), attribute entries, bundle jars, then library jars, and the skip list is applied
     * last.
     */
    private static List<String> initClassPath(final Application app) {

        List<String> urlListfinal = new ArrayList<String>();

        String filePathBase = getFilePathBase(app);

        /* connector classes */
        if(!Util.isIdentityNow()) {
            urlListfinal.add(connectorClassesToClasspath(filePathBase));
        }
        /* connector jars from classpath in xml file */
        List<String> appConfigClasspath = getAppConfigConnectorClasspath(app);
        urlListfinal.addAll(appConfigToClasspath(appConfigClasspath, filePathBase));

        /* connector jars from bundle */
        urlListfinal.addAll(connectorBundlesToClasspath(filePathBase));

        /* connector jars from library */
		if (Util.isIdentityNow() && isCustomConnector(app) && !app.getBooleanAttributeValue(IS_REBRANDED)
				&& isExistingCustomConnector(app)) {
			// Reached only when Util.isIdentityNow is true, the type starts with "custom", the app
			// is not rebranded and it was created before the fixed cutoff; such apps get tmp-lib
			// jars ahead of lib-connectors jars.
			logger.warn("isIdentityNow Environment : true\nisCustom Connector : true\nisExistingCustomConnector : true");
			urlListfinal.addAll(tmpLibToClasspath(filePathBase));
			urlListfinal.addAll(connectorLibToClasspath(filePathBase));
		} else if (!isCustomConnector(app) || app.getBooleanAttributeValue(IS_REBRANDED)) {
			// A custom, non-rebranded app that fails the first test gets no library jars at all.
			urlListfinal.addAll(connectorLibToClasspath(filePathBase));
		}

        // Filtering runs after every source is merged, so the skip list can remove entries from
        // any of them.
        skipJarsFromClasspath(app, urlListfinal);

        if (Util.isIdentityNow()) {
            logger.warn("Classloader Classpath for Application : " + app.getName() + "\n" + urlListfinal);
        } else {
            logger.info("Classloader Classpath for Application : " + app.getName() + "\n" + urlListfinal);
        }
        return urlListfinal;
    }

    /**
     * Iterates over a copy so that removing from the caller's list does not break the loop;
     * matching is by substring, e.g. skip entry "ojdbc" removes "/base/lib-connectors/ojdbc8.jar".
     */
    private static void skipJarsFromClasspath(final Application app, final List<String> urlListfinal) {

        List<String> urlList = new ArrayList<String>();
        urlList.addAll(urlListfinal);
        // Unchecked cast: the attribute must be a list of strings or iteration fails with
        // ClassCastException.
        List<String> skipJarClassloader = (List<String>) app.getAttributeValue(LOAD_BY_SYSCLASSLOADER);
        if (skipJarClassloader != null) {
            for (final String intJar : skipJarClassloader) {
                for (String classPath : urlList) {
                    if (classPath.contains(intJar)) {
                        logger.warn("Classpath to be removed: " + classPath);

                        // remove from classes to be loaded by this ccl
                        urlListfinal.remove(classPath);

                    }
                }
            }
        }

    }

    /**
     * Callers append segments beginning with "/", so the base is expected without a trailing
     * separator.
     */
    public static String getFilePathBase(final Application app) {
        String filePathBase = app.getStringAttributeValue(CLASS_PATH_BASE);
        if (filePathBase == null) {
            filePathBase = IdentityIQBridgeUtil.getLibraryPath();
        }
        logger.debug("filePathBase calculated " + filePathBase);
        return filePathBase;
    }

    /**
     * Returns the paths of the connector jars under lib-connectors.
     */
    protected static List<String> connectorLibToClasspath(final String filePathBase) {
        return addDirectoryToClasspath(filePathBase + "/lib-connectors");
    }
    
    private static List<String> tmpLibToClasspath(final String urlBase) {
        return addDirectoryToClasspath(urlBase + "/lib/tmp-lib");
    }

    /**
     * Connector bundle jars to classpath if WEB-INF then connector-bundle.jar.
     */
    private static List<String> connectorBundlesToClasspath(final String urlBase) {
        List<String> listUrls = new ArrayList<String>();
        // Requires "WEB-INF" after position 0; in that case a single bundle jar path is returned
        // without checking that it exists.
        if (urlBase.indexOf(WEB_INF) > 0) {
            listUrls.add(decodeURL(urlBase + "/lib/connector-bundle.jar"));
        } else {
            // Matches by name substring only, so any file in lib whose name contains one of these
            // markers is added, whatever its extension.
            FilenameFilter bundleFilter = new FilenameFilter() {
                public boolean accept(final File b, final String name) {
                    for (String s : new String[] { "connector-bundle-directories",
                            "connector-bundle-filebased", "connector-bundle-jdbc",
                            "connector-bundle-misc", "connector-bundle-unix",
                            "connector-bundle-common", "connector-bundle-webservices",
							"connector-bundle-eldevan","connector-sdk-webservices" }) {
                        if (name.contains(s)) {
                            return true;
                        }
                    }
                    return false;
                }
            };
            listUrls.addAll(addDirectoryToClasspath(urlBase + "/lib", bundleFilter));
        }
        return listUrls;
    }

    /**
     * Add files/archive under appconfig to classpath.
     */
    private static List<String> appConfigToClasspath(List<String> urlList, final String filePathBase) {
        // Relative entries are joined to the base with no separator, so they need a leading "/";
        // when Util.isIdentityNow is true every entry is treated as relative.
        List<String> urlListfinal = new ArrayList<String>();

        if (urlList != null) {
            for (String path : urlList) {
                if (isResourceAJarOrAZipOrAClassFile(path)) {
                    /* resource is either Jar/Zip or Class file */
                    urlListfinal.add(decodeURL((!Util.isIdentityNow() && isFilePathAbsolute(path)) ? path : filePathBase + path));
                } else {
                    /* resource is a directory, so get all the jars/classes from it. */
                    urlListfinal.addAll(addDirectoryToClasspath((!Util.isIdentityNow() && isFilePathAbsolute(path)) ? path : filePathBase + path));
                }
            }
        }
        return urlListfinal;
    }

    /**
     * "Absolute" here means the decoded path exists on disk; a relative path that exists from the
     * working directory also counts.
     */
    private static boolean isFilePathAbsolute(String path) {
        boolean result = false;
        if(!Util.isNothing(path)) {
            String decodedFilePath = decodeURL(path);
            File absoluteFileLocation = new File(decodedFilePath);
            result = absoluteFileLocation.exists();
        }
        return result;
    }

    /**
     * Case-insensitive, so "Driver.JAR" qualifies; anything Util.isNothing rejects returns false.
     */
    private static boolean isResourceAJarOrAZipOrAClassFile(String filePath) {
        return (!Util.isNothing(filePath) && (filePath.toLowerCase().endsWith(".jar")
                || filePath.toLowerCase().endsWith(".zip") || filePath.toLowerCase().endsWith(".class")));
    }

    /**
     * Class files are not matched, and subdirectories are not searched, so directories contribute
     * only their top-level archives.
     */
    private static final FilenameFilter jarFilter = new FilenameFilter() {
        public boolean accept(final File b, final String name) {
            for (String s : new String[] { ".jar", ".zip" }) {
                if (name.toLowerCase().endsWith(s)) {
                    return true;
                }
            }
            return false;
        }
    };

    /**
     * A missing directory is only logged; listFiles then returns null and the result is an empty
     * list.
     */
    private static List<String> addDirectoryToClasspath(final String path) {
        List<String> urlListfinal = new ArrayList<String>();

        File libPath = new File(decodeURL(path));
        if (!libPath.exists()) {
            logger.error(libPath + " does not exist.");
        }
        File[] jars = libPath.listFiles(jarFilter);

        if (null != jars) {
            for (File jar : jars) {
                // File.getPath joins the decoded directory path and the file name, so returned
                // entries are already decoded.
                urlListfinal.add(jar.getPath());
            }
        }

        return urlListfinal;
    }

    /**
     * This overload filters with the supplied filter.
     */
    private static List<String> addDirectoryToClasspath(final String path, FilenameFilter filter) {
        List<String> urlListfinal = new ArrayList<String>();

        File libPath = new File(decodeURL(path));
        if (!libPath.exists()) {
            logger.error(libPath + " does not exist.");
        }
        // Same as the single-argument overload except the caller chooses which names are accepted.
        File[] jars = libPath.listFiles(filter);

        if (null != jars) {
            for (File jar : jars) {
                urlListfinal.add(jar.getPath());
            }
        }

        return urlListfinal;
    }

    /**
     * URLDecoder also turns "+" into a space, e.g. "/opt/my%20lib" and "/opt/my+lib" both become
     * "/opt/my lib"; it tries the platform file.encoding, then UTF-8, then returns the path
     * unchanged.
     */
    private static String decodeURL(final String path) {
        String filePath = path;
        String fileEncoding = System.getProperty("file.encoding");
        logger.trace("Using encoding " + fileEncoding + " to decode URL.");
        logger.trace("filePath before decode = " + filePath);
        try {
            filePath = URLDecoder.decode(filePath, fileEncoding);
        }
        catch (UnsupportedEncodingException e) {
            logger.warn("Encoding " + fileEncoding + " unsupported. Using UTF-8");
            try {
                filePath = URLDecoder.decode(filePath, "UTF-8");
            }
            catch (UnsupportedEncodingException ue) {
                logger.warn("UTF-8 encoding not supported. No decoding will be performed.");
            }
        }
        logger.trace("filePath after decode = " + filePath);
        return filePath;
    }

    private static String connectorClassesToClasspath(String urlBase) {
        // The trailing slash marks the entry as a directory rather than a jar.
        return decodeURL(urlBase + "/classes-connectors/");
    }

    public static ConnectorClassLoader getConnectorClassLoader(Application app) {
        if (logger.isDebugEnabled()) {
            logger.debug("Application Name : " + app.getName() + " connectorClass "
                    + app.getConnector() + " connectorClass for eldeVan "
					    + ((app.getAttributes() != null) ? app.getAttributes().getString("connectorClass") : "")
                        + ", is Connector Rebranded: " + app.getBooleanAttributeValue(IS_REBRANDED));
        }
        // Sets the application context in LoggerUtil before any loader is looked up or built.
        LoggerUtil.setApplication(app.getName());
    	LoggerUtil.setAppType(app.getType());
    	// Apps with either classpath attribute, or non-rebranded custom apps when
    	// Util.isIdentityNow is true, get a loader keyed by their name; all others share one
    	// "default" loader, built from whichever app first requests it.
    	if (ifAppConfigConnectorClasspath(app)
    			|| (Util.isIdentityNow() && isCustomConnector(app) && !app.getBooleanAttributeValue(IS_REBRANDED))) {
    		return getClassloaderByType(getKeyIfAppModified(app), app);
    	} else {
    		return getClassloaderByType("default", app);
    	}
    }

    /**
     * Evicts the cached loader when its stored checksum differs from a fresh one, so the caller's
     * computeIfAbsent builds a new loader; the app name is returned either way.
     */
    private static String getKeyIfAppModified(Application app) {
        String classloaderKey = app.getName();
        ConnectorClassLoader ccl = cachedClassloader.get(classloaderKey);
        if (ccl != null) {
            String oldChecksum = ccl.getAppChecksum();
            String newChecksum = createAppChecksum(app);
            if (oldChecksum.equals(newChecksum)) {
                logger.debug("Reusing cached classloader. App key :" + classloaderKey);
            } else {
                cachedClassloader.remove(classloaderKey);
                logger.debug("Cache refreshed as app config updated for App key : " + classloaderKey);
            }
        }
        return classloaderKey;
    }

    /**
     * Concatenates one hex MD5 per attribute that is present, e.g. both present gives 64
     * characters and neither gives "".
     */
    private static String createAppChecksum(Application app) {
        String checksum = null;

        /* Checksum on classpath */
        if (app.getAttributeValue(CONNECTOR_CLASSPATH) != null) {
            checksum = getCheckSumString(app.getAttributeValue(CONNECTOR_CLASSPATH));
        }

        /* Checksum on classes to be excluded from custom classloader */
        if (app.getAttributeValue(LOAD_BY_SYSCLASSLOADER) != null) {
            checksum = (checksum != null) ? checksum + (getCheckSumString(app.getAttributeValue(LOAD_BY_SYSCLASSLOADER))) : (getCheckSumString(app.getAttributeValue(LOAD_BY_SYSCLASSLOADER)));
        }

        // add other attributes as per requirement.
        return (checksum != null ? checksum : "");
    }
    
    /**
     * Hashes the Java-serialized form, so the value must be Serializable; a failure becomes a
     * RuntimeException carrying only the original message.
     */
    private static String getCheckSumString(Object obj) {
        ObjectOutputStream oos = null;
        ByteArrayOutputStream baos = null;
        String checksum = null;
        try {
            baos = new ByteArrayOutputStream();
            oos = new ObjectOutputStream(baos);
            oos.writeObject(obj);
    
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] thedigest = md.digest(baos.toByteArray());
            // printHexBinary yields uppercase hex, 32 characters for an MD5 digest.
            checksum = DatatypeConverter.printHexBinary(thedigest);
        }
        catch (IOException | NoSuchAlgorithmException e) {
            throw new RuntimeException(e.getMessage());
    
        }
        finally {
            try {
                if (oos != null) { oos.close(); }
                if (baos != null) { baos.close(); }
            }
            catch (IOException e) {
                logger.error(e);
            }
        }
    
        return checksum;
    }

    // fetch the connector classpath from the app config if it is present
    private static List<String> getAppConfigConnectorClasspath(Application app) {
        return (List<String>) app.getAttributeValue(CONNECTOR_CLASSPATH);
    }

    /**
     * Either attribute alone selects a per-app loader.
     */
    private static boolean ifAppConfigConnectorClasspath(Application app) {
        return ((app.getAttributeValue(CONNECTOR_CLASSPATH) != null) || app.getAttributeValue(LOAD_BY_SYSCLASSLOADER) != null);
    }

    /**
     * The builder runs only on a miss, and it uses the app that missed, so a shared "default"
     * loader reflects the first caller's base path.
     */
    private static ConnectorClassLoader getClassloaderByType(final String type, final Application app) {
        logger.debug("Getting classloader instance : " + type);
        // The check and the put are one atomic step, so threads that miss at the same moment all
        // receive the one loader that is built.
        return cachedClassloader.computeIfAbsent(type, key -> {
            logger.debug("Creating new classloader instance for key" + type);
            // Custom connectors under Util.isIdentityNow also pass the application to the loader's
            // constructor.
            if(Util.isIdentityNow() && isCustomConnector(app)) {
            	return new ConnectorClassLoader(initClassPath(app), app, createAppChecksum(app));
            }else {
            	return new ConnectorClassLoader(initClassPath(app), createAppChecksum(app));
            }
        });
    }
    
    private static boolean isCustomConnector(Application app) {
        // Case-insensitive prefix test, e.g. type "Custom LDAP" matches; a null or empty type
        // returns false.
        return Util.isNotNullOrEmpty(app.getType()) ? app.getType().toLowerCase().startsWith("custom") : false;
    }
    
    public static boolean isExistingCustomConnector(Application app) {
    	Date lastDate = new Date(1594079880000L); // July 6, 2020
    	// True only when the creation time is strictly earlier than the fixed cutoff.
    	return (lastDate.compareTo(app.getCreated()) > 0); 
    }

    public static boolean isConnectorClassloader(Application app) {
        boolean isConnectorClassloader = true;
        if (app.getAttributeValue(USE_CONNECTOR_CLASSLOADER) != null) {
            // Only "true", ignoring case and surrounding whitespace, keeps the connector loader,
            // so a value such as "yes" disables it; a non-String value throws ClassCastException.
            isConnectorClassloader = ("true".equalsIgnoreCase(((String) app.getAttributeValue(USE_CONNECTOR_CLASSLOADER)).trim()));
            logger.debug("isConnectorClassloader for App " + app.getName() + " : " + isConnectorClassloader);
        }

        return isConnectorClassloader;
    }

    @Deprecated
    public static boolean isIdentityNow() {
        // Reads a system property directly, unlike the rest of this class, which checks
        // Util.isIdentityNow.
        return "true".equalsIgnoreCase(System.getProperty("isIdentityNow"));
    }
    
    public static Class<?> getConnectorClass(final Application app, String name)
            throws ClassNotFoundException {
        Class<?> connectorClass = null;
        if (!isConnectorClassloader(app)) {
            // Class.forName with one argument resolves through the loader that defined this class.
            connectorClass = Class.forName(name);
        }
        else {
            ClassLoader cls = ConnectorClassLoaderUtil.getConnectorClassLoader(app);
            logger.debug("Connector classloader is: " + cls + ", Parent of Connector Classloader is: " + cls.getParent());
            logger.debug("System Classloader is : " + ClassLoader.getSystemClassLoader() + ", Parent of SystemClassloader is " + ClassLoader.getSystemClassLoader().getParent());
            // How the lookup delegates is decided by ConnectorClassLoader; this method only
            // chooses which loader to ask.
            connectorClass = cls.loadClass(name);

        }
        return connectorClass;
    }

    public static void removeCachedClassloader(Application app) {
        logger.warn("Removing classloader for application : " + app.getName());
        // The key is always the app name, so the shared "default" loader is never removed here; if
        // the checksum had changed, getKeyIfAppModified has already evicted the entry.
        cachedClassloader.remove(getKeyIfAppModified(app));
    }
}
