/*
 * Groups cities under an initial letter for an indexed city list. The two-argument constructor
 * leaves cities null; the three-argument one chains to it and then attaches the list.
 */
package com.velnevia.missouririver.model;

import java.util.List;

/**
 * 城市列表分组: 首字母与城市名
 */
public class City {

    private String letter;
    private String city;
    private List<String> cities;

    public City(String letter, String city) {
        this.letter = letter;
        this.city = city;
    }

    public City(String letter, String city, List<String> cities) {
        this(letter, city);
        this.cities = cities;
    }

    public String getLetter() {
        return letter;
    }

    public String getCity() {
        return city;
    }

    public List<String> getCities() {
        return cities;
    }
}
