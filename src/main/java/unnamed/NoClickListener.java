package unnamed;

import android.content.DialogInterface;

import com.landanix.photovideomaker.SelectAudioActivity;

/** "No" of the exit question: closes the question and stays. */
public class NoClickListener implements DialogInterface.OnClickListener {

    public NoClickListener(SelectAudioActivity activity) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
