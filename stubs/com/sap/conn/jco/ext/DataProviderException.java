package com.sap.conn.jco.ext;

/**
 * Stand-in for SAP JCo's DataProviderException, with only what this project uses: a
 * DestinationDataProvider throws it when it cannot answer a request.
 */
public class DataProviderException extends Exception
{
    private static final long serialVersionUID = 1L;
}
