/*
 * Runs Robolectric tests of the music picker, with native graphics so that album-art bitmaps have
 * real pixels. The nested provider answers audio-media queries from an in-memory SQLite table and
 * returns an empty cursor for anything else. setUp fills that table, registers an album-art stream
 * for song 7, and registers durations with ShadowMediaPlayer for the asset source and two file
 * paths, all before building the activity. Tests find each tab's RecyclerView through list(), tap
 * rows and bottom-bar buttons, and check the shared MusicPlayer and MusicSelector singletons.
 * Because those singletons outlive a test, tearDown stops the player and resets DataSource.
 */
package com.landanix.photovideomaker.music;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.landanix.photovideomaker.R;
import com.landanix.photovideomaker.SelectAudioActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.util.DataSource;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.time.Duration;

import unnamed.MusicListFragment;
import unnamed.MusicPickListener;
import unnamed.MusicPlayer;
import unnamed.MusicSelector;
import unnamed.SongInfo;

/** The music picker, with the host's media store holding two songs (one with album art) and a ringtone. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MusicActivityTest {

    /** The host's media store: the audio table, queried as the platform does; no image thumbnails. */
    public static class Media extends ContentProvider {
        /**
         * Static because setupContentProvider builds the provider from its class, so setUp hands
         * the database over through this field.
         */
        static SQLiteDatabase db;

        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Paths outside audio media get an empty MatrixCursor with the requested columns, so
            // callers see zero rows rather than null. Audio queries pass selection, arguments and
            // order unchanged to the table.
            return !uri.getPath().startsWith("/external/audio/media") ? new MatrixCursor(projection)
                    : db.query("audio", projection, selection, args, null, null, order);
        }
        /**
         * No MIME types and no writes; the table stays as setUp built it.
         */
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    /**
     * Kept so tests can drive lifecycle steps and tearDown can destroy the screen. The third test
     * replaces it with a second instance.
     */
    private ActivityController<MusicActivity> controller;
    private MusicActivity activity;

    @Before
    public void setUp() {
        // A fresh in-memory database for each test.
        Media.db = SQLiteDatabase.create(null);
        Media.db.execSQL("CREATE TABLE audio (_id INTEGER PRIMARY KEY, artist TEXT, title TEXT, _data TEXT,"
                + " duration INTEGER, is_music INTEGER)");
        // Rows 7 and 8 are music, lasting 3000 and 5000 ms. Row 9 has is_music 0, and the device
        // tab is expected to leave it out, showing two of the three rows.
        Media.db.execSQL("INSERT INTO audio VALUES (7, 'Ann Lee', 'Blue River', '/sdcard/Music/blue.mp3', 3000, 1),"
                + " (8, 'Bo Tran', 'Autumn Song', '/sdcard/Music/autumn.mp3', 5000, 1),"
                + " (9, 'Phone', 'Ding', '/sdcard/Ringtones/ding.ogg', 900, 0)");
        Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
        // A 1x1 red PNG. The supplier builds a new stream on each call, since a stream can be read
        // only once.
        ByteArrayOutputStream art = new ByteArrayOutputStream();
        Bitmap.createBitmap(new int[]{Color.RED}, 1, 1, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, art);
        // Only song 7 gets art; song 8 has no stream, so its row keeps whatever placeholder the
        // list draws.
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStreamSupplier(
                Uri.parse("content://media/external/audio/media/7/albumart"), () -> new ByteArrayInputStream(art.toByteArray()));
        // the bundled songs play from the app's asset file descriptor: each is 4049 ms (ffprobe)
        DataSource.setFileDescriptorTransform((fd, offset) -> "asset");
        // Because the transform maps every asset descriptor to the same key, this single entry
        // gives every bundled song the same duration.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("asset"), new MediaInfo(4049, 0));
        // Keys match the _data column, and the durations match the duration column.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("/sdcard/Music/blue.mp3"), new MediaInfo(3000, 0));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("/sdcard/Music/autumn.mp3"), new MediaInfo(5000, 0));
        // setup runs create through resume; the idle that follows lets both lists load.
        controller = Robolectric.buildActivity(MusicActivity.class).setup();
        activity = controller.get();
        idle();
    }

    @After
    public void tearDown() {
        // The player singleton outlives the activity, so it is stopped after the screen is
        // destroyed. The DataSource transform is reset so it does not carry into other tests.
        controller.destroy();
        MusicPlayer.getInstance().stop(activity, true, true);
        DataSource.reset();
    }

    @Test
    public void listsDeviceSongsAndBundledSongsInTwoTabs() throws Exception {
        TabLayout tabs = activity.findViewById(R.id.tabs);
        assertEquals(2, tabs.getTabCount());
        assertEquals("On this device", text(tabs.getTabAt(0).getCustomView(), R.id.tab_title));
        assertEquals("Bundled songs", text(tabs.getTabAt(1).getCustomView(), R.id.tab_title));

        // The TYPE_ONLINE list holds the device songs, with id 8 expected before id 7.
        RecyclerView device = list(SongInfo.TYPE_ONLINE);
        assertEquals(2, device.getChildCount());
        assertEquals("Autumn Song", text(device.getChildAt(0), R.id.songTitle));
        assertEquals("Bo Tran", text(device.getChildAt(0), R.id.songArtist));
        assertEquals("Blue River", text(device.getChildAt(1), R.id.songTitle));
        // Art loads asynchronously, so this polls up to 50 rounds of 500 ms looper time plus a 50
        // ms sleep until the top-left pixel turns red.
        for (int i = 0; i < 50 && pixel(device.getChildAt(1)) != Color.RED; i++) {
            idle();
            Thread.sleep(50);
        }
        assertEquals("Blue River's album art", Color.RED, pixel(device.getChildAt(1)));
        // Song 8 has no art stream, so its image must not be red.
        assertNotEquals("the placeholder", Color.RED, pixel(device.getChildAt(0)));

        tabs.getTabAt(1).select();
        idle();
        // The bundled list is checked by adapter count rather than by laid-out children.
        RecyclerView bundled = list(SongInfo.TYPE_LOCAL);
        assertEquals(5, bundled.getAdapter().getItemCount());
        assertEquals("Ngôi sao lẻ loi", text(bundled.getChildAt(2), R.id.songTitle));
    }

    @Test
    public void tapPlaysTheSongAndThePlayButtonPausesAndResumes() throws Exception {
        // Child 1 of the device list is song 7, whose path is /sdcard/Music/blue.mp3.
        View blueRiver = list(SongInfo.TYPE_ONLINE).getChildAt(1);
        blueRiver.performClick();
        idle();
        MusicPlayer player = MusicPlayer.getInstance();
        assertTrue(player.isPlaying());
        assertEquals("/sdcard/Music/blue.mp3", player.getCurrentSong().getPath());
        assertEquals("Blue River", text(activity.getWindow().getDecorView(), R.id.txt_playesongname));
        assertEquals("Ann Lee", text(activity.getWindow().getDecorView(), R.id.txt_songartistname));
        // The view's playing flag is false while the player plays; the assertion messages tie the
        // flag to which sign is drawn.
        assertFalse("the pause sign shows", activity.playPauseView.playing);

        // The bottom-bar button toggles pause and resume on the same song.
        activity.findViewById(R.id.bottombar_play).performClick();
        assertFalse(player.isPlaying());
        assertTrue("the play sign shows", activity.playPauseView.playing);

        activity.findViewById(R.id.bottombar_play).performClick();
        assertTrue(player.isPlaying());
        assertFalse(activity.playPauseView.playing);

        // the paused song tapped again in the list: it goes on
        activity.findViewById(R.id.bottombar_play).performClick();
        // Tapping the current song while it is paused resumes it, so the player reports playing
        // again.
        blueRiver.performClick();
        assertTrue(player.isPlaying());
        assertFalse(activity.playPauseView.playing);

        // A bundled song replaces the device song, and its path is relative, under music/.
        list(SongInfo.TYPE_LOCAL).getChildAt(0).performClick();
        assertTrue(player.isPlaying());
        assertEquals("music/anh_yeu_em_nhieu_lam.mp3", player.getCurrentSong().getPath());
        assertEquals("Anh yêu em nhiều lắm", text(activity.getWindow().getDecorView(), R.id.txt_playesongname));
    }

    @Test
    public void backCancelsAndApplyHandsTheSongToTheVideoMaker() throws Exception {
        // a song, paused, then back: nothing plays once the screen has gone, the video keeps its song
        SongInfo before = MusicSelector.getInstance().getSelected();
        // Device row 0 is song 8; it is tapped, paused, and then the back arrow is pressed.
        list(SongInfo.TYPE_ONLINE).getChildAt(0).performClick();
        activity.findViewById(R.id.bottombar_play).performClick();
        activity.findViewById(R.id.imageback).performClick();
        assertTrue(activity.isFinishing());
        // Back finishes with a cancelled result.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        // After pause no song plays, and the selector still holds the very same object it held
        // before the picker opened.
        controller.pause();
        assertFalse(MusicPlayer.getInstance().isPlaying());
        assertSame(before, MusicSelector.getInstance().getSelected());
        // The first screen is taken through the rest of its lifecycle before a second instance is
        // built.
        controller.stop().destroy();

        // opened by the video maker as the app opens it; a song, then apply
        Intent start = new Intent(activity, SelectAudioActivity.class).putExtra("duration_val", "1.0");
        // Only create runs on the maker, which is enough for it to start the picker.
        SelectAudioActivity maker = Robolectric.buildActivity(SelectAudioActivity.class, start).create().get();
        // Running the listener makes the maker start the picker for a result. The recorded intent
        // then builds the new picker, so it gets the same extras and request.
        new MusicPickListener(maker).run();
        ShadowActivity.IntentForResult pick = shadowOf(maker).getNextStartedActivityForResult();
        controller = Robolectric.buildActivity(MusicActivity.class, pick.intent).setup();
        activity = controller.get();
        idle();
        list(SongInfo.TYPE_ONLINE).getChildAt(1).performClick();
        assertTrue(MusicPlayer.getInstance().isPlaying());
        // Apply finishes the screen, stops playback and sets RESULT_OK.
        activity.findViewById(R.id.btnApply).performClick();
        assertTrue(activity.isFinishing());
        assertFalse(MusicPlayer.getInstance().isPlaying());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The picker's result intent is handed to the maker through its shadow, with the request
        // intent identifying which request it answers.
        shadowOf(maker).receiveResult(pick.intent, Activity.RESULT_OK, shadowOf(activity).getResultIntent());
        assertEquals("Blue River", text(maker.getWindow().getDecorView(), R.id.txt_playesongname));
    }

    private RecyclerView list(int type) {
        // Scans the fragments for the MusicListFragment of the given type. A missing tab fails
        // with the type named instead of a null pointer.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MusicListFragment && ((MusicListFragment) fragment).musicType == type) {
                return ((MusicListFragment) fragment).songList;
            }
        }
        throw new AssertionError("no list of type " + type);
    }

    private static int pixel(View row) {
        // Reads the top-left pixel of a row's art; this expects the image to hold a
        // BitmapDrawable.
        return ((BitmapDrawable) ((ImageView) row.findViewById(R.id.songArt)).getDrawable()).getBitmap().getPixel(0, 0);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static void idle() {
        // Runs every main-looper task due within the next 500 ms of shadow time, including delayed
        // ones.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }
}
