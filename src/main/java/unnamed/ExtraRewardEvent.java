package unnamed;

import com.obraren.sceneadsdk.support.functions.idiom_answer.data.GetExtraRewardResultBean;

/**
 * The outcome of claiming an idiom quiz extra reward: what 1 with the result on success, 2 on
 * failure.
 */
public class ExtraRewardEvent {

    public static final int WHAT_SUCCESS = 1;
    public static final int WHAT_FAIL = 2;

    private final int what;
    private GetExtraRewardResultBean data;

    public ExtraRewardEvent(int what) {
        this.what = what;
    }

    public ExtraRewardEvent(int what, GetExtraRewardResultBean data) {
        this.what = what;
        this.data = data;
    }

    public int getWhat() {
        return what;
    }

    public GetExtraRewardResultBean getData() {
        return data;
    }
}
