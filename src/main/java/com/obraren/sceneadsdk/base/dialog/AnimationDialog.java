/*
 * Base dialog that plays an enter animation when shown and an exit animation before it really
 * closes. Subclasses supply the layout and an init hook. onCreate sets the layout, makes the
 * window full screen, turns the content frame into a tap-outside area, then calls init. dismiss()
 * starts the exit animation on the content frame, and the animation's end listener posts
 * callDismiss, which runs the AppCompatDialog dismiss. dismissNoAnimation skips the animation.
 * Cancelling is routed through dismiss, so it also animates.
 */
package com.obraren.sceneadsdk.base.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialog;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.obraren.sceneadsdk.base.R;

import unnamed.DialogAnimations;

public abstract class AnimationDialog extends AppCompatDialog {
    protected ViewGroup mDialogView;
    /**
     * These two flags mirror the dialog's cancel settings so the content-frame click handler can
     * check them. setCancelable(false) also clears mCanceledOnTouchOutside.
     */
    protected boolean mOnCancelable = true;
    protected boolean mCanceledOnTouchOutside = true;

    @Nullable
    private AnimationSet mAnimIn;
    @Nullable
    private AnimationSet mAnimOut;

    public AnimationDialog(@NonNull Context context) {
        this(context, R.style.common_animation_dialog);
    }

    /**
     * Both animations are fetched here in the constructor, before onCreate. An override of
     * getInAnimation or getOutAnimation therefore runs before the subclass's own fields are
     * initialised and must not rely on them.
     */
    public AnimationDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);

        requestWindowFeature(Window.FEATURE_NO_TITLE);

        this.mAnimIn = getInAnimation();
        this.mAnimOut = getOutAnimation();

        initAnimListener();
    }

    /**
     * Without a content frame or an exit animation this closes at once; otherwise the real dismiss
     * waits for the animation's end listener.
     */
    private void dismissWithAnimation() {
        if (mDialogView != null && mAnimOut != null) {
            mDialogView.startAnimation(mAnimOut);
        } else {
            callDismiss();
        }
    }

    /**
     * Nothing plays if onCreate has not yet set mDialogView or no enter animation is given.
     */
    private void startWithAnimation() {
        if (mDialogView != null && mAnimIn != null) {
            mDialogView.startAnimation(mAnimIn);
        }
    }

    /**
     * Returning null from an override disables the enter animation.
     */
    @Nullable
    protected AnimationSet getInAnimation() {
        return DialogAnimations.getCenterScaleInAnimation(getContext());
    }

    /**
     * Returning null from an override disables the exit animation, so dismiss closes at once.
     */
    @Nullable
    protected AnimationSet getOutAnimation() {
        return DialogAnimations.getCenterScaleOutAnimation(getContext());
    }

    protected abstract int getLayoutResource();

    private void initAnimListener() {
        if (mAnimOut != null) {
            mAnimOut.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // The real dismiss is posted to run on a later turn of the view's message loop
                    // rather than inside the animation callback itself.
                    mDialogView.post(new Runnable() {
                        @Override
                        public void run() {
                            AnimationDialog.this.callDismiss();
                        }
                    });
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
        }
    }

    protected void callDismiss() {
        super.dismiss();
    }

    /**
     * Every dismiss, including the one reached from cancel, goes through the exit animation;
     * dismissNoAnimation closes at once.
     */
    @Override
    public void dismiss() {
        dismissWithAnimation();
    }

    public void dismissNoAnimation() {
        callDismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(getLayoutResource());

        if (getWindow() != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            }
            getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

            // The content frame fills the window, so a click that lands on the frame itself counts
            // as a tap outside the dialog body.
            mDialogView = (ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content);
            mDialogView.setPadding(0, 0, 0, 0);

            // Making each direct child clickable keeps taps on the dialog body from reaching the
            // frame's listener and cancelling the dialog.
            for (int i = 0; i < mDialogView.getChildCount(); i++) {
                // 防止点击穿透
                View childView = mDialogView.getChildAt(i);
                childView.setClickable(true);
            }

            mDialogView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {
                    // Cancels only while showing and only when both the cancelable and the
                    // touch-outside flags allow it.
                    if (mOnCancelable && mCanceledOnTouchOutside && isShowing()) {
                        cancel();
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
        }

        super.onCreate(savedInstanceState);

        setCanceledOnTouchOutside(mCanceledOnTouchOutside);

        // cancel() then leads to dismiss(), so a cancel also runs the exit animation.
        setOnCancelListener(new OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                dismiss();
            }
        });

        // init runs last, after the layout and window are set up, so subclasses can look up their
        // views there.
        init();
    }

    protected abstract void init();

    @Override
    protected void onStart() {
        super.onStart();
        startWithAnimation();
    }

    @Override
    public void setCancelable(boolean flag) {
        super.setCancelable(flag);
        this.mOnCancelable = flag;
        // Being not cancelable also turns off cancel on outside tap; a later setCancelable(true)
        // does not turn mCanceledOnTouchOutside back on.
        if (!flag) {
            mCanceledOnTouchOutside = false;
        }
    }

    @Override
    public void setCanceledOnTouchOutside(boolean cancel) {
        super.setCanceledOnTouchOutside(cancel);
        this.mCanceledOnTouchOutside = cancel;
    }
}
