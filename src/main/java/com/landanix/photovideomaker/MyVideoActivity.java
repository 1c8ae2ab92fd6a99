/*
 * Lists the videos the user has made and opens one in PreviewVideoActivity when it is tapped.
 * onCreate starts LoadVideosRunnable on a new thread and returns; static accessors let outside
 * loader and listener classes store the list through setVideos and rebuild the screen through
 * refreshVideoList. setupVideoList shows or hides the not-found text, attaches a fresh adapter and
 * click support, and wires the back button. A native banner ad loads when ads are enabled and is
 * hidden on a "DISABLE_ADS" event.
 */
package com.landanix.photovideomaker;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.NativeBannerAd;

import java.util.ArrayList;

import unnamed.AdsConfig;
import unnamed.BaseActivity;
import unnamed.EventMessage;
import androidx.recyclerview.widget.DefaultItemAnimator;
import unnamed.LoadVideosRunnable;
import unnamed.Logger;
import unnamed.MyVideoBackClickListener;
import unnamed.MyVideoBannerAdListener;
import unnamed.NativeAdLoaderHelper;
import unnamed.NativeBannerAdHelper;
import unnamed.RecyclerItemClickSupport;
import unnamed.ScoredItem;
import unnamed.FallbackBannerAd;
import unnamed.VideoAdapter;
import unnamed.VideoItemClickListener;
import unnamed.VideoListHandler;
import unnamed.NativeAdLoader;

public class MyVideoActivity extends BaseActivity {
    public NativeBannerAd bannerAd;
    public NativeAdLoader nativeAdLoader;
    public ArrayList<ScoredItem> videos;
    public RecyclerView recyclerView;
    public TextView notFoundText;
    public ImageView backButton;
    /**
     * Only null-checked, because nothing in this class assigns it.
     */
    public FallbackBannerAd lifecycleHelper;
    /**
     * Created at field initialisation, before onCreate runs.
     */
    public Handler messageHandler = new VideoListHandler(this);
    public static final String TAG = "MyVideoActivity";

    // Accessors used by the listener and loader classes.
    public static ArrayList setVideos(MyVideoActivity activity, ArrayList videos) {
        activity.videos = videos;
        return videos;
    }

    public static NativeAdLoader setNativeAdLoader(MyVideoActivity activity, NativeAdLoader nativeAdLoader) {
        activity.nativeAdLoader = nativeAdLoader;
        return nativeAdLoader;
    }

    /**
     * Rebuilds the whole list via setupVideoList, creating a new adapter and layout manager each
     * time.
     */
    public static void refreshVideoList(MyVideoActivity activity) {
        activity.setupVideoList();
    }

    /**
     * position indexes the current videos list.
     */
    public static void openVideo(MyVideoActivity activity, int position) {
        activity.openVideoPreview(position);
    }

    public static ArrayList getVideos(MyVideoActivity activity) {
        return activity.videos;
    }

    public static String getTag() {
        return TAG;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_video);
        recyclerView = findViewById(R.id.recycler_view);
        notFoundText = findViewById(R.id.textNotFound);
        // Videos load before the ad is requested; loadVideos returns at once, so the list is not
        // ready yet when loadBannerAd runs.
        loadVideos();
        loadBannerAd();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (lifecycleHelper != null) {
            lifecycleHelper.resume();
        }
    }

    @Override
    public void onPause() {
        if (lifecycleHelper != null) {
            lifecycleHelper.pause();
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        if (lifecycleHelper != null) {
            lifecycleHelper.destroy();
        }
        // The ad objects are released after super.onDestroy.
        super.onDestroy();

        NativeAdLoaderHelper.destroyNativeAdLoader(nativeAdLoader);
        NativeBannerAdHelper.destroyNativeBannerAd(bannerAd);
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    public final void loadBannerAd() {
       // The container is made visible only when ads are enabled; otherwise it keeps the
       // visibility set in the layout.
       if (AdsConfig.isEnabled()) {
          this.findViewById(R.id.native_banner_ad_container).setVisibility(View.VISIBLE);
          this.bannerAd = NativeBannerAdHelper.loadNativeBannerAd(this, this.findViewById(R.id.native_banner_ad_container), "", new MyVideoBannerAdListener(this));
       }
    }

    public final void loadVideos() {
        // The runnable runs off the main thread, so any view change it leads to has to reach the
        // main thread before it touches views.
        new Thread(new LoadVideosRunnable(this)).start();
    }

    public final void setupVideoList() {
        // A null or empty list shows the not-found text, but the adapter is still created and
        // attached.
        if (videos == null || videos.size() <= 0) {
            notFoundText.setVisibility(View.VISIBLE);
        } else {
            notFoundText.setVisibility(View.GONE);
        }
        VideoAdapter mAdapter = new VideoAdapter(this, videos);
        // A span count of 1 lays the grid out as a single column.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 1));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(mAdapter);
        RecyclerItemClickSupport.attach(recyclerView).setListener(new VideoItemClickListener(this));
        // The back button is wired only here, so it has no listener until setupVideoList has run
        // once.
        backButton = findViewById(R.id.ivBack);
        backButton.setOnClickListener(new MyVideoBackClickListener(this));
    }



    /**
     * Unlike setupVideoList, this also hides the RecyclerView.
     */
    public void showEmptyState() {
        notFoundText.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
    }

    public final void openVideoPreview(int position) {
        Logger.debug(TAG, "path = " + videos.get(position).getPath());
        Intent intent = new Intent(this, PreviewVideoActivity.class);
        // PreviewVideoActivity reads the path from "extra.video.entity"; IS_MY_VIDEO marks a video
        // opened from this list.
        intent.putExtra("extra.video.entity", videos.get(position).getPath());
        intent.putExtra("IS_MY_VIDEO", true);
        startActivity(intent);
    }

    @Override
    public void onMessageEvent(EventMessage event){
        super.onMessageEvent(event);
        if (event.message.equals("DISABLE_ADS")) {
            findViewById(R.id.native_banner_ad_container).setVisibility(View.GONE);
        }
    }
}
