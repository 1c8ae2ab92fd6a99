/*
 * Runs Robolectric tests of the photo editor, with native graphics and a 360x720 dp mdpi screen,
 * so one dp is one pixel and the canvas is 360 px wide. photo() writes JPEGs with a red top-left
 * quarter, which lets tests find where the image went after flips and rotations. open() starts the
 * editor with those paths in the photo_id_list extra and waits until the progress bar goes away.
 * The tap, touch and centre helpers drive stickers by coordinates. Tests check the ViewFlipper
 * panel index, edits to mainBitmap, the blurred background copy, frames, stickers, saved frames,
 * and the back dialog.
 */
package com.landanix.photovideomaker.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.landanix.photovideomaker.DurationActivity;
import com.landanix.photovideomaker.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import unnamed.DisplayUtil;
import unnamed.StickerView;
import unnamed.StoragePaths;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-mdpi")
public class EditorActivityTest {
    // A w x h JPEG: red top-left quarter, the rest `rest`.
    static String photo(String name, int w, int h, int rest) throws Exception {
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        b.eraseColor(rest);
        Paint red = new Paint();
        red.setColor(Color.RED);
        // For a 64x32 photo, the red block covers x 0-31 and y 0-15, and everything else is the
        // rest colour.
        new Canvas(b).drawRect(0, 0, w / 2, h / 2, red);
        // Files live in the app cache directory, and a reused name overwrites the earlier file.
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            // Even at quality 100, JPEG shifts colours slightly, which is why red() tests with
            // thresholds.
            b.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        return f.getPath();
    }

    // Opens the editor as the gallery does, and waits until the photo is in.
    static EditorActivity open(String... paths) {
        // The mdpi screen gives 360 px, set before the activity is built.
        DisplayUtil.screenWidth = RuntimeEnvironment.getApplication().getResources().getDisplayMetrics().widthPixels;
        ArrayList<String> list = new ArrayList<>();
        for (String p : paths) list.add(p);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditorActivity.class);
        intent.putExtra("photo_id_list", list);
        // Runs the full lifecycle, the same as a launch from the gallery with the path list extra.
        EditorActivity a = Robolectric.buildActivity(EditorActivity.class, intent).setup().get();
        waitLoaded(a);
        return a;
    }

    static void waitLoaded(EditorActivity a) {
        // Polls up to 500 rounds of a 10 ms sleep plus 50 ms of looper time. The assertion after
        // the loop fails the test if loading never ends.
        for (int i = 0; i < 500 && a.findViewById(R.id.progressBar).getVisibility() == View.VISIBLE; i++) {
            try { Thread.sleep(10); } catch (InterruptedException e) { throw new AssertionError(e); }
            idle();
        }
        assertEquals(View.GONE, a.findViewById(R.id.progressBar).getVisibility());
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
    }

    static boolean red(int c) {
        // Pure red (255, 0, 0) passes; blue fails, and so does an even blend like (128, 0, 128).
        return Color.red(c) > 200 && Color.blue(c) < 60 && Color.green(c) < 60;
    }


    /**
     * Idles after the click so work posted by the handler has run before the test reads state.
     */
    static void click(EditorActivity a, int id) {
        a.findViewById(id).performClick();
        idle();
    }

    @Test
    public void showsFirstPhotoWithToolsOpen() throws Exception {
        // Two photos give the counter 1/2, and panel 7 is expected open at start. mainBitmap keeps
        // the first photo's own width of 80.
        EditorActivity a = open(photo("a.jpg", 80, 60, Color.BLUE), photo("b.jpg", 60, 60, Color.GREEN));
        assertEquals("1/2", ((TextView) a.findViewById(R.id.tv_frame_count)).getText().toString());
        assertEquals(7, a.viewFlipper.getDisplayedChild());
        assertEquals(80, a.mainBitmap.getWidth());
        assertSame(a.mainBitmap, ((BitmapDrawable) a.cropperView.getmImageView().getDrawable()).getBitmap());
    }

    @Test
    public void toolsFlipRotateAndZoomThePhoto() throws Exception {
        EditorActivity a = open(photo("a.jpg", 64, 32, Color.BLUE));
        float[] m = new float[9];
        click(a, R.id.imageScreenIn);
        a.cropperView.getmImageView().getImageMatrix().getValues(m);
        // Zooming in scales by the short side, 360 / 32 = 11.25; zooming out fits the long side,
        // 360 / 64 = 5.625.
        assertEquals(360 / 32f, m[Matrix.MSCALE_X], 0.01f);
        click(a, R.id.imageScreenExit);
        a.cropperView.getmImageView().getImageMatrix().getValues(m);
        assertEquals(360 / 64f, m[Matrix.MSCALE_X], 0.01f);
        click(a, R.id.imageFlipH);
        // A horizontal flip moves the red block to x 32-63, y 0-15, so (60, 4) is red. A vertical
        // flip then moves it to y 16-31, so (60, 28) is red.
        assertTrue(red(a.mainBitmap.getPixel(60, 4)));
        click(a, R.id.imageFlipV);
        assertTrue(red(a.mainBitmap.getPixel(60, 28)));
        click(a, R.id.imageRotateRight);
        assertEquals(32, a.mainBitmap.getWidth());
        // Rotating right turns 64x32 into 32x64 and sends (x, y) to (31 - y, x). The block at x
        // 32-63, y 16-31 lands at x 0-15, y 32-63, so (4, 60) is red.
        assertTrue(red(a.mainBitmap.getPixel(4, 60)));
        click(a, R.id.imageRotateLeft);
        // Rotating left undoes that, putting the block back at the bottom-right.
        assertTrue(red(a.mainBitmap.getPixel(60, 28)));
        // After all the edits, the cropper still shows the current mainBitmap instance.
        assertSame(a.mainBitmap, ((BitmapDrawable) a.cropperView.getmImageView().getDrawable()).getBitmap());
    }

    @Test
    public void blurBarBlursTheBackgroundCopy() throws Exception {
        EditorActivity a = open(photo("a.jpg", 64, 64, Color.BLUE));
        click(a, R.id.iv_blur);
        assertEquals(1, a.viewFlipper.getDisplayedChild());
        // At progress 0 the copy is unblurred. Point (28, 10) lies inside the red block of a 64x64
        // photo, 4 px from the blue edge at x 32.
        a.blurSeekBar.setProgress(0);
        Bitmap bg = ((BitmapDrawable) a.backgroundBlurView.getDrawable()).getBitmap();
        assertTrue(red(bg.getPixel(28, 10)));
        a.blurSeekBar.setProgress(20);
        // The drawable is read again rather than reusing bg. At progress 20, blue mixes into that
        // point, so both channels are expected above 60.
        bg = ((BitmapDrawable) a.backgroundBlurView.getDrawable()).getBitmap();
        int c = bg.getPixel(28, 10);
        assertTrue(Color.red(c) > 60 && Color.blue(c) > 60);
    }

    @Test
    public void borderFramesThePhotoAndNoneClearsIt() throws Exception {
        EditorActivity a = open(photo("a.jpg", 64, 64, Color.BLUE));
        click(a, R.id.iv_border);
        // The border tools are panel 4; list item 1 sets a frame drawable and item 0 clears it.
        assertEquals(4, a.viewFlipper.getDisplayedChild());
        RecyclerView list = a.borderRecycler;
        list.getChildAt(1).performClick();
        idle();
        assertNotNull(a.currentFrameView.getDrawable());
        list.getChildAt(0).performClick();
        assertNull(a.currentFrameView.getDrawable());
    }

    static MotionEvent touch(int action, float[] at) {
        // Down and event times are 0 and metaState is 0; the coordinates are in the receiving
        // view's space.
        return MotionEvent.obtain(0, 0, action, at[0], at[1], 0);
    }

    static void tap(View v, float[] at) {
        // A tap is a down and an up at the same point, with no move in between.
        v.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, at));
        v.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, at));
    }

    static float[] centre(StickerView s) {
        float[] c = s.getCorners();
        // Averages the point at indices 0-1 with the one at 4-5, taken as the two ends of a
        // diagonal. Corners (10, 10) and (110, 60) give (60, 35).
        return new float[]{(c[0] + c[4]) / 2, (c[1] + c[5]) / 2};
    }

    @Test
    public void stickersAreSelectedMovedAndDeleted() throws Exception {
        EditorActivity a = open(photo("a.jpg", 64, 64, Color.BLUE));
        int before = a.canvasLayout.getChildCount();
        // Each call adds one child to the canvas and makes the new sticker active, so adding the
        // second one takes the edit frame off the first.
        a.addSticker(R.drawable.icon_none);
        StickerView first = a.activeSticker;
        a.addSticker(R.drawable.icon_none);
        StickerView second = a.activeSticker;
        idle();
        assertEquals(before + 2, a.canvasLayout.getChildCount());
        assertFalse(first.inEdit);
        // drag the second away, then a tap on the first (under it) selects the first
        float[] c = centre(second);
        second.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, c));
        // A 150 px drag on a 360 px canvas moves the second sticker off the first, which was added
        // at the same spot.
        second.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, new float[]{c[0] + 150, c[1]}));
        second.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, new float[]{c[0] + 150, c[1]}));
        // The tap goes to the layout, not the sticker, so the layout's hit test decides which
        // sticker is picked.
        tap(a.canvasLayout, centre(first));
        assertSame(first, a.activeSticker);
        assertTrue(first.inEdit);
        assertFalse(second.inEdit);
        // the delete handle (top-left corner) takes it off
        tap(a.canvasLayout, first.getCorners());
        // Deleting removes that child and leaves no sticker active.
        assertEquals(before + 1, a.canvasLayout.getChildCount());
        assertNull(a.activeSticker);
        // a touch on the photo takes the edit frame off the selected sticker
        tap(a.canvasLayout, centre(second));
        assertTrue(second.inEdit);
        // A tap on the photo itself, at (10, 10), clears the edit frame.
        tap(a.cropperView.getmImageView(), new float[]{10, 10});
        assertFalse(second.inEdit);
    }

    @Test
    public void typedTextBecomesAStickerAndEmptyTextNothing() throws Exception {
        EditorActivity a = open(photo("a.jpg", 64, 64, Color.BLUE));
        int before = a.canvasLayout.getChildCount();
        // The EditText is never attached to a window, so it is measured and laid out by hand at
        // 300x80 before addTextSticker reads it.
        EditText et = new EditText(a);
        et.setLayoutParams(new ViewGroup.LayoutParams(300, 80));
        et.setTextColor(Color.RED);
        et.setText("");
        et.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(80, View.MeasureSpec.EXACTLY));
        et.layout(0, 0, 300, 80);
        a.addTextSticker(et);
        // Empty text adds no child.
        assertEquals(before, a.canvasLayout.getChildCount());
        et.setText("Hello");
        a.addTextSticker(et);
        assertEquals(before + 1, a.canvasLayout.getChildCount());
        idle();
        Bitmap text = a.activeSticker.bitmap;
        boolean anyRed = false;
        // Scans the middle row for any red pixel, since exact glyph positions vary.
        for (int x = 0; x < text.getWidth(); x++) anyRed |= red(text.getPixel(x, text.getHeight() / 2));
        assertTrue(anyRed);
        // The top-left delete handle removes a text sticker just as it removes an image sticker.
        tap(a.canvasLayout, a.activeSticker.getCorners());
        assertEquals(before, a.canvasLayout.getChildCount());
    }

    @Test
    public void saveWritesEachFrameThenOpensDuration() throws Exception {
        EditorActivity a = open(photo("a.jpg", 64, 64, Color.RED), photo("b.jpg", 64, 64, Color.BLUE));
        click(a, R.id.llSave);
        // The first frame is saved as .0.jpg in the output directory at the canvas size of
        // 360x360. The first photo is all red, so the centre is red.
        Bitmap f0 = BitmapFactory.decodeFile(StoragePaths.getOutputDir() + "/.0.jpg");
        assertEquals(360, f0.getWidth());
        assertEquals(360, f0.getHeight());
        assertTrue(red(f0.getPixel(180, 180)));
        // Saving moves on to the next photo, which has to load again; then the counter reads 2/2.
        waitLoaded(a);
        assertEquals("2/2", ((TextView) a.findViewById(R.id.tv_frame_count)).getText().toString());
        click(a, R.id.llSave);
        // Point (270, 270) maps to about (48, 48) in the second photo at a scale of 360 / 64 =
        // 5.625, which falls outside its red quarter, so it is blue.
        int c = BitmapFactory.decodeFile(StoragePaths.getOutputDir() + "/.1.jpg").getPixel(270, 270);
        assertTrue(Color.blue(c) > 200 && Color.red(c) < 60);
        // Once the last frame is saved, the duration screen is started.
        assertEquals(DurationActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backClosesThePanelThenAsks() throws Exception {
        EditorActivity a = open(photo("a.jpg", 64, 64, Color.BLUE));
        // The first back only closes the open tools panel, moving the flipper from 7 to 0, and
        // shows no dialog.
        a.onBackPressed();
        assertEquals(0, a.viewFlipper.getDisplayedChild());
        assertNull(ShadowDialog.getLatestDialog());
        // The second back asks first: the negative button keeps the editor open, and the positive
        // button finishes it.
        a.onBackPressed();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(ask.isShowing());
        assertFalse(a.isFinishing());
        a.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(a.isFinishing());
    }
}
