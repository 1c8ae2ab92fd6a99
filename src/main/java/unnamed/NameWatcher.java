/*
 * Mirrors every edit of the name field into the activity's selectedName, so saving reads the
 * current text.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.landanix.photovideomaker.SelectAudioActivity;

/** Keeps the video maker's selectedName in step with the save dialog's name field. */
public class NameWatcher implements TextWatcher {
    private final SelectAudioActivity activity;

    public NameWatcher(SelectAudioActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The whole text is copied after each edit, so selectedName always holds the latest
        // content, including an empty string once the field is cleared.
        activity.selectedName = s.toString();
    }
}
