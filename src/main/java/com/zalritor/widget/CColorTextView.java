/*
 * A TextView that, when inflated from layout XML, sets its text color to one of eleven fixed
 * colors chosen at random; a view built in code never gets onFinishInflate, so it keeps the
 * default color.
 */
package com.zalritor.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.TextView;

public class CColorTextView extends TextView {
	/**
	 * The deep-brown value sits at both index 4 and index 6, so it is drawn about twice as often
	 * as the others.
	 */
	private static final int[] colors = new int[11];
	
	static {
		colors[0] =    Color.parseColor("#F8428B"); // 红
		colors[1] =    Color.parseColor("#D97941"); // 棕
		colors[2] =    Color.parseColor("#7956BF"); // 紫
		colors[3] =    Color.parseColor("#9CA7A6"); // 灰
		colors[4] =    Color.parseColor("#735658"); // 深褐

		
		colors[5] =    Color.parseColor("#00D9A3"); // 绿
		colors[6] =    Color.parseColor("#735658"); // 深褐
		colors[7] =    Color.parseColor("#D9363C"); // 红
		colors[8] =    Color.parseColor("#A88D67"); // 土黄
		colors[9] =    Color.parseColor("#8AB312"); // 草绿
		colors[10] =   Color.parseColor("#36A3D9"); // 天蓝
	}
	
	public CColorTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		
	}
	
	public CColorTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
	}
	
	public CColorTextView(Context context) {
		super(context);
	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// The cast gives 0 to 99, and modulo 11 maps that to 0 to 10, e.g. 0.537 gives 53, and 53
		// % 11 = 9; index 0 gets ten of the hundred values and each other index gets nine.
		int pos = (int) (Math.random() * 100 ) % colors.length;
		setTextColor(colors[pos]);
	}
}
