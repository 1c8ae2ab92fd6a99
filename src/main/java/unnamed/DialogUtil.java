package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.view.Window;
import android.widget.TextView;

import com.landanix.photovideomaker.R;

/** Builds the progress dialog that the video maker shows while ffmpeg runs. */
public class DialogUtil {

    /** A dialog that back cannot close, with a spinner and the message in {@code tvMessage}. */
    public static Dialog create(Activity activity, String message) {
        Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_progress);
        ((TextView) dialog.findViewById(R.id.tvMessage)).setText(message);
        return dialog;
    }
}
