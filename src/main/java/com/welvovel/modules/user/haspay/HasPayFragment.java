/*
 * Shows a horizontal category strip above a pull-to-refresh order list. onCreateView reuses one
 * cached root view, parses two fixed categories with the first selected, and hands them to
 * initGuideList, which builds the strip adapter and loads the selected category. Tapping a cell
 * moves the single selected flag, redraws the strip and calls initInformationList, which builds a
 * HasPayList once and afterwards only retargets it through changeInformation.
 */
package com.welvovel.modules.user.haspay;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.baidu.mobstat.StatService;
import com.welvovel.R;
import com.welvovel.common.TabFragment;
import com.welvovel.httpClient.CallBack;
import com.welvovel.objects.InformationCategory;
import com.welvovel.objects.Order;
import com.devsmart.android.ui.HorizontalListView;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zalritor.utils.JSONUtils;
import com.zalritor.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 已付款
 */
public class HasPayFragment extends TabFragment {

    /**
     * Kept across onCreateView calls so the same view tree is returned each time the fragment's
     * view is recreated.
     */
    private View rootView;

    @Bind(R.id.listView_information)
    PullToRefreshListView listview;
    @Bind(R.id.listview_information_guide_video)
    HorizontalListView listviewGuide;

    /**
     * Same list object the strip adapter shows, so flipping isSelected here and calling
     * notifyDataSetChanged redraws the highlight; click positions index into it.
     */
    private ArrayList<InformationCategory> informationCategoryList;

    private String currentGuideTitle;

    private HasPayList orderList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Only status 1 parses data: the parsed list replaces the current one and its first entry
     * becomes selected, so the selection loop in initGuideList lands on index 0; a null or empty
     * list leaves the strip as it was. Any other status shows msg as a toast when it isn't empty.
     */
    private void initCategoryView(int status, String msg, String data) {
        if (status == 1) {
            informationCategoryList = JSONUtils.fromJson(data, new TypeToken<ArrayList<InformationCategory>>() {
            });
            if (informationCategoryList != null && informationCategoryList.size() > 0) {
                informationCategoryList.get(0).isSelected = true;
                currentGuideTitle = informationCategoryList.get(0).name;
                initGuideList(informationCategoryList);
            }
        } else if (!TextUtils.isEmpty(msg)) {
            ToastUtil.ToastBottomMsg(getActivity(), msg);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Inflated only on first use; binding still runs every time so the fields point at this
        // root.
        if (null == rootView) {
            rootView = inflater.inflate(R.layout.fragment_mycollect, null);
        }
        ButterKnife.bind(this, rootView);
        // A reused root can still be attached to the old container, and Android rejects adding a
        // view that already has a parent, so it is detached before being returned.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }

        // Two fixed categories, ids 1 and 2, with the first selected; because this runs on each
        // view creation, the strip resets to the first category.
        String cat = "[{\"isSelected\":true,\"name\":\"我的活动\",\"categoryId\":\"1\"},{\"isSelected\":false,\"name\":\"我的预约\",\"categoryId\":\"2\"}]";
        informationCategoryList = JSONUtils.fromJson(cat, new TypeToken<ArrayList<InformationCategory>>() {
        });
        initGuideList(informationCategoryList);

        return rootView;
    }

    /**
     * The loop picks the first entry with isSelected set, or 0 when none is; the fixed data gives
     * 0. It reads the field rather than list, which are the same object in both calls here. The
     * selected category loads before the click listener is attached.
     */
    private void initGuideList(List<InformationCategory> list) {
        GuideHorizontalAdapter guideAdapter = new GuideHorizontalAdapter(getActivity(), list);
        listviewGuide.setAdapter(guideAdapter);
        int selectedPosition = 0;
        for (int i = 0; i < informationCategoryList.size(); i++) {
            if (informationCategoryList.get(i).isSelected) {
                selectedPosition = i;
                break;
            }
        }
        initInformationList(selectedPosition);
        // Clearing every flag before setting the clicked one keeps exactly one cell selected;
        // tapping position 1 leaves flags false, true.
        listviewGuide.setOnItemClickListener((parent, view, position, id) -> {
            for (int i = 0; i < informationCategoryList.size(); i++) {
                informationCategoryList.get(i).isSelected = false;
            }
            informationCategoryList.get(position).isSelected = true;
            guideAdapter.notifyDataSetChanged();
            initInformationList(position);
        });
    }

    /**
     * categoryPosition must be a valid index into informationCategoryList. The first call creates
     * HasPayList on listview; later calls pass the new category to changeInformation with three
     * empty strings.
     */
    private void initInformationList(int categoryPosition) {
        String categoryId = informationCategoryList.get(categoryPosition).categoryId;
        currentGuideTitle = informationCategoryList.get(categoryPosition).name;
        if (orderList == null) {
            orderList = new HasPayList(getActivity(), listview, categoryPosition, categoryId, currentGuideTitle, listener);
        } else {
            orderList.changeInformation(categoryPosition, categoryId, currentGuideTitle, "", "", "", listener);
        }
    }

    private HasPayList.CategoryListLoadedListener listener = new HasPayList.CategoryListLoadedListener() {
        @Override
        public void onCategoryListLoaded(List<Order> orders) {

        }
    };

    /**
     * Only responses flagged as cached reach initCategoryView; the rest are left to the base
     * class.
     */
    private CallBack callback = new CallBack() {
        @Override
        public void onSuccess(int statusCode, String msg, String data) {
            super.onSuccess(statusCode, msg, data);
        }

        @Override
        public void onFailure(@NonNull String errorMessage) {
            super.onFailure(errorMessage);
        }

        @Override
        public void onResponse(int statusCode, String msg, String data, @NonNull boolean isCache, String failureMessage) {
            super.onResponse(statusCode, msg, data, isCache, failureMessage);
            if (isCache) {
                initCategoryView(statusCode, msg, data);
            }
        }

    };

    @Override
    public void onResume() {
        super.onResume();
        StatService.onResume(this);//百度统计
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPause(this);//百度统计
    }

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

    /**
     * Holds one strip cell's views; the ButterKnife bind fills the three fields from the cell
     * passed in.
     */
    class HorizontalViewHolder {

        @Bind(R.id.rl_category_bg)
        RelativeLayout rlBG;
        @Bind(R.id.tv_category)
        TextView tvCategory;
        @Bind(R.id.img_category_bottom)
        ImageView imgCategoryBottom;

        public HorizontalViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    private class GuideHorizontalAdapter extends BaseAdapter {
        private List<InformationCategory> informationCategoryList;
        private Context context;
        /**
         * Cells per screen width: 4 by default, the category count for 2 or 3 categories, and 1
         * for zero or one so the division below never divides by zero. With 2 categories on a 1080
         * px wide screen each cell is 540 px; 6 categories give 270 px cells and the strip
         * scrolls.
         */
        private int NUM_COLUMNS= 4;
        private int width;

        public GuideHorizontalAdapter(Context ctx, List<InformationCategory> categories) {
            this.context = ctx;
            this.informationCategoryList = categories;
            switch (categories.size()) {
                case 0:
                    NUM_COLUMNS = 1;
                    break;
                case 1:
                    NUM_COLUMNS = 1;
                    break;
                case 2:
                    NUM_COLUMNS = 2;
                    break;
                case 3:
                    NUM_COLUMNS = 3;
                    break;
                default:
            }
            DisplayMetrics outMetrics = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
            width = outMetrics.widthPixels / NUM_COLUMNS;
        }

        @Override
        public int getCount() {
            return informationCategoryList.size();
        }

        @Override
        public Object getItem(int position) {
            return informationCategoryList.get(position);
        }

        @Override
        public long getItemId(int id) {
            return id;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // A holder is created only for a newly inflated cell and kept in its tag, so recycled
            // cells skip the lookups.
            if (null == convertView) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_info_category, null);
                HorizontalViewHolder viewHolder = new HorizontalViewHolder(convertView);
                convertView.setTag(viewHolder);
            }
            HorizontalViewHolder holder = (HorizontalViewHolder) convertView.getTag();
            InformationCategory informationCategory = informationCategoryList.get(position);
            holder.rlBG.getLayoutParams().width = width;
            holder.tvCategory.setText(informationCategory.name);
            // Both branches set colour and indicator because a recycled cell keeps whatever its
            // previous position left.
            if (informationCategory.isSelected) {
                holder.tvCategory.setTextColor(getResources().getColor(R.color.bg_title));
                holder.imgCategoryBottom.setVisibility(View.VISIBLE);
            } else {
                holder.tvCategory.setTextColor(getResources().getColor(R.color.black_textview));
                holder.imgCategoryBottom.setVisibility(View.GONE);
            }

            return convertView;
        }

    }

}
