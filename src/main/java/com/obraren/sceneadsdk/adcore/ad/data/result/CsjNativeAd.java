/*
 * Adapts a TTNativeAd to the NativeAd interface: the getters read title, description, icon, images
 * and button text from the wrapped object, and doRegister binds a container and the click view to
 * it. Click, creative-click and show callbacks from the SDK are forwarded to notifyAdClick and
 * notifyAdShow, so the IAdListener given at construction hears of them. Download progress goes to
 * an AdDownloadListener built from the AdLoader.
 */
package com.obraren.sceneadsdk.adcore.ad.data.result;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.sdk.openadsdk.TTImage;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.obraren.sceneadsdk.adcore.ad.listener.AdDownloadListener;
import com.obraren.sceneadsdk.adcore.ad.loader.AdLoader;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.csjcore.R;

import java.util.ArrayList;
import java.util.List;

public class CsjNativeAd extends NativeAd<TTNativeAd> {

	/**
	 * Kept only to build the download listener during doRegister.
	 */
	private AdLoader adLoader;

	public CsjNativeAd(TTNativeAd originData, IAdListener adListener, AdLoader adLoader) {
		super(originData, adListener);
		this.adLoader = adLoader;
	}

	@Nullable
	@Override
	public String getIconUrl() {
		TTImage ttImage = mNativeAdObj.getIcon();
		if (ttImage != null){
			return ttImage.getImageUrl();
		}
		return null;
	}

	@Nullable
	@Override
	public List<String> getImageUrlList() {
		// Built once and cached in mImageUrlList, so later calls return the same list. A null
		// image list from the SDK leaves it empty.
		if (mImageUrlList == null){
			mImageUrlList = new ArrayList<>();

			List<TTImage> imgList = mNativeAdObj.getImageList();
			if (imgList != null) {
				for (TTImage ttImage : imgList) {
					mImageUrlList.add(ttImage.getImageUrl());
				}
			}
		}

		return mImageUrlList;
	}

	@Nullable
	@Override
	public String getDescription() {
		return mNativeAdObj.getDescription();
	}

	@Nullable
	@Override
	public String getTitle() {
		return mNativeAdObj.getTitle();
	}

	@Override
	public String getBtnText() {
		String buttonText = mNativeAdObj.getButtonText();
		// A null or empty button text falls back to DEFAULT_BTN_TEXT; for example, "" becomes
		// "查看详情".
		return TextUtils.isEmpty(buttonText) ? DEFAULT_BTN_TEXT : buttonText;
	}

	@Override
	public void doRegister(@NonNull ViewGroup placeHolderVG, @NonNull View clickView) {
		if (mNativeAdObj == null || clickView == null){
			return;
		}

		// Container choice: placeHolderVG if given, else clickView itself if it is a ViewGroup,
		// else its parent if that is a ViewGroup, else null.
		ViewGroup container;
		if (placeHolderVG != null){
			container = placeHolderVG;
		}else {
			if (clickView instanceof ViewGroup){
				container = (ViewGroup) clickView;
			}else if (clickView.getParent() != null && clickView.getParent() instanceof ViewGroup){
				container = (ViewGroup) clickView.getParent();
			}else {
				container = null;
			}
		}

		// The container is passed both as the root and as the single entry of the first list, and
		// clickView is the single entry of the second list.
		final List<View> additionContainerViewList = new ArrayList<>();
		additionContainerViewList.add(container);
		final List<View> clickableViewList = new ArrayList<>();
		clickableViewList.add(clickView);

		mNativeAdObj.setDownloadListener(new AdDownloadListener(adLoader));

		mNativeAdObj.registerViewForInteraction(container, additionContainerViewList, clickableViewList, new TTNativeAd.AdInteractionListener() {
			/**
			 * 广告被点击
			 *
			 * @param view 广告所在的视图
			 * @param ad   广告的原始数据对象
			 */
			@Override
			public void onAdClicked(View view, TTNativeAd ad) {
				notifyAdClick();
			}

			/**
			 * 广告展示
			 *
			 * @param ad 广告的原始数据对象
			 */
			@Override
			public void onAdShow(TTNativeAd ad) {
				notifyAdShow();
			}

			/**
			 * 创意广告被点击
			 */
			@Override
			public void onAdCreativeClick(View view, TTNativeAd ad) {
				// Creative clicks are reported as ordinary clicks, so the listener cannot tell the
				// two apart.
				notifyAdClick();
			}
		});
	}

	/**
	 * Nothing is released here, so the callback that registerView records with AdViewRegistry has
	 * no effect for this source.
	 */
	@Override
	public void unRegisterView() {

	}

	@DrawableRes
	@Override
	public int getAdTag() {
		return R.drawable.sceneadsdk_module_csj_ad_tag;
	}

	@Override
	public View getAdvancedView() {
		// Returns the SDK's own rendered view; the GDT and HuDong adapters return null here
		// instead.
		return mNativeAdObj.getAdView();
	}

	@Override
	public boolean isIsApp() {
		// 4 为下载类广告的交互类型
		return mNativeAdObj.getInteractionType() == 4;
	}

	@Override
	public String getSourceType() {
		return "CSJ";
	}
}
