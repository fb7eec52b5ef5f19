/*
 * Composes and sends a post in the mode that init reads from the intent. ensureUi sets the title,
 * hint and picture slot for that mode, and send picks the matching Api call. The shared callback
 * closes the screen on status 1 after broadcasting a refresh. A picture only counts once
 * onActivityResult has decoded a crop and set hasPicture, which turns a new post from a text
 * update into an upload. The send button stays disabled while a request is outstanding.
 */
package com.welvovel.modules.weibo;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvovel.R;
import com.welvovel.common.FLActivity;
import com.welvovel.httpClient.Api;
import com.welvovel.httpClient.CallBack;
import com.welvovel.start.MyApplication;
import com.welvovel.utils.StorageUtil;
import com.welvovel.widget.CustomDialog;
import com.zalritor.utils.Preferences;
import com.zalritor.utils.ToastUtil;

/**
 * Editor for a post. "intent.weibo.edit" picks the mode: 1 a new post with an optional picture,
 * 2 a reply to a comment ("intent.weibo.id", "intent.user.name", "intent.weibo.comment.id"),
 * 3 a forward of a post ("intent.weibo.id"). A sent item returns RESULT_OK and tells the open
 * lists to reload.
 */
public class WeiboEditActivity extends FLActivity {

    /**
     * Values of the "intent.weibo.edit" extra. Any other value takes the new-post branches in
     * ensureUi and send, since both test reply and forward first. The callback, however, treats it
     * like a reply or forward and sends the weiboview refresh.
     */
    private static final int EDIT_NEW = 1;
    private static final int EDIT_REPLY = 2;
    private static final int EDIT_FORWARD = 3;

    private ImageView imgBack;
    private TextView txvTitle;
    private Button btnSend;
    private EditText edtContent;
    private ImageView imgPicture;

    /**
     * Also stays EDIT_NEW when the extra is absent, because init passes it as the getIntExtra
     * default.
     */
    private int editType = EDIT_NEW;
    /**
     * A reply uses all three of these, a forward uses only weiboId, and a new post uses none. A
     * missing extra leaves its field null.
     */
    private String weiboId;
    private String userName;
    private String commentId;
    // set once a cropped picture has been shown, so only a picked picture is uploaded
    private boolean hasPicture = false;

    /**
     * Any status other than 1 keeps the screen open with the text intact, so the user can send
     * again. In both outcomes a non-empty msg wins over the default text.
     */
    private CallBack callback = new CallBack() {
        @Override
        public void onSuccess(int status, String msg, String data) {
            super.onSuccess(status, msg, data);
            dismissProgress();
            btnSend.setEnabled(true);
            if (status == 1) {
                if (!TextUtils.isEmpty(msg)) {
                    ToastUtil.ToastBottomMsg(mActivity, msg);
                } else {
                    ToastUtil.ToastBottomMsg(mActivity, "发送成功");
                }
                // A new post reloads the timelines; a reply or forward reloads the open post.
                if (editType == EDIT_NEW) {
                    sendBroadcast(new Intent().setAction("action.refresh.weibolist"));
                } else {
                    sendBroadcast(new Intent().setAction("action.refresh.weiboview"));
                }
                setResult(RESULT_OK);
                finish();
            } else if (!TextUtils.isEmpty(msg)) {
                ToastUtil.ToastBottomMsg(mActivity, msg);
            } else {
                ToastUtil.ToastBottomMsg(mActivity, "发送失败");
            }
        }

        @Override
        public void onFailure(String message) {
            // Like onSuccess, this must enable btnSend again, since send disabled it before the
            // request.
            dismissProgress();
            btnSend.setEnabled(true);
            ToastUtil.ToastBottomMsg(mActivity, "发送失败");
        }
    };

    @Override
    public void init() {
        editType = getIntent().getIntExtra("intent.weibo.edit", EDIT_NEW);
        weiboId = getIntent().getStringExtra("intent.weibo.id");
        userName = getIntent().getStringExtra("intent.user.name");
        commentId = getIntent().getStringExtra("intent.weibo.comment.id");
    }

    @Override
    public void linkUiVar() {
        setContentView(R.layout.activity_weibo_edit);
        imgBack = (ImageView) findViewById(R.id.imgBack);
        txvTitle = (TextView) findViewById(R.id.txvTitle);
        btnSend = (Button) findViewById(R.id.btnSend);
        edtContent = (EditText) findViewById(R.id.edtContent);
        imgPicture = (ImageView) findViewById(R.id.imgPicture);
    }

    @Override
    public void bindListener() {
        imgBack.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back reports RESULT_CANCELED, so the caller can tell it apart from the RESULT_OK
                // of a sent item.
                setResult(RESULT_CANCELED);
                finish();
            }
        });
        imgPicture.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showPickDialog();
            }
        });
        btnSend.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                send();
            }
        });
    }

    @Override
    public void ensureUi() {
        // Only a new post can carry a picture.
        if (editType == EDIT_REPLY) {
            txvTitle.setText("回复");
            // With userName "user1" the hint reads "回复@user1:"; if the extra was missing, string
            // concatenation shows "回复@null:".
            edtContent.setHint("回复@" + userName + ":");
            imgPicture.setVisibility(View.GONE);
        } else if (editType == EDIT_FORWARD) {
            txvTitle.setText("转发");
            imgPicture.setVisibility(View.GONE);
        } else {
            txvTitle.setText("发吐槽");
            imgPicture.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Content that is only whitespace is rejected after trim. The mode is checked before
     * hasPicture, so a reply or forward never uploads a picture.
     */
    private void send() {
        String content = edtContent.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            ToastUtil.ToastBottomMsg(mActivity, "请输入内容");
            return;
        }
        showProgress();
        // Disabled before the request goes out; both callback paths enable it again.
        btnSend.setEnabled(false);
        Api api = new Api(callback, mActivity);
        if (editType == EDIT_REPLY) {
            api.comment(MyApplication.get().getToken(), commentId, weiboId, content, "0");
        } else if (editType == EDIT_FORWARD) {
            api.repost(MyApplication.get().getToken(), content, weiboId);
        } else if (hasPicture) {
            // The text and the cropped file go up in one call. hasPicture is only true after a
            // bitmap decoded from that same path.
            api.upload(MyApplication.get().getToken(), content, getImageCropPath());
        } else {
            api.update(MyApplication.get().getToken(), content);
        }
    }

    /**
     * Offers album or camera, but only when external storage is available.
     */
    private void showPickDialog() {
        if (!StorageUtil.externalStorageAvailable()) {
            ToastUtil.ToastBottomMsg(mActivity, "sd卡不可用");
        } else {
            // Album sits on the negative button and camera on the positive one.
            new CustomDialog.Builder(this)
                    .setTitle("添加图片...")
                    .setNegativeButton("相册", new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            startGalleryIntent();
                        }
                    }).setPositiveButton("拍照", new OnClickListener() {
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
        // crop result: show the cropped picture, which the post then uploads
        if (Preferences.REQUEST_CODE.CROP == requestCode && resultCode == RESULT_OK) {
            // A failed decode leaves the shown picture and hasPicture unchanged. The post then
            // stays text-only, unless an earlier crop had already succeeded.
            Bitmap bitmap = BitmapFactory.decodeFile(getImageCropPath());
            if (bitmap != null) {
                imgPicture.setImageBitmap(bitmap);
                hasPicture = true;
            }
        }
    }
}
