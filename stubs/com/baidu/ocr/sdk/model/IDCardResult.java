// Stand-in for Baidu OCR's IDCardResult (com.baidu.ocr.sdk.model): what was read from an ID card.
package com.baidu.ocr.sdk.model;

public class IDCardResult {
    /**
     * Baidu's result also has address, birthday and more.
     */
    private final Word idNumber, name;

    public IDCardResult(String idNumber, String name) {
        this.idNumber = new Word(idNumber);
        this.name = new Word(name);
    }

    public Word getIdNumber() {
        return idNumber;
    }

    public Word getName() {
        return name;
    }
}
