/*
 * A filter option pairing a code with its display name; it is mutable through setters and
 * Serializable, and the empty constructor leaves both fields null.
 */
package com.velnevia.missouririver.model;

import java.io.Serializable;

/**
 * 状态筛选项: code 与显示名
 */
public class StatusChoice implements Serializable {

    private String code;
    private String name;

    public StatusChoice() {
    }

    public StatusChoice(String code, String name) {
        this.code = code;
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
