/*
 * Adapts a Baidu NativeResponse to the SDK's NativeAd so the shared ad code can read its title,
 * description, icon, images and button text. doRegister connects the response to the host's views.
 * A click on clickView is sent to the response, and the response's exposure and click callbacks
 * are turned into the base class's show and click notifications. Getters mostly pass values
 * straight through from the response.
 */
package unnamed;

import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.baidu.mobad.feeds.NativeResponse;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.obraren.sceneadsdk.adcore.ad.data.result.NativeAd;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.baiducore.R;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class BaiduNativeAd extends NativeAd<NativeResponse> {


    public BaiduNativeAd(NativeResponse nativeAdObj, IAdListener adListener) {
        super(nativeAdObj, adListener);

    }

    @Override
    public void doRegister(@NonNull ViewGroup viewContainer, @NonNull View clickView) {
        // With no ad object there is nothing to register, so the method returns before touching
        // any view.
        if (mNativeAdObj == null) {
            return;
        }
        // Guards at runtime even though the parameter is @NonNull, because the annotation is not
        // enforced.
        if (clickView == null) {
            return;
        }
        // Fallback order for the container: clickView itself if it is a ViewGroup, otherwise its
        // parent if that is a ViewGroup, otherwise null.
        if (viewContainer == null) {
            if (clickView instanceof ViewGroup) {
                viewContainer = (ViewGroup) clickView;
            } else if (clickView.getParent() != null && clickView.getParent() instanceof ViewGroup) {
                viewContainer = (ViewGroup) clickView.getParent();
            } else {
                viewContainer = null;
            }
        }
        // The container, not the click view, is reported for clicks and impressions
        View interactionView = viewContainer;
        // Replaces any click listener already set on clickView. handleClick is called here and not
        // in onAdClick, so a tap reaches the response through this path.
        clickView.setOnClickListener(v -> {
            LogUtils.logw(null, "clickView click");
            mNativeAdObj.handleClick(interactionView);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        // Impressions come only from this listener's onADExposed, so a view that is never
        // registered never produces notifyAdShow.
        mNativeAdObj.registerViewForInteraction(viewContainer, new NativeResponse.AdInteractionListener() {
            @Override
            public void onADExposed() {
                LogUtils.logw(null, "recordImpression");
                // Records the impression with the response before notifying the base class, so
                // both see the same exposure.
                mNativeAdObj.recordImpression(interactionView);
                notifyAdShow();

            }

            @Override
            public void onAdClick() {
                LogUtils.logw(null, "handleClick");
                // Only notifies here; the click itself was already forwarded by the click listener
                // above.
                notifyAdClick();
            }

            @Override
            public void onADStatusChanged() {
                LogUtils.logw(null, "onADStatusChanged");
            }

            @Override
            public void onAdUnionClick() {
                LogUtils.logw(null, "onAdUnionClick");
            }
        });
    }

    @Override
    public void unRegisterView() {

    }

    @Override
    public String getSourceType() {
        return "baidu";
    }

    @Override
    public int getAdTag() {
        // Returns a drawable resource id for the bundled logo, while getAdTagUrl returns the logo
        // URL the response supplies.
        return R.mipmap.sceneadsdk_module_baidu_ad_logo;
    }

    @Override
    public String getAdTagUrl() {
        LogUtils.logi(null, "baidu getAdTagUrl : " + mNativeAdObj.getBaiduLogoUrl());
        return mNativeAdObj.getBaiduLogoUrl();
    }

    @Override
    public String getBtnText() {
        // Example: a download ad gets the download label and any other ad gets the detail label,
        // both read through the SDK's Application resources.
        int stringId = mNativeAdObj.isDownloadApp() ? R.string.baidu_ad_btn_ad_download : R.string.baidu_ad_btn_ad_detail;
        Resources resources = SceneAdSdk.getApplication().getResources();
        return resources.getString(stringId);
    }

    @Override
    public String getDescription() {
        return mNativeAdObj.getDesc();
    }

    @Override
    public String getIconUrl() {
        return mNativeAdObj.getIconUrl();
    }

    @Override
    public List<String> getImageUrlList() {
        // Built on the first call and cached. A single image URL wins; the multi-picture list is
        // used only when that URL is empty. The list stays empty if neither exists, and later
        // calls never rebuild it.
        if (mImageUrlList == null) {
            mImageUrlList = new ArrayList<>();
            if (!TextUtils.isEmpty(mNativeAdObj.getImageUrl())) {
                mImageUrlList.add(mNativeAdObj.getImageUrl());
            } else if (mNativeAdObj.getMultiPicUrls() != null && mNativeAdObj.getMultiPicUrls().size() > 0) {
                mImageUrlList.addAll(mNativeAdObj.getMultiPicUrls());
            }
        }
        return mImageUrlList;
    }

    @Override
    public String getTitle() {
        return mNativeAdObj.getTitle();
    }

    @Override
    public boolean isIsApp() {
        // Uses the same download flag that picks the button text.
        return mNativeAdObj.isDownloadApp();
    }

    @Override
    public View getAdvancedView() {
        return null;
    }
}
