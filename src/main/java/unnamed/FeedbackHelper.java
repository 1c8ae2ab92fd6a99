/*
 * Builds a plain-text ACTION_SEND intent. The subject is the app name plus " feedback", and the
 * body is the suggestion.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.Toast;

import com.landanix.photovideomaker.R;

/** Sends a suggestion as feedback through an app that takes a text, or says that none does. */
public class FeedbackHelper {
    public static void sendFeedback(Activity activity, String suggestion) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.app_name) + " feedback");
        intent.putExtra(Intent.EXTRA_TEXT, suggestion);
        // Checks for a matching activity first, because startActivity with no handler throws
        // ActivityNotFoundException. When none matches, a short toast is shown instead.
        if (activity.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).size() > 0) {
            activity.startActivity(intent);
        } else {
            Toast.makeText(activity, "There is no app available for this task", Toast.LENGTH_SHORT).show();
        }
    }
}
