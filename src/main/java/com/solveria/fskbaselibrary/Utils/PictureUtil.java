package com.solveria.fskbaselibrary.Utils;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import com.solveria.fskbaselibrary.base.FSKBaseApplication;

import java.io.File;

/**
 * Camera, album and crop for a picture: takePicture (request 161) writes user_head_icon.jpg,
 * takeAlbum (160) picks one, and the crop (162) writes crop.jpg, all in getMyHeadRootDirectory().
 * Files are shared with the camera and crop apps through the manifest's FileProvider.
 */
public class PictureUtil {
    public static final int REQUEST_ALBUM = 160;
    public static final int REQUEST_CAMERA = 161;
    public static final int REQUEST_CROP = 162;
    private static final String HEAD_FILE = "user_head_icon.jpg";
    private static final String CROP_FILE = "crop.jpg";

    public static String getMyHeadRootDirectory() {
        Context context = FSKBaseApplication.getInstance();
        File dir = context.getExternalFilesDir("head");
        if (dir == null) {
            dir = new File(context.getFilesDir(), "head");
        }
        return dir.getAbsolutePath();
    }

    public static void mkdirMyHeadRootDirectory() {
        File dir = new File(getMyHeadRootDirectory());
        if (!dir.exists()) {
            dir.mkdirs();
        }
    }

    public static void takePicture(Activity activity) {
        mkdirMyHeadRootDirectory();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, getUri(activity, new File(getMyHeadRootDirectory(), HEAD_FILE)));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        activity.startActivityForResult(intent, REQUEST_CAMERA);
    }

    public static void takeAlbum(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        activity.startActivityForResult(intent, REQUEST_ALBUM);
    }

    /**
     * Crops the picture just taken.
     */
    public static void OnTakePictureResult(Activity activity) {
        startCrop(activity, getUri(activity, new File(getMyHeadRootDirectory(), HEAD_FILE)));
    }

    /**
     * Crops the picture picked from the album.
     */
    public static void OnAlbumResult(Activity activity, Uri uri) {
        if (uri != null) {
            startCrop(activity, uri);
        }
    }

    public static Uri getImageUri(Context context, Intent data) {
        return data == null ? null : data.getData();
    }

    private static void startCrop(Activity activity, Uri uri) {
        mkdirMyHeadRootDirectory();
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 300);
        intent.putExtra("outputY", 300);
        intent.putExtra("return-data", false);
        Uri output = getUri(activity, new File(getMyHeadRootDirectory(), CROP_FILE));
        intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
        // the crop app needs write access to the output, granted through the clip data
        intent.setClipData(ClipData.newRawUri("", output));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        activity.startActivityForResult(intent, REQUEST_CROP);
    }

    private static Uri getUri(Context context, File file) {
        return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
    }
}
