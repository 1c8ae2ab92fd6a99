package unnamed;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

import java.io.IOException;

/** The music picker's preview player: one song at a time, through a MediaPlayer. */
public class MusicPlayer {
    private static final MusicPlayer INSTANCE = new MusicPlayer();

    private MediaPlayer player;
    private SongInfo currentSong;

    public static MusicPlayer getInstance() {
        return INSTANCE;
    }

    public SongInfo getCurrentSong() {
        return currentSong;
    }

    public boolean isPlaying() {
        return player != null && player.isPlaying();
    }

    public boolean isCurrent(SongInfo song) {
        return currentSong != null && song != null && currentSong.getPath().equals(song.getPath());
    }

    /**
     * Plays {@code song} from {@code path}: an asset path for a bundled song, a file path for a
     * device song. {@code category} and {@code position} say which list it was picked from and
     * where; one song plays until another is chosen, so they are not kept.
     */
    public void play(Context context, String path, SongInfo song, int category, int position) {
        stop(context, true, true);
        player = new MediaPlayer();
        try {
            if (song.sourceType == SongInfo.TYPE_LOCAL) {
                AssetFileDescriptor asset = context.getAssets().openFd(path);
                player.setDataSource(asset.getFileDescriptor(), asset.getStartOffset(), asset.getLength());
                asset.close();
            } else {
                player.setDataSource(path);
            }
            player.prepare();
            player.start();
            currentSong = song;
        } catch (IOException e) {
            Logger.error("MusicPlayer", "cannot play " + path + ": " + e);
            player.release();
            player = null;
        }
    }

    /** The play control of a song: pauses it while it plays, else resumes it, or plays it if it is another song. */
    public void play(Context context, SongInfo song) {
        if (!isCurrent(song)) {
            play(context, song.getPath(), song, MusicRepository.Filter.All.ordinal(), -1);
        } else if (isPlaying()) {
            player.pause();
        } else {
            resume(song);
        }
    }

    /** Goes on with the current song where it was paused (from the start once it has ended). */
    public void resume(SongInfo song) {
        if (player != null && isCurrent(song) && !player.isPlaying()) {
            player.start();
        }
    }

    /** Stops the song; {@code release} also frees the player, {@code forget} drops the current song. */
    public void stop(Context context, boolean release, boolean forget) {
        if (player != null) {
            player.stop();
            if (release) {
                player.release();
                player = null;
            }
        }
        if (forget) {
            currentSong = null;
        }
    }
}
