// Stand-in for AutoLayout's AutoLayoutActivity (com.zhy.autolayout). The real one swaps layouts for versions
// that scale px sizes to the screen; this project's layouts are written in dp, so nothing needs scaling and
// it is a plain AppCompatActivity.
package com.zhy.autolayout;

import android.support.v7.app.AppCompatActivity;

public class AutoLayoutActivity extends AppCompatActivity {
}
