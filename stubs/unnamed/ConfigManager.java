// Stand-in for an ads SDK's flag registry: a flag has its key's default until it is set.
package unnamed;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ConfigManager {
    private static final ConfigManager INSTANCE = new ConfigManager();
    private final Map<ConfigKeys.Key<?>, Object> values = new ConcurrentHashMap<>();

    public static ConfigManager getInstance() {
        return INSTANCE;
    }

    @SuppressWarnings("unchecked")
    public <T> T get(ConfigKeys.Key<T> key) {
        return values.containsKey(key) ? (T) values.get(key) : key.defaultValue;
    }

    public <T> void set(ConfigKeys.Key<T> key, T value) {
        values.put(key, value);
    }
}
