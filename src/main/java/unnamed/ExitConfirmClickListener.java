package unnamed;

import android.view.View;

import com.landanix.photovideomaker.MainActivity;

/** "Exit" in the home screen's exit dialog: closes the dialog and the app. */
public class ExitConfirmClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public ExitConfirmClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.exitDialog.dismiss();
        activity.finish();
    }
}
