/*
 * Click listener holding the suggestions screen it was built with; a click on its view finishes
 * that activity.
 */
package unnamed;

import android.view.View;

import com.landanix.photovideomaker.suggestion.SuggestionActivity;

/** The suggestions screen's back button: closes the screen. */
public class BackClickListener implements View.OnClickListener {
    public final SuggestionActivity activity;

    public BackClickListener(SuggestionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
