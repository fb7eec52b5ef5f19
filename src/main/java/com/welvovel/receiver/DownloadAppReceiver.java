/*
 * Reacts to the system's download-complete broadcast. registerReceiver() subscribes this instance
 * on the application context and unregisterReceiver() removes it, so the two calls must be paired
 * on the same object. onReceive looks the finished download up by its id. Only when its status is
 * successful and the saved file's path ends in .apk, in any letter case, does it pass that file to
 * MyApplication.installPackage.
 */
package com.welvovel.receiver;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;

import com.welvovel.start.MyApplication;
import com.zalritor.utils.VolleyLog;

import java.io.File;

/**
 * Listens for finished DownloadManager downloads and hands a downloaded .apk to the installer.
 */
public class DownloadAppReceiver extends BroadcastReceiver {

	public DownloadAppReceiver() {
	}

	public void registerReceiver() {
		IntentFilter filter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
		// The download service is another app, so the receiver is exported (flag required from API 33).
		if (Build.VERSION.SDK_INT >= 33) {
			MyApplication.getContext().registerReceiver(this, filter, Context.RECEIVER_EXPORTED);
		} else {
			MyApplication.getContext().registerReceiver(this, filter);
		}
	}

	public void unregisterReceiver() {
		// Android throws IllegalArgumentException if this instance is not currently registered.
		MyApplication.getContext().unregisterReceiver(this);
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// -1 is the fallback when the broadcast carries no download id.
		long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
		VolleyLog.d("download complete: %d", id);
		DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
		Cursor cursor = manager.query(new DownloadManager.Query().setFilterById(id));
		if (cursor == null) {
			return;
		}
		String localUri = null;
		if (cursor.moveToFirst()
				&& cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS)) == DownloadManager.STATUS_SUCCESSFUL) {
			localUri = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
		}
		// The cursor is closed on every path past the null check, including when no row matched or
		// the download did not succeed.
		cursor.close();
		if (localUri == null) {
			return;
		}
		String path = Uri.parse(localUri).getPath();
		if (path != null && path.toLowerCase().endsWith(".apk")) {
			MyApplication.get().installPackage(new File(path));
		}
	}
}
