/*
 * Binds the interaction ad layout sceneadsdk_interction_style_9 to the AdViewRender base with
 * style type 1. The constructor starts two animations that never stop: fo_light spins and
 * bottom_btn pulses. setupCountdownRender installs the nested CountdownRender, which writes
 * seconds text into native_interction_countdown_text. setNativeDate lets the base fill the views,
 * then rewrites button text longer than two characters as a column of two-character lines.
 */
package com.obraren.sceneadsdk.adcore.ad.view.style;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.obraren.sceneadsdk.R;
import com.obraren.sceneadsdk.adcore.ad.data.result.NativeAd;

import unnamed.BaseTextRenderer;

public class InteractionStyle9Render extends AdViewRender {

	private final TextView bottomBtn;

	public InteractionStyle9Render(Context context, ViewGroup container) {
		super(context, container);

		// Cached so the button, the click view and the text rewrite in setNativeDate all use one
		// view.
		bottomBtn = this.container.findViewById(R.id.bottom_btn);
		View foLight = this.container.findViewById(R.id.fo_light);
		// Pivots at half the view's width and height, so fo_light spins around its own center.
		RotateAnimation operatingAnim = new RotateAnimation(0, 360,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f
				, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		// One full turn takes 6000 ms, and the linear interpolator keeps the speed constant with
		// no easing at the ends.
		operatingAnim.setDuration(6000);
		LinearInterpolator lin = new LinearInterpolator();
		operatingAnim.setInterpolator(lin);
		operatingAnim.setRepeatCount(RotateAnimation.INFINITE);
		foLight.startAnimation(operatingAnim);
		// 底部按钮不停呼吸
		ScaleAnimation animToBig = new ScaleAnimation(0.9f, 1.05f, 0.9f, 1.05f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		// Same pulse as style 8: from 0.9 to 1.05 and back, 200 ms each way, repeating forever.
		animToBig.setRepeatMode(Animation.REVERSE);
		animToBig.setRepeatCount(Animation.INFINITE);
		animToBig.setInterpolator(new AccelerateDecelerateInterpolator());
		animToBig.setDuration(200);
		bottomBtn.setAnimation(animToBig);
		animToBig.start();

	}

	@Override
	protected int getStyleType() {
		return 1;
	}

	@Override
	protected void setupCountdownRender() {
		// Replaces the countdown render with this style's text format, bound to the view
		// getCountdownTV returns.
		setCountdownRender(new CountdownRender(getCountdownTV()));
	}

	/**
	 * 秒数倒计时
	 */
	public static class CountdownRender extends BaseTextRenderer {

		/**
		 * Package-private constructor, so outside the package the render is only built through
		 * setupCountdownRender.
		 */
		CountdownRender(TextView textView) {
			super(textView);
		}

		/**
		 * For countdown 5 it shows 限时5秒领取; at 0 or below it drops the number and shows 限时领取.
		 */
		@Override
		public void render(int countdown) {
			TextView textView = getTextView();
			// A layout without the countdown view gives a null TextView, and render then does
			// nothing.
			if (textView != null) {
				if (countdown > 0) {
					textView.setText(String.format("限时%d秒领取", countdown));
				} else {
					textView.setText("限时领取");
				}

			}
		}
	}

	@Override
	public int getAdContainerLayout() {
		return R.layout.sceneadsdk_interction_style_9;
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
		// This style has no title view.
		return null;
	}

	@Override
	public TextView getDesTV() {
		return container.findViewById(R.id.sub_title);
	}

	@Override
	public TextView getBtnTV() {
		return bottomBtn;
	}

	@Override
	public View getCloseBtn() {
		return container.findViewById(R.id.close_btn);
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
		return container.findViewById(R.id.native_interction_countdown_text);
	}

	@NonNull
	@Override
	public View getClickView() {
		return bottomBtn;
	}

	@Override
	public void setNativeDate(NativeAd<?> data) {
		super.setNativeDate(data);
		// The base call runs first, so this text replaces any button text it set.
		String btnTitle = data.getBtnText();
		//设置按钮文案，每两个字换一行
		if (bottomBtn!=null && btnTitle!=null && btnTitle.length()>2) {
			// 每两个字后插入换行
			String btnText = data.getBtnText().replaceAll("(.{2})","$1\n");
			// 移除最后一个 \n
			if (btnText.lastIndexOf("\n") == btnText.length() - 1) {
				// For example, 立即下载应用 becomes 立即\n下载\n应用\n and the trailing newline is cut here;
				// with an odd length like 立即下载吧 the last character is left unmatched, the string
				// ends with 吧, and no cut is made.
				btnText =  btnText.substring(0,btnText.length()-1);
			}
			// Text of two characters or fewer, or null text, is left as it is.
			bottomBtn.setText(btnText);
		}

	}
}
