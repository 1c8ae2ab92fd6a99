/*
 * A future that completes with the value passed to set, by calling AbstractFuture.complete.
 */
package unnamed;

public final class SettableFuture<T> extends AbstractFuture<T> implements FutureSetter<T> {
    public SettableFuture() {
    }

    public SettableFuture(FutureProvider provider) {
        this();
    }

    @Override
    public final void set(T t) {
        super.complete(t);
    }

}
