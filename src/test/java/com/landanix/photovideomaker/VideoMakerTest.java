/*
 * Robolectric tests of the duration grid and the video maker screen, with the host's ffmpeg
 * building real videos from frame pictures written here. The screen starts building its slide
 * video in onCreate from the frames in the frame folder; made() waits for ffmpeg to finish that
 * file and gives its ffprobe duration to the shadow metadata reader, because Robolectric reads no
 * media. Only after that does open() run the rest of the lifecycle, so the screen finds the
 * duration when it asks. idleUntil() advances the main looper while real ffmpeg processes work in
 * the background, and probeMs() and pixel() check the finished files.
 */
package com.landanix.photovideomaker;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.landanix.photovideomaker.music.MusicActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import unnamed.FFmpegRunner;
import unnamed.MusicSelector;
import unnamed.SongInfo;
import unnamed.StoragePaths;

/** The duration grid and the video maker, with Debian's ffmpeg making real files from frames written here. */
@RunWith(RobolectricTestRunner.class)
public class VideoMakerTest {

    /**
     * Standard error is thrown away; a nonzero exit gives null instead of the output, so callers
     * test for failure with a null check.
     */
    private static byte[] run(String... cmd) throws Exception {
        Process p = new ProcessBuilder(cmd).redirectError(ProcessBuilder.Redirect.DISCARD).start();
        byte[] out = p.getInputStream().readAllBytes();
        return p.waitFor() == 0 ? out : null;
    }

    /** ffprobe's duration in ms (of the audio stream, or the whole file), or -1 while it is no whole media file. */
    private static long probeMs(String path, boolean audio) throws Exception {
        // Audio mode reads the audio stream's duration; otherwise the container's duration is
        // read.
        byte[] out = run("ffprobe", "-v", "error", "-select_streams", audio ? "a" : "v:0", "-show_entries",
                (audio ? "stream" : "format") + "=duration", "-of", "csv=p=0", path);
        String text = out == null ? "" : new String(out).trim();
        // An incomplete file makes ffprobe fail or print nothing, giving -1; otherwise seconds
        // become ms, e.g. "1.500000" gives 1500.
        return text.isEmpty() ? -1 : Math.round(Double.parseDouble(text) * 1000);
    }

    /** The RGB of one pixel of the video's first picture. */
    private static byte[] pixel(String path, int x, int y) throws Exception {
        // Crops the first picture to the one pixel at x,y as raw rgb24, so the result is three
        // bytes: red, green, blue.
        return run("ffmpeg", "-i", path, "-frames:v", "1", "-vf", "format=rgb24,crop=1:1:" + x + ":" + y, "-f", "rawvideo", "-");
    }

    private static void frames(String... colors) throws Exception {
        // Old frames are cleared first, so the screen sees exactly the colors given here, numbered
        // .0.jpg, .1.jpg and so on in order.
        StoragePaths.clearDir(StoragePaths.getFrameDir());
        for (int i = 0; i < colors.length; i++) {
            assertNotNull(run("ffmpeg", "-y", "-f", "lavfi", "-i", "color=c=" + colors[i] + ":s=64x64", "-frames:v", "1", StoragePaths.getFrameDir() + "/." + i + ".jpg"));
        }
    }

    private static void idleUntil(BooleanSupplier done) throws InterruptedException {
        // Up to 1500 rounds, each moving the looper's clock 50 ms and sleeping 20 ms real time for
        // the ffmpeg threads; the final assert fails the test if the condition never came true.
        for (int i = 0; i < 1500 && !done.getAsBoolean(); i++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }

    /** The host's part: once ffmpeg has written the whole video, the metadata reader gets what ffprobe measures. */
    private static long made(String path) throws Exception {
        long ms = -1;
        // Polls ffprobe every 50 ms for up to about 30 seconds, until the file reads as whole
        // media.
        for (int i = 0; i < 600 && ms < 0; i++) {
            Thread.sleep(50);
            ms = probeMs(path, false);
        }
        // The metadata is keyed by the file's Uri, the form the screen hands to the metadata
        // reader.
        DataSource source = DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.fromFile(new File(path)));
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_DURATION, "" + ms);
        return ms;
    }

    private static ActivityController<SelectAudioActivity> create(String duration) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectAudioActivity.class).putExtra("duration_val", duration);
        // Only create() runs, which starts the slide build; the caller chooses when the rest of
        // the lifecycle follows.
        return Robolectric.buildActivity(SelectAudioActivity.class, intent).create();
    }

    /** The video maker once its slide video is built. */
    private static SelectAudioActivity open(String duration) throws Exception {
        ActivityController<SelectAudioActivity> c = create(duration);
        // The duration is registered before start, so the screen reads the finished video's real
        // length.
        long ms = made(c.get().slideVideoPath);
        SelectAudioActivity a = c.start().postCreate(null).resume().visible().get();
        // musicReady turns true once the screen has loaded its music state; its audio duration
        // must equal what ffprobe measured.
        idleUntil(() -> a.musicReady);
        assertEquals(ms, a.audioDuration);
        return a;
    }

    private static void tap(RecyclerView list, int position) {
        // Scrolling first makes the row exist, and the idle lets it be laid out before its holder
        // is looked up.
        list.scrollToPosition(position);
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    private static void click(AlertDialog dialog, int button) {
        // The idle lets the button's listener run before the caller checks its effect.
        dialog.getButton(button).performClick();
        shadowOf(getMainLooper()).idle();
    }

    private static void save(SelectAudioActivity a, String name) {
        // The done button opens the name dialog; its OK button saves under the typed name.
        a.findViewById(R.id.imageDone).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.editTextName)).setText(name);
        dialog.findViewById(R.id.btnOk).performClick();
    }

    @Test
    public void durationGridOpensTheVideoMakerWithTheTappedValue() {
        DurationActivity a = Robolectric.buildActivity(DurationActivity.class).setup().get();
        GridView grid = a.findViewById(R.id.listDuration);
        // The grid offers ten durations; its fourth cell passes "1.0" as the duration string.
        assertEquals(10, grid.getAdapter().getCount());
        grid.getChildAt(3).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(SelectAudioActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1.0", next.getStringExtra("duration_val"));
        a.findViewById(R.id.imageBack).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void slideVideoIsBuiltFromOneOrSeveralFramesAndPlayed() throws Exception {
        frames("blue");
        SelectAudioActivity one = open("2.0");
        // One frame shown for 2.0 s gives a video of about 2000 ms, within 100 ms.
        assertEquals(2000, one.audioDuration, 100);
        // The progress dialog was shown during the build and is closed once the video plays.
        assertTrue(ShadowDialog.getShownDialogs().contains(one.progressDialog));
        assertFalse(one.progressDialog.isShowing());
        assertEquals(one.slideVideoPath, shadowOf(one.videoView).getVideoPath());
        assertTrue(one.videoView.isPlaying());

        frames("red", "green", "blue");
        SelectAudioActivity three = open("0.5");
        // Three frames at 0.5 s each give 3 × 0.5 = 1.5 s, about 1500 ms.
        assertEquals(1500, three.audioDuration, 100);
        assertEquals(three.slideVideoPath, shadowOf(three.videoView).getVideoPath());
    }

    @Test
    public void brokenFramesShowTheFailure() throws Exception {
        // Two text files under frame names make ffmpeg fail, so the screen toasts its failure,
        // closes the progress dialog and never loads a video.
        frames();
        for (String name : new String[]{".0.jpg", ".1.jpg"}) {
            Files.write(new File(StoragePaths.getFrameDir(), name).toPath(), "not a picture".getBytes());
        }
        SelectAudioActivity a = create("1.0").start().postCreate(null).resume().visible().get();
        idleUntil(() -> "Create slide video failure".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(a.progressDialog.isShowing());
        assertNull(shadowOf(a.videoView).getVideoPath());
    }

    @Test
    public void themeFrameIsLaidOverTheSavedVideoAndEffectOverThePreview() throws Exception {
        frames("blue");
        SelectAudioActivity a = open("1.0");
        RecyclerView themes = a.findViewById(R.id.recyclerViewTheme);
        // Theme 1 sets the frame path to the border image and shows it over the preview; theme 0
        // clears the path to an empty string and the overlay with it.
        tap(themes, 1);
        assertEquals(a.borderImagePath, a.framePath);
        assertNotNull(a.videoBorderView.getDrawable());
        tap(themes, 0);
        assertEquals("", a.framePath);
        assertNull(a.videoBorderView.getDrawable());
        // Theme 1 is picked again so the saved video gets the frame.
        tap(themes, 1);

        a.findViewById(R.id.linearEffect).performClick();
        // The effect tab is the flipper's fourth page, index 3.
        assertEquals(3, a.viewFlipper.getDisplayedChild());
        tap(a.findViewById(R.id.recyclerViewEffect), 5);
        assertNotNull(((ImageView) a.findViewById(R.id.iv_video_effect)).getDrawable());

        save(a, "framed");
        String out = StoragePaths.getMergeDir() + "/framed.mp4";
        // The preview is started only when rendering is done, so its intent marks the file as
        // complete.
        idleUntil(() -> shadowOf(a).peekNextStartedActivity() != null);
        byte[] edge = pixel(out, 10, 10), middle = pixel(out, 360, 360);
        // A corner pixel must be mostly red, from the frame's border; a pixel well inside must be
        // mostly blue, from the slide picture.
        assertTrue((edge[0] & 255) > 150 && (edge[2] & 255) < 80);   // the frame's red border
        assertTrue((middle[2] & 255) > 150 && (middle[0] & 255) < 80); // the blue picture inside
    }

    @Test
    public void musicIsMuxedRepeatedWhenShortAndDeleted() throws Exception {
        frames("red", "green", "blue");
        SelectAudioActivity a = open("1.5");
        a.findViewById(R.id.linearMusic).performClick();
        a.findViewById(R.id.rlAddMusic).performClick();
        // Add music starts the song picker for a result with request code 3.
        var pick = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(MusicActivity.class.getName(), pick.intent.getComponent().getClassName());
        assertEquals(3, pick.requestCode);

        // a device song longer than the video: muxed as it is
        String tone = new File(RuntimeEnvironment.getApplication().getCacheDir(), "tone.mp3").getPath();
        assertNotNull(run("ffmpeg", "-y", "-f", "lavfi", "-i", "sine=f=440:d=6", tone));
        // The picked song is put into the shared selector before the result arrives, since the
        // screen reads it from there.
        MusicSelector.getInstance().setSelected(new SongInfo(7, SongInfo.SOURCE_LOCAL, "Test", "Tone", tone, "" + probeMs(tone, false)));
        shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, new Intent());
        // The result starts the audio work at once, with the progress dialog up until it ends.
        assertTrue(a.progressDialog.isShowing());
        idleUntil(() -> !a.progressDialog.isShowing());
        assertEquals(a.getString(R.string.generating_audio), ((TextView) a.progressDialog.findViewById(R.id.tvMessage)).getText().toString());
        assertEquals(a.audioVideoTmpPath, shadowOf(a.videoView).getVideoPath());
        // Three frames at 1.5 s make 4.5 s of video; the 6 s tone is cut to the video's length,
        // about 4500 ms.
        assertEquals(4500, probeMs(a.audioVideoTmpPath, true), 200);

        // a bundled song shorter than the video: copied out, repeated, concatenated, then muxed
        MusicSelector.getInstance().setSelected(new SongInfo(5, SongInfo.TYPE_LOCAL, "A", "Bundled", "music/vut_tan.mp3", "4049"));
        // The bundled song, 4049 ms long, is shorter than 4500 ms, so it is copied out to storage
        // and listed twice for ffmpeg's concat: 2 × 4049 = 8098 ms covers the video.
        shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, new Intent());
        idleUntil(() -> !a.progressDialog.isShowing());
        String copy = new File(android.os.Environment.getExternalStorageDirectory(), "music/vut_tan.mp3").getPath();
        assertEquals(List.of("file '" + copy + "'", "file '" + copy + "'"), Files.readAllLines(new File(StoragePaths.getAppDir(), "concat_list.txt").toPath()));
        // The joined audio file is removed once the mux has used it.
        assertFalse(new File(a.mergedFilePath).exists());
        assertEquals(4500, probeMs(a.audioVideoTmpPath, true), 200);
        assertTrue(a.hasMusic);
        // The save renders from the muxed video, so the music stays in the saved file.
        save(a, "with sound"); // the saved video keeps the music
        idleUntil(() -> !a.progressDialog.isShowing());
        assertEquals(4500, probeMs(StoragePaths.getMergeDir() + "/with sound.mp4", true), 200);

        // Deleting the music removes the muxed file and puts the silent slide video back.
        a.findViewById(R.id.btnDeleteMusic).performClick();
        assertFalse(new File(a.audioVideoTmpPath).exists());
        assertEquals(a.slideVideoPath, shadowOf(a.videoView).getVideoPath());
        assertFalse(a.hasMusic);
    }

    @Test
    public void saveRefusesAnEmptyNameThenRendersTheNamedVideoAndOpensThePreview() throws Exception {
        frames("green");
        ActivityController<SelectAudioActivity> c = create("1.0");
        SelectAudioActivity a = c.get();
        // An empty name leaves the dialog open with a toast.
        save(a, "");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Please enter a name", ShadowToast.getTextOfLatestToast());
        // saved while the slide video is still being built: it waits for it
        ((EditText) dialog.findViewById(R.id.editTextName)).setText("My clip");
        // The named save is accepted before the slide video exists; the screen holds it until the
        // build ends, then renders and opens the preview.
        dialog.findViewById(R.id.btnOk).performClick();
        assertFalse(dialog.isShowing());
        made(a.slideVideoPath);
        c.start().postCreate(null).resume().visible();
        idleUntil(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent preview = shadowOf(a).getNextStartedActivity();
        String out = StoragePaths.getMergeDir() + "/My clip.mp4";
        assertEquals(PreviewVideoActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals(out, preview.getStringExtra("extra.video.entity"));
        // One frame at 1.0 s gives a saved video of about 1000 ms.
        assertEquals(1000, probeMs(out, false), 100);
    }

    @Test
    public void unsupportedDeviceIsToldAndBackAsksBeforeClosing() throws Exception {
        frames("red");
        // The ffmpeg path is swapped only for this screen's start and restored in finally, so
        // later screens and tests use the real binary again.
        FFmpegRunner.binary = "/nonexistent/ffmpeg";
        SelectAudioActivity broken;
        try {
            broken = create("1.0").start().postCreate(null).resume().visible().get();
        } finally {
            FFmpegRunner.binary = "/usr/bin/ffmpeg";
        }
        idleUntil(() -> !broken.progressDialog.isShowing());
        // The failure shows as an alert dialog; its positive button closes the screen.
        AlertDialog alert = (AlertDialog) ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof AlertDialog).findFirst().get();
        click(alert, AlertDialog.BUTTON_POSITIVE);
        assertTrue(broken.isFinishing());

        SelectAudioActivity a = open("1.0");
        // The back arrow asks before leaving: No keeps the screen open, and after the back key Yes
        // finishes it.
        a.findViewById(R.id.imageBack).performClick();
        AlertDialog exit = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Are you sure you want to exit?", ((TextView) exit.findViewById(android.R.id.message)).getText().toString());
        click(exit, AlertDialog.BUTTON_NEGATIVE);
        assertFalse(exit.isShowing());
        assertFalse(a.isFinishing());
        a.onBackPressed();
        click((AlertDialog) ShadowDialog.getLatestDialog(), AlertDialog.BUTTON_POSITIVE);
        assertTrue(a.isFinishing());
    }
}
