// Stand-in for a future callback interface as used inside an ads SDK.
package unnamed;

public interface ResultCallback {
    void onSuccess(Object result);

    void onFailure(Throwable error);
}
