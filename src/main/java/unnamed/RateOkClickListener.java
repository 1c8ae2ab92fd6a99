package unnamed;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.RatingBar;
import android.widget.Toast;

import com.landanix.photovideomaker.MainActivity;
import com.landanix.photovideomaker.suggestion.SuggestionActivity;

/**
 * "OK" in the rate dialog: four or five stars open the app's store page, fewer open the
 * suggestions screen to tell what to improve. With no star picked the dialog stays open.
 */
public class RateOkClickListener implements View.OnClickListener {
    public final MainActivity activity;
    public final RatingBar ratingBar;
    public final Dialog dialog;

    public RateOkClickListener(MainActivity activity, RatingBar ratingBar, Dialog dialog) {
        this.activity = activity;
        this.ratingBar = ratingBar;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        float rating = ratingBar.getRating();
        if (rating == 0) {
            Toast.makeText(activity, "Please tap the stars to rate", Toast.LENGTH_SHORT).show();
            return;
        }
        dialog.dismiss();
        if (rating >= 4) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + activity.getPackageName()));
            if (activity.canHandleIntent(intent)) {
                activity.startActivity(intent);
            } else {
                Toast.makeText(activity, "There is no app available for this task", Toast.LENGTH_SHORT).show();
            }
        } else {
            activity.startActivity(new Intent(activity, SuggestionActivity.class));
        }
    }
}
