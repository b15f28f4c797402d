package org.yczbj.ycvideoplayerlib.controller;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import org.yczbj.ycvideoplayerlib.player.VideoPlayer;

import unnamed.PlayPauseListener;

/**
 * Stand-in for YCVideoPlayer's controller (org.yczbj:ycvideoplayerlib, which no registry serves):
 * the layer over the video with its cover image and a play/pause button. A tap on the button
 * starts or pauses the player and tells the listener whether the video was playing before the
 * tap. Only the members the app calls.
 */
public class VideoPlayerController extends FrameLayout {

    private final ImageView mCover;
    private final TextView mPlayButton;
    private VideoPlayer mPlayer;
    private PlayPauseListener mPlayPauseListener;

    public VideoPlayerController(Context context) {
        super(context);
        mCover = new ImageView(context);
        mCover.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(mCover, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mPlayButton = new TextView(context);
        mPlayButton.setText("播放");
        mPlayButton.setTextColor(Color.WHITE);
        mPlayButton.setBackgroundColor(Color.parseColor("#80000000"));
        mPlayButton.setGravity(Gravity.CENTER);
        mPlayButton.setPadding(32, 16, 32, 16);
        addView(mPlayButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        mPlayButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                togglePlay();
            }
        });
    }

    /**
     * The cover shown until the video starts.
     */
    public ImageView imageView() {
        return mCover;
    }

    public void setOnPlayOrPauseListener(PlayPauseListener listener) {
        mPlayPauseListener = listener;
    }

    /**
     * Called by the player it is set on.
     */
    public void setVideoPlayer(VideoPlayer player) {
        mPlayer = player;
    }

    private void togglePlay() {
        if (mPlayer == null) {
            return;
        }
        boolean playing = mPlayer.isPlaying();
        if (playing) {
            mPlayer.pause();
        } else {
            mPlayer.start();
        }
        if (mPlayPauseListener != null) {
            mPlayPauseListener.onPlayOrPauseClick(playing);
        }
    }

    /**
     * The player tells the layer its state: the cover hides once playing, the button names the
     * next action.
     */
    public void onPlayStateChanged(boolean playing) {
        mCover.setVisibility(playing ? GONE : VISIBLE);
        mPlayButton.setText(playing ? "暂停" : "播放");
    }
}
