package unnamed;

import com.obraren.sceneadsdk.support.functions.withdraw.ResultCallback;
import com.obraren.sceneadsdk.support.functions.withdraw.data.WithdrawFailBean;

import org.json.JSONObject;

/**
 * The withdraw API: a request is started with newRequest(), given its callbacks, then sent with
 * one of withdraw(), withdrawTasks() or customizeWithdrawApply().
 */
public interface IWithdrawApi {

    /**
     * Starts a new request, dropping the parameters and callbacks of the previous one.
     */
    IWithdrawApi newRequest();

    /**
     * @param callback gets the response's data object
     */
    IWithdrawApi success(ResultCallback<JSONObject> callback);

    IWithdrawApi fail(ResultCallback<WithdrawFailBean> callback);

    /**
     * Withdraws, for the withdraw task set beforehand if any.
     */
    void withdraw();

    /**
     * Asks for the withdraw tasks the user can do.
     */
    void withdrawTasks();

    void customizeWithdrawApply(int packType, double coin, int num);

    /**
     * Applies for a withdraw of an amount the app chooses.
     */
    void customizeWithdrawApply(String cdsKey, int packType, double coin, int num);
}
