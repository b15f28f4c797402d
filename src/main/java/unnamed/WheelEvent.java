package unnamed;

import com.obraren.sceneadsdk.base.common.BaseResult;

/**
 * A wheel result posted on the event bus by WheelController. Each request posts its start, then
 * its failure or its success: wheel data 1/2/3 (3 carries a WheelDataBean), draw 4/5/6 (6 carries
 * a WheelLotteyDarwBean), reward 7/8/9 (9 carries a WheelGetReward), coin double 10/11/12.
 */
public class WheelEvent extends BaseResult {

    public WheelEvent(int what) {
        super(what);
    }

    public WheelEvent(int what, Object data) {
        super(what, data);
    }
}
