// Stand-in for the Youzan shop SDK's login token (com.youzan.androidsdk.YouzanToken, shrunk name h): holds the
// JSON the app's server gave for the shop login, for YouzanBrowser.sync.
package com.youzan.androidsdk;

import org.json.JSONObject;

public class h {
    private final JSONObject json;

    public h(JSONObject json) {
        this.json = json;
    }
}
