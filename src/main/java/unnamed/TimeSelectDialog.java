/*
 * Bottom-aligned dialog with two wheels for picking the hour and minute of a morning or evening
 * reminder. The constructor builds the item lists and default picks from the evening flag;
 * onCreate sizes the window, finds the views, fills the wheels and binds the buttons. Each wheel
 * writes its pick into the shared selectedValues array, which confirm hands to the listener.
 * setWheelViewData uses the wheels found in onCreate.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.obraren.base.view.WheelView;
import com.obraren.business.R;
import com.obraren.sceneadsdk.adcore.ad.reward_download.view.CustomDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 早间/晚间提醒时间选择弹窗
 *
 */
public class TimeSelectDialog extends CustomDialog {


    private TextView cancelText, confirmText, tipText;

    private WheelView leftWheel, rightWheel;

    private List<String> leftItems, rightItems;

    /**
     * Two entries, [0] the hour and [1] the minute, as item strings; the same array instance is
     * passed on every confirm.
     */
    private String[] selectedValues;

    private boolean evening;

    private TimeSelectListener listener;


    public TimeSelectDialog(Activity activity, boolean evening, TimeSelectListener listener) {
        super(activity, R.style.customDialog2, com.obraren.main.R.layout.dialog_time_select);
        this.evening = evening;
        initItems(evening);
        this.listener = listener;
    }

    private void initViews() {
        tipText = findViewById(com.obraren.main.R.id.tv_tip);

        cancelText = findViewById(com.obraren.main.R.id.tv_cancel);
        confirmText = findViewById(com.obraren.main.R.id.tv_confirm);

        leftWheel = findViewById(com.obraren.main.R.id.wheelview_left);
        rightWheel = findViewById(com.obraren.main.R.id.wheelview_right);

        // The tip label follows the same evening flag that chose the hour list.
        tipText.setText(evening?"晚间提醒时间":"早间提醒时间");
        setupWheels();
    }

    private void setupWheels() {


        leftWheel.setTextSize(18, 22);
        leftWheel.setTextColor(0xFFCCCCCC, 0xFF333333);
        leftWheel.setOffset(1);
        leftWheel.setTextPadding(14);

        rightWheel.setTextSize(18, 22);
        rightWheel.setTextColor(0xFFCCCCCC, 0xFF333333);
        rightWheel.setOffset(1);
        rightWheel.setTextPadding(14);

        // Items are set after styling, from the lists built in the constructor.
        leftWheel.setItems(leftItems);
        rightWheel.setItems(rightItems);
        leftWheel.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(boolean isUserScroll, int selectedIndex, String item) {
                // The item string is stored, not the index, so the listener gets text such as "7"
                // or "20".
                selectedValues[0] = item;
            }
        });
        rightWheel.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(boolean isUserScroll, int selectedIndex, String item) {
                selectedValues[1] = item;
            }
        });

    }

    private void bindClicks() {
        cancelText.setOnClickListener(v -> {
            dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        confirmText.setOnClickListener(v -> {
            // If neither wheel was moved, the listener gets the defaults, for example {"16", "00"}
            // for the evening dialog.
            listener.onSelected(selectedValues);
            dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(com.obraren.main.R.style.TransparentDialog);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);
        // The views are looked up only here, so the view fields stay null until onCreate has run.
        initViews();
        bindClicks();
    }

    /**
     * Calling this before the dialog is created finds leftWheel null and throws a
     * NullPointerException.
     */
    public void setWheelViewData(String hour, String minute){
        leftWheel.setSelectedItem(hour);
        rightWheel.setSelectedItem(minute);
    }

    private void initItems(boolean evening) {
        // Minutes run in steps of ten, giving six choices per hour.
        String[] min = {"00","10","20","30","40","50"};
        rightItems = new ArrayList<>(Arrays.asList(min));
        String[] hour;
        if (evening){
            hour = new String[]{"16", "17", "18", "19", "20", "21", "22"};
            leftItems = new ArrayList<>(Arrays.asList(hour));
        }else {
            // Morning hours are not zero-padded ("5" rather than "05"), so values passed to
            // setWheelViewData must match these strings.
            hour = new String[]{"5", "6", "7", "8", "9", "10","11"};
            leftItems = new ArrayList<>(Arrays.asList(hour));
        }
        // Defaults are the first items: {"5", "00"} in the morning, {"16", "00"} in the evening.
        selectedValues = new String[]{leftItems.get(0),rightItems.get(0)};
    }

    public interface TimeSelectListener {

        void onSelected(String[] hourAndMin);
    }
}
