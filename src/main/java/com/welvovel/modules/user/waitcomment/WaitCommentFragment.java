/*
 * Shows a row of category tabs above a pull-to-refresh order list and keeps the two in step.
 * onCreateView seeds two fixed categories and passes them to initGuideList. That method fills the
 * horizontal strip through GuideHorizontalAdapter, finds the selected tab and hands its position
 * to initInformationList. initInformationList builds one WaitCommentList on first use and
 * afterwards only switches its data type. informationCategoryList is shared with the adapter, so
 * the isSelected flags written on a tap are exactly what the strip draws.
 */
package com.welvovel.modules.user.waitcomment;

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

public class WaitCommentFragment extends TabFragment {
    /**
     * These fields stay package-private because the ButterKnife binder assigns them directly. They
     * are usable only after ButterKnife.bind in onCreateView.
     */
    @Bind(R.id.listView_information)
    PullToRefreshListView listview;
    @Bind(R.id.listview_information_guide_video)
    HorizontalListView listviewGuide;
    private WaitCommentList orderList;
    private View rootView;
    private ArrayList<InformationCategory> informationCategoryList;
    private String currentGuideTitle;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    private WaitCommentList.CategoryListLoadedListener listener = new WaitCommentList.CategoryListLoadedListener(){
        @Override
        public void onCategoryListLoaded(List<Order> orders) {
        }
    };

    /**
     * Only responses flagged isCache go on to rebuild the tabs through initCategoryView. Other
     * responses stop at the superclass handling.
     */
    private CallBack callback = new CallBack() {
        @Override
        public void onSuccess(int resultCode, String msg, String response) {
            super.onSuccess(resultCode, msg, response);
        }

        @Override
        public void onFailure(@NonNull String msg) {
            super.onFailure(msg);
        }

        @Override
        public void onResponse(int resultCode, String msg, String response, @NonNull boolean isCache, String failureMsg) {
            super.onResponse(resultCode, msg, response, isCache, failureMsg);
            if (isCache) {
                initCategoryView(resultCode, msg, response);
            }
        }
    };

    /**
     * resultCode 1 counts as success. Only a non-empty parse marks the first category selected,
     * records its name and rebuilds the strip. Any other code shows msg as a toast unless msg is
     * empty.
     */
    private void initCategoryView(int resultCode, String msg, String response) {
        if (resultCode == 1) {
            informationCategoryList = JSONUtils.fromJson(response, new TypeToken<ArrayList<InformationCategory>>() {});
            if (informationCategoryList != null && informationCategoryList.size() > 0) {
                informationCategoryList.get(0).isSelected = true;
                currentGuideTitle = informationCategoryList.get(0).name;
                initGuideList(informationCategoryList);
            }

        } else {
            if (!TextUtils.isEmpty(msg))
                ToastUtil.ToastBottomMsg(getActivity(), msg);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The root is inflated once and kept when the view is recreated. ButterKnife.bind still
        // runs on every call so the bound fields point at it again.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_mycollect, null);
        }
        ButterKnife.bind(this, rootView);
        // A kept root may still be attached to its previous container. Android refuses to add a
        // view that already has a parent, so the root is detached before it is returned.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        // Two fixed tabs with categoryId "1" and "2", the first one marked selected. categoryId
        // later becomes WaitCommentList's dataType, and "2" switches it to its other row layout.
        String cat = "[{\"isSelected\":true,\"name\":\"我的活动\",\"categoryId\":\"1\"},{\"isSelected\":false,\"name\":\"我的预约\",\"categoryId\":\"2\"}]";
        informationCategoryList = JSONUtils.fromJson(cat, new TypeToken<ArrayList<InformationCategory>>() {});
        initGuideList(informationCategoryList);
        return rootView;
    }

    /**
     * 初始化头部分类
     */
    private void initGuideList(List<InformationCategory> list) {
        // The adapter gets list, but the selection search and the click handler read the
        // informationCategoryList field. Both callers pass that field, so they are the same list.
        final GuideHorizontalAdapter guideAdapter = new GuideHorizontalAdapter(getActivity(), list);
        listviewGuide.setAdapter(guideAdapter);
        // Falls back to tab 0 when no category is flagged. For example, flags false,true give
        // position 1.
        int selectedPosition = 0;
        for (int i = 0; i < informationCategoryList.size(); i++) {
            if (informationCategoryList.get(i).isSelected) {
                selectedPosition = i;
                break;
            }
        }
        initInformationList(selectedPosition);
        listviewGuide.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // A tap clears every flag and sets only the tapped one, so exactly one tab is
                // highlighted. The strip redraws, then the order list switches category.
                for (int i = 0; i < informationCategoryList.size(); i++) {
                    informationCategoryList.get(i).isSelected = false;
                }
                informationCategoryList.get(position).isSelected = true;
                guideAdapter.notifyDataSetChanged();
                initInformationList(position);
            }
        });
    }

    /**
     * categoryPosition must index informationCategoryList. Its categoryId becomes the list's data
     * type, so tapping position 1 of the seeded tabs sends "2". The first call builds
     * WaitCommentList, and later calls redirect it through changeInformation with empty keyword,
     * region and type strings.
     */
    private void initInformationList(int categoryPosition) {
        String categoryId = informationCategoryList.get(categoryPosition).categoryId;
        currentGuideTitle = informationCategoryList.get(categoryPosition).name;
        if (orderList == null) {
            orderList = new WaitCommentList(getActivity(), listview, categoryPosition, categoryId, currentGuideTitle, listener);
        } else {
            orderList.changeInformation(categoryPosition, categoryId, currentGuideTitle, "", "", "", listener);
        }
    }

    private class GuideHorizontalAdapter extends BaseAdapter {
        private Context context;
        private List<InformationCategory> informationCategoryList;
        private int width;
        private int NUM_COLUMNS = 4;

        public GuideHorizontalAdapter(Context context, List<InformationCategory> regionalList) {
            this.context = context;
            informationCategoryList = regionalList;
            // One column per category up to three, and NUM_COLUMNS stays 4 for four or more. Zero
            // maps to one so the width division below never divides by zero.
            switch(informationCategoryList.size()){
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
                    break;
            }
            DisplayMetrics outMetrics = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
            // For example, a 1080-pixel screen with two categories gives 540-pixel tabs, and six
            // categories give 270-pixel tabs with only four across. getActivity() must be
            // non-null, so the adapter can only be built while the fragment is attached.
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
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // A holder is bound and stored as the tag only when a fresh view is inflated. Recycled
            // views return theirs through getTag.
            if (view == null) {
                view = LayoutInflater.from(context).inflate(R.layout.item_info_category, null);
                HorizontalViewHolder viewHolder = new HorizontalViewHolder(view);
                view.setTag(viewHolder);
            }
            HorizontalViewHolder holder = (HorizontalViewHolder) view.getTag();
            final InformationCategory informationCategory = (InformationCategory) informationCategoryList.get(i);
            // Width, colour and indicator are reapplied on every call because a recycled view may
            // still show another tab's state.
            holder.rlBG.getLayoutParams().width = width;
            holder.tvCategory.setText(informationCategory.name);
            if (informationCategory.isSelected) {
                holder.tvCategory.setTextColor(getResources().getColor(R.color.bg_title));
                holder.imgCategoryBottom.setVisibility(View.VISIBLE);
            } else {
                holder.tvCategory.setTextColor(getResources().getColor(R.color.black_textview));
                holder.imgCategoryBottom.setVisibility(View.GONE);
            }
            return view;
        }
    }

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

    @Override
    public void onResume() {
        super.onResume();
        // StatService calls are paired, starting in onResume and ending in onPause for this
        // fragment.
        StatService.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPause(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
