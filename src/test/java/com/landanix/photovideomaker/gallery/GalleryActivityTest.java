/*
 * Runs Robolectric tests of the photo gallery screen against an in-memory media store. The nested
 * provider is registered under the MediaStore authority and serves an SQLite images table, which
 * setUp fills with five PNG files split between two albums. Each test builds the activity with
 * open() and waits for the album list with waitLoaded(). It then taps grid cells with tap() and
 * reads the badges and the footer count to check album browsing, picking and removing, the
 * 20-photo limit, and the paths handed to the editor. The static db and gate fields are shared by
 * the provider and the tests, so setUp recreates both for each test.
 */
package com.landanix.photovideomaker.gallery;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import com.landanix.photovideomaker.R;
import com.landanix.photovideomaker.ui.EditorActivity;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import unnamed.DisplayUtil;

@RunWith(RobolectricTestRunner.class)
public class GalleryActivityTest {
    /** The host's media store: an images table with the photos the test wrote. */
    public static class Media extends ContentProvider {
        /**
         * Static because setupContentProvider builds the provider from its class, so the test has
         * no constructor to hand the database through.
         */
        static SQLiteDatabase db;
        /**
         * When non-null, every images query waits here until the latch is counted down. A test
         * uses this to hold the album load so the loading state can be observed. When it is null,
         * queries run at once.
         */
        static CountDownLatch gate;

        @Override public boolean onCreate() { return true; }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            if (!uri.getPath().startsWith("/external/images/media")) return null;
            // Blocks the calling thread, not the test thread. The interruption is rethrown
            // unchecked because query cannot declare a checked exception.
            try { if (gate != null) gate.await(); } catch (InterruptedException e) { throw new RuntimeException(e); }
            SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
            qb.setTables("images");
            // A URI ending in an id narrows the result to that row: .../media/3 adds _id=3. The
            // bare collection URI, whose last segment is "media", returns every row.
            if (!uri.getLastPathSegment().equals("media")) qb.appendWhere("_id=" + uri.getLastPathSegment());
            // The caller's projection, selection, arguments and sort order pass straight through,
            // with no grouping.
            return qb.query(db, projection, selection, args, null, null, sort);
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) {
            // Looks up the row's _data path through query, so opening a file also waits on gate.
            // It then reads the PNG that setUp wrote to disk.
            try (Cursor c = query(uri, new String[]{"_data"}, null, null, null)) {
                // If the id matches no row, reading column 0 throws, and the catch below surfaces
                // that as a RuntimeException.
                c.moveToFirst();
                return ParcelFileDescriptor.open(new File(c.getString(0)), ParcelFileDescriptor.MODE_READ_ONLY);
            } catch (Exception e) { throw new RuntimeException(e); }
        }

        /**
         * Every URI reports PNG, matching the files setUp writes.
         */
        @Override public String getType(Uri uri) { return "image/png"; }
        /**
         * Writes are accepted and ignored, so the table stays exactly as setUp built it.
         */
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    /**
     * paths[i] is the file of row id i + 1, so paths[3] belongs to photo 4. The editor test
     * compares its extras against these.
     */
    String[] paths = new String[5];
    GalleryActivity activity;

    @Before
    public void setUp() throws Exception {
        // A null path gives a fresh in-memory database for each test, which tearDown closes.
        Media.db = SQLiteDatabase.create(null);
        // Only the columns the provider is asked for. Every row gets orientation 0.
        Media.db.execSQL("CREATE TABLE images (_id INTEGER PRIMARY KEY, bucket_display_name TEXT, bucket_id INTEGER,"
                + " orientation INTEGER, date_modified INTEGER, _data TEXT)");
        File dir = java.nio.file.Files.createTempDirectory("photos").toFile();
        // One distinct colour per photo, so each file differs from the others.
        Color[] colors = {Color.RED, Color.ORANGE, Color.YELLOW, Color.BLUE, Color.CYAN};
        for (int i = 0; i < 5; i++) { // ids 1-3: Camera (newest first: 3), ids 4-5: Downloads
            BufferedImage image = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
            java.awt.Graphics g = image.getGraphics();
            g.setColor(colors[i]);
            g.fillRect(0, 0, 64, 48);
            paths[i] = new File(dir, "p" + (i + 1) + ".png").getPath();
            ImageIO.write(image, "png", new File(paths[i]));
            // Worked values: ids 1-3 get date_modified 100, 101 and 102 with bucket_id 11; ids 4-5
            // get 13 and 14 with bucket_id 22. Within each album the higher id is the newer photo.
            Media.db.execSQL("INSERT INTO images VALUES (?,?,?,0,?,?)", new Object[]{i + 1, i < 3 ? "Camera" : "Downloads",
                    i < 3 ? 11 : 22, i < 3 ? 100 + i : 10 + i, paths[i]});
        }
        // The latch is static and would outlive a test, so it is cleared before the next activity
        // queries.
        Media.gate = null;
        // Registered after the table is filled, so the activity's first query already sees all
        // five rows.
        Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
    }

    @After
    public void tearDown() {
        // Closing drops the in-memory database along with its rows.
        Media.db.close();
    }

    /**
     * Initialises DisplayUtil on the instance before it is created, then runs the full setup
     * lifecycle and stores the activity in the field the helpers read.
     */
    void open() {
        ActivityController<GalleryActivity> controller = Robolectric.buildActivity(GalleryActivity.class);
        DisplayUtil.init(controller.get()); // MainActivity does this before "Make video" opens the gallery
        activity = controller.setup().get();
    }

    void waitLoaded() throws InterruptedException {
        // Polls up to 500 times at 10 ms each, about 5 s, while the progress bar shows. Each pass
        // idles the main looper so that posted load results are delivered.
        for (int i = 0; i < 500 && activity.progressBar.getVisibility() == View.VISIBLE; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Extra looper time lets the grid lay out its cells before a test reads them.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
    }

    void tap(int position) {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        // getChildAt indexes only visible children, so the first visible position is subtracted.
        // With first visible 0, position 1 maps to child 1. The position doubles as the item id.
        View cell = activity.gridView.getChildAt(position - activity.gridView.getFirstVisiblePosition());
        activity.gridView.performItemClick(cell, position, position);
    }

    String badge(int position) {
        // Indexes children directly by position, so it expects an unscrolled grid. A hidden badge
        // is returned as an empty string, which the tests read as "not picked".
        TextView t = activity.gridView.getChildAt(position).findViewById(R.id.textViewSelectedItemCount);
        return t.getVisibility() == View.VISIBLE ? t.getText().toString() : "";
    }

    String footer() {
        return ((TextView) activity.findViewById(R.id.button_footer_count)).getText().toString();
    }

    @Test
    public void opensOnAlbumListWithCoverAndCount() throws Exception {
        // Holds the album query so the test can see the progress bar while loading.
        Media.gate = new CountDownLatch(1);
        open();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.progressBar).getVisibility());
        activity.onBackPressed(); // back while the albums load closes the screen
        assertTrue(activity.isFinishing());
        // Releases the query only after back has been pressed, then waits for the list to fill
        // anyway.
        Media.gate.countDown();
        waitLoaded();
        assertEquals(View.GONE, activity.findViewById(R.id.progressBar).getVisibility());
        // Two albums from two bucket names, with counts 3 and 2 from the five rows.
        assertEquals(2, activity.gridView.getCount());
        View camera = activity.gridView.getChildAt(0), downloads = activity.gridView.getChildAt(1);
        assertEquals("Camera", ((TextView) camera.findViewById(R.id.textViewAlbumName)).getText().toString());
        assertEquals("3", ((TextView) camera.findViewById(R.id.textViewAlbumCount)).getText().toString());
        assertEquals("Downloads", ((TextView) downloads.findViewById(R.id.textViewAlbumName)).getText().toString());
        assertEquals("2", ((TextView) downloads.findViewById(R.id.textViewAlbumCount)).getText().toString());
        // The first photo listed is id 3, the newest in the Camera album by date_modified (102).
        assertEquals(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "3"), activity.photoAdapter.photos.get(0).thumbnailUri);
    }

    @Test
    public void picksAndRemovesPhotosAndGoesBack() throws Exception {
        open();
        waitLoaded();
        // Opens the Camera album, whose positions 0, 1 and 2 hold photos 3, 2 and 1.
        tap(0);
        assertEquals("Camera", ((TextView) activity.findViewById(R.id.textView_header)).getText().toString());
        assertEquals(3, activity.gridView.getCount());
        // The same photo may be picked more than once; its badge counts the picks, so after two
        // taps it reads 2.
        tap(1);
        tap(1);
        tap(0);
        assertEquals("3", footer());
        assertEquals(3, activity.selectedContainer.getChildCount());
        assertEquals("2", badge(1));
        assertEquals("1", badge(0));
        // Removes the first entry in the selection strip, which is the first pick at position 1,
        // so that badge drops from 2 to 1.
        activity.selectedContainer.getChildAt(0).findViewById(R.id.imageView_delete).performClick();
        assertEquals("2", footer());
        assertEquals("1", badge(1));
        activity.findViewById(R.id.imageView_delete).performClick(); // the second pick of photo 1
        assertEquals("", badge(1));
        assertEquals("1", badge(0));
        // The first back returns from an album's photos to the album list without finishing; the
        // second one finishes.
        activity.findViewById(R.id.imageBack).performClick();
        assertEquals(activity.getString(R.string.gallery_select_an_album),
                ((TextView) activity.findViewById(R.id.textView_header)).getText().toString());
        assertEquals(2, activity.gridView.getCount());
        assertFalse(activity.isFinishing());
        activity.findViewById(R.id.imageBack).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void twentyFirstPickShowsNoMore() throws Exception {
        open();
        waitLoaded();
        // Opens Downloads, then taps one photo 21 times. The 21st tap is refused: footer and badge
        // stay at 20 and a toast explains the limit.
        tap(1);
        for (int i = 0; i < 21; i++) tap(0);
        assertEquals("20", footer());
        assertEquals("20", badge(0));
        assertEquals("You can select up to 20 photos", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void footerButtonOpensEditorWithPathsInPickOrder() throws Exception {
        open();
        waitLoaded();
        // With nothing picked, the footer button only shows a toast and starts no screen.
        activity.findViewById(R.id.button_footer_count).performClick();
        assertEquals(activity.getString(R.string.gallery_select_one), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
        tap(1);   // Downloads: photo 5, photo 4
        tap(1);   // photo 4
        // Going back to the album list keeps the picks, so the selection can span both albums.
        activity.onBackPressed();
        tap(0);   // Camera: photo 3, 2, 1
        tap(2);   // photo 1
        tap(0);   // photo 3
        activity.findViewById(R.id.button_footer_count).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(EditorActivity.class.getName(), started.getComponent().getClassName());
        // The extras follow pick order, not album or id order. Photo 4, photo 1 and photo 3 map to
        // paths[3], paths[0] and paths[2].
        assertEquals(Arrays.asList(paths[3], paths[0], paths[2]), started.getStringArrayListExtra("photo_id_list"));
    }
}
