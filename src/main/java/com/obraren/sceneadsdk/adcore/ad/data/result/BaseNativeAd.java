/*
 * Generic native-ad base that keeps NativeAd's constructor and gives doRegister an empty body, so
 * subclasses need not bind views. registerView then only records unRegisterView with
 * AdViewRegistry.
 */
package com.obraren.sceneadsdk.adcore.ad.data.result;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obraren.sceneadsdk.adcore.core.IAdListener;

public abstract class BaseNativeAd<T> extends NativeAd<T>{
	public BaseNativeAd(T nativeAdObj, @Nullable IAdListener adListener) {
		super(nativeAdObj, adListener);
	}

	@Override
	public void doRegister(@NonNull ViewGroup placeHolderVG, @NonNull View clickView) {

	}
}
