/*
 * Checks that the JCo destination provider is one JVM-wide instance registered with JCo, and that
 * destinations come from the properties stored under an application's name.
 * setApplicationAttributes stores properties under the application's name, and
 * connectByDestinationProvider looks them up by that name, so properties must be set before a
 * connect can succeed. The provider keeps its state across tests, so each test uses names that no
 * other test touches.
 */
package branobex.connector.sap;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sap.conn.jco.JCoException;
import com.sap.conn.jco.ext.Environment;

import java.util.Properties;

import org.junit.jupiter.api.Test;

import branobex.object.Application;

/**
 * Tests of SAPJCODestinationProvider against the JCo stand-in. The provider is a JVM-wide
 * singleton registered with JCo, so every test uses application names of its own.
 */
public class SAPJCODestinationProviderTest
{
    /**
     * Only the name is set, because the name is the key that the provider later uses to resolve
     * the destination.
     */
    private static Application app(String name)
    {
        Application app = new Application();
        app.setName(name);
        return app;
    }

    /**
     * The server host varies from call to call so that a replacement is visible, while the client
     * stays the same.
     */
    private static Properties props(String host)
    {
        Properties props = new Properties();
        props.setProperty("jco.client.ashost", host);
        props.setProperty("jco.client.client", "100");
        return props;
    }

    @Test
    public void getInstanceRegistersTheProviderOnce()
    {
        SAPJCODestinationProvider provider = SAPJCODestinationProvider.getInstance();
        // A second registration would throw, so the same instance also means registered once.
        assertSame(provider, SAPJCODestinationProvider.getInstance());
        // Confirms that JCo's Environment reports a registered destination data provider once
        // getInstance has run.
        assertTrue(Environment.isDestinationDataProviderRegistered());
    }

    @Test
    public void destinationCarriesTheApplicationPropertiesAndLaterChanges() throws Exception
    {
        SAPJCODestinationProvider provider = SAPJCODestinationProvider.getInstance();
        Application erp = app("SAP ERP");

        provider.setApplicationAttributes(erp, props("host1"));
        // The boolean argument is true here and false below, and the assertions read only the
        // properties, so they hold under either value.
        Properties first = provider.connectByDestinationProvider("SAP ERP", true).getProperties();
        assertEquals("host1", first.getProperty("jco.client.ashost"));
        assertEquals("100", first.getProperty("jco.client.client"));

        // Setting properties again under the same name replaces the earlier ones, so the next
        // connect sees host2 instead of host1.
        provider.setApplicationAttributes(erp, props("host2"));
        assertEquals("host2", provider.connectByDestinationProvider("SAP ERP", false)
                .getProperties().getProperty("jco.client.ashost"));
    }

    @Test
    public void nameWithoutPropertiesFails() throws Exception
    {
        SAPJCODestinationProvider provider = SAPJCODestinationProvider.getInstance();
        // A name that never had properties fails with JCoException instead of returning a
        // destination.
        assertThrows(JCoException.class,
                () -> provider.connectByDestinationProvider("never set", true));

        // Null properties remove the application's destination.
        Application hr = app("SAP HR");
        provider.setApplicationAttributes(hr, props("host3"));
        // This connect succeeds, so the failure below comes only from the null that follows.
        provider.connectByDestinationProvider("SAP HR", false);
        provider.setApplicationAttributes(hr, null);
        assertThrows(JCoException.class,
                () -> provider.connectByDestinationProvider("SAP HR", false));
    }
}
