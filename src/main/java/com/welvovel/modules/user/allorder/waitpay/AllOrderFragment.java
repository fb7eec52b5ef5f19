/*
 * Shows an order screen with a horizontal strip of category tabs above a pull-to-refresh list.
 * onCreateView builds a fixed two-entry category list and hands it to initGuideList. initGuideList
 * installs the tab adapter, finds the selected category and loads it through initInformationList.
 * Tab clicks move the selected flag in the shared informationCategoryList, redraw the tabs and
 * reload the list. The list content is delegated to one AllOrderList instance, created on the
 * first load and retargeted afterwards.
 */
package com.welvovel.modules.user.allorder.waitpay;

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

public class AllOrderFragment extends TabFragment  {

    @Bind(R.id.listView_information)
    PullToRefreshListView listview;

    @Bind(R.id.listview_information_guide_video)
    HorizontalListView listviewGuide;

    /**
     * Kept across view recreation so the inflated layout is reused instead of being inflated
     * again.
     */
    private View rootView;
    /**
     * Created by the first initInformationList call and reused for every later category switch.
     */
    private AllOrderList orderList;
    /**
     * Name of the category last loaded, passed to AllOrderList with each load.
     */
    private String currentGuideTitle;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Shared by the click handler, the selected-index search and initInformationList, which all
     * index into it by tab position.
     */
    private ArrayList<InformationCategory> informationCategoryList;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    /**
     * Status 1 counts as success: the JSON array is parsed, its first entry is marked selected and
     * becomes the current title, and the tabs are rebuilt. A null or empty parsed list leaves the
     * tabs unchanged. Any other status only shows msg as a bottom toast, and only when msg is
     * non-empty.
     */
    private void initCategoryView(int status, String msg, String data) {
        if (status == 1){
            informationCategoryList = JSONUtils.fromJson(data, new TypeToken<ArrayList<InformationCategory>>() {});
            if (informationCategoryList!= null && informationCategoryList.size() > 0){
                informationCategoryList.get(0).isSelected = true;
                currentGuideTitle= informationCategoryList.get(0).name;
                initGuideList(informationCategoryList);
            }
        }else{
            if (!TextUtils.isEmpty(msg)){
                ToastUtil.ToastBottomMsg(getActivity(),msg);
            }
        }
    }

    /**
     * Only responses with fromCache set go on to initCategoryView; other responses stop at the
     * CallBack base behaviour.
     */
    private CallBack callback = new CallBack() {

        @Override
        public void onSuccess(int code, String msg, String data) {
            super.onSuccess(code, msg, data);
        }

        @Override
        public void onFailure(@NonNull String failureMessage) {
            super.onFailure(failureMessage);
        }

        @Override
        public void onResponse(int code, String msg, String data, @NonNull boolean fromCache, String failureMessage) {
            super.onResponse(code, msg, data, fromCache, failureMessage);
            if (fromCache){
                    //初始化资讯的分类
                    initCategoryView(code,msg,data);
            }
        }
    };



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Inflates once per fragment instance; later calls reuse the same tree.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_mycollect, null);
        }
        // Binding runs on every call so the annotated fields point at the views of the reused
        // tree.
        ButterKnife.bind(this, rootView);
        // The cached root view may still be attached to a previous container
        ViewGroup p = (ViewGroup) rootView.getParent();
        if (p != null) {
            p.removeView(rootView);
        }
        // The category list is rebuilt from this literal on every view creation: two entries with
        // ids 1 and 2, the first flagged selected. So the tabs start on the first category each
        // time the view is created.
        String cat="[{\"isSelected\":true,\"name\":\"我的活动\",\"categoryId\":\"1\"},{\"isSelected\":false,\"name\":\"我的预约\",\"categoryId\":\"2\"}]";
        informationCategoryList =  JSONUtils.fromJson(cat, new TypeToken<ArrayList<InformationCategory>>() {});

        initGuideList(informationCategoryList);

        return rootView;
    }

    /**
     * Sets up the tab strip for list, then loads the category whose flag is set. The index search
     * and the click handler read the field informationCategoryList, so callers pass that same
     * list.
     */
    private void initGuideList(List<InformationCategory> list) {

        final GuideHorizontalAdapter guideAdapter = new GuideHorizontalAdapter(getActivity(),list);
        listviewGuide.setAdapter(guideAdapter);
        // Defaults to the first tab when no entry is flagged; with the literal above the loop
        // stops at index 0.
        int position = 0;
        for (int i = 0; i<informationCategoryList.size();i++){
            if ( informationCategoryList.get(i).isSelected){
                position = i;
                break;
            }
        }

        initInformationList(position);

        listviewGuide.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Clearing every flag before setting the clicked one keeps exactly one tab
                // selected, and notifyDataSetChanged then redraws the colours and indicators.
                for (int i = 0; i<informationCategoryList.size();i++){
                        informationCategoryList.get(i).isSelected = false;
                }
                informationCategoryList.get(position).isSelected = true;
                guideAdapter.notifyDataSetChanged();
                initInformationList(position);
            }
        });
    }

    private AllOrderList.CategoryListLoadedListener listener= new AllOrderList.CategoryListLoadedListener() {
        @Override
        public void onCategoryListLoaded(List<Order> orders) {

        }
    };


    /**
     * Looks up the category id and name at index and points the order list at them.
     */
    private void initInformationList(int index) {
        String categoryId = informationCategoryList.get(index).categoryId;
        currentGuideTitle = informationCategoryList.get(index).name;
        // The first load constructs AllOrderList on the pull-to-refresh list. Later loads call
        // changeInformation on the same instance with three empty strings, so the list is
        // retargeted rather than rebuilt.
        if (orderList == null) {
            orderList = new AllOrderList(getActivity(),listview, index, categoryId,currentGuideTitle,listener);
        } else {
            orderList.changeInformation(index, categoryId,currentGuideTitle,"","","",listener);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page statistics are reported in pairs: StatService.onResume here, StatService.onPause in
        // onPause.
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

    /**
     * Tab adapter that divides the screen width evenly between the visible tabs.
     */
    private class GuideHorizontalAdapter extends BaseAdapter {

        private Context context;

        private int NUM_COLUMNS = 4;
        private int width;
        private List<InformationCategory> informationCategoryList;
        public GuideHorizontalAdapter(Context context,List<InformationCategory> informationCategoryList){
            this.context = context;
            this.informationCategoryList = informationCategoryList;
            // Lists of one to three entries set the column count to their size. An empty list uses
            // one, which avoids dividing by zero. Four or more entries keep the default of 4, so
            // tabs past the fourth lie beyond the screen width.
            switch (informationCategoryList.size()){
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
            }
            DisplayMetrics outMetrics = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
            // Example: a 1080-pixel-wide display with the two default categories gives 540 pixels
            // per tab; six categories give 1080 / 4 = 270 each.
            width  = (outMetrics.widthPixels)/NUM_COLUMNS;

        }
        @Override
        public int getCount() {
            return informationCategoryList.size();
        }

        @Override
        public Object getItem(int i) {
            return informationCategoryList.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // A new row stores its holder as the view's tag, and recycled rows reuse that holder.
            if (view == null){
                view = LayoutInflater.from(context).inflate(R.layout.item_info_category,null);
                HorizontalViewHolder viewHolder = new HorizontalViewHolder(view);
                view.setTag(viewHolder);
            }
            HorizontalViewHolder holder = (HorizontalViewHolder)view.getTag();
            InformationCategory informationCategory = informationCategoryList.get(i);

            // Applied on every call so each tab, new or recycled, takes the computed share of the
            // width.
            holder.rlBG.getLayoutParams().width = width;

            holder.tvCategory.setText(informationCategory.name);
            // The selected tab shows the title colour and its bottom indicator; every other tab
            // uses the plain text colour and hides the indicator.
            if (informationCategory.isSelected){
                holder.tvCategory.setTextColor(getResources().getColor(R.color.bg_title));
                holder.imgCategoryBottom.setVisibility(View.VISIBLE);
            }else{
                holder.tvCategory.setTextColor(getResources().getColor(R.color.black_textview));
                holder.imgCategoryBottom.setVisibility(View.GONE);
            }
            return view;
        }
    }

    /**
     * Holds the three views of one tab row, bound from the inflated item layout when the holder is
     * constructed.
     */
    class HorizontalViewHolder {
        @Bind(R.id.rl_category_bg)
        RelativeLayout rlBG;
        @Bind(R.id.tv_category)
        TextView tvCategory;
        @Bind(R.id.img_category_bottom)
        ImageView imgCategoryBottom;
        public HorizontalViewHolder(View view){
            ButterKnife.bind(this, view);
        }
    }
}
