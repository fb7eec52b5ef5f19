/*
 * Shows a row of category tabs above a pull-to-refresh list and reloads the list for whichever tab
 * is selected. The categories come from a fixed JSON array of two entries. That array is parsed
 * into informationCategoryList and passed to initGuideList, which builds GuideHorizontalAdapter,
 * finds the selected entry and passes its position to initInformationList. initInformationList
 * creates MySubList on first use and redirects it through changeInformation afterwards. A tab
 * click moves the isSelected flag, redraws the tabs and reloads the list the same way; both paths
 * read the shared informationCategoryList field.
 */
package com.welvovel.modules.user.mysub;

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
import com.welvovel.objects.ProfessorInfo;
import com.devsmart.android.ui.HorizontalListView;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zalritor.utils.JSONUtils;
import com.zalritor.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class MySubFragment extends TabFragment {

    @Bind(R.id.listView_information)
    PullToRefreshListView listview;

    @Bind(R.id.listview_information_guide_video)
    HorizontalListView listviewGuide;

    /**
     * Name of the chosen category, refreshed each time a category is chosen and passed on to
     * MySubList.
     */
    private String currentGuideTitle;
    private View rootView;
    /**
     * Category list read by the selection loop in initGuideList, by the tab click handler and by
     * initInformationList; each parse replaces it.
     */
    private ArrayList<InformationCategory> informationCategoryList;


    /**
     * Stays null until the first initInformationList call, after which the same instance is
     * reused.
     */
    private MySubList subList;

    /**
     * Passed to MySubList; its callback does nothing.
     */
    private MySubList.CategoryListLoadedListener listener = new MySubList.CategoryListLoadedListener()
    {
        @Override
        public void onCategoryListLoaded(List<ProfessorInfo> list) {
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    /**
     * Parses the same two categories again, with the first marked selected, and rebuilds the tabs.
     * This resets the selection to the first entry.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // 分类
        String cat = "[{\"isSelected\":true,\"name\":\"已结束\",\"categoryId\":\"1\"},{\"isSelected\":false,\"name\":\"未开始\",\"categoryId\":\"2\"}]";
        informationCategoryList = JSONUtils.fromJson(cat, new
                TypeToken<ArrayList<InformationCategory>>() {
                });
        initGuideList(informationCategoryList);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        //复用已创建的根视图
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_mysub, null);
        }
        // The root view is inflated only once and kept in rootView, so later calls bind the same
        // views again instead of creating new ones.
        ButterKnife.bind(this, rootView);

        // A kept root view may still be attached to an earlier container, so it is detached first;
        // a view can have only one parent when the fragment returns it.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }

        // 分类
        String cat = "[{\"isSelected\":true,\"name\":\"已结束\",\"categoryId\":\"1\"},{\"isSelected\":false,\"name\":\"未开始\",\"categoryId\":\"2\"}]";
        // The same fixed category list as in onActivityCreated, so the tabs and the list are
        // filled before the view is returned.
        informationCategoryList = JSONUtils.fromJson(cat, new
                TypeToken<ArrayList<InformationCategory>>() {
                });
        initGuideList(informationCategoryList);

        return rootView;
    }

    private CallBack callback = new CallBack() {

        @Override
        public void onSuccess(int state, String msg, String result) {
            super.onSuccess(state, msg, result);
        }

        @Override
        public void onFailure(@NonNull String e) {
            super.onFailure(e);
        }

        @Override
        public void onResponse(int state, String msg, String result, @NonNull boolean isFromCache,
                               String failureMessage) {
            super.onResponse(state, msg, result, isFromCache, failureMessage);
            // Only responses marked as coming from cache rebuild the categories; other responses
            // get no handling beyond the base CallBack.
            if (isFromCache) {
                initCategoryView(state, msg, result);
            }
        }
    };

    /**
     * On state 1 the result replaces the category list. The first entry is forced to selected and
     * its name recorded before the tabs are rebuilt. If the parse gives an empty or null list,
     * nothing is rebuilt. Any other state shows the message as a toast when it is not empty.
     */
    private void initCategoryView(int state, String msg, String result) {
        if (state == 1) {
            informationCategoryList = JSONUtils.fromJson(result, new
                    TypeToken<ArrayList<InformationCategory>>() {
                    });
            if (informationCategoryList != null && informationCategoryList.size() > 0) {
                informationCategoryList.get(0).isSelected = true;
                currentGuideTitle = informationCategoryList.get(0).name;
                initGuideList(informationCategoryList);
            }

        } else {
            if (!TextUtils.isEmpty(msg)) {
                ToastUtil.ToastBottomMsg(getActivity(), msg);
            }
        }
    }

    //初始化指南列表
    private void initGuideList(final List<InformationCategory> informationCategoryList) {
        // The adapter keeps the list it is given. Callers pass the field itself, so the adapter
        // and the loop below work on the same objects.
        final GuideHorizontalAdapter guideAdapter = new GuideHorizontalAdapter
                (getActivity(),
                        informationCategoryList);
        listviewGuide.setAdapter(guideAdapter);
        int selectedPosition = 0;
        // Loads the list for the first entry with isSelected set, or for position 0 if no entry is
        // set. With the fixed categories the first entry is selected, so this gives 0.
        for (int i = 0; i < this.informationCategoryList.size(); i++) {
            if (this.informationCategoryList.get(i).isSelected == true) {
                selectedPosition = i;
                break;
            }
        }
        initInformationList(selectedPosition);

        listviewGuide.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Every flag is cleared before the clicked one is set, so exactly one tab ends up
                // selected. notifyDataSetChanged then redraws the colours and underline before the
                // list reloads.
                for (int i = 0; i < MySubFragment.this.informationCategoryList.size(); i++) {
                    MySubFragment.this.informationCategoryList.get(i).isSelected = false;
                }
                MySubFragment.this.informationCategoryList.get(position).isSelected = true;
                guideAdapter.notifyDataSetChanged();

                initInformationList(position);
            }
        });

    }

    //初始化微课列表
    private void initInformationList(int position) {
        // position indexes the field list and must be in range for it. The first call builds
        // MySubList with the list view and the listener. Later calls pass the new category to
        // changeInformation along with three empty strings.
        String categoryId = informationCategoryList.get(position).categoryId;
        currentGuideTitle = informationCategoryList.get(position).name;
        if (subList == null)      //第一次
            subList = new MySubList(getActivity(), listview, position, categoryId,
                    currentGuideTitle, listener);
        else
            subList.changeInformation(position, categoryId, currentGuideTitle, "", "", "",
                    listener);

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

    /**
     * Lays out category tabs of equal width across the screen; each tab's look follows the
     * isSelected flag of its entry.
     */
    private class GuideHorizontalAdapter extends BaseAdapter {
        private Context context;
        private List<InformationCategory> informationCategoryList;
        private int NUM_COLUMNS = 4;
        private int width;

        public GuideHorizontalAdapter(Context context, List<InformationCategory>
                informationCategoryList) {
            this.context = context;
            this.informationCategoryList = informationCategoryList;

            // The column count is the category count limited to the range 1 to 4, and each tab
            // gets the screen width divided by that count. For example, two categories on a
            // 1080-pixel-wide screen give 540 pixels each. An empty list still uses 1, which keeps
            // the division away from zero.
            switch (informationCategoryList.size()) {
                case 0:
                    this.NUM_COLUMNS = 1;
                    break;
                case 1:
                    this.NUM_COLUMNS = 1;
                    break;
                case 2:
                    this.NUM_COLUMNS = 2;
                    break;
                case 3:
                    this.NUM_COLUMNS = 3;
                    break;
                default:
                    this.NUM_COLUMNS = 4;
                    break;
            }

            DisplayMetrics outMetrics = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
            this.width = outMetrics.widthPixels / NUM_COLUMNS;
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
            // Rows are recycled: a row is inflated and its holder stored as the tag only when
            // convertView is null, and later calls read the holder back from the tag.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_info_category,
                        null);
                HorizontalViewHolder viewHolder = new HorizontalViewHolder(convertView);
                convertView.setTag(viewHolder);
            }

            HorizontalViewHolder holder = (HorizontalViewHolder) convertView.getTag();
            InformationCategory informationCategory = informationCategoryList.get(position);
            // The width is set on every call so that recycled rows also get the computed tab
            // width.
            holder.rlBG.getLayoutParams().width = width;
            holder.tvCategory.setText(informationCategory.name);
            // The selected tab gets the bg_title text colour and a visible underline image. Other
            // tabs get black text, and GONE removes their image from the layout.
            if (informationCategory.isSelected) {
                holder.tvCategory.setTextColor(getResources().getColor(R.color.bg_title));
                holder.imgCategoryBottom.setVisibility(View.VISIBLE);
            } else {
                holder.tvCategory.setTextColor(getResources().getColor(R.color
                        .black_textview));
                holder.imgCategoryBottom.setVisibility(View.GONE);
            }
            return convertView;
        }
    }


    /**
     * StatService is told when the fragment resumes here and when it pauses below, so the two
     * calls stay paired.
     */
    @Override
    public void onResume() {
        super.onResume();

        //百度统计
        StatService.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();

        //百度统计
        StatService.onPause(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
