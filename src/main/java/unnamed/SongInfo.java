package unnamed;

/**
 * A song of the music picker, under every name the code gives it (the lists, the player, the
 * selection the video maker reads).
 *
 * <p>{@code sourceType} says where the path points: {@link #TYPE_ONLINE} is a song of the
 * device's media store, whose file path is used as it is ({@link #SOURCE_LOCAL}); {@link
 * #TYPE_LOCAL} is a song bundled with the app, whose path is an asset path that is copied out
 * before use.
 */
public class SongInfo {
    public static final int TYPE_ONLINE = 0;
    public static final int TYPE_LOCAL = 1;
    public static final int SOURCE_LOCAL = TYPE_ONLINE;

    private final long id;
    public final int sourceType;
    private final String artist;
    private final String title;
    private final String path;
    private final String durationMs;

    public SongInfo(long id, int sourceType, String artist, String title, String path, String durationMs) {
        this.id = id;
        this.sourceType = sourceType;
        this.artist = artist;
        this.title = title;
        this.path = path;
        this.durationMs = durationMs;
    }

    public long getId() {
        return id;
    }

    /**
     * The media-store id that {@code content://media/external/audio/media/<id>/albumart} takes
     * for the song's album art: the song's own id.
     */
    public long getAlbumId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getName() {
        return title;
    }

    public String getArtist() {
        return artist;
    }

    public String getPath() {
        return path;
    }

    public String getDurationMs() {
        return durationMs;
    }
}
