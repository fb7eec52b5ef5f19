/*
 * Shows a forwarded post inside another post: the author name, which opens that user's profile, a
 * coloured "@name:" prefix, the body with SpanUtils.txtToImg applied, and at most one image. The
 * layout is inflated in onFinishInflate, so setData works only after that. setData resets the text
 * and image visibility each time, so the same view can be filled again with another post.
 */
package com.welvovel.widget;

import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvovel.R;
import com.welvovel.modules.more.ImageZoomActivity;
import com.welvovel.modules.userInfo.UserInfoActivity;
import com.welvovel.objects.Weibo;
import com.welvovel.objects.WeiboTypeData;
import com.welvovel.utils.SpanUtils;
import com.koushikdutta.urlimageviewhelper.UrlImageViewHelper;
import com.zalritor.widget.CSpannedTextViewBase;

public class SpannedTextViewForward extends CSpannedTextViewBase {
	public SpannedTextViewForward(Context context) {
		super(context);
	}

	public SpannedTextViewForward(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SpannedTextViewForward(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		LayoutInflater.from(getContext()).inflate(R.layout.widget_spanned_weibo_forward, this);
	}

	@Override
	public void setData(Object obj) {
		// Objects that are not Weibo are ignored and leave the view as it was.
		if (obj instanceof Weibo) {
			final Weibo weibo = (Weibo) obj;
			TextView text_nickname = (TextView) findViewById(R.id.text_nickname);
			text_nickname.setText(weibo.uname);
			text_nickname.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent();
					intent.setClass(getContext(), UserInfoActivity.class);
					// The profile screen reads the user id under this key.
					intent.putExtra("intent.user.id", weibo.uid);
					getContext().startActivity(intent);
				}
			});

			TextView txvContent = (TextView) findViewById(R.id.spanned_textview_forward);
			// The text is cleared first because everything below is appended, and a second call
			// would otherwise add to the old text.
			txvContent.setText("");

			// With an empty name the body is shown without any prefix.
			if (!TextUtils.isEmpty(weibo.uname)) {
				String name = "@" + weibo.uname;
				SpannableString ss = new SpannableString(name);
				// The span covers the whole "@name", e.g. uname "amy" gives "@amy" coloured over 0
				// to 4. The ":" is appended separately and so stays uncoloured.
				ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.blue_highlight)), 0, name.length(),
						Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
				txvContent.append(ss);
				txvContent.append(":");
			}

			txvContent.append(SpanUtils.txtToImg(getContext(), weibo.content));
			// Lets clickable spans produced by txtToImg respond to taps.
			txvContent.setMovementMethod(LinkMovementMethod.getInstance());

			final ImageView img_weibo = (ImageView) findViewById(R.id.img_weibo);
			// The view is hidden when there are no images and shown again in the else branch, so a
			// reused view never keeps the previous post's state.
			if (weibo.typeData == null || weibo.typeData.isEmpty()) {
				img_weibo.setVisibility(View.GONE);
			} else {
				// Only the first entry is used; fix is called before its URLs are read.
				final WeiboTypeData img = weibo.typeData.get(0);
				img.fix();

				UrlImageViewHelper.setUrlDrawable(img_weibo, img.thumburl);
				img_weibo.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent intent = new Intent(getContext(), ImageZoomActivity.class);
						// The small thumbnail goes into the view, while the zoom screen gets the
						// medium URL under this key.
						intent.putExtra("intent.webview.url", img.thumbmiddleurl);
						getContext().startActivity(intent);
					}
				});
				img_weibo.setVisibility(View.VISIBLE);
			}
		}
	}
}
