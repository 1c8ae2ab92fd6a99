/*
 * Wraps VideoView so that each play-state change (start, pause, end of playback, release)
 * refreshes the attached controller's icon from isPlaying.
 */
package com.landanix.photovideomaker.videoplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

/**
 * A video view with an attached {@link UniversalMediaController}, whose turn button follows the
 * play state.
 */
public class UniversalVideoView extends VideoView {
    private UniversalMediaController mMediaController;

    public UniversalVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // At the end of the video isPlaying is false, so the controller goes back to the play
        // icon.
        super.setOnCompletionListener(mp -> updateController());
    }

    public void setMediaController(UniversalMediaController controller) {
        mMediaController = controller;
        // Links both ways and sets the icon to the current state at once.
        controller.setMediaPlayer(this);
    }

    @Override
    public void start() {
        super.start();
        updateController();
    }

    @Override
    public void pause() {
        super.pause();
        updateController();
    }

    /** Stops playback and frees the player. */
    public void releasePlayer() {
        stopPlayback();
        updateController();
    }

    private void updateController() {
        // Before a controller is attached, state changes refresh nothing.
        if (mMediaController != null) {
            mMediaController.updatePausePlay();
        }
    }
}
