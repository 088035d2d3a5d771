/*
 * Checks how IdentityIQBridgeUtil works out the library path, first from the branobex.home system
 * property and otherwise from the URL reported for ConnectorException's class file. Each case
 * loads new copies of IdentityIQBridgeUtil and ConnectorException in a throwaway class loader.
 * That loader also reports a chosen URL for ConnectorException's class file. The case then calls
 * the static getLibraryPath on the new copy by reflection. The properties a case sets are cleared
 * after each test.
 */
package branobex.common;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import branobex.connector.ConnectorException;

/**
 * The library path of the installation: the application home's WEB-INF when the host has one,
 * otherwise derived from where the connector classes were loaded from.
 */
class IdentityIQBridgeUtilTest {

    /**
     * Both properties are JVM-wide, so without this a home or the isIdentityNow flag from one test
     * would change the path computed in the next.
     */
    @AfterEach
    void clearProperties() {
        System.clearProperty("branobex.home");
        System.clearProperty("isIdentityNow");
    }

    /**
     * The library path as a freshly loaded IdentityIQBridgeUtil computes it (it is fixed once
     * the class is loaded) with the given application home, with ConnectorException found at
     * the given location.
     */
    static String libraryPath(String home, String classLocation) throws Exception {
        // A null home leaves branobex.home unset, which is how the cases without an application
        // home are built.
        if (home != null) {
            System.setProperty("branobex.home", home);
        }
        ClassLoader parent = IdentityIQBridgeUtil.class.getClassLoader();
        String exceptionClassName = ConnectorException.class.getName();
        // The child loader defines only the two named classes itself, so they start with new
        // static state, and it delegates every other class to the parent.
        ClassLoader fresh = new ClassLoader(parent) {
            @Override
            protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
                if (!name.equals(IdentityIQBridgeUtil.class.getName()) && !name.equals(exceptionClassName)) {
                    return super.loadClass(name, resolve);
                }
                // Holding the per-name loading lock and checking findLoadedClass first keeps a
                // second request from defining the same class again, which defineClass would
                // reject with a LinkageError.
                synchronized (getClassLoadingLock(name)) {
                    Class<?> c = findLoadedClass(name);
                    if (c == null) {
                        // The bytes come from the parent under the usual name-to-path mapping,
                        // branobex.common.IdentityIQBridgeUtil being read as
                        // branobex/common/IdentityIQBridgeUtil.class.
                        try (InputStream in = parent.getResourceAsStream(name.replace('.', '/') + ".class")) {
                            byte[] bytes = in.readAllBytes();
                            c = defineClass(name, bytes, 0, bytes.length);
                        } catch (IOException e) {
                            throw new ClassNotFoundException(name, e);
                        }
                    }
                    return c;
                }
            }

            // Only the resource for ConnectorException's class file is redirected to
            // classLocation, and a malformed location surfaces as an IllegalArgumentException.
            @Override
            public URL getResource(String name) {
                try {
                    return name.equals(exceptionClassName.replace('.', '/') + ".class") ? new URL(classLocation) : super.getResource(name);
                } catch (MalformedURLException e) {
                    throw new IllegalArgumentException(e);
                }
            }
        };
        // Loading through the new loader and invoking getLibraryPath reflectively makes the result
        // come from the copy that saw this call's property and location.
        return (String) fresh.loadClass(IdentityIQBridgeUtil.class.getName()).getMethod("getLibraryPath").invoke(null);
    }

    @Test
    void libraryPathIsTheApplicationHomesWebInf() throws Exception {
        // The class location plays no part when a home is set: /opt/host and /opt/host/ both give
        // /opt/host/WEB-INF, and a Windows home keeps its backslashes.
        String anywhere = "file:/x/ConnectorException.class";
        assertEquals("/opt/host/WEB-INF", libraryPath("/opt/host", anywhere));
        assertEquals("/opt/host/WEB-INF", libraryPath("/opt/host/", anywhere));
        assertEquals("C:\\host\\WEB-INF", libraryPath("C:\\host\\", anywhere));
    }

    @Test
    void withoutApplicationHomeTheClassLocationGivesThePath() throws Exception {
        String entry = "!/branobex/connector/ConnectorException.class";
        // Without a home the jar's folder decides: a jar in WEB-INF/lib gives that WEB-INF, and a
        // jar in lib or lib-connectors gives the folder above it.
        assertEquals("/opt/app/WEB-INF", libraryPath(null, "jar:file:/opt/app/WEB-INF/lib/c.jar" + entry));
        assertEquals("/opt/ccg", libraryPath(null, "jar:file:/opt/ccg/lib/c.jar" + entry));
        assertEquals("/opt/x", libraryPath(null, "jar:file:/opt/x/lib-connectors/c.jar" + entry));
        // The %20 is decoded to a space while the plus sign is kept, unlike form decoding, which
        // would turn it into a space too.
        assertEquals("/opt/my app+1/WEB-INF", libraryPath(null, "jar:file:/opt/my%20app+1/WEB-INF/lib/c.jar" + entry));
        // A location that is not a jar entry comes back as its plain file path.
        assertEquals("/build/classes/X.class", libraryPath(null, "file:/build/classes/X.class"));

        // IdentityNow never asks for the application home
        System.setProperty("isIdentityNow", "true");
        // Although /opt/host is set as the home, /opt/ccg is expected, taken from the jar under
        // lib.
        assertEquals("/opt/ccg", libraryPath("/opt/host", "jar:file:/opt/ccg/lib/c.jar" + entry));
    }
}
