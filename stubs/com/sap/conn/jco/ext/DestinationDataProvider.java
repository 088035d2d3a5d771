package com.sap.conn.jco.ext;

import java.util.Properties;

/**
 * Stand-in for SAP JCo's DestinationDataProvider, with only what this project uses. It gives
 * the properties of a destination by name; it is registered through Environment.
 */
public interface DestinationDataProvider
{
    /**
     * @return the properties for the name, or null when it has none
     */
    Properties getDestinationProperties(String destinationName) throws DataProviderException;

    void setDestinationDataEventListener(DestinationDataEventListener eventListener);

    boolean supportsEvents();
}
