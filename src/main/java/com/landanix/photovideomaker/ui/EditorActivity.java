/*
 * Edits the photos passed in the launching intent one at a time, then opens DurationActivity after
 * the last one is saved. Each photo is loaded into a new square frame view on canvasLayout. The
 * user can crop, flip and rotate it, blur the background, pick a background, border, emoji or text
 * stickers, and then render mainLayout to a JPEG. showCurrentImage and saveCurrentImage share
 * currentIndex to step through filePaths. Tool buttons switch ViewFlipper panels, and each panel's
 * fragment loads its data the first time it is shown. The static accessors at the end let the
 * helper listener and target classes read and set the activity's state.
 */
package com.landanix.photovideomaker.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.facebook.ads.AdView;
import com.landanix.photovideomaker.DurationActivity;
import com.landanix.photovideomaker.R;
import com.landanix.photovideomaker.widget.CropperView;

import java.util.ArrayList;

import unnamed.AdLoader;
import unnamed.AdUnit;
import unnamed.AdsConfig;
import unnamed.BackgroundFragment;
import unnamed.BackgroundImageTarget;
import unnamed.BannerAdHelper;
import unnamed.BannerAdListener;
import unnamed.BaseActivity;
import unnamed.BitmapUtils;
import unnamed.BlurSeekBarListener;
import unnamed.BlurBackgroundTarget;
import unnamed.BlurHelper;
import unnamed.BorderAdapter;
import unnamed.BorderSelectListener;
import unnamed.DisplayUtil;
import unnamed.EmojiFragment;
import unnamed.EditorView;
import unnamed.EventMessage;
import unnamed.ExitCancelListener;
import unnamed.ExitConfirmListener;
import unnamed.FilterFragment;
import unnamed.GestureCallbackListener;
import unnamed.LoadImageTask;
import unnamed.Logger;
import unnamed.FallbackBannerAd;
import unnamed.StickerClickListener;
import unnamed.StickerView;
import unnamed.StoragePaths;
import unnamed.TextStickerListener;
import unnamed.ViewBitmapPair;
import unnamed.ViewUtils;

public class EditorActivity extends BaseActivity implements View.OnClickListener {
    public static final String TAG = "EditorActivity";
    public FilterFragment filterFragment;
    /**
     * mainBitmap is the bitmap that flip and rotate replace and push to cropperView. blurBitmap is
     * the source that applyBlur blurs into backgroundBlurView.
     */
    public Bitmap mainBitmap, blurBitmap;
    /**
     * Holds at most one sticker in edit mode. setActiveStickerView takes the previous one out of
     * edit mode before switching.
     */
    public StickerView activeSticker;
    public BackgroundFragment backgroundFragment;
    public EmojiFragment emojiFragment;
    public RecyclerView borderRecycler;
    public LinearLayout saveLayout;
    public RelativeLayout canvasLayout;
    public AdUnit adUnit;
    /**
     * Points to the frame view most recently added by loadImage. showCurrentImage blanks it before
     * the next photo gets its own new view.
     */
    public ImageView bottomLayer, currentFrameView;
    public EditorView textFragment;
    public ImageView backButton, backgroundBlurView;
    public SeekBar blurSeekBar;
    /**
     * Filled lazily by selectToolButton, in the same index order that onClick passes (0 blur
     * through 6 tools).
     */
    public View[] toolButtons;
    public TextView frameCountText;
    public int[] borderResIds;
    public String imagePath;

    public ArrayList<String> filePaths = new ArrayList<>();
    public String currentFilePath = "";
    /**
     * Set first to the planned output path, then replaced by the path that BitmapUtils.saveBitmap
     * returns.
     */
    public String savePath = "";

    public RelativeLayout mainLayout;
    /**
     * Always one past the index of the photo on screen, because showCurrentImage reads filePaths
     * before incrementing. After the first photo is shown it is 1.
     */
    public int currentIndex = 0;
    public ViewFlipper viewFlipper;
    public CropperView cropperView;

    /**
     * Copies each path from the "photo_id_list" extra into filePaths and shows the first one.
     * Without an intent, the activity finishes. It must run after initViews, because
     * showCurrentImage writes to frameCountText and canvasLayout.
     */
    public final void loadIntentPaths() {
        Intent intent = getIntent();
        if (intent != null) {
            ArrayList<String> imageLists = intent.getStringArrayListExtra("photo_id_list");
            for (int index = 0; index < imageLists.size(); index++) {
                filePaths.add(imageLists.get(index));
            }
            if (filePaths != null) {
                showCurrentImage();
                return;
            }
        }
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both banner objects are destroyed here. Either field may still be null if ads were
        // disabled or no fallback banner was set.
        BannerAdHelper.destroy(this.bannerAdView);
        AdLoader.destroy(this.fallbackBannerAd);
    }

    /**
     * Shows the progress bar and starts LoadImageTask for the path. Each call also stacks a new
     * screen-width square ImageView onto canvasLayout, on top of the views already there.
     */
    public final void loadImage(String path) {
        this.imagePath = path;
        // The progress bar is only made visible here. Hiding it is left to whatever LoadImageTask
        // calls when it finishes.
        findViewById(R.id.progressBar).setVisibility(View.VISIBLE);
        executeTask(new LoadImageTask(this, path));
        this.currentFrameView = ViewUtils.createImageView(this,
                0, 0, DisplayUtil.screenWidth, DisplayUtil.screenWidth);
        this.canvasLayout.addView(this.currentFrameView);
    }

    // Renders the edited frame to a file, then moves on to the next image or to the duration screen.
    public final void saveCurrentImage() {
        // startSyncTask and startBackgroundTask bracket the render-and-save work below.
        startSyncTask();
        StringBuilder sb = new StringBuilder();
        // The name is the zero-based index of the photo being saved, prefixed with a dot. With
        // currentIndex 1, the first photo is written as "<outputDir>/.0.jpg".
        sb.append(StoragePaths.getOutputDir());
        sb.append("/.");
        sb.append(this.currentIndex - 1);
        sb.append(".jpg");
        this.savePath = sb.toString();
        Logger.debug("filePathSave: " + this.savePath);

        // The active sticker leaves edit mode before mainLayout is drawn, so the capture shows it
        // in its non-edit state.
        if (this.activeSticker != null) {
            this.activeSticker.setInEdit(false);
        }
        // The width comes from canvasLayout and the height from mainLayout. initViews sizes
        // mainLayout to screenWidth in both dimensions.
        Bitmap viewBitmap = Bitmap.createBitmap(
                this.canvasLayout.getWidth(), this.mainLayout.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(viewBitmap);
        this.mainLayout.draw(canvas);
        String savedImagePath = BitmapUtils.saveBitmap(this.savePath, viewBitmap);
        this.savePath = savedImagePath;
        scanMediaFile(savedImagePath);
        startBackgroundTask();
        // With three paths, saving the third photo happens at currentIndex 3, which equals the
        // size. That opens DurationActivity. Any earlier save advances to the next photo instead.
        if (this.currentIndex == this.filePaths.size()) {
            startActivity(new Intent(this, DurationActivity.class));
        } else {
            showCurrentImage();
        }
    }


    /**
     * Reads the path at currentIndex and then increments it, so the counter text is one-based. For
     * the first of three photos, it shows "1/3" and leaves currentIndex at 1.
     */
    public final void showCurrentImage() {
        currentFilePath = this.filePaths.get(currentIndex);

        Logger.debug("" + currentIndex + ". filePathNew: " + currentFilePath);
        // The previous frame view is cleared to a blank drawable before loadImage adds a fresh
        // view for the new photo.
        if (this.currentFrameView != null) {
            this.currentFrameView.setImageResource(R.drawable.blank_bg);
        }
        if (this.currentFilePath != null) {
            loadImage(this.currentFilePath);
        }
        this.currentIndex++;
        this.frameCountText.setText(this.currentIndex + "/" + this.filePaths.size());
    }


    public final void resetCropper() {
        this.cropperView.zoomOut();
    }

    public final void zoomInCropper() {
        this.cropperView.zoomIn();
    }

    /**
     * The flip and rotate methods all replace mainBitmap with the transformed copy and push it to
     * cropperView. Each one does nothing until a bitmap has been set.
     */
    public final void flipHorizontal() {
        if (this.mainBitmap != null) {
            this.mainBitmap = BitmapUtils.flipHorizontal(this.mainBitmap);
            this.cropperView.setImageBitmap(this.mainBitmap);
        }
    }

    public final void flipVertical() {
        if (this.mainBitmap != null) {
            this.mainBitmap = BitmapUtils.flipVertical(this.mainBitmap);
            this.cropperView.setImageBitmap(this.mainBitmap);
        }
    }

    public final void rotateLeft() {
        if (this.mainBitmap != null) {
            // Negative degrees turn the bitmap left and positive degrees turn it right, in
            // 90-degree steps.
            this.mainBitmap = BitmapUtils.rotate(this.mainBitmap, -90.0f);
            this.cropperView.setImageBitmap(mainBitmap);
        }
    }

    public final void rotateRight() {
        if (this.mainBitmap != null) {
            this.mainBitmap = BitmapUtils.rotate(this.mainBitmap, 90.0f);
            this.cropperView.setImageBitmap(mainBitmap);
        }
    }

    // Turns the typed text into a bitmap and places it on the canvas as a sticker.
    public void addTextSticker(EditText et) {
        // Empty text adds nothing. Otherwise the EditText loses its background, cursor, selection,
        // error and composing state before it is drawn, so the bitmap holds only the rendered
        // text.
        if (et.getText().toString().length() != 0) {
            et.setBackgroundColor(getResources().getColor(R.color.app_tranparent));
            et.setCursorVisible(false);
            et.setSelectAllOnFocus(false);
            et.setError(null);
            et.setSelected(false);
            et.clearComposingText();
            Bitmap bitmap = Bitmap.createBitmap(
                    et.getWidth(), et.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            // Laying the view out at the origin with its own size makes draw() land inside the
            // bitmap, whatever its position on screen.
            et.layout(0, 0, et.getWidth(), et.getHeight());
            et.draw(canvas);
            StickerView textSticker = new StickerView(this, false);
            textSticker.setBitmap(BitmapUtils.resizeBitmap(bitmap, 1), ViewUtils.getStickerSize(this));
            final RelativeLayout.LayoutParams lParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            this.canvasLayout.addView(textSticker, lParams);
            // The pair keeps the sticker together with the bitmap captured above.
            // TextStickerListener receives it with the same layout params used to add the sticker.
            final ViewBitmapPair viewBitmapPair = new ViewBitmapPair(textSticker, bitmap);
            // The new sticker becomes the only one in edit mode before its listener is attached.
            setActiveStickerView(textSticker);
            textSticker.setOperationListener(new TextStickerListener(this, viewBitmapPair, lParams));
        }
    }


    public final void setActiveStickerView(StickerView view) {
        if (activeSticker != null) {
            activeSticker.setInEdit(false);
        }
        activeSticker = view;
        view.setInEdit(true);
    }

    /**
     * Adds a drawable resource as a full-size sticker and makes it the active one. If setting the
     * image or adding the view throws, the error is logged and the sticker is not selected.
     */
    public void addSticker(int resId) {
        final StickerView stickerView = new StickerView(this);
        try {
            stickerView.setImageResource(resId);

            stickerView.setOperationListener(new StickerClickListener(this, stickerView));
            RelativeLayout.LayoutParams rlParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            canvasLayout.addView(stickerView, rlParams);
            setActiveStickerView(stickerView);
        } catch (Exception e) {
            Logger.error(TAG, "-- error resize bitmap  in addStickerView function");
        }
    }


    /**
     * Passes blurBitmap and the progress value to BlurHelper and shows that same bitmap object,
     * ignoring any return value. It then decodes imagePath again at screen width, so the next call
     * blurs a fresh copy and not the one on screen. A null blurBitmap makes this a no-op.
     */
    public final void applyBlur(int progress) {
        if (this.blurBitmap != null) {
            BlurHelper.getInstance().blur(this.blurBitmap, progress);
            this.backgroundBlurView.setImageBitmap(this.blurBitmap);
            this.blurBitmap = BitmapUtils.decodeSampled(this.imagePath, DisplayUtil.screenWidth);
        }
    }


    /**
     * Runs the same blur, display and reload steps as applyBlur. It then calls applyBlur(25) on
     * the reloaded copy, so the view ends up showing a strength-25 blur whatever the progress
     * value was.
     */
    public void applyBlurAndReload(int progress) {
        if (this.blurBitmap != null) {
            BlurHelper.getInstance().blur(this.blurBitmap, progress);
            this.backgroundBlurView.setImageBitmap(this.blurBitmap);
            this.blurBitmap = BitmapUtils.decodeSampled(this.imagePath, DisplayUtil.screenWidth);
            applyBlur(25);
        }
    }

    // Highlights the tool button at the given index; a negative index clears the selection.
    public final void selectToolButton(int index) {
        // The seven buttons are looked up only on the first call. An index above 6 throws, and any
        // negative index only clears the selection.
        if (toolButtons == null) {
            toolButtons = new View[7];
            toolButtons[0] = findViewById(R.id.iv_blur);
            toolButtons[1] = findViewById(R.id.iv_filter);
            toolButtons[2] = findViewById(R.id.iv_background);
            toolButtons[3] = findViewById(R.id.iv_border);
            toolButtons[4] = findViewById(R.id.iv_emoji);
            toolButtons[5] = findViewById(R.id.iv_addtext);
            toolButtons[6] = findViewById(R.id.iv_tools);
        }
        for (int i = 0; i < toolButtons.length; i++) {
            this.toolButtons[i].setSelected(false);
        }
        if (index >= 0) {
            toolButtons[index].setSelected(true);
        }
    }

    public void initViews() {
        this.saveLayout = findViewById(R.id.llSave);
        this.saveLayout.setOnClickListener(this);
        this.frameCountText = findViewById(R.id.tv_frame_count);
        this.backButton = findViewById(R.id.imageBack);
        this.backButton.setOnClickListener(this);
        this.mainLayout = findViewById(R.id.rlMainALl);
        // Forcing mainLayout to a screenWidth square makes the saved JPEG square, matching the
        // frame views that loadImage creates.
        this.mainLayout.getLayoutParams().width = DisplayUtil.screenWidth;
        this.mainLayout.getLayoutParams().height = DisplayUtil.screenWidth;
        this.canvasLayout = findViewById(R.id.rlMain);
        this.viewFlipper = findViewById(R.id.view_flipper_editor);
        // Child 7 is the tools panel, the same one the iv_tools button opens.
        this.viewFlipper.setDisplayedChild(7);
        this.borderRecycler = findViewById(R.id.recyclerView_Border);
        this.backgroundBlurView = findViewById(R.id.ivBackgroundBlur);
        this.blurSeekBar = findViewById(R.id.sb_blur);
        this.blurSeekBar.setOnSeekBarChangeListener(new BlurSeekBarListener(this));
        // bottomLayer is added to canvasLayout before any frame view. Later children of a
        // RelativeLayout draw over earlier ones, so it stays underneath.
        this.bottomLayer = ViewUtils.createImageView(this,
                0, 0, DisplayUtil.screenWidth, DisplayUtil.screenWidth);
        this.canvasLayout.addView(this.bottomLayer);
    }

    /**
     * loadIntentPaths comes first so the first photo starts loading before the panels are built.
     * The fragments are only committed here, and their data loads later in the show methods.
     */
    public final void initEditorPanels() {
        loadIntentPaths();
        addBackgroundFragment();
        addFilterFragment();
        setupBorderList();
        addEmojiFragment();
        addTextFragment();
    }


    /**
     * Returns the flipper to child 0, which onBackPressed treats as having no panel open, and
     * deselects every tool button.
     */
    public void hideEditPanel() {
        this.viewFlipper.setDisplayedChild(0);
        selectToolButton(-1);
    }

    @Override
    public void onClick(View view) {
        // Flipper children map to tools as 1 blur, 2 filter, 3 background, 4 border, 5 emoji, 6
        // text and 7 tools. The selectToolButton index for each is one less than its child number.
        switch (view.getId()) {
            case R.id.imageBack:
                onBackPressed();
                return;
            case R.id.imageFlipH:
                flipHorizontal();
                return;
            case R.id.imageFlipV:
                flipVertical();
                return;
            case R.id.imageRotateLeft:
                rotateLeft();
                return;
            case R.id.imageRotateRight:
                rotateRight();
                return;
            case R.id.imageScreenExit:
                resetCropper();
                return;
            case R.id.imageScreenIn:
                zoomInCropper();
                return;
            case R.id.iv_addtext:
                selectToolButton(5);
                this.viewFlipper.setDisplayedChild(6);
                showTextFragment();
                return;
            case R.id.iv_background:
                selectToolButton(2);
                this.viewFlipper.setDisplayedChild(3);
                showBackgroundFragment();
                return;
            case R.id.iv_blur:
                selectToolButton(0);
                this.viewFlipper.setDisplayedChild(1);
                return;
            case R.id.iv_border:
                selectToolButton(3);
                this.viewFlipper.setDisplayedChild(4);
                return;
            case R.id.iv_emoji:
                selectToolButton(4);
                this.viewFlipper.setDisplayedChild(5);
                showEmojiFragment();
                return;
            case R.id.iv_filter:
                selectToolButton(1);
                this.viewFlipper.setDisplayedChild(2);
                showFilterFragment();
                return;
            case R.id.iv_tools:
                selectToolButton(6);
                this.viewFlipper.setDisplayedChild(7);
                return;
            case R.id.llSave:
                saveCurrentImage();
                return;
            default:
                return;
        }
    }

    // A value of -1 shows the main bitmap; any other value is loaded as a drawable resource.
    public void setBlurBackground(int resId) {
        if (resId == -1) {
            this.backgroundBlurView.setImageBitmap(this.mainBitmap);
        } else {
            // Glide decodes the resource to a bitmap asynchronously and hands it to
            // BlurBackgroundTarget.
            RequestBuilder<Bitmap> request = Glide.with(this).asBitmap();
            request.load(Integer.valueOf(resId));
            request.into(new BlurBackgroundTarget(this));
        }
    }


    public final void setupBorderList() {
        // The first entry is the "none" icon, and the border drawables follow in display order.
        // BorderSelectListener receives selections from this list.
        borderResIds = new int[]{
                R.drawable.icon_none,
                R.drawable.border_1,
                R.drawable.border_2,
                R.drawable.border_27,
                R.drawable.border_28,
                R.drawable.border_3,
                R.drawable.border_9,
                R.drawable.border_15,
                R.drawable.border_21,
                R.drawable.border_29,
                R.drawable.border_4,
                R.drawable.border_10,
                R.drawable.border_16,
                R.drawable.border_22,
                R.drawable.border_30,
                R.drawable.border_5,
                R.drawable.border_11,
                R.drawable.border_17,
                R.drawable.border_23,
                R.drawable.border_31,
                R.drawable.border_6,
                R.drawable.border_12,
                R.drawable.border_18,
                R.drawable.border_24,
                R.drawable.border_32,
                R.drawable.border_7,
                R.drawable.border_13,
                R.drawable.border_19,
                R.drawable.border_25,
                R.drawable.border_33,
                R.drawable.border_8,
                R.drawable.border_14,
                R.drawable.border_20,
                R.drawable.border_26,
                R.drawable.border_34
        };
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        // The same transparent color is passed for both color arguments of BorderAdapter.
        int color1 = getResources().getColor(android.R.color.transparent);
        int color2 = getResources().getColor(android.R.color.transparent);
        BorderAdapter adapter = new BorderAdapter(this, this.borderResIds, new BorderSelectListener(this), color1, color2, false, true);
        this.borderRecycler.setLayoutManager(layoutManager);
        this.borderRecycler.setAdapter(adapter);
        this.borderRecycler.setItemAnimator(new DefaultItemAnimator());
    }

    /**
     * The four add methods commit a fragment under a tag. The matching show methods look it up
     * again by that exact tag, so the strings must stay identical in both places.
     */
    public void addTextFragment() {
        this.textFragment = new EditorView();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.frame_text, this.textFragment, "Text");
        transaction.show(this.textFragment);
        // commit() schedules the transaction, so the fragment is attached later and not when this
        // method returns.
        transaction.commit();
    }

    public void addBackgroundFragment() {
        this.backgroundFragment = new BackgroundFragment();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.frame_background, this.backgroundFragment, "background");
        transaction.show(this.backgroundFragment);
        transaction.commit();
    }

    public void addEmojiFragment() {
        this.emojiFragment = new EmojiFragment();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.frame_emoji, this.emojiFragment, "Emoji");
        transaction.show(this.emojiFragment);
        transaction.commit();
    }

    public void addFilterFragment() {
        this.filterFragment = new FilterFragment();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.frame_filter, this.filterFragment, "Filter");
        transaction.show(this.filterFragment);
        transaction.commit();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_edit);
        // The cropper starts zoomed out. Its inner image view reports gestures to
        // GestureCallbackListener, which holds this activity.
        this.cropperView = findViewById(R.id.img_main);
        this.cropperView.zoomOut();
        this.cropperView.getmImageView().setGestureCallback(new GestureCallbackListener(this));
        initViews();
        // initViews must run first because initEditorPanels, via loadIntentPaths, writes to views
        // it sets up.
        initEditorPanels();
        loadBannerAd();
    }

    /**
     * On first use, the field is replaced by the fragment found under the "Text" tag, and loadData
     * is called once. After isLoaded reports true, later clicks skip this.
     */
    public void showTextFragment() {
        if (!this.textFragment.isLoaded()) {
            this.textFragment = (EditorView) getSupportFragmentManager().findFragmentByTag("Text");
            this.textFragment.loadData();
        }
    }

    public void showBackgroundFragment() {
        if (!this.backgroundFragment.isLoaded()) {
            this.backgroundFragment = (BackgroundFragment) getSupportFragmentManager().findFragmentByTag("background");
            this.backgroundFragment.loadData();
        }
    }

    public void showFilterFragment() {
        if (!this.filterFragment.isLoaded()) {
            this.filterFragment = (FilterFragment) getSupportFragmentManager().findFragmentByTag("Filter");
            this.filterFragment.loadData();
        }
    }

    public void showEmojiFragment() {
        if (!this.emojiFragment.isLoaded()) {
            this.emojiFragment = (EmojiFragment) getSupportFragmentManager().findFragmentByTag("Emoji");
            this.emojiFragment.loadData();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Loads a drawable resource as a bitmap through Glide and delivers it to
     * BackgroundImageTarget.
     */
    public void loadBackgroundFromId(int id) {
        RequestBuilder<Bitmap> request = Glide.with(this).asBitmap();
        request.load(Integer.valueOf(id));
        request.into(new BackgroundImageTarget(this));
    }

    @Override
    public void onBackPressed() {
        // When a tool panel is open, back only closes it. The exit dialog appears only from panel
        // 0.
        if (this.viewFlipper.getDisplayedChild() != 0) {
            hideEditPanel();
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Are you sure you want to exit?");
        // The dialog cannot be dismissed by tapping outside or pressing back, so the user must
        // choose Yes or No.
        builder.setCancelable(false);
        builder.setPositiveButton("Yes", new ExitConfirmListener(this));
        builder.setNegativeButton("No", new ExitCancelListener(this));
        builder.show();
    }

    @Override
    public void onMessageEvent(EventMessage event) {
        super.onMessageEvent(event);
        // Only a message equal to "DISABLE_ADS" hides the linearAds container. Other messages are
        // handled only by the base class.
        if (event.message.equals("DISABLE_ADS")) {
            findViewById(R.id.linearAds).setVisibility(View.GONE);
        }
    }

    /**
     * Set by loadBannerAd and destroyed in onDestroy.
     */
    public AdView bannerAdView;

    /**
     * Assigned from outside through setFallbackBannerAd and destroyed in onDestroy.
     */
    public FallbackBannerAd fallbackBannerAd;

    public final void loadBannerAd() {
        // When ads are disabled, nothing is loaded and bannerAdView stays null. Otherwise the
        // container is made visible before loading, and BannerAdListener gets the same container.
        if (AdsConfig.isEnabled()) {
            RelativeLayout adsLayout = findViewById(R.id.layoutBannerAds);
            adsLayout.setVisibility(View.VISIBLE);
            bannerAdView =
                    BannerAdHelper.load(this, adsLayout, "", new BannerAdListener(this, adsLayout));
        }
    }

    /**
     * The static setters assign the activity's field and return the value they assigned. The
     * static getters return the field as it is now.
     */
    public static FallbackBannerAd setFallbackBannerAd(EditorActivity activity, FallbackBannerAd fallbackBannerAd) {
        activity.fallbackBannerAd = fallbackBannerAd;
        return fallbackBannerAd;
    }

    public static Bitmap setMainBitmap(EditorActivity activity, Bitmap bitmap) {
        activity.mainBitmap = bitmap;
        return bitmap;
    }

    public static StickerView getActiveSticker(EditorActivity activity) {
        return activity.activeSticker;
    }

    public static StickerView setActiveSticker(EditorActivity activity, StickerView stickerView) {
        activity.activeSticker = stickerView;
        return stickerView;
    }

    /**
     * Forwards to applyBlur, so a null blurBitmap makes it a no-op.
     */
    public static void blurWithProgress(EditorActivity activity, int progress) {
        activity.applyBlur(progress);
    }

    public static Bitmap setBlurBitmap(EditorActivity activity, Bitmap bitmap) {
        activity.blurBitmap = bitmap;
        return bitmap;
    }

    public static ImageView getCurrentFrameView(EditorActivity activity) {
        return activity.currentFrameView;
    }

    public static Bitmap getMainBitmap(EditorActivity activity) {
        return activity.mainBitmap;
    }

    public static ImageView getBackgroundBlurView(EditorActivity activity) {
        return activity.backgroundBlurView;
    }

    public static SeekBar getBlurSeekBar(EditorActivity activity) {
        return activity.blurSeekBar;
    }

    public static ImageView getBottomLayer(EditorActivity activity) {
        return activity.bottomLayer;
    }

    public static RelativeLayout getCanvasLayout(EditorActivity activity) {
        return activity.canvasLayout;
    }

    /**
     * Returns the same TAG that addSticker uses when logging errors.
     */
    public static String getTag() {
        return TAG;
    }
}
