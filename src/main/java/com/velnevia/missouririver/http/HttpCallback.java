package com.velnevia.missouririver.http;

/**
 * Code and msg arrive as strings; data is the untyped body.
 */
public interface HttpCallback {
    /**
     * 请求成功返回的参数
     *
     * @param data 返回的body数据
     * @param code 标识
     * @param msg  提示信息
     */
    void httpSuccess(Object data, String code, String msg);
}
