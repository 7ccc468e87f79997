/*
 * Orders SortModel entries by their sort letter.
 */
package com.velnevia.missouririver.utils;

import com.velnevia.missouririver.model.SortModel;

import java.util.Comparator;

/**
 * 按首字母排序: "@" 在最前, "#"(非字母开头)在最后, 其余按字母顺序｡
 */
public class PinyinComparator implements Comparator<SortModel> {

    @Override
    public int compare(SortModel o1, SortModel o2) {
        String a = o1.getSortLetters();
        String b = o2.getSortLetters();
        // Taken when a is "@" or b is "#". The result is 0 only when both hold the same marker;
        // otherwise a comes first, so "@" against "B" gives -1.
        if ("@".equals(a) || "#".equals(b)) {
            return "@".equals(a) && "@".equals(b) || "#".equals(a) && "#".equals(b) ? 0 : -1;
        }
        if ("#".equals(a) || "@".equals(b)) {
            return 1;
        }
        // Letters compare as plain strings, so "A" comes before "B".
        return a.compareTo(b);
    }
}
