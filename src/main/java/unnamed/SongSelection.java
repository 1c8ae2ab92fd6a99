package unnamed;

/** Payload of the "ON_ITEM_CLICK_MUSIC_LOCAL" event: the tapped song and the path to play. */
public class SongSelection {
    public final SongInfo song;
    public final String path;

    public SongSelection(SongInfo song, String path) {
        this.song = song;
        this.path = path;
    }
}
