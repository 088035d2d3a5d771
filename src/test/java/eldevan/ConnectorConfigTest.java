/*
 * Checks getTypedAttribute, which looks a name up under "type.name" first and falls back to the
 * plain name when that key is missing or holds null. Values come back as strings, so 10 becomes
 * "10". A null type reads only the plain key, and a null name is rejected.
 */
package eldevan;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.HashMap;
import java.util.Map;

import org.junit.jupiter.api.Test;

class ConnectorConfigTest {

    @Test
    void typedKeyWinsAndPlainKeyFallsBack() {
        Map<String, Object> settings = new HashMap<>();
        settings.put("pageSize", 50);
        settings.put("group.pageSize", 10);
        settings.put("account.pageSize", null);
        ConnectorConfig config = new ConnectorConfig();
        config.setConfig(settings);

        // "group.pageSize" holds 10, which wins over the plain value 50.
        assertEquals("10", config.getTypedAttribute("pageSize", "group"));
        // a typed key holding null counts as absent
        assertEquals("50", config.getTypedAttribute("pageSize", "account"));
        assertEquals("50", config.getTypedAttribute("pageSize", null));
        // When neither key exists, the result is null.
        assertNull(config.getTypedAttribute("missing", "group"));
        assertThrows(IllegalArgumentException.class, () -> new ConnectorConfig().getTypedAttribute(null, "group"));
    }
}
