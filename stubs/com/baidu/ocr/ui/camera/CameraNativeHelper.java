// Stand-in for Baidu OCR's CameraNativeHelper (com.baidu.ocr.ui.camera): it loads the native card-edge detection
// the camera screen can use. The stand-in camera screen has none, so there is nothing to load and no error to
// report.
package com.baidu.ocr.ui.camera;

import android.content.Context;

public class CameraNativeHelper {

    public interface CameraNativeInitCallback {
        void onError(int errorCode, Throwable e);
    }

    public static void init(Context context, String license, CameraNativeInitCallback callback) {
    }
}
