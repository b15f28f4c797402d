/*
 * TextView that applies TextStyleUtils.setFakeBoldText to itself in every constructor, so the
 * styling is in place whether it is built in code or inflated from XML.
 */
package com.obraren.sceneadsdk.base.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.obraren.sceneadsdk.base.utils.TextStyleUtils;

/**
 * 伪加粗TextView
 */
public class FakeBoldTextView extends AppCompatTextView {
	public FakeBoldTextView(Context context) {
		super(context);
		initView();
	}

	public FakeBoldTextView(Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public FakeBoldTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView();
	}

	/**
	 * Called after super so the styling acts on a fully constructed view.
	 */
	private void initView() {
		TextStyleUtils.setFakeBoldText(this);
	}
}
