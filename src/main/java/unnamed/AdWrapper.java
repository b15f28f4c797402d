package unnamed;

import android.view.View;
import android.view.ViewGroup;

import com.obraren.sceneadsdk.adcore.ad.adsources.zhike_ad.data.AdPlanDto;

/**
 * A plan ad: shown when its container is on screen; a click on the container opens the plan's
 * launch protocol.
 */
public class AdWrapper extends ZhiKeNativeAd {

    private final AdPlanDto plan;

    public AdWrapper(AdPlanDto plan) {
        this.plan = plan;
    }

    @Override
    public void registerView(ViewGroup container, AdInteractionListener listener) {
        container.setOnClickListener(v -> {
            RewardLauncher.launch(v.getContext(), plan.getResourceDto().getLaunch());
            listener.onAdClicked();
        });
        if (container.isAttachedToWindow()) {
            container.post(listener::onShow);
        } else {
            container.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    v.removeOnAttachStateChangeListener(this);
                    listener.onShow();
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                }
            });
        }
    }
}
