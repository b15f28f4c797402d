package org.yczbj.ycvideoplayerlib.player;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.VideoView;

import org.yczbj.ycvideoplayerlib.controller.VideoPlayerController;
import org.yczbj.ycvideoplayerlib.manager.VideoPlayerManager;
import org.yczbj.ycvideoplayerlib.utils.b;

import java.util.Map;

/**
 * Stand-in for YCVideoPlayer's player view (org.yczbj:ycvideoplayerlib, which no registry serves):
 * plays the URL it is set up with in the platform's VideoView, under the controller's layer, from
 * the position saved for that URL, and saves the position when paused. Only the members the app
 * calls.
 */
public class VideoPlayer extends FrameLayout {

    /**
     * The library's player kinds: 111 is its own (MediaPlayer based), 222 the system one. Both play
     * through the VideoView here.
     */
    public static final int TYPE_IJK = 111;
    public static final int TYPE_NATIVE = 222;

    private final VideoView mVideoView;
    private VideoPlayerController mController;
    private int mPlayerType = TYPE_IJK;
    private String mUrl;

    public VideoPlayer(Context context) {
        this(context, null);
    }

    public VideoPlayer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoPlayer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mVideoView = new VideoView(context);
        addView(mVideoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setPlayerType(int playerType) {
        mPlayerType = playerType;
    }

    public int getPlayerType() {
        return mPlayerType;
    }

    public void setController(VideoPlayerController controller) {
        if (mController != null) {
            removeView(mController);
        }
        mController = controller;
        controller.setVideoPlayer(this);
        addView(controller, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        controller.onPlayStateChanged(false);
    }

    /**
     * Sets the video to play; it starts on the controller's play button.
     */
    public void setUp(String url, Map<String, String> headers) {
        mUrl = url;
        mVideoView.setVideoURI(Uri.parse(url), headers);
        if (mController != null) {
            mController.onPlayStateChanged(false);
        }
    }

    public String getUrl() {
        return mUrl;
    }

    public void start() {
        if (mUrl == null) {
            return;
        }
        VideoPlayerManager.instance().setCurrentVideoPlayer(this);
        mVideoView.seekTo((int) b.getSavedPlayPosition(getContext(), mUrl));
        mVideoView.start();
        if (mController != null) {
            mController.onPlayStateChanged(true);
        }
    }

    public void pause() {
        mVideoView.pause();
        if (mUrl != null) {
            b.savePlayPosition(getContext(), mUrl, mVideoView.getCurrentPosition());
        }
        if (mController != null) {
            mController.onPlayStateChanged(false);
        }
    }

    public boolean isPlaying() {
        return mVideoView.isPlaying();
    }

    /**
     * Stops the video and gives up its player.
     */
    public void release() {
        mVideoView.stopPlayback();
        if (mController != null) {
            mController.onPlayStateChanged(false);
        }
    }
}
