/*
 * Base dialog for the reward-download screens. It inflates an optional layout in onCreate and
 * keeps its root view, and it records whether the dialog sits between onStart and onStop. It also
 * manages a lazily built loading dialog, which showLoadingDialog will not raise while the dialog
 * is stopped. show and dismiss log any exception from the base Dialog instead of throwing it.
 */
package com.obraren.sceneadsdk.adcore.ad.reward_download.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;

import com.obraren.sceneadsdk.R;
import com.obraren.sceneadsdk.adcore.utils.common.DialogUtils;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

public class CustomDialog extends Dialog {
    protected Activity activity;
    protected Dialog loadingDialog;
    protected View contentView;

    private static final String TAG = "CustomDialog";
    private int layoutId;

    public CustomDialog(Context context) {
        this(context, R.style.SceneSdkCustomDialog, 0);
    }

    /**
     * 创建loading对话框
     */
    protected Dialog createLoadingDialog(){
        // Overridable factory; showLoadingDialog calls it only while no loading dialog exists,
        // then reuses the result.
        return DialogUtils.createProcessDialog(activity);
    }

    public CustomDialog(Context context, int layoutId) {
        this(context, R.style.SceneSdkCustomDialog, layoutId);
    }

    /**
     * The context must be an Activity, or the cast throws ClassCastException; a layoutId of 0
     * means onCreate inflates nothing.
     */
    public CustomDialog(Context context, int theme, int layoutId) {
        super(context, theme);
        this.activity = (Activity) context;
        this.layoutId = layoutId;

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(layoutId > 0){
            // Going through setContentView also stores the view in contentView via the override
            // below.
            contentView = LayoutInflater.from(getContext()).inflate(layoutId, null);
            setContentView(contentView);
        }
    }

    /**
     * False until the first onStart, then true from each onStop until the next onStart.
     */
    private boolean stopped;

    @Override
    protected void onStart() {
        stopped = false;
        super.onStart();
    }

    @Override
    protected void onStop() {
        stopped = true;
        super.onStop();
    }

    protected boolean isStopped() {
        return stopped;
    }
    protected boolean isLoadingShowing(){
        return loadingDialog != null &&  loadingDialog.isShowing();
    }

    @Override
    public void dismiss() {
        // The base dismiss can throw, for instance when the host window is gone; the exception is
        // logged here, not passed on.
        try {
            super.dismiss();
        }catch (Exception e){
            LogUtils.loge(TAG,e);
        }
    }

    @Override
    public void setContentView(@NonNull View view) {
        super.setContentView(view);
        contentView = view;
    }

    public View getContentView() {
        return contentView;
    }

    /**
     * 隐藏loading对话框
     */
    public void hideLoadingDialog(){
        if(loadingDialog != null){
            loadingDialog.dismiss();
        }
    }


    @Override
    public void show() {
        try {
            super.show();
        }catch (Exception e){
            LogUtils.logd(TAG, e.getMessage());
        }
    }

    /**
     * 显示loading对话框
     */
    public void showLoadingDialog(){
        if(stopped){
            return;
        }
        if(loadingDialog == null){
            loadingDialog = createLoadingDialog();
        }
        if(!isLoadingShowing()) {
            loadingDialog.show();
        }
    }


}
