// Stand-in for an app-updater library's helpers: fetches an update file (XML or JSON) or a GitHub
// repository's latest release by URL and reads the latest version out of it.
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.json.JSONObject;
import org.w3c.dom.Document;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;

import javax.xml.parsers.DocumentBuilderFactory;

public class UpdaterUtils {

    /**
     * The XML file holds a {@code <latestVersion>} element, the JSON file a "latestVersion" key.
     * Null when the file cannot be read or holds no latest version.
     */
    public static UpdateInfo fetchUpdateFromUrl(UpdateSource source, String url) {
        try {
            byte[] body = download(url);
            if (source == UpdateSource.XML) {
                Document document = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                        .parse(new ByteArrayInputStream(body));
                return new UpdateInfo(document.getElementsByTagName("latestVersion").item(0).getTextContent().trim());
            }
            return new UpdateInfo(new JSONObject(new String(body, "UTF-8")).getString("latestVersion"));
        } catch (Exception e) {
            return null;
        }
    }

    /** The latest release of a GitHub repository; its tag is the version. */
    public static UpdateInfo fetchUpdateFromStore(Context context, UpdateSource source, GithubRepo repo)
            throws Exception {
        byte[] body = download("https://api.github.com/repos/" + repo.user + "/" + repo.repo + "/releases/latest");
        return new UpdateInfo(new JSONObject(new String(body, "UTF-8")).getString("tag_name"));
    }

    public static boolean isVersionString(String version) {
        return version.matches("[0-9]+(\\.[0-9]+)*");
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager.getActiveNetworkInfo();
        return network != null && network.isConnected();
    }

    public static boolean isValidUrl(String url) {
        try {
            new URL(url);
            return true;
        } catch (MalformedURLException e) {
            return false;
        }
    }

    private static byte[] download(String url) throws IOException {
        try (InputStream in = new URL(url).openStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }
}
