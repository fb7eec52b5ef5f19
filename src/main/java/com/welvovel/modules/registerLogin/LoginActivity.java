/*
 * Login screen for a mobile number and password. onLoginClicked checks the input, saves the number
 * in preferences and calls Api.authorize. loginCallBack checks the returned Token and passes the
 * raw data to saveToken, which stores the session, resumes JPush, sets the push alias to the uid
 * and connects RongUtils. Progress is dismissed and the screen left only when the alias callback
 * returns, going to SlidingMainActivity or returning a result to a caller that passed isRong. Two
 * text watchers cap the fields at 11 and 15 characters.
 */
package com.welvovel.modules.registerLogin;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.welvovel.R;
import com.welvovel.common.FLActivity;
import com.welvovel.httpClient.Api;
import com.welvovel.httpClient.CallBack;
import com.welvovel.modules.RongCloud.RongUtils;
import com.welvovel.objects.Token;
import com.welvovel.start.WelvoVelSession;
import com.welvovel.start.MyApplication;
import com.welvovel.start.SlidingMainActivity;
import com.welvovel.utils.PrefUtil;
import com.welvovel.utils.RegularExpressionUtil;
import com.zalritor.utils.JSONUtils;
import com.zalritor.utils.ToastUtil;

import java.util.Set;

/**
 * 地址: com.welvovel.modules.registerLogin
 * 描述:  用户登陆页
 */
public class LoginActivity extends FLActivity {
    @Bind(R.id.img_login_bg)
    ImageView imgLoginBg;
    @Bind(R.id.img_login_back)
    ImageView imgBack;
    @Bind(R.id.tv_login_register)
    TextView tvRegister;
    @Bind(R.id.edt_login_mobile)
    EditText edtMobile;
    @Bind(R.id.edt_login_pwd)
    EditText edtPwd;
    @Bind(R.id.btn_login)
    Button btnLogin;
    //是否从别入处点击登录
    private boolean isBack = false;
    /**
     * Holds the last number saved under local.mobile; init loads it, and ensureUi puts it in the
     * mobile field when it is non-empty.
     */
    private String mobile;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE blocks screenshots and screen recording of this window, which holds the
        // password field.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
    }

    @Override
    public void linkUiVar() {
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        imgLoginBg.setBackgroundResource(R.mipmap.bg_login_new_4);
    }

    @Override
    public void ensureUi() {
        super.ensureUi();
        edtMobile.addTextChangedListener(mobileTextWatcher);
        edtPwd.addTextChangedListener(pwdTextWatcher);
        // The field is prefilled only if init has already loaded a saved number.
        if (!TextUtils.isEmpty(mobile)) {
            edtMobile.setText(mobile);
        }
    }

    @Override
    public void init() {
        super.init();
        PrefUtil prefUtil = new PrefUtil();
        mobile = prefUtil.getPreference("local.mobile");
        // isBack stays false unless the caller passes isback; when it is true, a successful login
        // closes this screen without opening SlidingMainActivity.
        if (getIntent().hasExtra("isback")) {
            isBack = getIntent().getBooleanExtra("isback", false);
        }
        // A user who is already logged in skips this screen: the main screen opens and this
        // activity finishes at once.
        if (MyApplication.get().isLogon()) {
            showProgress();
            Intent intent = new Intent();
            intent.setClass(mActivity, SlidingMainActivity.class);
            startActivity(intent);
            dismissProgress();
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Reusing an existing instance empties both fields, so an earlier number and password are
        // not left on screen.
        clearViewData();
    }

    private void clearViewData() {
        if (edtMobile != null) {
            edtMobile.setText("");
        }
        if (edtPwd != null) {
            edtPwd.setText("");
        }
    }


    /**
     * 点击事件:登陆
     */
    @OnClick(R.id.btn_login)
    public void onLoginClicked() {
        String account = edtMobile.getText().toString();
        String password = edtPwd.getText().toString();
        // The checks run in order and stop at the first failure: empty number, empty password, a
        // space in the number, then the number format.
        if (TextUtils.isEmpty(account)) {
            ToastUtil.ToastBottomMsg(mActivity, "请填写手机号");
        } else if (TextUtils.isEmpty(password)) {
            ToastUtil.ToastBottomMsg(mActivity, "请填写登录密码");
        } else if (account.contains(" ")) {
            ToastUtil.ToastBottomMsg(mActivity, "手机号码不能包含空格");
        } else if (!RegularExpressionUtil.isMobileNO(account)) {
            ToastUtil.ToastBottomMsg(mActivity, "请输入正确的手机号码");
        } else {
            //把手机号码存到本地
            PrefUtil prefUtil = new PrefUtil();
            // The number is saved before the request, so it is prefilled next time even if login
            // fails.
            prefUtil.setPreference("local.mobile", account);
            // loginCallBack re-enables the button and dismisses progress on failure or rejection;
            // after a success the alias callback does it.
            btnLogin.setEnabled(false);
            showProgress();
            new Api(loginCallBack, mActivity).authorize(account, password);
        }
    }


    private void saveToken(String data) {
        if (!TextUtils.isEmpty(data)) {
            // loginCallBack calls this only after parsing the same data into a non-empty Token, so
            // this parse supplies the uid, Rong token, name and face used below.
            WelvoVelSession.setUserTokenSession(data);
            Token token = JSONUtils.fromJson(data, Token.class);
            JPushInterface.resumePush(MyApplication.get());
            setAliasAndTags(token.uid);
            RongUtils.connect(token.rongyunToken, token.uname, token.face);
        } else {
            // Reached only with empty data; it undoes the loading state and reports a server
            // error.
            dismissProgress();
            btnLogin.setEnabled(true);
            ToastUtil.ToastBottomMsg(mActivity, "服务器返回错误信息！");
        }
    }


    /**
     * Opens the main screen and finishes login, so Back does not return here.
     */
    private void intentToMain() {
        Intent intent = new Intent();
        intent.setClass(this, SlidingMainActivity.class);
        startActivity(intent);
        finish();
    }

    private void setAliasAndTags(String alias) {
        JPushInterface.setAlias(MyApplication.get(), alias, new TagAliasCallback() {
            @Override
            public void gotResult(int code, String alias, Set<String> tags) {
                // The result code is not checked, so any callback from setAlias ends the login
                // flow.
                dismissProgress();
                btnLogin.setEnabled(true);
                if (!isBack) {
                    intentToMain();
                }
                // A caller that passed isRong gets a result with start=rong; the finish below
                // closes the screen in every case.
                if (getIntent().hasExtra("isRong") &&
                        getIntent().getBooleanExtra("isRong", false)) {
                    Intent intent = new Intent(mActivity, SlidingMainActivity.class);
                    intent.putExtra("start", "rong");
                    setResult(RESULT_OK, intent);
                }
                finish();
            }
        });
    }

    /**
     * 点击事件:忘记密码
     */
    @OnClick(R.id.tv_forget_pwd)
    public void onForgetPwdClicked() {
        String mobile = edtMobile.getText().toString();
        // Here the format check runs before the space check, unlike onLoginClicked.
        if (!RegularExpressionUtil.isMobileNO(mobile)) {
            ToastUtil.ToastBottomMsg(this, "请输入正确的手机号码");
        } else if (mobile.contains(" ")) {
            ToastUtil.ToastBottomMsg(this, "手机号码不能包含空格");
        } else {
            Intent intent = new Intent();
            // Passes the checked number so the retrieval screen can start from it.
            intent.putExtra("intent.extra.mobile", mobile);
            intent.setClass(this, RetrievePwdMobileActivity.class);
            startActivity(intent);
        }
    }

    /**
     * 点击事件:后退
     */
    @OnClick(R.id.img_login_back)
    public void onBackClicked() {
        finish();
    }

    /**
     * 点击事件:注册
     */
    @OnClick(R.id.tv_login_register)
    public void onRegisterClicked() {
        Intent intent = new Intent();
        intent.setClass(this, RegisterMobileActivity.class);
        startActivity(intent);
    }


    private CallBack loginCallBack = new CallBack() {

        @Override
        public void onSuccess(int status, String msg, String data) {
            super.onSuccess(status, msg, data);
            if (status == 1) {
                Token token = JSONUtils.fromJson(data, Token.class);
                // A status of 1 with a token that cannot be parsed or is empty counts as a
                // rejection and shows the server message, if there is one.
                if (token == null || token.isEmpty()) {
                    dismissProgress();
                    btnLogin.setEnabled(true);
                    if (!TextUtils.isEmpty(msg)) {
                        ToastUtil.ToastBottomMsg(mActivity, msg);
                    }
                } else {
                    saveToken(data);
                }
            } else if (status == 0) {
                // Status 0 is a rejection: the loading state is undone and the server message is
                // shown, or 登录失败 when the message is empty.
                dismissProgress();
                btnLogin.setEnabled(true);
                if (!TextUtils.isEmpty(msg)) {
                    ToastUtil.ToastBottomMsg(mActivity, msg);
                } else {
                    ToastUtil.ToastBottomMsg(mActivity, "登录失败");
                }
            }
        }

        @Override
        public void onFailure(@NonNull String message) {
            super.onFailure(message);
            // On a failed request this override only restores the button and progress; it adds no
            // message of its own.
            btnLogin.setEnabled(true);
            LoginActivity.this.dismissProgress();
        }
    };

    /**
     * Caps the mobile field at 11 characters and warns about spaces without removing them.
     */
    private TextWatcher mobileTextWatcher = new TextWatcher() {
        private CharSequence temp;
        private int editStart;
        private int editEnd;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            temp = s;
            if (s.toString().contains(" ")) {
                ToastUtil.ToastBottomMsg(LoginActivity.this, "手机号码不能包含空格");
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            editStart = edtMobile.getSelectionStart();
            editEnd = edtMobile.getSelectionEnd();
            // Past 11 characters, the character before the cursor is removed along with any
            // selection. For example, typing a 12th digit at the end gives start 12, so delete(11,
            // 12) leaves 11 characters. setText runs this watcher again, but the length is then
            // 11, so nothing more happens.
            if (temp.length() > 11) {
                s.delete(editStart - 1, editEnd);
                int tempSelection = editStart;
                edtMobile.setText(s);
                edtMobile.setSelection(tempSelection);
                ToastUtil.ToastBottomMsg(LoginActivity.this, "手机号码不能超过11位");
            }
        }
    };

    /**
     * Trims the password field the same way as the mobile watcher, with a limit of 15 characters
     * and no space check.
     */
    private TextWatcher pwdTextWatcher = new TextWatcher() {
        private CharSequence temp;
        private int editStart;
        private int editEnd;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            temp = s;
        }

        @Override
        public void afterTextChanged(Editable s) {
            editStart = edtPwd.getSelectionStart();
            editEnd = edtPwd.getSelectionEnd();
            if (temp.length() > 15) {
                s.delete(editStart - 1, editEnd);
                int tempSelection = editStart;
                edtPwd.setText(s);
                edtPwd.setSelection(tempSelection);
                ToastUtil.ToastBottomMsg(LoginActivity.this, "密码不能超过15位");
            }
        }
    };
}
