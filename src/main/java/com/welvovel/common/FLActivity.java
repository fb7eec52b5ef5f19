package com.welvovel.common;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.FileProvider;

import com.welvovel.modules.userInfo.setting.UserInfoModifyActivity;
import com.zalritor.utils.Preferences;
import com.zalritor.utils.VolleyLog;

import java.io.File;

/**
 * Base of the app's screens. onCreate runs init() → linkUiVar() → bindListener() → ensureUi();
 * linkUiVar sets the content view, the other hooks are empty here. Also holds the counted progress
 * dialog and the avatar pick/crop flow (camera 990 or gallery 991, then crop 993 into
 * getImageCropPath()). The camera and the crop app get content:// Uris of the files, from the
 * manifest's FileProvider.
 */
public abstract class FLActivity extends FragmentActivity {

	protected Activity mActivity;

	/**进度条*/
	private ProgressDialog mDialog;
	private int mDialogCount;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mActivity = this;
		// A crop file left by an earlier screen must not be sent as this screen's picture.
		if (savedInstanceState == null) new File(getImageCropPath()).delete();
		init();
		// init may finish the screen (a required extra is missing): then nothing else is built.
		if (isFinishing()) return;
		linkUiVar();
		bindListener();
		ensureUi();
	}

	/**
	 * 初始化数据（读取Intent等），在setContentView之前
	 */
	public void init() {
	}

	/**
	 * setContentView并关联控件
	 */
	public abstract void linkUiVar();

	/**
	 * 绑定监听
	 */
	public void bindListener() {
	}

	/**
	 * 显示界面内容
	 */
	public void ensureUi() {
	}

	/**
	 * Every call bumps the counter, so each call must be paired with one dismissProgress(). Only
	 * the first caller creates the dialog; nested callers just count.
	 */
	public void showProgress(String title, String message) {
		mDialogCount = mDialogCount + 1;
		VolleyLog.v("------------------» showProgress[%d]", mDialogCount);
		if (mActivity == null || mActivity.isFinishing()) return;
		if (mDialogCount > 1 || mDialog != null) return;

		mDialog = ProgressDialog.show(mActivity, title, message, true, true);
	}

	public void showProgress() {
		showProgress("正在获取内容", "请稍候...");
	}

	/**
	 * The dialog closes only when the counter falls back to 0.
	 */
	public void dismissProgress() {
		mDialogCount = mDialogCount - 1;
		VolleyLog.v("------------------» dismissProgress[%d]", mDialogCount);
		if (mDialogCount > 0) return;
		if (mDialog != null) try {
			mDialog.dismiss();
			mDialog = null;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 当前版本名称
	 */
	public String getVersion() {
		try {
			return getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			return "";
		}
	}

	private String getImageDir() {
		File dir = new File(getExternalFilesDir(null), "pu");
		if (!dir.exists()) {
			dir.mkdirs();
		}
		return dir.getAbsolutePath();
	}

	/**
	 * 裁剪后图片的保存路径
	 */
	public String getImageCropPath() {
		return getImageDir() + File.separator + UserInfoModifyActivity.USER_HEAD_PIC_FILE_NAME;
	}

	/**
	 * 拍照图片的临时路径
	 */
	private String getImageTempPath() {
		return getImageDir() + File.separator + UserInfoModifyActivity.USER_HEAD_PIC_FILE_NAME_TEMP;
	}

	private Uri getImageUri(String path) {
		return FileProvider.getUriForFile(this, "com.welvovel.fileprovider", new File(path));
	}

	/**
	 * 拍照
	 */
	public void startCameraIntent() {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, getImageUri(getImageTempPath()));
		intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
		startActivityForResult(intent, Preferences.REQUEST_CODE.TAKE_PHOTO);
	}

	/**
	 * 从相册选择
	 */
	public void startGalleryIntent() {
		Intent intent = new Intent(Intent.ACTION_PICK, null);
		intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
		startActivityForResult(intent, Preferences.REQUEST_CODE.GET_PHOTO);
	}

	/**
	 * 裁剪图片，结果写入getImageCropPath()
	 */
	private void startCropIntent(Uri uri) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 300);
		intent.putExtra("outputY", 300);
		intent.putExtra("scale", true);
		intent.putExtra("return-data", false);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, getImageUri(getImageCropPath()));
		// The grant reaches the output only through the clip data.
		intent.setClipData(ClipData.newRawUri(null, getImageUri(getImageCropPath())));
		intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
		intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
		startActivityForResult(intent, Preferences.REQUEST_CODE.CROP);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode != RESULT_OK) return;
		switch (requestCode) {
			case Preferences.REQUEST_CODE.TAKE_PHOTO:
				startCropIntent(getImageUri(getImageTempPath()));
				break;
			case Preferences.REQUEST_CODE.GET_PHOTO:
				if (data != null && data.getData() != null) {
					startCropIntent(data.getData());
				}
				break;
		}
	}
}
