// Stand-in for the Youzan shop SDK's file-chooser event (com.youzan.androidsdk.event.AbsChooserEvent, shrunk name
// j.e_2): the page asks for a file; the app starts the intent and hands the result to YouzanBrowser.receiveFile.
package com.youzan.androidsdk.j;

import android.content.Context;
import android.content.Intent;

public abstract class e_2 {
    public abstract void call(Context context, Intent intent, int requestCode);
}
