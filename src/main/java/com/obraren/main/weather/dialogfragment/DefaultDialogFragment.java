package com.obraren.main.weather.dialogfragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.obraren.main.R;

import unnamed.WebViewPage;

/**
 * 全屏透明的网页弹窗（新人礼、签到等 H5 弹窗）：打开 mRedirecturl，页面通过 JS 的 close 关闭弹窗，
 * 关闭时通知 OnDismissListener。
 */
@Route(path = "/weather/DefaultDialogFragment")
public class DefaultDialogFragment extends DialogFragment {

    /**
     * 是否在请求里带上 phead（用户和设备信息）
     */
    @Autowired()
    public boolean mWithHead;

    @Autowired()
    public String mRedirecturl;

    /**
     * 弹窗的种类，如新人弹窗 key_dialog_newguide_type
     */
    @Autowired()
    public String mType;

    private WebViewPage mWebViewPage;
    private OnDismissListener mOnDismissListener;

    public interface OnDismissListener {
        void onDismiss();
    }

    public void setOnDismissListener(OnDismissListener listener) {
        mOnDismissListener = listener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ARouter.getInstance().inject(this);
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialogfragment_default_web, container, false);
        mWebViewPage = new WebViewPage(getActivity(), mRedirecturl, mWithHead);
        mWebViewPage.setContainer(this);
        mWebViewPage.setContentView(view, true);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mWebViewPage.lazyLoad();
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null && dialog.getWindow() != null) {
            Window window = dialog.getWindow();
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        mWebViewPage.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mWebViewPage.onPause();
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        if (mOnDismissListener != null) {
            mOnDismissListener.onDismiss();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mWebViewPage.onDestroy();
    }
}
