// Stand-in for the Youzan shop SDK's page-state event (com.youzan.androidsdk.event.AbsStateEvent, shrunk name
// j.h): called when a page has loaded.
package com.youzan.androidsdk.j;

import android.content.Context;

public abstract class h {
    public abstract void call(Context context);
}
