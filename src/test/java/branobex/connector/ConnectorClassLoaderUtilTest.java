/*
 * Tests per-application class loading. ConnectorClassLoaderUtil turns an application's
 * connector-classpath entries, resolved against its classPathBase, into a ConnectorClassLoader,
 * and ConnectorFactory then uses that loader to construct connectors. buildJar compiles and packs
 * a one-class jar once into a static temp dir before any test runs. Every test builds its
 * application through the app helper, which points at that dir. The tests check which loader
 * defines the jarred class, when a loader is reused or replaced, which settings keep the jar out,
 * and how constructor failures reach the caller.
 */
package branobex.connector;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;

import javax.tools.ToolProvider;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import branobex.common.IdentityIQBridgeUtil;
import branobex.object.Application;

/**
 * Per-application class loading through ConnectorClassLoaderUtil and ConnectorClassLoader, and
 * connector creation through ConnectorFactory. The jar is built at test time, so its class is on
 * no other class path.
 */
class ConnectorClassLoaderUtilTest {

    /**
     * Fully qualified name of the only class in the jar. The test class path never contains it, so
     * Class.forName on it must fail, and loading it successfully shows the connector loader was
     * used.
     */
    private static final String JAR_CLASS = "jarred.Hello";

    @TempDir
    static Path dir;

    /**
     * Path of the built jar as a string. buildJar sets it, and the tests use it as a
     * connector-classpath entry.
     */
    static String jar;

    @BeforeAll
    static void buildJar() throws Exception {
        // Writes one source file, compiles it with the JDK's system compiler and packs only the
        // class file into hello.jar. run returns 0 on success. getSystemJavaCompiler returns null
        // on a runtime that has no compiler, so these tests need a JDK.
        Path src = Files.createDirectories(dir.resolve("src/jarred")).resolve("Hello.java");
        Files.writeString(src, "package jarred; public class Hello { }");
        Path classes = Files.createDirectories(dir.resolve("classes"));
        assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null, "-d", classes.toString(), src.toString()));
        jar = dir.resolve("hello.jar").toString();
        try (JarOutputStream out = new JarOutputStream(Files.newOutputStream(Path.of(jar)))) {
            // The entry name must match the package path, jarred/Hello.class, for a loader to find
            // the class by its binary name.
            out.putNextEntry(new JarEntry("jarred/Hello.class"));
            out.write(Files.readAllBytes(classes.resolve("jarred/Hello.class")));
            out.closeEntry();
        }
    }

    /**
     * An application whose connector-classpath names the given entries, with its class path
     * base in the temp dir.
     */
    static Application app(String... classpath) {
        // Setting the base to the temp dir lets entries such as "/hello.jar" resolve to the built
        // jar. The classpath goes into a mutable list, and later tests change it by setting the
        // attribute again.
        Application app = AbstractConnectorTest.app("classPathBase", dir.toString());
        app.setAttribute("connector-classpath", new ArrayList<>(List.of(classpath)));
        return app;
    }

    @Test
    void jarOnTheConnectorClasspathLoadsThroughTheApplicationsLoader() throws Exception {
        Application app = app(jar);

        Class<?> hello = ConnectorClassLoaderUtil.getConnectorClass(app, JAR_CLASS);

        // The class must be defined by the application's own loader, whose parent is the thread's
        // context loader. The jar class stays out of reach of Class.forName, and a class on the
        // test class path is still served from the parent.
        ConnectorClassLoader loader = ConnectorClassLoaderUtil.getConnectorClassLoader(app);
        assertSame(loader, hello.getClassLoader());
        assertSame(Thread.currentThread().getContextClassLoader(), loader.getParent());
        assertThrows(ClassNotFoundException.class, () -> Class.forName(JAR_CLASS));
        // everything else comes from the parent
        assertSame(getClass(), ConnectorClassLoaderUtil.getConnectorClass(app, getClass().getName()));
    }

    @Test
    void loadBySysclassloaderLeavesTheJarOut() {
        Application app = app(jar);
        // Naming the jar by its bare file name under load-by-sysclassloader drops it from the
        // connector loader. The jar class is then not found, even though the classpath still lists
        // the jar.
        app.setAttribute("load-by-sysclassloader", new ArrayList<>(List.of("hello.jar")));

        assertThrows(ClassNotFoundException.class, () -> ConnectorClassLoaderUtil.getConnectorClass(app, JAR_CLASS));
    }

    @Test
    void changedConnectorClasspathGivesANewLoader() throws Exception {
        // A classpath entry that does not exist still produces a loader. A second call returns the
        // same instance, but that loader cannot load the jar class.
        Application app = app("/missing.jar");
        ConnectorClassLoader first = ConnectorClassLoaderUtil.getConnectorClassLoader(app);
        assertSame(first, ConnectorClassLoaderUtil.getConnectorClassLoader(app));
        assertThrows(ClassNotFoundException.class, () -> first.loadClass(JAR_CLASS));

        // Changing the classpath changes the application checksum the loader records. The next
        // call therefore builds a new loader that can load the jar class instead of reusing the
        // cached one.
        app.setAttribute("connector-classpath", new ArrayList<>(List.of(jar)));
        ConnectorClassLoader second = ConnectorClassLoaderUtil.getConnectorClassLoader(app);

        assertNotSame(first, second);
        assertNotEquals(first.getAppChecksum(), second.getAppChecksum());
        assertSame(second, ConnectorClassLoaderUtil.getConnectorClass(app, JAR_CLASS).getClassLoader());
    }

    @Test
    void classPathBaseResolvesRelativeEntries() throws Exception {
        // A leading slash resolves against classPathBase, not the file system root, so
        // "/hello.jar" finds the jar in the temp dir.
        Application app = app("/hello.jar");
        assertEquals(dir.toString(), ConnectorClassLoaderUtil.getFilePathBase(app));
        ConnectorClassLoaderUtil.getConnectorClass(app, JAR_CLASS);

        // Without classPathBase, the base falls back to the library path from
        // IdentityIQBridgeUtil.
        app.removeAttribute("classPathBase");
        assertEquals(IdentityIQBridgeUtil.getLibraryPath(), ConnectorClassLoaderUtil.getFilePathBase(app));
    }

    @Test
    void useConnectorClassloaderFalseUsesClassForName() throws Exception {
        Application app = app(jar);
        // The flag is accepted in upper case with surrounding spaces. " FALSE " makes lookups go
        // through Class.forName, so the jar class is missing while test classes are still found. "
        // TRUE " brings the connector loader back.
        app.setAttribute(ConnectorClassLoaderUtil.USE_CONNECTOR_CLASSLOADER, " FALSE ");

        assertThrows(ClassNotFoundException.class, () -> ConnectorClassLoaderUtil.getConnectorClass(app, JAR_CLASS));
        assertSame(getClass(), ConnectorClassLoaderUtil.getConnectorClass(app, getClass().getName()));

        app.setAttribute(ConnectorClassLoaderUtil.USE_CONNECTOR_CLASSLOADER, " TRUE ");
        ConnectorClassLoaderUtil.getConnectorClass(app, JAR_CLASS);
    }

    //////////////////////////////////////////////////////////////////////
    //
    // ConnectorFactory
    //
    //////////////////////////////////////////////////////////////////////

    /**
     * A connector taking only the application, which refuses an application without "host" and
     * fails on a "port" that is no number.
     */
    public static class HostConnector extends AbstractConnectorTest.TestConnector {
        /**
         * The constructor takes only an Application, so the factory must pick this form and leave
         * the instance null. The obligatory getter throws InvalidConfigurationException when host
         * is absent. Integer.parseInt throws NumberFormatException for a port that is not a
         * number. Because host is checked first, a missing host fails before the port is parsed.
         */
        public HostConnector(Application app) throws ConnectorException {
            super(app, null);
            getObligatoryStringAttribute("host");
            Integer.parseInt(app.getStringAttributeValue("port"));
        }
    }

    @Test
    void factoryConstructsConnectorsForTheApplication() throws Exception {
        Application app = app(jar);

        // TestConnector takes the application and an instance name, so the factory passes "i1"
        // through to it.
        Connector withInstance = ConnectorFactory.createConnector(AbstractConnectorTest.TestConnector.class.getName(), app, "i1");
        assertSame(app, withInstance.getApplication());
        assertEquals("i1", withInstance.getInstance());

        app.setAttribute("host", "h1");
        app.setAttribute("port", "80");
        Connector appOnly = ConnectorFactory.createConnector(HostConnector.class.getName(), app, "i1");
        assertInstanceOf(HostConnector.class, appOnly);
        // HostConnector has no instance parameter, so "i1" is dropped and getInstance returns
        // null.
        assertNull(appOnly.getInstance());

        // a ConnectorException from the constructor is passed on, other failures are wrapped
        app.setAttribute("port", "http");
        // The NumberFormatException comes back as the cause of a ConnectorException.
        ConnectorException badPort = assertThrows(ConnectorException.class, () -> ConnectorFactory.createConnector(HostConnector.class.getName(), app, null));
        assertInstanceOf(NumberFormatException.class, badPort.getCause());
        app.removeAttribute("host");
        // host is removed only after the port case, so this call fails on the host check, with
        // port still "http".
        assertThrows(InvalidConfigurationException.class, () -> ConnectorFactory.createConnector(HostConnector.class.getName(), app, null));
        // An unknown class name surfaces as a ConnectorException caused by ClassNotFoundException.
        ConnectorException notFound = assertThrows(ConnectorException.class, () -> ConnectorFactory.createConnector("no.Such", app, null));
        assertInstanceOf(ClassNotFoundException.class, notFound.getCause());
        // The jarred class loads, but it has no constructor the factory can use, so the cause is
        // NoSuchMethodException.
        ConnectorException notConnector = assertThrows(ConnectorException.class, () -> ConnectorFactory.createConnector(JAR_CLASS, app, null));
        assertInstanceOf(NoSuchMethodException.class, notConnector.getCause());
    }
}
