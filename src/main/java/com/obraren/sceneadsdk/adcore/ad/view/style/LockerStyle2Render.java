/*
 * Binds the locker feed layout sceneadsdk_native_ad_style_locker2 to the BaseFeedRender base. It
 * sets up an AdvancedBannerRender on banner_container and looks up the other ad views by id on
 * each call. Clicks are taken on the btn view.
 */
package com.obraren.sceneadsdk.adcore.ad.view.style;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.obraren.sceneadsdk.R;
import com.obraren.sceneadsdk.adcore.ad.view.banner_render.AdvancedBannerRender;

public class LockerStyle2Render extends BaseFeedRender {
	public LockerStyle2Render(Context context, ViewGroup container) {
		super(context, container);
	}

	@Override
	protected void setupBannerRender() {
		// The banner render is bound to the view getBannerContainer returns, so both use
		// banner_container.
		AdvancedBannerRender bannerRender = new AdvancedBannerRender(getBannerContainer());
		setBannerRender(bannerRender);
	}

	@Override
	public int getAdContainerLayout() {
		return R.layout.sceneadsdk_native_ad_style_locker2;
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
		return container.findViewById(R.id.des);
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
		return container.findViewById(R.id.banner_container);
	}

	@Override
	public ImageView getBannerIV() {
		// The banner goes through AdvancedBannerRender in the container instead of a fixed image
		// view.
		return null;
	}

	@NonNull
	@Override
	public View getClickView() {
		// The button is also the click target, so clicks anywhere else in the card are not routed
		// here.
		return getBtnTV();
	}
}
