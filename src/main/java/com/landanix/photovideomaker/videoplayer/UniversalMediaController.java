/*
 * Gives a video view one play/pause button: a click starts or pauses the attached player, and the
 * player calls updatePausePlay back after each start, pause, end of playback and release, so the
 * icon follows the real play state.
 */
package com.landanix.photovideomaker.videoplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;

/**
 * The controller of a {@link UniversalVideoView}: its turn button plays and pauses the video, and
 * shows the pause icon while the video plays.
 */
public class UniversalMediaController extends FrameLayout {
    /**
     * Set only by setMediaPlayer, which UniversalVideoView.setMediaController calls; the click
     * listener and updatePausePlay both read it, so that call has to come first.
     */
    private UniversalVideoView mPlayer;
    private final ImageButton mTurnButton;

    public UniversalMediaController(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTurnButton = new ImageButton(context);
        mTurnButton.setBackgroundColor(0);
        mTurnButton.setContentDescription("Play or pause");
        mTurnButton.setImageResource(android.R.drawable.ic_media_play);
        // Only asks the player to change state; the icon changes when the player's overridden
        // start or pause calls updatePausePlay back.
        mTurnButton.setOnClickListener(v -> {
            if (mPlayer.isPlaying()) {
                mPlayer.pause();
            } else {
                mPlayer.start();
            }
        });
        addView(mTurnButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }

    void setMediaPlayer(UniversalVideoView player) {
        mPlayer = player;
        updatePausePlay();
    }

    void updatePausePlay() {
        mTurnButton.setImageResource(mPlayer.isPlaying() ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
    }

    public View getmTurnButton() {
        return mTurnButton;
    }
}
