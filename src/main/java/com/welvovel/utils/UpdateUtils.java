package com.welvovel.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.View;

import com.welvovel.httpClient.Api;
import com.welvovel.httpClient.CallBack;
import com.welvovel.objects.SettingInfo;
import com.welvovel.objects.VersionInfo;
import com.welvovel.widget.CustomDialog;
import com.zalritor.utils.JSONUtils;
import com.zalritor.utils.ToastUtil;

/**
 * 检查更新。update() asks the server (UserProfile/setting) for the Android version block;
 * updateVersion() handles a block the caller already has. When the server does not report this
 * build as the latest, a dialog offers to download the new package with DownloadImpl.
 */
public class UpdateUtils {

    private Context mContext;
    /** 自动检查（启动时）：请求失败时不提示 */
    private boolean isAuto;
    /** 已是最新版本时提示 */
    private boolean showLatest;
    /** 请求时不显示进度框 */
    private boolean isQuiet;

    private ProgressDialog progressDialog;

    /**
     * Start-up check: (ctx, true, false, true). Check asked for by the user: (ctx, false, true,
     * false).
     */
    public UpdateUtils(Context context, boolean isAuto, boolean showLatest, boolean isQuiet) {
        this.mContext = context;
        this.isAuto = isAuto;
        this.showLatest = showLatest;
        this.isQuiet = isQuiet;
    }

    public void update() {
        if (!isQuiet) {
            progressDialog = ProgressDialog.show(mContext, null, "正在检查更新...");
        }
        new Api(new CallBack() {
            @Override
            public void onSuccess(int status, String msg, String data) {
                super.onSuccess(status, msg, data);
                dismissProgress();
                SettingInfo setting = status == 1 ? JSONUtils.fromJson(data, SettingInfo.class) : null;
                if (setting != null && setting.android != null) {
                    updateVersion(setting.android);
                } else if (!isAuto) {
                    ToastUtil.ToastBottomMsg(mContext, "检查更新失败");
                }
            }

            @Override
            public void onFailure(String error) {
                super.onFailure(error);
                dismissProgress();
                if (!isAuto) {
                    ToastUtil.ToastBottomMsg(mContext, "检查更新失败");
                }
            }
        }, mContext).getSettingInfo();
    }

    /**
     * response "1" means this build is the latest; anything else offers versionInfo.url.
     */
    public void updateVersion(final VersionInfo versionInfo) {
        if ("1".equals(versionInfo.response)) {
            if (showLatest) {
                ToastUtil.ToastBottomMsg(mContext, "当前已是最新版本");
            }
            return;
        }
        String version = versionInfo.version == null ? "" : versionInfo.version;
        new CustomDialog.Builder(mContext)
                .setTitle("发现新版本 " + version)
                .setMessage("是否下载并安装新版本？")
                .setPositiveButton("立即更新", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String fileName = mContext.getPackageName() + "_" + versionInfo.version + ".apk";
                        new DownloadImpl(mContext, versionInfo.url, fileName, "新版本 " + versionInfo.version).startDownload();
                        ToastUtil.ToastBottomMsg(mContext, "正在后台下载新版本");
                    }
                })
                .setNegativeButton("以后再说", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                })
                .show();
    }

    private void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
