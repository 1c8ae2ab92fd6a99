// Stand-in for an app-updater library's list of errors.
package unnamed;

public enum UpdaterError {
    XML_ERROR,
    JSON_ERROR,
    UPDATE_VARIES_BY_DEVICE,
    GITHUB_USER_REPO_INVALID,
    XML_URL_MALFORMED,
    JSON_URL_MALFORMED,
    NETWORK_NOT_AVAILABLE
}
