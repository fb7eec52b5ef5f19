/*
 * Shows one ad banner as a pager page: initItem stores the AdBanner, then inflates the layout,
 * wires the click handler and loads the cover image, in that order. The click handler reads the
 * stored banner when tapped, so it acts on whatever initItem last stored.
 */
package com.welvovel.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.welvovel.R;
import com.welvovel.objects.AdBanner;
import com.welvovel.objects.App;
import com.koushikdutta.urlimageviewhelper.UrlImageViewHelper;
import com.zalritor.utils.VolleyLog;
import com.zalritor.widget.CPagerItem;

public class AdBannerPagerItem extends CPagerItem {

	/**
	 * Kept from the constructor so the click handler can start an activity.
	 */
	private Context context;
	private AdBanner mData;
	
	private ImageView banner_img;

	public AdBannerPagerItem(Context context) {
		super(context);
		this.context = context;
	}

	public AdBannerPagerItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	public AdBannerPagerItem(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
	}

	/**
	 * Must run before the item is shown, because the image view exists only after linkUiVar
	 * inflates the layout.
	 */
	public void initItem(AdBanner data) {
		this.mData = data;

		// 1.link ui var to resource id
		linkUiVar();
		// 2.listeners
		bindListener();
		// 3.show ui content with data
		ensureUi();
	}

	// ---------------------------------------------------------------------------------------
	private void linkUiVar() {
		setContentView(R.layout.ad_banner_item);

		banner_img = (ImageView) findViewById(R.id.banner_img);
	}

	/**
	 * Relies on linkUiVar having set banner_img, or the listener call fails.
	 */
	private void bindListener() {
		banner_img.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// A null banner makes taps do nothing.
				if (mData != null) {
					// The banner's fields are handed to App.analysis, and App.startActivity then
					// opens the result.
					App app = App.analysis(mData.type, mData.code, mData.name,
							mData.url, mData.jumpId, mData.packageName);
					App.startActivity(context, app);
				}
			}
		});
	}

	private void ensureUi() {
		// With no cover URL the image view keeps the layout's own content; otherwise the default
		// image shows until the URL loads.
		if (mData != null && !TextUtils.isEmpty(mData.cover)) {
			VolleyLog.d("img=%s", mData.cover);
			UrlImageViewHelper.setUrlDrawable(banner_img, mData.cover,
					R.mipmap.img_default);
		}
	}

}
