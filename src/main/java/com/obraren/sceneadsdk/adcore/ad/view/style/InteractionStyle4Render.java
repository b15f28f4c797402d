/*
 * Binds the interaction ad layout sceneadsdk_interction_style_4 to the AdViewRender base, with
 * style type 1 and each ad view found by id inside container. Unlike styles 2 and 3, it exposes a
 * banner image view, banner_2. After the base setNativeDate has run, it fills that view with the
 * ad's image through a BannerImageRender.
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
import com.obraren.sceneadsdk.adcore.ad.view.banner_render.BannerImageRender;

public class InteractionStyle4Render extends AdViewRender {


	public InteractionStyle4Render(Context context, ViewGroup container) {
		super(context, container);
	}

	@Override
	protected int getStyleType() {
		return 1;
	}

	@Override
	public int getAdContainerLayout() {
		return R.layout.sceneadsdk_interction_style_4;
	}

	@Override
	public ImageView getAdTagIV() {
		return container.findViewById(R.id.native_interction_ad_tag);
	}

	@Override
	public ImageView getIconIV() {
		return container.findViewById(R.id.little_icon);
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
		return container.findViewById(R.id.naive_interction_ad_close_btn);
	}

	@Override
	public ViewGroup getBannerContainer() {
		return container.findViewById(R.id.banner_container);
	}

	@Override
	public ImageView getBannerIV() {
		// banner_2 is the extra image that setNativeDate fills; every other interaction style here
		// returns null.
		return container.findViewById(R.id.banner_2);
	}

	@Override
	public TextView getCountdownTV() {
		return container.findViewById(R.id.native_interction_countdown_text);
	}

	@NonNull
	@Override
	public View getClickView() {
		return container.findViewById(R.id.btn);
	}

	@Override
	public void setNativeDate(NativeAd<?> data) {
		super.setNativeDate(data);
		ImageView bannerIV = getBannerIV();
		// If the layout lacks banner_2, findViewById gives null and the image step is skipped.
		if (bannerIV != null) {
			// A new BannerImageRender is built on each call, so nothing is kept between ads.
			BannerImageRender imageRender = new BannerImageRender(bannerIV);
			imageRender.render(data);
		}
	}
}
