/*
 * Binds the interaction ad layout sceneadsdk_interction_style_2 to the AdViewRender base by
 * overriding its hooks: the layout resource, a style type of 1, and each ad view looked up by id
 * inside container. Every getter runs findViewById on each call, so it returns null whenever the
 * inflated layout has no view with that id.
 */
package com.obraren.sceneadsdk.adcore.ad.view.style;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.obraren.sceneadsdk.R;

public class InteractionStyle2Render extends AdViewRender {


	public InteractionStyle2Render(Context context, ViewGroup container) {
		super(context, container);
	}

	@Override
	protected int getStyleType() {
		return 1;
	}

	@Override
	public int getAdContainerLayout() {
		return R.layout.sceneadsdk_interction_style_2;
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
		// Here the banner container is banner_container_inner, where style 3 uses
		// banner_container.
		return container.findViewById(R.id.banner_container_inner);
	}

	@Override
	public ImageView getBannerIV() {
		// This layout offers no separate banner image view.
		return null;
	}

	@Override
	public TextView getCountdownTV() {
		return container.findViewById(R.id.native_interction_countdown_text);
	}

	@NonNull
	@Override
	public View getClickView() {
		// The click target is the same btn view that getBtnTV returns.
		return container.findViewById(R.id.btn);
	}
}
