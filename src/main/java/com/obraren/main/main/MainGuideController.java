/*
 * Runs the main screen's first-run guide as a chain of ProgressEvent messages on the default
 * EventBus. aBProgress posts the starting event, chosen from the audit flag, the first-run flag,
 * the device ROM and the wallpaper settings. onShowHomeGuide then handles each event on the main
 * thread by showing a layout or web dialog, querying the server, or posting the next event.
 * Layouts and dialogs post their follow-up events from dismiss or click callbacks, so the chain
 * moves on as the user closes each step. A site ad loads in parallel, and adStatus plus
 * videoAdFinished decide when it appears.
 */
package com.obraren.main.main;

import android.os.Build;
import android.text.TextUtils;
import android.view.ViewStub;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.RomUtils;
import com.obraren.base.utils.AppConfigStore;
import com.obraren.base.utils.AppContextHolder;
import com.obraren.base.utils.AppStartTimer;
import com.obraren.business.cocos.feed_display_support.AdLoadCallback;
import com.obraren.business.net.NetCallback;
import com.obraren.business.net.ServerRequestHelper;
import com.obraren.sceneadsdk.statistics.AdPathUrlUtils;
import com.obraren.business.utils.AppPreferences;
import com.blankj.utilcode.util.LogUtils;
import com.obraren.business.utils.RouterNavigator;
import com.obraren.business.wallpermanager.WallpaperHelper;
import com.obraren.main.R;
import com.obraren.main.utils.WeatherSensorUtils;
import com.obraren.main.weather.dialogfragment.DefaultDialogFragment;
import com.obraren.main.weather.view.GuideNewYearPopLayout;
import com.obraren.main.weather.view.GuidePopLayout;
import com.obraren.main.weather.view.GuideStepGuidePopLayout;
import com.obraren.main.weather.view.GuideVideoLayout;
import com.obraren.sceneadsdk.base.common.ad.SceneAdPath;
import com.obraren.sceneadsdk.base.common.ad.SceneAdRequest;
import com.obraren.sceneadsdk.statistics.StatisticsManager;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AdController;
import unnamed.AppNotifyManager;
import unnamed.DebugConfig;
import unnamed.ProgressEvent;
import unnamed.WeatherRepository;

/**
 * 封装引导环节
 *
 */
public class MainGuideController {

    /**
     * 视频引导浮层是否已关闭
     */
    private boolean videoAdFinished = false;

    /**
     * 是否已打开壁纸设置
     */
    private boolean wallpaperSettingOpened = false;

    /**
     * Request code passed to WallpaperHelper.setWallPaper when event 1 opens the system wallpaper
     * setting.
     */
    private static final int WALLPAPER_REQUEST_CODE = 1000;

    /**
     * Status parsed from the latest ad load callback. The video layout's dismiss callback also
     * reads it, so it is the handoff between ad loading and the video step.
     */
    private int adStatus;
    private SceneAdRequest adRequest;
    /**
     * Set only by init. release and every handler that touches the activity or the ad controller
     * need init to have run with a non-null activity.
     */
    private MainActivity activity;
    private AdController adController;

    /**
     * Registration happens at construction, before init. Events that use activity or adController
     * need init to have run first.
     */
    MainGuideController() {
        EventBus.getDefault().register(this);
    }

    /**
     * 根据审核状态、首次流程和机型决定新手引导的起始事件
     */
    public void aBProgress() {

        // Tracks entry into the flow, then posts one starting event: 6 while auditing, 9 when this
        // is not the first run, and 1 or 2 on the first run.
        String jxType = "进入新手AB流程";
        WeatherSensorUtils.weatherStateJxTrack(jxType);

        //如果不是审核
        if (!AppConfigStore.getAuditing(AppContextHolder.get().getContext())) {

            //首次流程
            if (AppConfigStore.getFstProgress(AppContextHolder.get().getContext())) {
                //华为、vivo、小米或Android 10及以上的oppo设备先检查壁纸设置
                if (RomUtils.isHuawei() || RomUtils.isVivo() || RomUtils.isXiaomi() || (RomUtils.isOppo() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)) {

                    //动态壁纸设置
                    int wallpaperStyle = AppConfigStore.getWallpaperStyle(AppContextHolder.get().getContext());
                    boolean haveSetWallpaper = AppConfigStore.getHaveSetWallpaper(AppContextHolder.get().getContext());
                    int launchCount = AppConfigStore.getFstLaunchCount(AppContextHolder.get().getContext());

                    // Only wallpaper styles 1 and 2 can ask for the wallpaper step; any other
                    // style leaves this false. Example: style 1 with launch count 2 and no
                    // wallpaper set gives true, while style 2 needs a launch count of exactly 1.
                    boolean bSetWallpaper = false;
                    if (wallpaperStyle == 1) {
                        //非第1次启动且未设置过壁纸时设置
                        bSetWallpaper = launchCount > 1 && !haveSetWallpaper;

                    } else if (wallpaperStyle == 2) {
                        //第1次启动且未设置过壁纸时设置

                        bSetWallpaper = launchCount == 1 && !haveSetWallpaper;
                    }

                    // Event 1 records the wallpaper as set and opens the setting. Event 2 with
                    // false goes on to the creativity dispatch with the setting marked as not
                    // opened.
                    if (bSetWallpaper) {
                        //设置系统壁纸
                        EventBus.getDefault().post(new ProgressEvent(1));
                    } else {
                        EventBus.getDefault().post(new ProgressEvent(2, false));
                    }
                } else {

                    // Other ROMs, and oppo below Android 10, skip the wallpaper check and post
                    // event 2 with false.
                    EventBus.getDefault().post(new ProgressEvent(2, false));
                }
            } else {

                EventBus.getDefault().post(new ProgressEvent(9));
            }


        } else { //审核期间不需要流程
            EventBus.getDefault().post(new ProgressEvent(6));
        }
    }

    /**
     * Stores the activity, builds the ad controller and request, and starts the ad load. A null
     * activity returns early and leaves every field unset.
     */
    public void init(MainActivity mainActivity) {

        if (mainActivity == null) {
            return;
        }

        this.activity = mainActivity;
        adController = new AdController(activity);
        // This one request object is reused by every later showAd call and by the status 4
        // activity report.
        adRequest = new SceneAdRequest("895", new SceneAdPath("40005", "30044"));
        loadAd();
    }

    /**
     * Dispatches on the event's what code. Codes not listed, such as 5, do nothing in this method.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowHomeGuide(ProgressEvent event) {

        // The flag is stored before the setting opens, so a later aBProgress run reads the
        // wallpaper as already set and does not choose event 1 again.
        if (event.getWhat() == 1) {

            //壁纸已设置
            AppConfigStore.putHaveSetWallpaper(AppContextHolder.get().getContext(), true);
            //设置系统壁纸
            WallpaperHelper.setWallPaper(activity, WALLPAPER_REQUEST_CODE);

        } else if (event.getWhat() == 2) {

            // Event 2 must carry a Boolean payload, because the cast unboxes it into a primitive.
            boolean wallpaperSetting = (boolean) event.getData();
            // Kept so that showNewUserDialog can put the hasOpenWallpaperSetting value into its
            // URL.
            this.wallpaperSettingOpened = wallpaperSetting;
            dispatchCreativityGuide(wallpaperSetting);

        } else if (event.getWhat() == 3) {

            // Event 3 is posted only for creativity 5. It shows the lottery guide when the
            // creativity pop is enabled, and otherwise moves on to 9.
            if (AppConfigStore.getCreativityPopShow(AppContextHolder.get().getContext())) {
                showLotteryGuide();
            } else {
                EventBus.getDefault().post(new ProgressEvent(9));
            }

        } else if (event.getWhat() == 10) {

            // The step guide shows only when both the preference flag and the config flag are
            // true. Otherwise the event posts 5 then 4, the same pair the step and new year
            // layouts post when closed.
            boolean stepGuidePageOldUserDayFst = AppPreferences.getStepGuidePageOldUserDayFst();
            boolean stepGuidePopShow = AppConfigStore.getStepGuidePopShow(AppContextHolder.get().getContext());
            if (stepGuidePageOldUserDayFst && stepGuidePopShow) {
                showStepGuide();
            } else {
                EventBus.getDefault().post(new ProgressEvent(5));
                EventBus.getDefault().post(new ProgressEvent(4));
            }
        } else if (event.getWhat() == 4) {

            // Event 4 hands over to the activity to fetch plaque show info. No further event is
            // posted from this class here.
            activity.fetchPlaqueShowInfo();

        } else if (event.getWhat() == 7) {

            // Event 7 checks new-user state only for red package style 2. Every other style goes
            // straight to 9.
            int creativityStyle = AppConfigStore.getRedPackageCreativityStyle(AppContextHolder.get().getContext());
            if (creativityStyle == 2) {
                checkNewUserState();
                return;
            }

            EventBus.getDefault().post(new ProgressEvent(9));

        } else if (event.getWhat() == 8) {

            // Event 8 inflates the video layout. Its dismissal sets videoAdFinished, which the ad
            // callback needs before it shows the ad.
            showVideoGuide();

        } else if (event.getWhat() == 9) {
            //新春活动页单弹展示
            boolean NewYearPageOldUserDayFst = AppPreferences.getNewUserPageOldUserDayFst();
            // Event 9 follows the same pattern as event 10, using the new year flags: both true
            // shows the new year guide, otherwise 5 then 4 are posted.
            boolean newYearPopShow = AppConfigStore.getNewYearPopShow(AppContextHolder.get().getContext());
            if (NewYearPageOldUserDayFst && newYearPopShow) {
                showNewYearGuide();
            } else {
                EventBus.getDefault().post(new ProgressEvent(5));
                EventBus.getDefault().post(new ProgressEvent(4));
            }

        } else if (event.getWhat() == 6) {

            //首次流程
            if (AppConfigStore.getFstProgress(AppContextHolder.get().getContext())) {
                //程序开启到进入主页的时间
                long appStartTime = AppStartTimer.end_INTERVAL_APP_START_MAIN();

                // Only first runs track the start-to-main interval. The flag is saved as false
                // right after, so a later event 6 skips this timing.
                Map<String, Object> pairs = new HashMap<>();
                pairs.put("App_Time", appStartTime);
                WeatherSensorUtils.weatherStateJxTrackWithParams("从APP启动到进入主页的时间", pairs);
            }

            //更改首次流程为false
            AppConfigStore.saveFstProgress(AppContextHolder.get().getContext(), false);
            // Runs on every event 6, first run or not, after the first-run flag has been cleared.
            activity.trackMainPageEvent();
        }
    }

    /**
     * adController is created only in init, so release needs init to have run. Unregistering stops
     * further events from reaching this instance.
     */
    public void release() {
        adController.destroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 检测新用户状态
     */
    private void checkNewUserState() {

        // A user already stored as not new skips the server query. Both pages are marked closed
        // and the chain moves to 9.
        if (!AppConfigStore.getNewUser(AppContextHolder.get().getContext())) {
            AppConfigStore.putClosedNewUserPage(activity, true);
            AppConfigStore.putClosedSignPage(activity, true);
            EventBus.getDefault().post(new ProgressEvent(9));
            return;
        }

        // A failed request still moves the chain on to 9 after logging the message.
        WeatherRepository.getInstance().getUserSignInfoAndNewuser(new NetCallback<JSONObject>() {
            @Override
            public void error(String message) {
                EventBus.getDefault().post(new ProgressEvent(9));
                LogUtils.d(message);
            }

            @Override
            public void success(JSONObject data) {
                if (data != null) {
                    // optBoolean returns false for a missing key, so a reply without newUser or
                    // hasSign counts as not new or not signed.
                    Boolean isNewUser = data.optBoolean("newUser");
                    Boolean isSign = data.optBoolean("hasSign");
                    AppConfigStore.setNewUser(activity, isNewUser);
                    AppConfigStore.setHassign(activity, isSign);

                    //领取新用户奖励
                    if (isNewUser) {
                        // New users get the reward dialog, and returning users who have not signed
                        // get the sign-in dialog. Each dialog posts the next event when it is
                        // dismissed.
                        showNewUserDialog();
                    } else if (!isSign) {
                        //签到
                        AppConfigStore.putClosedNewUserPage(activity, true);
                        showSignInDialog();
                    }

                    // Only a returning user who has already signed moves on from here: to 10 for
                    // creativity 7, otherwise to 9. The early return for creativity 7 skips the
                    // notify check below.
                    if (!isNewUser && isSign) {
                        AppConfigStore.putClosedNewUserPage(activity, true);
                        AppConfigStore.putClosedSignPage(activity, true);

                        int creativityStyle = AppConfigStore.getCreativityId(AppContextHolder.get().getContext());
                        //创意7进入走路赚钱引导
                        if (creativityStyle == 7) {
                            EventBus.getDefault().post(new ProgressEvent(10));
                            return;
                        } else {
                            EventBus.getDefault().post(new ProgressEvent(9));
                        }
                    }

                    // Reached for every non-null reply except the returning, signed, creativity 7
                    // case.
                    AppNotifyManager.getInstance().checkAppNotify();
                }
            }
        });
    }

    /**
     * 显示新用户红包提示弹框
     */
    private void showNewUserDialog() {
        //是否B组必现新手流程
        boolean bAlwayShow = AppConfigStore.isBGroupRedUserNoviceProcess(AppContextHolder.get().getContext());
        // The cash-active flag is true only when event 2 reported the wallpaper setting opened and
        // the user is in the B group.
        boolean showCashActive = wallpaperSettingOpened && bAlwayShow;

        // An empty configured URL falls back to the weather host's built-in page plus the
        // activityEntrance query. Otherwise the configured URL gets the ad path inserted and
        // &hasOpenWallpaperSetting= appended.
        String newUserUrl = AppConfigStore.getNewUserUrlConfig(activity);
        SceneAdPath sceneAdPath = new SceneAdPath("40000", "30008");
        String param = "?activityEntrance=" + sceneAdPath.getActivityEntrance();
        String paramCashActive = "&hasOpenWallpaperSetting=" + showCashActive;
        String pathUrl = AdPathUrlUtils.insertAdPathToUrl(newUserUrl, sceneAdPath);

        try {
            DefaultDialogFragment fragment = (DefaultDialogFragment) ARouter.getInstance()
                    .build("/weather/DefaultDialogFragment")
                    .withBoolean("mWithHead", true)
                    .withString("mRedirecturl",
                            TextUtils.isEmpty(newUserUrl) ? ServerRequestHelper.getHostWeather(DebugConfig.isDebug()) + "scenead_frontend_service/files/html/luckyweather/newUserDialog.html" + param
                                    : pathUrl + paramCashActive)
                    .withString("mType", "key_dialog_newguide_type")
                    .navigation();
            // The fragment is fetched from ARouter by path and cast. Any exception while building,
            // casting, showing or setting the listener goes to the catch, which only tracks the
            // error and posts no event.
            fragment.show(activity.getSupportFragmentManager(), "");

            // On dismiss the user is stored as no longer new. The stored sign flag then chooses
            // between the sign-in dialog and moving on to 10 for creativity 7 or 9 otherwise.
            fragment.setOnDismissListener(new DefaultDialogFragment.OnDismissListener() {
                @Override
                public void onDismiss() {
                    //关闭时要判断签到弹窗
                    AppConfigStore.setNewUser(activity, false);
                    Boolean isSign = AppConfigStore.getHassign(activity);
                    AppConfigStore.putClosedNewUserPage(activity, true);
                    if (!isSign) {
                        showSignInDialog();
                    } else {
                        AppConfigStore.putClosedSignPage(activity, true);

                        int creativityStyle = AppConfigStore.getCreativityId(AppContextHolder.get().getContext());
                        //创意7进入走路赚钱引导
                        if (creativityStyle == 7) {
                            EventBus.getDefault().post(new ProgressEvent(10));
                        } else {
                            EventBus.getDefault().post(new ProgressEvent(9));
                        }
                    }
                }
            });
        } catch (Exception e) {
            Map<String, Object> pairs = new HashMap<>();
            pairs.put("errorMsg", e.toString());
            WeatherSensorUtils.weatherStateJxTrackWithParams("web弹窗容器初始化异常", pairs);
        }
    }


    /**
     * 显示签到提示弹框
     */
    private void showSignInDialog() {
        String signUrl = AppConfigStore.getSignInUrlConfig(activity);
        //埋点 签到弹窗 触发位置
        SceneAdPath sceneAdPath = new SceneAdPath("40000", "30007");
        String param = "?activityEntrance=" + sceneAdPath.getActivityEntrance();
        String pathUrl = AdPathUrlUtils.insertAdPathToUrl(signUrl, sceneAdPath);
        // Uses the same fallback as the new-user dialog, except the configured URL gets only the
        // ad path and no extra flag.
        try {
            DefaultDialogFragment fragment = (DefaultDialogFragment) ARouter.getInstance()
                    .build("/weather/DefaultDialogFragment")
                    .withBoolean("mWithHead", true)
                    .withString("mRedirecturl",
                            TextUtils.isEmpty(signUrl) ? ServerRequestHelper.getHostWeather(DebugConfig.isDebug()) + "scenead_frontend_service/files/html/luckyweather/signDialog.html" + param
                                    : pathUrl)
                    .navigation();
            fragment.show(activity.getSupportFragmentManager(), "");

            // Closing the dialog counts as signed, so both flags are stored. The chain moves to 9
            // whatever the creativity id.
            fragment.setOnDismissListener(new DefaultDialogFragment.OnDismissListener() {
                @Override
                public void onDismiss() {
                    //关闭时标记已签到
                    AppConfigStore.setHassign(activity, true);

                    AppConfigStore.putClosedSignPage(activity, true);
                    EventBus.getDefault().post(new ProgressEvent(9));
                }
            });
        } catch (Exception e) {
            Map<String, Object> pairs = new HashMap<>();
            pairs.put("errorMsg", e.toString());
            WeatherSensorUtils.weatherStateJxTrackWithParams("web弹窗容器初始化异常", pairs);
        }
    }

    /**
     * 主站广告加载
     */
    private void loadAd() {
        try {
            // Each callback parses the JSON string and overwrites adStatus. A parse failure only
            // prints the stack trace and leaves the previous status in place.
            adController.loadAdSdk(adRequest, new AdLoadCallback() {
                @Override
                public void call(String data) {
                    try {
                        JSONObject dataJson = new JSONObject(data);
                        adStatus = dataJson.optInt("status");
                        // Status 6 starts the after-ad new-user check, where new users go through
                        // claimMissionAward before the new-user dialog.
                        if (adStatus == 6) {
                            //检测新用户状态
                            checkNewUserStateAfterAd();
                        }
                        //上报活动展示
                        if (adStatus == 4) {
                            StatisticsManager
                                    .getIns(activity)
                                    .uploadActivityShow(adRequest.getActivityEntrance(), adRequest.getActivitySource());
                        }
                        // A ready ad (status 1) is shown here only if the video layout was already
                        // dismissed. If the ad is ready first, the video layout's dismiss callback
                        // shows it instead, using the stored adStatus.
                        if (videoAdFinished) {
                            if (adStatus == 1) {
                                activity.hideLoadingVideoAnim();
                                adController.showAd(adRequest);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 检测新用户状态，广告回调后使用
     */
    private void checkNewUserStateAfterAd() {
        if (!AppConfigStore.getNewUser(AppContextHolder.get().getContext())) {
            AppConfigStore.putClosedNewUserPage(activity, true);
            AppConfigStore.putClosedSignPage(activity, true);
            EventBus.getDefault().post(new ProgressEvent(9));
            return;
        }

        // Same flow as checkNewUserState, except that a new user goes through claimMissionAward
        // first instead of seeing the dialog at once.
        WeatherRepository.getInstance().getUserSignInfoAndNewuser(new NetCallback<JSONObject>() {
            @Override
            public void error(String message) {
                EventBus.getDefault().post(new ProgressEvent(9));
                LogUtils.d(message);
            }

            @Override
            public void success(JSONObject data) {
                if (data != null) {
                    Boolean isNewUser = data.optBoolean("newUser");
                    Boolean isSign = data.optBoolean("hasSign");
                    AppConfigStore.setNewUser(activity, isNewUser);
                    AppConfigStore.setHassign(activity, isSign);

                    //领取新用户奖励
                    if (isNewUser) {
                        // If the claim succeeds, the new-user dialog follows. If it fails,
                        // checkNewUserState runs again.
                        claimMissionAward();
                    } else if (!isSign) {
                        //签到
                        AppConfigStore.putClosedNewUserPage(activity, true);
                        showSignInDialog();
                    }

                    if (!isNewUser && isSign) {
                        AppConfigStore.putClosedNewUserPage(activity, true);
                        AppConfigStore.putClosedSignPage(activity, true);

                        int creativityStyle = AppConfigStore.getCreativityId(AppContextHolder.get().getContext());
                        //创意7进入走路赚钱引导
                        if (creativityStyle == 7) {
                            EventBus.getDefault().post(new ProgressEvent(10));
                            return;
                        } else {
                            EventBus.getDefault().post(new ProgressEvent(9));
                        }
                    }

                    AppNotifyManager.getInstance().checkAppNotify();
                }
            }
        });
    }

    /**
     * 显示抽手机页面
     */
    private void showLotteryGuide() {
        // When the lottery pop is disabled, the chain jumps straight to 9. When it is shown, its
        // config flag is cleared after inflating, so it appears only once per enable.
        if (AppConfigStore.getNewLotteryPopShow(AppContextHolder.get().getContext())) {
            SceneAdPath sceneAdPath = new SceneAdPath("40015", "30001");
            ViewStub guideVs = activity.findViewById(R.id.guide_pop);
            // A ViewStub can be inflated only once, so this layout can be inflated only once per
            // activity.
            GuidePopLayout layout = (GuidePopLayout) guideVs.inflate();
            layout.initView();

            //触发之后需要关闭，更改关闭状态的值
            AppConfigStore.putNewLotteryPopShow(AppContextHolder.get().getContext(), false);

            // 抽手机页面展示
            WeatherSensorUtils.jxPopShowTrack("首页抽手机弹窗展示");
            layout.setCallback(new GuidePopLayout.PopLayoutCallback() {
                @Override
                public void onDismiss() {
                    // Closing moves the chain to 9. Clicking through opens the web page but does
                    // not post an event.
                    EventBus.getDefault().post(new ProgressEvent(9));
                    WeatherSensorUtils.jxPopClickTrack("首页抽手机弹窗关闭按钮点击");
                }

                @Override
                public void onLayoutInVisibleClick() {
                    final String jumpUrl = AppConfigStore.getCreativityPopJumpUrl(AppContextHolder.get().getContext());
                    String url = AdPathUrlUtils.insertAdPathToUrl(jumpUrl, sceneAdPath);
                    LogUtils.i("dev", "clickItemView source url : " + jumpUrl
                            + ", pathUrl : " + url);
                    // The URL with the ad path inserted is written back under the same creativity
                    // pop config key.
                    AppConfigStore.putCreativityPopJumpUrl(AppContextHolder.get().getContext(), url);
                    ARouter.getInstance()
                            .build("/web/CommonWebViewActivity")
                            .withString("title", "")
                            .withString("htmlUrl", url)
                            .withBoolean("isFullScreen", true)
                            .withBoolean("showTitle", true)
                            .navigation();

                    WeatherSensorUtils.jxPopClickTrack("首页抽手机弹窗试试手气按钮点击");
                }
            });
        } else {
            EventBus.getDefault().post(new ProgressEvent(9));

        }
    }

    /**
     * 新春活动承接页
     */
    private void showNewYearGuide() {
        //触发后关闭，记录更改后的关闭状态值
        AppPreferences.setNewUserPageOldUserDayFst(false);
        // The preference is cleared first, so a later event 9 takes the 5-then-4 branch instead of
        // showing this guide again.
        SceneAdPath sceneAdPath = new SceneAdPath("40015", "30001");
        ViewStub guideVs = activity.findViewById(R.id.guide_new_year);
        GuideNewYearPopLayout layout = (GuideNewYearPopLayout) guideVs.inflate();
        layout.initView();
        // 新春活动承接页展示
        WeatherSensorUtils.weatherStateJxTrack("新春活动承接页展示");
        layout.setCallback(new GuideNewYearPopLayout.GuidePopCallback() {
            @Override
            public void onDismiss() {
                EventBus.getDefault().post(new ProgressEvent(5));
                EventBus.getDefault().post(new ProgressEvent(4));
                WeatherSensorUtils.weatherStateJxTrack("新春活动承接页关闭按钮点击");
            }

            @Override
            public void onLayoutInVisibleClick() {
                final String jumpUrl = AppConfigStore.getNewYearPopJumpUrl(AppContextHolder.get().getContext());
                String url = AdPathUrlUtils.insertAdPathToUrl(jumpUrl, sceneAdPath);
                LogUtils.i("dev", "clickItemView source url : " + jumpUrl
                        + ", pathUrl : " + url);

                // The new year URL is saved under the creativity pop key, not a new year key. Both
                // closing and clicking through post 5 then 4, so the chain goes on either way.
                AppConfigStore.putCreativityPopJumpUrl(AppContextHolder.get().getContext(), url);
                RouterNavigator.navigation(url, activity);
                WeatherSensorUtils.weatherStateJxTrack("新春活动承接页点击");
                EventBus.getDefault().post(new ProgressEvent(5));
                EventBus.getDefault().post(new ProgressEvent(4));
            }
        });
    }

    /**
     * 视频浮层
     */
    private void showVideoGuide() {
        ViewStub guideVs = activity.findViewById(R.id.guide_video);
        GuideVideoLayout layout = (GuideVideoLayout) guideVs.inflate();
        layout.initView();
        layout.setCallback(new GuideVideoLayout.VideoLayoutCallback() {
            @Override
            public void onDismiss() {

                //浮层关闭后，设置标记
                videoAdFinished = true;

                // If the ad loaded before this dismissal, it is shown now. Otherwise the ad
                // callback shows it when status 1 arrives, because videoAdFinished is already
                // true.
                if (adStatus == 1) {
                    activity.hideLoadingVideoAnim();
                    try {
                        adController.showAd(adRequest);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            // Clicks inside the video layout are ignored.
            @Override
            public void onLayoutInVisibleClick() {


            }
        });
    }

    /**
     * Reached from event 10 when both step guide flags are true. The preference is cleared first
     * so the next event 10 posts 5 and 4 instead.
     */
    private void showStepGuide() {
        AppPreferences.setStepGuidePageOldUserDayFst(false);
        SceneAdPath sceneAdPath = new SceneAdPath("40033", "30001");
        ViewStub guideVs = activity.findViewById(R.id.guide_step_pop);
        GuideStepGuidePopLayout layout = (GuideStepGuidePopLayout) guideVs.inflate();
        layout.initView();
        // 走路赚钱引导承接页展示
        WeatherSensorUtils.weatherStateJxTrack("走路赚钱引导承接页展示");
        layout.setCallback(new GuideStepGuidePopLayout.StepGuidePopCallback() {

            @Override
            public void onDismiss() {
                WeatherSensorUtils.weatherStateJxTrack("走路赚钱引导承接页关闭按钮点击");
                // Closing posts 5 then 4. Clicking through navigates without posting either.
                EventBus.getDefault().post(new ProgressEvent(5));
                EventBus.getDefault().post(new ProgressEvent(4));
            }

            @Override
            public void onLayoutInVisibleClick() {
                final String jumpUrl = AppConfigStore.getStepGuidePopJumpUrl(AppContextHolder.get().getContext());
                // The marker is joined with & when the URL already has a query, and with ?
                // otherwise. Example: a/b?x=1 becomes a/b?x=1&hasOpenStepGuidePage=true, while a/b
                // becomes a/b?hasOpenStepGuidePage=true.
                String pathUrl = jumpUrl + (jumpUrl != null && jumpUrl.contains("?") ? "&" : "?") + "hasOpenStepGuidePage=true";
                String url = AdPathUrlUtils.insertAdPathToUrl(pathUrl, sceneAdPath);
                LogUtils.i("dev", "clickItemView source url : " + jumpUrl + ", pathUrl : " + url);

                RouterNavigator.navigation(url, activity);
                // 走路赚钱引导承接页点击
                WeatherSensorUtils.weatherStateJxTrack("走路赚钱引导承接页点击");
            }
        });
    }

    /**
     * Called from event 2 with whether the wallpaper setting was opened. On a first run it posts 3
     * for creativity 5. For every other id it posts 8 when the setting was opened and the user is
     * in the B group, and 7 otherwise. Later runs post 6.
     */
    private void dispatchCreativityGuide(boolean wallpaperSetting) {
        //配置中创意类型
        if (AppConfigStore.getFstProgress(AppContextHolder.get().getContext())) {

            int creativityStyle = AppConfigStore.getCreativityId(AppContextHolder.get().getContext());
            //是否B组必现新手流程
            boolean bAlwayShow = AppConfigStore.isBGroupRedUserNoviceProcess(AppContextHolder.get().getContext());
            if (creativityStyle == 1) {
                if (wallpaperSetting && bAlwayShow) {
                    EventBus.getDefault().post(new ProgressEvent(8));
                } else {
                    EventBus.getDefault().post(new ProgressEvent(7));
                }

            } else if (creativityStyle == 7) {

                if (wallpaperSetting && bAlwayShow) {
                    EventBus.getDefault().post(new ProgressEvent(8));
                } else {
                    EventBus.getDefault().post(new ProgressEvent(7));
                }

            } else if (creativityStyle == 5) {
                EventBus.getDefault().post(new ProgressEvent(3));

            } else {

                if (wallpaperSetting && bAlwayShow) {
                    EventBus.getDefault().post(new ProgressEvent(8));
                } else {
                    EventBus.getDefault().post(new ProgressEvent(7));
                }
            }

            // The creativity id is tracked only on first runs, after the next event has been
            // posted.
            Map<String, Object> pairs = new HashMap<>();
            pairs.put("consumerStyle", creativityStyle);
            WeatherSensorUtils.weatherStateJxTrackWithParams("获取获客创意类型", pairs);

        } else {
            EventBus.getDefault().post(new ProgressEvent(6));
        }
    }

    //领取任务奖励，成功后显示新用户弹窗
    private void claimMissionAward() {

        // A successful draw shows the new-user dialog. An error or a false success value falls
        // back to checkNewUserState, which shows that dialog directly if the server still reports
        // a new user.
        WeatherRepository.getInstance().drawMissionAward(7, new NetCallback<JSONObject>() {
            @Override
            public void error(String message) {
                checkNewUserState();
            }

            @Override
            public void success(JSONObject data) {
                // optBoolean gives false when the key is missing, so such a reply takes the
                // fallback path.
                boolean status = data.optBoolean("success");
                if (status) {
                    //新用户弹窗
                    showNewUserDialog();
                } else {
                    checkNewUserState();
                }
                AppNotifyManager.getInstance().checkAppNotify();
            }
        });
    }

}
