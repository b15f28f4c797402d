// Stand-in for CSJ's (Pangle's) ad SDK, which no registry serves: only the members the app calls.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

/**
 * The stand-in's video page, which showRewardVideoAd opens as the SDK opens its own: a plain page
 * that names the code id. Once on screen the video plays through in PLAY_MILLIS (shown, completed,
 * reward verified) and the page finishes; the ad is closed when the page is gone.
 */
public class TTRewardVideoActivity extends Activity {

    static final long PLAY_MILLIS = 1000;
    static final String EXTRA_CODE_ID = "code_id";

    /** The listener of the video being opened, handed to its page. */
    static TTRewardVideoAd.RewardAdInteractionListener pending;

    private TTRewardVideoAd.RewardAdInteractionListener listener;
    private boolean shown;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        listener = pending;
        pending = null;
        TextView title = new TextView(this);
        title.setText("激励视频 · " + getIntent().getStringExtra(EXTRA_CODE_ID));
        setContentView(title);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (shown || listener == null) {
            return;
        }
        shown = true;
        listener.onAdShow();
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            listener.onVideoComplete();
            listener.onRewardVerify(true, 1, "reward");
            finish();
        }, PLAY_MILLIS);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (listener != null) {
            listener.onAdClose();
        }
    }
}
