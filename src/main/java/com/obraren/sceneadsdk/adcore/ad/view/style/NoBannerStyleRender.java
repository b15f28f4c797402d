/*
 * Binds the feed layout sceneadsdk_native_ad_style_no_banner to the BaseFeedRender base with no
 * banner render. The root container is reported as the banner container. When the inherited
 * showRewardView flag is set, setNativeDate lays a LittleRewardView over the whole container after
 * the base has filled the ad views.
 */
package com.obraren.sceneadsdk.adcore.ad.view.style;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.obraren.sceneadsdk.R;
import com.obraren.sceneadsdk.adcore.ad.data.result.NativeAd;
import com.obraren.sceneadsdk.adcore.ad.reward_download.view.LittleRewardView;

public class NoBannerStyleRender extends BaseFeedRender {

	@Override
	protected void setupBannerRender() {
		// 此样式不展示 banner
	}

	public NoBannerStyleRender(Context context, ViewGroup container) {
		super(context, container);
	}

	@Override
	public int getAdContainerLayout() {
		return R.layout.sceneadsdk_native_ad_style_no_banner;
	}

	@Override
	public ImageView getAdTagIV() {
		return container.findViewById(R.id.ad_tag);
	}

	@Override
	public ImageView getIconIV() {
		return container.findViewById(R.id.icon);
	}

	@Override
	public TextView getAdTitleTV() {
		return container.findViewById(R.id.title);
	}

	@Override
	public TextView getDesTV() {
		return container.findViewById(R.id.sub_title);
	}

	@Override
	public TextView getBtnTV() {
		return container.findViewById(R.id.btn);
	}

	@Override
	public View getCloseBtn() {
		return container.findViewById(R.id.close_btn);
	}

	@Override
	public ViewGroup getBannerContainer() {
		// With no banner area, the root container stands in as the banner container, and the
		// reward view is added to it as well.
		return container;
	}

	@Override
	public ImageView getBannerIV() {
		return null;
	}

	@Override
	public void setNativeDate(NativeAd<?> data) {
		super.setNativeDate(data);
		// showRewardView is inherited; when it is false, only the base handling runs.
		if (showRewardView) {
			// Each call adds a new LittleRewardView that fills the container, so two calls with
			// the flag set leave two of them stacked.
			container.addView(new LittleRewardView(container.getContext()), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		}
	}

	@NonNull
	@Override
	public View getClickView() {
		// The btn view is both the button text and the click target.
		return getBtnTV();
	}
}
