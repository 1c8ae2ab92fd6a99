// Stand-in for a play-services parcelable of a key, a type and a value.
package unnamed;

public class KeyedValue {
    public final String key;
    public final int type;
    public final long value;

    public KeyedValue(String key, int type, long value) {
        this.key = key;
        this.type = type;
        this.value = value;
    }
}
