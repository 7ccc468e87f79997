// Stand-in for Baidu OCR's IDCardResult (com.baidu.ocr.sdk.model): what was read from an ID card, by the shrunk
// getter names the app calls.
package com.baidu.ocr.sdk.model;

public class IDCardResult {
    private final Word idNumber, name;

    public IDCardResult(String idNumber, String name) {
        this.idNumber = new Word(idNumber);
        this.name = new Word(name);
    }

    /** getIdNumber() */
    public Word j() {
        return idNumber;
    }

    /** getName() */
    public Word m() {
        return name;
    }
}
