/*
 * Records each laid-out row's height by adapter position so the vertical scroll offset can be
 * computed in pixels when rows differ in height. Heights are refreshed after every layout and
 * passed to an optional callback.
 */
package com.obraren.main.weather;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;
import java.util.Map;

/**
 * 自定义的线性布局管理器，用于计算纵向滚动偏移
 */
public class NewsLinearLayoutManager extends LinearLayoutManager {

	private Map<Integer, Integer> heightMap = new HashMap<>();

	public int computeVerticalScrollOffsetExact() {
		if (getChildCount() == 0) {
			return 0;
		}
		try {
			int firstItem = findFirstVisibleItemPosition();
			if (firstItem == RecyclerView.NO_POSITION) {
				return 0;
			}
			// Offset is how far the first visible row sits above the top plus recorded heights of
			// earlier rows; first visible 2 at y -40 with heights 300 and 200 gives 540. Unknown
			// heights count 0, and any exception returns 0.
			int firstTop = -(int) findViewByPosition(firstItem).getY();
			for (int i = 0; i < findFirstVisibleItemPosition(); i++) {
				firstTop += heightMap.get(i) == null ? 0 :heightMap.get(i);
			}
			return firstTop;
		} catch (Exception e) {
			return 0;
		}
	}

	@Override
	public void onLayoutCompleted(RecyclerView.State state) {
		super.onLayoutCompleted(state);
		int count = getItemCount();
		// getChildAt is null past the attached children, so only laid-out rows are stored; the
		// callback receives this live map.
		for (int i = 0; i < count; i++) {
			View v = getChildAt(i);
			if (v != null) {
				heightMap.put(getPosition(v), v.getHeight());
			}
		}
		if (mCallback != null) {
			mCallback.layoutCompleted(heightMap);
		}
	}

	public NewsLinearLayoutManager(Context context) {
		super(context);
	}

	private HeightCallback mCallback;

	public void setCallback(HeightCallback callback) {
		mCallback = callback;
	}

	public interface HeightCallback {
		void layoutCompleted(@NonNull Map<Integer, Integer> map);
	}
}
