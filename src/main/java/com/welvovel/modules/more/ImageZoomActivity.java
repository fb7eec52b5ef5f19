/*
 * Shows one image, loaded from the URL in the "intent.webview.url" extra, in a pinch-zoom view and
 * lets the user copy it into a public picture folder. linkUiVar records the screen size and finds
 * the views, and ensureUi starts the load. The load callback enables the download button and sizes
 * the view against the screen. The download copies the helper's file for the URL, not the bitmap
 * in memory, so it only runs after a load has succeeded. Leaving the foreground finishes the
 * activity, and onDestroy then removes the URL from the helper.
 */
package com.welvovel.modules.more;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.welvovel.R;
import com.welvovel.common.FLActivity;
import com.welvovel.utils.FileUtil;
import com.koushikdutta.urlimageviewhelper.UrlImageViewCallback;
import com.koushikdutta.urlimageviewhelper.UrlImageViewHelper;

import it.sephiroth.android.library.imagezoom.ImageViewTouch;
import it.sephiroth.android.library.imagezoom.ImageViewTouchBase;

import java.io.File;

public class ImageZoomActivity extends FLActivity {
    /**
     * Folder on external storage that copies go into; the download handler creates it when it is
     * missing.
     */
    private static final String HOME_DIR = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "pu" + File.separator+"PU_Image";//图片保存本地路径
    private ImageViewTouch mImage;
    private ImageView imgDownload;
    /**
     * Screen size in pixels, read in linkUiVar before any load starts; the load callback compares
     * the bitmap against these.
     */
    private int widthPixels = 0;
    private int heightPixels = 0;
    /**
     * Set in ensureUi from the intent; when it is null or empty, download does nothing and
     * onDestroy skips the helper.
     */
    private String url = null;

    @Override
    public void linkUiVar() {
        // Must run before setContentView, since window features can only be requested before
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);//去除标题栏
    	DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        widthPixels= displayMetrics.widthPixels;
        heightPixels = displayMetrics.heightPixels;
        
        setContentView(R.layout.activity_imageview_zoom);
        mImage = (ImageViewTouch) findViewById(R.id.image);
        imgDownload = (ImageView)findViewById(R.id.imgDowload);
        
    }

    public void bindListener() {
		super.bindListener();
		imgDownload.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The button is off while the copy runs and is enabled again afterwards, whether
				// or not the copy worked.
				imgDownload.setEnabled(false);
				if (!TextUtils.isEmpty(url)) {
					File file = new File(HOME_DIR);
					if (!file.exists() || !file.isDirectory()) {
						file.mkdirs();
					}

					String fileName = UrlImageViewHelper.getFilenameForUrl(url);//文件名

					// The source path is the helper's file name for this URL inside the app files
					// folder.
					String source = mActivity.getFilesDir().getAbsolutePath()+ File.separator + fileName;//源路径（缓存文件）

					// Cuts at the last dot and adds ".jpg", so "x.png" becomes "x.jpg" in
					// HOME_DIR.
					CharSequence jpgName = fileName.subSequence(0,fileName.lastIndexOf('.'));
					String target = HOME_DIR + File.separator + jpgName +".jpg";//目标路径（保存图片地址）

					boolean isSuccess = FileUtil.copyFile(source, target);//保存图片
					// A failed copy shows nothing and does not notify the gallery.
					if(isSuccess){
						Toast.makeText(mActivity, "图片已保存在 "+HOME_DIR+" 目录下", Toast.LENGTH_SHORT).show();
						addIntoGallery(target);
					}
				}
				imgDownload.setEnabled(true);
			}
		});
    };
    @Override
    public void ensureUi() {
        mImage.setDisplayType(ImageViewTouchBase.DisplayType.FIT_IF_BIGGER);
        mImage.setImageResource(R.mipmap.loading);
        // Kept off until the callback gets a bitmap, so download cannot run before a load has
        // succeeded.
        imgDownload.setEnabled(false);
        url = getIntent().getStringExtra("intent.webview.url");
        UrlImageViewHelper.setUrlDrawable(mImage, url,R.mipmap.loading, new UrlImageViewCallback() {
			@Override
			public void onLoaded(ImageView imageView, Bitmap loadedBitmap,
					String url, boolean loadedFromCache) {
				if (loadedBitmap != null) {
					imgDownload.setEnabled(true);
					// For a tall, narrow image the view height is derived: on a 1080×1920 screen a
					// 600×3000 bitmap gives 3000×1920/1080 = 5333, which is above 1920 and is
					// kept, so the view is full width by 5333 px.
					if(loadedBitmap.getHeight() >heightPixels && loadedBitmap.getWidth() < widthPixels ){
						int scaledHeight = loadedBitmap.getHeight() * heightPixels / widthPixels; 
			        	scaledHeight = scaledHeight > heightPixels ? scaledHeight : heightPixels;
			        	RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,scaledHeight);
			        	mImage.setLayoutParams(params);
					}
					// The wide, short case on the same screen: a 4000×800 bitmap gives
					// 4000×1080/1920 = 2250, so the view is 2250 px wide by full height.
					if(loadedBitmap.getHeight() < heightPixels && loadedBitmap.getWidth() > widthPixels ){
						int scaledWidth = loadedBitmap.getWidth() * widthPixels / heightPixels; 
			        	scaledWidth = scaledWidth > widthPixels ? scaledWidth : widthPixels;
			        	RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(scaledWidth,ViewGroup.LayoutParams.MATCH_PARENT);
			        	mImage.setLayoutParams(params);
					}
					mImage.setImageBitmap(loadedBitmap, new Matrix(), -1, -1);
				}else{
					// A null bitmap means the load failed; the download button stays disabled.
					mImage.setImageResource(R.mipmap.load_failed);
				}
				
			}
		});
    }
    
    
    protected void onPause(){
		super.onPause();
		// Any pause, such as the screen turning off or another app coming to the front, closes the
		// viewer.
		finish();
	}

  @Override
    protected void onDestroy() {
	  if(!TextUtils.isEmpty(url)){
    	UrlImageViewHelper.remove(url);
	  }
		super.onDestroy();
	}

    /**
     * 通知系统扫描文件，使其显示在手机相册中
     */
    private void addIntoGallery(String path) {
        // Sends a media-scan broadcast for the saved file's Uri so that the phone's gallery lists
        // it.
        Intent media = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        File file = new File(path);
        Uri uri = Uri.fromFile(file);
        media.setData(uri);
        mActivity.sendBroadcast(media);
    }
}
