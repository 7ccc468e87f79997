// Stand-in for Baidu OCR's AccessToken (com.baidu.ocr.sdk.model, shrunk name a_2 as the app calls it).
package com.baidu.ocr.sdk.model;

public class a_2 {
    private final String accessToken;

    public a_2(String accessToken) {
        this.accessToken = accessToken;
    }

    /** getAccessToken() */
    public String a() {
        return accessToken;
    }
}
