/*
 * Loads pages of professors from the server into a pull-to-refresh list and draws each as a row
 * with avatar, name, grade icon, major and entry areas. searchProfessor stores the criteria,
 * rebuilds the request parameters and calls initListViewStart; the base list calls asyncData, and
 * the callback parses each page and appends it to mListItems. The type fixed at construction picks
 * between the general list, which sends the filters, and the user's ordered list, which sends only
 * the page. Both constructors start a first load with every criterion blank.
 */
package com.welvovel.modules.professor;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.welvovel.R;
import com.welvovel.common.BaseListViewList;
import com.welvovel.httpClient.Api;
import com.welvovel.modules.webview.WebViewActivity;
import com.welvovel.objects.ProfessorInfo;
import com.welvovel.widget.CircleImageView;
import com.welvovel.widget.SuperscriptView;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.koushikdutta.urlimageviewhelper.UrlImageViewHelper;
import com.zalritor.utils.JSONUtils;
import com.zalritor.utils.ToastUtil;
import com.ta.utdid2.android.utils.StringUtils;

import java.util.ArrayList;
import java.util.Hashtable;

/**
 * 导师列表
 */
public class ProfessorList extends BaseListViewList {
    /**
     * Compared with ProfessorFragment.TYPE_MY_ORDER and TYPE_PROFESSOR in asyncData.
     */
    private int type;
    /**
     * Holds only the non-empty criteria of the latest search; the same table is cleared and
     * refilled each time, so no earlier criterion survives.
     */
    private Hashtable<String, String> params;
    private String keywords;
    private String author_province;
    private String author_city;
    private String author_type;
    private String price_begin;
    private String price_end;
    private String experise;
    private String estimate_grade;

    /**
     * The two constructors differ only in whether a start-of-loading listener is passed to the
     * base list.
     */
    public ProfessorList(Context context, PullToRefreshListView pullToRefreshListView, int type) {
        super(context, pullToRefreshListView);
        this.type = type;
        searchProfessor("", "", "", "", "", "", "", "");
    }

    public ProfessorList(Context context, PullToRefreshListView pullToRefreshListView, OnStartAsyncDataListener onStartAsyncDataListener, int type) {
        super(context, pullToRefreshListView, onStartAsyncDataListener);
        this.type = type;
        searchProfessor("", "", "", "", "", "", "", "");
    }

    /**
     * 按条件搜索导师列表
     */
    public void searchProfessor(String keywords, String author_province, String author_city, String author_type,
                                String price_begin, String price_end, String experise, String estimate_grade) {
        this.keywords = keywords;
        this.author_province = author_province;
        this.author_city = author_city;
        this.author_type = author_type;
        this.price_begin = price_begin;
        this.price_end = price_end;
        this.experise = experise;
        this.estimate_grade = estimate_grade;
        if (params == null) {
            params = new Hashtable<String, String>();
        }
        params.clear();
        if (!StringUtils.isEmpty(this.keywords)) {
            params.put("keywords", this.keywords);
        }
        // Only one author_region is sent: the city wins over the province, and "0" counts as unset
        // for both. Province "12" with city "0" sends author_region=12; city "34" sends 34
        // whatever the province.
        if (!StringUtils.isEmpty(this.author_city) && !"0".equals(this.author_city)) {
            params.put("author_region", this.author_city);
        } else if (!StringUtils.isEmpty(this.author_province) && !"0".equals(this.author_province)) {
            params.put("author_region", this.author_province);
        }
        if (!StringUtils.isEmpty(this.author_type)) {
            params.put("author_type", this.author_type);
        }
        if (!StringUtils.isEmpty(this.price_begin)) {
            params.put("price_begin", this.price_begin);
        }
        if (!StringUtils.isEmpty(this.price_end)) {
            params.put("price_end", this.price_end);
        }
        if (!StringUtils.isEmpty(this.experise)) {
            params.put("experise", this.experise);
        }
        if (!StringUtils.isEmpty(this.estimate_grade)) {
            params.put("estimate_grade", this.estimate_grade);
        }
        // Every search ends here, including the one from the constructors, so changing the
        // criteria always goes through this call.
        initListViewStart();
    }

    @Override
    public void asyncData() {
        // The ordered list ignores params and sends only the page; a type other than the two
        // constants sends no request, so the list never gets data.
        if (type == ProfessorFragment.TYPE_MY_ORDER) {
            new Api(callback, mContext).getMyOrderedProfessorList(page);
        } else if (type == ProfessorFragment.TYPE_PROFESSOR) {
            new Api(callback, mContext).getProfessorList(page, params);
        }
    }

    @Override
    public void initAdapter() {
        adapter = new ProfessorAdapter();
    }

    private CallBackList callback = new CallBackList() {
        @Override
        public void handleResponse(int status, String msg, String response, int actionType) {
            // Only status 1 counts as success. A failure with an empty msg is silent.
            if (status == 1) {
                resolve(response);
            } else if (!TextUtils.isEmpty(msg)) {
                ToastUtil.ToastBottomMsg(mContext, msg);
            }
        }

        private void resolve(String response) {
            // The response is parsed as a JSON array of ProfessorInfo. A null or empty result
            // marks the end of paging and keeps the existing rows; otherwise the page is appended
            // after them, so each page extends the list rather than replacing it.
            ArrayList<ProfessorInfo> list = JSONUtils.fromJson(response, new TypeToken<ArrayList<ProfessorInfo>>() {
            });
            if (list == null || list.isEmpty()) {
                isNoMore = true;
                return;
            }
            mListItems.addAll(list);
            isNoMore = false;
        }
    };

    /**
     * Backs the list view with mListItems, one row per item.
     */
    class ProfessorAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return mListItems.size();
        }

        @Override
        public Object getItem(int position) {
            if (position == 0) {
                return new Object();
            }
            return mListItems.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row with no ViewHolder tag is replaced by a fresh inflation, so every row
            // that reaches the binding code has its holder.
            if (convertView == null || convertView.getTag() == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_professor, null);
                ViewHolder holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            }
            // Clears any click listener left on a recycled row; clicks are handled by the inner
            // areas set below.
            convertView.setOnClickListener(null);
            ViewHolder holder = (ViewHolder) convertView.getTag();

            if (holder == null) {
                return convertView;
            }
            // Rows are reused, so each view the binding touches, visibilities included, is set
            // again for every position to avoid showing a previous row's state.
            final ProfessorInfo item = (ProfessorInfo) mListItems.get(position);
            // The default head image shows while the face URL loads or if it cannot be loaded.
            UrlImageViewHelper.setUrlDrawable(holder.imgHead, item.face, R.mipmap.img_default_head);
            holder.tvName.setText(item.name);
            holder.tvIntro.setText(item.intro);
            holder.tvExperienceValue.setText(item.experienceValue);

            float fStar = 0;
            try {
                fStar = Float.parseFloat(item.star);
            } catch (Exception e) {

            }
            if (fStar < 0) {
                fStar = 0;
            }

            // Only the exact strings "1" to "5" pick a graded icon. "4.5", " 3", "0" or a missing
            // star all show grade0.
            switch (String.valueOf(item.star)) {
                case "1":
                    holder.star.setImageResource(R.mipmap.grade1);
                    break;
                case "2":
                    holder.star.setImageResource(R.mipmap.grade2);
                    break;
                case "3":
                    holder.star.setImageResource(R.mipmap.grade3);
                    break;
                case "4":
                    holder.star.setImageResource(R.mipmap.grade4);
                    break;
                case "5":
                    holder.star.setImageResource(R.mipmap.grade5);
                    break;
                default:
                    holder.star.setImageResource(R.mipmap.grade0);
                    break;
            }

            // The literal text "null" counts as a missing major and hides the line; otherwise the
            // major is formatted into the professor_major string.
            if (TextUtils.isEmpty(item.major) || "null".equals(item.major)) {
                holder.tvMajor.setVisibility(View.GONE);
            } else {
                holder.tvMajor.setVisibility(View.VISIBLE);
                holder.tvMajor.setText(String.format(mContext.getString(R.string.professor_major),
                        item.major));
            }

            //推荐
            boolean isRecommend = false;

            holder.ssvRecommend.setVisibility(isRecommend ? View.VISIBLE : View.INVISIBLE);
            // direct selects the entry areas: "1" shows only rlZlwz, "2" only rlZixun, "3" both,
            // and any other value neither.
            if (item.direct.equals("1") || item.direct.equals("3")) {
                holder.rlZlwz.setVisibility(View.VISIBLE);
            } else {
                holder.rlZlwz.setVisibility(View.GONE);
            }
            if (item.direct.equals("2") || item.direct.equals("3")) {
                holder.rlZixun.setVisibility(View.VISIBLE);
            } else {
                holder.rlZixun.setVisibility(View.GONE);
            }
            // The whole row and the rlZixun area open the same ProfessorDetailActivity with the
            // appointment URL and name; item is final, so each listener keeps the professor of
            // this position.
            holder.professorLiner.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, ProfessorDetailActivity.class);
                    intent.putExtra("intent.event.url", item.appointurl);
                    intent.putExtra("intent.event.name", item.name);
                    mContext.startActivity(intent);
                }
            });
            holder.rlZixun.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, ProfessorDetailActivity.class);
                    intent.putExtra("intent.event.url", item.appointurl);
                    intent.putExtra("intent.event.name", item.name);
                    mContext.startActivity(intent);
                }
            });
            // rlZlwz opens the web view on the item's URL with the name as title. A bgColor is
            // trimmed and prefixed with "#", so " ff6600" becomes "#ff6600", and no title colour
            // is sent when it is null.
            holder.rlZlwz.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, WebViewActivity.class);
                    intent.putExtra("intent.webview.url", item.url);
                    intent.putExtra("intent.webview.type", 0);
                    intent.putExtra("intent.webview.title", item.name);
                    if (item.bgColor != null) {
                        intent.putExtra("intent.webview.titleBg", "#" + item.bgColor.trim());
                    }
                    mContext.startActivity(intent);
                }
            });

            return convertView;
        }

        /**
         * Opens the same web view as rlZlwz but titles it with info.title instead of the name.
         */
        void openExpertDetail(View sender, ProfessorInfo info) {
            Intent intent = new Intent(mContext, WebViewActivity.class);
            intent.putExtra("intent.webview.url", info.url);
            intent.putExtra("intent.webview.type", 0);
            intent.putExtra("intent.webview.title", info.title);
            if (info.bgColor != null) {
                intent.putExtra("intent.webview.titleBg", "#" + info.bgColor.trim());
            }
            mContext.startActivity(intent);
        }

        /**
         * Holds the row's views, filled by ButterKnife from the row passed in; it is stored as the
         * row's tag so recycled rows skip the lookups.
         */
        class ViewHolder {
            @Bind(R.id.img_head)
            CircleImageView imgHead;
            @Bind(R.id.tv_experience)
            TextView tvExperienceValue;
            @Bind(R.id.ll_name)
            LinearLayout llName;
            @Bind(R.id.tv_name)
            TextView tvName;
            @Bind(R.id.tv_major)
            TextView tvMajor;
            @Bind(R.id.tv_intro)
            TextView tvIntro;
            @Bind(R.id.iv_star)
            ImageView star;
            @Bind(R.id.ssv_recommend)
            SuperscriptView ssvRecommend;
            @Bind(R.id.professorLiner)
            LinearLayout professorLiner;
            @Bind(R.id.rl_zixun)
            RelativeLayout rlZixun;
            @Bind(R.id.rl_zlwz)
            RelativeLayout rlZlwz;

            public ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }
}
