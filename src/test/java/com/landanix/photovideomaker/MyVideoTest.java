/*
 * Robolectric tests of the saved-video list and the preview screen, run on real video files.
 * video() makes a clip with the host's ffmpeg in the folder the list reads and tells the shadow
 * metadata reader its duration as ffprobe measures it, since Robolectric cannot read media itself.
 * loaded() waits for the list's background load to reach the screen. preview() opens the preview
 * screen on one file's path, the same extra the list sends.
 */
package com.landanix.photovideomaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.util.DataSource;

import java.io.File;

import unnamed.StoragePaths;

/** My videos and the preview, on videos made with ffmpeg in the folder where the video maker saves. */
@RunWith(RobolectricTestRunner.class)
public class MyVideoTest {

    /** An ffmpeg test video of the given seconds; the host's metadata reader learns its duration from ffprobe. */
    static File video(String name, int seconds) throws Exception {
        // Written into the merge folder, the one the list screen scans.
        File file = new File(StoragePaths.getMergeDir(), name);
        // A test-pattern clip of 160x120 pixels at 10 frames per second; -y lets a later call with
        // the same name overwrite the file.
        run("/usr/bin/ffmpeg", "-v", "error", "-y", "-f", "lavfi", "-i", "testsrc=duration=" + seconds + ":size=160x120:rate=10",
                "-pix_fmt", "yuv420p", file.getPath());
        // ffprobe prints the length in seconds, e.g. "2.000000", which becomes "2000" ms, the
        // string form the metadata key expects.
        String duration = run("/usr/bin/ffprobe", "-v", "error", "-show_entries", "format=duration", "-of", "csv=p=0", file.getPath());
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(file.getPath()),
                MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(Math.round(Double.parseDouble(duration) * 1000)));
        return file;
    }

    static String run(String... command) throws Exception {
        // Standard error is merged into the output so a failing tool's message ends up in the
        // assert below.
        Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
        String out = new String(process.getInputStream().readAllBytes()).trim();
        // A nonzero exit fails the test, with the tool's output as the message.
        assertEquals(out, 0, process.waitFor());
        return out;
    }

    /** Waits for the background load to reach the screen. */
    static MyVideoActivity loaded(MyVideoActivity activity) throws Exception {
        // Up to 250 rounds of 20 ms, about five seconds, idling the main looper each time so the
        // handler that fills the list can run.
        for (int i = 0; i < 250 && activity.recyclerView.getAdapter() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // One more idle lets the adapter's layout finish before the rows are read.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void myVideosListsSavedVideosNewestFirstAndOpensOne() throws Exception {
        MyVideoActivity empty = loaded(Robolectric.buildActivity(MyVideoActivity.class).setup().get());
        // The merge folder starts with no videos here, so the not-found text shows.
        assertEquals(View.VISIBLE, empty.notFoundText.getVisibility());

        video("alpha.mp4", 1);
        video("zoo.mp4", 2);
        // the newest is the one the folder lists last, so only the sort can put it first
        File[] listed = new File(StoragePaths.getMergeDir()).listFiles((dir, name) -> name.endsWith(".mp4"));
        File newer = listed[1], older = listed[0];
        // The older file is moved back a minute, so the two are a minute apart.
        assertTrue(older.setLastModified(System.currentTimeMillis() - 60_000));
        // A hidden temp file ending in .mp4, made after the listing above, must not be shown: the
        // list still counts two.
        assertTrue(new File(StoragePaths.getMergeDir(), ".slide_video_tmp.mp4").createNewFile());
        MyVideoActivity activity = loaded(Robolectric.buildActivity(MyVideoActivity.class).setup().get());
        assertEquals(View.GONE, activity.notFoundText.getVisibility());
        RecyclerView list = activity.recyclerView;
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals(newer.getName(), ((TextView) list.getChildAt(0).findViewById(R.id.tvVideoName)).getText().toString());
        // Durations show as minutes and seconds, e.g. 2000 ms gives "0:02" and 1000 ms "0:01".
        assertEquals(newer.getName().equals("zoo.mp4") ? "0:02" : "0:01",
                ((TextView) list.getChildAt(0).findViewById(R.id.tvVideoDuration)).getText().toString());
        assertEquals(older.getName(), ((TextView) list.getChildAt(1).findViewById(R.id.tvVideoName)).getText().toString());

        // Tapping the second row opens the preview with that file's path, the older video's.
        list.getChildAt(1).performClick();
        Intent preview = shadowOf(activity).getNextStartedActivity();
        assertEquals(PreviewVideoActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals(older.getPath(), preview.getStringExtra("extra.video.entity"));

        activity.findViewById(R.id.ivBack).performClick();
        assertTrue(activity.isFinishing());
    }

    static ActivityController<PreviewVideoActivity> preview(File video) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PreviewVideoActivity.class);
        return Robolectric.buildActivity(PreviewVideoActivity.class, intent.putExtra("extra.video.entity", video.getPath())).setup();
    }

    @Test
    public void previewPlaysPausesAndKeepsPositionOverPause() throws Exception {
        ActivityController<PreviewVideoActivity> controller = preview(video("clip.mp4", 2));
        PreviewVideoActivity activity = controller.get();
        View play = activity.findViewById(R.id.ivPlayPreView);
        // The preview loads the path from its extra into the video view without starting it.
        assertEquals(activity.videoPath, shadowOf(activity.videoView).getVideoPath());
        assertFalse(activity.videoView.isPlaying());
        // The play button toggles playback each press.
        play.performClick();
        assertTrue(activity.videoView.isPlaying());
        play.performClick();
        assertFalse(activity.videoView.isPlaying());

        play.performClick();
        // The player is moved to 1500 ms and pause must stop it; resume must restart it at the
        // same 1500 ms.
        activity.videoView.seekTo(1500); // played to 1.5 s
        controller.pause();
        assertFalse(activity.videoView.isPlaying());
        activity.videoView.seekTo(0); // the player loses its place with its surface
        controller.resume();
        assertTrue(activity.videoView.isPlaying());
        assertEquals(1500, activity.videoView.getCurrentPosition());
    }

    @Test
    public void shareSendsToTheInstalledAppOrItsStorePage() throws Exception {
        ComponentName whatsApp = new ComponentName("com.whatsapp", "com.whatsapp.ContactPicker");
        ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        packages.addActivityIfNotPresent(whatsApp);
        IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
        filter.addDataType("video/*");
        packages.addIntentFilterForActivity(whatsApp, filter);
        File video = video("clip.mp4", 1);
        PreviewVideoActivity activity = preview(video).get();

        activity.findViewById(R.id.btnShareWhatsApp).performClick();
        Intent sent = shadowOf(activity).getNextStartedActivity();
        // The share goes straight to that activity with the file's Uri as the stream.
        assertEquals(whatsApp, sent.getComponent());
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals(Uri.fromFile(video), sent.getParcelableExtra(Intent.EXTRA_STREAM));

        // The app for this button is not installed, so the screen opens its market store page
        // instead.
        activity.findViewById(R.id.btnShareFace).performClick();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.facebook.katana", store.getDataString());

        // The third button wraps the same file's send intent in a system chooser.
        activity.findViewById(R.id.btnShareMore).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent more = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Uri.fromFile(video), more.getParcelableExtra(Intent.EXTRA_STREAM));

        // Home opens the home screen and closes the preview.
        activity.findViewById(R.id.imageHome).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());

        // A fresh preview is needed because the first one is already finishing.
        PreviewVideoActivity other = preview(video).get();
        other.findViewById(R.id.imageBack).performClick();
        assertTrue(other.isFinishing());
    }
}
