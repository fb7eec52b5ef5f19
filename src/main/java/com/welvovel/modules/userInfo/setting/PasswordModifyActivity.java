/*
 * Changes the user's password. onSubmitClicked checks the three trimmed entries locally, then
 * disables the button and sends one request through Api.profilepassword. The shared callback hides
 * the progress, enables the button again and reports the result. Only status 1 closes the screen;
 * any other answer leaves the form filled in for another try.
 */
package com.welvovel.modules.userInfo.setting;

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
 * 修改密码: old password, new password and the new one again, sent to
 * UserProfile/doModifyPassword.
 */
public class PasswordModifyActivity extends FLActivity {

    @Bind(R.id.img_back)
    ImageView imgBack;

    @Bind(R.id.edt_old_pwd)
    EditText edtOldPwd;

    @Bind(R.id.edt_new_pwd)
    EditText edtPwd;

    @Bind(R.id.edt_new_pwd_again)
    EditText edtPwdAgain;

    @Bind(R.id.btn_submit_pwd)
    Button btnSubmit;

    /**
     * Both paths enable btnSubmit again after onSubmitClicked disabled it, so the form works again
     * whatever the outcome.
     */
    private CallBack callback = new CallBack() {
        @Override
        public void onSuccess(int status, String msg, String data) {
            super.onSuccess(status, msg, data);
            dismissProgress();
            btnSubmit.setEnabled(true);
            // On success the server's message takes precedence over the default text, and the
            // screen closes only in this branch.
            if (status == 1) {
                if (!TextUtils.isEmpty(msg)) {
                    ToastUtil.ToastBottomMsg(mActivity, msg);
                } else {
                    ToastUtil.ToastBottomMsg(mActivity, "密码修改成功");
                }
                finish();
            } else if (!TextUtils.isEmpty(msg)) {
                ToastUtil.ToastBottomMsg(mActivity, msg);
            } else {
                ToastUtil.ToastBottomMsg(mActivity, "密码修改失败");
            }
        }

        @Override
        public void onFailure(@NonNull String message) {
            // A transport failure shows only the fixed text; the message passed in is not
            // displayed.
            super.onFailure(message);
            dismissProgress();
            btnSubmit.setEnabled(true);
            ToastUtil.ToastBottomMsg(mActivity, "密码修改失败");
        }
    };

    @Override
    public void linkUiVar() {
        setContentView(R.layout.activity_password_modify);
        ButterKnife.bind(this);
    }

    @OnClick(R.id.img_back)
    public void onBackClicked() {
        finish();
    }

    @OnClick(R.id.btn_submit_pwd)
    public void onSubmitClicked() {
        String oldPwd = edtOldPwd.getText().toString().trim();
        String pwd = edtPwd.getText().toString().trim();
        String pwdAgain = edtPwdAgain.getText().toString().trim();

        // Checks run in field order and stop at the first problem, so one toast names one fix. For
        // example, an empty old password with a too-short new one shows only the old-password
        // prompt.
        if (TextUtils.isEmpty(oldPwd)) {
            ToastUtil.ToastBottomMsg(mActivity, "请输入原密码");
            return;
        }
        if (TextUtils.isEmpty(pwd)) {
            ToastUtil.ToastBottomMsg(mActivity, "请输入新密码");
            return;
        }
        if (TextUtils.isEmpty(pwdAgain)) {
            ToastUtil.ToastBottomMsg(mActivity, "请再次输入新密码");
            return;
        }
        // Same rule as the reset screen: 6 to 15 characters after trimming.
        if (pwd.length() < 6 || pwd.length() > 15) {
            ToastUtil.ToastBottomMsg(mActivity, "新密码格式有误, 合法的为6-15位字符");
            return;
        }
        // This runs after the length rule, so "12345" typed into both fields reports the format
        // error, not a match.
        if (!pwd.equals(pwdAgain)) {
            ToastUtil.ToastBottomMsg(mActivity, "两次密码不同");
            return;
        }
        showProgress();
        // Disabled until the request answers, so one tap sends one request.
        btnSubmit.setEnabled(false);
        // pwdAgain is sent too, although by this point it always equals pwd.
        new Api(callback, mActivity).profilepassword(oldPwd, pwd, pwdAgain);
    }
}
