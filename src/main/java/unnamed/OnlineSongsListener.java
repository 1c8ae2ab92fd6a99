package unnamed;

import java.util.ArrayList;

/** Puts the songs that MusicRepository loaded into the list of the fragment that asked. */
public class OnlineSongsListener {
    public final MusicListFragment fragment;

    public OnlineSongsListener(MusicListFragment fragment) {
        this.fragment = fragment;
    }

    public void onSongsLoaded(ArrayList<SongInfo> songs) {
        MusicListFragment.getAdapter(fragment).setSongs(songs);
    }
}
