/*
 * A process-wide singleton that builds timestamped JPEG file names and paths on external storage,
 * creates files together with their parent folders, and turns image URIs into file paths. Intent
 * creation is passed on to IntentHelper. getSavePath and getPathFromUri both store their result in
 * the shared filePath field, so the last of these calls decides its value.
 */
package com.jason.mylibrary.util;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class PhotoManager {

    private String filePath;

    /**
     * Volatile, so the double-checked lazy creation in getInstance publishes a fully built
     * instance.
     */
    private volatile static PhotoManager mInstance;

    private final String cameraDir = "mnt/sdcard/DCIM/Camera/";

    private final int prefixLength = "file://".length();

    private PhotoManager() {

    }

    public static synchronized PhotoManager getInstance() {
        if (mInstance == null) {
            synchronized (PhotoManager.class) {
                if (mInstance == null) {
                    mInstance = new PhotoManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * Replaces the shared instance that every later getInstance call returns.
     */
    public static void setInstance(PhotoManager photoManager) {
        mInstance = photoManager;
    }

    public Intent getDefaultIntent() {
        return IntentHelper.getInstance().createIntent();
    }


    public String createImageFileName() {
        final Date date = new Date(System.currentTimeMillis());
        // The quoted 'IMG' is literal text, giving names such as IMG_yyyyMMdd_HHmmss.jpg. The time
        // has one-second resolution, so two calls in the same second produce the same name.
        final SimpleDateFormat dateFormat = new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmss");
        return dateFormat.format(date) + ".jpg";
    }

    public String getSavePath() {
        // Builds public Downloads directory + "/MY PHOTO/" + a new file name. The leading slash
        // from getSubFolder supplies the separator after the directory.
        filePath = Environment
                .getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
                + this.getSubFolder()
                + this.createImageFileName();
        return filePath;
    }

    public Intent getFileIntent(File photoFile) {
        return IntentHelper.getInstance().createFileIntent(photoFile);
    }

    /**
     * create a file
     * @param path file path
     * @return the file
     */
    public File createFile(String path) {
        File photoFile = null;
        try {
            photoFile = new File(path);
            File parent = photoFile.getParentFile();
            // Missing parent folders are created first so createNewFile has a place to write. The
            // result of mkdirs is not checked.
            if (parent != null && !parent.exists()) {
                parent.mkdirs();
            }
            if (!photoFile.exists()) {
                photoFile.createNewFile();
            }
        } catch (IOException e) {
            // An IOException is only logged, and the File object is still returned whether or not
            // the file exists.
            LogUtils.log(e.toString());
        }
        return photoFile;
    }

    public String getPathFromUri(Context activity, Uri mCapturedImageURI) {
        Cursor cursor = null;
        try {
            if (mCapturedImageURI.toString().startsWith("file://")) {
                filePath = mCapturedImageURI.getPath();
                return filePath;
            } else {
                String[] proj = {MediaStore.Images.Media.DATA};
                // Any other URI is queried through the content resolver for the MediaStore DATA
                // column.
                cursor = activity.getContentResolver().query(mCapturedImageURI, proj, null, null, null);
                if (cursor != null) {
                    cursor.moveToFirst();
                    int column_index = cursor.getColumnIndex(proj[0]);
                    filePath = cursor.getString(column_index);
                    return filePath;
                }
                // A null cursor gives an empty string. An exception also gives an empty string,
                // further down, after the finally block closes the cursor.
                return "";
            }
        } catch (Exception e) {
            LogUtils.log(e.toString());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return "";
    }

    public String getAlbumPath() {
        final File albumDir = Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES).getAbsoluteFile();
        // The album folder sits under the public Pictures directory and is created if it is
        // missing.
        final File dirFile = new File(albumDir, "示例相册");
        if (!dirFile.exists()) {
            dirFile.mkdirs();
        }
        final File imageFile = new File(dirFile, createImageFileName());
        return imageFile.getPath();
    }

    private String getSubFolder() {
        return "/MY PHOTO/";
    }
}
