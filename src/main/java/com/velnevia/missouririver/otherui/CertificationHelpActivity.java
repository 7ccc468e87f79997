/*
 * A screen with a single text view whose content is picked once in initView from the show_flag
 * extra. The value 2 selects the example text, and any other value selects the photographing help.
 * The remaining base-class hooks are empty, so the screen makes no requests and handles no
 * messages or responses.
 */
package com.velnevia.missouririver.otherui;

import android.os.Message;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velnevia.missouririver.R;
import com.velnevia.missouririver.mvcui.baseui.HanBaseActivity;

/**
 * 拍照帮助: how to photograph the documents of the real-name check. Extra show_flag 2 shows the
 * example, anything else the help.
 */
public class CertificationHelpActivity extends HanBaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_certification_help;
    }

    @Override
    public void initView() {
        TextView text = (TextView) findViewById(R.id.tvHelp);
        // When the extra is missing, the default 1 applies and gives the help text.
        if (getIntent().getIntExtra("show_flag", 1) == 2) {
            text.setText("示例：证件四角完整入框，文字清晰可读，无反光、无遮挡；营业执照与公章图片须为原件拍摄。");
        } else {
            text.setText("拍照帮助：请将证件平放在光线充足处，镜头与证件平行，保证四角完整、文字清晰，避免反光和模糊。");
        }
    }

    @Override
    public void initListener() {
    }

    @Override
    public void initData() {
    }

    @Override
    public void dofirstRequest() {
    }

    @Override
    public ViewGroup getOverLayView() {
        // Returning null means the screen supplies no overlay view.
        return null;
    }

    @Override
    public void message(Message msg) {
    }

    @Override
    public void response_success(int requestCode, byte[] response) {
    }

    @Override
    public void response_error(int requestCode, String error) {
    }
}
