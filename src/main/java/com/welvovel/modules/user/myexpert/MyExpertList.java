/*
 * Loads a list of experts from the server one page at a time and shows each expert as a clickable
 * row in a pull-to-refresh list. asyncData asks Api for the current page and names callback to
 * receive the reply. A successful reply is parsed into ProfessorInfo objects and appended to the
 * shared mListItems, which InformationAdapter reads by position. isNoMore records whether the last
 * reply held no experts, and tapping a row opens ProfessorDetailActivity for that expert.
 */
package com.welvovel.modules.user.myexpert;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.welvovel.R;
import com.welvovel.common.BaseListViewList;
import com.welvovel.httpClient.Api;
import com.welvovel.modules.professor.ProfessorDetailActivity;
import com.welvovel.objects.Information;
import com.welvovel.objects.ProfessorInfo;
import com.welvovel.widget.CircleImageView;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.koushikdutta.urlimageviewhelper.UrlImageViewHelper;
import com.zalritor.utils.JSONUtils;
import com.zalritor.utils.ToastUtil;

import java.util.List;

public class MyExpertList extends BaseListViewList {

    /**
     * Handles the reply to the list request. State 1 means success and passes the JSON body to
     * resolve. Any other state only shows the server message as a toast, and shows nothing when
     * that message is null or empty.
     */
    private CallBackList callback = new CallBackList() {
        @Override
        public void handleResponse(int state, String msg, String result, int action) {

            if (state == 1) {
                resolve(result);
            } else {
                if (!TextUtils.isEmpty(msg)) {
                    ToastUtil.ToastBottomMsg(mContext, msg);
                }
            }
        }

        private void resolve(String result) {
            List<ProfessorInfo> experts = JSONUtils.fromJson(result, new TypeToken<List<ProfessorInfo>>() {
            });

            // Results are appended rather than replacing earlier pages, so each page adds to the
            // rows already loaded. A null parse result and an empty list both set isNoMore, so
            // both count as reaching the end.
            if (experts != null && !experts.isEmpty()) {
                mListItems.addAll(experts);
                isNoMore = false;
            } else {
                isNoMore = true;
            }
        }
    };

    @Override
    public void asyncData() {
        // Requests the page number held in page; the reply arrives later through callback, not as
        // a return value.
        new Api(callback, mContext).getMyExpertList(page);
    }

    @Override
    public void initAdapter() {
        adapter = new InformationAdapter();
    }

    /**
     * initListViewStart is called only after the base constructor has run with context and lv.
     */
    public MyExpertList(Context context, PullToRefreshListView lv) {
        super(context, lv);
        initListViewStart();
    }

    public interface CategoryListLoadedListener {
        public void onCategoryListLoaded(List<ProfessorInfo> experts);
    }

    class InformationAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mListItems.size();
        }

        @Override
        public Object getItem(int position) {
            if (position == 0) return new Object();

            return mListItems.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row is inflated on every call and convertView is never used, so no state
            // carries over from a recycled row.
            View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_myexpert, null);
            ViewHolder holder = new ViewHolder(itemView);
            if (holder != null) {
                // Each item is cast to ProfessorInfo, which matches the type resolve adds to
                // mListItems.
                final ProfessorInfo item = (ProfessorInfo) mListItems.get(position);
                // Loads the avatar from the URL in item.face, with img_default as the fallback
                // drawable.
                UrlImageViewHelper.setUrlDrawable(holder.imgLogo, item.face, R.mipmap.img_default);
                holder.tv_mysub_title.setText(item.title);
                holder.tv_mysub_intro.setText(item.major);
                // The experience text is a fixed Chinese label followed by experienceValue.
                holder.tv_experience.setText("经验值：" + item.experienceValue);
                // The star rating is converted to text and matched against 0 to 5, and each value
                // picks its own gradeN image; for example, star 3 shows grade3. Any other value
                // leaves the image as the layout set it.
                switch (String.valueOf(item.star)) {
                    case "0":
                        holder.my_expert_grade.setImageResource(R.mipmap.grade0);
                        break;
                    case "1":
                        holder.my_expert_grade.setImageResource(R.mipmap.grade1);
                        break;
                    case "2":
                        holder.my_expert_grade.setImageResource(R.mipmap.grade2);
                        break;
                    case "3":
                        holder.my_expert_grade.setImageResource(R.mipmap.grade3);
                        break;
                    case "4":
                        holder.my_expert_grade.setImageResource(R.mipmap.grade4);
                        break;
                    case "5":
                        holder.my_expert_grade.setImageResource(R.mipmap.grade5);
                        break;
                }

                // item is final so the listener can capture it. A click starts
                // ProfessorDetailActivity with the expert's name under the intent.event.name key
                // and url under the intent.event.url key.
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, ProfessorDetailActivity.class);

                        intent.putExtra("intent.event.name", item.name);
                        intent.putExtra("intent.event.url", item.url);

                        mContext.startActivity(intent);
                    }
                });
            }


            return itemView;
        }


        private View getView_bak(int position, View convertView, ViewGroup parent) {
            if (convertView == null || convertView.getTag() == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_myexpert, null);
                ViewHolder holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            }
            ViewHolder holder = (ViewHolder) convertView.getTag();
            if (holder != null) {
                final Information item = (Information) mListItems.get(position);
            }
            return convertView;
        }


        /**
         * Holds the five row views; the constructor fills them from the given row through
         * ButterKnife.bind.
         */
        class ViewHolder {
            @Bind(R.id.img_head)
            CircleImageView imgLogo;
            @Bind(R.id.tv_mysub_title)
            TextView tv_mysub_title;
            @Bind(R.id.tv_mysub_intro)
            TextView tv_mysub_intro;
            @Bind(R.id.my_expert_grade)
            ImageView my_expert_grade;
            @Bind(R.id.tv_experience)
            TextView tv_experience;

            public ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }

        class AuthorViewHolder {

            public AuthorViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }
}
