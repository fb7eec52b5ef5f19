package com.welvovel.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.koushikdutta.urlimageviewhelper.UrlImageViewHelper;

import java.io.FileNotFoundException;

/**
 * 分享：the text, link and picture go to the system share sheet (an ACTION_SEND chooser).
 */
public class ShareSDKUtil {

    /**
     * text is the message; url is added after it unless the text already holds it. The picture
     * is imagePath (a local file) or else imageUrl when that image is already loaded in
     * UrlImageViewHelper's memory; it is shared through the media store. silent (share without an
     * edit step) has no counterpart in the share sheet.
     */
    public static void showShare(Context context, boolean silent, String text, String url, String imagePath, String imageUrl) {
        String content = text == null ? "" : text;
        if (!TextUtils.isEmpty(url) && !content.contains(url)) {
            content = content + " " + url;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, content);

        Uri image = getImageUri(context, imagePath, imageUrl);
        if (image != null) {
            intent.setType("image/*");
            intent.putExtra(Intent.EXTRA_STREAM, image);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        Intent chooser = Intent.createChooser(intent, "分享到");
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(chooser);
    }

    /**
     * A content Uri for the picture, or null when there is none to hand over (insertImage
     * answers null when the media store refuses it).
     */
    private static Uri getImageUri(Context context, String imagePath, String imageUrl) {
        String inserted = null;
        try {
            if (!TextUtils.isEmpty(imagePath)) {
                inserted = MediaStore.Images.Media.insertImage(context.getContentResolver(), imagePath, null, null);
            } else if (!TextUtils.isEmpty(imageUrl)) {
                Bitmap bitmap = UrlImageViewHelper.getCachedBitmap(imageUrl);
                if (bitmap != null) {
                    inserted = MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap, null, null);
                }
            }
        } catch (FileNotFoundException e) {
            return null;
        }
        return inserted == null ? null : Uri.parse(inserted);
    }
}
