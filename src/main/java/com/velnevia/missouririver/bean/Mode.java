/*
 * Provides a shared two-entry list of named modes, built lazily with double-checked locking on a
 * volatile field; reverseInstance flips that same list in place.
 */
package com.velnevia.missouririver.bean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Mode {
    /**
     * Private constructors mean instances come only from getInstance.
     */
    private Mode() {
    }

    private Mode(String name, int code) {
        modeName = name;
        modeCode = code;
    }

    static final int MODE_DECENTRAL = 1;//分散模式
    static final int MODE_CENTRAL = 2;//集中模式

    public String modeName;
    public int modeCode;
    private volatile static List<Mode> instance = null;

    public static List<Mode> getInstance() {
        if (instance == null) {
            synchronized (Mode.class) {
                if (instance == null) {
                    instance = new ArrayList<>(2);
                    // The list starts with code 2 and then code 1; after one reverseInstance call,
                    // getInstance returns code 1 first.
                    instance.add(new Mode("集中公寓", 2));
                    instance.add(new Mode("分散房源", 1));
                }
            }
        }
        return instance;
    }

    public static void reverseInstance() {
        if (instance == null) {
            synchronized (Mode.class) {
                if (instance == null) {
                    List<Mode> list = new ArrayList<>(2);
                    list.add(new Mode("集中公寓", 2));
                    list.add(new Mode("分散房源", 1));
                }
            }
        } else {
            Collections.reverse(instance);
        }
    }

    public boolean isInCentral() {
        // Any code other than 1 counts as central: 2 gives true, 1 gives false, and 0 would also
        // give true.
        return modeCode != MODE_DECENTRAL;
    }

    @Override
    public String toString() {
        return String.valueOf(modeName);
    }
}
