// Stand-in for the Youzan shop SDK's entry class (com.youzan.androidsdk.YouzanSDK, called here by its shrunk
// name f_2, as the app's code calls it). The shop is a billing service: the stand-in answers "not ready" (the
// app never initialises the SDK), so the app says the shop is not set up and sells nothing.
package com.youzan.androidsdk;

public class f_2 {

    /** isReady() */
    public static boolean b() {
        return false;
    }
}
