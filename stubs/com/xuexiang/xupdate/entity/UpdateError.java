// Stand-in for XUpdate's UpdateError (com.xuexiang.xupdate.entity): an error code and its message.
package com.xuexiang.xupdate.entity;

public class UpdateError extends Throwable {
    private final int code;

    public UpdateError(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    @Override
    public String toString() {
        return "Code:" + code + ", msg:" + getMessage();
    }
}
