package com.obraren.business.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.obraren.base.utils.StatusBarUtils;
import com.obraren.business.R;

/**
 * The app's title bar: a back button on the left, the title in the middle, a text menu and any
 * added icon buttons on the right, and a thin line along the bottom. The back button finishes the
 * hosting activity until a listener is set.
 */
public class CommonActionBar extends RelativeLayout {

    private final ImageView mBackButton;
    private final TextView mTitle;
    private final TextView mMenu;
    private final LinearLayout mRightButtons;
    private final View mUnderLine;

    public CommonActionBar(Context context) {
        this(context, null);
    }

    public CommonActionBar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonActionBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.business_common_action_bar, this, true);
        mBackButton = findViewById(R.id.back_button);
        mTitle = findViewById(R.id.title);
        mMenu = findViewById(R.id.menu);
        mRightButtons = findViewById(R.id.ll_right_buttons);
        mUnderLine = findViewById(R.id.under_line);
        mBackButton.setOnClickListener(v -> {
            if (getContext() instanceof Activity) {
                ((Activity) getContext()).finish();
            }
        });
    }

    public void setTitle(String title) {
        mTitle.setText(title);
    }

    /**
     * @param color a colour Color.parseColor reads, such as "#ffffff"
     */
    public void setTitleColor(String color) {
        mTitle.setTextColor(Color.parseColor(color));
    }

    public ImageView getBackButton() {
        return mBackButton;
    }

    public void setBackButtonOnClickListener(OnClickListener listener) {
        mBackButton.setOnClickListener(listener);
    }

    /**
     * The text button at the right end, hidden until the caller shows it.
     */
    public TextView getMenu() {
        return mMenu;
    }

    /**
     * Adds an icon button at the right end, after any added before.
     */
    public ImageView addRightButton(Drawable icon, OnClickListener listener) {
        ImageView button = new ImageView(getContext());
        int size = getResources().getDimensionPixelSize(R.dimen.business_action_bar_button_size);
        int padding = getResources().getDimensionPixelSize(R.dimen.business_action_bar_button_padding);
        button.setPadding(padding, padding, padding, padding);
        button.setImageDrawable(icon);
        button.setOnClickListener(listener);
        mRightButtons.addView(button, new LinearLayout.LayoutParams(size, size));
        return button;
    }

    public void setUnderLineVisibility(int visibility) {
        mUnderLine.setVisibility(visibility);
    }

    public void setActionBarBackgroundResource(int resId) {
        setBackgroundResource(resId);
    }

    /**
     * For a bar drawn under a transparent status bar: pads its top by the status bar's height and,
     * when the bar has a fixed height, grows it by as much, so the buttons and title stay below the
     * status bar.
     */
    public void addStatusBarHeight() {
        int statusBarHeight = StatusBarUtils.getStatusBarHeight(getContext());
        setPadding(getPaddingLeft(), statusBarHeight, getPaddingRight(), getPaddingBottom());
        ViewGroup.LayoutParams params = getLayoutParams();
        if (params != null && params.height > 0) {
            params.height += statusBarHeight;
            setLayoutParams(params);
        }
    }
}
