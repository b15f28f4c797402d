package com.obraren.business.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDialog;

import com.obraren.business.R;

/**
 * A sheet at the bottom of the screen with two choices over a cancel button, such as "拍照" and
 * "从相册选择". Each tap goes to the listener, which decides whether the sheet closes.
 */
public class InfoUpdateDialog extends AppCompatDialog {

    private final TextView mTopItem;
    private final TextView mBottomItem;
    private ItemClickListener mListener;

    public InfoUpdateDialog(@NonNull Context context) {
        super(context, R.style.business_bottom_dialog);
        setContentView(R.layout.business_dialog_info_update);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        mTopItem = findViewById(R.id.tv_top_item);
        mBottomItem = findViewById(R.id.tv_bottom_item);
        mTopItem.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onTopClick(mTopItem.getText().toString());
            }
        });
        mBottomItem.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onBottomClick(mBottomItem.getText().toString());
            }
        });
        findViewById(R.id.tv_cancel).setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onCancelClick();
            } else {
                cancel();
            }
        });
    }

    public void setItemText(String top, String bottom) {
        mTopItem.setText(top);
        mBottomItem.setText(bottom);
    }

    public void setListener(ItemClickListener listener) {
        mListener = listener;
    }

    /**
     * The taps on the sheet; the two items pass their own text.
     */
    public interface ItemClickListener {

        void onTopClick(String text);

        void onBottomClick(String text);

        void onCancelClick();
    }
}
