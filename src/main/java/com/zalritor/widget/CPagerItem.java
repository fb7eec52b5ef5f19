package com.zalritor.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

/**
 * 翻页控件的一页：setContentView 立即把布局资源加载为自己的子视图。
 */
public class CPagerItem extends FrameLayout {

	public CPagerItem(Context context) {
		super(context);
	}

	public CPagerItem(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@TargetApi(11)
	public CPagerItem(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Inflates the layout into this view at once, so its views can be found right after.
	 */
	public void setContentView(int id) {
		LayoutInflater.from(getContext()).inflate(id, this);
	}
}
