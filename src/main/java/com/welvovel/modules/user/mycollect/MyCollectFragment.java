/*
 * Shows the user's collected items as a tab, with a horizontal strip of categories above a
 * pull-to-refresh list. onCreateView builds a fixed two-entry category list, initGuideList puts it
 * into the strip and loads the selected category, and each tap on the strip moves the selection
 * and calls initInformationList again. One MyCollectList fills the list; it is created on the
 * first load and retargeted on later ones. The field informationCategoryList is shared by all
 * these steps, and the strip adapter receives the same object, so selection flags set in the click
 * handler show up when the adapter redraws.
 */
package com.welvovel.modules.user.mycollect;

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
import com.welvovel.objects.Information;
import com.welvovel.objects.InformationCategory;
import com.devsmart.android.ui.HorizontalListView;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zalritor.utils.JSONUtils;
import com.zalritor.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class MyCollectFragment extends TabFragment {

    @Bind(R.id.listView_information)
    PullToRefreshListView listview;

    @Bind(R.id.listview_information_guide_video)
    HorizontalListView listviewGuide;

    /**
     * Kept across view recreation so the same inflated layout, and the views inside it, are handed
     * back each time onCreateView runs.
     */
    private View rootView;

    /**
     * Created once in initInformationList; later category changes go through changeInformation on
     * this same instance.
     */
    private MyCollectList collectList;

    /**
     * Holds the categories in strip order; an index into this list is both the position the
     * adapter draws and the one passed to initInformationList.
     */
    private ArrayList<InformationCategory> informationCategoryList;

    /**
     * Name of the category being shown, handed to MyCollectList as its category name.
     */
    private String currentGuideTitle;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    private CallBack callback =new CallBack() {

        @Override
        public void onSuccess(int status, String msg, String data) {
            super.onSuccess(status, msg, data);
        }

        @Override
        public void onFailure(@NonNull String message) {
            super.onFailure(message);
        }

        @Override
        public void onResponse(int status, String msg, String data, @NonNull boolean isCache, String failureMessage) {
            super.onResponse(status, msg, data, isCache, failureMessage);
            // Only responses flagged as coming from cache reach initCategoryView; other responses
            // get only the superclass handling.
            if (isCache) {
                initCategoryView(status,msg,data);
            }
        }
    };

    private void initCategoryView(int status, String msg, String data) {
        // Status 1 is the success case: the data is parsed as a category list and, when non-empty,
        // its first entry is marked selected and becomes the current title before the strip is
        // built. Any other status shows msg as a bottom toast, unless msg is empty.
        if (status == 1) {
            informationCategoryList = JSONUtils.fromJson(data, new TypeToken<ArrayList<InformationCategory>>() {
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

    private MyCollectList.CategoryListLoadedListener listener =new MyCollectList.CategoryListLoadedListener() {
        @Override
        public void onCategoryListLoaded(List<Information> items) {

        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The layout is inflated only once per fragment instance; with a null parent, layout
        // params are left to the container that later adds it.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_mycollect, null);
        }
        // Binding runs on each call, so the two fields always point at views inside rootView.
        ButterKnife.bind(this, rootView);
        // A reused rootView may still be attached to the container of the previous view; detaching
        // it first avoids the error Android raises when a view that already has a parent is added
        // to another.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }

        // Fixed category list with two entries, ids "1" and "2", the first marked selected; it
        // replaces whatever informationCategoryList held before. So the strip shows two columns
        // and the first list load uses category "1".
        String cat = "[{\"isSelected\":true,\"name\":\"文章\",\"categoryId\":\"1\"},{\"isSelected\":false,\"name\":\"视频\",\"categoryId\":\"2\"}]";
        informationCategoryList = JSONUtils.fromJson(cat, new TypeToken<ArrayList<InformationCategory>>() {
        });
        // initGuideList reads the field as well as its argument, so the field must be assigned
        // before this call.
        initGuideList(informationCategoryList);

        return rootView;
    }

    private void initGuideList( List<InformationCategory> list) {
        // The adapter keeps the same list object as the field, so flag changes made below appear
        // in its rows after notifyDataSetChanged.
        GuideHorizontalAdapter guideAdapter = new GuideHorizontalAdapter(getActivity(), list);
        listviewGuide.setAdapter(guideAdapter);

        // Picks the first entry flagged selected, falling back to position 0 when none is flagged;
        // with the fixed list above the result is 0.
        int selectedPosition = 0;
        for (int i = 0; i < informationCategoryList.size(); i++) {
            if (informationCategoryList.get(i).isSelected) {
                selectedPosition = i;
                break;
            }
        }
        //加载看点列表
        initInformationList(selectedPosition);

        listviewGuide.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Clearing every flag before setting the tapped one leaves exactly one category
                // marked, which getView uses for the label colour and the underline. Example:
                // tapping position 1 in [selected, not] gives [not, selected] and loads category
                // id "2".
                for (int i = 0; i < informationCategoryList.size(); i++) {
                    informationCategoryList.get(i).isSelected = false;
                }
                informationCategoryList.get(position).isSelected = true;
                guideAdapter.notifyDataSetChanged();

                //加载看点列表
                initInformationList(position);
            }
        });
    }


    //加载数据
    private void initInformationList(int categoryPosition) {
        // categoryPosition must be a valid index into informationCategoryList. The first call
        // creates the MyCollectList bound to listview; later calls retarget it with empty
        // keywords, region and type.
        String categoryId = informationCategoryList.get(categoryPosition).categoryId;
        currentGuideTitle = informationCategoryList.get(categoryPosition).name;
        if (collectList == null) {
            collectList = new MyCollectList(getActivity(), listview, categoryPosition, categoryId, currentGuideTitle, listener);
        } else {
            collectList.changeInformation(categoryPosition, categoryId, currentGuideTitle, "", "", "", listener);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The statistics service is told when the fragment becomes visible; onPause below reports
        // the matching end.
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
     * Draws each category as a fixed-width cell in the horizontal strip, highlighting the selected
     * one.
     */
    private class GuideHorizontalAdapter extends BaseAdapter{
        private Context context;
        private List<InformationCategory> informationCategoryList;
        /**
         * Number of equal parts the screen width is split into; it stays 4 for lists longer than
         * four.
         */
        private int NUM_COLUMNS = 4;
        private int width;
        public GuideHorizontalAdapter(Context context, List<InformationCategory> informationCategoryList) {
            this.context = context;
            this.informationCategoryList = informationCategoryList;
            // Fewer than four categories widen the cells so they fill the screen, and zero maps to
            // one column, so the division below never sees zero. Example: two categories on a
            // 1080-pixel-wide display give 1080 / 2 = 540 pixels per cell; six categories keep 4
            // columns of 270 pixels and the strip scrolls.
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
                case 4:
                    NUM_COLUMNS = 4;
                    break;

            }
            DisplayMetrics outMetrics = new DisplayMetrics();
            // Uses the fragment's activity, so the adapter must be built while the fragment is
            // attached.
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
            // Rows are inflated only when no recycled view is offered; the holder stored as the
            // tag lets a recycled row skip the id lookups.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_info_category, null);
                HorizontalViewHolder viewHolder = new HorizontalViewHolder(convertView);
                convertView.setTag(viewHolder);
            }
            HorizontalViewHolder holder = (HorizontalViewHolder) convertView.getTag();
            final InformationCategory informationCategory = informationCategoryList.get(position);
            // Width is set on every bind because the row may be recycled; text colour and
            // underline visibility follow the item's isSelected flag.
            holder.rlBG.getLayoutParams().width = width;
            holder.tvCategory.setText(informationCategory.name);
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
    /**
     * Holds the three views of one category cell; its constructor binds them from the row passed
     * in.
     */
    class HorizontalViewHolder{
        @Bind(R.id.rl_category_bg)
        RelativeLayout rlBG;

        @Bind(R.id.tv_category)
        TextView tvCategory;

        @Bind(R.id.img_category_bottom)
        ImageView imgCategoryBottom;

        public HorizontalViewHolder(View view) {
            ButterKnife.bind(this,view);
        }
    }

}
