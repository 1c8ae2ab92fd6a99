package unnamed;

/** Holds the song the music picker applied, for the video maker to read. */
public class MusicSelector {
    private static final MusicSelector INSTANCE = new MusicSelector();

    private SongInfo selected;

    public static MusicSelector getInstance() {
        return INSTANCE;
    }

    public SongInfo getSelected() {
        return selected;
    }

    public void setSelected(SongInfo song) {
        selected = song;
    }
}
