/*
 * Shows a tab with a row of video categories above a pull-to-refresh list whose content a
 * VideoList loads. onCreateView inflates or reuses the root view, parses a fixed three-entry
 * category list and builds the category row, and the first entry marked selected decides which
 * list is loaded. Tapping a category moves the selection flag to it, redraws the row and reloads
 * the list for that position. The search icon reloads the selected category, filtered by the typed
 * keywords. The row's adapter holds the same list object as informationCategoryList, so selection
 * changes made by the fragment show up in the row.
 */
package com.welvovel.modules.video;

import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.baidu.mobstat.StatService;
import com.welvovel.R;
import com.welvovel.common.TabFragment;
import com.welvovel.objects.InformationCategory;
import com.devsmart.android.ui.HorizontalListView;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zalritor.utils.JSONUtils;
import com.zalritor.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * tab视频页
 *
 */

public class VideoFragment extends TabFragment {
    @Bind(R.id.listView_information)
    PullToRefreshListView listview;
    @Bind(R.id.listview_information_guide_video)
    HorizontalListView listviewGuide;
    @Bind(R.id.edt_information_search)
    EditText edt_information_search;
    @Bind(R.id.img_information_search)
    ImageView img_information_search;
    /**
     * Created on the first initInformationList call and reused afterwards, with later loads going
     * through changeInformation.
     */
    private VideoList videoList;
    private ArrayList<InformationCategory> informationCategoryList;
    /**
     * Name of the category last loaded, passed along with searches.
     */
    private String currentGuideTitle;
    private View rootView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * The search listener is set here, after onCreateView has bound img_information_search.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        img_information_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String txtSearch = edt_information_search.getText().toString();
                // The entered text is toasted before it is checked, so a blank entry shows two
                // toasts.
                ToastUtil.ToastBottomMsg(getActivity(), txtSearch);
                if (txtSearch == null || txtSearch.trim().equals("")) {
                    ToastUtil.ToastBottomMsg(getActivity(), "请输入要搜索的关键词");
                } else {
                    // A search passes only keywords, and the province, city and type filters are
                    // sent empty.
                    searchInformation(txtSearch, "", "", "");
                    // Passing false keeps the typed keywords in the box while the keyboard is
                    // hidden.
                    loseSearchEditorFocus(false);
                }
            }
        });
    }

    /**
     * Clears focus and hides the soft keyboard for the search box, emptying the box first when
     * emptyText is true.
     */
    private void loseSearchEditorFocus(boolean emptyText) {
        if (emptyText)
            edt_information_search.setText("");
        edt_information_search.clearFocus();
        edt_information_search.setSelected(false);
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(edt_information_search.getWindowToken(), 0);
    }

    private void searchInformation(String keywords, String author_province, String author_city, String author_type) {
        // Searches the category marked selected and falls back to position 0 when none is. If no
        // VideoList exists yet, nothing is loaded.
        int selectedPosition = 0;
        for (int i = 0; i < informationCategoryList.size(); i++) {
            if (informationCategoryList.get(i).isSelected) {
                selectedPosition = i;
                break;
            }
        }
        if (videoList != null) {
            videoList.changeInformation(selectedPosition, informationCategoryList.get(selectedPosition).categoryId,
                    currentGuideTitle, keywords, author_province, author_city, author_type, listener);

        }

    }

    //写出一个，播放视频列表后由数量变更所带的监听接口，暂时没有实际作用
    private VideoList.CategoryListLoadedListener listener = new VideoList.CategoryListLoadedListener() {
        @Override
        public void onCategoryListLoaded(List<InformationCategory> informationCategoryList) {
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The inflated root view is kept across view recreations, so it must be detached from any
        // old parent before it is returned. Otherwise adding it to the new container fails,
        // because a view can have only one parent.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_video, null);
        }
        ButterKnife.bind(this, rootView);
        ViewGroup p = (ViewGroup) rootView.getParent();
        if (p != null) {
            p.removeView(rootView);
        }

        //手动加载分类数据
        String categoryStr = "[{\"isSelected\":true,\"name\":\"微课直播\",\"categoryId\":\"-99\"},"
                + "{\"isSelected\":false,\"name\":\"往期回顾\",\"categoryId\":\"31\"},"
                + "{\"isSelected\":false,\"name\":\"其他视频\",\"categoryId\":\"32\"}]";
        informationCategoryList = JSONUtils.fromJson(categoryStr, new TypeToken<ArrayList<InformationCategory>>() {
        });

        initGuideList(informationCategoryList);

        return rootView;
    }

    /**
     * Builds a new adapter each call and loads the first selected category. The loop reads the
     * field, not the parameter; the one call site passes the field itself.
     */
    private void initGuideList(List<InformationCategory> informationCategoryList) {
        final GuideHorizontalAdapter guideAdapter = new GuideHorizontalAdapter(getActivity(), informationCategoryList);
        listviewGuide.setAdapter(guideAdapter);
        // Uses the first selected entry, or 0 if none is selected.
        int selectedPosition = 0;
        for (int i = 0; i < this.informationCategoryList.size(); i++) {
            if (this.informationCategoryList.get(i).isSelected) {
                selectedPosition = i;
                break;
            }
        }
        initInformationList(selectedPosition);

        listviewGuide
                .setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent,
                                            View view, int position, long id) {
                        // Clearing every flag before setting the tapped one keeps exactly one
                        // category selected.
                        for (int i = 0; i < VideoFragment.this.informationCategoryList.size(); i++) {
                            VideoFragment.this.informationCategoryList.get(i).isSelected = false;
                        }
                        VideoFragment.this.informationCategoryList.get(position).isSelected = true;
                        // The adapter reads isSelected in getView, so this redraw moves the
                        // highlight and the bottom indicator.
                        guideAdapter.notifyDataSetChanged();
                        initInformationList(position);
                    }
                });
    }

    //加载初始化分类列表
    private void initInformationList(int categoryPosition) {
        // categoryPosition must be a valid index into informationCategoryList.
        String categoryId = informationCategoryList.get(categoryPosition).categoryId;
        currentGuideTitle = informationCategoryList.get(categoryPosition).name;
        // Construction happens once. Later calls reload the same VideoList with empty search
        // filters, which also drops any earlier keyword search.
        if (videoList == null) {
            videoList = new VideoList(getActivity(),
                    listview, categoryPosition, categoryId, currentGuideTitle, listener);
        } else {
            videoList.changeInformation(categoryPosition, categoryId,
                    currentGuideTitle, "", "", "", listener);
        }
    }

    /**
     * 统计页面
     */
    @Override
    public void onResume() {
        super.onResume();
        // StatService is told of each resume and pause so that page visits are counted.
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
     * Holds one category item's views, and its constructor binds them from the item view.
     */
    class HorizontalViewHolder {
        @Bind(R.id.img_category_bottom)
        ImageView imgCategoryBottom;
        @Bind(R.id.tv_category)
        TextView tvCategory;
        @Bind(R.id.rl_category_bg)
        RelativeLayout rlBG;

        public HorizontalViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    private class GuideHorizontalAdapter extends BaseAdapter {

        private Context context;
        private List<InformationCategory> informationCategoryList;
        /**
         * Number of columns across the screen. It stays 4 when there are four or more categories.
         */
        private int NUM_COLUMNS = 4;
        private int width;

        public GuideHorizontalAdapter(Context context, List<InformationCategory> informationCategoryList) {
            this.context = context;
            this.informationCategoryList = informationCategoryList;
            // Sizes 0 to 3 give one column per category, and 0 maps to 1 so the division below
            // never divides by zero. For example, three categories on a 1080-pixel-wide screen
            // give a width of 360.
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
            // Integer division. With four or more categories on a 1080-pixel screen, each item
            // gets 270 pixels.
            width = outMetrics.widthPixels / NUM_COLUMNS;

        }

        public int getCount() {
            return informationCategoryList.size();
        }

        public Object getItem(int position) {
            return informationCategoryList.get(position);
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {

            // A recycled view already carries its holder in its tag, so inflating and binding
            // happen only for new views.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_info_category, null);
                HorizontalViewHolder viewHolder = new HorizontalViewHolder(convertView);
                convertView.setTag(viewHolder);

            }
            HorizontalViewHolder holder = (HorizontalViewHolder) convertView.getTag();
            InformationCategory informationCategory = informationCategoryList.get(position);
            // The width is set on every bind, so each item takes one column's share of the screen
            // even when its view is recycled.
            holder.rlBG.getLayoutParams().width = width;
            holder.tvCategory.setText(informationCategory.name);
            // The selected category gets the bg_title color and a visible bottom indicator. The
            // others get black_textview, and their indicator is removed from the layout.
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
