package com.obraren.sceneadsdk.base.common.ad;

/**
 * Playback controls for a video ad. voice(true) turns the sound on and voice(false) mutes it.
 */
public interface VideoController {
    /**
     * 暂停播放
     */
    void pauseVideo();

    /**
     * 开始播放
     */
    void playVideo();

    /**
     * 重新播放
     */
    void replay();

    /**
     * 停止播放
     */
    void stopVideo();

    /**
     * open or mute video.
     *
     * @param voice open voice
     */
    void voice(boolean voice);
}
