/*
 * On a click, dismisses the dialog and then finishes the held EditorActivity. The which argument
 * is ignored.
 */
package unnamed;

import android.content.DialogInterface;

import com.landanix.photovideomaker.ui.EditorActivity;

/** "Yes" on the editor's exit question: leaves the editor. */
public class ExitConfirmListener implements DialogInterface.OnClickListener {
    public final EditorActivity activity;

    public ExitConfirmListener(EditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.finish();
    }
}
