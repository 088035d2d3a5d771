package com.sap.conn.jco.ext;

import com.sap.conn.jco.JCoException;

import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * Stand-in for SAP JCo's Environment, with only what this project uses. It keeps the one
 * registered DestinationDataProvider and the properties read from it per name; the listener it
 * hands the provider drops what is held for a name, so the next lookup reads the provider again.
 */
public class Environment
{
    private static DestinationDataProvider provider;

    private static final Map<String, Properties> held = new HashMap<String, Properties>();

    private static final DestinationDataEventListener listener = new DestinationDataEventListener()
    {
        public void updated(String destinationName)
        {
            drop(destinationName);
        }

        public void deleted(String destinationName)
        {
            drop(destinationName);
        }
    };

    /**
     * Registers the provider and, when it supports events, hands it the listener.
     *
     * @throws IllegalStateException when a provider is already registered
     */
    public static synchronized void registerDestinationDataProvider(DestinationDataProvider p)
    {
        if (provider != null)
            throw new IllegalStateException("A DestinationDataProvider is already registered");
        provider = p;
        if (p.supportsEvents())
            p.setDestinationDataEventListener(listener);
    }

    public static synchronized boolean isDestinationDataProviderRegistered()
    {
        return provider != null;
    }

    /**
     * Not part of JCo: how the stand-in's JCoDestinationManager finds a destination's
     * properties. It returns a copy of what the provider gave, held until the name is updated
     * or deleted.
     *
     * @throws JCoException when no provider is registered or it has no properties for the name
     */
    public static synchronized Properties destinationProperties(String name) throws JCoException
    {
        Properties props = held.get(name);
        if (props != null)
            return props;
        if (provider == null)
            throw new JCoException("No DestinationDataProvider is registered, destination " + name);
        Properties given;
        try
        {
            given = provider.getDestinationProperties(name);
        }
        catch (DataProviderException e)
        {
            throw new JCoException("The DestinationDataProvider failed for destination " + name, e);
        }
        if (given == null)
            throw new JCoException("Destination " + name + " does not exist");
        props = new Properties();
        props.putAll(given);
        held.put(name, props);
        return props;
    }

    private static synchronized void drop(String name)
    {
        held.remove(name);
    }
}
