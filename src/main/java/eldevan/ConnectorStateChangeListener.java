package eldevan;

import java.util.Map;

/**
 * Told of a connector's state when the connector saves it (Connector.notifyListeners), so the
 * host can keep the state, for example delta aggregation markers, between runs.
 */
public interface ConnectorStateChangeListener {

    /**
     * @param stateMap the connector's state map itself, not a copy; null when no state was set.
     */
    public void updateConnectorState(Map<String, Object> stateMap);
}
