/*
 * Runs a tabbed music picker: a ViewPager of pages under a TabLayout, plus a bottom bar that shows
 * the current song's album art, title and artist next to a play/pause button, with Apply and Back
 * buttons that close the screen with a result. Playback state lives in the shared MusicPlayer
 * singleton. The activity reads it on creation to restore the bottom bar, then drives it from
 * clicks, event-bus messages, onPause and onDestroy. Song picks arrive as EventMessage objects in
 * onMessageEvent, which hands them to playSelectedSong.
 */
package com.landanix.photovideomaker.music;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.facebook.ads.AdView;
import com.google.android.material.tabs.TabLayout;
import com.landanix.photovideomaker.R;

import unnamed.AdLoader;
import unnamed.AdsConfig;
import unnamed.BannerAdHelper;
import unnamed.BaseActivity;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import unnamed.EventMessage;
import com.bumptech.glide.Glide;
import unnamed.InterstitialAd;
import unnamed.MusicBannerLoader;
import unnamed.MusicRepository;
import unnamed.MusicPagerAdapter;
import unnamed.MusicPlayer;
import unnamed.MusicSelector;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import unnamed.SongInfo;
import unnamed.SongSelection;
import org.greenrobot.eventbus.Subscribe;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

public class MusicActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Interstitial handle, set only through the static setters below and passed to
     * AdLoader.destroy in onDestroy.
     */
    public InterstitialAd ad;
    public ImageView backButton;
    public ImageView bottomSongImage;
    public LinearLayout applyButton;
    public ViewPager viewPager;
    public TextView artistNameText;
    public TextView songNameText;
    public PlayPauseView playPauseView;

    /**
     * Banner returned by BannerAdHelper.load; it stays null when ads are disabled, yet onDestroy
     * still hands it to BannerAdHelper.destroy.
     */
    public AdView adView;
    public TabLayout tabLayout;

    /**
     * Stores the interstitial on the given activity and returns the same object, so a caller can
     * assign and use it in one expression.
     */
    public static InterstitialAd setInterstitialAd(MusicActivity activity, InterstitialAd interstitialAd) {
        activity.ad = interstitialAd;
        return interstitialAd;
    }

    /**
     * Delegates to setInterstitialAd with no extra work.
     */
    public static InterstitialAd setAd(MusicActivity activity, InterstitialAd interstitialAd) {
        return setInterstitialAd(activity, interstitialAd);
    }

    public void showSongInfo(SongInfo songData) {

        RequestBuilder<Drawable> requestBuilder = Glide.with(this).load("content://media/external/audio/media/" + songData.getId() + "/albumart");
        requestBuilder.apply(new RequestOptions().placeholder(R.drawable.icon_none_music).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC));
        requestBuilder.transition(DrawableTransitionOptions.withCrossFade());
        requestBuilder.into(bottomSongImage);

        songNameText.setText(songData.getTitle());
        artistNameText.setText(songData.getArtist());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_audio);

        // 1. Initialize Views
        initViews();

        // 2. Setup Tabs and ViewPager
        setupTabs();

        // 3. Restore Player State
        restorePlayerState();

        // 4. Initialize Ads
        initBannerAd();
    }

    /**
     * Binds every view field and routes play/pause, Apply and Back clicks to onClick; setupTabs,
     * restorePlayerState and initBannerAd rely on it running first.
     */
    public final void initViews() {
        tabLayout = findViewById(R.id.tabs);
        viewPager = findViewById(R.id.viewpager);

        // Bottom Player Info
        songNameText = findViewById(R.id.txt_playesongname);
        artistNameText = findViewById(R.id.txt_songartistname);
        bottomSongImage = findViewById(R.id.img_bottom_slideone);
        playPauseView = findViewById(R.id.bottombar_play);

        playPauseView.setOnClickListener(this);
        
        applyButton = findViewById(R.id.btnApply);
        applyButton.setOnClickListener(this);

        backButton = findViewById(R.id.imageback);
        backButton.setOnClickListener(this);
    }

    public final void setupTabs() {
        // setOffscreenPageLimit(2) keeps up to two pages on each side of the current one alive, so
        // swiping between tabs does not recreate them.
        MusicPagerAdapter adapter = new MusicPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        viewPager.setOffscreenPageLimit(2);

        // setupWithViewPager creates one tab per adapter page with its title, which the loop below
        // copies into each custom view.
        tabLayout.setupWithViewPager(viewPager);

        // Custom Tab Views
        for (int i = 0; i < tabLayout.getTabCount(); i++) {

           TabLayout.Tab tab = tabLayout.getTabAt(i);

            // Inflated with attachToRoot false because setCustomView adds the view to the tab
            // itself.
            RelativeLayout tabView = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.item_tab, tabLayout, false);
            TextView tabTitle = tabView.findViewById(R.id.tab_title);
            tabTitle.setText(tab.getText());

            tab.setCustomView(tabView);
        }
    }

    /**
     * When a song is current, the button shows pause if the player is playing and play otherwise,
     * and the song's info fills the bar; with no current song, the bar keeps its layout defaults.
     */
    public final void restorePlayerState() {

        SongInfo songData = MusicPlayer.getInstance().getCurrentSong();

        if (songData != null) {

            if (MusicPlayer.getInstance().isPlaying()) {
              playPauseView.animateToPause();
            } else {
                playPauseView.animateToPlay();
            }

            showSongInfo(songData);
        }
    }

    /**
     * onClick calls this only when a current song exists, so getCurrentSong is non-null here; the
     * button is switched to the sign opposite the state read from isPlaying.
     */
    public final void togglePlayback() {

        if (MusicPlayer.getInstance().isPlaying()) {
            MusicPlayer.getInstance().play(this, MusicPlayer.getInstance().getCurrentSong());
            playPauseView.animateToPlay();
        } else {
            MusicPlayer.getInstance().resume(MusicPlayer.getInstance().getCurrentSong());
            playPauseView.animateToPause();
        }
    }

    @Override
    @Subscribe
    public void onMessageEvent(EventMessage event) {

        // event.message must be non-null, because equals is called on it.
        if (event.message.equals("ON_ITEM_CLICK_MUSIC_LOCAL")) {

            // The cast is unchecked, so this message must carry a SongSelection or a
            // ClassCastException is thrown.
            SongSelection selection = (SongSelection) event.data;
            playSelectedSong(selection);

        } else if (event.message.equals("DISABLE_ADS")) { 

            // Only the container is hidden here; the banner object is not destroyed until
            // onDestroy.
            findViewById(R.id.linearAds).setVisibility(View.GONE);
        }
    }

    /**
     * Shows the picked song at once. If it is the player's current song and paused, it is resumed;
     * otherwise it is started through play with its path, the All filter's ordinal and -1. Either
     * way the button ends on the pause sign.
     */
    public final void playSelectedSong(SongSelection data) {

        showSongInfo(data.song);

        if (MusicPlayer.getInstance().isCurrent(data.song) && !MusicPlayer.getInstance().isPlaying()) {

            MusicPlayer.getInstance().resume(data.song);

        } else {

            int type = MusicRepository.Filter.All.ordinal();
            MusicPlayer.getInstance().play(this, data.path, data.song, type, -1);
        }
        playPauseView.animateToPause();
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.btnApply:
                // The selection may be null when nothing was played; playback is stopped before
                // finish so it does not continue after Apply.
                MusicSelector.getInstance().setSelected(MusicPlayer.getInstance().getCurrentSong());
                if (MusicPlayer.getInstance().isPlaying()) {
                    MusicPlayer.getInstance().stop(this, true, true);
                }
                // RESULT_OK here and RESULT_CANCELED on back let the caller tell Apply from Back.
                setResult(RESULT_OK, new Intent());
                finish();
                break;
            case R.id.bottombar_play:
                // With no current song there is nothing to toggle, so the click is ignored.
                if (MusicPlayer.getInstance().getCurrentSong() != null) {
                    togglePlayback();
                }
                break;
            case R.id.imageback:
                setResult(RESULT_CANCELED, new Intent());
                finish();
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();

        // When the screen leaves the foreground, a playing player gets the same call as
        // togglePlayback's playing branch, and the button shows the play sign.
        if (MusicPlayer.getInstance().isPlaying()) {
            MusicPlayer.getInstance().play(this, MusicPlayer.getInstance().getCurrentSong());
            playPauseView.animateToPlay();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Stop runs only if the player is still playing; then both ad objects are released, and
        // either may be null if ads were off or no interstitial was set.
        if (MusicPlayer.getInstance().isPlaying()) {
            MusicPlayer.getInstance().stop(this, true, true);
        }

        BannerAdHelper.destroy(adView);
        AdLoader.destroy(ad);
    }

    public final void initBannerAd() {

        // The banner container is made visible and loaded only when ads are enabled.
        if (AdsConfig.isEnabled()) {

            RelativeLayout layoutBannerAds = findViewById(R.id.layoutBannerAds);
            layoutBannerAds.setVisibility(View.VISIBLE);

            adView = BannerAdHelper.load(this, layoutBannerAds, "", new MusicBannerLoader(this, layoutBannerAds));
        }
    }
}
