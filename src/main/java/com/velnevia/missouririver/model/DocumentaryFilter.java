/*
 * All three fields have setters, so a group can be built in code rather than only read; filters
 * stays null until setFilters is called on a new instance.
 */
package com.velnevia.missouririver.model;

import java.util.List;

/**
 * 跟单筛选组: 标题, 请求参数名, 可选值
 */
public class DocumentaryFilter {

    private String title;
    private String key;
    private List<String> filters;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public List<String> getFilters() {
        return filters;
    }

    public void setFilters(List<String> filters) {
        this.filters = filters;
    }
}
