/*
 * A LinearLayout that adds child views inflated from layout resources, either at once or after its
 * own XML inflation ends; both paths cast the context to Activity, so it needs an Activity
 * context.
 */
package com.zalritor.widget;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/** 
 * 填充完成后可加载指定布局资源的 LinearLayout。
 */
public class CLinearLayout extends LinearLayout {
	
	private int mResourceID;
	
	public CLinearLayout(Context context) {
		super(context);
	}

	public CLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	

	@TargetApi(11) 
	public CLinearLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	/**
	 * Only stores the ID; it is used in onFinishInflate, so it must be set before inflation
	 * finishes, and 0 means nothing is added.
	 */
	public void setContentView(int id) {
		mResourceID = id;
	}
	
	public void addContentView(int id) {
		// Inflating with a null parent drops the resource root's layout_ attributes, so
		// LinearLayout's default params apply.
		addView(((Activity)getContext()).getLayoutInflater().inflate(id, null));
	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		if (mResourceID != 0) {
			((Activity)getContext()).getLayoutInflater().inflate(mResourceID, this);
		}
	}
}
