package unnamed;

import android.view.View;

import com.landanix.photovideomaker.MainActivity;

/** "Cancel" in the home screen's exit dialog: closes the dialog. */
public class ExitCancelClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public ExitCancelClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.exitDialog.dismiss();
    }
}
