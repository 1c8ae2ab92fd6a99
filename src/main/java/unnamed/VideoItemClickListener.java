/*
 * Forwards a tap on the saved-video list to MyVideoActivity.openVideo with the tapped adapter
 * position, so the activity alone maps positions to video files.
 */
package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.landanix.photovideomaker.MyVideoActivity;

/** A tap on a saved video opens its preview. */
public class VideoItemClickListener implements RecyclerItemClickSupport.OnItemClickListener {
    private final MyVideoActivity activity;

    public VideoItemClickListener(MyVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClicked(RecyclerView recyclerView, int position, View view) {
        MyVideoActivity.openVideo(activity, position);
    }
}
