package branobex.connector;
import connector.common.logging.ConnectorLogger;

import branobex.object.Application;

/**
 * Wraps a connector and delegates to it. A target application, instance and
 * redirected connector can be set so that calls run against that target.
 */
public class ConnectorProxy extends CollectorServices implements Connector {

    private static ConnectorLogger logger = ConnectorLogger.getLogger(ConnectorProxy.class);
	private ConnectorLogger connectorLogger;

    private Connector _connector;
    private Connector _redirectedConnector;
    private boolean isCG = false;
    
    private final static String DELIMITED_FILE_CONNECTOR_CLASS_NAME = "branobex.connector.DelimitedFileConnector";
    private final static String CONFIG_USE_FILTER_ON_RESOURCE_OBJECT = "useObjectFilter";

    /**
     * System classloader. Will be the parent of the ConnectorClassLoader when the
     * thread context class loader is one, otherwise the thread context class loader.
     */
    private ClassLoader systemClassloader = null;
    private final static String INFO = "info";
    private final static String DEBUG = "debug";
    
    public ConnectorProxy(Connector connector) {
        // Services are built from the wrapped connector's own application attributes, not those of
        // any later target, so connector and its application must be non-null here.
        super(connector.getApplication().getAttributes()); // basically all the services can use the target application attributes.
        _connector = connector;
        // Open connectors are logged under the configured connectorClass name rather than the
        // adapter's class; without that attribute the wrapped connector's class is used.
        if (connector instanceof EldeVanAdapter && getApplication().getStringAttributeValue("connectorClass") != null) {
            connectorLogger = ConnectorLogger.getLogger(getApplication().getStringAttributeValue("connectorClass"));
        }
        else {
            connectorLogger = ConnectorLogger.getLogger(connector.getClass());
        }
        
        // When the context loader is a ConnectorClassLoader, its parent is kept instead, so
        // systemClassloader never holds the per-connector loader itself.
        this.systemClassloader = Thread.currentThread().getContextClassLoader() instanceof ConnectorClassLoader ?
                Thread.currentThread().getContextClassLoader().getParent() :
                Thread.currentThread().getContextClassLoader();

        logger.debug(()-> new StringBuilder("Setting systemClassloader to: ").append(systemClassloader).append(" using thread context class loader : ").append(Thread.currentThread().getContextClassLoader()).toString());

       
        // Shares the wrapped connector's services with this proxy instead of creating new ones.
        setConnectorServices(connector.getConnectorServices());
        // set application name & type for LoggerUtil
        LoggerUtil.setApplication(connector.getApplication().getName());
        LoggerUtil.setAppType(connector.getApplication().getType());
    }

    /**
     * Target application and instance are stored on the wrapped connector, while the redirected
     * connector is kept here; passing a null connector makes getSourceConnector fall back to the
     * wrapped one.
     */
    public void setTarget(Application source, String instance, Connector connector) {
        _connector.setTargetApplication(source);
        _connector.setTargetInstance(instance);
        _redirectedConnector = connector;
    }

    public void setIsCG(boolean isCG){
        this.isCG = isCG;
    }

    /**
     * Proxying is decided only by whether the wrapped connector has a target application; a
     * redirected connector alone does not count.
     */
    private boolean isProxying() {
        return _connector.getTargetApplication() != null;
    }
    
    private Connector getSourceConnector() {
        return _redirectedConnector != null? _redirectedConnector : _connector;
    }
    
    /**
     * Falls back to the wrapped connector's own application when no target is set.
     */
    private Application getSourceApplication() {
        Application app = _connector.getTargetApplication();
        
        if ( app == null ) app = _connector.getApplication();
        
        return app;
    }
    
    /**
     * Get the wrapped connector.
     */
    public Connector getInternalConnector(){
    	return _connector;
    }

    @Override
    public Application getApplication() {
        return _connector.getApplication();
    }

    /**
     * The application is fixed at construction; this only logs an error and leaves it unchanged.
     */
    @Override
    public void setApplication(Application application) {
        logger.error(()->"Can't change application after construction");
    }

    @Override
    public String getInstance() {
        return _connector.getInstance();
    }

    /**
     * Like setApplication, this only logs an error; the instance is not changed.
     */
    @Override
    public void setInstance(String instance) {
        logger.error(()->"Can't change instance after construction");
    }

    @Override
    public void setTargetApplication(Application targetApplication) {
        _connector.setTargetApplication(targetApplication);
    }

    @Override
    public Application getTargetApplication() {
        return _connector.getTargetApplication();
    }

    @Override
    public void setTargetInstance(String targetInstance) {
        _connector.setTargetInstance(targetInstance);
    }

    @Override
    public String getTargetInstance() {
        return _connector.getTargetInstance();
    }
}
