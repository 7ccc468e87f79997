/*
 * Holds string request parameters in a Serializable object; writing it succeeds only if the held
 * map is serializable.
 */
package com.velnevia.missouririver.model;

import java.io.Serializable;
import java.util.Map;

/**
 * 在 Intent 间传递请求参数
 */
public class ParamModel implements Serializable {

    private Map<String, String> params;

    public Map<String, String> getParams() {
        return params;
    }

    public void setParams(Map<String, String> params) {
        this.params = params;
    }
}
