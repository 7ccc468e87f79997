/*
 * Test screen whose single button sends a GET for api/v2/mobile/homepage through request helpers
 * inherited from PythonBaseActivity; the overridden callbacks take the outcome, logging the body
 * and showing it in a scrolling TextView on success, or only logging on error. doFirstRequest and
 * handleMessage are empty, so nothing is fetched until the button is pressed.
 */
package com.velnevia.missouririver.myui.testActivity;

import android.os.Message;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.velnevia.missouririver.R;
import com.velnevia.missouririver.base_hz.PythonBaseActivity;
import com.velnevia.missouririver.utils.LogUtil;

import okhttp3.Request;

public class TestMainActivity extends PythonBaseActivity {
    Button test;
    TextView content;

    @Override
    public int getLayoutres() {
        return R.layout.activity_test_main;
    }

    @Override
    public void initView() {
        test = (Button) findViewById(R.id.test);
        test.setOnClickListener(clickListener);
        content = (TextView) findViewById(R.id.content);
        // ScrollingMovementMethod lets the TextView scroll its own text, so a long response body
        // can be read without a ScrollView around it.
        content.setMovementMethod(ScrollingMovementMethod.getInstance());
    }

    @Override
    public void doFirstRequest() {

    }

    @Override
    public void onResponseSuccess(int requestCode, byte[] data) {
        // The bytes are decoded with the platform default charset, once for the log and again for
        // the screen.
        LogUtil.log(requestCode, new String(data));
        content.setText(new String(data));
    }

    @Override
    public void onResponseError(int requestCode, int errorCode, String message) {
        LogUtil.log(requestCode, errorCode, message);
    }

    @Override
    public void handleMessage(Message msg) {

    }

    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            switch (v.getId()) {
                case R.id.test:
                    Request request = newRequest(1, "GET", "api/v2/mobile/homepage", null);
                    request(request, true);
                    break;
            }
        }
    };
}
