// Stand-in for the Youzan shop SDK's login-request event (com.youzan.androidsdk.event.AbsAuthEvent, shrunk name
// j.c_2): what the shop page calls when it wants the app's user signed in.
package com.youzan.androidsdk.j;

import android.content.Context;

public abstract class c_2 {
    public abstract void call(Context context, boolean needLogin);
}
