package com.velnevia.missouririver.constants;

/**
 * http错误码
 */
public interface HttpError {
    /**
     * token过期
     */
    int LOGIN_EXPIRES = 401;
}
