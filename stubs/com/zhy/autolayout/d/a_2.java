// Stand-in for AutoLayoutConifg under its shrunk name com.zhy.autolayout.d.a_2, as some callers name it.
package com.zhy.autolayout.d;

import android.content.Context;

import com.zhy.autolayout.config.AutoLayoutConifg;

public class a_2 {
    private static final a_2 instance = new a_2();

    /** getInstance() */
    public static a_2 g() {
        return instance;
    }

    /** init(Context) */
    public void a(Context context) {
        AutoLayoutConifg.getInstance().init(context);
    }
}
