package unnamed;

import android.app.Activity;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.landanix.photovideomaker.R;

/** The prompt the home screen shows once when it comes from the splash screen: a short note with an OK button. */
public class StartupPrompt {
    public final Activity activity;
    public DialogInterface.OnShowListener listener;

    public StartupPrompt(Activity activity) {
        this.activity = activity;
    }

    /** The listener is told when the prompt shows. */
    public StartupPrompt setOnShowListener(DialogInterface.OnShowListener listener) {
        this.listener = listener;
        return this;
    }

    /** Shows the prompt. */
    public void show() {
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle(R.string.app_name)
                .setMessage("Tap \"Make video\", pick your photos, then add frames, effects and music.")
                .setPositiveButton("OK", null)
                .create();
        dialog.setOnShowListener(listener);
        dialog.show();
    }
}
