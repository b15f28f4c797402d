/*
 * Shows the user's coin total, today's reward and withdrawable amount, and starts a withdrawal
 * from the withdraw button. onCreate lays out the views, registers with EventBus and requests user
 * info behind a loading dialog. AccountResult events fill the coin fields, and WithdrawResultEvent
 * events update the remaining coins and withdrawable amount; both handlers hide the dialog. A tap
 * on the withdraw button goes through handleWithdraw, which checks login and the coin minimum. If
 * the user is not logged in it sends them to login, and onResume retries when they come back
 * logged in. mRemainderCoin is shared state read by both setTotalCoin and handleWithdraw.
 */
package com.obraren.sceneadsdk.support.functions.withdraw;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.obraren.sceneadsdk.adcore.base.views.base.BaseActivity;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.adcore.utils.common.RewardTextUtils;
import com.obraren.sceneadsdk.base.common.account.AccountResult;
import com.obraren.sceneadsdk.base.common.account.CoinBean;
import com.obraren.sceneadsdk.base.common.account.UserInfoBean;
import com.obraren.sceneadsdk.base.services.IUserService;
import com.obraren.sceneadsdk.base.services.ServiceLocator;
import com.obraren.sceneadsdk.support.R;
import com.obraren.sceneadsdk.support.functions.withdraw.data.WithdrawBean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import com.obraren.base.utils.ToastUtils;
import unnamed.WithdrawManager;
import unnamed.WithdrawResultEvent;

public class WithdrawActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "WithdrawActivity";
    /**
     * Coin threshold for withdrawing. At or above it, the button gets the active background and a
     * tap starts a withdrawal. Below it, the button is greyed and a tap shows a toast. For
     * example, 9999 coins shows the toast and 10000 calls doWithdraw.
     */
    private static final int MIN_WITHDRAW = 10000;

    private TextView mTotalCoinTv;
    private TextView mTodayRewardTv;
    private TextView mCanWithdrawTv;
    private View mWithDrawBtn;

    /**
     * Stays true until the first onResume ends, so the resume that follows onCreate never starts a
     * withdrawal.
     */
    private boolean mIsFirstInit = true;
    /**
     * Starts true. handleWithdraw sets it false when the user is not logged in, which tells
     * onResume to retry after login.
     */
    private boolean mIsLogin = true;

    /**
     * Last coin count from the server, taken from user info or from a withdraw result. It is 0
     * until a response arrives, so a tap before then shows the toast because 0 < 10000.
     */
    private int mRemainderCoin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sceneadsdk_activity_withdraw);
        initView();
        // Registration happens before the user info request is sent; onDestroy unregisters.
        EventBus.getDefault().register(this);

        getUserInfo();
    }


    private void getUserInfo() {
        // This dialog is hidden when an AccountResult or WithdrawResultEvent with what 2 or 3
        // arrives.
        showDialog();
        IUserService userService = ServiceLocator.getService(IUserService.class);
        userService.getUserInfoFromNet(null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The first resume after onCreate is skipped. On a later resume, if the user logged in
        // after handleWithdraw sent them to login (mIsLogin false), the withdraw starts
        // automatically. handleWithdraw sets mIsLogin again so a further resume does not repeat it.
        if (!mIsFirstInit && SceneAdSdk.isLogin() && !mIsLogin) {
            handleWithdraw();
        }

        mIsFirstInit = false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(AccountResult accountResult) {

        // Ignores events that arrive after the activity is destroyed, so views on a finished
        // screen are not touched.
        if (accountResult == null || isDestory()) {
            return;
        }
        int what = accountResult.getWhat();

        switch (what) {
            // For what 2 the data is cast to UserInfoBean. Coin fields change only when both the
            // bean and its CoinBean are non-null, but the balance is shown whenever the bean is
            // non-null.
            case 2:
                hideDialog();

                UserInfoBean userInfoBean = (UserInfoBean) accountResult.getData();
                if (userInfoBean != null) {
                    CoinBean userCoin = userInfoBean.getUserCoin();
                    if (userCoin != null) {
                        // 更新服务端响应金币
                        mRemainderCoin = userCoin.getCoin();
                        // The field is assigned first because setTotalCoin picks the button
                        // background from mRemainderCoin, not from its argument.
                        setTotalCoin(mRemainderCoin);
                        setTodayRewardText(userCoin.getTodayCoin());
                    }
                    setCanWithdrawText(String.valueOf(userInfoBean.getBalance()));
                }

                break;
            case 3:
                hideDialog();
                break;
            default:
                break;
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(WithdrawResultEvent result) {

        if (result == null || isDestory()) {
            return;
        }
        int what = result.getWhat();

        // The cast happens for every what value, but the bean is read only for what 2.
        WithdrawBean withdrawResultBean = (WithdrawBean) result.getData();

        switch (what) {
            case 2:
                hideDialog();

                if (withdrawResultBean != null) {
                    // Assigned before setTotalCoin for the same reason as in the AccountResult
                    // handler.
                    mRemainderCoin = withdrawResultBean.getRemainderCoin();
                    setTotalCoin(mRemainderCoin);
                    setCanWithdrawText(String.valueOf(withdrawResultBean.getExtractableMoney()));
                }

                break;
            case 3:
                hideDialog();
                break;
            default:
                break;
        }

    }

    @Override
    public void finish() {
        super.finish();
        // Zero resources remove the exit transition animation.
        overridePendingTransition(0, 0);
    }

    private void initView() {

        RewardTextUtils.replaceRewardUnit(((TextView) findViewById(R.id.withdraw_dialog_my_coin_title)));

        findViewById(R.id.sceneadsdk_withdraw_dialog_close_btn).setOnClickListener(this);

        mWithDrawBtn = findViewById(R.id.sceneadasdk_withdraw_dialog_withdraw_btn);
        mWithDrawBtn.setOnClickListener(this);

        AssetManager mgr = getApplicationContext().getAssets();
        // One typeface from assets serves the total coin and withdrawable views; the today reward
        // view keeps its default font.
        Typeface tf = Typeface.createFromAsset(mgr, "font/DIN Alternate Bold.ttf");

        mTotalCoinTv = findViewById(R.id.sceneadsdk_withdraw_total_coin_tv);
        mTotalCoinTv.setTypeface(tf);


        //今日奖励文案
        mTodayRewardTv = findViewById(R.id.sceneadsdk_withdraw_today_reward_tv);
        // Placeholders (0 and "0") stay until server data arrives.
        setTodayRewardText(0);

        mCanWithdrawTv = findViewById(R.id.sceneadsdk_withdraw_dialog_can_withdraw_tv);
        mCanWithdrawTv.setTypeface(tf);
        setCanWithdrawText("0");

    }

    private void setCanWithdrawText(String coin) {
        if (mCanWithdrawTv != null) {
            String text = String.format(getApplicationContext().getResources().getString(R.string.sceneadsdk_withdraw_dialog_can_withdraw_text), coin);
            SpannableString spannableString = new SpannableString(text);

            // With the second AbsoluteSizeSpan argument true, 24 is in dip. The span covers only
            // index 0 to 1, so just the first character is enlarged.
            int w = 24;
            spannableString.setSpan(new AbsoluteSizeSpan(w, true), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            mCanWithdrawTv.setText(spannableString);
        }
    }

    //今日奖励
    private void setTodayRewardText(int coin) {
        if (mTodayRewardTv != null) {

            // The reward unit is replaced in the format string before the coin count is inserted.
            String format = RewardTextUtils.replaceRewardUnit(getApplicationContext().getResources().getString(R.string.sceneadsdk_withdraw_total_reward_text));
            String text = String.format(format, coin);

            mTodayRewardTv.setText(text);
        }
    }


    private void setTotalCoin(int coin) {
        if (mTotalCoinTv != null) {
            mTotalCoinTv.setText(String.valueOf(coin));
        }
        //获取提现按钮  不满足最小提现金额时按钮为灰色
        if (mWithDrawBtn != null) {
            if (mRemainderCoin >= MIN_WITHDRAW) {
                mWithDrawBtn.setBackgroundResource(R.drawable.sceneadsdk_winning_dialog_double_reward_btn_bg);
            } else {
                mWithDrawBtn.setBackgroundResource(R.drawable.sceneadsdk_withdraw_dialog_disable);
            }
        }
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.sceneadsdk_withdraw_dialog_close_btn) {
            finish();
        } else if (id == R.id.sceneadasdk_withdraw_dialog_withdraw_btn) {
            handleWithdraw();
        }
        // Every click is tracked after it is handled, including the close button.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 处理提现按钮点击事件
     */
    private void handleWithdraw() {
        // Kept in the field so onResume can tell that this call sent the user to login.
        mIsLogin = SceneAdSdk.isLogin();
        if (mIsLogin) {
            if (mRemainderCoin >= MIN_WITHDRAW) {
                doWithdraw();
            } else {
                // The message is built from the current reward unit and MIN_WITHDRAW.
                ToastUtils.makeText(this, String.format("%s只能兑换%d的倍数", RewardTextUtils.getRewardUnit(), MIN_WITHDRAW), Toast.LENGTH_SHORT).show();
            }
        } else {
            SceneAdSdk.gotoLogin();
        }

    }

    private String getCurAppName(Context ctx) {
        PackageManager pm = ctx.getPackageManager();
        ApplicationInfo applicationInfo = ctx.getApplicationInfo();
        String name = (String) applicationInfo.loadLabel(pm);
        return name;
    }

    private void doWithdraw() {

        showDialog();

        WithdrawManager.getIns(this).withdraw();
    }
}
