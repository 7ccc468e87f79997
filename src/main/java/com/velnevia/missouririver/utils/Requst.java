/*
 * Returns the backend API address after passing it through ApiHosts.of.
 */
package com.velnevia.missouririver.utils;

import com.velnevia.missouririver.config.imp.ApiHosts;

public class Requst {

    public String my_url() {
        return ApiHosts.of("http://backend.example/api");
    }
}
