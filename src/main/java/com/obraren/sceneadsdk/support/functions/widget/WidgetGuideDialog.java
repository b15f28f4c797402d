/*
 * Guide dialog that asks the user to add the 3X1 widget. show copies the optional Builder's texts
 * and image into a DialogBean, keeps it as a field and as fragment arguments, and shows the
 * fragment. onViewCreated fills the views from the bean, rebuilding it from the arguments when the
 * field is empty. The main button records an event and requests pinning of NewAppWidget before
 * dismissing. On every dismissal, onDismiss saves the don't-show-again choice from the checkbox
 * and then calls the supplied listener.
 */
package com.obraren.sceneadsdk.support.functions.widget;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.obraren.sceneadsdk.statistics.StatisticsManager;
import com.obraren.sceneadsdk.support.R;

/**
 * 功能：引导用户添加桌面挂件
 * 文件名：WidgetGuideDialog
 */
public class WidgetGuideDialog extends BaseDialog {

    /**
     * Fluent builder in which every setter returns this. Unset fields stay 0 or null, which the
     * dialog treats as keeping the layout's default image or text.
     */
    public static final class Builder {
        private int imgRes;
        private String title;
        private String desc;
        private String btnText;
        private String checkBoxText;

        public Builder() {
        }

        public DialogBean build() {
            return new DialogBean(this);
        }

        public Builder setBtnText(String btnText) {
            this.btnText = btnText;
            return this;
        }

        public Builder setCheckBoxText(String checkBoxText) {
            this.checkBoxText = checkBoxText;
            return this;
        }

        public Builder setDesc(String desc) {
            this.desc = desc;
            return this;
        }

        public Builder setImgRes(int imgRes) {
            this.imgRes = imgRes;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }
    }

    /**
     * Holds the dialog's content; outside code can only read it. Its Bundle form under fixed keys
     * is what survives fragment recreation, because the field set in show does not.
     */
    public static class DialogBean {
        private int imgRes;
        private String title;
        private String desc;
        private String btnText;
        private String checkBoxText;

        public String getBtnText() {
            return btnText;
        }

        public String getCheckBoxText() {
            return checkBoxText;
        }

        public String getDesc() {
            return desc;
        }

        public int getImgRes() {
            return imgRes;
        }

        public String getTitle() {
            return title;
        }

        /**
         * Default bean with all fields empty, so every view keeps its layout default. It is used
         * when show gets no builder and as the starting point for fromBundle.
         */
        private DialogBean() {
            this.imgRes = 0;
            this.title = null;
            this.desc = null;
            this.btnText = null;
            this.checkBoxText = null;
        }

        private DialogBean(Builder builder) {
            this.imgRes = builder.imgRes;
            this.title = builder.title;
            this.desc = builder.desc;
            this.btnText = builder.btnText;
            this.checkBoxText = builder.checkBoxText;
        }

        /**
         * These keys must match the ones read in fromBundle; otherwise a value silently falls back
         * to its empty default.
         */
        private Bundle toBundle() {
            Bundle args = new Bundle();
            args.putInt("imgRes", imgRes);
            args.putString("title", title);
            args.putString("desc", desc);
            args.putString("btnText", btnText);
            args.putString("checkBoxText", checkBoxText);
            return args;
        }

        /**
         * With null arguments the bean stays all-empty. Missing keys yield 0 or null; for example,
         * imgRes 0 is skipped by onViewCreated, which only applies ids above 0.
         */
        private static DialogBean fromBundle(@Nullable Bundle args) {
            DialogBean bean = new DialogBean();
            if (args != null) {
                bean.imgRes = args.getInt("imgRes");
                bean.title = args.getString("title");
                bean.desc = args.getString("desc");
                bean.btnText = args.getString("btnText");
                bean.checkBoxText = args.getString("checkBoxText");
            }
            return bean;
        }
    }

    private DialogBean mDialogBean;
    private CheckBox mCheckBox;
    private DialogInterface.OnDismissListener mOnDismissListener;

    /**
     * Null or empty text leaves the layout's own text in place, so a Builder needs to set only
     * what it wants to change.
     */
    private void checkAndFillText(String text, TextView textView) {
        if (!TextUtils.isEmpty(text)) {
            textView.setText(text);
        }
    }

    /**
     * @param builder 可以不设置，如果不设置使用默认的icon，默认的title等
     * @param onDismissListener 结果回调等
     */
    public static void show(FragmentManager fm, Builder builder, WidgetManager.WidgetSkipListener onDismissListener) {
        // A null builder yields the default bean. The listener is kept only in a field, not in the
        // arguments, so a dialog recreated by the system no longer calls it.
        WidgetGuideDialog widgetGuideDialog = new WidgetGuideDialog();
        widgetGuideDialog.mDialogBean = builder == null ? new DialogBean() : builder.build();
        widgetGuideDialog.setArguments(widgetGuideDialog.mDialogBean.toBundle());
        widgetGuideDialog.mOnDismissListener = onDismissListener;
        widgetGuideDialog.show(fm, WidgetGuideDialog.class.getSimpleName());
    }
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Called here because the dialog and its window already exist when the view is created.
        setCornerBkgEnable();
        return inflater.inflate(R.layout.dialog_widget_guide, container, false);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        DebugLog.debugLogSecond(NewAppWidget.TAG, "guide dialog dismiss");
        // The checkbox is read on every dismissal, whether from the button, the close icon or an
        // outside tap. Ticking it and then closing still suppresses future guides.
        if (mCheckBox.isChecked()) {
            DebugLog.debugLogSecond(NewAppWidget.TAG, "guide dialog setWillNotShowGuideAgain");
            WidgetPrefs.getInstance(getContext()).markNotShowAgain();
        }
        if (mOnDismissListener != null) {
            mOnDismissListener.onDismiss(dialog);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        //阻止点击往下传递
        view.findViewById(R.id.content_view).setClickable(true);
        // The field is null when the system has recreated the fragment, since only show sets it;
        // the arguments then restore the same content.
        if (mDialogBean == null) {
            mDialogBean = DialogBean.fromBundle(getArguments());
        }
        // 0 means no image was set, so the layout's default image stays.
        if (mDialogBean.getImgRes() > 0) {
            ((ImageView) view.findViewById(R.id.iv_img)).setImageResource(mDialogBean.getImgRes());
        }
        mCheckBox = view.findViewById(R.id.checkbox);
        TextView tvBtn = view.findViewById(R.id.tv_btn);
        checkAndFillText(mDialogBean.getTitle(), view.findViewById(R.id.tv_title));
        checkAndFillText(mDialogBean.getDesc(), view.findViewById(R.id.tv_desc));
        checkAndFillText(mDialogBean.getBtnText(), tvBtn);
        checkAndFillText(mDialogBean.getCheckBoxText(), mCheckBox);
        tvBtn.setOnClickListener(v -> {
            // Recorded when the button is tapped, before the launcher confirms any pin.
            StatisticsManager.getIns(getContext()).doWidgetEvent("挂件申请成功", "3X1");
            // The one-argument overload pins NewAppWidget. Below Android O, or when the launcher
            // lacks pin support, no request is made and the dialog still dismisses.
            WidgetShortcutHelper.addAppWidgetShortCuts(v.getContext());
            dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        view.findViewById(R.id.iv_close).setOnClickListener(v -> {
            dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }
}
