/*
 * Holds an errors object with a single detail string; each toString embeds the next level's text,
 * so an unset errors or detail prints as null.
 */
package com.velnevia.missouririver.bean;

public class Error {
    public ErrorsEntity errors;

    @Override
    public String toString() {
        return "Error{" +
                "errors=" + errors +
                '}';
    }

    public static class ErrorsEntity {

        public String detail;

        @Override
        public String toString() {
            return "ErrorsEntity{" +
                    "detail='" + detail + '\'' +
                    '}';
        }
    }
}
