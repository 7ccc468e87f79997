/*
 * A singleton ApiBaseConfig subclass whose getBaseUrl returns URL_BASE, which is fixed to
 * RELEASE_URL when the class loads.
 */
package com.velnevia.missouririver.config.imp;

public class ApiCentralConfig extends ApiBaseConfig {


    public static final String RELEASE_URL = ApiHosts.of("https://jz.api.release.example/");
    public static final String DEBUG_URL = ApiHosts.of("http://jz.api.debug.example/");

    public static final String URL_BASE = RELEASE_URL;


    private static ApiCentralConfig mConfig;


    public static ApiCentralConfig getInstance() {
        // Every call takes the class lock, so at most one instance is ever created, and later
        // calls return it.
        synchronized (ApiCentralConfig.class) {
            if (mConfig == null) {
                synchronized (ApiCentralConfig.class) {
                    if (mConfig == null) {
                        mConfig = new ApiCentralConfig();
                    }
                }
            }

            return mConfig;
        }


    }


    @Override
    public String getBaseUrl() {
        return URL_BASE;
    }
}
