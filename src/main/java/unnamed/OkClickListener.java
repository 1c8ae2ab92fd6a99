package unnamed;

import android.content.DialogInterface;

import com.landanix.photovideomaker.SelectAudioActivity;

/** OK of the "device not supported" dialog: closes the video maker, which cannot run here. */
public class OkClickListener implements DialogInterface.OnClickListener {
    private final SelectAudioActivity activity;

    public OkClickListener(SelectAudioActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
