/*
 * Robolectric tests that open the photo editor the way the gallery does and check what each tool
 * panel does to the picture. `open` writes a solid blue JPEG to the cache directory, starts
 * `EditorActivity` with that path, waits for the photo to decode and then clicks one tool button.
 * Each test then taps items in its panel and checks the result on the activity's layers or canvas.
 * `click` and `waitFor` move the main looper forward so posted work runs between steps. `centre`
 * and `resColour` compare centre pixels, so an image and the resource it came from can match even
 * after scaling.
 */
package com.landanix.photovideomaker.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.landanix.photovideomaker.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import unnamed.DisplayUtil;

/** The filter, background, sticker and text panels of the editor, opened by their tool buttons. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-mdpi")
public class EditorPanelsTest {
    // Opens the editor as the gallery does, on one blue photo, with the panel of `tool` open.
    static EditorActivity open(int tool) throws Exception {
        // A flat 64x48 blue image gives a known, uniform main photo.
        Bitmap b = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.BLUE);
        // Every call writes to the same cache path and overwrites the previous photo.
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), "p.jpg");
        try (FileOutputStream out = new FileOutputStream(f)) {
            // Quality 100 keeps JPEG artefacts on the flat colour low.
            b.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        // The static width is set before the activity is built, from the configured screen: 360dp
        // at mdpi density is 360 pixels.
        DisplayUtil.screenWidth = RuntimeEnvironment.getApplication().getResources().getDisplayMetrics().widthPixels;
        ArrayList<String> list = new ArrayList<>();
        list.add(f.getPath());
        // The photo paths go in as an `ArrayList` of strings under the extra key the editor reads.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditorActivity.class).putExtra("photo_id_list", list);
        // `setup()` takes the activity through create, start, resume and visible before it is
        // returned.
        EditorActivity a = Robolectric.buildActivity(EditorActivity.class, intent).setup().get();
        // The decode finishes off the main thread, so the tool button is clicked only once
        // `mainBitmap` is set.
        waitFor(() -> a.mainBitmap != null);
        click(a.findViewById(tool));
        return a;
    }

    static void click(View v) {
        // `performClick` runs the listener at once; the 50 ms idle then lets posted work and short
        // transitions finish.
        v.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
    }

    // Glide decodes on its own threads: wait in real time (SystemClock.sleep only moves the fake clock).
    static void waitFor(BooleanSupplier done) throws Exception {
        // At most 1000 rounds of 10 ms, about ten seconds of real time; each round idles the main
        // looper so results posted from other threads are delivered.
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // A condition still false after the loop fails the test here, not at a later, less clear
        // assertion.
        assertTrue(done.getAsBoolean());
    }

    static int centre(Object drawable) {
        // The cast throws if the layer holds anything other than a `BitmapDrawable`.
        Bitmap b = ((BitmapDrawable) drawable).getBitmap();
        return b.getPixel(b.getWidth() / 2, b.getHeight() / 2);
    }

    static int resColour(int resId) {
        // The centre pixel is compared because the decoded resource and the drawable shown may
        // differ in size after density scaling.
        Bitmap b = BitmapFactory.decodeResource(RuntimeEnvironment.getApplication().getResources(), resId);
        return b.getPixel(b.getWidth() / 2, b.getHeight() / 2);
    }


    static View item(ViewGroup list, int position) {
        // Children are read by index, so a position matches the adapter position only while the
        // list is unscrolled.
        return list.getChildAt(position).findViewById(R.id.ivImage);
    }

    @Test
    public void filterIconsSwitchTheListAndATapPutsItOverThePhoto() throws Exception {
        EditorActivity a = open(R.id.iv_filter);
        View panel = a.filterFragment.getView();
        assertTrue(panel.isShown());
        ViewGroup icons = panel.findViewById(R.id.llIcon);
        RecyclerView list = panel.findViewById(R.id.recyclerView_filter);
        // The first icon is selected on open, so the list starts with the overlay items.
        assertEquals(a.filterFragment.overlayIds.length, list.getAdapter().getItemCount());
        // The second icon switches the same list to the textures.
        click(item(icons, 1));
        assertEquals(a.filterFragment.textureIds.length, list.getAdapter().getItemCount());
        // The selection marker moves to the tapped icon and leaves the first one.
        assertEquals(View.VISIBLE, icons.getChildAt(1).findViewById(R.id.viewSelect).getVisibility());
        assertEquals(View.GONE, icons.getChildAt(0).findViewById(R.id.viewSelect).getVisibility());
        // The third icon shows the gradients, and item 1 of that list is applied next.
        click(item(icons, 2));
        click(item(list, 1));
        // The image is loaded asynchronously, so the test waits until the layer has a drawable.
        waitFor(() -> a.bottomLayer.getDrawable() != null);
        assertEquals(resColour(a.filterFragment.gradientIds[1]), centre(a.bottomLayer.getDrawable()));
        // Item 0 clears the layer over the photo instead of loading an image.
        click(item(list, 0));
        assertNull(a.bottomLayer.getDrawable());
    }

    @Test
    public void backgroundChoiceFillsTheLayerBehindThePhoto() throws Exception {
        EditorActivity a = open(R.id.iv_background);
        View panel = a.backgroundFragment.getView();
        assertTrue(panel.isShown());
        ViewGroup list = panel.findViewById(R.id.llBackground);
        // Index 3 is the item checked against `texture_03` below.
        click(item(list, 3));
        int texture = resColour(R.drawable.texture_03);
        // Blurring and scaling shift the colour a little, so the red channel only has to come
        // within 4 of the texture's centre.
        waitFor(() -> Math.abs(Color.red(centre(a.backgroundBlurView.getDrawable())) - Color.red(texture)) < 4);
        assertEquals(Color.green(texture), Color.green(centre(a.backgroundBlurView.getDrawable())), 4);
        assertEquals(View.VISIBLE, list.getChildAt(3).findViewById(R.id.viewSelect).getVisibility());
        click(item(list, 0));
        // Item 0 shows the photo itself behind the photo, the very same `Bitmap` instance rather
        // than a copy.
        assertSame(a.mainBitmap, ((BitmapDrawable) a.backgroundBlurView.getDrawable()).getBitmap());
    }

    @Test
    public void emojiTapAddsASticker() throws Exception {
        EditorActivity a = open(R.id.iv_emoji);
        View panel = a.emojiFragment.getView();
        assertTrue(panel.isShown());
        // The child count is taken first so the new sticker's index is known.
        int before = a.canvasLayout.getChildCount();
        click(((ViewGroup) panel.findViewById(R.id.llEmoji)).getChildAt(0));
        assertEquals(before + 1, a.canvasLayout.getChildCount());
        // The sticker is appended as the last child and also becomes `activeSticker`.
        assertSame(a.activeSticker, a.canvasLayout.getChildAt(before));
        Bitmap sticker = a.activeSticker.bitmap;
        assertEquals(resColour(R.drawable.emoji_1), sticker.getPixel(sticker.getWidth() / 2, sticker.getHeight() / 2));
    }

    @Test
    public void typedTextInTheChosenColourBecomesAStickerAndEmptyTextNothing() throws Exception {
        EditorActivity a = open(R.id.iv_addtext);
        View panel = a.textFragment.getView();
        assertTrue(panel.isShown());
        int before = a.canvasLayout.getChildCount();
        // Adding with the text field still empty must leave the canvas unchanged.
        click(panel.findViewById(R.id.btnAddText));
        assertEquals(before, a.canvasLayout.getChildCount());
        // The tool button is clicked again to bring the text panel back before typing.
        click(a.findViewById(R.id.iv_addtext));
        EditText text = panel.findViewById(R.id.etText);
        text.setText("Hello");
        // The third swatch should turn the field's text the colour asserted next.
        click(((ViewGroup) panel.findViewById(R.id.colorPicker)).getChildAt(2));
        assertEquals(0xFFE53935, text.getCurrentTextColor());
        click(panel.findViewById(R.id.btnAddText));
        assertEquals(before + 1, a.canvasLayout.getChildCount());
        Bitmap sticker = a.activeSticker.bitmap;
        // Pixels that are mostly opaque, high in red and low in green are counted; more than 20
        // shows the text was drawn in the chosen colour.
        int red = 0;
        for (int x = 0; x < sticker.getWidth(); x++) {
            for (int y = 0; y < sticker.getHeight(); y++) {
                int c = sticker.getPixel(x, y);
                red += Color.alpha(c) > 200 && Color.red(c) > 180 && Color.green(c) < 100 ? 1 : 0;
            }
        }
        assertTrue(red > 20);
        // After the text is added the flipper is back on its first child.
        assertEquals(0, a.viewFlipper.getDisplayedChild());
    }
}
