package org.yczbj.ycvideoplayerlib.manager;

import org.yczbj.ycvideoplayerlib.player.VideoPlayer;

/**
 * Stand-in for YCVideoPlayer's player manager (org.yczbj:ycvideoplayerlib, which no registry
 * serves): knows the player that last started, to pause or release it when the screen leaves.
 */
public final class VideoPlayerManager {

    private static final VideoPlayerManager INSTANCE = new VideoPlayerManager();

    private VideoPlayer mVideoPlayer;

    private VideoPlayerManager() {
    }

    public static VideoPlayerManager instance() {
        return INSTANCE;
    }

    public void setCurrentVideoPlayer(VideoPlayer videoPlayer) {
        if (mVideoPlayer != null && mVideoPlayer != videoPlayer) {
            mVideoPlayer.release();
        }
        mVideoPlayer = videoPlayer;
    }

    public void suspendVideoPlayer() {
        if (mVideoPlayer != null && mVideoPlayer.isPlaying()) {
            mVideoPlayer.pause();
        }
    }

    public void releaseVideoPlayer() {
        if (mVideoPlayer != null) {
            mVideoPlayer.release();
            mVideoPlayer = null;
        }
    }
}
