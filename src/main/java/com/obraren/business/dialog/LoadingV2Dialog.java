package com.obraren.business.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDialog;

import com.bumptech.glide.Glide;
import com.obraren.business.R;

/**
 * The app's loading dialog: a spinner in a small dark box, or, once setImageUrl has given one, the
 * image (or GIF) at that address in its place.
 */
public class LoadingV2Dialog extends AppCompatDialog {

    private final ImageView mImageView;
    private final ProgressBar mProgressBar;

    public LoadingV2Dialog(@NonNull Context context) {
        super(context, R.style.business_loading_dialog);
        setContentView(R.layout.business_dialog_loading_v2);
        mImageView = findViewById(R.id.iv_loading_image);
        mProgressBar = findViewById(R.id.pb_loading);
        setCanceledOnTouchOutside(false);
    }

    /**
     * An empty address brings back the spinner.
     */
    public void setImageUrl(String imageUrl) {
        if (TextUtils.isEmpty(imageUrl)) {
            mImageView.setVisibility(View.GONE);
            mProgressBar.setVisibility(View.VISIBLE);
            return;
        }
        mProgressBar.setVisibility(View.GONE);
        mImageView.setVisibility(View.VISIBLE);
        Glide.with(getContext()).load(imageUrl).into(mImageView);
    }
}
