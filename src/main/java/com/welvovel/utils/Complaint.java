package com.welvovel.utils;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import com.welvovel.httpClient.Api;
import com.welvovel.httpClient.CallBack;
import com.welvovel.start.MyApplication;
import com.zalritor.utils.ToastUtil;

/**
 * 举报：a dialog listing the reasons; picking one sends the complaint to Message/doDenounce.
 */
public class Complaint {

    private static final String[] REASONS = {"垃圾广告", "色情低俗", "虚假信息", "人身攻击", "其他"};

    /**
     * from names the kind of content ("weibo"), fuid its author, id the item and content its text.
     * The dialog is built once and may be shown again for another complaint.
     */
    public static Dialog create(final Context context, final String from, final String fuid, final String id, final String content) {
        return new AlertDialog.Builder(context)
                .setTitle("举报")
                .setItems(REASONS, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        new Api(new CallBack() {
                            @Override
                            public void onSuccess(int status, String msg, String data) {
                                super.onSuccess(status, msg, data);
                                if (status == 1) {
                                    ToastUtil.ToastBottomMsg(context, "举报成功，我们会尽快处理");
                                } else {
                                    ToastUtil.ToastBottomMsg(context, msg);
                                }
                            }

                            @Override
                            public void onFailure(String error) {
                                super.onFailure(error);
                                ToastUtil.ToastBottomMsg(context, error);
                            }
                        }, context).complaint(MyApplication.get().getToken(), from, id, fuid, content, REASONS[which]);
                    }
                })
                .setNegativeButton("取消", null)
                .create();
    }
}
