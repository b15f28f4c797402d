/*
 * Wraps a HuDongAdData as a NativeAd: its image serves as the icon and as the only entry of the
 * image list, and its label serves as the title. Registration hands clickView to the data object
 * and reports a show at once instead of waiting for an exposure callback.
 */
package com.obraren.sceneadsdk.adcore.ad.data.result;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obraren.sceneadsdk.adcore.ad.adsources.hudong_ad.data.HuDongAdData;
import com.obraren.sceneadsdk.adcore.core.IAdListener;

import java.util.ArrayList;
import java.util.List;

public class HuDongNativeAd extends NativeAd<HuDongAdData> {

	public HuDongNativeAd(HuDongAdData hdAdData, @Nullable IAdListener adListener) {
		super(hdAdData, adListener);
	}

	@Nullable
	@Override
	public String getIconUrl() {
		return mNativeAdObj.getImage();
	}


	@Nullable
	@Override
	public List<String> getImageUrlList() {
		// A fresh one-item list on every call, with no caching in mImageUrlList.
		ArrayList<String> list = new ArrayList<>();
		list.add(mNativeAdObj.getImage());

		return list;
	}

	@Nullable
	@Override
	public String getDescription() {
		return null;
	}

	@Nullable
	@Override
	public String getTitle() {
		return mNativeAdObj.getLabel();
	}

	@Override
	public void doRegister(@NonNull ViewGroup placeHolderVG, @NonNull View clickView) {
		mNativeAdObj.regView(clickView);
		// The show is reported as soon as registration runs, whether or not the view is on screen
		// yet.
		notifyAdShow();
	}

	public void unRegisterView() {

	}

	@DrawableRes
	@Override
	public int getAdTag() {
		return 0;
	}

	@Override
	public String getBtnText() {
		// Returns null rather than DEFAULT_BTN_TEXT, so toJSONData ends up with no "btnText" key
		// for this source.
		return null;
	}

	@Override
	public boolean isIsApp() {
		return false;
	}

	@Override
	public View getAdvancedView() {
		return null;
	}

	@Override
	public String getSourceType() {
		return "HuDong";
	}

}
