/*
 * One shared transliterator, created lazily under a lock, converts text on each call.
 */
package com.velnevia.missouririver.utils;

import android.icu.text.Transliterator;

/**
 * 汉字转拼音 (不带声调, 小写), 其他字符照原样; 用系统 ICU 的 Han-Latin 转写｡
 */
public class CharacterParser {

    private static CharacterParser instance;
    /**
     * Han-Latin writes pinyin with tone marks, Latin-ASCII strips the marks, and Lower lowercases,
     * so 北京 becomes "bei jing".
     */
    private final Transliterator toPinyin = Transliterator.getInstance("Han-Latin; Latin-ASCII; Lower");

    public static synchronized CharacterParser getInstance() {
        if (instance == null) instance = new CharacterParser();
        return instance;
    }

    public String getSelling(String chs) {
        // Removing spaces joins the syllables, so the example above gives "beijing".
        return toPinyin.transliterate(chs).replace(" ", "");
    }
}
