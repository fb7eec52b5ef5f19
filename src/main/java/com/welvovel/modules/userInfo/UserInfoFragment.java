/*
 * Shows a user profile page, either the signed-in user's own or another user's, chosen in onCreate
 * from the "intent.user.id" argument and the session user. onActivityCreated sets up the title,
 * rows and buttons for the chosen mode and sends one profile request. The shared callBack parses
 * the reply into userInfo and fills the header through initView. In own mode it also stores the
 * raw JSON in the session, and for another user it sets the follow button label. onResume refills
 * the header from the session in own mode. Click handlers open other screens with the user id,
 * start a private chat, or send follow and unfollow requests.
 */
package com.welvovel.modules.userInfo;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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
import com.welvovel.modules.RongCloud.RongUtils;
import com.welvovel.modules.conversation.ConversationListActivity;
import com.welvovel.modules.event.EventListActivity;
import com.welvovel.modules.userInfo.setting.SettingActivity;
import com.welvovel.modules.userInfo.setting.UserInfoModifyActivity;
import com.welvovel.modules.weibo.WeiboUserListActivity;
import com.welvovel.objects.Conversation;
import com.welvovel.objects.UserInfo;
import com.welvovel.start.WelvoVelSession;
import com.welvovel.widget.CircleImageView;
import com.koushikdutta.urlimageviewhelper.UrlImageViewHelper;
import com.zalritor.utils.JSONUtils;
import com.zalritor.utils.ToastUtil;

public class UserInfoFragment extends TabFragment {

    /**
     * Inflated once and kept for the life of the fragment instance, so later onCreateView calls
     * reuse the same view tree and its current contents.
     */
    private View view;
    /**
     * Starts empty. It becomes null if arguments exist without the "intent.user.id" key, because
     * getString returns null for a missing key.
     */
    private String uId = "";
    /**
     * Fixed in onCreate and read by onActivityCreated, onResume and callBack to pick the
     * own-profile or other-user path.
     */
    private boolean isMyInfo = true;

    @Bind(R.id.img_head)
    CircleImageView imgHead;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.tv_signature)
    TextView tvSignature;
    @Bind(R.id.rl_my_conversation)
    RelativeLayout rlMyConversation;
    @Bind(R.id.rl_my_order)
    RelativeLayout rlMyOrder;
    @Bind(R.id.rl_my_event)
    RelativeLayout rlEvent;
    @Bind(R.id.rl_my_micro_blog)
    RelativeLayout rlMicroBlog;
    @Bind(R.id.rl_my_friends)
    RelativeLayout rlMyFriends;
    @Bind(R.id.rl_friends_blog)
    RelativeLayout rlFriendsBlog;
    @Bind(R.id.rl_setting)
    RelativeLayout rlSetting;

    @Bind(R.id.ll_title)
    LinearLayout llTitle;
    @Bind(R.id.img_back)
    ImageView imgBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;

    @Bind(R.id.tv_my_conversation)
    TextView tvConversation;
    @Bind(R.id.tv_my_order)
    TextView tvMyOrder;
    @Bind(R.id.tv_my_event)
    TextView tvEvent;
    @Bind(R.id.tv_my_micro_blog)
    TextView tvBlog;
    @Bind(R.id.tv_my_friends)
    TextView tvFriends;
    @Bind(R.id.ll_button)
    LinearLayout llButtons;
    @Bind(R.id.btn_message)
    Button btnMessage;
    @Bind(R.id.btn_attention)
    Button btnAttention;

    /**
     * Stays null until a reply with status 1 arrives, so the message and follow handlers do
     * nothing before then.
     */
    private UserInfo userInfo;
    /** Set once the failed own-profile request has been sent again. */
    private boolean retried;
    private Conversation.Support support = null;
    /**
     * Stores the id under "intent.user.id", which onCreate reads back. Passing the session user's
     * own id gives own mode with the title bar shown, while any other non-empty id gives
     * other-user mode.
     */
    public static UserInfoFragment getInstance(String uId) {
        UserInfoFragment f = new UserInfoFragment();
        Bundle bundle = new Bundle();
        bundle.putString("intent.user.id", uId);
        f.setArguments(bundle);
        return f;
    }

    /**
     * With no arguments uId stays "", which selects own mode. Because "" never equals the session
     * user's id, onActivityCreated then hides the title bar.
     */
    public static UserInfoFragment getInstance() {
        return new UserInfoFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            uId = getArguments().getString("intent.user.id");
        }
        // Own-profile mode applies when uId is empty or null, or equals the session user's id. Any
        // other id, or any id with no session user (logged out), shows that user.
        if (!TextUtils.isEmpty(uId) && (WelvoVelSession.getUserInfoSession() == null || !WelvoVelSession.getUserInfoSession().userId.equals(uId))) {
            isMyInfo = false;
        }else {
            isMyInfo = true;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_user_info, null);
        }
        // Binds on every call, because the cached view may come back for a new view lifecycle and
        // the fields must point at it.
        ButterKnife.bind(this, view);
        // The cached view may still be attached to the previous container
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The own-profile request goes out first, and the title and button visibility below are
        // set while it is still pending.
        if (isMyInfo) {
            new Api(callBack,getActivity()).getMyUserInfo();
            // The title bar shows only when an explicit uId equals the session id. For example,
            // with uId "" or null, equals returns false and the bar is made INVISIBLE, which keeps
            // its space in the layout.
            if (WelvoVelSession.getUserInfoSession()!=null&&WelvoVelSession.getUserInfoSession().userId!=null&&WelvoVelSession.getUserInfoSession().userId.equals(uId)) {
                llTitle.setVisibility(View.VISIBLE);
                tvTitle.setText("我的主页");
            }else {
                llTitle.setVisibility(View.INVISIBLE);
            }

            // Own mode has no message or follow buttons.
            llButtons.setVisibility(View.GONE);
        } else {
            // Other-user mode relabels the rows for a third person and hides the settings,
            // friends-blog and order rows.
            llTitle.setVisibility(View.VISIBLE);
            tvTitle.setText("Ta的主页");
            tvBlog.setText("Ta的吐槽");
            tvConversation.setText("Ta的访谈");
            tvEvent.setText("Ta的活动");
            tvFriends.setText("Ta的好友");
            rlSetting.setVisibility(View.GONE);
            rlFriendsBlog.setVisibility(View.GONE);
            rlMyOrder.setVisibility(View.GONE);
            llButtons.setVisibility(View.VISIBLE);
             new Api(callBack,getActivity()).getOtherUserInfo(uId);
        }

    }

    @OnClick(R.id.img_head)
    public void onHeadClicked() {
        Intent intent = new Intent(getActivity(), UserInfoModifyActivity.class);
        startActivity(intent);
    }

    /**
     * A null profile leaves every view unchanged. An empty face keeps the current image, and an
     * empty sign hides the signature line.
     */
    private void initView(UserInfo userInfo) {
        if (userInfo != null) {
            if (!TextUtils.isEmpty(userInfo.face)) {
                UrlImageViewHelper.setUrlDrawable(imgHead, userInfo.face);
            }
            if (!TextUtils.isEmpty(userInfo.sign)) {
                tvSignature.setVisibility(View.VISIBLE);
                tvSignature.setText(userInfo.sign);
            } else {
                tvSignature.setVisibility(View.GONE);
            }
            tvName.setText(userInfo.nickname);
        }

    }

    @OnClick(R.id.img_back)
    public void onBackClicked() {
        // Closes the whole host activity, not only this fragment.
        getActivity().finish();
    }

    @OnClick(R.id.rl_my_event)
    public void onEventClicked() {
        Intent intent = new Intent();
        // uId is passed as it stands, so in own mode without arguments the event list receives ""
        // rather than the session id.
        intent.putExtra("intent.user.id",uId);
        intent.setClass(getActivity(),EventListActivity.class);
        getActivity().startActivity(intent);
    }

    @OnClick(R.id.rl_my_micro_blog)
    public void onBlogClicked() {
        Intent intent = new Intent(getActivity(), WeiboUserListActivity.class);
        // An empty or null uId falls back to the session user's id. A session user must therefore
        // exist in that case.
        intent.putExtra("intent.user.id",TextUtils.isEmpty(uId)?WelvoVelSession.getUserInfoSession().userId:uId);
        startActivity(intent);
    }

    @OnClick(R.id.rl_my_friends)
    public void onFriendsClicked() {
        Intent intent = new Intent(getActivity(), MyFriendActivity.class);
        // As with events, the raw uId is sent, which may be empty in own mode.
        intent.putExtra("intent.user.id", uId);
        getActivity().startActivity(intent);
    }

    @OnClick(R.id.rl_friends_blog)
    public void onFriendsBlogClicked() {
        Intent intent = new Intent(getActivity(), WeiboUserListActivity.class);
        // Opens the blog list with no user id extra, unlike onBlogClicked.
        startActivity(intent);
    }

    @OnClick(R.id.rl_setting)
    public void onSettingClicked() {
        startActivity(new Intent(getActivity(),SettingActivity.class));
    }

    @OnClick(R.id.btn_message)
    public void onMessageClicked(){
        // The chat target comes from the loaded profile, not from uId, so it needs a successful
        // profile reply first.
        if (getActivity()!=null&&userInfo!=null){
            RongUtils.startPrivateChat(getActivity(), userInfo.userId, userInfo.nickname);
        }
    }

    @OnClick(R.id.btn_attention)
    public void onAttentionClicked() {
        if (userInfo != null) {
            // Only "unfollow" sends a follow request. Any other value, such as "havefollow" or
            // "eachfollow", sends an unfollow request.
            if (userInfo.followed.equals("unfollow")) {
                // The button stays disabled until the request succeeds or fails, so repeated taps
                // cannot send a second request.
                btnAttention.setEnabled(false);
                new Api(new CallBack() {
                    @Override
                    public void onSuccess(int status, String msg, String data) {
                        super.onSuccess(status, msg, data);
                        btnAttention.setEnabled(true);
                        // status 1 means success. Local state changes only then, so a failed
                        // request leaves the button text as it was.
                        if (status == 1) {
                            userInfo.followed = "havefollow";
                            btnAttention.setText("取消关注");
                            ToastUtil.ToastBottomMsg(getActivity(), "关注成功");
                        } else {
                            ToastUtil.ToastBottomMsg(getActivity(), "关注失败");
                        }
                    }

                    @Override
                    public void onFailure(String message) {
                        super.onFailure(message);
                        btnAttention.setEnabled(true);
                        ToastUtil.ToastBottomMsg(getActivity(), "关注失败");
                    }
                },getActivity()).follow(userInfo.userId);
            } else {
                btnAttention.setEnabled(false);
                new Api(new CallBack() {
                    @Override
                    public void onSuccess(int status, String msg, String data) {
                        super.onSuccess(status, msg, data);
                        btnAttention.setEnabled(true);
                        if (status == 1) {
                            // After an unfollow, "eachfollow" also becomes "unfollow", so the next
                            // tap sends a follow request.
                            userInfo.followed = "unfollow";
                            btnAttention.setText("关注");
                            ToastUtil.ToastBottomMsg(getActivity(), "取消关注成功");
                        } else {
                            ToastUtil.ToastBottomMsg(getActivity(), "取消关注失败");
                        }
                    }

                    @Override
                    public void onFailure(String message) {
                        super.onFailure(message);
                        btnAttention.setEnabled(true);
                        ToastUtil.ToastBottomMsg(getActivity(), "取消关注失败");
                    }
                },getActivity()).unfollow(userInfo.userId);
            }
        }
    }

    /**
     * Shared by both profile requests. With status 1, data holds the user JSON, and the stored
     * userInfo enables the message and follow buttons.
     */
    private CallBack callBack = new CallBack() {
        @Override
        public void onSuccess(int status, String msg, String data) {
            super.onSuccess(status, msg, data);
            // Each successful reply replaces userInfo with a newly parsed object, and the handlers
            // then act on that object.
            if (status == 1) {
                userInfo = JSONUtils.fromJson(data, UserInfo.class);
                initView(userInfo);
                if (isMyInfo) {
                    // The raw JSON string is stored, and onResume reads it back as a UserInfo. The
                    // follow label is left alone here because own mode hides the buttons.
                    WelvoVelSession.setUserInfoSession(data);
                } else if (userInfo.followed.equals("eachfollow") ||userInfo.followed.equals("havefollow")){

                    // Both "havefollow" and "eachfollow" count as followed and get the cancel
                    // label, matching the unfollow branch in onAttentionClicked.
                    btnAttention.setText("取消关注");
                }else {
                    btnAttention.setText("关注");
                }
            } else {
                // A non-1 status leaves the views and userInfo as they were and shows the server's
                // message only when it is non-empty.
                if (!TextUtils.isEmpty(msg))
                    ToastUtil.ToastBottomMsg(getActivity(), msg);
            }
        }

        @Override
        public void onFailure(@NonNull String message) {
            super.onFailure(message);
            // Every transport failure shows a toast, including the failure of the single retry.
            ToastUtil.ToastBottomMsg(getActivity(), "获取用户信息失败");
            // An own-profile failure is requested once more. Other profiles are not retried.
            if (isMyInfo && !retried) {
                retried = true;
                // Passing this callback again means a second failure reaches this method with
                // retried already set. retried is never reset, so each fragment instance retries
                // at most once.
                new Api(this,getActivity()).getMyUserInfo();
            }
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        StatService.onResume(this);
        // onResume runs after onActivityCreated, usually before the reply arrives. The header
        // first shows whatever profile the session already holds, or stays unchanged if that is
        // null.
        if (isMyInfo) {
            UserInfo userInfo = WelvoVelSession.getUserInfoSession();
            initView(userInfo);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPause(this);
    }

    @Override
    public void onDestroyView() {
        // The ButterKnife fields are not cleared here, so they keep referring to the cached view,
        // which onCreateView reuses.
        super.onDestroyView();
    }

    @OnClick(R.id.rl_my_conversation)
    public void startConversation(){
        // Guards against clicks arriving after the fragment is detached, when getActivity returns
        // null.
        if (getActivity() != null) {
            Intent intent = new Intent(getActivity(), ConversationListActivity.class);
            intent.putExtra("intent.user.id", uId);
            getActivity().startActivity(intent);
        }
    }

    @OnClick(R.id.rl_my_order)
    public void onMyOrderClicked() {
        if (getActivity() != null) {
            // Opens the order screen with no user id, since this row is shown only in own mode.
            Intent intent = new Intent(getActivity(), MyOrderActivity.class);
            getActivity().startActivity(intent);
        }
    }
}
