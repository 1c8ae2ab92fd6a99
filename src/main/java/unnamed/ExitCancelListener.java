package unnamed;

import android.content.DialogInterface;

import com.landanix.photovideomaker.ui.EditorActivity;

/** "No" on the editor's exit question: closes the question and stays. */
public class ExitCancelListener implements DialogInterface.OnClickListener {
    public final EditorActivity activity;

    public ExitCancelListener(EditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
