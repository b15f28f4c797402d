/*
 * Tracks battery level and charging state from system broadcasts and pushes each snapshot to one
 * listener and to EventBus as a Gson JSON payload. registerReceiver seeds the last snapshot,
 * stores the application context and registers the receiver for five power actions. Each broadcast
 * builds or updates a StateLevelBean, sets its status from the action, and passes it to
 * dispatchState before storing it as the last snapshot. addBatteryStateListener replays that
 * snapshot to a newly set listener. The single instance lives in a lazy holder, and powerConnected
 * and lastStateLevelBean are shared between the receiver and the listener methods.
 */
package com.obraren.recharge;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import androidx.annotation.Keep;

import com.alibaba.fastjson.annotation.JSONField;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;

import org.greenrobot.eventbus.EventBus;

import unnamed.JsonPayload;

/**
 * 动态注册广播的action ：
 * Intent.ACTION_BATTERY_CHANGED:充电状态，或者电池的电量发生变化
 * Intent.ACTION_BATTERY_LOW 电量低
 * Intent.ACTION_BATTERY_OKAY 电量充足
 * Intent.ACTION_POWER_CONNECTED 接上外部电源
 * Intent.ACTION_POWER_DISCONNECTED 从外部电源断开
 */
public class RechargeManagement {

    private final IntentFilter intentFilter = new IntentFilter();
    private final BroadcastReceiver batteryReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            String action = intent.getAction();
            if (action == null) {
                return;
            }
            Bundle bundle = intent.getExtras();

            // When the broadcast has no extras, or the level or scale is -1, the previous snapshot
            // object is updated in place rather than copied.
            StateLevelBean stateLevelBean = lastStateLevelBean != null ? lastStateLevelBean : new StateLevelBean();
            //通过 getIntExtra 获取的不一定是有效值，所以此处重新获取

            if (bundle != null) {
                // The level comes from getBatteryLevel, which is already a percentage, so scale is
                // fixed at 100 below; for example, a level of 57 gives levelPercent "57%".
                int currentLevel = getBatteryLevel(context);
                int scale = bundle.getInt(BatteryManager.EXTRA_SCALE, -1);
                int plugged = bundle.getInt(BatteryManager.EXTRA_PLUGGED, -1);
                // 把它转成百分比
                if (currentLevel != -1 && scale != -1) {
                    stateLevelBean = new StateLevelBean();
                    String levelPercent = currentLevel + "%";
                    stateLevelBean.level = currentLevel;
                    stateLevelBean.scale = 100;
                    stateLevelBean.levelPercent = levelPercent;
                    LogUtils.d(TAG, "BroadcastReceiver.level：" + currentLevel);
                    LogUtils.d(TAG, "BroadcastReceiver.scale：" + scale);
                    LogUtils.d(TAG, "BroadcastReceiver.levelPercent：" + levelPercent);
                }
            }

            // The action string is first mapped to a state code; an unlisted action maps to -1,
            // matches no case below, and the snapshot is still dispatched with its previous
            // status.
            int intAction;
            switch (action) {
                case Intent.ACTION_BATTERY_LOW: {
                    intAction = STATE_LOW;
                    break;
                }
                case Intent.ACTION_BATTERY_OKAY: {
                    intAction = STATE_BATTERY_OKAY;
                    break;
                }
                case Intent.ACTION_POWER_CONNECTED: {
                    intAction = STATE_POWER_CONNECTED;
                    break;
                }
                case Intent.ACTION_POWER_DISCONNECTED: {
                    intAction = STATE_POWER_DISCONNECTED;
                    break;
                }
                case Intent.ACTION_BATTERY_CHANGED: {
                    intAction = STATE_CHANGED;
                    break;
                }
                default:
                    intAction = -1;
                    break;
            }

            switch (intAction) {
                case STATE_CHANGED: {
                    LogUtils.d(TAG, "ACTION_BATTERY_CHANGED");
                    // For ACTION_BATTERY_CHANGED the status extra decides the state: CHARGING or
                    // FULL gives STATE_CHARGING and sets powerConnected, and any other value gives
                    // STATE_CHANGED and clears it.
                    int level2 = intent.getIntExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_UNKNOWN);
                    boolean status2 = level2 == BatteryManager.BATTERY_STATUS_CHARGING ||
                            level2 == BatteryManager.BATTERY_STATUS_FULL;
                    if (status2) {
                        stateLevelBean.status = STATE_CHARGING;
                        powerConnected = true;
                        LogUtils.d("Don", stateLevelBean.status);
                    } else {
                        stateLevelBean.status = STATE_CHANGED;
                        powerConnected = false;
                    }
                    break;
                }
                case STATE_LOW: {
                    LogUtils.d(TAG, "ACTION_BATTERY_LOW");
                    stateLevelBean.status = STATE_LOW;
                    break;
                }
                case STATE_BATTERY_OKAY: {
                    LogUtils.d(TAG, "ACTION_BATTERY_OKAY");
                    stateLevelBean.status = STATE_BATTERY_OKAY;
                    break;
                }
                case STATE_POWER_CONNECTED: {
                    LogUtils.d(TAG, "ACTION_POWER_CONNECTED");
                    powerConnected = true;
                    stateLevelBean.status = STATE_POWER_CONNECTED;
                    break;
                }
                case STATE_POWER_DISCONNECTED: {
                    LogUtils.d(TAG, "ACTION_POWER_DISCONNECTED");
                    powerConnected = false;
                    stateLevelBean.status = STATE_POWER_DISCONNECTED;
                    break;
                }
            }
            // The snapshot is dispatched before it is saved as lastStateLevelBean.
            dispatchState(stateLevelBean);
            lastStateLevelBean = stateLevelBean;
        }
    };

    private static final String TAG = "RechargeManagement";
    /**
     * STATE_CHANGED doubles as the not-charging status after an ACTION_BATTERY_CHANGED broadcast.
     */
    public static final int STATE_CHANGED = 0;
    public static final int STATE_CHARGING = 1;
    public static final int STATE_LOW = 2;
    public static final int STATE_BATTERY_OKAY = 3;
    public static final int STATE_POWER_CONNECTED = 4;
    public static final int STATE_POWER_DISCONNECTED = 5;
    /**
     * Sticky intent returned by registerReceiver, so it holds the state at registration time and
     * is not refreshed by later broadcasts.
     */
    private Intent batteryIntent;
    /**
     * Set and cleared by the receiver and read by addBatteryStateListener to choose the replayed
     * status.
     */
    private boolean powerConnected;
    /**
     * 判断是否在充电
     *
     * @return true为正在充电，false为未充电
     */

    private boolean isCharging() {
        // Requires registerReceiver to have run first, since batteryIntent is only assigned there.
        int status = batteryIntent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
        return status == BatteryManager.BATTERY_STATUS_CHARGING ||
                status == BatteryManager.BATTERY_STATUS_FULL;
    }

    private BatteryStateListener listener;
    private Context appContext;
    private boolean logEnabled;
    private StateLevelBean lastStateLevelBean;
    private Handler handler;

    /**
     * Notifies the listener first, if one is set, then always posts the snapshot to the default
     * EventBus as Gson JSON, whether or not a listener exists.
     */
    private void dispatchState(StateLevelBean stateLevelBean) {
        if (listener != null) {
            listener.onStateBattery(stateLevelBean);
        }

        EventBus.getDefault().post(new JsonPayload(GsonUtils.toJson(stateLevelBean)));
        LogUtils.dTag(TAG, "callBackListeners-> " + stateLevelBean.toString());
    }


    /**
     * The holder class defers creation of the singleton until getInstance is first called.
     */
    private static class InstanceHolder {
        private final static RechargeManagement sInstance = new RechargeManagement();
    }

    public static RechargeManagement getInstance() {
        return InstanceHolder.sInstance;
    }


    /**
     * Only one listener is held, so this replaces any earlier one. It immediately receives a new
     * snapshot that copies the last level, scale and percent, with status STATE_POWER_CONNECTED or
     * STATE_POWER_DISCONNECTED taken from powerConnected; STATE_CHARGING is never replayed.
     */
    public void addBatteryStateListener(BatteryStateListener batteryStateListeners) {
        this.listener = batteryStateListeners;
        StateLevelBean stateLevelBean = new StateLevelBean();
        if (lastStateLevelBean != null) {
            stateLevelBean.level = lastStateLevelBean.level;
            stateLevelBean.levelPercent = lastStateLevelBean.levelPercent;
            stateLevelBean.scale = lastStateLevelBean.scale;
        } else if (logEnabled) {
            Toast.makeText(appContext, "lastStateLevelBean为空", Toast.LENGTH_SHORT).show();
        }
        if (powerConnected) {
            stateLevelBean.status = STATE_POWER_CONNECTED;
        } else {
            stateLevelBean.status = STATE_POWER_DISCONNECTED;
        }

        dispatchState(stateLevelBean);
    }


    /**
     * On API 21 and above the level is read from BATTERY_PROPERTY_CAPACITY before registration, so
     * a listener added right after has a real level instead of the bean defaults.
     */
    public void registerReceiver(Context context, boolean logEnabled) {
        //是否打印log
        this.logEnabled = logEnabled;
        LogUtils.getConfig().setLogSwitch(logEnabled);
        lastStateLevelBean = new StateLevelBean();
        //获取电量
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            BatteryManager batteryManager = (BatteryManager) context.getSystemService(Context.BATTERY_SERVICE);
            lastStateLevelBean.level = batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
            lastStateLevelBean.scale = 100;
            lastStateLevelBean.levelPercent = lastStateLevelBean.level + "%";
        }

        appContext = context.getApplicationContext();
        // The returned sticky intent is kept for isCharging.
        batteryIntent = context.registerReceiver(batteryReceiver, intentFilter);
        onReceiverRegistered();
    }

    /**
     * 移除对充电状态监听事件
     *
     * @param batteryStateListeners listener
     */
    public void removeBatteryStateListener(BatteryStateListener batteryStateListeners) {
        // The argument is not compared; any current listener is cleared, and all pending work on
        // handler is removed.
        this.listener = null;
        handler.removeCallbacksAndMessages(null);
    }

    public void unRegisterReceiver(Context context) {
        // Must be given the same context that registerReceiver used, since Android throws
        // IllegalArgumentException for a receiver not registered on it.
        context.unregisterReceiver(batteryReceiver);
    }

    private void onReceiverRegistered() {

    }

    /**
     * The filter lists the same five actions the receiver maps to state codes. The handler is
     * bound to the looper of the thread that first calls getInstance.
     */
    private RechargeManagement() {
        //电量改变
        intentFilter.addAction(Intent.ACTION_BATTERY_CHANGED);
        //电量低
        intentFilter.addAction(Intent.ACTION_BATTERY_LOW);
        //电量充足
        intentFilter.addAction(Intent.ACTION_BATTERY_OKAY);
        //接上外部电源
        intentFilter.addAction(Intent.ACTION_POWER_CONNECTED);
        //从外部电源断开
        intentFilter.addAction(Intent.ACTION_POWER_DISCONNECTED);
        handler = new Handler(Looper.myLooper());
    }


    /**
     * @param context
     * @return 电量百分比，获取失败时为-1
     */
    public static int getBatteryLevel(Context context) {
        // Returns a percentage or -1. Before API 21 it reads the sticky ACTION_BATTERY_CHANGED
        // intent without registering a receiver and scales level by 100 over scale; for example,
        // level 45 with scale 50 gives 90. Any exception also returns -1.
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                BatteryManager batteryManager = (BatteryManager) context.getSystemService(Context.BATTERY_SERVICE);
                if (batteryManager != null) {
                    return batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
                }
                return -1;
            } else {
                Intent intent =
                        new ContextWrapper(context.getApplicationContext())
                                .registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
                return intent == null
                        ? -1
                        : (intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1) * 100)
                        / intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }


    /**
     * Serialized with Gson in dispatchState; the field names match their JSONField names, so the
     * JSON keys are the same either way. Until real data arrives, the defaults are status -1,
     * level 1 and "1%".
     */
    @Keep
    public static class StateLevelBean {
        @JSONField(name = "status")
        public int status = -1;

        @JSONField(name = "level")
        public int level = 1;

        @JSONField(name = "scale")
        public int scale = 100;

        @JSONField(name = "levelPercent")
        public String levelPercent = "1%";

        @Override
        public String toString() {
            return "StateLevelBean{" +
                    "status=" + status +
                    ", level=" + level +
                    ", scale=" + scale +
                    ", levelPercent='" + levelPercent + '\'' +
                    '}';
        }
    }

    public interface BatteryStateListener {
        void onStateBattery(StateLevelBean stateLevelBean);
    }

}
