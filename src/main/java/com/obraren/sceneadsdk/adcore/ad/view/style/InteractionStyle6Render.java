/*
 * Binds the interaction ad layout sceneadsdk_interction_style_6 to the AdViewRender base, without
 * overriding the style type. The constructor makes center_container forward its clicks to the
 * bottom_container click view. The banner setup is left empty and the whole root container is
 * reported as the banner container. setNativeDate adds a second copy of the icon, title and
 * description, shown in iv_app_icon_small, title_2 and sub_title_2.
 */
package com.obraren.sceneadsdk.adcore.ad.view.style;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.obraren.sceneadsdk.R;
import com.obraren.sceneadsdk.adcore.ad.data.result.NativeAd;

import unnamed.ClickUtils;
import unnamed.ImageLoaderInitializer;

public class InteractionStyle6Render extends AdViewRender {

	public InteractionStyle6Render(Context context, ViewGroup container) {
		super(context, container);
		// 点击中间区域等同于点击底部按钮
		this.container.findViewById(R.id.center_container).setOnClickListener(v -> {
			// performClick fires whatever listener is attached to bottom_container, so both areas
			// follow one click path.
			ClickUtils.performClick(getClickView());
			// Reports the center_container click to the Sensors Data auto-track helper.
			SensorsDataAutoTrackHelper.trackViewOnClick(v);
		});
	}

	@Override
	public ImageView getAdTagIV() {
		// This layout has no ad tag image.
		return null;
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
		return container.findViewById(R.id.tv_view);
	}

	@Override
	public View getCloseBtn() {
		return container.findViewById(R.id.iv_close);
	}

	@Override
	public ViewGroup getBannerContainer() {
		// The root container itself is the banner container, since no inner banner area is used.
		return container;
	}

	@Override
	public ImageView getBannerIV() {
		return null;
	}

	@Override
	public TextView getCountdownTV() {
		return container.findViewById(R.id.sceneAdSdk_count_down_close);
	}

	@Override
	protected void setupBannerRender() {
		// 此样式不展示 banner
	}

	@Override
	public int getAdContainerLayout() {
		return R.layout.sceneadsdk_interction_style_6;
	}

	@NonNull
	@Override
	public View getClickView() {
		return container.findViewById(R.id.bottom_container);
	}

	@Override
	public void setNativeDate(NativeAd<?> data) {
		super.setNativeDate(data);
		// A null ad skips the extra fields; the super call has already run with it.
		if (data != null) {
			// Universal Image Loader loads the icon URL into the small icon view with the default
			// display options, and the next two lines copy the title and description into the
			// second text views.
			ImageLoader.getInstance().displayImage(data.getIconUrl(), (ImageView) container.findViewById(R.id.iv_app_icon_small), ImageLoaderInitializer.getDefaultOption());
			((TextView) container.findViewById(R.id.title_2)).setText(data.getTitle());
			((TextView) container.findViewById(R.id.sub_title_2)).setText(data.getDescription());
		}

	}
}
