// Stand-in for an ads SDK's flag definitions: each key has a name and a default value.
package unnamed;

public class ConfigKeys {
    public static final Key<Boolean> VERBOSE_LOGGING = new Key<>("verbose_logging", false);
    public static final Key<Long> CACHE_MAX_AGE = new Key<>("cache_max_age_millis", 3600000L);
    public static final Key<Boolean> CACHE_REUSE_ENABLED = new Key<>("cache_reuse_enabled", true);

    public static class Key<T> {
        public final String name;
        public final T defaultValue;

        public Key(String name, T defaultValue) {
            this.name = name;
            this.defaultValue = defaultValue;
        }
    }
}
