package com.welvovel.utils;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;

/**
 * 使用系统 DownloadManager 下载文件到外部存储的 Download 目录
 */
public class DownloadImpl {

    private Context context;
    private String url;
    private String fileName;
    private String title;

    public DownloadImpl(Context context, String url, String fileName, String title) {
        this.context = context;
        this.url = url;
        this.fileName = fileName;
        this.title = title;
    }

    /**
     * Queues the download; the system shows its progress under title and a notification when it
     * is done. Returns the download id.
     */
    public long startDownload() {
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setTitle(title);
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        return downloadManager.enqueue(request);
    }
}
