// Stand-in for the remote config service (Firebase Remote Config). There is no config server here: a fetch
// completes from the defaults file that ships with the app (res/xml, <entry><key>..</key><value>..</value>),
// read for real; it fails when that file cannot be read. A key with no value reads as "" (false).
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class RemoteConfig {
    private static RemoteConfig instance;

    private final Context context;
    private final Map<String, String> values = new HashMap<>();
    private int defaultsResId;

    private RemoteConfig(Context context) {
        this.context = context.getApplicationContext();
    }

    public static RemoteConfig getInstance(Context context) {
        if (instance == null) {
            instance = new RemoteConfig(context);
        }
        return instance;
    }

    public void setDefaults(int xmlResId) {
        defaultsResId = xmlResId;
    }

    public AsyncResult<Boolean> fetchAndActivate() {
        Map<String, String> fetched = new HashMap<>();
        try (XmlResourceParser parser = context.getResources().getXml(defaultsResId)) {
            String key = null;
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG && parser.getName().equals("key")) {
                    key = parser.nextText();
                } else if (event == XmlPullParser.START_TAG && parser.getName().equals("value")) {
                    fetched.put(key, parser.nextText());
                }
            }
        } catch (Resources.NotFoundException | XmlPullParserException | IOException e) {
            return new AsyncResult<>(false);
        }
        values.putAll(fetched);
        return new AsyncResult<>(true);
    }

    public String getString(String key) {
        String value = values.get(key);
        return value == null ? "" : value;
    }

    public boolean getBoolean(String key) {
        return Boolean.parseBoolean(getString(key));
    }
}
