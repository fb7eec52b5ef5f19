package com.welvovel.modules.RongCloud;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;

/**
 * Opened (NEW_TASK, from the application context) when RongCloud rejects the chat token. It tells
 * the user that chat is unavailable until the next login, and closes with the dialog.
 */
public class RongAlertActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle("提示")
                .setMessage("聊天服务登录已失效，请重新登录后再使用聊天功能")
                .setPositiveButton("确定", null)
                .create();
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                finish();
            }
        });
        dialog.show();
    }
}
