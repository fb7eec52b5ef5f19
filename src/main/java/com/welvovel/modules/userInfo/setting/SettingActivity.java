/*
 * Runs the settings screen, with entries for editing the password and profile, three web pages, an
 * invite share, an update check, the version label and sign-out. linkUiVar inflates the layout and
 * binds the views. bindListener attaches handlers to those fields, so it needs the binding done
 * first. ensureUi shows the version and requests setting info. The request's callback fills
 * versionInfo and unionInfo, which the update and invite handlers read; until then those handlers
 * only show a toast. Sign-out clears the push alias and logs out once the push service replies.
 */
package com.welvovel.modules.userInfo.setting;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.welvovel.R;
import com.welvovel.common.FLActivity;
import com.welvovel.httpClient.Api;
import com.welvovel.httpClient.CallBack;
import com.welvovel.modules.webview.WebViewActivity;
import com.welvovel.objects.SettingInfo;
import com.welvovel.objects.UnionInfo;
import com.welvovel.objects.VersionInfo;
import com.welvovel.start.MyApplication;
import com.welvovel.utils.ShareSDKUtil;
import com.welvovel.utils.UpdateUtils;
import com.welvovel.widget.CustomDialog;
import com.zalritor.utils.JSONUtils;
import com.zalritor.utils.ToastUtil;
import com.zalritor.utils.VolleyLog;

import java.util.Set;

public class SettingActivity extends FLActivity {

    @Bind(R.id.img_back)
    ImageView imgBack;
    @Bind(R.id.txvPasswd)
    TextView tvPassword;
    @Bind(R.id.txvUserInfo)
    TextView tvUserInfo;
    @Bind(R.id.txvQuestion)
    TextView tvQuestion;
    @Bind(R.id.update_layout)
    LinearLayout llUpdate;
    @Bind(R.id.text_version)
    TextView tvVersion;
    @Bind(R.id.txvAbout)
    TextView tvAbout;
    @Bind(R.id.btn_signout)
    TextView btnSignOut;
    @Bind(R.id.tv_description)
    TextView tvDescription;
    @Bind(R.id.tv_invite)
    TextView tvInvite;
    /**
     * Each URL is passed to WebViewActivity under "intent.webview.url", together with a title, by
     * the help, agreement and about entries.
     */
    private final String HELP_URL = "http://c.appsite.example/help.html";
    private final String AGREEMENT_URL = "http://c.appsite.example/user-agreement.html";
    private final String ABOUT_URL = "http://c.appsite.example/introduce.html";
    /**
     * Stays null until a response with status 1 carries an android entry.
     */
    private VersionInfo versionInfo;
    /**
     * Stays null until a response with status 1 carries a union entry.
     */
    private UnionInfo unionInfo;

    @Override
    public void linkUiVar() {
        setContentView(R.layout.activity_setting);
        // Must follow setContentView, since binding looks up views in the inflated layout.
        ButterKnife.bind(this);
    }

    @Override
    public void bindListener() {
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        tvPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setClass(mActivity, PasswordModifyActivity.class);
                mActivity.startActivity(intent);
            }
        });
        tvUserInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mActivity, UserInfoModifyActivity.class);
                startActivity(intent);
            }
        });
        tvQuestion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mActivity, WebViewActivity.class);
                intent.putExtra("intent.webview.title", "使用帮助");
                intent.putExtra("intent.webview.url", HELP_URL);
                startActivity(intent);
            }
        });
        tvAbout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mActivity, WebViewActivity.class);
                intent.putExtra("intent.webview.title", "心吧介绍");
                intent.putExtra("intent.webview.url", ABOUT_URL);
                startActivity(intent);
            }
        });
        tvInvite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Null until setting info loads with a union entry, so early taps only show a
                // toast.
                if (unionInfo == null) {
                    ToastUtil.ToastBottomMsg(mActivity,"暂时不能推荐");
                    return;
                }
                // The title and description are joined by a space, and the URL is appended with no
                // separator. For example, title "A", description "B" and url "u" give "A Bu".
                String content = unionInfo.title + " " + unionInfo.description + unionInfo.url;
                ShareSDKUtil.showShare(mActivity, false, content, unionInfo.url, null, unionInfo.thumbnail);
            }
        });
        llUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Null while the request is pending or when the response had no android entry.
                if (versionInfo == null) {
                    ToastUtil.ToastBottomMsg(mActivity, "正在检测最新版本");
                    return;
                }
                new UpdateUtils(mActivity, false, true, false).updateVersion(versionInfo);
            }
        });
        tvDescription.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mActivity, WebViewActivity.class);
                intent.putExtra("intent.webview.title", "使用条款和隐私政策");
                intent.putExtra("intent.webview.url", AGREEMENT_URL);
                startActivity(intent);
            }
        });
        btnSignOut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Only the positive button acts; the negative handler is empty.
                new CustomDialog.Builder(mActivity)
                        .setTitle("确定要注销吗?")
                        .setPositiveButton("确定", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ToastUtil.ToastBottomMsg(mActivity, "正在注销...");
                                // Logout is not called here but from the alias callback, so it
                                // waits for the push service's reply.
                                setAliasAndTags("");
                            }
                        })
                        .setNegativeButton("取消", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                            }
                        })
                        .show();
            }
        });
    }

    @Override
    public void ensureUi() {
        tvVersion.setText("当前版本：" + getVersion());

        // The progress shown here is dismissed only in the callback's onSuccess.
        showProgress();
        new Api(callback, mActivity).getSettingInfo();
    }

    /**
     * A field initializer, so it exists before ensureUi passes it to Api. The retry in onFailure
     * reuses this same instance.
     */
    private CallBack callback = new CallBack() {
        @Override
        public void onSuccess(int status, String msg, String data) {
            super.onSuccess(status, msg, data);
            dismissProgress();
            // On any status other than 1, the progress is already dismissed and both info fields
            // keep their earlier values.
            if (status != 1) {
                return;
            }
            SettingInfo setting = JSONUtils.fromJson(data, SettingInfo.class);
            // Each part is copied only when present, so a response lacking one entry leaves that
            // field as it was.
            if (setting != null && setting.android != null) {
                versionInfo = setting.android;
            }
            if (setting != null && setting.union != null) {
                unionInfo = setting.union;
            }
        }

        // Each failure sends another identical request with this callback. The progress from
        // ensureUi stays shown until some request reaches onSuccess.
        @Override
        public void onFailure(String msg) {
            super.onFailure(msg);
            //请求失败后，再请求一次
            new Api(callback, mActivity).getSettingInfo();
        }
    };

    /**
     * These lifecycle overrides only call super.
     */
    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Sets the push alias through the application context. The callback calls logout whatever
     * result code comes back.
     */
    private void setAliasAndTags(String alias) {
        JPushInterface.setAlias(MyApplication.get(), alias, new TagAliasCallback() {
            @Override
            public void gotResult(int code, String alias, Set<String> tags) {
                // Logs the response code and alias before logging out.
                VolleyLog.d("[setAliasAndTags]: responseCode %d Alias: %s", code, alias);
                MyApplication.get().logout(mActivity);
            }
        });
    }
}
