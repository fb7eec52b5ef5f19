/*
 * An abstract LinearLayout base for rich-text views. It reads a text color and size from XML
 * attributes into protected fields that subclasses use, and subclasses supply content through
 * setData.
 */
package com.zalritor.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.ms.R;

/** 富文本的基类 */
public abstract class CSpannedTextViewBase extends LinearLayout{
	
	/** 文字的颜色. */
	protected int textColor = 0;
	/** 文字的大小. */
	protected float textSize = 0 ;
	
	public CSpannedTextViewBase(Context context) {
		// Built in code, no attributes are read, so textColor and textSize stay 0.
		super(context);
	}
	
	public CSpannedTextViewBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		initAttributeSet(attrs);
	}

	@TargetApi(11)
	public CSpannedTextViewBase(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initAttributeSet(attrs);
	}	

	/** 解析XML中的属性. */
	private void initAttributeSet(AttributeSet attrs) {
		// Absent attributes fall back to 0, getDimension returns pixels for the current display,
		// and the TypedArray is recycled once read.
		TypedArray array = getContext().obtainStyledAttributes(attrs, R.styleable.CSpannedTextViewBase);
		textColor = array.getColor(R.styleable.CSpannedTextViewBase_textColor, 0);// 设置颜色
		textSize = array.getDimension(R.styleable.CSpannedTextViewBase_textSize, 0);
		array.recycle();
	}
	
	/** 填充数据. */
	public abstract void setData(Object object);
	
}
