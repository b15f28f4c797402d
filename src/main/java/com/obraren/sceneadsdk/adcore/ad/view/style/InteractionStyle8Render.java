package com.obraren.sceneadsdk.adcore.ad.view.style;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.obraren.sceneadsdk.R;

/**
 * Binds the interaction ad layout sceneadsdk_interction_style_8 to the AdViewRender base with
 * style type 1. The constructor caches bottom_btn in a field and starts a pulsing scale animation
 * on it that never stops. The cached view serves as both the button text view and the click view,
 * while the other views are looked up by id on each call.
 */
public class InteractionStyle8Render extends AdViewRender {

	/**
	 * Looked up once in the constructor and shared by getBtnTV and getClickView.
	 */
	private final TextView bottomBtn;

	public InteractionStyle8Render(Context context, ViewGroup container) {
		super(context, container);

		// If bottom_btn is missing from the layout, this is null and the animation setup below
		// throws.
		bottomBtn = this.container.findViewById(R.id.bottom_btn);

		// 底部按钮不停呼吸
		ScaleAnimation animToBig = new ScaleAnimation(0.9f, 1.05f, 0.9f, 1.05f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		// The scale goes from 0.9 to 1.05 around the view's center, 200 ms per leg; REVERSE with
		// INFINITE plays it back down, so one full pulse takes 400 ms and repeats forever.
		animToBig.setRepeatMode(Animation.REVERSE);
		animToBig.setRepeatCount(Animation.INFINITE);
		animToBig.setInterpolator(new AccelerateDecelerateInterpolator());
		animToBig.setDuration(200);
		bottomBtn.setAnimation(animToBig);
		// setAnimation only attaches the animation; start() begins it right away.
		animToBig.start();

	}

	@Override
	protected int getStyleType() {
		return 1;
	}

	@Override
	public int getAdContainerLayout() {
		return R.layout.sceneadsdk_interction_style_8;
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
		// Goes through getBtnTV, so it is the cached bottom_btn.
		return getBtnTV();
	}

}
