package com.sap.conn.jco;

import com.sap.conn.jco.ext.Environment;

/**
 * Stand-in for SAP JCo's JCoDestinationManager, with only what this project uses. It makes
 * destinations from the properties that the registered DestinationDataProvider gives for a
 * name (held by Environment until the provider reports the name updated or deleted).
 */
public class JCoDestinationManager
{
    /**
     * @param name destination name
     * @return a destination carrying the provider's properties for the name
     * @throws JCoException when no provider is registered or it has no properties for the name
     */
    public static JCoDestination getDestination(String name) throws JCoException
    {
        return new JCoDestination(Environment.destinationProperties(name));
    }
}
