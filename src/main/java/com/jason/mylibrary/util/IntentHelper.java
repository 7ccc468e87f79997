/*
 * Builds the two intents used to obtain a photo: picking an existing image from the media store,
 * or taking a new picture into a caller-chosen file. It keeps no state, so the single shared
 * instance can be used from anywhere.
 */
package com.jason.mylibrary.util;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

/**
 * 取照片用的Intent: 从相册选图、拍照存到指定文件｡
 */
public class IntentHelper {

    private static final IntentHelper INSTANCE = new IntentHelper();

    public static IntentHelper getInstance() {
        return INSTANCE;
    }

    /** 从相册选一张图片 */
    public Intent createIntent() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        return intent;
    }

    /** 拍照, 照片存到 photoFile */
    public Intent createFileIntent(File photoFile) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // With EXTRA_OUTPUT set, the camera app writes the full picture to photoFile through this
        // file URI, so the picture is read from that file after the result returns rather than
        // from the result data.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
        return intent;
    }
}
