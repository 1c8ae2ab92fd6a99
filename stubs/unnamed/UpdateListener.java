// Stand-in for an app-updater library's listener interface; the caller hands one in.
package unnamed;

public interface UpdateListener {
    void onSuccess(UpdateInfo update);

    void onFailed(UpdaterError error);
}
