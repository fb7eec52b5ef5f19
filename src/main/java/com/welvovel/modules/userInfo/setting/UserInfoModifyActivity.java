/*
 * Lets the user edit their avatar, nickname, real name, sex and signature, then submit them. init
 * picks the user from the launching intent or the session, linkUiVar inflates the layout and binds
 * the views, ensureUi copies the user into the form, and bindListener wires the back, avatar and
 * submit clicks. Submitting validates the form, disables the button and posts the profile with the
 * cropped image file. On success the old avatar cache is dropped, the profile is fetched again and
 * stored in the session, and the screen closes. Tapping the avatar opens a gallery or camera
 * chooser, and a crop result shows the new image.
 */
package com.welvovel.modules.userInfo.setting;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.welvovel.R;
import com.welvovel.common.FLActivity;
import com.welvovel.httpClient.Api;
import com.welvovel.httpClient.CallBack;
import com.welvovel.objects.UserInfo;
import com.welvovel.start.WelvoVelSession;
import com.welvovel.utils.StorageUtil;
import com.welvovel.widget.CircleImageView;
import com.welvovel.widget.CustomDialog;
import com.koushikdutta.urlimageviewhelper.UrlImageViewHelper;
import com.zalritor.utils.Preferences;
import com.zalritor.utils.ToastUtil;

import java.io.File;

public class UserInfoModifyActivity extends FLActivity {

    public static final String USER_HEAD_PIC_FILE_NAME = "pu_avatar.jpg";
    public static final String USER_HEAD_PIC_FILE_NAME_TEMP = "pu_avatar_temp.jpg";

    @Bind(R.id.imgBack)
    ImageView imgBack;
    @Bind(R.id.btn_submit)
    Button     btn_submit;
    @Bind(R.id.img_avatar)
    CircleImageView img_avatar;
    @Bind(R.id.edit_nickname)
    EditText edit_nickname;
    @Bind(R.id.radio_boy)
    RadioButton radio_boy;
    @Bind(R.id.radio_girl)
    RadioButton radio_girl;
    @Bind(R.id.editSign)
    EditText editSign;
    @Bind(R.id.edit_realname_nickname)
    EditText edtRealName;

    /**
     * The user shown in the form. ensureUi reads its fields directly, so it must be non-null
     * before ensureUi runs.
     */
    private UserInfo mUser = null;
    private String   mNickName;
    private String   realName;

    @Override
    public void init() {
        // The extra under "intent.userInfo" wins, and the session user is used only when no such
        // extra was passed.
        mUser = getIntent().getParcelableExtra("intent.userInfo");
        if (mUser == null) {
            mUser = WelvoVelSession.getUserInfoSession();
        }
    }


    @Override
    public void linkUiVar() {
        setContentView(R.layout.activity_userinfo_modify);
        ButterKnife.bind(this);
    }

    @Override
    public void bindListener() {
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UserInfoModifyActivity.this.finish();
            }
        });
        img_avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showPickDialog();
            }
        });
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                update();
            }
        });
    }

    /**
     * Validates before any request is made. The trimmed nickname must be 1 to 15 characters, so 16
     * is rejected, and the real name must not be empty. Any failure shows a toast and returns
     * without sending.
     */
    private void update() {
        mNickName = edit_nickname.getText().toString().trim();
        realName = edtRealName.getText().toString();
        if (TextUtils.isEmpty(mNickName)) {
            ToastUtil.ToastBottomMsg(mActivity, "昵称不能为空！");
            return;
        } else if (mNickName.length() > 15) {
            ToastUtil.ToastBottomMsg(mActivity, "昵称不能超过15个字符");
            return;
        }

        if(TextUtils.isEmpty(realName)){
            ToastUtil.ToastBottomMsg(mActivity,"真实姓名不能为空！");
            return;
        }

        // Sex is 1 when the boy button is checked and 0 otherwise, mirroring the sex == 1 test in
        // ensureUi.
        int sex = 0;
        if (radio_boy.isChecked()) {
            sex = 1;
        }
        showProgress();
        // The button stays disabled until callback's onSuccess or onFailure enables it again, so a
        // second tap cannot send a duplicate update.
        btn_submit.setEnabled(false);
        // The image sent is the file at getImageCropPath(), the same path onActivityResult decodes
        // after a crop.
        new Api(callback, mActivity).profileUpdate(mNickName, realName, sex, editSign.getText().toString().trim(), new File(getImageCropPath()));
    }

    private CallBack callback = new CallBack() {
        @Override
        public void onSuccess(int status, String msg, String data) {
            super.onSuccess(status, msg, data);
            dismissProgress();
            btn_submit.setEnabled(true);
            // On status 1 the cached avatar for the old face URL is removed from memory and its
            // stored file is deleted, so the new picture is not served from cache. Status 0 shows
            // a failure toast, and any other status only enables the button again.
            if (status == 1) {
                UrlImageViewHelper.remove(mUser.face);
                mActivity.deleteFile(UrlImageViewHelper.getFilenameForUrl(mUser.face));
                if (!TextUtils.isEmpty(msg)) {
                    ToastUtil.ToastBottomMsg(mActivity, msg);
                }

                // Fetching the profile again refreshes the session. The screen closes in
                // userInfoCallBack, not here.
                new Api(userInfoCallBack, mActivity).getMyUserInfo();

            }else if(status == 0){
                ToastUtil.ToastBottomMsg(mActivity,"修改失败");
            }
        }

        @Override
        public void onFailure(String message) {
            dismissProgress();
            btn_submit.setEnabled(true);
        }
    };

    private CallBack userInfoCallBack = new CallBack() {
        @Override
        public void onSuccess(int status, String msg, String data) {
            super.onSuccess(status, msg, data);
            if (status == 1) {
                // The raw response data is stored as the session user before the screen finishes.
                WelvoVelSession.setUserInfoSession(data);
                finish();
            } else {
                if (!TextUtils.isEmpty(msg)) {
                    ToastUtil.ToastBottomMsg(mActivity, msg);
                }
            }
        }

        @Override
        public void onFailure(@NonNull String message) {
            super.onFailure(message);
            ToastUtil.ToastBottomMsg(mActivity, "获取用户信息失败");
            // Sends the same request again with this callback, so every failure triggers another
            // fetch and another toast.
            new Api(userInfoCallBack, mActivity).getMyUserInfo();
        }
    };

    @Override
    public void ensureUi() {
        // An empty face URL leaves the layout's own avatar image in place.
        if (!TextUtils.isEmpty(mUser.face)) {
            UrlImageViewHelper.setUrlDrawable(img_avatar, mUser.face, R.mipmap.img_default_head);
        }
        edit_nickname.setText(mUser.nickname);

        edtRealName.setText(mUser.realname);
        // Any sex value other than 1 checks the girl button.
        boolean isBoy = mUser.sex == 1;
        radio_boy.setChecked(isBoy);
        radio_girl.setChecked(!isBoy);
        editSign.setText(mUser.sign);
    }

    private void showPickDialog() {
        // Without external storage the chooser is not shown, only a toast.
        if (!StorageUtil.externalStorageAvailable()) {
            ToastUtil.ToastBottomMsg(mActivity, "sd卡不可用");
        } else {
            // The negative button opens the gallery and the positive button opens the camera.
            new CustomDialog.Builder(this)
                    .setTitle("设置头像...")
                    .setNegativeButton("相册", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            startGalleryIntent();
                        }
                    }).setPositiveButton("拍照", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startCameraIntent();
                }
            })
                    .show();
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // crop result: show the cropped avatar
        if (Preferences.REQUEST_CODE.CROP == requestCode) {
            try {
                Bitmap bitmap = BitmapFactory.decodeFile(getImageCropPath());
                img_avatar.setImageBitmap(bitmap);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
