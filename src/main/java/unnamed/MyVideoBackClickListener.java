/*
 * Sends the header's back button through the activity's own back handling.
 */
package unnamed;

import android.view.View;

import com.landanix.photovideomaker.MyVideoActivity;

/** The back button of "My videos". */
public class MyVideoBackClickListener implements View.OnClickListener {
    private final MyVideoActivity activity;

    public MyVideoBackClickListener(MyVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Whatever the activity does on back also applies to this button.
        activity.onBackPressed();
    }
}
