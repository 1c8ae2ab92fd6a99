/*
 * Binds each ScoredItem of the list to an item_my_video row. The row shows the file name taken
 * from the item's path, a duration read from the file's metadata, and a thumbnail that Glide loads
 * from the video path. The list is kept as it was passed in, so its order and contents come from
 * the caller.
 */
package unnamed;

import android.media.MediaMetadataRetriever;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.landanix.photovideomaker.MyVideoActivity;
import com.landanix.photovideomaker.R;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

/** The rows of "My videos": each saved video's thumbnail, name and duration. */
public class VideoAdapter extends RecyclerView.Adapter<VideoAdapter.ViewHolder> {
    private final MyVideoActivity activity;
    private final ArrayList<ScoredItem> videos;

    public VideoAdapter(MyVideoActivity activity, ArrayList<ScoredItem> videos) {
        this.activity = activity;
        this.videos = videos;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_my_video, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        String path = videos.get(position).getPath();
        holder.name.setText(new File(path).getName());
        // The duration is read again on each bind by opening the file on the calling thread;
        // formatTime turns the milliseconds into text.
        holder.duration.setText(ViewUtils.formatTime(readDuration(path)));
        Glide.with(activity).load(path).into(holder.thumbnail);
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }

    /**
     * Reads the container's duration metadata, a decimal string of milliseconds; for example,
     * "95000" is parsed to 95000 ms.
     */
    private static long readDuration(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        retriever.setDataSource(path);
        String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
        // The retriever is released before parsing. A release failure is only printed, and the
        // duration already read is still returned.
        try {
            retriever.release();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return Long.parseLong(duration);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView thumbnail;
        final TextView name;
        final TextView duration;

        ViewHolder(View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(R.id.ivVideoThumb);
            name = itemView.findViewById(R.id.tvVideoName);
            duration = itemView.findViewById(R.id.tvVideoDuration);
        }
    }
}
