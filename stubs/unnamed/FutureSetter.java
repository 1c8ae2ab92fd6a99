// Stand-in for an ads SDK's settable-future interface.
package unnamed;

public interface FutureSetter<T> {
    void set(T value);
}
