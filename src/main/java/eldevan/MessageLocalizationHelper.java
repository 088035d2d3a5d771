package eldevan;

/**
 * Holds the host's ConnectorServices for the localization of connector messages. A connector
 * registers them when it is given its services (AbstractConnector.setConnectorServices); the
 * latest registration replaces the earlier one.
 */
public class MessageLocalizationHelper {

    private static volatile ConnectorServices messageLocalizationService;

    public static void registerMessageLocalizationService(ConnectorServices connectorServices) {
        messageLocalizationService = connectorServices;
    }
}
