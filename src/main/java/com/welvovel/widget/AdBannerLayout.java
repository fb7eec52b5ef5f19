/*
 * Shows a swipeable strip of ad banners. Every constructor builds a ViewPager whose BannerAdapter
 * reads the shared mBanners list. init(place) sends a request; its callBack, on status 1, replaces
 * mBanners with the parsed list, makes the adapter rebuild all pages and sets visibility from
 * whether the list is empty. Any other status leaves the current pages and visibility as they
 * were.
 */
package com.welvovel.widget;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.gson.reflect.TypeToken;
import com.welvovel.httpClient.Api;
import com.welvovel.httpClient.CallBack;
import com.welvovel.objects.AdBanner;
import com.zalritor.utils.JSONUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 广告 banner：init(place) loads the banners of that place (Message/adList) and shows one
 * AdBannerPagerItem per banner in a ViewPager that fills this layout, so the layout needs a
 * fixed height. Hidden while there is no banner to show.
 */
public class AdBannerLayout extends FrameLayout {

    /** 所有地区 */
    private static final String AREA_ALL = "0";

    private ViewPager mViewPager;
    private BannerAdapter mAdapter;
    /**
     * The adapter reads this list in getCount and instantiateItem, so it must only change together
     * with a notifyDataSetChanged call, as the callback does.
     */
    private List<AdBanner> mBanners = new ArrayList<AdBanner>();

    public AdBannerLayout(Context context) {
        super(context);
        initView();
    }

    public AdBannerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public AdBannerLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    private void initView() {
        mViewPager = new ViewPager(getContext());
        mAdapter = new BannerAdapter();
        mViewPager.setAdapter(mAdapter);
        addView(mViewPager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * Asks for the banners of place ("0" = home page) and replaces the pages with them.
     */
    public void init(String place) {
        // Each call starts a new request with the area fixed to AREA_ALL; the response replaces
        // whatever an earlier call loaded.
        new Api(callBack, getContext()).adList(AREA_ALL, place);
    }

    private CallBack callBack = new CallBack() {
        @Override
        public void onSuccess(int status, String msg, String data) {
            super.onSuccess(status, msg, data);
            if (status != 1) {
                return;
            }
            // When parsing yields null the list is still cleared, so the layout goes GONE rather
            // than keeping old banners.
            List<AdBanner> list = JSONUtils.fromJson(data, new TypeToken<ArrayList<AdBanner>>() {});
            mBanners.clear();
            if (list != null) {
                mBanners.addAll(list);
            }
            mAdapter.notifyDataSetChanged();
            setVisibility(mBanners.isEmpty() ? View.GONE : View.VISIBLE);
        }
    };

    private class BannerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mBanners.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // A new item is built for every position and nothing is recycled, so destroyItem only
            // has to detach the view.
            AdBannerPagerItem item = new AdBannerPagerItem(getContext());
            item.initItem(mBanners.get(position));
            container.addView(item);
            return item;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        /**
         * Pages are rebuilt whenever the banner list changes.
         */
        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager destroy and re-instantiate every page after
            // notifyDataSetChanged; with the default POSITION_UNCHANGED, banners from a previous
            // load would stay on screen.
            return POSITION_NONE;
        }
    }
}
