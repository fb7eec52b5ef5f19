/*
 * Runs the second step of password reset. It takes the mobile number and verification code that
 * the first step put into intent extras, checks the new password typed twice, and sends it with
 * Api.doResetPwd. init reads the extras, linkUiVar inflates and binds the layout, and the shared
 * callback handles the server's answer.
 */
package com.welvovel.modules.registerLogin;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welvovel.R;
import com.welvovel.common.FLActivity;
import com.welvovel.httpClient.Api;
import com.welvovel.httpClient.CallBack;
import com.zalritor.utils.ToastUtil;

/**
 * 重设密码
 */
public class RetrievePwdActivity extends FLActivity {

    @Bind(R.id.img_retrieve_bg)
    ImageView imgRetrieveBg;

    @Bind(R.id.img_retrieve_pwd_back)
    ImageView imgBack;

    @Bind(R.id.edt_retrieve_pwd)
    EditText edtPwd;

    @Bind(R.id.edt_retrieve_pwd_again)
    EditText edtPwdAgain;

    @Bind(R.id.btn_submit_pwd)
    Button btnSubmit;

    /**
     * Both stay null if the launching intent lacks the extra, and they are passed to doResetPwd as
     * they are.
     */
    private String mobile;
    private String code;

    /**
     * Shared by every submit. It dismisses the progress shown in onSubmitClicked on both success
     * and failure. Only status 1 opens the login screen, but any non-empty server message is shown
     * whatever the status.
     */
    private CallBack callback = new CallBack() {
        @Override
        public void onSuccess(int status, String msg, String data) {
            super.onSuccess(status, msg, data);

            dismissProgress();
            if(status == 1) {
                Intent intent = new Intent();
                intent.setClass(mActivity, LoginActivity.class);
                // LoginActivity is started but this screen is not finished, so it remains on the
                // back stack.
                mActivity.startActivity(intent);
            }

            if (!TextUtils.isEmpty(msg)) {
                ToastUtil.ToastBottomMsg(mActivity, msg);
            }
        }

        @Override
        public void onFailure(@NonNull String message) {
            super.onFailure(message);
            dismissProgress();
            ToastUtil.ToastBottomMsg(mActivity, "密码设置失败");
        }
    };

    @Override
    public void linkUiVar() {
        setContentView(R.layout.activity_retrieve_pwd);
        ButterKnife.bind(this);

        // Binding must come before this line, because imgRetrieveBg is null until ButterKnife.bind
        // fills it.
        imgRetrieveBg.setBackgroundResource(R.mipmap.bg_login_new_4);
    }

    @OnClick(R.id.img_retrieve_pwd_back)
    public void onBackClicked() {
        finish();
    }

    @OnClick(R.id.btn_submit_pwd)
    public void onSubmitClicked() {

        String pwd = edtPwd.getText().toString();
        pwd = pwd.trim();

        String pwdAgain = edtPwdAgain.getText().toString();
        pwdAgain = pwdAgain.trim();

        // Length is measured after trimming, so leading and trailing spaces don't count. "  abc123
        // " becomes 6 characters and passes, while 16 characters are rejected.
        if(pwd.length() < 6 || pwd.length()> 15){
            ToastUtil.ToastBottomMsg(mActivity, "新密码格式有误, 合法的为6-15位字符");
            return;
        }
        // Both entries are trimmed, so "secret1" and "secret1 " match. The trimmed value is what
        // gets sent.
        if(pwd.equals(pwdAgain)){
            // The progress shown here is dismissed by the callback on both success and failure.
            showProgress();
            // A new Api is built for each submit, so every submit that passes the checks sends its
            // own request.
            new Api(callback, mActivity).doResetPwd(mobile, code, pwd);
        } else{
            ToastUtil.ToastBottomMsg(mActivity, "两次密码不同");
        }
    }

    @Override
    public void init() {
        super.init();
        // These keys must match the ones the previous screen used in putExtra.
        mobile = getIntent().getStringExtra("intent.extra.mobile");
        code = getIntent().getStringExtra("intent.extra.code");
    }

    @Override
    public void ensureUi() {
        super.ensureUi();
    }
    
}
