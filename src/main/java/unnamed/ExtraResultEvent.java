package unnamed;

import com.obraren.sceneadsdk.support.functions.idiom_answer.data.ExtraRewardData;

/**
 * Sent after an idiom quiz extra reward was claimed (what 1), with the refreshed reward levels.
 */
public class ExtraResultEvent {

    public static final int WHAT_RECEIVED = 1;

    private final int what;
    private final ExtraRewardData data;

    public ExtraResultEvent(int what, ExtraRewardData data) {
        this.what = what;
        this.data = data;
    }

    public int getWhat() {
        return what;
    }

    public ExtraRewardData getData() {
        return data;
    }
}
