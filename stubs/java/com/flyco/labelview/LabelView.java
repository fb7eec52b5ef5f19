/*
 * Stand-in for FlycoLabelView's LabelView (com.flyco.labelview): a corner label drawn as a filled
 * triangle in the view's top-left corner, with its short text turned along the diagonal.
 */
package com.flyco.labelview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

public class LabelView extends View {

    private String mText = "";
    private final Paint mBgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();

    /**
     * The XML attributes are ignored here, whereas the library reads its text, colors and
     * placement from them; this stub styles only through setText and setBgColor and always draws
     * in the top-left corner.
     */
    public LabelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mBgPaint.setColor(Color.parseColor("#FF4081"));
        mTextPaint.setColor(Color.WHITE);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11,
                context.getResources().getDisplayMetrics()));
    }

    public void setText(String text) {
        mText = text == null ? "" : text;
        invalidate();
    }

    public void setBgColor(int bgColor) {
        mBgPaint.setColor(bgColor);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        mPath.reset();
        mPath.moveTo(0, 0);
        mPath.lineTo(w, 0);
        mPath.lineTo(0, h);
        mPath.close();
        canvas.drawPath(mPath, mBgPaint);

        // Text centred on the triangle's centroid, along the hypotenuse.
        float cx = w / 3f;
        float cy = h / 3f;
        canvas.save();
        canvas.rotate(-45, cx, cy);
        float baseline = cy - (mTextPaint.descent() + mTextPaint.ascent()) / 2;
        canvas.drawText(mText, cx, baseline, mTextPaint);
        canvas.restore();
    }
}
