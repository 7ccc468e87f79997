// Stand-in for Baidu OCR's OCRError (com.baidu.ocr.sdk.exception): why an OCR call failed.
package com.baidu.ocr.sdk.exception;

public class OCRError extends Exception {
    public OCRError(int errorCode, String message) {
        super(errorCode + ": " + message);
    }
}
