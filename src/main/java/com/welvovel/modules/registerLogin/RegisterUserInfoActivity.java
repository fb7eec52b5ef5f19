/*
 * Collects a nickname, real name, password and an optional avatar, then registers them with the
 * mobile number and code that init reads from the extras set by RegisterMobileActivity.
 * onRegisterClicked validates the fields and calls register, and callback restores the button and
 * progress and opens LoginActivity on status 1. Tapping the avatar opens a dialog that starts the
 * inherited gallery or camera intents. When a crop result returns, the image at getImageCropPath
 * is shown, and the same file is sent with the registration.
 */
package com.welvovel.modules.registerLogin;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blueware.agent.android.instrumentation.BitmapFactoryInstrumentation;
import com.welvovel.R;
import com.welvovel.common.FLActivity;
import com.welvovel.httpClient.Api;
import com.welvovel.httpClient.CallBack;
import com.welvovel.utils.StorageUtil;
import com.welvovel.widget.CircleImageView;
import com.welvovel.widget.CustomDialog;
import com.zalritor.utils.Preferences;
import com.zalritor.utils.ToastUtil;

import java.io.File;

/**
 * Function:填写注册信息. <br/>
 */
public class RegisterUserInfoActivity extends FLActivity {
    @Bind(R.id.img_user_info_bg)
    ImageView imgUserInfoBg;
    @Bind(R.id.img_register_info_back)
    ImageView imgBack;
    @Bind(R.id.img_register_info_head)
    CircleImageView imgHead;
    @Bind(R.id.edt_register_user_name)
    EditText edtUserName;
    @Bind(R.id.edt_register_pwd)
    EditText edtPwd;
    @Bind(R.id.btn_register)
    Button btnRegister;
    @Bind(R.id.edt_register_real_name)
    EditText edtRealName;
    /**
     * Set from the intent extras in init; null if an extra is absent, and passed to register
     * unchanged.
     */
    private String mobile;
    private String code;
    /**
     * Kept untrimmed, unlike the nickname and password that are sent.
     */
    private String realName;


    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void linkUiVar() {
        setContentView(R.layout.activity_register_user_info);
        ButterKnife.bind(this);
        imgUserInfoBg.setBackgroundResource(R.mipmap.bg_login_new_4);
    }

    @OnClick(R.id.img_register_info_back)
    public void onBackClicked() {
        finish();
    }

    @OnClick(R.id.btn_register)
    public void onRegisterClicked() {
        // Checks run in this order: nickname present, nickname at most 15 characters, real name
        // present, no space in nickname, password present, password 6 to 15 characters. Only the
        // first failing check shows a toast. The nickname length is measured on the untrimmed
        // text, the password length on the trimmed text that is sent.
        if (TextUtils.isEmpty(edtUserName.getText().toString())) {
            ToastUtil.ToastBottomMsg(this, "请输入昵称");
        } else if(edtUserName.getText().toString().length()>15) {
            ToastUtil.ToastBottomMsg(this, "昵称不能超过15个字符");
        } else {
            realName = edtRealName.getText().toString();
            if (TextUtils.isEmpty(realName)) {
                ToastUtil.ToastBottomMsg(this, "请输入真实姓名");
            } else {
                if (edtUserName.getText().toString().contains(" ")) {
                    ToastUtil.ToastBottomMsg(this, "昵称不能包含空格");
                } else if (TextUtils.isEmpty(edtPwd.getText().toString())) {
                    ToastUtil.ToastBottomMsg(this, "请输入密码");
                } else if (edtPwd.getText().toString().trim().length() < 6 || edtPwd.getText().toString().trim().length() > 15) {
                    ToastUtil.ToastBottomMsg(mActivity, "请输入6-15位字符密码");
                } else {
                    // The progress and the disabled button stay until callback dismisses the
                    // progress and enables the button again, on success or failure.
                    showProgress();
                    btnRegister.setEnabled(false);
                    // The crop-path file is there only if an avatar was picked on this screen
                    // (FLActivity removes one left by an earlier screen).
                    new Api(callback, mActivity).register(mobile, code, edtUserName.getText().toString().trim(), realName,
                            edtPwd.getText().toString().trim(), new File(getImageCropPath()));
                }
            }
        }
    }

    @OnClick(R.id.img_register_info_head)
    public void onHeadClicked() {
        showPickDialog();
    }

    @Override
    public void init() {
        super.init();
        // These keys must match the ones RegisterMobileActivity puts on its intent.
        mobile = getIntent().getStringExtra("intent.extra.mobile");
        code = getIntent().getStringExtra("intent.extra.code");
    }

    @Override
    public void ensureUi() {
        super.ensureUi();
    }

    /**
     * The progress and button are restored before the status is read, so they come back on every
     * outcome. With status 1, LoginActivity is started and then any message is shown; this
     * activity stays open.
     */
    private CallBack callback = new CallBack() {
        @Override
        public void onSuccess(int status, String msg, String data) {
            super.onSuccess(status, msg, data);
            dismissProgress();
            btnRegister.setEnabled(true);
            if (status == 1) {
                Intent intent = new Intent();
                intent.setClass(mActivity, LoginActivity.class);
                mActivity.startActivity(intent);
            }
            if (!TextUtils.isEmpty(msg)) {
                ToastUtil.ToastBottomMsg(mActivity, msg);
            }
        }

        @Override
        public void onFailure(@NonNull String message) {
            // Unlike the success path, this path shows a fixed message instead of one from the
            // server.
            super.onFailure(message);
            dismissProgress();
            btnRegister.setEnabled(true);
            ToastUtil.ToastBottomMsg(mActivity, "注册失败");
        }
    };

    private void showPickDialog() {
        // The avatar workflow needs external storage, so the dialog is offered only when it is
        // available.
        if (!StorageUtil.externalStorageAvailable()) {
            ToastUtil.ToastBottomMsg(mActivity, "sd卡不可用");
        } else {
            // The negative button opens the gallery and the positive one the camera, both through
            // methods inherited from FLActivity.
            new CustomDialog.Builder(this).setTitle("设置头像...").setNegativeButton("相册", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startGalleryIntent();
                }
            }).setPositiveButton("拍照", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startCameraIntent();
                }
            }).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the crop request is handled. resultCode is not checked, so whatever is at the crop
        // path gets decoded, and any exception leaves the current avatar in place.
        switch (requestCode) {
            // 裁剪后的头像
            case Preferences.REQUEST_CODE.CROP:
                try {
                    imgHead.setImageBitmap(BitmapFactoryInstrumentation.decodeFile(getImageCropPath()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }
}
