/*
 * Shows one weibo and its comments in a pull-to-refresh list. The base class asks asyncData for a
 * page, and the Api reply arrives in callback. callback parses the reply into Result, keeps the
 * weibo from page 1 in mWeibo, appends comments to the shared mListItems and sets isNoMore when a
 * page brings none. WeiboDetailAdapter draws position 0 as a weibo header and each later position
 * as the comment at index position-1. In the header, tapping like changes the count locally and
 * calls the Api, and tapping forward opens the editor; tapping a comment row offers reply or copy.
 */
package com.welvovel.modules.weibo;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.ClipboardManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.welvovel.R;
import com.welvovel.common.BaseListViewList;
import com.welvovel.httpClient.Api;
import com.welvovel.modules.more.ImageZoomActivity;
import com.welvovel.modules.userInfo.UserInfoActivity;
import com.welvovel.objects.Comment;
import com.welvovel.objects.Weibo;
import com.welvovel.objects.WeiboTypeData;
import com.welvovel.start.MyApplication;
import com.welvovel.widget.CircleImageView;
import com.welvovel.widget.SpannedTextViewForward;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.koushikdutta.urlimageviewhelper.UrlImageViewHelper;
import com.zalritor.utils.JSONUtils;

import java.util.ArrayList;

public class WeiboDetailList extends BaseListViewList {
    // 获取weiboID
    private String weiboId = null;
    // 微博信息
    private Weibo mWeibo = null;

    /**
     * weiboId is assigned before initListViewStart, so any request that the start triggers through
     * asyncData already carries the id.
     */
    public WeiboDetailList(Context context, PullToRefreshListView lv, String weiboId) {
        super(context, lv);
        this.weiboId = weiboId;
        super.initListViewStart();
    }

    public void refresh() {
        super.refreshListViewStart();
    }

    @Override
    public void asyncData() {
        // page is kept by the base class; the response comes back through callback, not through a
        // return value.
        new Api(callback, mContext)
                .weiboDetail(weiboId, page);
    }

    @Override
    public void initAdapter() {
        // Fills the base class's adapter field, which is the adapter the list uses.
        adapter = new WeiboDetailAdapter();
    }

    private BaseListViewList.CallBackList callback = new BaseListViewList.CallBackList() {
        public void handleResponse(int status, String msg, String response, int actionType) {
            // A null result is treated like an empty page: no weibo and no comments.
            Result result = JSONUtils.fromJson(response, Result.class);
            // Only the first page replaces the header weibo, so loading more comments keeps it as
            // it is; if page 1 fails to parse, mWeibo becomes null and the header is left blank.
            if (1 == page) {
                mWeibo = result == null ? null : result.weibo;
            }
            // Comments are appended, never replaced. A page with at least one comment clears
            // isNoMore; a null result, a null list or an empty list (for example page 3 returning
            // 0 comments) sets it.
            if (result != null && result.commentList != null && !result.commentList.isEmpty()) {
                // 追加评论数据
                mListItems.addAll(result.commentList);
                isNoMore = false;
            } else {
                isNoMore = true;
            }
        }
    };

    /**
     * 数据结构
     */
    class Result {
        /**
         * Read only on page 1, into mWeibo.
         */
        public Weibo weibo;
        public ArrayList<Comment> commentList;
    }

    private class WeiboDetailAdapter extends BaseAdapter {

        private int textRed = 0;

        public WeiboDetailAdapter() {
            textRed = mContext.getResources().getColor(R.color.text_red);
        }

        /**
         * The extra row is the header, so with no comments the count is 1 and only the weibo is
         * shown.
         */
        public int getCount() {
            return mListItems.size() + 1;
        }

        public Object getItem(int position) {
            // Position 0 is the header and has no item; position 3, for example, maps to
            // mListItems.get(2).
            return position == 0 ? null : mListItems.get(position - 1);
        }

        public long getItemId(int position) {
            return position;
        }

        /**
         * The two row types are told apart by the tag: header views carry a null tag and reply
         * rows carry a ViewHolder, so a recycled view of the wrong type is never filled in.
         */
        public View getView(int position, View convertView, ViewGroup parent) {
            if (position == 0) {// 第一个item
                // The header is inflated anew on every call and the recycled convertView is
                // ignored; when mWeibo is null it stays unfilled.
                convertView = LayoutInflater.from(mContext).inflate(R.layout.list_item_weibo_view_header, null);
                // 微博基本信息
                if (null != mWeibo) {
                    // 查询微博最基本的信息
                    View layout_user = (View) convertView.findViewById(R.id.layout_user);
                    ImageView img_avatar = (ImageView) convertView.findViewById(R.id.img_avatar);
                    TextView text_nickname = (TextView) convertView.findViewById(R.id.text_nickname);
                    TextView text_content = (TextView) convertView.findViewById(R.id.text_content);
                    final ImageView img_weibo = (ImageView) convertView.findViewById(R.id.img_weibo);
                    SpannedTextViewForward text_forward = (SpannedTextViewForward) convertView.findViewById(R.id.text_forward);
                    TextView text_datefrom = (TextView) convertView.findViewById(R.id.text_datefrom);
                    final TextView txvPraise = (TextView) convertView.findViewById(R.id.txvPraise);
                    final TextView txvForward = (TextView) convertView.findViewById(R.id.txvForward);
                    TextView txvReply = (TextView) convertView.findViewById(R.id.txvReply);

                    // 点击用户跳转用户资料界面
                    layout_user.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(mContext, UserInfoActivity.class);
                            intent.putExtra("intent.user.id", mWeibo.uid);
                            mContext.startActivity(intent);
                        }
                    });

                    // The default head image shows until the avatar URL loads, or in its place if
                    // it does not load.
                    UrlImageViewHelper.setUrlDrawable(img_avatar, mWeibo.face, R.mipmap.img_default_head);
                    text_nickname.setText(mWeibo.uname);
                    text_datefrom.setText(mWeibo.cTime);
                    text_content.setText(mWeibo.content);

                    // 查看是否是有图片的微博
                    if (mWeibo.typeData != null && !mWeibo.typeData.isEmpty()) {
                        // Only the first attachment is shown; fix() runs before thumbmiddleurl is
                        // read, both for the thumbnail and for the zoom view.
                        final WeiboTypeData img = mWeibo.typeData.get(0);
                        img.fix();
                        UrlImageViewHelper.setUrlDrawable(img_weibo, img.thumbmiddleurl, R.mipmap.img_default);
                        img_weibo.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(mContext, ImageZoomActivity.class);
                                intent.putExtra("intent.webview.url", img.thumbmiddleurl);
                                mContext.startActivity(intent);
                            }
                        });
                        img_weibo.setVisibility(View.VISIBLE);
                    } else {
                        img_weibo.setVisibility(View.GONE);
                    }

                    // The forwarded-weibo panel is shown only when transpondData exists.
                    if (mWeibo.transpondData == null) {
                        text_forward.setVisibility(View.GONE);
                    } else {
                        text_forward.setData(mWeibo.transpondData);
                        text_forward.setVisibility(View.VISIBLE);
                    }

                    // isHearted equal to 1 selects the red icon; any other value shows the plain
                    // one.
                    if (mWeibo.isHearted == 1) {
                        txvPraise.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_praise_red, 0, 0, 0);
                    } else {
                        txvPraise.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_praise, 0, 0, 0);
                    }
                    // A count of 0 shows the "赞" label instead of the number; the forward and
                    // reply counts below follow the same rule.
                    if (mWeibo.heart == 0) {
                        txvPraise.setText("赞");
                    } else {
                        txvPraise.setText(String.valueOf(mWeibo.heart));
                    }
                    txvPraise.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The like request is sent with no callback, and the icon and count
                            // change at once without waiting for the server. mWeibo is changed
                            // too, so a later redraw agrees: a liked weibo with heart 1 becomes
                            // unliked with heart 0 and shows "赞". The count is clamped so it never
                            // goes below zero.
                            if (1 == mWeibo.isHearted) {
                                new Api(null, mContext).delZan(MyApplication.get().getToken(), weiboId);
                                txvPraise.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_praise, 0, 0, 0);
                                mWeibo.heart--;
                                if (mWeibo.heart < 0) {
                                    mWeibo.heart = 0;
                                }
                                mWeibo.isHearted = 0;
                                if (mWeibo.heart == 0) {
                                    txvPraise.setText("赞");
                                } else {
                                    txvPraise.setText(String.valueOf(mWeibo.heart));
                                }
                            } else {
                                new Api(null, mContext).addZan(MyApplication.get().getToken(), weiboId);
                                txvPraise.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_praise_red, 0, 0, 0);
                                mWeibo.heart++;
                                mWeibo.isHearted = 1;
                                if (mWeibo.heart == 0) {
                                    txvPraise.setText("赞");
                                } else {
                                    txvPraise.setText(String.valueOf(mWeibo.heart));
                                }
                            }
                        }
                    });
                    if (mWeibo.transpond == 0) {
                        txvForward.setText("转发");
                    } else {
                        txvForward.setText(String.valueOf(mWeibo.transpond));
                    }
                    txvForward.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(mContext, WeiboEditActivity.class);
                            // Edit mode 3 together with the weibo id; the editor opens for result
                            // code 996 only when mContext is an Activity, and otherwise the tap
                            // does nothing.
                            intent.putExtra("intent.weibo.edit", 3);
                            intent.putExtra("intent.weibo.id", weiboId);
                            if (mContext instanceof Activity) {
                                ((Activity) mContext).startActivityForResult(intent, 996);
                            }
                        }
                    });
                    if (mWeibo.comment == 0) {
                        txvReply.setText("评论");
                    } else {
                        txvReply.setText(String.valueOf(mWeibo.comment));
                    }
                    // Keeps the header from passing the tag check when it is recycled for a
                    // comment position.
                    convertView.setTag(null);
                }
            } else {// 微博评论
                ViewHolder viewHolder;
                // A view is reused only when it carries a ViewHolder; a recycled header, whose tag
                // is null, is replaced with a freshly inflated reply row.
                if (convertView == null || convertView.getTag() == null) {
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.list_item_weibo_view_reply, null);
                    // 创建ViewHolder
                    viewHolder = new ViewHolder(convertView);
                    convertView.setTag(viewHolder);
                }
                // 每次都需移除点击事件的监听
                convertView.setOnClickListener(null);
                // position-1 matches getItem, because the header takes position 0.
                final Comment comment = (Comment) mListItems.get(position - 1);
                viewHolder = (ViewHolder) convertView.getTag();
                viewHolder.textNickname.setText(comment.uname);
                // A reply to someone, when the comment is not a plain comment, reads "回复", then
                // "@name" in red, then a space and the content; any other comment shows only its
                // content.
                if (!TextUtils.isEmpty(comment.replyName) && !comment.isComment()) {
                    viewHolder.textContent.setText("回复");
                    String name = "@" + comment.replyName;
                    SpannableString ss = new SpannableString(name);
                    // The span covers the whole "@name" text, the "@" included.
                    ss.setSpan(new ForegroundColorSpan(textRed), 0, name.length(),
                            Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    viewHolder.textContent.append(ss);
                    viewHolder.textContent.append(" " + comment.content);
                } else {
                    viewHolder.textContent.setText(comment.content);
                }

                // A long press copies only the comment text, not the reply prefix. Returning false
                // leaves the long press unconsumed.
                viewHolder.textContent.setOnLongClickListener(new View.OnLongClickListener() {
                    public boolean onLongClick(View v) {
                        ClipboardManager clipboardManager = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                        clipboardManager.setText(comment.content);
                        Toast.makeText(mContext, "已复制到剪贴板", Toast.LENGTH_SHORT).show();
                        return false;
                    }

                });
                viewHolder.textDate.setText(comment.cTime);
                UrlImageViewHelper.setUrlDrawable(viewHolder.imgCommentUser, comment.face, R.mipmap.img_default_head);
                // Set on every bind, so the dialog always works on the comment at this row's
                // current position.
                convertView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        new AlertDialog.Builder(mContext).setTitle("选择")
                                .setItems(arrayPromptWithoutComplaint, new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        // which is an index into arrayPromptWithoutComplaint. 0
                                        // opens the editor in mode 2 with the weibo id, the
                                        // comment author's name and the comment id; 1 copies the
                                        // content, as a long press does.
                                        switch (which) {
                                            case 0:
                                                Intent intent = new Intent();
                                                intent.setClass(mContext, WeiboEditActivity.class);
                                                intent.putExtra("intent.weibo.edit", 2);
                                                intent.putExtra("intent.weibo.id", weiboId);
                                                intent.putExtra("intent.user.name", comment.uname);
                                                intent.putExtra("intent.weibo.comment.id", comment.commentId);
                                                mContext.startActivity(intent);
                                                break;

                                            case 1:
                                                ClipboardManager clipboardManager = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                                                clipboardManager.setText(comment.content);
                                                Toast.makeText(mContext, "已复制到剪贴板", Toast.LENGTH_SHORT).show();
                                                break;

                                            default:
                                                break;
                                        }
                                    }
                                }).create().show();
                    }
                });
            }

            return convertView;
        }

    }

    /**
     * The order of these options must match the cases in the row dialog's switch: reply is 0 and
     * copy is 1.
     */
    private static final String[] arrayPromptWithoutComplaint = {"回复评论", "复制评论"};

    /**
     * Holds the views of a reply row; binding requires every annotated id to exist in the inflated
     * layout.
     */
    static class ViewHolder {

        @Bind(R.id.text_empty_tips)
        TextView textEmptyTips;
        @Bind(R.id.imgCommentUser)
        CircleImageView imgCommentUser;
        @Bind(R.id.text_nickname)
        TextView textNickname;
        @Bind(R.id.text_date)
        TextView textDate;

        @Bind(R.id.text_content)
        TextView textContent;

        /**
         * ButterKnife.bind fills the annotated fields from view, and fails if any required id is
         * missing.
         */
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
