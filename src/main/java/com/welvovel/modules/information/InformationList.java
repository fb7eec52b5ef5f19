/*
 * Loads pages of articles for one information category and shows them in a pull-to-refresh list.
 * The base list class calls asyncData to request a page with the current category, keyword and
 * author filters. The response comes back through callback, which appends articles to the
 * inherited mListItems, sets isNoMore and passes any category list to the registered listener.
 * InformationAdapter draws each item with one of two row layouts chosen by categoryIndex and opens
 * WebViewActivity on taps. changeInformation replaces every filter at once and then restarts
 * through initListViewStart.
 */
package com.welvovel.modules.information;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.welvovel.R;
import com.welvovel.common.BaseListViewList;
import com.welvovel.httpClient.Api;
import com.welvovel.modules.webview.WebViewActivity;
import com.welvovel.objects.Information;
import com.welvovel.objects.InformationCategory;
import com.welvovel.objects.InformationObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.koushikdutta.urlimageviewhelper.UrlImageViewHelper;
import com.zalritor.utils.JSONUtils;
import com.zalritor.utils.ToastUtil;

import java.util.List;

public class InformationList extends BaseListViewList {
    private String categoryId;
    /**
     * Only 0 and 1 are checked, and they select the author row layout in getView; every other
     * index uses the plain article layout.
     */
    private int categoryIndex;
    private String categoryName;
    /**
     * Filter values sent with every request; the constructor starts them as an empty keyword and
     * "0" for the three author filters.
     */
    private String keywords;
    private String author_province;
    private String author_city;
    private String author_type;

    /**
     * Called from resolve only when a response carries a non-empty category list; it may be null,
     * and then categories are ignored.
     */
    private CategoryListLoadedListener categoryListLoadedListener;

    /**
     * Receives each page response from Api. Status 1 means success and the body is parsed; any
     * other status shows msg as a bottom toast unless msg is null or empty, and leaves mListItems
     * and isNoMore unchanged.
     */
    private CallBackList callback = new CallBackList() {

        @Override
        public void handleResponse(int status, String msg, String response, int actionType) {
            if (status == 1) {
                resolve(response);

            } else {
                if (!TextUtils.isEmpty(msg)) {
                    ToastUtil.ToastBottomMsg(mContext, msg);
                }
            }
        }

        // Parses the body as an InformationObject. Categories go to the listener first, then
        // articles are appended to mListItems, so earlier pages stay in the list. A null parse
        // result or an empty article list sets isNoMore; for example, a page with 0 articles marks
        // the end.
        private void resolve(String response) {

            InformationObject result = JSONUtils.fromJson(response, InformationObject.class);
            if (result != null && result.categoryList != null && result.categoryList.size() > 0 && categoryListLoadedListener != null) {
                categoryListLoadedListener.onCategoryListLoaded(result.categoryList);
            }
            if (result != null && !result.articleList.isEmpty()) {
                mListItems.addAll(result.articleList);
                isNoMore = false;
            } else {
                isNoMore = true;
            }
        }

    };

    /**
     * Filters are assigned before initListViewStart, so anything it sets off already sees the
     * category and the default "0" author values.
     */
    public InformationList(Context context, PullToRefreshListView lv, int categoryIndex, String categoryId,
                           String categoryName, CategoryListLoadedListener categoryListLoadedListener) {
        super(context, lv);
        this.categoryListLoadedListener = categoryListLoadedListener;
        this.categoryId = categoryId;
        this.categoryName = categoryName;
        this.categoryIndex = categoryIndex;
        this.keywords = "";
        this.author_province = "0";
        this.author_city = "0";
        this.author_type = "0";
        initListViewStart();
    }

    /**
     * Replaces every filter and the listener, then calls initListViewStart again. Passing ""
     * keywords and "0" author values gives the same unfiltered state the constructor sets.
     */
    public void changeInformation(int categoryIndex, String categoryId, String categoryName, String keywords, String author_province,
                                  String author_city, String author_type, CategoryListLoadedListener categoryListLoadedListener) {
        this.categoryListLoadedListener = categoryListLoadedListener;
        this.categoryId = categoryId;
        this.categoryName = categoryName;
        this.categoryIndex = categoryIndex;
        this.keywords = keywords;
        this.author_province = author_province;
        this.author_city = author_city;
        this.author_type = author_type;
        this.initListViewStart();
    }

    /**
     * A fresh Api bound to callback is made for each request. page comes from the base class, so
     * the same filters with successive page values fetch successive pages.
     */
    @Override
    public void asyncData() {
        Api api = new Api(callback, mContext);
        api.getInformationList(categoryId, keywords, author_province, author_city, author_type, page);

    }

    @Override
    public void initAdapter() {
        adapter = new InformationAdapter();
    }

    /**
     * Adapter over the inherited mListItems; each entry is cast to Information when its row is
     * drawn.
     */
    class InformationAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mListItems.size();
        }

        @Override
        public Object getItem(int position) {
            // Position 0 returns a new placeholder Object rather than the item. getView does not
            // use getItem; it reads mListItems directly.
            return position == 0 ? new Object() : mListItems.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = null;
            if (categoryIndex == 0 || categoryIndex == 1) {
                view = LayoutInflater.from(mContext).inflate(R.layout.item_information_author, null);
                AuthorViewHolder holder = new AuthorViewHolder(view);
                if (null != holder) {

                    final Information item = (Information) mListItems.get(position);
                    // Loads the author's face image from its URL into the logo, with img_default
                    // as the fallback drawable.
                    UrlImageViewHelper.setUrlDrawable(holder.imgAuthorLogo, item.face, R.mipmap.img_default);
                    holder.tvTitle.setText(item.title);
                    holder.tvAuthor.setText(item.name);
                    holder.tvTime.setText(item.publishDate);
                    // Tapping the logo opens the author's expert page with type 0, titled with the
                    // author's name.
                    holder.imgAuthorLogo.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(mContext, WebViewActivity.class);
                            intent.putExtra("intent.webview.url", item.experturl);
                            intent.putExtra("intent.webview.type", 0);
                            intent.putExtra("intent.webview.title", item.name);
                            if (item.bgColor != null) {
                                // bgColor is trimmed and prefixed with "#", so " 3a7bd5" becomes
                                // "#3a7bd5"; when bgColor is null the extra is left out.
                                intent.putExtra("intent.webview.titleBg", "#" + item.bgColor.trim());
                            }
                            mContext.startActivity(intent);
                        }
                    });
                    // Tapping the allLinear row container opens the article itself with type 1 and
                    // its articleId.
                    holder.linearLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(mContext, WebViewActivity.class);
                            intent.putExtra("intent.webview.title", categoryName);
                            intent.putExtra("intent.webview.url", item.url);
                            intent.putExtra("intent.articleId", item.articleId);
                            intent.putExtra("intent.webview.type", 1);
                            // Intent extras are keyed, so this second title put replaces
                            // categoryName, and the page is titled with the article's title.
                            intent.putExtra("intent.webview.title", item.title);
                            if (item.bgColor != null) {
                                intent.putExtra("intent.webview.titleBg", "#" + item.bgColor.trim());
                            }
                            mContext.startActivity(intent);
                        }
                    });
                }
            } else {
                // In the plain layout the whole row takes the click, not a single child view.
                view = LayoutInflater.from(mContext).inflate(R.layout.item_information, null);
                ViewHolder holder = new ViewHolder(view);
                if (null != holder) {
                    final Information item = (Information) mListItems.get(position);
                    UrlImageViewHelper.setUrlDrawable(holder.imgLogo, item.coverUrl, R.mipmap.img_default);
                    holder.tvTitle.setText(item.title);
                    holder.tvContent.setText(item.summary);
                    holder.tvTime.setText(item.publishDate);

                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(mContext, WebViewActivity.class);
                            intent.putExtra("intent.webview.title", categoryName);
                            intent.putExtra("intent.webview.url", item.url);
                            intent.putExtra("intent.articleId", item.articleId);
                            intent.putExtra("intent.webview.type", 1);
                            intent.putExtra("intent.webview.title", item.title);
                            if (item.bgColor != null) {
                                intent.putExtra("intent.webview.titleBg", "#" + item.bgColor.trim());
                            }
                            mContext.startActivity(intent);
                        }
                    });
                }
            }

            return view;
        }

        /**
         * Draws the plain row only, but recycles convertView. A holder is created and stored as
         * the view's tag only when convertView is null or untagged, and it is reused on later
         * calls.
         */
        private View getView_bak(int position, View convertView, ViewGroup parent) {
            if (convertView == null || convertView.getTag() == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_information, null);
                ViewHolder holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            }
            final ViewHolder holder = (ViewHolder) convertView.getTag();
            if (null != holder) {
                final Information item = (Information) mListItems.get(position);
                UrlImageViewHelper.setUrlDrawable(holder.imgLogo, item.coverUrl, R.mipmap.img_default);
                holder.tvTitle.setText(item.title);
                holder.tvContent.setText(item.summary);
                holder.tvTime.setText(item.publishDate);

                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, WebViewActivity.class);
                        intent.putExtra("intent.webview.title", categoryName);
                        intent.putExtra("intent.webview.url", item.url);
                        intent.putExtra("intent.articleId", item.articleId);
                        intent.putExtra("intent.webview.type", 1);
                        intent.putExtra("intent.webview.title", item.title);
                        if (item.bgColor != null) {
                            intent.putExtra("intent.webview.titleBg", "#" + item.bgColor.trim());
                        }
                        mContext.startActivity(intent);
                    }
                });
            }
            return convertView;
        }

        class ViewHolder {
            @Bind(R.id.tv_information_title)
            TextView tvTitle;

            @Bind(R.id.tv_information_content)
            TextView tvContent;

            @Bind(R.id.tv_information_time)
            TextView tvTime;

            @Bind(R.id.img_information_logo)
            ImageView imgLogo;

            public ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }

        /**
         * Holds the author row's views, filled the same way; linearLayout is the container that
         * receives the article click.
         */
        class AuthorViewHolder {
            @Bind(R.id.img_information_author_logo)
            ImageView imgAuthorLogo;

            @Bind(R.id.tv_information_author)
            TextView tvAuthor;

            @Bind(R.id.tv_information_title)
            TextView tvTitle;

            @Bind(R.id.tv_information_time)
            TextView tvTime;

            @Bind(R.id.allLinear)
            LinearLayout linearLayout;

            public AuthorViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }

    }


    /**
     * Receives the category list from a page response, and is only called with a non-empty list.
     */
    public interface CategoryListLoadedListener {
        void onCategoryListLoaded(List<InformationCategory> categoryList);
    }
}
