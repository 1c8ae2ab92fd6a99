// Stand-in for an app-updater library's list of update sources.
package unnamed;

public enum UpdateSource {
    XML,
    JSON,
    GITHUB
}
