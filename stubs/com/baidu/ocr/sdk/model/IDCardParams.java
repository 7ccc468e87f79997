// Stand-in for Baidu OCR's IDCardParams (com.baidu.ocr.sdk.model): what to read (the photo and the card's side),
// set by the app through the shrunk setter names.
package com.baidu.ocr.sdk.model;

import java.io.File;

public class IDCardParams {
    private File imageFile;
    private String idCardSide;
    private boolean detectDirection;
    private int imageQuality;

    /** setImageFile */
    public void a(File imageFile) {
        this.imageFile = imageFile;
    }

    /** setIdCardSide ("front" or "back") */
    public void a(String idCardSide) {
        this.idCardSide = idCardSide;
    }

    /** setDetectDirection */
    public void a(boolean detectDirection) {
        this.detectDirection = detectDirection;
    }

    /** setImageQuality */
    public void a(int imageQuality) {
        this.imageQuality = imageQuality;
    }

    public File getImageFile() {
        return imageFile;
    }
}
