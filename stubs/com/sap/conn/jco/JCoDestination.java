package com.sap.conn.jco;

import java.util.Properties;

/**
 * Stand-in for SAP JCo's JCoDestination, with only what this project uses. It carries the
 * properties it was made from. There is no SAP system behind it: getRepository()
 * and ping() succeed on any destination that JCoDestinationManager handed out.
 */
public class JCoDestination
{
    private final Properties properties;

    /**
     * Made only by JCoDestinationManager.getDestination.
     */
    JCoDestination(Properties properties)
    {
        this.properties = properties;
    }

    /**
     * @return the properties the destination was made from
     */
    public Properties getProperties()
    {
        return properties;
    }

    /**
     * JCo fetches the function repository from the SAP system here. No system is behind the
     * stand-in and no caller uses the result, so this only returns.
     */
    public void getRepository() throws JCoException
    {
    }

    /**
     * JCo makes a round trip to the SAP system here. No system is behind the stand-in, so
     * this only returns.
     */
    public void ping() throws JCoException
    {
    }
}
