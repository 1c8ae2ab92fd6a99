/*
 * Builds one ItemData for each entry of the suggestions string array, in order, and stores the
 * list on the App.
 */
package unnamed;

import com.landanix.photovideomaker.MainActivity;
import com.landanix.photovideomaker.R;
import com.landanix.photovideomaker.system.App;

import java.util.ArrayList;
import java.util.List;

/** Reads the suggestions from the app's resources into App.cachedItems, off the UI thread. */
public class MainBackgroundTask implements Runnable {
    public final MainActivity activity;

    public MainBackgroundTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // A fresh list is filled and then assigned whole, so cachedItems is replaced in one step
        // rather than grown in place.
        List<ItemData> items = new ArrayList<>();
        for (String text : activity.getResources().getStringArray(R.array.suggestions)) {
            items.add(new ItemData(text));
        }
        ((App) activity.getApplication()).cachedItems = items;
    }
}
