/*
 * Shows a row of category tabs above an order list. onCreateView inflates or reuses the root view,
 * binds both lists, parses a fixed two-entry category list and hands it to initGuideList. That
 * method puts the categories in a GuideHorizontalAdapter, opens the orders of the first selected
 * category, and on each tap moves the selection and reloads. The isSelected flags in
 * informationCategoryList are shared by the click handler, the adapter and the order loading, and
 * one WaitPayList is created once and then switched between categories.
 */
package com.welvovel.modules.user.waitpay;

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

public class WaitPayFragment extends TabFragment {

    /**
     * Kept across onCreateView calls so the same inflated tree is reused when the fragment's view
     * is recreated.
     */
    private View rootView; // 缓存Fragment view

    @Bind(R.id.listView_information)
    PullToRefreshListView listview;
    @Bind(R.id.listview_information_guide_video)
    HorizontalListView listviewGuide;

    private ArrayList<InformationCategory> informationCategoryList;
    /**
     * Null until the first initInformationList call; afterwards the same instance is switched
     * between categories rather than rebuilt.
     */
    private WaitPayList orderList;

    private String currentGuideTitle;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    private CallBack callback = new CallBack() {
        @Override
        public void onSuccess(int code, String message, String data) {
            super.onSuccess(code, message, data);
        }

        @Override
        public void onFailure(@NonNull String message) {
            super.onFailure(message);
        }

        // Only responses marked as coming from cache reach initCategoryView; other responses get
        // the base CallBack handling alone.
        @Override
        public void onResponse(int code, String message, String data, @NonNull boolean isFromCache, String failureMessage) {
            super.onResponse(code, message, data, isFromCache, failureMessage);
            /**
             * 缓存数据返回时初始化资讯界面
             */
            if (isFromCache) {
                initCategoryView(code, message, data);
            }
        }
    };

    // 解析数据并初始化资讯界面
    private void initCategoryView(int code, String message, String data) {
        // A code of 1 counts as success: the data is parsed and the first category is marked
        // selected before the tab row is built. Any other code shows the server message as a
        // toast, but only if it is not empty.
        if (code == 1) {
            informationCategoryList = JSONUtils.fromJson(data, new TypeToken<ArrayList<InformationCategory>>() {
            });
            // A null or empty result skips the rebuild and leaves the current tabs as they are.
            if (informationCategoryList != null && informationCategoryList.size() > 0) {
                informationCategoryList.get(0).isSelected = true;
                currentGuideTitle = informationCategoryList.get(0).name;
                initGuideList(informationCategoryList);
            }
        } else {
            if (!TextUtils.isEmpty(message)) {
                ToastUtil.ToastBottomMsg(getActivity(), message);
            }
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // Inflated only once, yet ButterKnife still binds on every call so the fields point into
        // this tree.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_mycollect, null);
        }
        ButterKnife.bind(this, rootView);

        // A cached view can still be attached to the old container; it must be detached before
        // being returned, since adding a view that already has a parent throws.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }

        // Two fixed categories with ids 1 and 2, the first already selected, so the first tab
        // opens by default; this list replaces any earlier one each time the view is created.
        String cat = "[{\"isSelected\":true,\"name\":\"我的活动\",\"categoryId\":\"1\"},{\"isSelected\":false,\"name\":\"我的预约\",\"categoryId\":\"2\"}]";
        informationCategoryList = JSONUtils.fromJson(cat, new TypeToken<ArrayList<InformationCategory>>() {
        });
        initGuideList(informationCategoryList);

        return rootView;
    }

    /**
     * The selection search and the click handler read the informationCategoryList field, not the
     * parameter, so callers pass that same list.
     */
    private void initGuideList(List<InformationCategory> list) {

        final GuideHorizontalAdapter guideAdapter = new GuideHorizontalAdapter(getActivity(), list);
        listviewGuide.setAdapter(guideAdapter);

        // Stays 0 when no flag is set, so the first category is shown.
        int index = 0;

        for (int i = 0; i < informationCategoryList.size(); i++) {
            if (informationCategoryList.get(i).isSelected) {
                index = i;
                break;
            }
        }
        initInformationList(index);

        listviewGuide.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Clearing every flag before setting the tapped one keeps exactly one category
                // selected; notifyDataSetChanged then redraws colours and underlines from those
                // flags.
                for (int i = 0; i < informationCategoryList.size(); i++) {
                    informationCategoryList.get(i).isSelected = false;
                }
                informationCategoryList.get(position).isSelected = true;
                guideAdapter.notifyDataSetChanged();

                initInformationList(position);
            }
        });
    }

    private WaitPayList.CategoryListLoadedListener listener = new WaitPayList.CategoryListLoadedListener() {
        @Override
        public void onCategoryListLoaded(List<Order> orders) {

        }
    };

    private void initInformationList(int index) {

        // index must be a valid position in the list, so the list must not be empty here.
        String categoryId = informationCategoryList.get(index).categoryId;
        currentGuideTitle = informationCategoryList.get(index).name;

        // The first call builds the WaitPayList on listview; later calls reuse it through
        // changeInformation, passing empty strings for the three extra arguments.
        if (orderList == null) {
            orderList = new WaitPayList(getActivity(), listview, index, categoryId, currentGuideTitle, listener);
        } else {
            orderList.changeInformation(index, categoryId, currentGuideTitle, "", "", "", listener);
        }
    }

    /**
     * Gives every cell the same width, the screen width divided by the column count, so up to four
     * categories fill the row evenly and further ones extend past the screen.
     */
    private class GuideHorizontalAdapter extends BaseAdapter {

        private List<InformationCategory> informationCategoryList;
        private int NUM_COLUMNS = 4;
        private int width;

        private Context context;

        public GuideHorizontalAdapter(Context context, List<InformationCategory> informationCategoryList) {
            this.context = context;
            this.informationCategoryList = informationCategoryList;
            // Columns equal the item count up to three; 0 maps to 1 so the division below never
            // divides by zero, and four or more keep the default 4. On a 1080-pixel-wide screen,
            // two categories give 540-pixel cells and six give 270.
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
            HorizontalViewHolder horizontalViewInformationHolder = null;
            // New cells are inflated once and carry their holder in the view tag; recycled cells
            // read it back, so the view lookups run only on inflation.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_info_category, null);
                horizontalViewInformationHolder = new HorizontalViewHolder(convertView);
                convertView.setTag(horizontalViewInformationHolder);

            } else {
                horizontalViewInformationHolder = (HorizontalViewHolder) convertView.getTag();
            }

            InformationCategory informationCategory = informationCategoryList.get(position);

            // Set on every call, before layout, so new and recycled cells alike take the computed
            // column width.
            horizontalViewInformationHolder.rlBG.getLayoutParams().width = width;

            horizontalViewInformationHolder.tvCategory.setText(informationCategory.name);

            // Both branches set both the text colour and the underline visibility, because a
            // recycled cell may still show the other state; GONE also removes the underline from
            // layout.
            if (informationCategory.isSelected) {
                horizontalViewInformationHolder.tvCategory.setTextColor(getResources().getColor(R.color.bg_title));
                horizontalViewInformationHolder.imgCategoryBottom.setVisibility(View.VISIBLE);
            } else {
                horizontalViewInformationHolder.tvCategory.setTextColor(getResources().getColor(R.color.black_textview));
                horizontalViewInformationHolder.imgCategoryBottom.setVisibility(View.GONE);
            }

            return convertView;
        }
    }


    /**
     * An inner, non-static class, so each holder keeps a reference to the fragment; ButterKnife
     * fills its three fields from the cell view.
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

    @Override
    public void onResume() {
        super.onResume();
        // Paired with the StatService call in onPause so the statistics service gets matching
        // start and end events for this fragment.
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
