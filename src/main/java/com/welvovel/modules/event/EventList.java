/*
 * Drives a pull-to-refresh list in one of two modes chosen by uId: empty gives the home feed,
 * non-empty gives one user's events. asyncData sends the matching request, and the shared callback
 * parses the reply. User events are appended page by page, while a home reply goes to resolve,
 * which refills the rows from its experts and builds a fresh header through initHeaderView. That
 * header holds articles, two videos, events and shortcut links, and the callback then swaps it
 * into the list view. EventAdapter renders mListItems as an event row or an expert row by each
 * item's type, and header items and rows start detail or list screens on click.
 */
package com.welvovel.modules.event;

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
import com.welvovel.modules.information.InformationActivity;
import com.welvovel.modules.professor.ProfessorActivity;
import com.welvovel.modules.professor.ProfessorDetailActivity;
import com.welvovel.modules.video.VideoListActivity;
import com.welvovel.modules.webview.WebViewActivity;
import com.welvovel.objects.Event;
import com.welvovel.objects.Expert;
import com.welvovel.objects.HomePage;
import com.welvovel.objects.Information;
import com.welvovel.widget.AdBannerLayout;
import com.welvovel.widget.CircleImageView;
import com.welvovel.widget.TextViewPlus;
import com.flyco.labelview.LabelView;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.koushikdutta.urlimageviewhelper.UrlImageViewHelper;
import com.zalritor.utils.JSONUtils;
import com.zalritor.utils.ToastUtil;

import java.util.List;

public class EventList extends BaseListViewList {
    /**
     * The header currently attached to the list view. The callback detaches it by this reference
     * before resolve assigns a new one, so the reference must still point at the attached header
     * when a home reply arrives.
     */
    private View headerView;

    /**
     * Empty selects the home feed, and the three-argument constructor can set a user id instead.
     * asyncData, getmoreListViewStart and the callback all branch on this value.
     */
    private String uId = "";

    private boolean isInitHeader = false;
    /**
     * Banner inside the latest header. It is null until the first home reply has been resolved,
     * and the callback calls init on it only after resolve has set it.
     */
    private AdBannerLayout ad_banner;
    /**
     * Shared reply handler for both requests in asyncData. A code of 1 is treated as success; any
     * other code shows msg as a toast, and only when msg is non-empty.
     */
    private CallBackList callback = new CallBackList() {

        @Override
        public void handleResponse(int code, String msg, String response, int action) {
            // With a user id the reply is a JSON array of events that is appended, never cleared
            // here, so pages pile up in load order. A page of 3 events leaves isNoMore false, and
            // a page of 0 sets it true.
            if (code == 1 && !TextUtils.isEmpty(uId)) {
                List<Event> events = JSONUtils.fromJson(response, new TypeToken<List<Event>>() {});
                mListItems.addAll(events);
                isNoMore = events.isEmpty();
            } else if (code == 1) {
                // Detaches the header currently shown. resolve inflates a new one, so without this
                // step the old header would stay in the list next to the new one.
                ptrListView.getRefreshableView().removeHeaderView(headerView);
                resolve(response);
                // Attaches the header resolve just built in headerView.
                ptrListView.getRefreshableView().addHeaderView(headerView);
                // Only action codes 1, 2 and 3 restart the banner with "0" and then detach and
                // reattach the header once more. Any other action code leaves the header as it was
                // added just above.
                if (action == 2 || action == 1 || action == 3) {
                    ad_banner.init("0");
                    if (ptrListView != null && TextUtils.isEmpty(uId)) {
                        ptrListView.getRefreshableView().removeHeaderView(headerView);
                        ptrListView.getRefreshableView().addHeaderView(headerView);
                    }
                }
            } else {
                if (!TextUtils.isEmpty(msg)) {
                    ToastUtil.ToastBottomMsg(mContext, msg);
                }
            }
        }

        // The header is built from every reply. The rows change only when expertList is non-null
        // and non-empty; otherwise the previous rows and isNoMore stay as they were.
        private void resolve(String response) {
            // initHeaderView reads articleList, videoList and eventList with no null checks, so a
            // home reply must carry all three lists.
            HomePage homePage = JSONUtils.fromJson(response, HomePage.class);
            if (homePage.expertList != null && !homePage.expertList.isEmpty()) {
                mListItems.clear();
                mListItems.addAll(homePage.expertList);
                isNoMore = false;
            }
            initHeaderView(homePage);
        }
    };


    @Override
    public void asyncData() {
        if (!TextUtils.isEmpty(uId)) {
            new Api(callback, mContext).getUserEventList(mPerpage, page, uId);
        } else {
            new Api(callback, mContext).getHomePageList();
        }
    }

    @Override
    public void getmoreListViewStart() {
        if (TextUtils.isEmpty(uId)) {
            page--;
        }
        super.getmoreListViewStart();
    }

    public EventList(Context context, PullToRefreshListView lv) {
        super(context, lv);
        initListViewStart();
    }

    /**
     * uId is set before initListViewStart, so anything that step reaches already sees the user id
     * rather than the empty default. A null or empty userId behaves like the two-argument
     * constructor, because TextUtils.isEmpty treats both as empty.
     */
    public EventList(Context context, PullToRefreshListView lv, String userId) {
        super(context, lv);
        uId = userId;
        initListViewStart();
    }

    @Override
    public void initAdapter() {
        adapter = new EventAdapter();
    }

    /**
     * Inflates a new head_event layout with no parent on every call, because
     * ListView.addHeaderView attaches it later. It also replaces ad_banner with the banner inside
     * the new header, so the banner from an older header is no longer referenced.
     */
    private void initHeaderView(HomePage homePage) {
        headerView = LayoutInflater.from(mContext).inflate(R.layout.head_event, null);
        ad_banner = (AdBannerLayout) headerView.findViewById(R.id.ad_banner);

        TextViewPlus allEvent = (TextViewPlus) headerView.findViewById(R.id.findActivity);

        TextView tv_article_time_4 = (TextView) headerView.findViewById(R.id.tv_article_time_4);
        TextView tv_article_title_4 = (TextView) headerView.findViewById(R.id.tv_article_title_4);
        TextView tv_article_time_3 = (TextView) headerView.findViewById(R.id.tv_article_time_3);
        TextView tv_article_title_3 = (TextView) headerView.findViewById(R.id.tv_article_title_3);
        TextView tv_article_time_2 = (TextView) headerView.findViewById(R.id.tv_article_time_2);
        TextView tv_article_title_2 = (TextView) headerView.findViewById(R.id.tv_article_title_2);
        TextView tv_article_time_1 = (TextView) headerView.findViewById(R.id.tv_article_time_1);
        TextView tv_article_title_1 = (TextView) headerView.findViewById(R.id.tv_article_title_1);
        // Index i of each of these arrays belongs to article i+1 in the layout, so the arrays line
        // up slot by slot with articleList.
        TextView[] tv_titles = new TextView[] {tv_article_title_1, tv_article_title_2, tv_article_title_3, tv_article_title_4};
        TextView[] tv_times = new TextView[] {tv_article_time_1, tv_article_time_2, tv_article_time_3,
                tv_article_time_4};
        TextView[] tv_tags = new TextView[] {(TextView) headerView.findViewById(R.id.tv_tag_1),
                (TextView) headerView.findViewById(R.id.tv_tag_2),
                (TextView) headerView.findViewById(R.id.tv_tag_3),
                (TextView) headerView.findViewById(R.id.tv_tag_4)};
        LinearLayout[] linearLayouts = new LinearLayout[] {(LinearLayout) headerView.findViewById(R.id.article_1),
                (LinearLayout) headerView.findViewById(R.id.article_2),
                (LinearLayout) headerView.findViewById(R.id.article_3),
                (LinearLayout) headerView.findViewById(R.id.article_4)};
        int i = 0;

        // Up to four articles fit. A fifth would index past the four-slot arrays and throw, and
        // with fewer than four the remaining slots keep their layout text and get no click
        // listener.
        for (final Information info : homePage.articleList) {

            tv_titles[i].setText(info.title);
            tv_times[i].setText(info.publishDate);
            tv_tags[i].setText(info.cat_name);
            // Intent extras are keyed, so the later title extra replaces the cat_name one and
            // WebViewActivity receives info.title. When bgColor is set it is trimmed and prefixed,
            // e.g. " 1e88e5 " becomes "#1e88e5"; when bgColor is null, an article sends no titleBg
            // extra.
            linearLayouts[i].setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent it = new Intent(mContext, WebViewActivity.class);
                    it.putExtra("intent.webview.title", info.cat_name);
                    it.putExtra("intent.webview.url", info.url);
                    it.putExtra("intent.articleId", info.articleId);
                    it.putExtra("intent.webview.type", 1);
                    it.putExtra("intent.webview.title", info.title);
                    if (info.bgColor != null) {
                        it.putExtra("intent.webview.titleBg", "#" + info.bgColor.trim());
                    }
                    mContext.startActivity(it);
                }

            });
            ++i;
        }

        ImageView img_video_2 = (ImageView) headerView.findViewById(R.id.img_video_2);
        TextView tv_video_2 = (TextView) headerView.findViewById(R.id.tv_video_2);
        TextView tv_video_time_2 = (TextView) headerView.findViewById(R.id.tv_video_time_2);
        TextView tv_video_cat_2 = (TextView) headerView.findViewById(R.id.tv_video_cat_2);
        ImageView img_video_1 = (ImageView) headerView.findViewById(R.id.img_video_1);
        TextView tv_video_1 = (TextView) headerView.findViewById(R.id.tv_video_1);
        TextView tv_video_time_1 = (TextView) headerView.findViewById(R.id.tv_video_time_1);
        TextView tv_video_cat_1 = (TextView) headerView.findViewById(R.id.tv_video_cat_1);

        // The two video slots need at least two entries in videoList, since get throws
        // IndexOutOfBoundsException with fewer. Entries after the second are not shown.
        final Information video1 = homePage.videoList.get(0);
        final Information video2 = homePage.videoList.get(1);

        // img_default is shown in place of each cover until UrlImageViewHelper sets the image
        // loaded from coverUrl.
        UrlImageViewHelper.setUrlDrawable(img_video_1, video1.coverUrl, R.mipmap.img_default);
        UrlImageViewHelper.setUrlDrawable(img_video_2, video2.coverUrl, R.mipmap.img_default);
        tv_video_1.setText(video1.title);
        tv_video_2.setText(video2.title);
        tv_video_cat_1.setText(video1.cat_name);
        tv_video_cat_2.setText(video2.cat_name);
        tv_video_time_1.setText(video1.publishDate);
        tv_video_time_2.setText(video2.publishDate);

        // The image and the title of each video open the same WebViewActivity page with the same
        // extras. A null bgColor falls back to the fixed color "#da444f", unlike the article
        // slots, which then send no color.
        img_video_1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent it = new Intent(mContext, WebViewActivity.class);
                it.putExtra("intent.webview.title", video1.title);
                it.putExtra("intent.webview.url", video1.url);
                it.putExtra("intent.articleId", video1.articleId);
                it.putExtra("intent.webview.type", 1);
                it.putExtra("intent.webview.title", video1.title);
                if (video1.bgColor != null) {
                    it.putExtra("intent.webview.titleBg", "#" + video1.bgColor.trim());
                } else {
                    it.putExtra("intent.webview.titleBg", "#da444f");
                }

                mContext.startActivity(it);
            }
        });
        tv_video_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent it = new Intent(mContext, WebViewActivity.class);
                it.putExtra("intent.webview.title", video1.title);
                it.putExtra("intent.webview.url", video1.url);
                it.putExtra("intent.articleId", video1.articleId);
                it.putExtra("intent.webview.type", 1);
                it.putExtra("intent.webview.title", video1.title);
                if (video1.bgColor != null) {
                    it.putExtra("intent.webview.titleBg", "#" + video1.bgColor.trim());
                } else {
                    it.putExtra("intent.webview.titleBg", "#da444f");
                }
                mContext.startActivity(it);
            }
        });

        img_video_2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent it = new Intent(mContext, WebViewActivity.class);
                it.putExtra("intent.webview.title", video2.title);
                it.putExtra("intent.webview.url", video2.url);
                it.putExtra("intent.articleId", video2.articleId);
                it.putExtra("intent.webview.type", 1);
                it.putExtra("intent.webview.title", video2.title);
                if (video2.bgColor != null) {
                    it.putExtra("intent.webview.titleBg", "#" + video2.bgColor.trim());
                } else {
                    it.putExtra("intent.webview.titleBg", "#da444f");
                }
                mContext.startActivity(it);
            }
        });

        tv_video_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent it = new Intent(mContext, WebViewActivity.class);
                it.putExtra("intent.webview.title", video2.title);
                it.putExtra("intent.webview.url", video2.url);
                it.putExtra("intent.articleId", video2.articleId);
                it.putExtra("intent.webview.type", 1);
                it.putExtra("intent.webview.title", video2.title);
                if (video2.bgColor != null) {
                    it.putExtra("intent.webview.titleBg", "#" + video2.bgColor.trim());
                } else {
                    it.putExtra("intent.webview.titleBg", "#da444f");
                }
                mContext.startActivity(it);
            }
        });

        TextView[] tv_event_names = new TextView[] { (TextView) headerView.findViewById(R.id.tv_event_name_1),
                (TextView) headerView.findViewById(R.id.tv_event_name_2),
                (TextView) headerView.findViewById(R.id.tv_event_name_3) };
        TextView[] tv_desc = new TextView[] { (TextView) headerView.findViewById(R.id.tv_desc_1),
                (TextView) headerView.findViewById(R.id.tv_desc_2),
                (TextView) headerView.findViewById(R.id.tv_desc_3) };
        TextView[] tv_event_Time = new TextView[] { (TextView) headerView.findViewById(R.id.tv_event_Time_1),
                (TextView) headerView.findViewById(R.id.tv_event_Time_2),
                (TextView) headerView.findViewById(R.id.tv_event_Time_3) };
        ImageView[] img_event_avatar = new ImageView[] { (ImageView) headerView.findViewById(R.id.img_event_avatar_1),
                (ImageView) headerView.findViewById(R.id.img_event_avatar_2),
                (ImageView) headerView.findViewById(R.id.img_event_avatar_3) };
        LabelView[] sv_top = {(LabelView) headerView.findViewById(R.id.sv_top_1),
                (LabelView) headerView.findViewById(R.id.sv_top_2),
                (LabelView) headerView.findViewById(R.id.sv_top_3) };

        LinearLayout[] layout_events = {(LinearLayout) headerView.findViewById(R.id.event_1),
                (LinearLayout) headerView.findViewById(R.id.event_2),
                (LinearLayout) headerView.findViewById(R.id.event_3)};

        i = 0;

        // Up to three events fill the slots. A fourth would index past the three-slot arrays and
        // throw, and any unfilled slots keep their layout state with no click listener.
        for (final Event event : homePage.eventList) {

            tv_event_names[i].setText(event.eName);
            tv_event_Time[i].setText(event.eTime);
            tv_desc[i].setText(event.eIntro);
            UrlImageViewHelper.setUrlDrawable(img_event_avatar[i], event.eHead, R.mipmap.img_default);

            // Header events pass the id, the detail URL and the name, whereas the event rows in
            // EventAdapter pass only the id.
            layout_events[i].setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent it = new Intent(mContext, EventDetailActivity.class);
                    it.putExtra("intent.event.id", event.id);
                    it.putExtra("intent.event.detail.url", event.eventUrl);
                    it.putExtra("intent.event.detail.name", event.eName);
                    mContext.startActivity(it);
                }
            });

            // Label priority: sign-up open, then recommended, then hot
            if(event.is_cansignup == 1) {
                sv_top[i].setText("抢");
                sv_top[i].setVisibility(View.VISIBLE);
                sv_top[i].setBgColor(mContext.getResources().getColor(R.color.hot));
            } else if(event.isTop.equals("1")) {
                sv_top[i].setText("荐");
                sv_top[i].setVisibility(View.VISIBLE);
                sv_top[i].setBgColor(mContext.getResources().getColor(R.color.top));
            } else if(event.isHot.equals("1")) {
                sv_top[i].setText("热");
                sv_top[i].setVisibility(View.VISIBLE);
                sv_top[i].setBgColor(mContext.getResources().getColor(R.color.hot));
            } else {
                // INVISIBLE rather than GONE keeps the label's space, so the slot's layout is the
                // same with or without a label.
                sv_top[i].setVisibility(View.INVISIBLE);
            }
            ++i;
        }

        // allEvent and event_more both open the full event list. The other shortcuts pair up the
        // same way: findActivity2 and video_more open the video list, findActivity3 and
        // article_more open InformationActivity, and findActivity4 and expert_more open
        // ProfessorActivity.
        allEvent.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent findAllEvent = new Intent(mContext, EventAllListActivity.class);
                mContext.startActivity(findAllEvent);
            }
        });

        TextViewPlus learn = (TextViewPlus) headerView.findViewById(R.id.findActivity3);
        learn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(mContext, InformationActivity.class);
                mContext.startActivity(intent);
            }
        });

        TextViewPlus video = (TextViewPlus) headerView.findViewById(R.id.findActivity2);
        video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(mContext, VideoListActivity.class);
                mContext.startActivity(intent);
            }
        });

        // Only its click listener is used, so the plain TextView type is enough here, unlike the
        // TextViewPlus casts of the other three shortcuts.
        TextView professor = (TextView) headerView.findViewById(R.id.findActivity4);
        professor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(mContext, ProfessorActivity.class);
                mContext.startActivity(intent);
            }
        });

        headerView.findViewById(R.id.event_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent findAllEvent = new Intent(mContext, EventAllListActivity.class);
                mContext.startActivity(findAllEvent);
            }
        });

        headerView.findViewById(R.id.video_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(mContext, VideoListActivity.class);
                mContext.startActivity(intent);
            }
        });

        headerView.findViewById(R.id.article_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(mContext, InformationActivity.class);
                mContext.startActivity(intent);
            }
        });

        headerView.findViewById(R.id.expert_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(mContext, ProfessorActivity.class);
                mContext.startActivity(intent);
            }
        });
    }

    /**
     * One row per expert in mListItems, as resolve fills it from expertList; with a user id, one
     * row per event of that user.
     */
    class EventAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mListItems.size();
        }

        @Override
        public Object getItem(int position) {
            if (position == 0)
                return new Object();
            return mListItems.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // The row type follows the item: Event items get item_all_event, and everything else
            // is cast to Expert. mListItems must therefore hold only these two types.
            if (mListItems.get(position) instanceof Event) {
                // A recycled view is reused only if it was built for an event row. Otherwise a
                // fresh item_all_event row is inflated and its holder is stored as the tag.
                if (convertView == null || !(convertView.getTag() instanceof EventViewHolder)) {
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.item_all_event, null);
                    convertView.setTag(new EventViewHolder(convertView));
                }
                EventViewHolder holder = (EventViewHolder) convertView.getTag();
                final Event item = (Event) mListItems.get(position);
                UrlImageViewHelper.setUrlDrawable(holder.imgEventHead, item.eHead, R.mipmap.img_default);
                holder.tvEventName.setText(item.eName);
                holder.tv_desc.setText(item.eIntro);
                holder.tvEventTime.setText(item.eTime);
                // A new listener is set on every bind, so a recycled row opens the event it now
                // shows, not the one it showed before.
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, EventDetailActivity.class);
                        intent.putExtra("intent.event.id", item.id);
                        mContext.startActivity(intent);
                    }
                });
                return convertView;
            }
            // Any recycled view that carries a tag is reused for an expert row. A new
            // item_advisory row is inflated only when no view is passed or the passed view has no
            // tag.
            if (convertView == null || convertView.getTag() == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_advisory, null);
                ViewHolder holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            }
            // Clears the row-level listener that an event row sets on convertView. Expert rows
            // take their clicks on expertLine and tv_tag1 instead.
            convertView.setOnClickListener(null);
            final ViewHolder holder = (ViewHolder) convertView.getTag();

            if (holder == null)
                return convertView;

            final Expert item = (Expert) mListItems.get(position);

            UrlImageViewHelper.setUrlDrawable(holder.face, item.face, R.mipmap.img_default);
            holder.name.setText(item.name);
            holder.intro.setText(item.intro);
            holder.major.setText(item.major);
            holder.experienceValue.setText("经验值：" + item.experienceValue);

            // A missing star is switched on as "null". Any value other than "1" to "5", including
            // an empty string, shows grade0.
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
            }
            // direct is compared with equals, so it must be non-null. "2" or "3" shows tv_tag1,
            // and anything else hides it while keeping its space. Both branches set the
            // visibility, so a recycled row never keeps the previous expert's state.
            if (item.direct.equals("2") || item.direct.equals("3")) {
                holder.tv_tag1.setVisibility(View.VISIBLE);
            } else {
                holder.tv_tag1.setVisibility(View.INVISIBLE);
            }

            // The whole line and tv_tag1 both open ProfessorDetailActivity with the expert's
            // appointurl and name. Both listeners are replaced on every bind, so after recycling
            // they still match the current item.
            holder.expertLine.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent it = new Intent(mContext, ProfessorDetailActivity.class);
                    it.putExtra("intent.event.url", item.appointurl);
                    it.putExtra("intent.event.name", item.name);
                    mContext.startActivity(it);
                }
            });

            holder.tv_tag1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent it = new Intent(mContext, ProfessorDetailActivity.class);
                    it.putExtra("intent.event.url", item.appointurl);
                    it.putExtra("intent.event.name", item.name);
                    mContext.startActivity(it);
                }
            });

            return convertView;
        }

        /**
         * Fills at most three tag views in list order and makes each filled view visible. Tags
         * after the third are ignored, and views with no matching tag are left as they were, e.g.
         * a list of two leaves tv_tag3 untouched.
         */
        private void initEventTag(List<String> tagList, TextView tv_tag1, TextView tv_tag2, TextView tv_tag3) {
            for (int i = 0; i < tagList.size(); i++) {
                if (i == 0) {
                    tv_tag1.setVisibility(View.VISIBLE);
                    tv_tag1.setText(tagList.get(i));
                } else if (i == 1) {
                    tv_tag2.setVisibility(View.VISIBLE);
                    tv_tag2.setText(tagList.get(i));
                } else if (i == 2) {
                    tv_tag3.setVisibility(View.VISIBLE);
                    tv_tag3.setText(tagList.get(i));
                }
            }
        }

        class ViewHolder {

            @Bind(R.id.img_expert_face)
            CircleImageView face;

            @Bind(R.id.tv_expert_name)
            TextView name;

            @Bind(R.id.tv_expert_intro)
            TextView intro;

            @Bind(R.id.tv_experienceValue)
            TextView experienceValue;

            @Bind(R.id.iv_star)
            ImageView star;

            @Bind(R.id.tv_expert_major)
            TextView major;

            @Bind(R.id.tv_tag1)
            TextView tv_tag1;

            @Bind(R.id.expertList)
            LinearLayout expertLine;

            public ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }

        /**
         * The views of a user's event row, from item_all_event.
         */
        class EventViewHolder {

            @Bind(R.id.img_event_avatar)
            ImageView imgEventHead;
            @Bind(R.id.tv_event_name)
            TextView tvEventName;
            @Bind(R.id.tv_desc)
            TextView tv_desc;
            @Bind(R.id.tv_event_Time)
            TextView tvEventTime;

            /**
             * Binding fails here if item_all_event lacks any of the four ids, so the holder is
             * never created half-filled.
             */
            public EventViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }
}
