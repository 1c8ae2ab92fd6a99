/*
 * Dismisses the dialog given at construction on any click. The activity argument is accepted but
 * not kept.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import com.landanix.photovideomaker.SelectAudioActivity;

/** Cancel of the save dialog: closes it. */
public class CancelClickListener implements View.OnClickListener {
    private final Dialog dialog;

    public CancelClickListener(SelectAudioActivity activity, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
