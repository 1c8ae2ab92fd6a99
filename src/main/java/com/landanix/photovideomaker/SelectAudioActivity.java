/*
 * Builds a slideshow video from the images in the frame directory, lets the user add a song, a
 * theme frame and an effect, and renders a final MP4 under a chosen name. onCreate gets the
 * command runner, checks device support, finds the views, fills two horizontal picker lists and
 * then starts the slide command. Each step goes through runCommand with its own request code, so
 * SelectAudioCallback can tell which step finished. A picked song is either muxed straight onto
 * the slide video or, when it is shorter than audioDuration, repeated into a concat list and
 * merged first. The path fields and flags are state shared with the listener and callback classes
 * through the static accessors at the end.
 */
package com.landanix.photovideomaker;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.AdView;
import com.landanix.photovideomaker.videoplayer.UniversalMediaController;
import com.landanix.photovideomaker.videoplayer.UniversalVideoView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;

import unnamed.AdLoader;
import unnamed.AdsConfig;
import androidx.appcompat.app.AlertDialog;
import unnamed.BannerAdHelper;
import unnamed.BaseActivity;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import androidx.recyclerview.widget.DefaultItemAnimator;
import unnamed.DisplayUtil;
import unnamed.EventMessage;
import unnamed.FrameAdapter;
import com.bumptech.glide.Glide;
import unnamed.LoadedAd;
import unnamed.Logger;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import unnamed.SelectAudioCallback;
import unnamed.StoragePaths;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import unnamed.VideoCommands;
import unnamed.SongInfo;
import unnamed.FileUtil;
import unnamed.CommandException;
import unnamed.MusicSelector;
import unnamed.FFmpegRunner;
import unnamed.LifecycleHelper;
import unnamed.ScreenTracker;
import unnamed.InterstitialAdManager;
import unnamed.ActionDispatcher;
import unnamed.DialogUtil;
import unnamed.CancelClickListener;
import unnamed.SaveClickListener;
import unnamed.MusicSelectedCallback;
import unnamed.InterstitialShownCallback;
import unnamed.InterstitialFallbackCallback;
import unnamed.NoClickListener;
import unnamed.YesClickListener;
import unnamed.BannerAdListener;
import unnamed.EffectSelectListener;
import unnamed.ThemeSelectListener;
import unnamed.OkClickListener;
import unnamed.MusicPickListener;
import unnamed.NameWatcher;

/**
 * Activity that owns the whole editing flow: slide video, then optional audio, then frame render,
 * then save. It is also the single click listener for the tab, toolbar and music buttons.
 */
public class SelectAudioActivity extends BaseActivity implements View.OnClickListener {

   public static final String TAG = SelectAudioActivity.class.getSimpleName();
   /**
    * Created in initViews with the generating-video text. It is dismissed through
    * dismissProgressDialog, including from onDestroy.
    */
   public Dialog progressDialog;
   public FFmpegRunner ffmpegRunner;

   /**
    * Set by createSlideVideo. It is the base for muxing, and the preview falls back to it when
    * music is deleted.
    */
   public String slideVideoPath = null;
   /**
    * Set by concatClipsAndMerge to a file in the merge directory named from a hash of the song
    * name.
    */
   public String mergedFilePath = null;
   /**
    * Set by renderFrameVideo to the merge directory plus the user's name plus .mp4.
    */
   public String outputMp4Path;
   /**
    * Set by muxAudioWithVideo. The delete-music handler removes the file at this same fixed path.
    */
   public String audioVideoTmpPath = null;
   public String previewVideoPath;

   public ImageView backButton, doneButton, videoBorderView;
   public RecyclerView themeRecyclerView, effectRecyclerView;
   /**
    * Index 0 of each array is the icon_none entry, and every other position maps one picker cell
    * to a drawable.
    */
   public int[] themeFrameIds, effectThemeIds;

   /**
    * Passed to both slide command builders as the output size.
    */
   public int videoSize = 720;
   /**
    * Read by renderFrameVideo when it builds the frame command. It starts empty until a theme
    * selection changes it.
    */
   public String framePath = "";
   public String borderImagePath;
   /**
    * True after bindSongInfo gets a song and false after delete. processSelectedMusic uses it to
    * choose the source video for the frame render.
    */
   public boolean hasMusic = false;
   /**
    * While false, processSelectedMusic defers the render instead of running it.
    */
   public boolean musicReady = false;

   public ViewFlipper viewFlipper;

   public TextView songNameView, artistNameView;
   public ImageView songArtView;
   public LinearLayout musicChangeLayout, deleteMusicLayout;

   public UniversalVideoView videoView;
   /**
    * Playback position in ms, saved in onPause and restored in onResume. A value of 0 means there
    * is nothing to restore.
    */
   public int savedPosition;

   /**
    * Compared against the request code in onActivityResult to recognise the music pick result.
    */
   private static final int PICK_MUSIC_REQ_CODE = 3;
   public static final int CODE_VIDEO_SLIDE = 111;
   public static final int CODE_AUDIO = 112;
   public static final int CODE_MERGE_VIDEO = 110;
   public static final int CODE_FRAME_VIDEO = 113;

   /**
    * Length in ms that a picked song must reach to be muxed directly. It stays 0 until
    * setAudioDuration is called, so before that any positive-length song takes the direct path.
    */
   public long audioDuration = 0L;
   public boolean pendingMerge = false;

   public LoadedAd nativeAdHolder;
   /**
    * Null-checked before every use in the lifecycle callbacks, so the activity works without it.
    */
   public LifecycleHelper lifecycleHelper;

   @Override
   public void onCreate(Bundle savedInstanceState) {

      // Runs before initViews, which reads DisplayUtil.HEIGHT to size the video container.
      DisplayUtil.init(this);

      super.onCreate(savedInstanceState);
      setContentView(R.layout.activity_video_maker_main);

      // runCommand depends on ffmpegRunner, so it must be set before createSlideVideo runs.
      ffmpegRunner = FFmpegRunner.getInstance(this.getApplicationContext());
      // Only shows a non-cancelable alert. onCreate carries on and still starts the slide command.
      checkDeviceSupport();

      // initViews must run before the two recycler setups, because it is what assigns
      // themeRecyclerView and effectRecyclerView; without it they would be null.
      initViews();
      setupFrameRecycler();
      setupEffectRecycler();
      setupMusicViews();

      // The slide command is the first step of the chain. Its request code (111) tells the
      // callback that the base video is ready.
      createSlideVideo();
      loadBannerAd();
   }

   /**
    * Asks the runner (here with the activity context) whether the device is supported.
    */
   public final void checkDeviceSupport() {
      FFmpegRunner ffmpeg = FFmpegRunner.getInstance(this);
      if (!ffmpeg.isSupported()) {
         showUnsupportedDialog();
      }
   }

   /**
    * Both rlAddMusic and btnMusicChange route to openMusicPicker through onClick. The delete
    * button starts hidden until a song is bound.
    */
   public final void setupMusicViews() {
      View musicRoot = findViewById(R.id.rlAddMusic);
      musicRoot.setOnClickListener(this);

      musicChangeLayout = findViewById(R.id.btnMusicChange);
      deleteMusicLayout = findViewById(R.id.btnDeleteMusic);
      deleteMusicLayout.setOnClickListener(this);
      if (!hasMusic) {
         deleteMusicLayout.setVisibility(View.GONE);
      }
      musicChangeLayout.setOnClickListener(this);

      songNameView = findViewById(R.id.txt_playesongname);
      artistNameView = findViewById(R.id.txt_songartistname);
      songArtView = findViewById(R.id.img_bottom_slideone);
   }

   public final void setupFrameRecycler() {

      // 31 entries: the none icon plus thirty frames. A tap is handled by ThemeSelectListener.
      themeFrameIds = new int[]{
              R.drawable.icon_none,
              R.drawable.theme_frame01,
              R.drawable.theme_frame02,
              R.drawable.theme_frame03,
              R.drawable.theme_frame04,
              R.drawable.theme_frame05,
              R.drawable.theme_frame06,
              R.drawable.theme_frame07,
              R.drawable.theme_frame08,
              R.drawable.theme_frame09,
              R.drawable.theme_frame10,
              R.drawable.theme_frame11,
              R.drawable.theme_frame12,
              R.drawable.theme_frame13,
              R.drawable.theme_frame14,
              R.drawable.theme_frame15,
              R.drawable.theme_frame16,
              R.drawable.theme_frame17,
              R.drawable.theme_frame18,
              R.drawable.theme_frame19,
              R.drawable.theme_frame20,
              R.drawable.theme_frame21,
              R.drawable.theme_frame22,
              R.drawable.theme_frame23,
              R.drawable.theme_frame24,
              R.drawable.theme_frame25,
              R.drawable.theme_frame26,
              R.drawable.theme_frame27,
              R.drawable.theme_frame28,
              R.drawable.theme_frame29,
              R.drawable.theme_frame30
      };

      // Horizontal strip. The two colours are handed to FrameAdapter together with the drawable
      // array.
      LinearLayoutManager lm = new LinearLayoutManager(this);
      lm.setOrientation(LinearLayoutManager.HORIZONTAL);
      int hlBg = getResources().getColor(R.color.bottomstripup);
      int bg = getResources().getColor(R.color.colorPrimaryDark);
      FrameAdapter adapter = new FrameAdapter(this, themeFrameIds, new ThemeSelectListener(this), hlBg, bg, false, true);

      themeRecyclerView.setLayoutManager(lm);
      themeRecyclerView.setAdapter(adapter);
      themeRecyclerView.setItemAnimator(new DefaultItemAnimator());
   }

   public final void setupEffectRecycler() {

      // 45 entries: the none icon plus forty-four effects. A tap is handled by
      // EffectSelectListener.
      effectThemeIds = new int[]{
              R.drawable.icon_none,
              R.drawable.effect_theme1,
              R.drawable.effect_theme2,
              R.drawable.effect_theme3,
              R.drawable.effect_theme4,
              R.drawable.effect_theme5,
              R.drawable.effect_theme6,
              R.drawable.effect_theme7,
              R.drawable.effect_theme8,
              R.drawable.effect_theme9,
              R.drawable.effect_theme10,
              R.drawable.effect_theme11,
              R.drawable.effect_theme12,
              R.drawable.effect_theme13,
              R.drawable.effect_theme14,
              R.drawable.effect_theme15,
              R.drawable.effect_theme16,
              R.drawable.effect_theme17,
              R.drawable.effect_theme18,
              R.drawable.effect_theme19,
              R.drawable.effect_theme20,
              R.drawable.effect_theme21,
              R.drawable.effect_theme22,
              R.drawable.effect_theme23,
              R.drawable.effect_theme24,
              R.drawable.effect_theme25,
              R.drawable.effect_theme26,
              R.drawable.effect_theme27,
              R.drawable.effect_theme28,
              R.drawable.effect_theme29,
              R.drawable.effect_theme30,
              R.drawable.effect_theme31,
              R.drawable.effect_theme32,
              R.drawable.effect_theme33,
              R.drawable.effect_theme34,
              R.drawable.effect_theme35,
              R.drawable.effect_theme36,
              R.drawable.effect_theme37,
              R.drawable.effect_theme38,
              R.drawable.effect_theme39,
              R.drawable.effect_theme40,
              R.drawable.effect_theme41,
              R.drawable.effect_theme42,
              R.drawable.effect_theme43,
              R.drawable.effect_theme44

      };

      LinearLayoutManager lm = new LinearLayoutManager(this);
      lm.setOrientation(LinearLayoutManager.HORIZONTAL);
      int hlBg = getResources().getColor(R.color.bottomstripup);
      int bg = getResources().getColor(R.color.colorPrimaryDark);
      FrameAdapter adapter = new FrameAdapter(this, effectThemeIds, new EffectSelectListener(this), hlBg, bg, false, true);

      effectRecyclerView.setLayoutManager(lm);
      effectRecyclerView.setAdapter(adapter);
      effectRecyclerView.setItemAnimator(new DefaultItemAnimator());
   }

   public final void createSlideVideo() {
      // Empties the app directory first, so temporary files from an earlier run (slide,
      // audio-video and list files) cannot be reused by mistake. The frame directory is separate
      // and stays intact.
      StoragePaths.clearDir(StoragePaths.getAppDir());
      File inputDir = new File(StoragePaths.getFrameDir());
      // Counts every entry in the frame directory, not only .jpg files. Frames are expected to be
      // numbered from .0.jpg upward.
      int inputSize = inputDir.listFiles().length;
      Logger.log(TAG, "Size input frame: " + inputSize);
      final String[] commands;
      // The launching intent must carry "duration_val" as a numeric string. A missing or
      // non-numeric value throws here, before any command is built.
      float effectDuration = Float.valueOf(getIntent().getStringExtra("duration_val"));
      slideVideoPath = StoragePaths.getAppDir() + "/.slide_video_tmp.mp4";
      // One frame uses the single-image command on .0.jpg. Two or more, for example 3 files, use
      // the .%d.jpg pattern command over .0.jpg, .1.jpg and .2.jpg.
      if (inputSize == 1) {
         String inputImagePath = StoragePaths.getFrameDir() + "/.0.jpg";
         commands = VideoCommands.buildImageSlideCommand(inputImagePath, slideVideoPath, effectDuration, videoSize);
      } else {
         String inputImagePath = StoragePaths.getFrameDir() + "/.%d.jpg";
         commands = VideoCommands.buildPatternSlideCommand(effectDuration, inputImagePath, slideVideoPath, videoSize);
      }
      runCommand(commands, CODE_VIDEO_SLIDE);
   }

   /**
    * Returns the container's duration metadata in ms, parsed as a long. If that metadata is
    * absent, the parse throws.
    */
   public long readDurationMs(String audioPath) {
      MediaMetadataRetriever retriever = new MediaMetadataRetriever();
      try {
         retriever.setDataSource(this, Uri.fromFile(new File(audioPath)));
         return Long.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
      } finally {
         // release() can throw a checked IOException. It is caught here so it cannot replace the
         // value being returned.
         try {
            retriever.release();
         } catch (IOException e) {
            e.printStackTrace();
         }
      }
   }

   public void muxAudioWithVideo(String inputVideoPath, String audioFilePath) {
      // Fixed output path, so each new song overwrites the previous audio-video file.
      audioVideoTmpPath = StoragePaths.getAppDir() + "/.audio_video_tmp.mp4";
      String[] command = VideoCommands.buildMuxCommand(inputVideoPath, audioFilePath, audioVideoTmpPath);
      runCommand(command, CODE_AUDIO);
   }

   // Writes a concat list of the clips and joins them into one file
   public final void concatClipsAndMerge(ArrayList<String> clipPaths, String songName) {
      // An empty or null name returns before any list is written. In that case no merge runs and
      // mergedFilePath keeps its old value.
      if (songName == null || TextUtils.isEmpty(songName)) {
         return;
      }
      // Removes any earlier list before a new one is written at the same path.
      StoragePaths.deleteFile(StoragePaths.getAppDir() + "/" + DisplayUtil.LIST_FILE_NAME);
      PrintWriter writer = null;
      try {
         writer = new PrintWriter(StoragePaths.getAppDir() + "/" + DisplayUtil.LIST_FILE_NAME);
         // Example: two copies of /m/song.mp3 give two lines, each reading file '/m/song.mp3'.
         for (int i = 0; i < clipPaths.size(); i++) {
            // Writes one line per clip in the form file '<path>'; a single quote in the path is
            // written as '\'' (close, escaped quote, reopen).
            writer.write("file '" + clipPaths.get(i).replace("'", "'\\''") + "'");
            writer.println();
         }
         writer.flush();
      } catch (FileNotFoundException e) {
         e.printStackTrace();
      } finally {
         if (writer != null) {
            writer.close();
         }
      }
      // The name hash keeps raw song titles out of the merged file name.
      mergedFilePath = StoragePaths.getMergeDir() + "/.mergefile." + StoragePaths.hash(songName);
      String[] commands = VideoCommands.buildConcatCommand(
              StoragePaths.getAppDir() + "/" + DisplayUtil.LIST_FILE_NAME, mergedFilePath);
      runCommand(commands, CODE_MERGE_VIDEO);
   }

   /**
    * The request code goes to the callback so it can tell which step finished: slide (111), audio
    * (112), merge (110) or frame (113). A CommandException, e.g. while another command runs, is
    * reported to the callback as that step's failure.
    */
   public final void runCommand(String[] commands, int requestCode) {
      try {
         // A fresh callback is built for every command, so concurrent or later steps never share a
         // request code.
         ffmpegRunner.execute(commands, new SelectAudioCallback(this, requestCode));
      } catch (CommandException e) {
         e.printStackTrace();
         new SelectAudioCallback(this, requestCode).onFailure(e.getMessage());
      }
   }

   public void renderFrameVideo(String videoPath, String songName) {
      // Unlike the merge file, the user-typed name is used verbatim. For example, "Trip" gives
      // mergeDir/Trip.mp4.
      outputMp4Path = StoragePaths.getMergeDir() + "/" + songName + ".mp4";
      Logger.debug(TAG, "frameCurrentPath create = " + framePath);
      String[] commands = VideoCommands.buildFrameCommand(videoPath, framePath, outputMp4Path);
      runCommand(commands, CODE_FRAME_VIDEO);
   }

   public void showSaveDialog() {

      // Save dialog: not cancelable, so it closes only through Cancel or OK. NameWatcher observes
      // the typed name and SaveClickListener gets the dialog to act on.
      Dialog dialog = new Dialog(this);
      // requestFeature has to come before setContentView. Android rejects window features once
      // content has been added.
      dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
      dialog.setCancelable(false);
      dialog.setContentView(R.layout.custom_dialog_save);
      // The transparent window background lets the layout's own shape show without the default
      // dialog frame.
      dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

      RelativeLayout cancelButton = dialog.findViewById(R.id.btnCancel);
      RelativeLayout okButton = dialog.findViewById(R.id.btnOk);
      EditText videoNameEditText = dialog.findViewById(R.id.editTextName);

      videoNameEditText.addTextChangedListener(new NameWatcher(this));

      cancelButton.setOnClickListener(new CancelClickListener(this, dialog));
      okButton.setOnClickListener(new SaveClickListener(this, dialog));

      dialog.show();

   }

   public final void showUnsupportedDialog() {
      // Not cancelable, so the OK button and its OkClickListener are the only way out.
      AlertDialog.Builder builder = new AlertDialog.Builder(this);
      builder.setIcon(android.R.drawable.ic_dialog_alert);
      builder.setTitle(getString(R.string.device_not_supported));
      builder.setMessage(getString(R.string.device_not_supported_message));
      builder.setCancelable(false);
      builder.setPositiveButton(android.R.string.ok, new OkClickListener(this));
      AlertDialog alert = builder.create();
      alert.show();
   }

   /**
    * Tab index 0 is theme, 1 is music and 2 is effect. A negative index clears all three, and an
    * index above 2 is out of range.
    */
   public final void selectTab(int index) {
      // The views are looked up once, on the first call, and cached in tabViews.
      if (tabViews == null) {
         tabViews = new View[3];
         tabViews[0] = findViewById(R.id.linearTheme);
         tabViews[1] = findViewById(R.id.linearMusic);
         tabViews[2] = findViewById(R.id.linearEffect);
      }
      // Deselect everything first, so only one tab is ever marked selected after a non-negative
      // call.
      for (View v : tabViews) {
         v.setSelected(false);
      }
      if (index >= 0) {
         tabViews[index].setSelected(true);
      }
   }

   public View[] tabViews;

   public void initViews() {

      progressDialog = DialogUtil.create(this, getResources().getString(R.string.generating_video));
      themeRecyclerView = findViewById(R.id.recyclerViewTheme);
      effectRecyclerView = findViewById(R.id.recyclerViewEffect);
      videoBorderView = findViewById(R.id.iv_video_border);
      backButton = findViewById(R.id.imageBack);
      doneButton = findViewById(R.id.imageDone);

      RelativeLayout videoViewContainer = findViewById(R.id.rlVideoView);
      ViewGroup.LayoutParams containerParams = videoViewContainer.getLayoutParams();
      // getLayoutParams returns the container's own params object. Changing height in place takes
      // effect on the first layout pass.
      containerParams.height = DisplayUtil.HEIGHT;

      videoView = findViewById(R.id.videoView);
      videoView.setMediaController((UniversalMediaController) findViewById(R.id.media_controller));

      viewFlipper = findViewById(R.id.view_flipper_editor);

      // Tab i is paired with flipper child i + 1, the same offset onClick uses. The editor opens
      // on the theme page.
      selectTab(0);
      viewFlipper.setDisplayedChild(1);
      backButton.setOnClickListener(this);
      doneButton.setOnClickListener(this);
      // Fixed location of the border image in the border directory.
      borderImagePath = StoragePaths.getBorderDir() + "/.imageborder.jpg";
   }

   @Override
   public void onActivityResult(int requestCode, int resultCode, Intent data) {
      Logger.log("onActivityResult");

      // Only a successful music pick with non-null data is handled. Every result is still passed
      // on to super afterwards.
      if (data != null) {
         if (resultCode == RESULT_OK && requestCode == PICK_MUSIC_REQ_CODE) {

            // The chosen song comes from the MusicSelector singleton, not from the returned
            // intent.
            SongInfo songInfo = MusicSelector.getInstance().getSelected();

            if (songInfo != null) {
               bindSongInfo(songInfo);

               // The song's duration is stored as a string and must parse as a long.
               long musicDuration = Long.parseLong(songInfo.getDurationMs());

               // Non-positive durations also take the direct branch. This keeps the division below
               // from ever dividing by zero.
               if (musicDuration >= audioDuration || musicDuration <= 0) {
                  if (songInfo.sourceType == SongInfo.SOURCE_LOCAL) {
                     muxAudioWithVideo(slideVideoPath, songInfo.getPath());
                  } else {
                     // Non-local songs are copied under the external storage root, using their
                     // path as a relative name, and the copy is what gets muxed.
                     String targetPath = Environment.getExternalStorageDirectory() + "/" + songInfo.getPath();
                     FileUtil.copy(songInfo.getPath(), targetPath);
                     muxAudioWithVideo(slideVideoPath, targetPath);
                  }
               } else {
                  // Song is shorter than the video: repeat it enough times to cover it
                  int repeatCount = (int) (audioDuration / musicDuration);
                  ArrayList<String> clipPaths = new ArrayList<>();

                  for (int i = 0; i <= repeatCount; i++) {
                     String srcPath;
                     if (songInfo.sourceType == SongInfo.SOURCE_LOCAL) {
                        srcPath = songInfo.getPath();
                     } else {
                        srcPath = Environment.getExternalStorageDirectory() + "/" + songInfo.getPath();
                        FileUtil.copy(songInfo.getPath(), srcPath);
                     }
                     clipPaths.add(srcPath);
                  }
                  // The song name only names the merged file. If it is empty, concatClipsAndMerge
                  // returns and nothing is merged.
                  concatClipsAndMerge(clipPaths, songInfo.getName());
               }
            }
         }
      }
      super.onActivityResult(requestCode, resultCode, data);
   }

   public void bindSongInfo(SongInfo song) {
      if (song != null) {
         // Album art is loaded through Glide from the media store album-art URI for the song's
         // album id, with icon_music as the placeholder and a cross-fade.
         String artUri = "content://media/external/audio/media/" + song.getAlbumId() + "/albumart";
         RequestBuilder<Drawable> request = Glide.with(this).load(artUri);
         request.apply(new RequestOptions().placeholder(R.drawable.icon_music).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC));
         request.transition(DrawableTransitionOptions.withCrossFade());
         request.into(songArtView);
         songNameView.setText(song.getTitle());
         artistNameView.setText(song.getArtist());
         // Swaps the change button for the delete button and marks music as present.
         deleteMusicLayout.setVisibility(View.VISIBLE);
         musicChangeLayout.setVisibility(View.GONE);
         hasMusic = true;
      } else {
         songNameView.setText("");
         artistNameView.setText("");
         Glide.with(this)
                 .load(Integer.valueOf(R.drawable.icon_none_music))
                 .into(songArtView);
      }
   }

   public final void showInterstitialAd(String outputPath) {
      // Every call records the output path with ScreenTracker, whether or not an ad is shown.
      ScreenTracker.track(this, outputPath);
      InterstitialAdManager adManager = InterstitialAdManager.getInstance();
      // If an ad is ready, the next step runs from the shown-ad callback. Otherwise the fallback
      // callback is dispatched at once. Both receive the output path.
      if (adManager.isReady()) {
         adManager.showAd(new InterstitialShownCallback(this, outputPath));
      } else {
         ActionDispatcher.getInstance().execute(new InterstitialFallbackCallback(this, outputPath));
      }
   }

   public final void playVideo(String outputPath) {
      videoView.setVideoPath(outputPath);
      videoView.start();
   }

   public final void openPreview(String outputPath) {
      Intent intent = new Intent(this, PreviewVideoActivity.class);
      // PreviewVideoActivity receives the path under the key "extra.video.entity".
      intent.putExtra("extra.video.entity", outputPath);
      startActivity(intent);
   }

   @Override
   public void onBackPressed() {
      AlertDialog.Builder alert = new AlertDialog.Builder(this);
      alert.setMessage("Are you sure you want to exit?");
      alert.setCancelable(false);
      alert.setPositiveButton("Yes", new YesClickListener(this));
      alert.setNegativeButton("No", new NoClickListener(this));
      alert.show();
   }

   @Override
   public void onMessageEvent(EventMessage msg) {
      super.onMessageEvent(msg);
      // msg.message must be non-null for this comparison.
      if (msg.message.equals("DISABLE_ADS")) {
         View adContainer = findViewById(R.id.linearAds);
         adContainer.setVisibility(View.GONE);
      }
   }

   @Override
   public void onDestroy() {
      // The dialog is dismissed before the activity goes away, so its window is not left attached
      // to a destroyed activity.
      dismissProgressDialog();

      if (videoView != null) {
         videoView.releasePlayer();
      }

      BannerAdHelper.destroy(bannerAdView);
      AdLoader.destroy(nativeAdHolder);

      if (lifecycleHelper != null) {
         lifecycleHelper.destroy(this);
      }
      super.onDestroy();
   }

   @Override
   public void onPause() {
      if (lifecycleHelper != null) {
         lifecycleHelper.pause(this);
      }
      super.onPause();
      // The position is saved only when playback is running. A paused player leaves savedPosition
      // as it was.
      if (videoView != null && videoView.isPlaying()) {
         savedPosition = videoView.getCurrentPosition();
         videoView.pause();
      }
   }

   @Override
   public void onResume() {
      if (lifecycleHelper != null) {
         lifecycleHelper.resume(this);
      }
      super.onResume();
      // Seeks back, restarts, then clears savedPosition so a later resume does not seek again.
      if (videoView != null && savedPosition > 0) {
         videoView.seekTo(savedPosition);
         videoView.start();
         savedPosition = 0;
      }
   }

   @Override
   public void onClick(View v) {
      switch (v.getId()) {

         case R.id.imageBack:
            onBackPressed();
            break;

         // Each tab case pairs selectTab(i) with flipper child i + 1.
         case R.id.linearTheme:
            selectTab(0);
            viewFlipper.setDisplayedChild(1);
            break;

         case R.id.linearMusic:
            selectTab(1);
            viewFlipper.setDisplayedChild(2);
            break;

         case R.id.linearEffect:
            selectTab(2);
            viewFlipper.setDisplayedChild(3);
            break;

         case R.id.imageDone:
            showSaveDialog();
            break;

         case R.id.rlAddMusic:
         case R.id.btnMusicChange:
            openMusicPicker();
            break;

         // Restores the add-music state, removes the muxed file and points the preview back at the
         // bare slide video. Clearing hasMusic makes processSelectedMusic render from
         // slideVideoPath.
         case R.id.btnDeleteMusic:
            deleteMusicLayout.setVisibility(View.GONE);
            musicChangeLayout.setVisibility(View.VISIBLE);
            File audioTmpFile = new File(StoragePaths.getAppDir() + "/.audio_video_tmp.mp4");
            if (audioTmpFile.exists()) {
               audioTmpFile.delete();
            }
            bindSongInfo(null);
            videoView.setVideoPath(slideVideoPath);
            hasMusic = false;
            break;
      }
   }

   public final void openMusicPicker() {
      // The picker itself is started from MusicPickListener through the dispatcher.
      ActionDispatcher.getInstance().execute(new MusicPickListener(this));
   }

   public final void processSelectedMusic(String songName) {
      // While music is not ready, a sync task starts and the same request is retried later through
      // MusicSelectedCallback with the same name.
      if (!musicReady) {
         startSyncTask();
         runDelayed(new MusicSelectedCallback(this, songName));
      } else {
         // Example: with a song bound, hasMusic is true and the frame render reads the audio-video
         // file. After delete, it reads the slide video.
         renderFrameVideo(hasMusic ? audioVideoTmpPath : slideVideoPath, songName);
      }
   }

   public final void dismissProgressDialog() {
      // Safe to call repeatedly, or before the dialog exists.
      if (progressDialog != null && progressDialog.isShowing()) {
         progressDialog.dismiss();
      }
   }

   public AdView bannerAdView;

   public final void loadBannerAd() {
      // With ads off, the banner container is left as the layout sets it and bannerAdView stays
      // null.
      if (!AdsConfig.isEnabled()) {
         return;
      }
      RelativeLayout bannerContainer = findViewById(R.id.layoutBannerAds);
      bannerContainer.setVisibility(View.VISIBLE);
      bannerAdView = BannerAdHelper.load(this, bannerContainer, "", new BannerAdListener(this, bannerContainer));
   }

   public String selectedName = "";

   public static String getTag() {
      return TAG;
   }

   /**
    * These static pass-throughs give the listener and callback classes access to the activity's
    * private flow without further wiring.
    */
   public static void dismissProgressDialog(SelectAudioActivity activity) {
      activity.dismissProgressDialog();
   }

   public static Dialog getProgressDialog(SelectAudioActivity activity) {
      return activity.progressDialog;
   }

   public static String getSlideVideoPath(SelectAudioActivity activity) {
      return activity.slideVideoPath;
   }

   public static String getMergedFilePath(SelectAudioActivity activity) {
      return activity.mergedFilePath;
   }

   public static String getAudioVideoTmpPath(SelectAudioActivity activity) {
      return activity.audioVideoTmpPath;
   }

   public static String getOutputMp4Path(SelectAudioActivity activity) {
      return activity.outputMp4Path;
   }

   public static void playingVideo(SelectAudioActivity activity, String path) {
      activity.playVideo(path);
   }

   /**
    * This value feeds the length comparison in onActivityResult, so it should be set before a song
    * is picked.
    */
   public static void setAudioDuration(SelectAudioActivity activity, long duration) {
      activity.audioDuration = duration;
   }

   /**
    * Changes which source processSelectedMusic hands to renderFrameVideo.
    */
   public static void setHasMusic(SelectAudioActivity activity, boolean hasMusic) {
      activity.hasMusic = hasMusic;
   }

   /**
    * Only stored here. No shown method reads pendingMerge.
    */
   public static void setPendingMerge(SelectAudioActivity activity, boolean pendingMerge) {
      activity.pendingMerge = pendingMerge;
   }

   public static void showInterstitialAd(SelectAudioActivity activity, String path) {
      activity.showInterstitialAd(path);
   }
}
