/*
 * Holds app-wide settings from three sources: a fixed set of channels for which ads may be
 * switched off, values persisted through SharedPreferencesHelper and DebugPropertiesHelper, and an
 * in-memory extras map for channel, OAID, route and test flags. The extras map starts empty, so
 * each getter returns its own default until the matching setter runs. Guide beans are kept per
 * delay scene and handed out once. Callers normally use the double-checked singleton.
 */
package com.obraren.business.utils;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.obraren.business.AppConstants;
import com.obraren.business.bean.CommonGuideBean;
import com.obraren.business.net.ServerRequestHelper;
import com.obraren.business.scenead.ADSdkPageLaunchChecker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

import unnamed.ChannelUtils;
import unnamed.OverlayAdEvent;

public class AppConfig {

    /**
     * Only for these channels do isCloseAD and setIsCloseAD act; for any other channel ads count
     * as on and the setter does nothing.
     */
    private static final Set<String> closeAdChannels = new HashSet<>();

    /**
     * Public, so other instances can be built beside the singleton, each with its own extras and
     * guide list.
     */
    public AppConfig() {

    }

    static {
        closeAdChannels.add("899794");
        closeAdChannels.add("896949");
        closeAdChannels.add("853248");
        closeAdChannels.add("882529");
        closeAdChannels.add("896748");
        closeAdChannels.add("862650");
        closeAdChannels.add("950014");
        closeAdChannels.add("950015");
        closeAdChannels.add("950016");
        closeAdChannels.add("950017");
        closeAdChannels.add("950018");
        closeAdChannels.add("950019");
    }

    /**
     * 解决多线程同步问题
     */
    private volatile static AppConfig instance = null;

    /**
     * 双重检查锁单例
     */
    public static AppConfig getInstance() {
        // The inner check stops a second thread that also saw null from creating another instance
        // after the first one releases the lock.
        if (instance == null) {
            synchronized (AppConfig.class) {
                if (instance == null) {
                    instance = new AppConfig();
                }
            }
        }

        return instance;
    }


    /**
     * charAt returns a char that widens to its code point, and digits keep their parity this way
     * because '0' is 48. An id ending in "7" gives 55, which is odd, so the result is false; one
     * ending in "4" gives 52, so true. A null or empty id gives false.
     */
    public static boolean isUserB(Context context) {
        String phoneId = ServerRequestHelper.getPhoneId(context);
        if (TextUtils.isEmpty(phoneId)) {
            return false;
        } else {
            return (Integer.valueOf(phoneId.charAt(phoneId.length() - 1)) % 2 == 0);
        }
    }

    /**
     * Untyped values keyed by the fields below; each getter casts to the type its setter stored.
     */
    private HashMap<String, Object> extras = new HashMap<>();

    private final String keyOpenTestPhoneId = "key_open_test_phoneid";
    private final String keyModeTestPhoneId = "key_mode_test_phoneid";
    private final String keyPedometerPageArouter = "key_arouter_pedometer_page";
    private final String keyIsAdChannel = "key_is_ad_channel";
    private final String keyIsCloseGameModule = "key_is_close_game_module";
    private final String keyOaid = "key_oadi";
    //当前渠道号
    private final String keyChannel = "key_channel";
    //是否关闭广告
    private final String keyIsCloseAd = "KEY_IS_CLOSE_AD";
    private ADSdkPageLaunchChecker adSdkPageLaunchChecker;
    /**
     * Created on first save, and holds at most one bean per delay scene.
     */
    private List<CommonGuideBean> commonGuideBeans;

    public ADSdkPageLaunchChecker getAdSdkPageLaunchChecker() {
        return adSdkPageLaunchChecker;
    }

    public void setAdSdkPageLaunchChecker(ADSdkPageLaunchChecker adSdkPageLaunchChecker) {
        this.adSdkPageLaunchChecker = adSdkPageLaunchChecker;
    }

    /**
     * For a listed channel a stored preference wins, and its default of true is never used because
     * contains was checked first; channels outside the set always get false.
     */
    public boolean isCloseAD() {
        //获取渠道号
        String channel = ChannelUtils.getChannelFromApk(AppUtils2.getApplicationContext());
        if (closeAdChannels.contains(channel)) {
            SharedPreferencesHelper preferencesHelper = SharedPreferencesHelper.getDefaultSharedPreference(AppUtils2.getApplicationContext());
            if (preferencesHelper.contains(keyIsCloseAd)) {
                return preferencesHelper.getBoolean(keyIsCloseAd, true);
            } else {
                // Reached only after the channel matched, so this returns true: listed channels
                // default to ads closed.
                return closeAdChannels.contains(channel);
            }
        }
        return false;
    }

    public void setIsCloseAD(boolean value) {
        //获取渠道号
        String channel = ChannelUtils.getChannelFromApk(AppUtils2.getApplicationContext());
        if (closeAdChannels.contains(channel)) {
            SharedPreferencesHelper preferencesHelper
                    = SharedPreferencesHelper.getDefaultSharedPreference(AppUtils2.getApplicationContext());
            // commitImmediate writes the flag before the event goes out, so readers reacting to it
            // see the new value.
            preferencesHelper.putBoolean(keyIsCloseAd, value);
            preferencesHelper.commitImmediate();
            // A sticky event also reaches subscribers that register after the post.
            EventBus.getDefault().postSticky(new OverlayAdEvent(value));
        }
    }

    /**
     * 获取当前渠道
     */
    public String getChannel() {
        // Empty string, not null, when no channel has been set.
        if (extras.containsKey(keyChannel)) {
            return (String) extras.get(keyChannel);
        }
        return "";
    }

    public void setChannel(String channel) {
        extras.put(keyChannel, channel);
    }

    /**
     * 获取当前oaid
     */
    public String getOAID() {
        if (extras.containsKey(keyOaid)) {
            return (String) extras.get(keyOaid);
        }
        return "";
    }

    public void setOAID(String oaid) {
        extras.put(keyOaid, oaid);
    }

    // 通过arouter调起计步页
    public String getPedometerPageArouter() {
        // Unlike the string getters above, this one returns null when unset.
        if (extras.containsKey(keyPedometerPageArouter)) {
            return (String) extras.get(keyPedometerPageArouter);
        }

        return null;
    }

    public void setPedometerPageArouter(String path) {
        extras.put(keyPedometerPageArouter, path);
    }

    // 是否广告渠道
    public boolean isAdChannel() {
        // Defaults to true when no value has been stored under this key.
        if (extras.containsKey(keyIsAdChannel)) {
            return (Boolean) extras.get(keyIsAdChannel);
        }

        return true;
    }

    public boolean isCloseGameModule() {
        return false;
    }

    /**
     * 设置当前城市
     */
    public void setCityName(String cityName) {
        SharedPreferencesHelper preferencesHelper = SharedPreferencesHelper.getDefaultSharedPreference(AppUtils2.getApplicationContext());
        preferencesHelper.putString("city_name", cityName);
        preferencesHelper.commit();
    }

    /**
     * 获取当前城市
     */
    @Nullable
    public String getCityName() {
        SharedPreferencesHelper preferencesHelper =
                SharedPreferencesHelper.getDefaultSharedPreference(AppUtils2.getApplicationContext());
        // Null when no city has been saved.
        return preferencesHelper.getString("city_name", null);
    }

    public int getDebugPversion() {
        // A missing property reads as "0", and a stored 0 also falls back to AppConstants.PVERSON;
        // a stored "12" gives 12.
        int pversion = Integer.parseInt(DebugPropertiesHelper.getInstance().getProperties("修改pversion", "0"));
        if (pversion == 0) {
            pversion = AppConstants.PVERSON.intValue();
        }
        return pversion;
    }

    public void setDebugPversion(int pversion) {
        // Writing 0 makes the getter fall back to the default constant again.
        DebugPropertiesHelper.getInstance().writeProperties("修改pversion", String.valueOf(pversion));
    }


    public boolean isMainScreenSwitch() {
        SharedPreferencesHelper preferencesHelper =
                SharedPreferencesHelper.getDefaultSharedPreference(AppUtils2.getApplicationContext());
        // Defaults to true when the key has never been written.
        return preferencesHelper.getBoolean("MAIN_SCREEN_SWITCH",  true);
    }

    public boolean isOpenTestPhoneId() {
        if (extras.containsKey(keyOpenTestPhoneId)) {
            return (Boolean) extras.get(keyOpenTestPhoneId);
        }
        return false;
    }

    public boolean getModeTestPhoneId() {
        if (extras.containsKey(keyModeTestPhoneId)) {
            return (Boolean) extras.get(keyModeTestPhoneId);
        }
        return true;
    }

    public void setModeTestPhoneId(boolean isBaseOn) {
        extras.put(keyModeTestPhoneId, isBaseOn);
    }

    public void saveCommonGuideBean(CommonGuideBean info) {
        if (commonGuideBeans == null) {
            commonGuideBeans = new ArrayList<>();
        }

        // The break right after remove is needed, because the for-each iterator would throw
        // ConcurrentModificationException on its next step.
        for (CommonGuideBean bean : commonGuideBeans) {
            if (bean.getDelayScene() == info.getDelayScene()) {
                commonGuideBeans.remove(bean);
                break;
            }
        }
        // The new bean is added at the end, replacing any earlier bean with the same scene.
        commonGuideBeans.add(info);
    }

    /**
     * Hands each bean out once: a second call for the same scene returns null. Returning right
     * after remove avoids a ConcurrentModificationException.
     */
    public CommonGuideBean getCommonGuideBean(int delayScene) {
        if (commonGuideBeans == null) {
            return null;
        }

        for (CommonGuideBean bean : this.commonGuideBeans) {
            if (bean.getDelayScene() == delayScene) {
                commonGuideBeans.remove(bean);
                return bean;
            }
        }

        return null;
    }
}
