package unnamed;

import android.content.Context;

import com.android.volley.Request;
import com.obraren.sceneadsdk.base.net.BaseNetService;
import com.obraren.sceneadsdk.base.net.ServiceNames;
import com.obraren.sceneadsdk.support.functions.withdraw.ResultCallback;
import com.obraren.sceneadsdk.support.functions.withdraw.data.WithdrawFailBean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The withdraw API's network layer on the pay service. The parameters set with param() go in the
 * body of the next request; each request reports to the callbacks set when it was sent.
 */
public class WithdrawNetRequest extends BaseNetService implements IWithdrawApi {

    private JSONObject params = new JSONObject();
    private ResultCallback<JSONObject> successCallback;
    private ResultCallback<WithdrawFailBean> failCallback;

    public WithdrawNetRequest(Context context) {
        super(context);
    }

    @Override
    protected String getServiceName() {
        return ServiceNames.COMMERCE_PAY_SERVICE;
    }

    @Override
    public WithdrawNetRequest newRequest() {
        params = new JSONObject();
        successCallback = null;
        failCallback = null;
        return this;
    }

    public WithdrawNetRequest param(String key, Object value) {
        try {
            params.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return this;
    }

    @Override
    public WithdrawNetRequest success(ResultCallback<JSONObject> callback) {
        successCallback = callback;
        return this;
    }

    @Override
    public WithdrawNetRequest fail(ResultCallback<WithdrawFailBean> callback) {
        failCallback = callback;
        return this;
    }

    @Override
    public void withdraw() {
        send("/api/withdraw/apply", Request.Method.POST);
    }

    @Override
    public void withdrawTasks() {
        send("/api/withdraw/tasks", Request.Method.GET);
    }

    @Override
    public void customizeWithdrawApply(int packType, double coin, int num) {
        customizeWithdrawApply(null, packType, coin, num);
    }

    @Override
    public void customizeWithdrawApply(String cdsKey, int packType, double coin, int num) {
        param("cdsKey", cdsKey);
        param("packType", packType);
        param("coin", coin);
        param("num", num);
        send("/api/withdraw/customizeApply", Request.Method.POST);
    }

    private void send(String path, int method) {
        final ResultCallback<JSONObject> success = successCallback;
        final ResultCallback<WithdrawFailBean> fail = failCallback;
        newRequestBuilder()
                .Url(buildServicePath(path))
                .Method(method)
                .Json(params)
                .Success(response -> {
                    if (success != null) {
                        success.onResult(response);
                    }
                })
                .Fail(error -> {
                    if (fail != null) {
                        fail.onResult(new WithdrawFailBean(error.getMessage()));
                    }
                })
                .build()
                .request();
    }
}
