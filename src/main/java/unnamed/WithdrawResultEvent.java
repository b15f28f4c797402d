package unnamed;

import com.obraren.sceneadsdk.base.common.BaseResult;
import com.obraren.sceneadsdk.support.functions.withdraw.data.WithdrawBean;

/**
 * A withdraw result posted on the event bus by WithdrawManager: 2 succeeded, carrying the
 * WithdrawBean; 3 failed.
 */
public class WithdrawResultEvent extends BaseResult {

    public WithdrawResultEvent(int what) {
        super(what);
    }

    public WithdrawResultEvent(int what, WithdrawBean data) {
        super(what, data);
    }
}
