/*
 * Wraps a Map in a Serializable holder; writing succeeds only if the map and its keys and values
 * are serializable.
 */
package com.velnevia.missouririver.model;

import java.io.Serializable;
import java.util.Map;

/**
 * 在 Intent 间传递一个 Map
 */
public class MapModel<K, V> implements Serializable {

    private Map<K, V> map;

    public Map<K, V> getMap() {
        return map;
    }

    public void setMap(Map<K, V> map) {
        this.map = map;
    }
}
