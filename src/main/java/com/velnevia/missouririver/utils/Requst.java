package com.velnevia.missouririver.utils;

/**
 * Holds a fixed base address. RequestUtil does not read it and takes full URLs from callers.
 */
public class Requst {

    public String my_url() {
        return "http://backend.example/api";
    }
}
