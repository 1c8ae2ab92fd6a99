package unnamed;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.landanix.photovideomaker.MainActivity;

/** Keeps the startup prompt in the home screen once it shows, so the screen can dismiss it when it closes. */
public class StartupPromptListener implements DialogInterface.OnShowListener {
    public final MainActivity activity;

    public StartupPromptListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        MainActivity.setPromoDialog(activity, (AlertDialog) dialog);
    }
}
