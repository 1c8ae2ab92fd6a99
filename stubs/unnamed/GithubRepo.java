// Stand-in for an app-updater library's GitHub repository reference (user and repository name).
package unnamed;

import android.text.TextUtils;

public class GithubRepo {
    public final String user;
    public final String repo;

    public GithubRepo(String user, String repo) {
        this.user = user;
        this.repo = repo;
    }

    public static boolean isValid(GithubRepo repo) {
        return repo != null && !TextUtils.isEmpty(repo.user) && !TextUtils.isEmpty(repo.repo);
    }
}
