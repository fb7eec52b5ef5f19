/*
 * Text widget that inflates its own layout once it has been inflated, applies the inherited text
 * colour and size, and then takes content through setData. A plain String is turned into a
 * SpannableString by SpanUtils.txtToImg. A ready SpannableString is shown as given and also gets
 * link handling.
 */
package com.welvovel.widget;

import android.content.Context;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.welvovel.R;
import com.welvovel.utils.SpanUtils;
import com.zalritor.widget.CSpannedTextViewBase;

public class SpannedTextViewContent extends CSpannedTextViewBase {

	public SpannedTextViewContent(Context context) {
		super(context);
	}

	public SpannedTextViewContent(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SpannedTextViewContent(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		LayoutInflater.from(getContext()).inflate(R.layout.widget_spanned_weibo_content, this);

		TextView textView = (TextView) findViewById(R.id.spanned_textview_content);
		// The inherited values count as unset at zero, so the layout's own colour and size stay.
		if (textColor != 0) {
			textView.setTextColor(textColor);
		}
		if (textSize != 0) {
			// The size is given in pixels, so it is not scaled again as sp.
			textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		}
	}

	@Override
	public void setData(Object obj) {
		if (obj instanceof String) {
			String content = (String) obj;
			SpannableString s = SpanUtils.txtToImg(getContext(), content);
			TextView spanned_textview_content = (TextView) findViewById(R.id.spanned_textview_content);
			spanned_textview_content.setText(s);
		} else if (obj instanceof SpannableString) {
			SpannableString content = (SpannableString) obj;
			TextView spanned_textview_content = (TextView) findViewById(R.id.spanned_textview_content);
			spanned_textview_content.setText(content);
			// Only this branch sets LinkMovementMethod, so clickable spans respond to taps here
			// but not on the String path.
			spanned_textview_content.setMovementMethod(LinkMovementMethod.getInstance());
		}
	}
}
