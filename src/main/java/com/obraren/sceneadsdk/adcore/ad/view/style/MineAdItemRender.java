/*
 * Renders an ad as an item in layout_mine_ad_item through the BaseFeedRender base, using resources
 * from com.obraren.main.R. Only the icon and title views are supplied; the tag, description,
 * button, close and banner image getters return null. The banner setup is empty, and click_area
 * serves as both the banner container and the click view.
 */
package com.obraren.sceneadsdk.adcore.ad.view.style;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.obraren.main.R;

public class MineAdItemRender extends BaseFeedRender {


	/**
	 * @param context
	 * @param container 容器
	 */
	public MineAdItemRender(Context context, ViewGroup container) {
		super(context, container);
	}


	@Override
	protected void setupBannerRender() {
		// 此样式不展示 banner
	}

	@Override
	public int getAdContainerLayout() {
		return R.layout.layout_mine_ad_item;
	}

	@Override
	public ImageView getAdTagIV() {
		return null;
	}

	@Override
	public ImageView getIconIV() {
		return container.findViewById(R.id.item_iv_icon);
	}

	@Override
	public TextView getAdTitleTV() {
		return container.findViewById(R.id.item_tv_title);
	}

	@Override
	public TextView getDesTV() {
		return null;
	}

	@Override
	public TextView getBtnTV() {
		return null;
	}

	@Override
	public View getCloseBtn() {
		return null;
	}

	@Override
	public ViewGroup getBannerContainer() {
		// click_area does double duty as the banner container and as the click view below, even
		// though no banner render is set up.
		return container.findViewById(R.id.click_area);
	}

	@Override
	public ImageView getBannerIV() {
		return null;
	}

	@NonNull
	@Override
	public View getClickView() {
		// The whole click_area takes clicks, because this item has no button.
		return getBannerContainer();
	}
}
