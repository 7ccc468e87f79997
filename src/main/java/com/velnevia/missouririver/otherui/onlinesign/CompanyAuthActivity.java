/*
 * Collects company certification details, checks them and submits them as an identity application.
 * Each time the view becomes visible it requests the saved application as request id 0 and
 * prefills the form from the response's data object. The confirm button runs checkInfo and, only
 * when every field passes, posts the form as request id 10. A reply to request 10 records the
 * outcome on MyApp.sUser and closes the screen, while error and non-success replies for id 10 just
 * show the server's msg.
 */
package com.velnevia.missouririver.otherui.onlinesign;

import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jason.mylibrary.util.ValidateUtil;
import com.velnevia.missouririver.R;
import com.velnevia.missouririver.application.MyApp;
import com.velnevia.missouririver.mvcui.baseui.HanBaseActivity;
import com.velnevia.missouririver.ui.activity.BaseActivity;
import com.velnevia.missouririver.utils.LogUtil;

import java.util.LinkedHashMap;
import java.util.Set;

import org.json.JSONObject;

public class CompanyAuthActivity extends HanBaseActivity {
    EditText et_email;/*邮箱*/
    EditText company_tel;/*电话*/
    EditText company_name;/*公司*/
    EditText company_code;/*公司注册码*/
    EditText faren_name;/*法人姓名*/
    EditText legal_code;/*法人身份证号*/
    /**
     * Loading popup with the text "提交中，请等待", made square from the loading_dilog_content_width
     * dimension in initData; every reply to request 10 dismisses it.
     */
    PopupWindow window_load;
    private View view_load;
    private static final String IDAUTH_URL = "api/v2/account/idauthentication_apply";
    private static final String GET_IDAUTH_INFO = "api/v2/account/idauthentication_show";


    /**
     * Checks fields in a fixed order and stops at the first failure, showing one message and
     * returning false, so the user sees one problem at a time. The company name needs at least 5
     * characters ("ABCD" fails, "ABCDE" passes); the legal-person name and registration code only
     * need to be non-empty.
     */
    private boolean checkInfo() {
        if (!ValidateUtil.isEmail(et_email.getText().toString())) {
            show("请输入正确的邮箱");
            return false;
        }
        if (company_name.getText().toString().length() < 5) {
            // The field's hint doubles as the error text, with the length rule appended.
            show(company_name.getHint().toString() + ",并不小于5字");
            return false;
        }
        if (!ValidateUtil.isPhone(company_tel.getText().toString())) {
            show(company_tel.getHint().toString());
            return false;
        }
        if (faren_name.getText().toString().equals("")) {
            show(faren_name.getHint().toString());
            return false;
        }
        if (!ValidateUtil.isIdCard(legal_code.getText().toString())) {
            show(legal_code.getHint().toString());
            return false;
        }
        if (company_code.getText().toString().equals("")) {
            show(company_code.getHint().toString());
            return false;
        }
        return true;
    }

    private void upLoadAuthor() {
        clearAllRequest();
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("phone", company_tel.getText().toString());
        // idauth_type is sent as "2" both here and in the load request in onViewVisable, so both
        // requests concern the same kind of application.
        params.put("idauth_type", "2");
        params.put("email", et_email.getText().toString());
        params.put("company_name", company_name.getText().toString());
        params.put("legal", faren_name.getText().toString());
        params.put("id_card", legal_code.getText().toString());
        params.put("company_id_card", company_code.getText().toString());
        LogUtil.log(params.toString());
        // Request id 10 routes the reply to the case 10 branches of the three response callbacks.
        post(10, null, params, IDAUTH_URL, false);
    }


    @Override
    public int getLayoutId() {

        return R.layout.activity_company_auth;
    }

    @Override
    public void inflateSet(Set<Integer> ids) {
        super.inflateSet(ids);
        // Adds the two request ids this screen uses: 0 for loading the saved application and 10
        // for submitting.
        ids.add(0);
        ids.add(10);
    }

    LinearLayout ll_info;

    @Override
    public ViewGroup getOverLayView() {


        return ll_info;
    }


    @Override
    public void initData() {
        view_load = View.inflate(this, R.layout.window_loading_content, null);
        ((TextView) view_load.findViewById(R.id.content)).setText("提交中，请等待");
        int width = getResources().getDimensionPixelSize(R.dimen.loading_dilog_content_width);
        window_load = new PopupWindow(view_load, width, width);
        window_load.setOutsideTouchable(false);

    }

    TextView tvConfirm;

    @Override
    public void initListener() {

        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkInfo()) {
                    upLoadAuthor();
                }

            }
        });
    }


    @Override
    public void initView() {

        ll_info = (LinearLayout) findViewById(R.id.ll_info);
        tvConfirm = (TextView) findViewById(R.id.tvConfirm);
        et_email = (EditText) findViewById(R.id.et_email);
        company_tel = (EditText) findViewById(R.id.company_tel);
        company_name = (EditText) findViewById(R.id.company_name);
        company_code = (EditText) findViewById(R.id.company_code);
        faren_name = (EditText) findViewById(R.id.faren_name);
        legal_code = (EditText) findViewById(R.id.legal_code);
        BaseActivity.setRed(ll_info, R.id.h1, R.id.h2, R.id.h3, R.id.h4, R.id.h5, R.id.h6);
    }

    @Override
    public void dofirstRequest() {
    }


    /**
     * Runs on every visibility change, asking for the saved application with idauth_type 2 and
     * idauth_status 4; the reply arrives as id 0.
     */
    @Override
    public void onViewVisable() {
        super.onViewVisable();
        LinkedHashMap<String, String> params2 = new LinkedHashMap<>();
        params2.put("idauth_type", "2");
        params2.put("idauth_status", "4");
        get(0, null, params2, GET_IDAUTH_INFO, true);
    }

    @Override
    public void message(Message msg) {


    }

    @Override
    public void response_success(int id, byte[] result) {

        String ss = new String(result);
        LogUtil.log(id, ss);
        switch (id) {
            case 0:
                try {
                    // The form is filled only when data contains an id. The email is optional, but
                    // the other four keys are read with getString, so a missing key throws, is
                    // caught below, and leaves the later fields untouched; the ID card field is
                    // never prefilled.
                    String datas = getGsonValue(ss, "data");
                    JSONObject json = new JSONObject(datas);
                    if (json.has("id")) {
                        if (json.has("email")) {
                            et_email.setText(json.getString("email"));
                            // Moves the cursor to the end of the restored email.
                            et_email.setSelection(et_email.getText().toString().length());
                        }

                        company_name.setText(json.getString("company_name"));
                        company_tel.setText(json.getString("phone"));
                        company_code.setText(json.getString("company_id_card"));
                        faren_name.setText(json.getString("legal"));
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            case 10:
                window_load.dismiss();
                String message = getGsonValue(ss, "msg");
                String code = getGsonValue(ss, "code");
                // Server code "1000" sets the user's company_idauth to 2 and shows success; any
                // other code sets it to 3 and shows the server message. The screen finishes in
                // both cases.
                if (code.equals("1000")) {
                    MyApp.sUser.setCompany_idauth(2);
                    show("认证成功");
                } else {
                    MyApp.sUser.setCompany_idauth(3);
                    show(message);
                }
                finish();
                break;
            default:
                break;
        }


    }

    @Override
    public void response_error(int id, String result) {

        LogUtil.log(id, result);
        switch (id) {
            case 10:
                window_load.dismiss();
                // Errors for the load request (id 0) are only logged, so the form keeps whatever
                // it already holds.
                show(getGsonValue(result, "msg"));

                break;
            default:
                break;
        }

    }

    @Override
    public void response_no_success(int id, int status, String result) {
        // Handles a non-success reply like response_error: only request 10 dismisses the popup and
        // shows the msg field.
        super.response_no_success(id, status, result);
        LogUtil.log(id, result);
        switch (id) {
            case 10:
                window_load.dismiss();
                show(getGsonValue(result, "msg"));

                break;
            default:
                break;
        }
    }
}
