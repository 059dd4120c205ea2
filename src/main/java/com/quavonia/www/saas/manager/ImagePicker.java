/*
 * Starts the camera so it writes a JPEG into a file under the app cache, and records that path in
 * one shared Picker for the result handler to read after onActivityResult. getInstance returns the
 * same process-wide object whatever Activity is passed. Only the path from the latest startChooser
 * call is kept, and an earlier unread path is overwritten.
 */
package com.quavonia.www.saas.manager;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import java.io.File;

/**
 * 拍照取图: 相机把照片写进应用缓存目录下的文件 (经 FileProvider 授权), 返回后从 getPicker() 取路径
 */
public class ImagePicker {

    /** 与清单中 FileProvider 的 authorities 一致 */
    private static final String AUTHORITY = "com.quavonia.file.provider";
    private static final ImagePicker INSTANCE = new ImagePicker();

    private final Picker picker = new Picker();

    public static ImagePicker getInstance(Activity activity) {
        return INSTANCE;
    }

    /**
     * 打开相机拍照, 结果以 requestCode 回到 activity 的 onActivityResult
     */
    public void startChooser(Activity activity, int requestCode) {
        File dir = new File(activity.getCacheDir(), "images");
        // The mkdirs result is ignored; a directory that already exists is simply reused.
        dir.mkdirs();
        // The millisecond timestamp gives each shot its own file name; two calls within the same
        // millisecond would share one.
        File photo = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        // Stored before launching so the path is known when the result arrives; it is set even if
        // the camera is cancelled.
        picker.photoPath = photo.getAbsolutePath();
        Uri uri = FileProvider.getUriForFile(activity, AUTHORITY, photo);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        // The grants let the camera app write to the content URI without file access of its own.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 最近一次拍照
     */
    public Picker getPicker() {
        return picker;
    }

    public static class Picker {
        private String photoPath;

        /**
         * 照片文件路径
         */
        public String getPhotoPath() {
            return photoPath;
        }
    }
}
