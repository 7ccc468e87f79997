/*
 * Lets the user pick a new status for one customer record and add a comment. The constructor
 * builds the status labels from PaidActivity.p5, and initView fills the radio group with them and
 * pre-checks the label passed in the "obj2" extra. The title bar's right button PATCHes the
 * checked status code and the comment, with request code 1, to the record named by the "obj"
 * extra. Success shows a message and closes the screen, and an error shows error → detail from the
 * response.
 */
package com.velnevia.missouririver.mvcui;

import android.os.Message;
import android.support.annotation.IdRes;
import android.support.v4.util.SparseArrayCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.velnevia.missouririver.R;
import com.velnevia.missouririver.mvcui.baseui.PythonBaseActivity;
import com.velnevia.missouririver.mvcwidget.LinesRadioGroup;
import com.velnevia.missouririver.utils.utils_hz.JsonUtils;
import com.velnevia.missouririver.utils.utils_hz.MapUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;

public class PdNewStatusActivity extends PythonBaseActivity {

    final String URL_UPDATE_STATUS = "api/v1/customers";
    List<CharSequence> sequenceList = new ArrayList<CharSequence>();
    LinesRadioGroup radioGroup;
    EditText comment;

    /**
     * Runs at construction, before initView, so the labels exist when the radio group is filled;
     * PaidActivity.p5 must already hold entries for codes 3 to 6 and 8.
     */
    public PdNewStatusActivity() {
        // Selectable statuses: codes 3 to 6 and 8
        for (int i = 3; i <= 6; i++) {
            sequenceList.add(String.valueOf(MapUtils.getkey(PaidActivity.p5, i)));
        }
        sequenceList.add(String.valueOf(MapUtils.getkey(PaidActivity.p5, 8)));
    }

    @Override
    public int getLayoutres() {
        return R.layout.activity_pd_new_status;
    }

    @Override
    public void initView() {
        radioGroup = (LinesRadioGroup) findViewById(R.id.radioGroup);
        // The "obj2" extra names the label that is checked at the start.
        radioGroup.setTextandCheck(sequenceList, getIntent().getStringExtra("obj2"));
        comment = (EditText) findViewById(R.id.edittext);
    }

    @Override
    public void doFirstRequest() {

    }

    @Override
    public void onViewVisable() {
        super.onViewVisable();
        ViewGroup contentView = (ViewGroup) findViewById(android.R.id.content);
        // Pads the first child of the content view by the title bar's height, so the content
        // starts below the bar.
        if (contentView != null && titleBar != null) {
            View view = contentView.getChildAt(0);
            view.setPadding(0, titleBar.getHeight(), 0, 0);
        }
    }

    @Override
    public void initsetAndMap(HashSet<Integer> requestUrls, SparseArrayCompat<View> requestCodeChageUI) {
        super.initsetAndMap(requestUrls, requestCodeChageUI);
        // Code 1 is the PATCH sent from onTitleBarClick.
        requestUrls.add(1);
    }

    @Override
    public void onResponseError(int url, int responseCode, String responseString) {
        switch (url) {
            case 1:
                show(JsonUtils.getJsonValue(responseString, "error", "detail"));
                break;
        }
    }

    @Override
    public void onResponseSuccess(int url, byte[] body) {
        // Any success closes the screen; the response body is not read.
        show("标记成功");
        finish();
    }

    @Override
    public void handleMessage(Message msg) {

    }


    @Override
    public void onTitleBarClick(@IdRes int viewId) {
        super.onTitleBarClick(viewId);
        if (viewId == R.id.right_container) {
            if (radioGroup.getcheckedButton() == null) {
                show("请选择标记状态");
                return;
            }
            String status = String.valueOf(radioGroup.getcheckedButton().getText());
            LinkedHashMap<String, Object> linkedHashMap = new LinkedHashMap<>();
            // The checked label is turned back into its status code through PaidActivity.p5.
            linkedHashMap.put("new_status", PaidActivity.p5.get(status));
            linkedHashMap.put("comments", comment.getText());
            request(newRequest(1, "PATCH", URL_UPDATE_STATUS + "/" + getIntent().getStringExtra("obj"), linkedHashMap), true);
        }
    }
}
