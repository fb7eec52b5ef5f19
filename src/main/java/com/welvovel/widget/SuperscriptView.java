package com.welvovel.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * 角标：a small tag ("热", "荐", "直播"...) laid over a corner of a picture. The list rows set its
 * text and its colour with setBackgroundColor; the text is centred and white unless the layout
 * gives another colour.
 */
public class SuperscriptView extends TextView {

    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";

    public SuperscriptView(Context context) {
        super(context);
        init(null);
    }

    public SuperscriptView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public SuperscriptView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        setGravity(Gravity.CENTER);
        if (attrs == null || attrs.getAttributeValue(ANDROID_NS, "textColor") == null) {
            setTextColor(Color.WHITE);
        }
    }
}
