package com.landanix.photovideomaker.music;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import unnamed.MusicListFragment;
import unnamed.MusicPickListener;
import unnamed.MusicPlayer;
import unnamed.MusicSelector;
import unnamed.SongInfo;

/** The music picker, with the host's media store holding two songs and a ringtone. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScratchArtTest {

    /** The host's media store: the audio table, queried as the platform does. */
    public static class Media extends ContentProvider {
        static SQLiteDatabase db;

        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            return db.query("audio", projection, selection, args, null, null, order);
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public android.os.ParcelFileDescriptor openFile(Uri uri, String mode) throws java.io.FileNotFoundException {
            System.out.println("openFile " + uri);
            if (!uri.toString().contains("/7/albumart")) throw new java.io.FileNotFoundException(uri.toString());
            return android.os.ParcelFileDescriptor.open(new File("/tmp/music-scratch/art.png"), android.os.ParcelFileDescriptor.MODE_READ_ONLY);
        }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    private ActivityController<MusicActivity> controller;
    private MusicActivity activity;

    @Before
    public void setUp() {
        Media.db = SQLiteDatabase.create(null);
        Media.db.execSQL("CREATE TABLE audio (_id INTEGER PRIMARY KEY, artist TEXT, title TEXT, _data TEXT,"
                + " duration INTEGER, is_music INTEGER)");
        Media.db.execSQL("INSERT INTO audio VALUES (7, 'Ann Lee', 'Blue River', '/sdcard/Music/blue.mp3', 3000, 1),"
                + " (8, 'Bo Tran', 'Autumn Song', '/sdcard/Music/autumn.mp3', 5000, 1),"
                + " (9, 'Phone', 'Ding', '/sdcard/Ringtones/ding.ogg', 900, 0)");
        Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("/sdcard/Music/blue.mp3"),
                new ShadowMediaPlayer.MediaInfo(3000, 0));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("/sdcard/Music/autumn.mp3"),
                new ShadowMediaPlayer.MediaInfo(5000, 0));
        // a bundled song is played from the app's asset file descriptor: each is 4049 ms (ffprobe)
        DataSource.setFileDescriptorTransform((fd, offset) -> "asset");
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("asset"), new ShadowMediaPlayer.MediaInfo(4049, 0));
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication().getContentResolver()).registerInputStreamSupplier(
                Uri.parse("content://media/external/audio/media/7/albumart"), () -> { try { return new java.io.FileInputStream("/tmp/music-scratch/art.png"); } catch (Exception e) { throw new RuntimeException(e); } });
        controller = Robolectric.buildActivity(MusicActivity.class).setup();
        activity = controller.get();
        idle();
    }

    @After
    public void tearDown() {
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

        RecyclerView device = list(SongInfo.TYPE_ONLINE);
        assertEquals(2, device.getChildCount());
        assertEquals("Autumn Song", text(device.getChildAt(0), R.id.songTitle));
        assertEquals("Bo Tran", text(device.getChildAt(0), R.id.songArtist));
        assertEquals("Blue River", text(device.getChildAt(1), R.id.songTitle));

        tabs.getTabAt(1).select();
        idle();
        RecyclerView bundled = list(SongInfo.TYPE_LOCAL);
        assertEquals(5, bundled.getAdapter().getItemCount());
        assertEquals("Ngôi sao lẻ loi", text(bundled.getChildAt(2), R.id.songTitle));
        screen("music-bundled");
    }

    @Test
    public void tapPlaysTheSongAndThePlayButtonPausesAndResumes() throws Exception {
        try (java.io.InputStream in = activity.getContentResolver().openInputStream(Uri.parse("content://media/external/audio/media/7/albumart"))) { System.out.println("DBG stream bytes=" + in.readAllBytes().length); }
        java.util.concurrent.Future<android.graphics.Bitmap> f = com.bumptech.glide.Glide.with(activity.getApplicationContext()).asBitmap().load("content://media/external/audio/media/7/albumart").submit();
        for (int i = 0; i < 30 && !f.isDone(); i++) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(100); }
        try { System.out.println("DBG glide " + f.get().getWidth()); } catch (Exception e) { e.printStackTrace(System.out); }
        View blueRiver = list(SongInfo.TYPE_ONLINE).getChildAt(1);
        blueRiver.performClick();
        idle();
        MusicPlayer player = MusicPlayer.getInstance();
        assertTrue(player.isPlaying());
        assertEquals("/sdcard/Music/blue.mp3", player.getCurrentSong().getPath());
        assertEquals("Blue River", text(activity.getWindow().getDecorView(), R.id.txt_playesongname));
        assertEquals("Ann Lee", text(activity.getWindow().getDecorView(), R.id.txt_songartistname));
        assertFalse("the pause sign shows", activity.playPauseView.playing);
        for (int i = 0; i < 20; i++) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(100); }
        for (int k = 0; k < 2; k++) System.out.println("DBG art " + k + " " + ((android.widget.ImageView) list(SongInfo.TYPE_ONLINE).getChildAt(k).findViewById(R.id.songArt)).getDrawable());
        System.out.println("DBG bar " + ((android.widget.ImageView) activity.findViewById(R.id.img_bottom_slideone)).getDrawable());
        screen("music-art");

        activity.findViewById(R.id.bottombar_play).performClick();
        assertFalse(player.isPlaying());
        assertTrue("the play sign shows", activity.playPauseView.playing);

        activity.findViewById(R.id.bottombar_play).performClick();
        assertTrue(player.isPlaying());
        assertFalse(activity.playPauseView.playing);

        // the current song, paused, tapped in the list again: it goes on and the button turns
        activity.findViewById(R.id.bottombar_play).performClick();
        blueRiver.performClick();
        assertTrue(player.isPlaying());
        assertFalse(activity.playPauseView.playing);

        list(SongInfo.TYPE_LOCAL).getChildAt(0).performClick();
        assertTrue(player.isPlaying());
        assertEquals("music/anh_yeu_em_nhieu_lam.mp3", player.getCurrentSong().getPath());
        assertEquals("Anh yêu em nhiều lắm", text(activity.getWindow().getDecorView(), R.id.txt_playesongname));
    }

    @Test
    public void backCancelsAndApplyHandsTheSongToTheVideoMaker() throws Exception {
        // a song, paused, then back: nothing plays once the screen has gone, the video keeps its song
        SongInfo before = MusicSelector.getInstance().getSelected();
        list(SongInfo.TYPE_ONLINE).getChildAt(0).performClick();
        activity.findViewById(R.id.bottombar_play).performClick();
        activity.findViewById(R.id.imageback).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        controller.pause();
        assertFalse(MusicPlayer.getInstance().isPlaying());
        assertSame(before, MusicSelector.getInstance().getSelected());
        controller.stop().destroy();

        // opened by the video maker as the app opens it; a song, then apply
        Intent start = new Intent(activity, SelectAudioActivity.class).putExtra("duration_val", "1.0");
        SelectAudioActivity maker = Robolectric.buildActivity(SelectAudioActivity.class, start).create().get();
        new MusicPickListener(maker).run();
        ShadowActivity.IntentForResult pick = shadowOf(maker).getNextStartedActivityForResult();
        controller = Robolectric.buildActivity(MusicActivity.class, pick.intent).setup();
        activity = controller.get();
        idle();
        list(SongInfo.TYPE_ONLINE).getChildAt(1).performClick();
        assertTrue(MusicPlayer.getInstance().isPlaying());
        activity.findViewById(R.id.btnApply).performClick();
        assertTrue(activity.isFinishing());
        assertFalse(MusicPlayer.getInstance().isPlaying());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        shadowOf(maker).receiveResult(pick.intent, Activity.RESULT_OK, shadowOf(activity).getResultIntent());
        assertEquals("Blue River", text(maker.getWindow().getDecorView(), R.id.txt_playesongname));
        assertEquals("Ann Lee", text(maker.getWindow().getDecorView(), R.id.txt_songartistname));
    }

    private RecyclerView list(int type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MusicListFragment && ((MusicListFragment) fragment).musicType == type) {
                return ((MusicListFragment) fragment).songList;
            }
        }
        throw new AssertionError("no list of type " + type);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    private void screen(String name) throws Exception {
        idle();
        View view = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        File dir = new File("/tmp/screens-music");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
