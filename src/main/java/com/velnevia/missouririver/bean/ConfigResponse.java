/*
 * Holds one string, data; toString quotes it and shows null when it is unset.
 */
package com.velnevia.missouririver.bean;

public class ConfigResponse {

    public String data;

    @Override
    public String toString() {
        return "ConfigResponse{" +
                "data='" + data + '\'' +
                '}';
    }

}
