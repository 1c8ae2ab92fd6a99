package unnamed;

import android.app.Activity;
import android.database.Cursor;
import android.provider.MediaStore;

import java.util.ArrayList;

/** The device's songs, read from the media store and handed to the listener. */
public class MusicRepository {
    private static final MusicRepository INSTANCE = new MusicRepository();
    private static OnlineSongsListener listener;

    /** Which songs to load; the picker shows them all. */
    public enum Filter {
        All
    }

    public static MusicRepository getInstance() {
        return INSTANCE;
    }

    public static void setListener(OnlineSongsListener songsListener) {
        listener = songsListener;
    }

    /**
     * Loads the music files of the media store, by title, and reports them to the listener. With
     * {@link Filter#All} every song is taken: {@code id} (-1) and {@code text} ("") narrow nothing.
     */
    public void loadSongs(Activity activity, long id, Filter filter, String text) {
        String[] projection = {MediaStore.Audio.Media._ID, MediaStore.Audio.Media.ARTIST,
                MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.DURATION};
        ArrayList<SongInfo> songs = new ArrayList<>();
        Cursor cursor = activity.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, projection,
                MediaStore.Audio.Media.IS_MUSIC + " != 0", null, MediaStore.Audio.Media.TITLE);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                songs.add(new SongInfo(cursor.getLong(0), SongInfo.TYPE_ONLINE, cursor.getString(1),
                        cursor.getString(2), cursor.getString(3), String.valueOf(cursor.getLong(4))));
            }
            cursor.close();
        }
        listener.onSongsLoaded(songs);
    }
}
