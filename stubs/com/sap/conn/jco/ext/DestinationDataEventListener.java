package com.sap.conn.jco.ext;

/**
 * Stand-in for SAP JCo's DestinationDataEventListener, with only what this project uses. A
 * DestinationDataProvider tells it that the properties for a name changed or are gone.
 */
public interface DestinationDataEventListener
{
    void updated(String destinationName);

    void deleted(String destinationName);
}
