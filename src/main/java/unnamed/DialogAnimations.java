package unnamed;

import android.content.Context;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;

/**
 * The enter and exit animations of the SDK's dialogs: the content grows in from, and shrinks back
 * to, its centre while fading. Both last the system's short animation time.
 */
public final class DialogAnimations {

    private static final float SMALL_SCALE = 0.6f;

    private DialogAnimations() {
    }

    /**
     * Scales from 60% to full size about the centre while fading in.
     */
    public static AnimationSet getCenterScaleInAnimation(Context context) {
        return centerScale(context, SMALL_SCALE, 1f, 0f, 1f);
    }

    /**
     * Scales from full size to 60% about the centre while fading out.
     */
    public static AnimationSet getCenterScaleOutAnimation(Context context) {
        return centerScale(context, 1f, SMALL_SCALE, 1f, 0f);
    }

    private static AnimationSet centerScale(Context context, float fromScale, float toScale,
                                            float fromAlpha, float toAlpha) {
        AnimationSet set = new AnimationSet(true);
        set.addAnimation(new ScaleAnimation(fromScale, toScale, fromScale, toScale,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f));
        set.addAnimation(new AlphaAnimation(fromAlpha, toAlpha));
        set.setDuration(context.getResources().getInteger(android.R.integer.config_shortAnimTime));
        return set;
    }
}
