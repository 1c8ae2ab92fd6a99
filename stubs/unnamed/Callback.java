// Stand-in for the Play services OnCompleteListener: called when a remote-config fetch has ended.
package unnamed;

public interface Callback<T> {
    void onResult(AsyncResult<T> task);
}
