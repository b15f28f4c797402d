/*
 * Binds the interaction ad layout sceneadsdk_interction_style_3 to the AdViewRender base by
 * overriding its hooks: the layout resource, a style type of 1, and each ad view looked up by id
 * inside container. Each getter searches the view tree again on every call and yields null when
 * the id is absent from the layout.
 */
package com.obraren.sceneadsdk.adcore.ad.view.style;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.obraren.sceneadsdk.R;

public class InteractionStyle3Render extends AdViewRender {


	public InteractionStyle3Render(Context context, ViewGroup container) {
		super(context, container);
	}

	@Override
	protected int getStyleType() {
		return 1;
	}

	@Override
	public int getAdContainerLayout() {
		return R.layout.sceneadsdk_interction_style_3;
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
		// The banner goes into banner_container, unlike style 2's banner_container_inner.
		return container.findViewById(R.id.banner_container);
	}

	@Override
	public ImageView getBannerIV() {
		// No banner image view in this style.
		return null;
	}

	@Override
	public TextView getCountdownTV() {
		return container.findViewById(R.id.native_interction_countdown_text);
	}

	@NonNull
	@Override
	public View getClickView() {
		// Clicks are taken on the btn view, the same view getBtnTV returns.
		return container.findViewById(R.id.btn);
	}
}
