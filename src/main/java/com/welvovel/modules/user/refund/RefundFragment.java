/*
 * Shows a row of category tabs above a pull-to-refresh list whose contents come from a RefundList
 * for the selected tab. onCreateView inflates and binds the layout once, parses a fixed two-entry
 * category JSON and passes it to initGuideList. initGuideList installs the tab adapter, loads the
 * selected category and wires up tab clicks. Selection lives in each category's isSelected flag
 * inside informationCategoryList, which the click handler, the adapter's colouring and
 * initInformationList all share. The RefundList is created on the first load and retargeted with
 * changeInformation afterwards.
 */
package com.welvovel.modules.user.refund;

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

public class RefundFragment extends TabFragment {
    @Bind(R.id.listView_information)
    PullToRefreshListView listview;
    @Bind(R.id.listview_information_guide_video)
    HorizontalListView listviewGuide;
    /**
     * Kept across view destruction, so a later onCreateView reuses the same inflated hierarchy
     * instead of inflating again.
     */
    private View rootView;
    private ArrayList<InformationCategory> informationCategoryList;
    private String currentGuideTitle;
    /**
     * Null until the first category is loaded; after that the same instance is retargeted.
     */
    private RefundList orderList;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }
    private RefundList.CategoryListLoadedListener listener = new RefundList.CategoryListLoadedListener() {
        @Override
        public void onCategoryListLoaded(List<Order> orders) {

        }
    };
    private CallBack callback=new CallBack(){
        @Override
        public void onSuccess(int code, String msg, String data){
            super.onSuccess(code, msg, data);

        }
        @Override
        public void onFailure(@NonNull String response){
            super.onFailure(response);

        }
        @Override
        public void onResponse(int statusCode, String msg, String data,@NonNull boolean isCache, String failureMessage){
            super.onResponse(statusCode, msg, data, isCache, failureMessage);
            // Only cached responses reach the category handling.
            if(isCache){
                initCategoryView(statusCode,msg,data);
            }
        }
    };
    /**
     * Status 1 means data holds a JSON array of categories: the first one is marked selected and
     * becomes the title before the tabs are rebuilt. An empty or unparsable array leaves the
     * current tabs as they are. Any other status shows msg as a toast when it is non-empty.
     */
    private void initCategoryView(int status,String msg,String data){
        if(status==1){
            informationCategoryList= JSONUtils.fromJson(data, new TypeToken<ArrayList<InformationCategory>>(){});
            if(informationCategoryList!=null && informationCategoryList.size()>0){
                informationCategoryList.get(0).isSelected=true;
                currentGuideTitle=informationCategoryList.get(0).name;
                initGuideList(informationCategoryList);
            }
        }else {
            if(!TextUtils.isEmpty(msg)){
                ToastUtil.ToastBottomMsg(getActivity(),msg);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_mycollect, null);
        }
        ButterKnife.bind(this, rootView);
        // A cached rootView may still be attached to the container of a previous view, and Android
        // refuses to add a view that already has a parent, so it is detached first.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        // Fixed category list with two entries, categoryId "1" and "2". The first is already
        // selected, so the list opens on position 0.
        String cat="[{\"isSelected\":true,\"name\":\"我的活动\",\"categoryId\":\"1\"},{\"isSelected\":false,\"name\":\"我的预约\",\"categoryId\":\"2\"}]";
        informationCategoryList= JSONUtils.fromJson(cat, new TypeToken<ArrayList<InformationCategory>>(){});
        initGuideList(informationCategoryList);

        return rootView;
    }
    private void initGuideList(final List<InformationCategory> list){
        final GuideHorizontalAdapter guideAdapter = new GuideHorizontalAdapter(getActivity(), list);
        listviewGuide.setAdapter(guideAdapter);
        // Falls back to 0 when no entry is flagged, so a list with no selection still loads its
        // first category.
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
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Clearing every flag before setting the clicked one keeps exactly one tab
                // selected; notifyDataSetChanged then redraws the colours and the underline.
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
     * categoryPosition must be a valid index into informationCategoryList; that entry's name also
     * becomes currentGuideTitle.
     */
    private void initInformationList(int categoryPosition) {
        String categoryId = informationCategoryList.get(categoryPosition).categoryId;
        currentGuideTitle = informationCategoryList.get(categoryPosition).name;
        if (orderList == null) {
            orderList = new RefundList(getActivity(),listview, categoryPosition, categoryId, currentGuideTitle, listener);
        } else {
            orderList.changeInformation(categoryPosition, categoryId, currentGuideTitle, "", "", "", listener);
        }
    }
    @Override
    public void onResume(){
        super.onResume();
        // Reports this page's resume and pause to Baidu Mobile Statistics; the call here is paired
        // with the one in onPause.
        StatService.onResume(this);
    }
    @Override
    public void onPause(){
        super.onPause();
        StatService.onPause(this);
    }
    @Override
    public void onDestroyView(){
        super.onDestroyView();

    }

   private class GuideHorizontalAdapter extends BaseAdapter {

        private Context context;
        private List<InformationCategory> informationCategoryList;
        /**
         * The default of four columns applies to lists of four or more categories. Smaller lists
         * get one column per item, with a minimum of one, so an empty list does not divide by
         * zero.
         */
        private int NUM_COLUMNS = 4;
        private int width;

        public GuideHorizontalAdapter(Context context, List<InformationCategory> informationCategoryList) {
            this.context = context;
            this.informationCategoryList = informationCategoryList;
            switch (informationCategoryList.size()) {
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
            // Each tab gets an equal share of the screen width. With two categories on a
            // 1080-pixel-wide display, width is 540. With six it stays at 270, so the tabs after
            // the fourth lie past the screen edge.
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
        public View getView(int position, View convertView, ViewGroup parent) {

            HorizontalViewHolder viewHolder;
            // Recycled rows reuse the holder stored in their tag, so the child views are looked up
            // only once per inflated row.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_info_category, null);
                viewHolder = new HorizontalViewHolder(convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (HorizontalViewHolder) convertView.getTag();
            }

            InformationCategory informationCategory = informationCategoryList.get(position);
            // Set on every bind, whether the row is new or recycled, so all tabs share the width
            // computed in the constructor.
            viewHolder.rlBG.getLayoutParams().width=width;
            viewHolder.tvCategory.setText(informationCategory.name);

            // The selected tab uses the title colour and shows the bottom indicator. Other tabs
            // use black text and hide the indicator with GONE, so it takes no space.
            if (informationCategory.isSelected) {
                viewHolder.tvCategory.setTextColor(getResources().getColor(R.color.bg_title));
                viewHolder.imgCategoryBottom.setVisibility(View.VISIBLE);
            } else {
                viewHolder.tvCategory.setTextColor(getResources().getColor(R.color.black_textview));
                viewHolder.imgCategoryBottom.setVisibility(View.GONE);
            }

            return convertView;
        }

    }
    /**
     * Holds the three child views of one tab item; the constructor binds them through the
     * generated binder.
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

}
