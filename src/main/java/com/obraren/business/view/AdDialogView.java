package com.obraren.business.view;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.obraren.business.R;
import com.obraren.business.bean.AdDialogBean;
import com.obraren.sceneadsdk.adcore.ad.listener.AdListener;
import com.obraren.sceneadsdk.adcore.core.AdWorker;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.base.common.ad.SceneAdPath;
import com.obraren.sceneadsdk.base.common.ad.SceneAdRequest;

/**
 * A dialog card laid over a web page's activity, with a title, a text, an ad of a given position
 * and up to two buttons. preloadAd loads the ad ahead; show fills the card and shows it with the
 * ad; a tap on a button or on the close mark hides the card and tells the callback which one.
 */
public class AdDialogView extends FrameLayout {

    /**
     * What the callback gets when the card is closed with its close mark.
     */
    public static final String CLICK_CLOSE = "close";

    private final TextView mTitle;
    private final TextView mContent;
    private final TextView mButton;
    private final TextView mCancel;
    private final FrameLayout mAdContainer;

    private AdWorker mAdWorker;
    private String mAdPosition;
    private boolean mAdLoaded;
    private boolean mShowAdWhenLoaded;
    private AdDialogCallback mCallback;

    public AdDialogView(Activity activity) {
        super(activity);
        LayoutInflater.from(activity).inflate(R.layout.business_ad_dialog_view, this, true);
        mTitle = findViewById(R.id.tv_ad_dialog_title);
        mContent = findViewById(R.id.tv_ad_dialog_content);
        mButton = findViewById(R.id.tv_ad_dialog_button);
        mCancel = findViewById(R.id.tv_ad_dialog_cancel);
        mAdContainer = findViewById(R.id.fl_ad_dialog_container);
        mButton.setOnClickListener(v -> close(mButton.getText().toString()));
        mCancel.setOnClickListener(v -> close(mCancel.getText().toString()));
        findViewById(R.id.iv_ad_dialog_close).setOnClickListener(v -> close(CLICK_CLOSE));
        setBackgroundResource(R.color.business_dialog_dim);
        // Taps on the dimmed background stop here instead of reaching the page below.
        setClickable(true);
        setVisibility(GONE);
    }

    /**
     * Lays the card, hidden, over the activity's content; does nothing if it is already there.
     */
    public void addToActivity(Activity activity) {
        if (getParent() != null) {
            return;
        }
        ViewGroup content = activity.findViewById(android.R.id.content);
        content.addView(this, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * Starts loading the ad of the position into the card, replacing an ad of another position.
     */
    public void preloadAd(String position) {
        if (TextUtils.isEmpty(position) || (position.equals(mAdPosition) && mAdWorker != null)) {
            return;
        }
        if (mAdWorker != null) {
            mAdWorker.destroy();
        }
        mAdPosition = position;
        mAdLoaded = false;
        mShowAdWhenLoaded = false;
        mAdContainer.removeAllViews();
        AdWorkerParams params = new AdWorkerParams();
        params.setBannerContainer(mAdContainer);
        mAdWorker = new AdWorker((Activity) getContext(), new SceneAdRequest(position, new SceneAdPath()), params, new AdListener() {
            @Override
            public void onAdLoaded() {
                mAdLoaded = true;
                if (mShowAdWhenLoaded) {
                    mShowAdWhenLoaded = false;
                    mAdWorker.show();
                }
            }
        });
        mAdWorker.load();
    }

    /**
     * Fills the card from the bean and shows it, with the ad of the bean's position: at once if it
     * has loaded, else as soon as it does.
     */
    public void show(AdDialogBean bean, AdDialogCallback callback) {
        mCallback = callback;
        setText(mTitle, bean.getTitle());
        setText(mContent, bean.getContent());
        setText(mButton, bean.getButtonText());
        setText(mCancel, bean.getCancelText());
        preloadAd(bean.getPosition());
        if (mAdWorker != null) {
            if (mAdLoaded) {
                mAdWorker.show();
            } else {
                mShowAdWhenLoaded = true;
            }
        }
        bringToFront();
        setVisibility(VISIBLE);
    }

    /**
     * Hides the card and lets go of its ad; the next show loads a new one.
     */
    public void hideAdView() {
        setVisibility(GONE);
        if (mAdWorker != null) {
            mAdWorker.destroy();
            mAdWorker = null;
        }
        mAdContainer.removeAllViews();
        mAdPosition = null;
        mAdLoaded = false;
        mShowAdWhenLoaded = false;
    }

    private void close(String clickText) {
        AdDialogCallback callback = mCallback;
        mCallback = null;
        hideAdView();
        if (callback != null) {
            callback.callback(clickText);
        }
    }

    private static void setText(TextView view, String text) {
        view.setText(text);
        view.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
    }

    /**
     * Told how the card was closed: the text of the tapped button, or CLICK_CLOSE.
     */
    public interface AdDialogCallback {
        void callback(String buttonClick);
    }
}
