package branobex.tools.xml;

import branobex.tools.GeneralException;

/**
 * Stand-in for the host's AbstractXmlObject: the base of host objects that can be written as
 * XML. Carries only what this project calls.
 */
public abstract class AbstractXmlObject {

    /**
     * This object as XML, written by {@link XMLObjectFactory}.
     */
    public String toXml() throws GeneralException {
        return XMLObjectFactory.getInstance().toXml(this);
    }
}
