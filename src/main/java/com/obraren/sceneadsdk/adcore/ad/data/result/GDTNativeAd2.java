/*
 * Adapts a NativeUnifiedADData to NativeAd and wires it into the caller's placeholder by inserting
 * a NativeAdContainer holding a small plain View as the SDK's click target. A click on the
 * caller's view is forwarded to that target, so clicks reach the SDK through the one view it was
 * bound with. Exposure and click events go to notifyAdShow and notifyAdClick, and errors are
 * recorded through StatisticsManager with the three IDs kept from construction.
 */
package com.obraren.sceneadsdk.adcore.ad.data.result;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.util.AdError;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.adcore.utils.graphics.PxUtils;
import com.obraren.sceneadsdk.statistics.StatisticsManager;

import java.util.ArrayList;
import java.util.List;

public class GDTNativeAd2 extends NativeAd<NativeUnifiedADData> {

	/**
	 * These three IDs are used only to label error statistics in onADError.
	 */
	private final String adPosition;
	private final String adSourceId;
	private final String adCodeId;
	/**
	 * Computed once, from 15 dp, when the class loads; it sets both the width and the height of
	 * the click target view.
	 */
	private static final int iconSizePx = PxUtils.dip2px(15f);

	public GDTNativeAd2(NativeUnifiedADData nativeADData, String adPosition, String adSourceId, String adCodeId, IAdListener adListener) {
		super(nativeADData, adListener);
		this.adPosition = adPosition;
		this.adSourceId = adSourceId;
		this.adCodeId = adCodeId;
	}

	@Nullable
	@Override
	public String getIconUrl() {
		return mNativeAdObj.getIconUrl();
	}


	@Nullable
	@Override
	public List<String> getImageUrlList() {
		// Built once and cached. When the multi-image list is null or empty, the list gets one
		// entry, whatever getImgUrl returns.
		if (mImageUrlList == null) {
			mImageUrlList = new ArrayList<>();

			List<String> imgList = mNativeAdObj.getImgList();
			if (imgList != null && !imgList.isEmpty()) {
				mImageUrlList.addAll(imgList);
			} else {
				mImageUrlList.add(mNativeAdObj.getImgUrl());
			}
		}

		return mImageUrlList;
	}

	@Nullable
	@Override
	public String getDescription() {
		return mNativeAdObj.getDesc();
	}

	@Nullable
	@Override
	public String getTitle() {
		return mNativeAdObj.getTitle();
	}

	@Override
	public void doRegister(@NonNull ViewGroup placeHolderVG, @NonNull View clickView) {
		// Without a placeholder nothing is bound, so no exposure or click events are ever
		// forwarded.
		if (placeHolderVG == null) {
			return;
		}

		final Context context = placeHolderVG.getContext();

		//需要嵌套原生
		NativeAdContainer adContainer = new NativeAdContainer(context);
		// 将广告容器添加到占位布局中
		placeHolderVG.addView(adContainer, -1, -1);

		// Only this created view goes into the clickable list given to bindAdToView; clickView
		// itself is never passed to the SDK.
		final View clickTarget = new View(context);
		final List<View> clickableViewList = new ArrayList<>();
		clickableViewList.add(clickTarget);
		adContainer.addView(clickTarget, iconSizePx, iconSizePx);
		// This replaces any click listener already set on clickView. performClick on the target
		// lets the SDK handle the tap as its own click.
		clickView.setOnClickListener(new View.OnClickListener() {
			@Override
			@SensorsDataInstrumented
			public void onClick(View view) {
				clickTarget.performClick();
				SensorsDataAutoTrackHelper.trackViewOnClick(view);
			}
		});
		// 参数分别为Context、NativeAdContainer、自定义渲染容器、可点击视图列表
		mNativeAdObj.bindAdToView(context, adContainer, null, clickableViewList);
		// The event listener is set after binding. Exposure and click map to the notify methods,
		// and status changes are ignored.
		mNativeAdObj.setNativeAdEventListener(new NativeADEventListener() {
			@Override
			public void onADExposed() {
				notifyAdShow();
			}

			@Override
			public void onADClicked() {
				notifyAdClick();
			}

			@Override
			public void onADError(AdError adError) {
				// For example, code 100 with message "no ad" gives "100-GDTNativeAd onADError: no
				// ad".
				String errorInfo = adError.getErrorCode() + "-" + "GDTNativeAd onADError: " + adError.getErrorMsg();
				StatisticsManager.getIns(SceneAdSdk.getApplication()).doAdErrorStat(1, adPosition, adSourceId, adCodeId, errorInfo);
			}

			@Override
			public void onADStatusChanged() {

			}
		});
	}

	@Override
	public void unRegisterView() {
		if (mNativeAdObj != null) {
			// Reached through AdViewRegistry when the ad was bound with registerView; it destroys
			// the wrapped ad object.
			mNativeAdObj.destroy();
		}
	}

	@DrawableRes
	@Override
	public int getAdTag() {
		// No tag drawable is supplied; 0 is not a valid resource ID.
		return 0;
	}

	@Override
	public String getBtnText() {
		// The button text is always the base default and is never read from the ad.
		return DEFAULT_BTN_TEXT;
	}

	@Override
	public boolean isIsApp() {
		return mNativeAdObj.isAppAd();
	}

	@Override
	public View getAdvancedView() {
		return null;
	}

	@Override
	public String getSourceType() {
		return "GDT";
	}
}
