/*
 * Dismisses the rate dialog when its cancel button is tapped; no rating is read and no other
 * screen is opened.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import com.landanix.photovideomaker.MainActivity;

/** "Cancel" in the rate dialog: closes it. */
public class RateCancelClickListener implements View.OnClickListener {
    public final MainActivity activity;
    public final Dialog dialog;

    public RateCancelClickListener(MainActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
