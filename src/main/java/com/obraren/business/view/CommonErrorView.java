package com.obraren.business.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.obraren.business.R;

/**
 * The page shown when content fails to load: a message with a "重新加载" button, which the page
 * wires to its retry. startLoading swaps the button for a spinner while the retry runs; show
 * brings back the message and button.
 */
public class CommonErrorView extends LinearLayout {

    private final TextView mMessage;
    private final TextView mRefreshButton;
    private final ProgressBar mLoading;

    public CommonErrorView(Context context) {
        this(context, null);
    }

    public CommonErrorView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonErrorView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        setGravity(android.view.Gravity.CENTER);
        setClickable(true);
        LayoutInflater.from(context).inflate(R.layout.business_common_error_view, this, true);
        mMessage = findViewById(R.id.tv_error_message);
        mRefreshButton = findViewById(R.id.tv_refresh);
        mLoading = findViewById(R.id.pb_error_loading);
    }

    /**
     * Sets what the refresh button does; null leaves it doing nothing.
     */
    public void setRefrshBtClickListner(@Nullable OnClickListener listener) {
        mRefreshButton.setOnClickListener(listener);
    }

    /**
     * Shows the error message and the refresh button.
     */
    public void show() {
        mLoading.setVisibility(GONE);
        mMessage.setVisibility(VISIBLE);
        mRefreshButton.setVisibility(VISIBLE);
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }

    /**
     * Shows the spinner in place of the message and button while a retry runs.
     */
    public void startLoading() {
        mMessage.setVisibility(GONE);
        mRefreshButton.setVisibility(GONE);
        mLoading.setVisibility(VISIBLE);
        setVisibility(VISIBLE);
    }
}
