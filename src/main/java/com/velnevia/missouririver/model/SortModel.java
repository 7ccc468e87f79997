/*
 * Pairs a name with its sort letters; both are set through setters, and nothing here computes the
 * letters from the name.
 */
package com.velnevia.missouririver.model;

/**
 * 按首字母排序的小区名
 */
public class SortModel {

    private String name;
    private String sortLetters;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSortLetters() {
        return sortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }
}
