// Stand-in for Baidu OCR's CameraNativeHelper (com.baidu.ocr.ui.camera, shrunk name c_2 as the app calls it): it
// loads the native card-edge detection the camera screen can use. The stand-in camera screen has none, so there
// is nothing to load and no error to report.
package com.baidu.ocr.ui.camera;

import android.content.Context;

public class c_2 {

    /** CameraNativeInitCallback */
    public interface b_2 {
        void onError(int errorCode, Throwable e);
    }

    /** init(context, license, callback) */
    public static void a(Context context, String license, b_2 callback) {
    }
}
