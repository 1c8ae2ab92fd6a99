/*
 * Binds a list of SongInfo to item_song rows and turns a tap into an EventBus post. setSongs can
 * swap the list, and every row is then redrawn; a null list shows as empty. Media-store songs load
 * album art through Glide from the media provider URI, while bundled songs get the fixed
 * placeholder. The tap event carries the song and its path, wrapped in a SongSelection.
 */
package unnamed;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.landanix.photovideomaker.R;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

/**
 * A list of songs: title, artist and album art (the placeholder for the bundled songs, which
 * have none). A tap posts "ON_ITEM_CLICK_MUSIC_LOCAL" with the song, for the picker to play it.
 */
public class SongAdapter extends RecyclerView.Adapter<SongAdapter.Holder> {
    private final Activity activity;
    private ArrayList<SongInfo> songs;

    public SongAdapter(Activity activity, ArrayList<SongInfo> songs) {
        this.activity = activity;
        this.songs = songs;
    }

    public void setSongs(ArrayList<SongInfo> songs) {
        this.songs = songs;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so the adapter can be built before any songs are
        // loaded.
        return songs == null ? 0 : songs.size();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(activity).inflate(R.layout.item_song, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        final SongInfo song = songs.get(position);
        holder.title.setText(song.getTitle());
        holder.artist.setText(song.getArtist());
        if (song.sourceType == SongInfo.SOURCE_LOCAL) {
            Glide.with(activity).load("content://media/external/audio/media/" + song.getId() + "/albumart")
                    .placeholder(R.drawable.icon_none_music).into(holder.art);
        } else {
            // Clearing cancels any Glide load still bound to this recycled view, so art from a
            // media-store song it showed before cannot land over the placeholder.
            Glide.with(activity).clear(holder.art);
            holder.art.setImageResource(R.drawable.icon_none_music);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventBus.getDefault().post(new EventMessage("ON_ITEM_CLICK_MUSIC_LOCAL",
                        new SongSelection(song, song.getPath())));
            }
        });
    }

    public static class Holder extends RecyclerView.ViewHolder {
        final ImageView art;
        final TextView title;
        final TextView artist;

        Holder(View view) {
            super(view);
            art = view.findViewById(R.id.songArt);
            title = view.findViewById(R.id.songTitle);
            artist = view.findViewById(R.id.songArtist);
        }
    }
}
