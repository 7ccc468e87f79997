// Stand-in for Baidu OCR's OnResultListener (com.baidu.ocr.sdk, shrunk here to package d.b.b.a and name c_2, as
// the app's code calls it): the answer of one OCR call, on the main thread.
package d.b.b.a;

import com.baidu.ocr.sdk.exception.OCRError;

public interface c_2<T> {
    void onResult(T result);

    void onError(OCRError error);
}
