package com.sap.conn.jco;

/**
 * Stand-in for SAP JCo's JCoException, with only what this project uses. It is thrown when a
 * destination cannot be had.
 */
public class JCoException extends Exception
{
    private static final long serialVersionUID = 1L;

    public JCoException(String message)
    {
        super(message);
    }

    public JCoException(String message, Throwable cause)
    {
        super(message, cause);
    }
}
