package unnamed;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;

import com.landanix.photovideomaker.SelectAudioActivity;

/** OK of the save dialog: refuses an empty name; otherwise closes the dialog and saves under the name. */
public class SaveClickListener implements View.OnClickListener {
    private final SelectAudioActivity activity;
    private final Dialog dialog;

    public SaveClickListener(SelectAudioActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (TextUtils.isEmpty(activity.selectedName)) {
            activity.showToast("Please enter a name");
            return;
        }
        dialog.dismiss();
        activity.processSelectedMusic(activity.selectedName);
    }
}
