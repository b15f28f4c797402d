/*
 * Binds layout_interctionlayoutnewadstyle to the AdViewRender base and replaces the banner setup
 * with an AdvancedBannerRender whose corners are all rounded. The corner radius comes from the
 * ad_style_15_corner dimension, and image style 2 is set on the banner render. This style has no
 * countdown view, and clicks go to a dedicated naive_interction_ad_click_btn rather than to the
 * action text view.
 */
package com.obraren.sceneadsdk.adcore.ad.view.style;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.obraren.main.R;
import com.obraren.sceneadsdk.adcore.ad.view.banner_render.AdvancedBannerRender;

/**
 * Resources come from com.obraren.main.R, not the SDK's own R.
 */
public class NewInteractionStyleRender extends AdViewRender {


	public NewInteractionStyleRender(Context context, ViewGroup container) {
		super(context, container);
	}

	@Override
	protected void setupBannerRender() {
		// The base setup runs before this style creates its own banner render and passes it to
		// setBannerRender.
		super.setupBannerRender();
		// getDimensionPixelSize turns the dimension into a whole number of pixels.
		int dimensionPixelSize = container.getResources().getDimensionPixelSize(R.dimen.ad_style_15_corner);
		// The same radius is passed for all four corners, so every corner is rounded equally.
		AdvancedBannerRender bannerRender = new AdvancedBannerRender(getBannerContainer(),
				dimensionPixelSize, dimensionPixelSize,
				dimensionPixelSize, dimensionPixelSize);
		bannerRender.setImageStyle(2);
		setBannerRender(bannerRender);
	}

	@Override
	public int getAdContainerLayout() {
		return R.layout.layout_interctionlayoutnewadstyle;
	}

	@Override
	public ImageView getAdTagIV() {
		return container.findViewById(R.id.native_interction_ad_tag);
	}

	@Override
	public ImageView getIconIV() {
		return container.findViewById(R.id.iv_ad_icon);
	}

	@Override
	public TextView getAdTitleTV() {
		return container.findViewById(R.id.naive_interction_title_tv);
	}

	@Override
	public TextView getDesTV() {
		return container.findViewById(R.id.naive_interction_subTitle_tv);
	}

	@Override
	public TextView getBtnTV() {
		return container.findViewById(R.id.tv_action_text);
	}

	@Override
	public View getCloseBtn() {
		return container.findViewById(R.id.naive_interction_ad_close_btn);
	}

	@Override
	public ViewGroup getBannerContainer() {
		return container.findViewById(R.id.advanced_view_container);
	}

	@Override
	public ImageView getBannerIV() {
		return null;
	}

	@Override
	public TextView getCountdownTV() {
		// No countdown view in this layout.
		return null;
	}

	@NonNull
	@Override
	public View getClickView() {
		// The click target is naive_interction_ad_click_btn, not the tv_action_text view that
		// getBtnTV returns.
		return container.findViewById(R.id.naive_interction_ad_click_btn);
	}
}
