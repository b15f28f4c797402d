package unnamed;

import android.app.Activity;
import android.app.AlertDialog;

import com.obraren.sceneadsdk.adcore.utils.common.RewardTextUtils;
import com.obraren.sceneadsdk.base.beans.AdModuleExcitationBean;

import java.util.Locale;

/**
 * Holds the user back from leaving a page while its day reward is still within reach.
 */
public final class WheelBackInterceptor {

    private WheelBackInterceptor() {
    }

    /**
     * If the day reward is not reached yet, asks the user to stay, with a button that leaves
     * (finishes the activity) anyway, and returns true; otherwise returns false and the back press
     * goes on.
     */
    public static boolean Intercept(Activity activity, AdModuleExcitationBean excitation) {
        if (activity == null || activity.isFinishing() || excitation == null
                || excitation.getAwardCoin() <= 0 || excitation.getSurplusTimes() <= 0) {
            return false;
        }
        String message = String.format(Locale.SIMPLIFIED_CHINESE, "再完成%d次就能领取%d%s，现在离开就领不到了哦",
                excitation.getSurplusTimes(), excitation.getAwardCoin(), RewardTextUtils.getRewardUnit());
        new AlertDialog.Builder(activity)
                .setTitle("确定要离开吗？")
                .setMessage(message)
                .setPositiveButton("继续", null)
                .setNegativeButton("残忍离开", (dialog, which) -> activity.finish())
                .show();
        return true;
    }
}
