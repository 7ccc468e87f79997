// Stand-in for AutoLayout's AutoUtils (com.zhy.autolayout.utils): autoSize(View) scales px sizes; layouts here
// are in dp, so there is nothing to do.
package com.zhy.autolayout.utils;

import android.view.View;

public class AutoUtils {
    public static void autoSize(View view) {
    }
}
