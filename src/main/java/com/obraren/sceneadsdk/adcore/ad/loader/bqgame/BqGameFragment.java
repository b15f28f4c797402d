/*
 * Game-center page. onCreate reads the SceneAdPath from the arguments and reports a page show, and
 * initView binds the reward counter. initData starts game SDK initialization and a data request.
 * When init completes, the game view is inflated, the account is set up, and on the first entry of
 * a day a game opens automatically. Data responses drive the reward container: with the red-packet
 * switch on, the counter is shown and pending packets are opened in one request. A reward dialog
 * then shows, and its dismissal refreshes the counter.
 */
package com.obraren.sceneadsdk.adcore.ad.loader.bqgame;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.cmcm.cmgame.GameView;
import com.cmcm.cmgame.a;
import com.obraren.sceneadsdk.R;
import com.obraren.sceneadsdk.adcore.ad.loader.bqgame.data.BaoQuGameResponse;
import com.obraren.sceneadsdk.adcore.base.views.base.BaseFragment;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.adcore.utils.common.ViewUtils;
import com.obraren.sceneadsdk.base.common.ad.SceneAdPath;
import com.obraren.sceneadsdk.base.net.ResponseCallback;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.sceneadsdk.statistics.StatisticsManager;

import unnamed.BqGameDataManager;

/**
 * 包趣游戏中心页面
 */
public class BqGameFragment extends BaseFragment {


    private static final String TAG = "BqGameFragment";
    private TextView mRewardTv;
    private SceneAdPath mAdPath;
    /**
     * The path goes into the arguments, so a fragment that the framework recreates has it too.
     * onCreate reads it back and dereferences it, so adPath must not be null.
     */
    public static BqGameFragment newInstance(SceneAdPath adPath) {
        BqGameFragment fragment = new BqGameFragment();
        Bundle args = new Bundle();
        args.putParcelable("start_from", adPath);
        fragment.setArguments(args);
        return fragment;
    }

    private View mRewardContainer;

    /**
     * True until the first onResume has run, so that resume does not call updateData. Later
     * resumes refresh only when data was initialized and the page is visible to the user.
     */
    private boolean isFirstResume = true;
    //页面可见 && 页面已初始化 && 不是页面的第一次恢复时, 去更新数据
    @Override
    public void onResume() {
        super.onResume();
        if (!isFirstResume && mIsInitData && getUserVisibleHint()) {
            updateData();
        }
        isFirstResume = false;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.scenesdk_baoqu_game_fragment_layout;
    }

    /**
     * 当天首次进入时, 自动打开上次玩过的游戏 (没有则打开默认游戏)
     */
    private void checkAndAutoOpenGame() {
        BqGameDataManager bqGameDataManager = BqGameDataManager.getInstance();
        long lastOpenTime = bqGameDataManager.getLastOpenGameTime();
        // The open time is saved at the end of this block even when no game id was found, so later
        // entries on the same day skip the auto-open.
        if (!DateUtils.isToday(lastOpenTime)) {
            String defaultGameId = bqGameDataManager.getLastPlayGameId();
            // The last played game comes first, then the default game from the locally held
            // response; if both are empty, nothing opens.
            if (TextUtils.isEmpty(defaultGameId)) {
                BaoQuGameResponse baoQuGameResponse = BqGameDataManager.getInstance().getLocalResponse();
                if (baoQuGameResponse != null) {
                    defaultGameId = baoQuGameResponse.getDefaultGame();
                }
            }
            if (!TextUtils.isEmpty(defaultGameId)) {
                CmGameLauncher.show(getContext(), defaultGameId, mAdPath);
            }

            bqGameDataManager.saveLastOpenGameTime();
        }
    }

    @Override
    protected void initData() {
        CmGameLauncher.init(SceneAdSdk.getApplication(), new GameInitCallback() {
            @Override
            public void onComplete() {
                LogUtils.logi(TAG, "init onComplete");
                // Any exception from inflating the game view, account setup or auto-open is logged
                // and swallowed, so the page stays up without the game view.
                try {
                    GameView gameView = (GameView) findViewById(R.id.gameView);
                    gameView.inflate(getActivity());
                    // 初始化游戏账号
                    a.initCmGameAccount();
                    checkAndAutoOpenGame();
                } catch (Exception e) {
                    LogUtils.loge(TAG, "打开豹趣有问题 : " + e.getMessage());
                }
            }

            @Override
            public void onFail(String s) {
                LogUtils.loge(TAG, "init onFail" + s);
            }
        });
        // This is called right after init starts, not inside onComplete, so reward data loads
        // alongside SDK init and does not depend on it succeeding.
        updateData();
    }

    /**
     * 检测并且打开一次所有的红包
     */
    private void checkAndOpenAllRedPack(BaoQuGameResponse baoQuGameResponse) {
        // Nothing is requested when the response is missing, the red-packet switch is off, or the
        // openable packet count is zero or negative.
        if (baoQuGameResponse == null ||
                !baoQuGameResponse.isRedPacketSwitch() ||
                baoQuGameResponse.getEnableRedPacketCount() <= 0) {
            return;
        }
        BqGameDataManager bqGameDataManager = BqGameDataManager.getInstance();
        bqGameDataManager.requestOpenAllRedPacket(new ResponseCallback<BaoQuGameResponse>() {
            @Override
            public void onSuccess(BaoQuGameResponse bqResponse) {
                // The result may arrive after the fragment or its activity is gone; showing a
                // dialog then would need a live activity, so the result is dropped.
                if (isDestroy() || getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                displayRewardDialog(bqResponse);
            }

            @Override
            public void onFail(String s) {

            }
        });

    }

    private void displayRewardDialog(BaoQuGameResponse response) {
        final BqGameRewardDialog dialog = new BqGameRewardDialog(getActivity(), mAdPath);
        // On dismissal the counter is re-read from the data manager's local response, not from the
        // response passed in. The counter therefore follows what the manager holds at that moment.
        dialog.setOnDismissListener(dialog1 -> {
            BaoQuGameResponse response1 = BqGameDataManager.getInstance().getLocalResponse();
            if (response1 != null) {
                setReward(response1.getAwardedRedPacketCoin());
            }
        });
        dialog.show(response);
        // The counter is also set immediately, so it matches the dialog while the dialog is open.
        setReward(response.getAwardedRedPacketCoin());
    }

    @Override
    protected void initView() {
        mRewardTv = (TextView) findViewById(R.id.reward);
        Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), "font/DIN Alternate Bold.ttf");
        mRewardTv.setTypeface(typeface);
        mRewardContainer = findViewById(R.id.reward_container);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments exist only when the fragment comes from newInstance; created any other way,
        // this line or the next throws.
        mAdPath = getArguments().getParcelable("start_from");
        StatisticsManager.getIns(getContext()).uploadActivityShow(mAdPath.getActivityEntrance(),
                mAdPath.getActivitySource());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        a.removeGameClickCallback();
        a.onPageDestroy();
    }

    private void setReward(int count) {
        // mRewardTv is null until initView runs, so a data callback that arrives earlier changes
        // nothing.
        if (mRewardTv != null) {
            mRewardTv.setText(String.valueOf(count));
        }
    }

    private void updateData() {
        BqGameDataManager.getInstance().requestIndexDataIfNone(new ResponseCallback<BaoQuGameResponse>() {
            @Override
            public void onSuccess(BaoQuGameResponse baoQuGameResponse) {
                // Only the destroyed check is needed here, because this path touches views and
                // starts a request but shows no dialog directly.
                if (isDestroy()) {
                    return;
                }
                // Example: with the switch on and 120 awarded coins, the counter reads "120", the
                // container shows, and pending packets are opened; with the switch off, the
                // container hides whatever the count.
                int rewardCount = baoQuGameResponse.getAwardedRedPacketCoin();
                if (baoQuGameResponse.isRedPacketSwitch()) {
                    setReward(rewardCount);
                    ViewUtils.show(mRewardContainer);
                    checkAndOpenAllRedPack(baoQuGameResponse);
                } else {
                    ViewUtils.hide(mRewardContainer);
                }
            }

            @Override
            public void onFail(String errorMessage) {

            }
        });
    }
}
