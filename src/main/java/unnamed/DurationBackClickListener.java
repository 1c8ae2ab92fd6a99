/*
 * Finishes the held DurationActivity on any click of the view it is attached to.
 */
package unnamed;

import android.view.View;

import com.landanix.photovideomaker.DurationActivity;

/** The duration screen's back button: closes the screen. */
public class DurationBackClickListener implements View.OnClickListener {
    private final DurationActivity activity;

    public DurationBackClickListener(DurationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
