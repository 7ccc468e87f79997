// Stand-in for AutoLayout's AutoUtils under its shrunk name com.zhy.autolayout.e.b_2: autoSize(View) scales px
// sizes; layouts here are in dp, so there is nothing to do.
package com.zhy.autolayout.e;

import android.view.View;

public class b_2 {
    /** autoSize(View) */
    public static void d(View view) {
    }
}
