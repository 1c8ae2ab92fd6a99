// Stand-in for an app-updater library's update object: what an update file says about the latest version.
package unnamed;

public class UpdateInfo {
    private final String latestVersion;

    public UpdateInfo(String latestVersion) {
        this.latestVersion = latestVersion;
    }

    public String getLatestVersion() {
        return latestVersion;
    }
}
