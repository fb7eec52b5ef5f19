/*
 * Shows an information screen: a horizontal strip of category tabs above a pull-to-refresh list,
 * with a search box and an advanced search entry. When the activity is created, the fragment
 * requests the category list. The callback parses both cached and fresh responses, marks the first
 * category selected and builds the tab strip, which creates the InformationList that loads items
 * for that category. Tab taps, the search button and advanced-search values from the hosting
 * activity all go to InformationList.changeInformation. The isSelected flags on the shared
 * category list record which category is current.
 */
package com.welvovel.modules.information;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.mobstat.StatService;
import com.welvovel.R;
import com.welvovel.common.TabFragment;
import com.welvovel.httpClient.Api;
import com.welvovel.httpClient.CallBack;
import com.welvovel.objects.InformationCategory;
import com.devsmart.android.ui.HorizontalListView;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zalritor.utils.JSONUtils;
import com.zalritor.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页信息FRAGMENT
 */
public class InformationFragment extends TabFragment {
    @Bind(R.id.listView_information)
    PullToRefreshListView listview;
    @Bind(R.id.listview_information_guide)
    HorizontalListView listviewGuide;
    @Bind(R.id.edt_information_search)
    EditText edtSearch;
    @Bind(R.id.img_information_search)
    ImageView imgSearch;
    @Bind(R.id.ll_advancesearch)
    LinearLayout ll_advancesearch;
    @Bind(R.id.rl_search)
    RelativeLayout rl_search;

    private View rootView;
    /**
     * Created on the first category selection and reused afterwards, so later tab changes and
     * searches update one list instead of building new ones.
     */
    private InformationList informationList;
    private String currentGuideTitle;
    /**
     * The same list object is handed to the tab adapter, so isSelected flags changed here are
     * exactly what the adapter draws.
     */
    private ArrayList<InformationCategory> informationCategoryList;
    /**
     * Both a successful response and a cached response lead to initCategoryView, so the tabs can
     * be built from cache and built again when fresh data arrives.
     */
    private CallBack callback = new CallBack() {
        @Override
        public void onSuccess(int code, String msg, String result) {
            super.onSuccess(code, msg, result);
            initCategoryView(code, msg, result);
        }

        @Override
        public void onFailure(@NonNull String message) {
            super.onFailure(message);
            ToastUtil.ToastBottomMsg(getActivity(), message);
        }

        //缓存回调
        @Override
        public void onResponse(int statusCode, String message, String result, @NonNull boolean isCache, String failureMessage) {
            super.onResponse(statusCode, message, result, isCache, failureMessage);
            // Only a result flagged as cached builds the tabs from this path.
            if(isCache){
                initCategoryView(statusCode, message, result);
            }
        }
    };

    int imgSearchRightMargin = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        //获取服务器资讯分类列表
        Api api = new Api(callback, getActivity());
        // The answer arrives asynchronously through callback, which then uses views bound in
        // onCreateView.
        api.getInformationCategoryList();
    }

    //初始化列表分类列表
    private void initCategoryView(int code, String msg, String result) {
        // Only code 1 is treated as success. A null or empty list changes nothing: the guide and
        // categories built before stay, or the guide is never built and informationList stays null.
        if (code == 1) {
            ArrayList<InformationCategory> categories = JSONUtils.fromJson(result, new TypeToken<ArrayList<InformationCategory>>() {});
            if (categories != null && categories.size() > 0) {
                // A later response replaces the earlier list, moves the highlight back to the
                // first tab and reloads it through changeInformation, because informationList
                // already exists.
                informationCategoryList = categories;
                //记录第一个元素为选中状态
                informationCategoryList.get(0).isSelected = true;
                //设置当前导航TITLE
                currentGuideTitle = informationCategoryList.get(0).name;
                //初始化导航
                initGuideList(informationCategoryList);
            }
        }
        else if (!TextUtils.isEmpty(msg)) {
            // A failure code with a non-empty message shows a toast; an empty message shows
            // nothing.
            ToastUtil.ToastBottomMsg(getActivity(), msg);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The inflated view is kept for the fragment's life and reused when the view is recreated,
        // so tabs and list state survive.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_information, null);
        }
        // Binding runs on every call, pointing the fields at the same cached views again.
        ButterKnife.bind(this, rootView);
        ViewGroup parent = (ViewGroup) rootView.getParent();
        // A reused root may still be attached to its old container. Adding a view that already has
        // a parent throws, so it is detached before being returned.
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    private void initGuideList(List<InformationCategory> list) {
        // A new adapter is made on each call but shares informationCategoryList, so the click
        // handler below only flips flags and calls notifyDataSetChanged.
        final GuideHorizontalAdapter guideAdapter = new GuideHorizontalAdapter(getActivity(), list);
        listviewGuide.setAdapter(guideAdapter);

        //默认选中列表第一个元素
        int selectedPosition = 0;
        //判断有没有预先传入的选中元素
        for (int i = 0; i < informationCategoryList.size(); i++) {
            if (informationCategoryList.get(i).isSelected) {
                selectedPosition = i;
                break;
            }
        }
        initInformationList(selectedPosition);

        listviewGuide.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                //点击导航时失去焦点
                loseSearchEditorFocus(true);
                // Every flag is cleared before the tapped one is set, so exactly one tab is
                // highlighted. The search text was emptied just before this, matching the empty
                // keyword that initInformationList sends.
                for (int i = 0; i < informationCategoryList.size(); i++) {
                    informationCategoryList.get(i).isSelected = false;
                }
                informationCategoryList.get(position).isSelected = true;
                guideAdapter.notifyDataSetChanged();
                initInformationList(position);
            }
        });
    }

    private void initInformationList(int position) {
        //初始化列表
        //根据想选中position获取分类id
        String categoryId = informationCategoryList.get(position).categoryId;
        currentGuideTitle = informationCategoryList.get(position).name;
        // The first call builds the list for the category. Later calls switch the category and
        // reset the keyword and all three author filters to empty strings, so changing tabs drops
        // any active search.
        if (informationList == null) {
            informationList = new InformationList(getActivity(), listview, position, categoryId, currentGuideTitle, listener);
        }
        else {
            informationList.changeInformation(position, categoryId, currentGuideTitle, "", "", "", "", listener);
        }
        // Advanced search is only offered on the first tab. For example, tapping tab 2 hides it
        // and sets the search icon's right margin to 10 pixels; returning to tab 0 shows it again
        // and sets the margin to 60. Layout-param margins are in pixels, not dp.
        if (position > 0) {
            ll_advancesearch.setVisibility(View.GONE);
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams)imgSearch.getLayoutParams();
            lp.rightMargin = 10;
            imgSearch.setLayoutParams(lp);
        }
        else {
            ll_advancesearch.setVisibility(View.VISIBLE);
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams)imgSearch.getLayoutParams();
            lp.rightMargin = 60;
            imgSearch.setLayoutParams(lp);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Statistics page tracking starts here and is ended by the matching call in onPause.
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

    @OnClick(R.id.img_information_search)
    public void onSearchClicked() {
        String txtSearch = edtSearch.getText().toString();

        //搜索内容为空或只有空格，则也搜索
        if (txtSearch != null && txtSearch.trim().equals("")) {
        }
        // The author filters are sent as empty strings, so a plain keyword search discards any
        // earlier advanced-search filters.
        searchInformation(txtSearch, "", "", "");
        //点击搜索时失去焦点
        loseSearchEditorFocus(false);
    }

    private InformationList.CategoryListLoadedListener listener = new InformationList.CategoryListLoadedListener() {
        @Override
        public void onCategoryListLoaded(List<InformationCategory> categories) {
        }
    };

    /**
     * Searches act on the highlighted tab, found from the same isSelected flags that tab taps
     * maintain, with index 0 as the default.
     */
    private void searchInformation(String keyword, String author_province, String author_city, String author_type){
        //分类列表尚未加载
        if (informationCategoryList == null) {
            return;
        }
        int selectedPosition = 0;
        //判断有没有预先传入的选中元素
        for (int i = 0; i < informationCategoryList.size(); i++) {
            if (informationCategoryList.get(i).isSelected) {
                selectedPosition = i;
                break;
            }
        }
        // informationList is created in the same path that sets informationCategoryList, so once
        // the check above passes, the search reaches the list.
        if (informationList != null) {
            informationList.changeInformation(
                    selectedPosition,
                    informationCategoryList.get(selectedPosition).categoryId,
                    currentGuideTitle,
                    keyword,
                    author_province,
                    author_city,
                    author_type,
                    listener
            );
        }
    }

    @OnClick(R.id.ll_advancesearch)
    public void onAdvanceSearchClicked() {
        Intent intent = new Intent();
        intent.setClass(getActivity(), InformationSearchActivity.class);
        // This fragment defines no result handler; advanced-search values come in through the
        // listener registered in onAttach.
        startActivityForResult(intent, 0);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // The listener is registered only when the host is InformationActivity. It searches
            // with an empty keyword and the three author filters, which also clears any keyword
            // search.
            if (activity instanceof InformationActivity) {
                ((InformationActivity) activity).setOnAdvanceSearchListener(new OnAdvanceSearchListener() {
                    @Override
                    public void onAdvanceSearch(String author_province, String author_city, String author_type) {
                        searchInformation("", author_province, author_city, author_type);
                    }
                });
            }
        }
        catch (Exception e) {
        }
    }

    /**
     * 把搜索输入框的焦点去掉，隐藏键盘
     * @param needClearEditorText 是否需要清空输入框文本
     */
    private void loseSearchEditorFocus(boolean needClearEditorText){
        // Tab taps clear the text, because they load an unfiltered list; the search button keeps
        // the text so the typed keyword stays visible.
        if (needClearEditorText) {
            edtSearch.setText("");
        }
        edtSearch.clearFocus();
        edtSearch.setSelected(false);
        // getActivity() must be non-null here, which holds because this runs only from click
        // handlers while the fragment is attached.
        InputMethodManager imm = (InputMethodManager) getActivity()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(edtSearch.getWindowToken(), 0);
    }

    private class GuideHorizontalAdapter extends BaseAdapter {
        private Context context;
        private List<InformationCategory> informationCategoryList;
        /**
         * The number of tabs visible across the screen at once: four by default, or the category
         * count when there are fewer than four, and never less than one.
         */
        private int NUM_COLUMNS = 4;
        private int width;

        public GuideHorizontalAdapter(Context context, List<InformationCategory> informationCategoryList) {
            this.context = context;
            this.informationCategoryList = informationCategoryList;
            switch (informationCategoryList.size())
            {
                case 0: //0个元素
                    NUM_COLUMNS = 1;
                    break;
                case 1: //1个元素
                    NUM_COLUMNS = 1;
                    break;
                case 2: //2个元素
                    NUM_COLUMNS = 2;
                    break;
                case 3: //3个元素
                    NUM_COLUMNS = 3;
                    break;
            }
            DisplayMetrics outMetrics = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
            // For example, a 1080-pixel-wide screen with 6 categories keeps 4 columns, giving each
            // tab 270 pixels; with 2 categories each tab is 540 pixels wide.
            width = outMetrics.widthPixels / NUM_COLUMNS;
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
            HorizontalViewHolder viewHolder = null;
            // A new item view gets a holder stored in its tag; a recycled view supplies its
            // existing holder.
            if (view == null) {
                view = LayoutInflater.from(context).inflate(R.layout.item_info_category, null);
                viewHolder = new HorizontalViewHolder(view);
                view.setTag(viewHolder);
            }
            viewHolder = (HorizontalViewHolder) view.getTag();
            InformationCategory informationCategory = informationCategoryList.get(i);
            // The width is set on every bind, so recycled views also get the column width.
            viewHolder.rlBG.getLayoutParams().width = width;
            viewHolder.tvCategory.setText(informationCategory.name);
            //显示文本默认颜色
            if (informationCategory.isSelected) {
                // The selected tab is shown in orange with its underline visible; other tabs are
                // dimmed with the underline hidden. Both branches set their state because a
                // recycled view keeps its previous colour and visibility.
                viewHolder.tvCategory.setTextColor(getResources().getColor(R.color.bg_orange));
                viewHolder.imgCategoryBottom.setVisibility(View.VISIBLE);
            }
            else {
                viewHolder.tvCategory.setTextColor(getResources().getColor(R.color.trans50_black));
                viewHolder.imgCategoryBottom.setVisibility(View.GONE);
            }
            return view;
        }
    }

    /**
     * Holds the three views of one tab item, filled by ButterKnife when the holder is constructed.
     */
    class HorizontalViewHolder {
        @Bind(R.id.rl_category_bg)
        RelativeLayout rlBG;
        @Bind(R.id.tv_category)
        TextView tvCategory;
        @Bind(R.id.img_category_bottom)
        ImageView imgCategoryBottom;

        public HorizontalViewHolder(View v) {
            ButterKnife.bind(this, v);
        }
    }
}
