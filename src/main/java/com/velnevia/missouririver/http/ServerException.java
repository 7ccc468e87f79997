/*
 * Unchecked error carrying server text in field message; getMessage() stays null.
 */
package com.velnevia.missouririver.http;

public class ServerException extends RuntimeException {
    public String message;

    public ServerException(String detailMessage) {
        super();
        message = detailMessage;
    }
}
