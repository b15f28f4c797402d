package com.obraren.main.main.viewmodel;

import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.abcde.xmoss.XmossSdk;
import com.blankj.utilcode.util.StringUtils;
import com.obraren.base.utils.AppConfigStore;
import com.obraren.base.utils.AppContextHolder;
import com.obraren.base.utils.JsonUtils;
import com.obraren.business.net.NetCallback;
import com.obraren.business.utils.AppPreferences;
import com.obraren.main.utils.WeatherSensorUtils;
import com.obraren.main.weather.model.bean.UserABConfigBean;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import unnamed.StartUpInfo;
import unnamed.WeatherRepository;
import unnamed.HomeApi;

/**
 * Startup view model: loads the privacy agreement, the per-user A/B config and the start-up
 * auditing flag, and writes the results into AppConfigStore and the ad SDKs.
 */
public class LaunchViewModel extends AndroidViewModel {

        public LaunchViewModel(@NonNull Application application) {
            super(application);
        }

        /**
         * Created lazily by getPrivacyLiveData and stays null until a caller asks for it.
         */
        private MutableLiveData<JSONObject> privacyLiveData;

        /**
         * Posts the agreement JSON, or null for a null body or a request error. If
         * getPrivacyLiveData has not been called yet, the result is dropped, not buffered.
         */
        public void fetchPrivacyAgreement() {
            HomeApi.getInstance().privacyAgreement(new NetCallback<JSONObject>() {
                @Override
                public void success(JSONObject jsonObject) {
                    if (null != jsonObject) {
                        if (privacyLiveData != null) {
                            // postValue rather than setValue, because the callback may run off the
                            // main thread. Observers get the value on the main thread, and only
                            // the latest of several quick posts.
                            privacyLiveData.postValue(jsonObject);
                        }
                    } else if (privacyLiveData != null) {
                        privacyLiveData.postValue(null);
                    }
                }

                @Override
                public void error(String message) {
                    if (privacyLiveData != null) {
                        privacyLiveData.postValue(null);
                    }
                }
            });
        }

        /**
         * The LiveData must exist before a result arrives. Observers can attach later, because
         * LiveData keeps the last posted value.
         */
        public MutableLiveData<JSONObject> getPrivacyLiveData() {
            if (null == privacyLiveData) {
                privacyLiveData = new MutableLiveData<>();
            }

            return privacyLiveData;
        }

        /**
         * Static, so the guard covers every LaunchViewModel in the process. After one successful
         * fetch, later calls skip the request until the process restarts.
         */
        private static boolean fetchUserAbConfig = false;

        /**
         * Requests the A/B config at most once per process. A failed request, or a success with a
         * null bean or no context, leaves the flag false, so the next call retries. Two calls made
         * before the first success both send requests.
         */
        public void getUserAbConfig() {
            if (fetchUserAbConfig) {
                return;
            }

            WeatherRepository.getInstance().getUserAbConfig(new NetCallback<UserABConfigBean>() {
                @Override
                public void success(UserABConfigBean userABconfigBean) {
                    Context context = AppContextHolder.get().getContext();
                    if (userABconfigBean == null || context == null) {
                        return;
                    }

                    // Only the value 2 selects the new style. 0, 1 or any other code stores false.
                    Boolean isDialogStyleNew = userABconfigBean.dialogStyle == 2;
                    Boolean isTreasureShipStyleNew = userABconfigBean.treasureShipStyle == 2;

                    AppConfigStore.setDialogType(context, isDialogStyleNew);
                    AppConfigStore.setTreasureShipStyle(context, isTreasureShipStyleNew);
                    AppConfigStore.setNewUserUrlConfig(context, userABconfigBean.newUserUrl);
                    AppConfigStore.setSignInUrlConfig(context, userABconfigBean.signInUrl);
                    AppConfigStore.setIndexAdCoolingTimeConfig(context, userABconfigBean.indexAdCoolingTime);
                    AppConfigStore.setOpenLockScreenSwitch(context, userABconfigBean.openLockScreen);
                    AppConfigStore.setIndexBannerRefreshTimeConfig(context, userABconfigBean.indexBannerRefreshTime);
                    AppConfigStore.putAccessibilityStyle(context, userABconfigBean.accessibilityStyle);
                    AppConfigStore.putWidgetStyle(context, userABconfigBean.widgetStyle);
                    AppConfigStore.putWidgetSize(context, userABconfigBean.widgetSize);
                    AppConfigStore.putWidgetSizeOptimization(context, userABconfigBean.widgetSizeOptimization);
                    AppConfigStore.putWallpaperStyle(context, userABconfigBean.wallpaperStyle);
                    AppConfigStore.putWallpaperBgStyle(context, userABconfigBean.wallpaperBgStyle);
                    AppConfigStore.putNotificationIconStyle(context, userABconfigBean.notifyRedPackageStyle);
                    AppConfigStore.putIndexBannerStyle(context, userABconfigBean.indexBannerStyle);
                    if (userABconfigBean.indexNavTab != null) {
                        AppConfigStore.putIndexNavTabImageUrl(context, userABconfigBean.indexNavTab.imageUrl);
                        AppConfigStore.putIndexNavTabLinkUrl(context, userABconfigBean.indexNavTab.linkUrl);
                    }
                    // Each of these helpers returns early on a null section, which leaves the
                    // previously stored values in place.
                    getDialogInfo(userABconfigBean.keepPop);
                    translate2Json(userABconfigBean.adId);
                    trans2RedPackagePopJson(userABconfigBean.redPackagePop);

                    // Each tip text and icon URL is stored under its entry's adId.
                    if (userABconfigBean.adTipsList != null && userABconfigBean.adTipsList.size() > 0) {
                        for (int i = 0; i < userABconfigBean.adTipsList.size(); i++) {
                            String adID = userABconfigBean.adTipsList.get(i).adId;
                            String adTipsUrl = userABconfigBean.adTipsList.get(i).adIconUrl;

                            AppConfigStore.setAdTipConfig(context, adID, userABconfigBean.adTipsList.get(i).adTips);
                            AppConfigStore.setAdTipIconUrlConfig(context, adID, adTipsUrl);
                        }
                    }

                    if (userABconfigBean.index58NavTab != null) {
                        AppConfigStore.putIndex58NavTabImageUrl(context, userABconfigBean.index58NavTab.imageUrl);
                        AppConfigStore.putIndex58NavTabLinkUrl(context, userABconfigBean.index58NavTab.linkUrl);
                        AppConfigStore.putIndex58NavTabPosId(context, userABconfigBean.index58NavTab.posId);
                    }

                    //创意态弹窗相关
                    if (userABconfigBean.creativityPop != null) {
                        //设置是否展示弹窗
                        AppConfigStore.putCreativityPopShow(context, userABconfigBean.creativityPop.showPop);
                        // showPop is saved whenever the section exists. The URLs are saved only
                        // when both are non-empty; otherwise the previously saved image and jump
                        // URLs stay.
                        if (!StringUtils.isEmpty(userABconfigBean.creativityPop.imageUrl) && !StringUtils.isEmpty(userABconfigBean.creativityPop.jumpUrl)) {
                            //设置图片链接和跳转链接
                            AppConfigStore.putCreativityPopImageUrl(context, userABconfigBean.creativityPop.imageUrl);
                            AppConfigStore.putCreativityPopJumpUrl(context, userABconfigBean.creativityPop.jumpUrl);
                        }
                    }
                    AppConfigStore.saveCreativityId(context, userABconfigBean.creativityId);

                    AppConfigStore.putRedPackageCreativityStyle(context, userABconfigBean.redPackageCreativityStyle);

                    //开屏广告超时时间
                    AppConfigStore.saveStartADTimeOutTime(context, userABconfigBean.startTimeOutTime);

                    //首页引导页AB风格
                    AppConfigStore.saveIndexGuideStyle(context, userABconfigBean.indexGuideStyleV2);

                    if (userABconfigBean.flowAdInfo != null) {
                        AppConfigStore.putWeatherFloatAdId(context, userABconfigBean.flowAdInfo.adId);
                        AppConfigStore.putWeatherFloatAdRefreshTime(context, userABconfigBean.flowAdInfo.refreshTime);
                        AppConfigStore.putWeatherFloatAdIntervalTime(context, userABconfigBean.flowAdInfo.intervalsTime);
                    }
                    AppConfigStore.putIsShowLockAd(context, userABconfigBean.isShowLockAd);
                    AppConfigStore.putIsShowOutSideAd(context, userABconfigBean.isShowOutSideAd);
                    AppConfigStore.putIsShowNotify(context, userABconfigBean.isShowNotity);
                    boolean isShowLockAd = userABconfigBean.isShowLockAd;
                    boolean isShowOutSideAd = userABconfigBean.isShowOutSideAd;
                    // initAuditing also sets the locker screen, there combined with the auditing
                    // state. Whichever of the two callbacks finishes last decides the SDK's
                    // setting.
                    SceneAdSdk.setShowLockWelfareEntrance(false);
                    SceneAdSdk.setNeedLockerScreen(isShowLockAd);

                    AppConfigStore.putStartActivityStyle(context, userABconfigBean.startActivityStyle);
                    AppConfigStore.savehotSplashAdIntervalTime(context, userABconfigBean.hotSplashAdIntervalTime);
                    AppConfigStore.saveShowFloatingInformationFlowAd(context,userABconfigBean.isShowFloatingInformationFlow());
                    AppConfigStore.saveBGroupRedUserNoviceProcess(context,userABconfigBean.isBGroupRedUserNoviceProcess());

                    if (userABconfigBean.newYearPopInfo != null) {
                        //设置是否展示新年活动弹窗
                        AppConfigStore.putNewYearPopShow(context, userABconfigBean.newYearPopInfo.showPop);
                        if (!StringUtils.isEmpty(userABconfigBean.newYearPopInfo.imageUrl) && !StringUtils.isEmpty(userABconfigBean.newYearPopInfo.jumpUrl)) {
                            //设置新年活动弹窗图片链接和跳转链接
                            AppConfigStore.putNewYearPopImageUrl(context, userABconfigBean.newYearPopInfo.imageUrl);
                            AppConfigStore.putNewYearPopJumpUrl(context, userABconfigBean.newYearPopInfo.jumpUrl);
                        }
                    }

                    if (userABconfigBean.stepGuidePopInfo != null) {
                        //设置是否展示计步器引导页
                        AppConfigStore.putStepGuidePopShow(context, userABconfigBean.stepGuidePopInfo.showPop);
                        if (!StringUtils.isEmpty(userABconfigBean.stepGuidePopInfo.imageUrl) && !StringUtils.isEmpty(userABconfigBean.stepGuidePopInfo.jumpUrl)) {
                            //设置计步器引导页图片链接和跳转链接
                            AppConfigStore.putStepGuidePopImageUrl(context, userABconfigBean.stepGuidePopInfo.imageUrl);
                            AppConfigStore.putStepGuidePopJumpUrl(context, userABconfigBean.stepGuidePopInfo.jumpUrl);
                        }
                    }

                    //设置日历的红包视频广告 & 广告自渲染信息流广告
                    AppPreferences.setCalendarRedPacketVideoAdId(userABconfigBean.adId.red_envelope_reward_video_id);
                    AppPreferences.setCalendarRedPacketFlowAdId(userABconfigBean.adId.red_packet_information_flow_id);
                    // Set only after every value above is written. An exception part-way skips
                    // this line, so the next call fetches again.
                    fetchUserAbConfig = true;
                }

                @Override
                public void error(String msg) { }
            });
        }

        /**
         * Copies the keep-pop section into the store. jump2 is saved as the welfare URL and
         * jump1H5 as the lottery URL; a null section changes nothing.
         */
        private void getDialogInfo(UserABConfigBean.KeepPopBean bean) {
            if (bean == null) {
                return;
            }
            String show = bean.show;
            String link = bean.link;
            String jump1= bean.jump1H5;
            String join= bean.jump2;
            AppConfigStore.putDialogShow(AppContextHolder.get().getContext(), show);

            AppConfigStore.putDialogUrl(AppContextHolder.get().getContext(), link);

            AppConfigStore.putWelfareUrl(AppContextHolder.get().getContext(), join);

            AppConfigStore.putLotteryUrl(AppContextHolder.get().getContext(), jump1);


            AppConfigStore.putKeepPopShowTimeInterval(AppContextHolder.get().getContext() , bean.timeStamp);
            AppConfigStore.saveKeepPopShowVideo(AppContextHolder.get().getContext() , bean.showVideo);

        }
        /**
         * Stores the whole red-package pop section as one JSON string, which readers must parse
         * back. A null section keeps the old value.
         */
        private void trans2RedPackagePopJson(UserABConfigBean.RedPackagePopBean redPackagePopBean) {
            if (redPackagePopBean == null) {
                return;
            }
            String json = JsonUtils.toJson(redPackagePopBean);
            AppConfigStore.putRedPackagePopJson(AppContextHolder.get().getContext(), json);
        }
        /**
         * Same for the ad id section, which is stored as the ad config JSON.
         */
        private void translate2Json(UserABConfigBean.AdIdBean adIdBean) {
            if (adIdBean == null) {
                return;
            }
            String json = JsonUtils.toJson(adIdBean);
            AppConfigStore.putAdConfigJson(AppContextHolder.get().getContext(), json.toString());
        }

        private static boolean fetchAuditingConfig = false;

        /**
         * Saves the server's auditing flag and protocol text, then reapplies the ad switches. The
         * locker screen is on only when the saved lock-ad flag is true and auditing is false. For
         * example, lock-ad true with auditing true turns it off.
         */
        public void initAuditing() {
            HomeApi.getInstance().startUp(new NetCallback<StartUpInfo>() {
                @Override
                public void success(StartUpInfo startUpInfo) {
                    // Returns before any store write when no application is registered yet.
                    if (AppContextHolder.get().getApplication() == null) {
                        return;
                    }
                    Map<String , Object> params = new HashMap<>();
                    params.put("auditing_state" , startUpInfo.auditing);
                    //后台下发的过审状态
                    WeatherSensorUtils.weatherStateJxTrackWithParams("后台下发过审状态",params);
                    AppConfigStore.saveAuditing(AppContextHolder.get().getContext(), startUpInfo.auditing);
                    AppConfigStore.saveProtocolContent(AppContextHolder.get().getContext(), startUpInfo.content);

                    // Read back from the store rather than taken from startUpInfo, so the switches
                    // below follow whatever the store holds after the save.
                    Boolean auditing = AppConfigStore.getAuditing(AppContextHolder.get().getContext());

                    boolean needLockerScreen = AppConfigStore.getIsShowLockAd(AppContextHolder.get().getContext()) && !auditing;
                    SceneAdSdk.setShowLockWelfareEntrance(false);
                    SceneAdSdk.setNeedLockerScreen(needLockerScreen);

                    boolean isShowOutSideAd = AppConfigStore.gettIsShowOutSideAd(AppContextHolder.get().getContext()) && !auditing;

                    if (isShowOutSideAd) {
                        XmossSdk.setOutsideEnabled(true);
                    } else {
                        XmossSdk.setOutsideEnabled(false);
                    }
                }

                // Errors are ignored, so the previously saved auditing state and ad switches stay
                // in effect.
                @Override
                public void error(String msg) {

                }
            });
        }

}
