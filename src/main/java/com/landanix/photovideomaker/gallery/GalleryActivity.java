package com.landanix.photovideomaker.gallery;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.AdView;
import com.landanix.photovideomaker.R;
import com.landanix.photovideomaker.system.App;
import com.landanix.photovideomaker.ui.EditorActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.AdConfig;
import unnamed.AdLoader;
import unnamed.AdRequest;
import unnamed.AlbumAdapter;
import unnamed.AlbumLoader;
import androidx.appcompat.app.AppCompatActivity;
import unnamed.Album;
import unnamed.BackgroundLoadContext;
import unnamed.BannerAdHelper;
import unnamed.BannerAdListener;
import unnamed.AdsConfig;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import unnamed.DefaultSelectionListener;
import unnamed.DisplayUtil;
import org.greenrobot.eventbus.EventBus;
import unnamed.EventMessage;
import unnamed.GalleryPhoto;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import unnamed.StartEditorFallback;
import unnamed.StartEditorWhenLoaded;
import unnamed.StoragePaths;
import org.greenrobot.eventbus.Subscribe;
import unnamed.TaskExecutor;

/**
 * 画像選択画面を表示するActivityです。
 */
public class GalleryActivity extends AppCompatActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    private static final int MAX_SELECTION_COUNT = 20;
    private static final String TAG = "GalleryActivity";
    public boolean allowEdit;

    public interface SelectionListener {
        /**
         * photoIds and orientations are index-aligned and equal in length.
         */
        void onPhotosSelected(long[] photoIds, int[] orientations, boolean allowEdit);

        void onReset();
    }

    public ProgressBar progressBar;
    public AlbumAdapter photoAdapter;
    public GridView gridView;
    public LinearLayout selectedContainer;
    public TextView headerText;
    public Button footerCountButton;
    public ImageView backButton;
    public SelectionListener selectionListener;
    public boolean showingAlbums;
    public int currentAlbumIndex;
    /**
     * Real albums come first. The last element is an extra album whose photos are the album-list
     * entries.
     */
    public List<Album> albums;
    /**
     * Both lists stay index-aligned with the children of selectedContainer. Adds and removes must
     * touch all three at the same index.
     */
    public List<Integer> selectedIds, selectedOrientations;
    public AdView bannerAd;
    public AdRequest adRequest;
    public long[] photoIds;

    public static AdRequest assignAdRequest(GalleryActivity activity, AdRequest adRequest) {
        activity.adRequest = adRequest;
        return adRequest;
    }

    public static void runLoadAlbums(GalleryActivity activity) {
        activity.loadAlbums();
    }

    public static void runStartEditor(GalleryActivity activity, ArrayList<String> photoPaths) {
        activity.startEditor(photoPaths);
    }

    public static long[] assignPhotoIds(GalleryActivity activity, long[] photoIds) {
        activity.photoIds = photoIds;
        return photoIds;
    }

    public static ProgressBar getProgressBar(GalleryActivity activity) {
        return activity.progressBar;
    }

    public static void runInitGridView(GalleryActivity activity) {
        activity.initGridView();
    }

    public static void runNotifySelection(GalleryActivity activity) {
        activity.notifySelection();
    }

    /**
     * Rounds up, so any fraction becomes a whole extra pixel. At density 2.75, 1 dp gives
     * ceil(2.75) = 3 px.
     */
    public int dpToPx(final float dp) {
        final float density = this.getResources().getDisplayMetrics().density;
        return (int) Math.ceil(density * dp);
    }

    /**
     * Identify the row and column index of provided photoId
     * @param photoId the id of photo to find
     * @return a point with index as x is position of album, y is position of photo
     */
    public Point findPhotoPosition(final long photoId) {
        // The bound size() - 1 skips the trailing album-list entry, so only real photos can match.
        // The first match wins, and null means no album holds the id.
        for (int i = 0; i < (this.albums.size() - 1); i++) {
            List<GalleryPhoto> list = this.albums.get(i).photos;
            for (int j = 0; j < list.size(); j++) {
                if (list.get(j).photoId == photoId) {
                    return new Point(i, j);
                }
            }
        }
        return null;
    }

    /**
     * Sets the current selection listener.
     * @param listener the selection listener callback
     */
    public void setSelectionListener(final SelectionListener listener) {
        this.selectionListener = listener;
    }

    /**
     * Starts the editor screen with a list of photos.
     * @param photoIds the list of photos to start editing
     */
    public final void startEditor(ArrayList<String> photoIds) {
        Intent intent = new Intent(GalleryActivity.this, EditorActivity.class);
        intent.putExtra("photo_id_list", photoIds);
        startActivity(intent);
    }

    /**
     * @param index - the album index
     * @return list of photos in 1 album
     */
    public final List<GalleryPhoto> getAlbumPhotos(int index) {
        List<GalleryPhoto> result = new ArrayList<>();
        Album currentAlbum = albums.get(index);
        List<Integer> photoIds = currentAlbum.photoIds;
        List<Integer> orientations = currentAlbum.orientations;
        for (int i = 0; i < photoIds.size(); i++) {
            //Get image uri.
            Uri uri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, Integer.toString(photoIds.get(i)));

            // The display name and text are left empty and the item is not marked as an album
            // entry, unlike the album-list entries built in loadAlbums.
            result.add(new GalleryPhoto(this, "", "", false, photoIds.get(i), orientations.get(i), uri));
        }
        return result;
    }

    /**
     * Load the banner ad in the GalleryActivity
     */
    public final void loadBannerAd() {
        if (AdsConfig.isEnabled()) {
            AdConfig config = App.getInstance().getSettings();
            //Check ads disabled list.
            String disableKey = "[" + config.getBannerId() + "]";
            if (!config.getDisableId().contains(disableKey)) {
                LinearLayout bannerLayout = findViewById(R.id.layoutBannerAds);
                bannerAd = BannerAdHelper.load(this, bannerLayout, "",
                        new BannerAdListener(this, config, bannerLayout));
            }
        }
    }

    public final void notifySelection() {
        // Both folders are prepared before the editor start task is queued.
        StoragePaths.prepareFolder(StoragePaths.getTempFolder());

        ArrayList<String> photoPaths = new ArrayList<>();
        // A null or empty id array yields an empty path list. Ids with no resolvable path are
        // dropped, so the list can be shorter than the ids.
        if (photoIds != null && photoIds.length > 0) {
            for (long id : photoIds) {
                String imagePath = StoragePaths.getPath(this, Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, Long.toString(id)));
                if (imagePath != null) {
                    Log.d(TAG, "----> path: " + imagePath);
                    photoPaths.add(imagePath);
                }
            }
        }
        StoragePaths.prepareFolder(StoragePaths.getOutputFolder());

        // The editor start goes through BackgroundLoadContext when it reports ready, otherwise
        // through TaskExecutor.
        if (BackgroundLoadContext.getInstance().isReady()) {
            BackgroundLoadContext.getInstance().execute(new StartEditorWhenLoaded(this, photoPaths));
        } else {
            TaskExecutor.getInstance().execute(new StartEditorFallback(this, photoPaths));
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onClick(final View view) {
        switch (view.getId()) {
            case R.id.button_footer_count:
                confirmSelection();
                break;
            case R.id.imageView_delete:
                // The delete icon sits two levels below its footer item, and the footer item is a
                // direct child of selectedContainer.
                View footerItem = (View) view.getParent().getParent();
                int index = ((ViewGroup) footerItem.getParent()).indexOfChild(footerItem);
                selectedContainer.removeView(footerItem);
                // Update the image count on footer button
                this.footerCountButton.setText("" + this.selectedContainer.getChildCount());
                // Update photo's selected count
                int photoId = this.selectedIds.remove(index);
                this.selectedOrientations.remove(index);
                Point p = findPhotoPosition(photoId);
                if (p != null) {
                    this.albums.get(p.x).photos.get(p.y).selectedCount--;
                    int selectedCount = this.albums.get(p.x).photos.get(p.y).selectedCount;
                    // Only update the GridView if deleted item is in the currently displayed album
                    if (this.albums.get(p.x).photos == this.photoAdapter.photos) {
                        // Only update if is visible in GridView
                        int firstVisible = gridView.getFirstVisiblePosition();
                        int lastVisible = gridView.getLastVisiblePosition();
                        // Grid children are only the visible rows, so the child index is the
                        // position minus the first visible position. Off-screen items are skipped
                        // and pick up the new count when they are next bound.
                        if (firstVisible <= p.y && p.y <= lastVisible && gridView.getChildAt(p.y - firstVisible) != null) {
                            TextView overlay = gridView.getChildAt(p.y - firstVisible).findViewById(R.id.textViewSelectedItemCount);
                            overlay.setText(String.valueOf(selectedCount));
                            if (selectedCount <= 0 && overlay.getVisibility() == View.VISIBLE) {
                                overlay.setVisibility(View.INVISIBLE);
                            }
                        }
                    }
                }
                break;
            case R.id.imageBack:
                onBackPressed();
                break;
        }
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_gallery);
        this.selectedContainer = findViewById(R.id.selected_image_linear);
        this.headerText = findViewById(R.id.textView_header);
        this.footerCountButton = findViewById(R.id.button_footer_count);
        this.footerCountButton.setOnClickListener(this);
        this.progressBar = findViewById(R.id.progressBar);
        this.backButton = findViewById(R.id.imageBack);
        this.backButton.setOnClickListener(this);
        // Selection lists and mode flags are set before album loading starts on another thread.
        this.initFields();
        EventBus.getDefault().register(this);
        this.loadBannerAd();
        this.loadAlbumsAsync();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        BannerAdHelper.destroy(bannerAd);
        AdLoader.destroy(adRequest);
        // Pairs with the register call in onCreate, so events stop reaching a destroyed screen.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onBackPressed() {
        // From the album list, the listener (set once the albums have loaded) is reset and the
        // screen closes. From inside an album, back only returns to the album list.
        if (this.showingAlbums) {
            if (this.selectionListener != null) {
                this.selectionListener.onReset();
            }
            super.onBackPressed();
        } else {
            // Going back shows the trailing album-list entry again, so grid positions once more
            // index albums rather than photos.
            this.photoAdapter.photos = this.albums.get(this.albums.size() - 1).photos;
            this.photoAdapter.notifyDataSetChanged();
            this.gridView.smoothScrollToPosition(0);
            this.showingAlbums = true;
            this.headerText.setText(getString(R.string.gallery_select_an_album));
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onItemClick(final AdapterView<?> adapterView, final View view, final int position, final long id) {
        if (this.showingAlbums) {
            // In album mode, the position is an album-list entry, and those entries share the order
            // of albums.
            this.photoAdapter.photos = this.albums.get(position).photos;
            this.photoAdapter.notifyDataSetChanged();
            this.gridView.smoothScrollToPosition(0);
            this.showingAlbums = false;
            this.currentAlbumIndex = position;
            this.headerText.setText(this.albums.get(position).name);
        } else {
            // The cap counts footer items, which match selectedIds one to one, so at most 20
            // entries can be passed on.
            if (this.selectedContainer.getChildCount() >= MAX_SELECTION_COUNT) {
                Toast t = Toast.makeText(this, String.format(getString(R.string.gallery_no_more), MAX_SELECTION_COUNT), Toast.LENGTH_SHORT);
                t.setGravity(Gravity.CENTER, t.getXOffset() / 2, t.getYOffset() / 2);
                t.show();
                return;
            }
            // Inflate footer item
            LayoutInflater inflater = LayoutInflater.from(this);
            View footerItem = inflater.inflate(R.layout.gallery_footer_item, null);
            // Register delete event
            ImageView deleteButton = footerItem.findViewById(R.id.imageView_delete);
            deleteButton.setOnClickListener(this);
            // Get footer item's imageview view
            ImageView photoImageView = footerItem.findViewById(R.id.imageView);
            // Record selected photo's id
            int photoId = this.albums.get(this.currentAlbumIndex).photoIds.get(position);
            this.selectedIds.add(photoId);
            this.selectedOrientations.add(this.albums.get(this.currentAlbumIndex).orientations.get(position));
            String imagePath = StoragePaths.getPath(this, Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, Long.toString(photoId)));
            RequestBuilder<Drawable> requestBuilder = Glide.with(this).load(imagePath);
            requestBuilder.apply(
                    new RequestOptions()
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
            );
            requestBuilder.into(photoImageView);
            // Put footer item into container
            this.selectedContainer.addView(footerItem);
            // Update the image count on footer button
            this.footerCountButton.setText("" + this.selectedContainer.getChildCount());
            // Update photo's selected count
            this.photoAdapter.photos.get(position).selectedCount++;
            TextView countText = view.findViewById(R.id.textViewSelectedItemCount);
            countText.setText("" + this.photoAdapter.photos.get(position).selectedCount);
            if (countText.getVisibility() == View.INVISIBLE) {
                countText.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Apply message event received.
     * @param event the event message
     */
    @Subscribe
    public void onMessageEvent(EventMessage event) {
        String message = event.message;
        // Only the DISABLE_ADS message is handled, and all other messages are ignored.
        if (message.equals("DISABLE_ADS")) {
            this.removeAds();
        }
    }

    /**
     * Initialize the fields used by GalleryActivity.
     */
    public void initFields() {
        this.showingAlbums = true;
        this.allowEdit = false;
        this.selectedIds = new ArrayList<>();
        this.selectedOrientations = new ArrayList<>();
    }

    /**
     * Initiate loading the list of albums and photos asynchronously.
     */
    public final void loadAlbumsAsync() {
        // The progress bar is shown before the loader thread starts.
        this.progressBar.setVisibility(View.VISIBLE);
        new Thread(new AlbumLoader(this)).start();
    }

    /**
     * Query the list of photo albums and photos.
     * Each album keeps its photo ids and orientations in the same order. The first photo of an album serves
     * as the album cover.
     *
     * select the necessary column data required by Media and sort in descending order according to the last
     * modification time
     */
    public final void loadAlbums() {
        this.albums = new ArrayList<>();
        List<Integer> buckets = new ArrayList<>();
        // The selection closes the WHERE clause and appends a GROUP BY clause
        Cursor result = this.getContentResolver().
                query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Images.ImageColumns._ID,
                        MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME, MediaStore.Images.ImageColumns.BUCKET_ID,
                        MediaStore.Images.ImageColumns._ID, MediaStore.Images.ImageColumns.ORIENTATION}, "1) GROUP BY 1,(2",
                        null, MediaStore.Images.ImageColumns.DATE_MODIFIED + " DESC");
        Album currentAlbum;
        if (result != null) {
            // Read all the data from the cursor
            int nameIndex = result.getColumnIndex(MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME);
            int bucketIdIndex = result.getColumnIndex(MediaStore.Images.ImageColumns.BUCKET_ID);
            int idIndex = result.getColumnIndex(MediaStore.Images.ImageColumns._ID);
            int orientationIndex = result.getColumnIndex(MediaStore.Images.ImageColumns.ORIENTATION);
            int bucketKey;
            while (result.moveToNext()) {
                // A fresh Album is built for every row. When the bucket is already known, it is
                // dropped and replaced by the stored album, so the orientation at the end of the
                // loop goes to the right album.
                currentAlbum = new Album();
                // Get album's bucket id
                currentAlbum.bucketId = bucketKey = result.getInt(bucketIdIndex);
                // Get album's cover uri
                int id = result.getInt(idIndex);
                currentAlbum.coverUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, Integer.toString(id));
                // If this bucket exists
                if (buckets.contains(bucketKey)) {
                    // Add this item to photoIds
                    currentAlbum = this.albums.get(buckets.indexOf(currentAlbum.bucketId));
                    id = result.getInt(idIndex);
                    currentAlbum.photoIds.add(id);
                } else {
                    String bucketName = result.getString(nameIndex);
                    // Or else, create a new bucket
                    buckets.add(bucketKey);
                    // Album's name
                    currentAlbum.name = bucketName;
                    // Get the id of this album's cover
                    currentAlbum.coverPhotoId = result.getInt(idIndex);
                    // Add this item to photoIds
                    currentAlbum.photoIds.add(currentAlbum.coverPhotoId);
                    // Add this album to albums set
                    this.albums.add(currentAlbum);
                }
                // Add this photo orientation to photoOrientations
                currentAlbum.orientations.add(result.getInt(orientationIndex));
            }
            // Read albums into GalleryPhoto List
            List<GalleryPhoto> tempPhotos = new ArrayList<>();
            for (int i = 0; i < this.albums.size(); i++) {
                // Initialize a GaleryPhoto for every albums
                GalleryPhoto photo = new GalleryPhoto(this, this.albums.get(i).name, "" + this.albums.get(i).photoIds.size(),
                        true, this.albums.get(i).coverPhotoId, this.albums.get(i).orientations.get(0));
                photo.thumbnailUri = this.albums.get(i).coverUri;
                // Add this GalleryPhoto to tempPhotos
                tempPhotos.add(photo);
            }
            // Append an extra album that holds the entries of the album list
            this.albums.add(new Album());
            // Store the album entries in the newly created album
            this.albums.get(this.albums.size() - 1).photos = tempPhotos;
            // Read data for albums into Gallery Photo
            for (int i = 0; i < this.albums.size() - 1; i++) {
                this.albums.get(i).photos = this.getAlbumPhotos(i);
            }
            result.close();
        }
    }

    /**
     * Pass selected photo ids list to the caller.
     */
    public void confirmSelection() {
        int len = this.selectedIds.size();
        if (len == 0) {
            Toast t = Toast.makeText(this, getString(R.string.gallery_select_one), Toast.LENGTH_SHORT);
            t.setGravity(Gravity.CENTER, t.getXOffset() / 2, t.getYOffset() / 2);
            t.show();
        } else {
            // Convert List<Integer> to a long array
            long[] photoIdArray = new long[len];
            // Both arrays keep the selection order and have the same length, so index k of each
            // describes the same pick.
            for (int i = 0; i < len; i++) {
                photoIdArray[i] = this.selectedIds.get(i);
            }
            int[] orientationsArray = new int[len];
            for (int i = 0; i < len; i++) {
                orientationsArray[i] = this.selectedOrientations.get(i);
            }
            this.selectionListener.onPhotosSelected(photoIdArray, orientationsArray, allowEdit);
        }
    }

    /**
     * Assign Grid View's adapter and register event for Grid View.
     */
    public final void initGridView() {
        this.gridView = findViewById(R.id.gridView);
        // Three columns separated by four 1 dp gaps. For example, a 1080 px screen at density 3
        // gives (1080 - 3 * 4) / 3 = 356 px per item.
        int itemWidth = (DisplayUtil.screenWidth - this.dpToPx(1) * 4) / 3;
        this.photoAdapter = new AlbumAdapter(this, this.albums.get(this.albums.size() - 1).photos, itemWidth);
        this.gridView.setAdapter(this.photoAdapter);
        this.gridView.setOnItemClickListener(this);
        this.setSelectionListener(createSelectionListener());
    }

    public SelectionListener createSelectionListener() {
        return new DefaultSelectionListener(this);
    }

    public final void removeAds() {

    }
}
