/*
 * Shows the user tab: a header with avatar and nickname, badge counts on the order entries, and
 * buttons that open list screens. Each resume reads the cached user info from the session; if none
 * is cached it requests both user info and order counts, and otherwise it renders the cache, which
 * requests counts again. Click handlers first pass checkLogin, which sends logged-out users to the
 * login screen. The user info callback stores a successful reply in the session, so later resumes
 * render from it without the network. The count callback clears old badges and then attaches new
 * ones, relying on rootView already being inflated.
 */
package com.welvovel.modules.user;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welvovel.R;
import com.welvovel.common.TabFragment;
import com.welvovel.httpClient.Api;
import com.welvovel.httpClient.CallBack;
import com.welvovel.modules.registerLogin.LoginActivity;
import com.welvovel.modules.user.allorder.waitpay.AllOrderListActivity;
import com.welvovel.modules.user.haspay.HasPayListActivity;
import com.welvovel.modules.user.mycollect.MyCollectListActivity;
import com.welvovel.modules.user.myevent.MyEventListActivity;
import com.welvovel.modules.user.myexpert.MyExpertListActivity;
import com.welvovel.modules.user.mysub.MySubListActivity;
import com.welvovel.modules.user.refund.RefundListActivity;
import com.welvovel.modules.user.waitcomment.WaitCommentListActivity;
import com.welvovel.modules.user.waitpay.WaitPayListActivity;
import com.welvovel.modules.userInfo.setting.SettingActivity;
import com.welvovel.modules.webview.WebViewActivity;
import com.welvovel.objects.OrderCount;
import com.welvovel.objects.UserInfo;
import com.welvovel.start.WelvoVelSession;
import com.welvovel.start.MyApplication;
import com.welvovel.widget.BadgeView;
import com.welvovel.widget.CircleImageView;
import com.koushikdutta.urlimageviewhelper.UrlImageViewHelper;
import com.zalritor.utils.JSONUtils;
import com.zalritor.utils.ToastUtil;

public class UserFragment extends TabFragment {
    /**
     * Inflated once and kept across view recreation, so badges and images set on it outlive a
     * detach.
     */
    private View rootView;
    /**
     * Set from the session on each resume, or from a successful server reply.
     */
    private UserInfo userInfo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Reinflating only when null keeps the same view tree each time the tab comes back.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_user, null);
        }
        ButterKnife.bind(this, rootView);
        // A reused view may still be attached to its old container, and Android rejects adding a
        // view that already has a parent, so it is detached first.
        ViewGroup p = (ViewGroup) rootView.getParent();
        if (p != null) {
            p.removeView(rootView);
        }
        return rootView;
    }


    @Override
    public void onResume() {
        super.onResume();
        // Reading the session on every resume shows changes made on other screens, such as after
        // logging in.
        userInfo = WelvoVelSession.getUserInfoSession();
        if (userInfo == null) {
            // The two requests run independently; either reply can arrive first, and both
            // callbacks write into rootView.
            new Api(callBack, getActivity()).getMyUserInfo();
            new Api(callBackForCount, getActivity()).getOrderCount();
        } else {
            initView(userInfo);
        }
    }

    /**
     * Each entry below follows one pattern: open its screen only when logged in, otherwise
     * checkLogin has already opened the login screen.
     */
    @OnClick(R.id.myevent)
    public void myeventClick() {
        if (checkLogin()) {
            Intent myevent = new Intent(getActivity(), MyEventListActivity.class);
            startActivity(myevent);
        }
    }

    @OnClick(R.id.setting)
    public void settingClick() {
        if (checkLogin()) {
            startActivity(new Intent(getActivity(), SettingActivity.class));
        }
    }

    @OnClick(R.id.mysub)
    public void mysubClick() {
        if (checkLogin()) {
            startActivity(new Intent(getActivity(), MySubListActivity.class));
        }
    }

    @OnClick(R.id.myexpert)
    public void myexpert() {
        if (checkLogin()) {
            startActivity(new Intent(getActivity(), MyExpertListActivity.class));
        }
    }

    @OnClick(R.id.mycollect)
    public void mycollect() {
        if (checkLogin()) {
            startActivity(new Intent(getActivity(), MyCollectListActivity.class));
        }
    }

    @OnClick(R.id.wait_pay)
    public void waitpay() {
        if (checkLogin()) {
            startActivity(new Intent(getActivity(), WaitPayListActivity.class));
        }
    }

    @OnClick(R.id.haspay)
    public void haspay() {
        if (checkLogin()) {
            startActivity(new Intent(getActivity(), HasPayListActivity.class));
        }
    }

    @OnClick(R.id.wait_comment)
    public void waitcomment() {
        if (checkLogin()) {
            startActivity(new Intent(getActivity(), WaitCommentListActivity.class));
        }
    }

    @OnClick(R.id.refund)
    public void refund() {
        if (checkLogin()) {
            startActivity(new Intent(getActivity(), RefundListActivity.class));
        }
    }

    @OnClick(R.id.view_all_order)
    public void view_all_order() {
        if (checkLogin()) {
            startActivity(new Intent(getActivity(), AllOrderListActivity.class));
        }
    }

    @OnClick(R.id.booking)
    public void booking() {
        if (checkLogin()) {
            // is_expert equal to 1 marks an expert account; every other value gets a toast instead
            // of the page.
            if (WelvoVelSession.getUserTokenSession().is_expert == 1) {
                Intent intent = new Intent(getActivity(), WebViewActivity.class);
                // The page opens in WebViewActivity with its URL, display type 5, title and header
                // color passed as extras.
                intent.putExtra("intent.webview.url", "http://c.appsite.example/index.php?app=home&mod=Public&act=bespeakList");
                intent.putExtra("intent.webview.type", 5);
                intent.putExtra("intent.webview.title", "预约管理");
                intent.putExtra("intent.webview.titleBg", "#da444f");
                getActivity().startActivity(intent);
            } else {
                ToastUtil.ToastBottomMsg(getActivity(), "不是专家");
            }
        }
    }

    @OnClick(R.id.myfavourable)
    public void myfavourable() {
        if (checkLogin()) {
            if (WelvoVelSession.getUserTokenSession().is_expert == 1) {
                Intent intent = new Intent(getActivity(), WebViewActivity.class);
                // Same setup as booking with a different page and title, and also limited to
                // expert accounts.
                intent.putExtra("intent.webview.url", "http://c.appsite.example/index.php?app=home&mod=Public&act=couponList");
                intent.putExtra("intent.webview.type", 5);
                intent.putExtra("intent.webview.title", "我的优惠");
                intent.putExtra("intent.webview.titleBg", "#da444f");
                getActivity().startActivity(intent);
            } else {
                ToastUtil.ToastBottomMsg(getActivity(), "不是专家");
            }
        }
    }

    /**
     * Adds a badge to each order entry whose count is nonzero, after hiding those of the previous
     * reply. A zero count leaves that entry without a badge.
     */
    private CallBack callBackForCount = new CallBack() {
        @Override
        public void onSuccess(int res_code, String msg, String data) {
            super.onSuccess(res_code, msg, data);
            // Only res_code 1 is handled; any other code leaves the current badges unchanged.
            if (res_code == 1) {
                OrderCount orderCount = JSONUtils.fromJson(data, OrderCount.class);
                // Clearing before adding makes a dropped count disappear: if needpay was 3 before
                // and is 0 now, the old badge is hidden and no new one is made.
                hideBadges();
                if (orderCount.needpay != 0) {
                    View target = rootView.findViewById(R.id.wait_pay);
                    BadgeView badgeView = new BadgeView(getActivity(), target);
                    badgeView.setText("" + orderCount.needpay);
                    // All four badges use the same position and 9-point text, differing only in
                    // their target view and number.
                    badgeView.setBadgePosition(2);
                    badgeView.setTextSize(9);
                    badgeView.show();
                }
                if (orderCount.haspay != 0) {
                    View target = rootView.findViewById(R.id.haspay);
                    BadgeView badgeView = new BadgeView(getActivity(), target);
                    badgeView.setText("" + orderCount.haspay);
                    badgeView.setBadgePosition(2);
                    badgeView.setTextSize(9);
                    badgeView.show();
                }
                if (orderCount.needevaluation != 0) {
                    View target = rootView.findViewById(R.id.wait_comment);
                    BadgeView badgeView = new BadgeView(getActivity(), target);
                    badgeView.setText("" + orderCount.needevaluation);
                    badgeView.setBadgePosition(2);
                    badgeView.setTextSize(9);
                    badgeView.show();
                }
                if (orderCount.refund != 0) {
                    View target = rootView.findViewById(R.id.refund);
                    BadgeView badgeView = new BadgeView(getActivity(), target);
                    badgeView.setText("" + orderCount.refund);
                    badgeView.setBadgePosition(2);
                    badgeView.setTextSize(9);
                    badgeView.show();
                }
            }
        }
    };
    /**
     * Handles the user info response. On success it parses the data, caches it and renders it.
     * Otherwise (logged out, network error) the header goes back to the placeholder and login
     * prompt.
     */
    private CallBack callBack = new CallBack() {
        @Override
        public void onSuccess(int res_code, String msg, String data) {
            super.onSuccess(res_code, msg, data);
            if (res_code == 1) {
                // The raw data string is cached, not the parsed object, so the next resume parses
                // it again from the session.
                userInfo = JSONUtils.fromJson(data, UserInfo.class);
                WelvoVelSession.setUserInfoSession(data);
                initView(userInfo);

            } else {
                initView(null);
            }
        }

        @Override
        public void onFailure(@NonNull String msg) {
            super.onFailure(msg);
            initView(null);
        }
    };

    /**
     * Returns false and opens the login screen when the application reports no logged-on user;
     * callers do nothing more in that case.
     */
    private boolean checkLogin() {
        if (!MyApplication.get().isLogon()) {
            startActivity(new Intent(getActivity(), LoginActivity.class));
            return false;
        }
        return true;
    }

    /**
     * Hides the badges an earlier count reply left on the order entries.
     */
    private void hideBadges() {
        // Expects a badge to sit as the second child of the parent of each entry's view; a parent
        // with any other view at that index keeps it visible.
        for (int id : new int[]{R.id.wait_pay, R.id.haspay, R.id.wait_comment, R.id.refund}) {
            ViewGroup box = (ViewGroup) rootView.findViewById(id).getParent();
            if (box.getChildAt(1) instanceof BadgeView) {
                box.getChildAt(1).setVisibility(View.GONE);
            }
        }
    }

    /**
     * A null argument resets the header to the placeholder image and login text; otherwise it
     * fills in the user and requests fresh order counts.
     */
    private void initView(UserInfo userInfo) {
        CircleImageView avatar = (CircleImageView) rootView.findViewById(R.id.avatar);
        TextView username = (TextView) rootView.findViewById(R.id.username);

        if (userInfo == null) {
            avatar.setImageResource(R.mipmap.test_avatar);
            username.setText("点击此处登录");
        } else {
            // An empty face URL leaves whatever image the avatar already shows.
            if (!TextUtils.isEmpty(userInfo.face)) {
                UrlImageViewHelper.setUrlDrawable(avatar, userInfo.face);
            }
            username.setText(userInfo.nickname);
            // The expert_only section is shown or hidden on each render, so a change of account
            // type shows up on the next resume.
            if (WelvoVelSession.getUserTokenSession().is_expert == 1) {
                rootView.findViewById(R.id.expert_only).setVisibility(View.VISIBLE);
            } else {
                rootView.findViewById(R.id.expert_only).setVisibility(View.GONE);
            }
            // Counts are requested on every render with a user, so each resume with cached info
            // refreshes the badges.
            new Api(callBackForCount, getActivity()).getOrderCount();

        }
    }
    @OnClick(R.id.avatar)
    public void avatarOnclick() {
        toUserInfo();
    }

    @OnClick(R.id.username)
    public void usernameOnclick() {
        toUserInfo();
    }
    /**
     * Shared by the avatar and username taps.
     */
    public void toUserInfo() {
        // Only sends logged-out users to the login screen
        if (checkLogin()) {
        }
    }
}
