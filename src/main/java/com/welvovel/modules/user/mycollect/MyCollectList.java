/*
 * Loads the user's saved articles page by page into a pull-to-refresh list and lets each row be
 * opened or deleted. Paging and list handling come from BaseListViewList: asyncData issues the
 * request for the current category and page, the callback appends parsed items to mListItems, and
 * InformationAdapter draws from that same list. The constructor and changeInformation both store
 * the query fields before calling initListViewStart, so the request sees the new category. A
 * successful delete calls initListViewStart again.
 */
package com.welvovel.modules.user.mycollect;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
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
import com.welvovel.httpClient.CallBack;
import com.welvovel.modules.webview.WebViewActivity;
import com.welvovel.objects.Information;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.koushikdutta.urlimageviewhelper.UrlImageViewHelper;
import com.zalritor.utils.JSONUtils;
import com.zalritor.utils.ToastUtil;

import java.util.List;

public class MyCollectList extends BaseListViewList {
    /**
     * Query state for the next request; only categoryId reaches the API call, while categoryName
     * goes to the opened page as a title.
     */
    private String categoryId;
    private String categoryName;
    private int categoryIndex;
    private String keywords,author_region,author_type;
    private CategoryListLoadedListener categoryListLoadedListener;

    /**
     * Keywords, region and type start empty; the listener is stored before initListViewStart so
     * the first load can report to it.
     */
    public MyCollectList(Context context, PullToRefreshListView lv,int categoryIndex,String categoryId, String categoryName, CategoryListLoadedListener listener) {
        super(context, lv);
        categoryListLoadedListener = listener;
        this.categoryId = categoryId;
        this.categoryName = categoryName;
        this.categoryIndex = categoryIndex;
        this.keywords = "";
        this.author_region = "";
        this.author_type = "";
        initListViewStart();
    }

    /**
     * Replaces every query field and the listener, then restarts loading with the new values;
     * MyCollectFragment calls this on each category change after the first.
     */
    public void changeInformation(int categoryIndex, String categoryId, String categoryName, String keywords, String author_region, String author_type, CategoryListLoadedListener categoryListLoadedListener) {
        this.categoryListLoadedListener = categoryListLoadedListener;
        this.categoryId = categoryId;
        this.categoryName = categoryName;
        this.categoryIndex = categoryIndex;
        this.keywords = keywords;
        this.author_region = author_region;
        this.author_type = author_type;
        initListViewStart();
    }

    @Override
    public void asyncData() {
        // Sends the current categoryId and the inherited page number; results arrive in callback
        // below.
        new Api(callback, mContext).getmyArticleList(categoryId,page);
    }

    private CallBackList callback =new CallBackList() {

        @Override
        public void handleResponse(int status, String msg, String response, int actionType) {
            // Status 1 means the body holds the article list; any other status only shows msg as a
            // bottom toast, skipped when msg is empty.
            if (status == 1) {
                resolve(response);
            } else {
                if (!TextUtils.isEmpty(msg)) {
                    ToastUtil.ToastBottomMsg(mContext, msg);
                }
            }
        }

        private void resolve(String response) {
            // A null result from an unparseable body and an empty one are both treated as the end
            // of the data. Example: a page with ten articles is reported to the listener,
            // appended, and leaves isNoMore false; a following page with none sets isNoMore true
            // and adds nothing.
            List<Information> result = JSONUtils.fromJson(response, new TypeToken<List<Information>>() {
            });
            if (result != null) {
                if (result.size() > 0) {
                    if (categoryListLoadedListener != null) {
                        categoryListLoadedListener.onCategoryListLoaded(result);
                    }
                }
            }

            if (result == null || result.isEmpty()) {
                isNoMore = true;
            } else {
                mListItems.addAll(result);
                isNoMore = false;
            }
        }

    };

    @Override
    public void initAdapter() {
        // The adapter reads mListItems directly, so it sees items appended by resolve.
        adapter = new InformationAdapter();
    }

    class InformationAdapter extends BaseAdapter {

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
            // every row is inflated anew, the recycled view is not reused
            final View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_mycollect, null);
            ViewHolder holder = new ViewHolder(itemView);
            if (holder != null) {
                // Entries of mListItems are cast to Information; resolve is what adds them.
                final Information item = (Information) mListItems.get(position);
                // The cover loads from item.coverUrl, with img_default as the placeholder image.
                UrlImageViewHelper.setUrlDrawable(holder.imgLogo, item.coverUrl, R.mipmap.img_default);
                holder.tv_title.setText(item.title);
                holder.tv_time.setText(item.publishDate);

                // On success the message is shown and the list is loaded again from its first page;
                // on failure only the message is shown.
                final CallBack removeCallback =new CallBack() {
                    @Override
                    public void onSuccess(int status, String msg, String data) {
                        super.onSuccess(status, msg, data);
                        if (status == 1) {
                            ToastUtil.ToastBottomMsg(mContext, msg);
                            initListViewStart();
                        } else {
                            ToastUtil.ToastBottomMsg(mContext, msg);
                        }
                    }
                };
                // Tapping tag_1 asks for confirmation with the article title in the message; only
                // the positive button sends deleteMyArticle for item.articleId, and the negative
                // button just closes the dialog.
                holder.tag_1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new AlertDialog.Builder(mContext).setTitle("提示").setMessage("确定删除 " + item.title + " 吗?").
                                setPositiveButton("是",new DialogInterface.OnClickListener(){
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                new Api(removeCallback, mContext).deleteMyArticle(item.articleId);
                            }
                        }).setNegativeButton("否",null).show();
                    }
                });

                // Opening a row starts WebViewActivity with the article's url, its id, type 1 and
                // its title.
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, WebViewActivity.class);
                        intent.putExtra("intent.webview.title", categoryName);
                        intent.putExtra("intent.webview.url", item.url);
                        intent.putExtra("intent.articleId", item.articleId);
                        intent.putExtra("intent.webview.type", 1);
                        intent.putExtra("intent.webview.title", item.title);
                        // bgColor is trimmed and prefixed with "#", so " 3366ff " becomes
                        // "#3366ff"; without bgColor no title background extra is sent.
                        if (item.bgColor != null) {
                            intent.putExtra("intent.webview.titleBg", "#" + item.bgColor.trim());
                        }
                        mContext.startActivity(intent);
                    }
                });
            }
            return itemView;
        }
        private View getView_bak(int position, View convertView, ViewGroup parent) {
            if (convertView == null || convertView.getTag() == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_information, null);
                ViewHolder holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            }
            ViewHolder holder = (ViewHolder) convertView.getTag();
            if (holder != null) {
                final Information item = (Information) mListItems.get(position);
                UrlImageViewHelper.setUrlDrawable(holder.imgLogo, item.coverUrl, R.mipmap.img_default);
            }
            return convertView;
        }

        /**
         * Binds its four views in the constructor, so each holder created does the id lookups
         * again.
         */
        class ViewHolder {
            public ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }

            @Bind(R.id.tv_time)
            TextView tv_time;

            @Bind(R.id.tv_title)
            TextView tv_title;

            @Bind(R.id.img_head)
            ImageView imgLogo;

            @Bind(R.id.tag_1)
            TextView tag_1;
        }

        class AuthorViewHolder {
            public AuthorViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }

    /**
     * Called by resolve with each page that holds at least one article, before those items are
     * appended.
     */
    public interface CategoryListLoadedListener {
        void onCategoryListLoaded(List<Information> items);
    }
}
