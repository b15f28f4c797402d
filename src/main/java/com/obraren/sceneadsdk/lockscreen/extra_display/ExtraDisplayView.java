/*
 * Image view that requests the extra-display config each time it is attached to a window. If the
 * display is open and the time range is non-empty, it loads the image and becomes clickable. A
 * click launches the config's skip protocol, finishes a hosting Activity and records the click
 * time. onExit fires the same launch once if the user left without clicking. mIsDestroy drops
 * responses that arrive after detach, and mSkipProtocol being null means nothing is pending.
 */
package com.obraren.sceneadsdk.lockscreen.extra_display;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.obraren.sceneadsdk.base.net.ResponseCallback;

import unnamed.ImageLoaderInitializer;
import unnamed.RewardLauncher;

public class ExtraDisplayView extends AppCompatImageView {

    private ExtraDisplayModel mModel = new ExtraDisplayModel();

    /**
     * Non-null only after an open config loads and before a click or onExit consumes it; clearing
     * it keeps the launch to one.
     */
    private String mSkipProtocol;

    /**
     * Set on detach so a config callback arriving late does not touch a detached view.
     */
    private boolean mIsDestroy;

    /**
     * Tag under which clicks are saved; the model later checks it to decide whether the display is
     * shown today.
     */
    private String mTimeRangeStr;

    public ExtraDisplayView(@NonNull Context context) {
        this(context, null);
    }

    public ExtraDisplayView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Reset so a view that is attached again can accept its new config response.
        mIsDestroy = false;

        mModel.getConfig(new ResponseCallback<ExtraDisplayConfig>() {
            @Override
            public void onSuccess(final ExtraDisplayConfig config) {
                if (mIsDestroy) {
                    return;
                }
                mTimeRangeStr = config.getTimeRangeStr();

                // Shows only when the model reported no click today (open 1) and there is a tag to
                // record the click under.
                if (config.getOpen() == 1 && !TextUtils.isEmpty(mTimeRangeStr)) {
                    mSkipProtocol = config.getSkipProtocol();
                    ImageLoader.getInstance().displayImage(config.getImgLink(), ExtraDisplayView.this, ImageLoaderInitializer.getDefaultOption());
                    setOnClickListener(new OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(View v) {
                            // Cleared before launching so a later onExit does not launch the
                            // protocol a second time.
                            mSkipProtocol = null;
                            RewardLauncher.launch(getContext(), config.getSkipProtocol());

                            if (getContext() instanceof Activity) {
                                ((Activity) getContext()).finish();
                            }
                            // Saving under the tag makes any further getConfig that day return
                            // open 0, so the display stays hidden until tomorrow.
                            mModel.saveClickTime(getContext(), mTimeRangeStr);
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                }
            }

            @Override
            public void onFail(String msg) {
            }
        });
    }

    @Override
    protected void onDetachedFromWindow() {
        // Flag is raised before super so any pending response is ignored from here on.
        mIsDestroy = true;
        super.onDetachedFromWindow();
    }

    /**
     * Called when leaving the screen; acts only if a display was shown and not clicked, then
     * records the time as if clicked.
     */
    public void onExit() {
        if (mSkipProtocol != null) {
            RewardLauncher.launch(getContext(), mSkipProtocol);
            mModel.saveClickTime(getContext(), mTimeRangeStr);
            mSkipProtocol = null;
        }
    }
}
