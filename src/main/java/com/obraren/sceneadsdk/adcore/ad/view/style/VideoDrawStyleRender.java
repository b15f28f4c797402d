/*
 * Binds the video draw feed layout scenesdk_video_draw_style_layout to the BaseFeedRender base,
 * with an AdvancedBannerRender in ad_view_container and clicks taken on click_view. The button's
 * gradient colors and text color are kept in two fields that callers may change through the
 * setters. getBtnTV applies those fields each time it is called, so a color change takes effect on
 * the next call.
 */
package com.obraren.sceneadsdk.adcore.ad.view.style;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.obraren.sceneadsdk.R;
import com.obraren.sceneadsdk.adcore.ad.view.banner_render.AdvancedBannerRender;
import com.obraren.sceneadsdk.adcore.utils.graphics.PxUtils;

public class VideoDrawStyleRender extends BaseFeedRender {
	public VideoDrawStyleRender(Context context, ViewGroup container) {
		super(context, container);
	}
	/**
	 * Default ARGB pair; getBtnTV draws a gradient only when the array holds at least two colors.
	 */
	private int[] btnBackgroundColors = new int[]{0xFFF5454D, 0xFFC835F4}; // 按钮渐变色，从左下角到右上角
	/**
	 * Opaque white, 0xFFFFFFFF; any nonzero value is applied to the button text.
	 */
	private int btnTextColor =  Color.parseColor("#ffffff");

	@Override
	protected void setupBannerRender() {
		AdvancedBannerRender bannerRender = new AdvancedBannerRender(getBannerContainer());
		setBannerRender(bannerRender);
	}

	@Override
	public ImageView getAdTagIV() {
		return container.findViewById(R.id.ad_tag);
	}

	@Override
	public ImageView getIconIV() {
		return container.findViewById(R.id.ad_icon);
	}

	@Override
	public TextView getAdTitleTV() {
		return container.findViewById(R.id.ad_title);
	}

	@Override
	public TextView getDesTV() {
		return container.findViewById(R.id.ad_des);
	}

	@Override
	public TextView getBtnTV() {
		// Each call builds a new GradientDrawable and sets the text color again, so this getter
		// also restyles the button.
		TextView btnTv = container.findViewById(R.id.ad_btn);
		if (btnBackgroundColors != null && btnBackgroundColors.length > 1) {
			GradientDrawable shape = new GradientDrawable(GradientDrawable.Orientation.BL_TR, btnBackgroundColors);
			// The corner radius of 22 dp is converted to pixels by PxUtils.dip2px.
			shape.setCornerRadius(PxUtils.dip2px(22));
			shape.setShape(GradientDrawable.RECTANGLE);
			btnTv.setBackground(shape);
		}
		// Zero means leave the text color unchanged, so fully transparent black, which is also 0,
		// cannot be set this way.
		if (btnTextColor != 0) {
			btnTv.setTextColor(btnTextColor);
		}
		return btnTv;
	}

	@Override
	public View getCloseBtn() {
		// This style has no close button.
		return null;
	}

	@Override
	public ViewGroup getBannerContainer() {
		return container.findViewById(R.id.ad_view_container);
	}

	@Override
	public ImageView getBannerIV() {
		return null;
	}

	@NonNull
	@Override
	public View getClickView() {
		return container.findViewById(R.id.click_view);
	}

	@Override
	public int getAdContainerLayout() {
		return R.layout.scenesdk_video_draw_style_layout;
	}

	/**
	 * 设置广告 Button 按钮背景色，只传一个颜色时两端同色
	 * @param colors 渐变色
	 */
	public void setBtnBackgroundColors(int[] colors) {
		// A null or empty array keeps the current colors; {c} becomes {c, c}, giving a flat color;
		// two or more entries are stored as given, sharing the caller's array.
		if (colors == null || colors.length <= 1) {
			if (colors != null && colors.length == 1) {
				btnBackgroundColors = new int[]{colors[0], colors[0]};
			}
		} else {
			btnBackgroundColors = colors;
		}
	}

	/**
	 * 设置广告 Button 按钮文字颜色，0 表示不设置
	 * @param color 文字颜色
	 */
	public void setBtnTextColor(int color) {
		// Takes effect the next time getBtnTV runs; 0 turns the text coloring off.
		btnTextColor = color;
	}
}
