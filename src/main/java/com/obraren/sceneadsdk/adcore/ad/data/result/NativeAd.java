/*
 * Base class for native-ad adapters: each subclass wraps one SDK ad object of type T and exposes
 * its title, description, icon, images, button text, tag and source through abstract getters.
 * Callers bind views with registerView, which runs the subclass's doRegister and then records
 * unRegisterView in AdViewRegistry against the placeholder. Subclasses report exposure and clicks
 * through notifyAdShow and notifyAdClick, which reach the optional IAdListener, and toJSONData
 * gathers the getters into one JSON object.
 */
package com.obraren.sceneadsdk.adcore.ad.data.result;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obraren.sceneadsdk.R;
import com.obraren.sceneadsdk.adcore.ad.controller.AdViewRegistry;
import com.obraren.sceneadsdk.adcore.core.IAdListener;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 信息流广告的基类
 */
public abstract class NativeAd<T> {

	/**
	 * Used by subclasses when the ad gives no usable button text.
	 */
	protected static final String DEFAULT_BTN_TEXT = "查看详情";

	/**
	 * Cache for subclasses that build the image list lazily; it stays null until first built.
	 */
	protected List<String> mImageUrlList;

	protected T mNativeAdObj;

	private IAdListener mAdListener;

	public NativeAd(T nativeAdItemData, @Nullable IAdListener adListener) {
		this.mNativeAdObj = nativeAdItemData;
		this.mAdListener = adListener;
	}

	@Nullable
	public IAdListener getAdListener() {
		return this.mAdListener;
	}

	protected int getRenderTagKey() {
		return R.id.tag_native_render;
	}

	/**
	 * 获取广告标签的容器，默认返回null
	 */
	protected ViewGroup getAdTagVG(ViewGroup container){
		return null;
	}

	@Nullable
	public String getDownloadUrl(){
		return null;
	}

	@Nullable
	public String getPackageName(){
		return null;
	}

	/**
	 * 获取icon的地址
	 */
	@Nullable
	public abstract String getIconUrl();

	/**
	 * 获取图片的地址
	 */
	@Nullable
	public abstract List<String> getImageUrlList();

	/**
	 * 获取广告的描述
	 */
	@Nullable
	public abstract String getDescription();

	@Nullable
	public abstract String getTitle();

	/**
	 * 获取广告的标签图样
	 */
	@DrawableRes
	public abstract int getAdTag();

	/**
	 * 获取广告的跳转标签链接，可以为null
	 */
	@Nullable
	public String getAdTagUrl(){
		return null;
	};

	@Nullable
	public abstract String getBtnText();

	/**
	 * 注册广告view
	 *
	 * @param placeHolderVG 广告view的放置位置，可以为null
	 * @param clickView 如果需要注册点击区域，那么传入，否则为null
	 */
	protected abstract void doRegister(@NonNull ViewGroup placeHolderVG, @NonNull View clickView);

	/**
	 * 反注册view
	 */
	public abstract void unRegisterView();

	/**
	 * 是否为应用
	 */
	public abstract boolean isIsApp();

	/**
	 * 获取广告自渲染界面，csj实现，其余默认为null
	 */
	public abstract View getAdvancedView();

	/**
	 * 获取广告所来自的平台，如：CSJ
	 */
	public abstract String getSourceType();

	/**
	 * 通知广告点击
	 */
	public void notifyAdClick() {
		// Read into a local before the null check; with no listener the call does nothing.
		IAdListener adListener = this.mAdListener;
		if (adListener != null) {
			adListener.onAdClicked();
		}
	}

	/**
	 * 通知广告展示
	 */
	public void notifyAdShow() {
		IAdListener adListener = this.mAdListener;
		if (adListener != null) {
			adListener.onAdShowed();
		}
	}

	/**
	 * adView注册，调用doRegister后将unRegisterView与placeHolderVG关联
	 * 需要调用此方法注册，才能正确反注册
	 * @param placeHolderVG 可以为null
	 * @param clickView 需要注册的点击区域
	 */
	public void registerView(@NonNull ViewGroup placeHolderVG, @NonNull View clickView){
		doRegister(placeHolderVG, clickView);
		// The unregister callback is recorded only after doRegister has run, keyed by
		// placeHolderVG, so calling doRegister directly leaves nothing for AdViewRegistry to undo.
		AdViewRegistry.regAdView(placeHolderVG, this::unRegisterView);
	}

	public JSONObject toJSONData() {
		JSONObject object = new JSONObject();
		// A JSONException stops the filling early; keys written before it stay in the returned
		// object.
		try {
			object.put("title", getTitle());
			object.put("description", getDescription());
			object.put("iconUrl", getIconUrl());
			List<String> imageUrlList = getImageUrlList();
			// JSONObject.put with a null value drops the key, so a null list, like a null title or
			// description, leaves no entry at all.
			object.put("imageUrlList", imageUrlList != null ? new JSONArray(imageUrlList) : null);
			object.put("btnText", getBtnText());
		} catch (JSONException ignored) {
		}
		return object;
	}

}
