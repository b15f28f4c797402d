package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.obraren.base.utils.ToastUtils;
import com.obraren.sceneadsdk.support.functions.withdraw.data.WithdrawBean;

import org.greenrobot.eventbus.EventBus;

/**
 * Withdraws the coins of the logged-in user, for the SDK's withdraw screen. The result is
 * toasted and posted as a WithdrawResultEvent.
 */
public class WithdrawManager {

    private static volatile WithdrawManager instance;

    private final Context appContext;
    private final WithdrawNetRequest request;

    private WithdrawManager(Context context) {
        appContext = context.getApplicationContext();
        request = new WithdrawNetRequest(appContext);
    }

    public static WithdrawManager getIns(Context context) {
        if (instance == null) {
            synchronized (WithdrawManager.class) {
                if (instance == null) {
                    instance = new WithdrawManager(context);
                }
            }
        }
        return instance;
    }

    public void withdraw() {
        request.newRequest()
                .success(response -> {
                    WithdrawBean withdrawBean = JSON.parseObject(response.toString(), WithdrawBean.class);
                    EventBus.getDefault().post(new WithdrawResultEvent(2, withdrawBean));
                    ToastUtils.makeText(appContext, "提现成功", Toast.LENGTH_SHORT).show();
                })
                .fail(failBean -> {
                    EventBus.getDefault().post(new WithdrawResultEvent(3));
                    String msg = failBean.getErrMsg();
                    ToastUtils.makeText(appContext, TextUtils.isEmpty(msg) ? "提现失败，请稍后重试" : msg, Toast.LENGTH_SHORT).show();
                })
                .withdraw();
    }
}
