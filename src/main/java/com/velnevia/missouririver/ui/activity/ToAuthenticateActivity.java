/*
 * Shows the personal and company verification states of the logged-in user and opens the matching
 * screen when either row is tapped. onResume reads both status codes from MyApp.sUser each time,
 * so the labels and the click routing pick up changes made in the screens it opens. initView
 * attaches one shared listener to both rows. That listener turns sub-accounts away and otherwise
 * picks the form or the result screen from the cached status.
 */
package com.velnevia.missouririver.ui.activity;

import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velnevia.missouririver.R;
import com.velnevia.missouririver.application.MyApp;
import com.velnevia.missouririver.model.User;
import com.velnevia.missouririver.mvcui.baseui.HanBaseActivity;
import com.velnevia.missouririver.otherui.onlinesign.CompanyAuthActivity;
import com.velnevia.missouririver.otherui.onlinesign.UserAuthenticateActivity;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class ToAuthenticateActivity extends HanBaseActivity {
    /**
     * Maps status codes 0 to 4 to display labels. A code outside that range gives null from get,
     * which the TextView shows as empty text.
     */
    static Map<Integer, String> maps = new HashMap<>();

    /**
     * Both codes are cached by onResume and read by the click listener; they stay 0 until the
     * first resume.
     */
    private int personal_status = 0;//个人的认证状态
    private int company_status = 0;//企业的认证状态
    TextView personal_authenticate;//个人状态
    TextView company_authenticate;//企业的状态
    RelativeLayout rlPersonal;
    RelativeLayout rlCompany;

    static {
        maps.put(0, "未认证");
        maps.put(1, "认证中");
        maps.put(2, "已认证");
        maps.put(3, "认证失败");
        maps.put(4, "待确认");
    }

    @Override
    public ViewGroup getOverLayView() {
        return (LinearLayout) findViewById(R.id.ll_toRenzhen);
    }

    @Override
    public void message(Message msg) {

    }

    @Override
    public void inflateSet(Set<Integer> module) {
        super.inflateSet(module);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_to_authenticate;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        personal_authenticate = (TextView) findViewById(R.id.personal_authenticate);
        company_authenticate = (TextView) findViewById(R.id.company_authenticate);
        rlPersonal = (RelativeLayout) findViewById(R.id.rlPersonal);
        rlCompany = (RelativeLayout) findViewById(R.id.rlCompany);
        rlPersonal.setOnClickListener(clickListener);
        rlCompany.setOnClickListener(clickListener);
    }

    @Override
    public void initListener() {
    }

    @Override
    public void dofirstRequest() {

    }

    @Override
    public void response_error(int errorCode, String message) {

    }

    @Override
    public void response_success(int requestcode, byte[] body) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-read on every resume rather than once, so a status changed elsewhere shows up when
        // the user comes back.
        personal_status = MyApp.sUser.getPerson_idauth();
        company_status = MyApp.sUser.getCompany_idauth();
        personal_authenticate.setText(maps.get(personal_status));
        company_authenticate.setText(maps.get(company_status));
    }

    //点击事件
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            User sUser = MyApp.sUser;
            if (sUser != null) {
                // An is_employee value of "1" marks a sub-account, which gets a message and no
                // navigation. When sUser is null this check is skipped.
                if (sUser.is_employee.equals("1")) {
                    show("子账号不能进行认证!");
                    return;
                }
            }
            int id = v.getId();
            switch (id) {
                case R.id.rlPersonal:
                    // Codes 0 and 4 open the submission form. Any other code, such as 2, opens
                    // OnlineSignActivity with isPersonal true and the code under "personal" so it
                    // can show the result.
                    if (personal_status == 0 || personal_status == 4) {
                        startActivity(new Intent(v.getContext(), UserAuthenticateActivity.class)
                                .putExtra("right_text", "提交")
                                .putExtra("title", "个人实名认证"));
                    } else {
                        startActivity(new Intent(v.getContext(), OnlineSignActivity.class)
                                .putExtra("title", "认证结果")
                                .putExtra("isPersonal", true)
                                .putExtra("personal", personal_status));
                    }
                    break;
                case R.id.rlCompany:
                    // Same rule for the company row, but the form gets only a title, and the
                    // result intent carries isPersonal false and the code under "company".
                    if (company_status == 0 || company_status == 4) {
                        startActivity(new Intent(v.getContext(), CompanyAuthActivity.class)
                                .putExtra("title", "企业实名认证"));
                    } else {
                        startActivity(new Intent(v.getContext(), OnlineSignActivity.class)
                                .putExtra("title", "认证结果")
                                .putExtra("isPersonal", false)
                                .putExtra("company", company_status));
                    }
                    break;
            }
        }
    };
}
