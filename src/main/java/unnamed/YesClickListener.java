/*
 * Finishes the held SelectAudioActivity when the dialog button is pressed; which button and which
 * dialog are ignored, so it must only be attached to the closing choice.
 */
package unnamed;

import android.content.DialogInterface;

import com.landanix.photovideomaker.SelectAudioActivity;

/** "Yes" of the exit question: closes the video maker. */
public class YesClickListener implements DialogInterface.OnClickListener {
    private final SelectAudioActivity activity;

    public YesClickListener(SelectAudioActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
