/*
 * Hosts the weather forecast video player in a list row and collapses the row to zero height when
 * there is no video URL. bindData sets the publish-time caption, then shows or hides the row, and
 * sets the player up for the URL unless that same URL was set up less than a minute ago. The tag
 * on mFlVideo and lastUpdateTime together carry that state between binds. The player and its
 * controller are created once per holder, in the constructor.
 */
package com.obraren.main.weather.holder;

import android.os.SystemClock;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.StringUtils;
import com.obraren.base.utils.AppContextHolder;
import com.obraren.business.utils.ImageLoadUtils;
import com.obraren.main.R;
import com.obraren.main.utils.WeatherSensorUtils;

import org.yczbj.ycvideoplayerlib.controller.VideoPlayerController;
import org.yczbj.ycvideoplayerlib.player.VideoPlayer;
import org.yczbj.ycvideoplayerlib.utils.b;

import unnamed.PlayPauseListener;

public class WeatherVideoHolder extends RecyclerView.ViewHolder {
    private FrameLayout mFlVideo;
    private TextView mTvVideoTime;
    public VideoPlayer mVideoPlayer;
    private VideoPlayerController mController;
    private long lastUpdateTime;
    protected RecyclerView.LayoutParams layoutParams;

    public WeatherVideoHolder(@NonNull View itemView) {
        super(itemView);
        initView();
    }

    private void hide() {
        // The cast relies on the item view having been inflated with the RecyclerView as parent,
        // which gives it RecyclerView.LayoutParams. A height of 0 hides the row while the adapter
        // still holds it.
        ViewGroup.MarginLayoutParams lp = (RecyclerView.LayoutParams) itemView.getLayoutParams();
        lp.height = 0;
        itemView.setLayoutParams(lp);
    }

    private void initView() {
        mFlVideo = (FrameLayout) itemView.findViewById(R.id.fl_video);
        mTvVideoTime = (TextView) itemView.findViewById(R.id.tv_video_time);
        mVideoPlayer = (VideoPlayer) itemView.findViewById(R.id.nice_video_player);
        mController = new VideoPlayerController(itemView.getContext());
        mVideoPlayer.setPlayerType(111);
        // The controller made above is attached to the player found in the layout; bindData later
        // loads its preview image and sets its play/pause listener.
        mVideoPlayer.setController(mController);
    }

    public static WeatherVideoHolder newWeatherVideoHolder(ViewGroup parent) {
        // Inflating with attachToRoot false lets RecyclerView attach the view itself, while still
        // giving it layout params from the parent, which hide and show cast.
        return new WeatherVideoHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.home_holder_weather_video, parent, false));
    }

    private void show() {
        // The height goes back to WRAP_CONTENT only while the frame has no child views; otherwise
        // the current height is left as it is.
        if (mFlVideo.getChildCount() == 0) {
            ViewGroup.MarginLayoutParams lp = (RecyclerView.LayoutParams) itemView.getLayoutParams();
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            itemView.setLayoutParams(lp);
        }
    }

    public void bindData(String url, String time) {
        // An empty time leaves the previous caption; a time of "08:00" gives "中国气象局08:00发布".
        if (!StringUtils.isEmpty(time)) {
            mTvVideoTime.setText(String.format("中国气象局%s发布", time));
        }
        // An empty URL collapses the row and returns without touching the player.
        if (TextUtils.isEmpty(url)) {
            hide();
            return;
        }
        show();
        // Binds of the same URL within 60000 ms (60 s) of the last player setup are ignored, so
        // rebinding does not restart the video. The first bind passes because no URL is tagged yet.
        if (url.equals(mFlVideo.getTag()) && SystemClock.elapsedRealtime() - lastUpdateTime < 60000) {
            return;
        }
        b.savePlayPosition(AppContextHolder.get().getContext(), url, 0);
        mFlVideo.setTag(url);
        // The tag was set to url on the line above, so this branch runs on each bind that gets
        // past the one-minute check.
        if (mFlVideo.getTag() == url) {
            // elapsedRealtime counts from boot and does not follow wall-clock changes, so the
            // one-minute window is not affected by the user changing the time.
            lastUpdateTime = SystemClock.elapsedRealtime();
            // The preview image is loaded into the controller's image view before the player is
            // set up with the URL.
            ImageLoadUtils.loadImageOrGif(itemView.getContext(), mController.imageView(), "http://media.example/backend/image/videopreview.png");
            mVideoPlayer.setUp(url, null);
            // 天气预报视频展示
            WeatherSensorUtils.weatherStateJxTrack("天气预报视频展示");
        }
        //天气预报视频点击
        mController.setOnPlayOrPauseListener(new PlayPauseListener() {
            @Override
            public void onPlayOrPauseClick(boolean playing) {
                if (!playing) {
                    WeatherSensorUtils.weatherStateJxTrack("天气预报视频点击");

                }
            }
        });
    }


}
