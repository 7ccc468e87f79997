/*
 * Form screen for adding a lock password or, when started with a serialized password bean, editing
 * an existing one. getBundleExtras switches to edit mode by filling the fields from the bean and
 * setting typePage. initView creates the presenter and wires a spinner listener and three text
 * watchers that keep the SMS preview in message_content in step with the form. initListener routes
 * taps on the two time fields and the save button to onClick, which hands time fields to the
 * presenter's picker and sends the form to savePassword or changePassword depending on typePage.
 * The presenter calls close when it is done.
 */
package com.velnevia.missouririver.ui.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.velnevia.missouririver.R;
import com.velnevia.missouririver.databinding.ActivityAddLockpasswordBinding;
import com.velnevia.missouririver.mvcui.MsDetailActivity;
import com.velnevia.missouririver.presenter.AddLockPassWordPresenter;
import com.velnevia.missouririver.presenter.imp.AddLockPassWordPresenterImp;
import com.velnevia.missouririver.utils.LogUtil;
import com.velnevia.missouririver.view.AddLockPasswordView;
import com.velnevia.missouririver.widget.MyTitleBar;

import java.util.Arrays;
import java.util.List;

public class AddLockPasswordActivity extends BaseAppCompatActivity implements View.OnClickListener, AddLockPasswordView, MyTitleBar.TvTwoClickListener {

    @BindView(R.id.other_detail)
    EditText other_detail;//其他说明
    @BindView(R.id.message_content)
    TextView message_content;//短信内容将其他的合成转成短信
    @BindView(R.id.save)
    TextView save;//保存
    @BindView(R.id.input_username)
    EditText input_username;//输入房客姓名
    @BindView(R.id.myTitleBar)
    MyTitleBar myTitleBar;
    @BindView(R.id.connect_tanent)
    TextView connect_tanent;//关联租客
    @BindView(R.id.spinner_type)
    Spinner type;//密码类型

    @BindView(R.id.input_phonenumber)
    EditText input_phonenumber;//电话号码

    @BindView(R.id.input_password)
    EditText input_password;//密码

    @BindView(R.id.input_starttime)
    TextView input_starttime;//开始时间
    @BindView(R.id.input_endtime)
    TextView input_endtime;//结束时间
    private AddLockPassWordPresenter mPresenter;
    private ActivityAddLockpasswordBinding binding;
    private List<String> arrays;

    /**
     * Password being edited. It is null in add mode, and onClick only reads it when typePage is
     * true.
     */
    private MsDetailActivity.MsPs bean;
    /**
     * Set true once getBundleExtras finds a bean; on save it selects changePassword instead of
     * savePassword.
     */
    private boolean typePage = false;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_add_lockpassword;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        // Edit mode starts only when the extras carry a non-null send_password_bean; otherwise the
        // screen stays in add mode with empty fields.
        if (extras != null && extras.getSerializable("send_password_bean") != null) {
            myTitleBar.setTvTitleText("修改密码");
            arrays = Arrays.asList(getResources().getStringArray(R.array.lock_password_type));
            bean = (MsDetailActivity.MsPs) extras.getSerializable("send_password_bean");
            // digit_pwd_type is used directly as the spinner position, so it must lie within the
            // lock_password_type entries; type 0 also shows the tenant link row straight away.
            type.setSelection(bean.digit_pwd_type, true);
            if (bean.digit_pwd_type == 0) {
                connect_tanent.setVisibility(View.VISIBLE);
            }
            typePage = true;
            input_username.setText(bean.user_name);
            input_phonenumber.setText(bean.mobile);
            input_password.setText(bean.password);
            // valid_period is split by position: the first 19 characters become the start time,
            // index 19 is skipped as a separator, and the rest becomes the end time, so a
            // 39-character period gives 19 + 1 + 19. A period shorter than 20 characters throws
            // StringIndexOutOfBoundsException.
            input_starttime.setText(bean.valid_period.substring(0, 19));
            input_endtime.setText(bean.valid_period.substring(20));
            other_detail.setText(bean.remark);

        }
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected boolean isApplyStatusBarTranslucency() {
        return false;
    }

    @Override
    protected void initView() {
        // The presenter is given this activity for both constructor arguments, and initialize runs
        // before any listener is attached.
        mPresenter = new AddLockPassWordPresenterImp(this, this);
        mPresenter.initialize();
        // Shows the tenant link row only while the selected label equals the tenant-password entry
        // and hides it for every other entry; each selection is passed to VdsAgent first.
        type.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            @Instrumented
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                VdsAgent.onItemSelected(this, adapterView, view, i, l);
                if (type.getSelectedItem().toString().equals("房客密码")) {
                    connect_tanent.setVisibility(View.VISIBLE);
                } else {
                    connect_tanent.setVisibility(View.GONE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        // The three watchers below rebuild the same SMS template from the password, start time and
        // end time. Each takes its own field's new text from charSequence and reads the other two
        // from their views, so editing any one of them refreshes the preview that is sent on save.
        input_endtime.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                message_content.setText("欢迎入住,您的开门密码是" + input_password.getText().toString() + ",有效期自" + input_starttime.getText().toString() + "至" + charSequence.toString() + "止，在门锁按键输入“密码+#”后，便可开门。感谢您使用果加互联网智能锁。");

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        input_starttime.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                message_content.setText("欢迎入住,您的开门密码是" + input_password.getText().toString() + ",有效期自" + charSequence.toString() + "至" + input_endtime.getText().toString() + "止，在门锁按键输入“密码+#”后，便可开门。感谢您使用果加互联网智能锁。");

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        input_password.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                message_content.setText("欢迎入住,您的开门密码是" + charSequence.toString() + ",有效期自" + input_starttime.getText().toString() + "至" + input_endtime.getText().toString() + "止，在门锁按键输入“密码+#”后，便可开门。感谢您使用果加互联网智能锁。");

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    //添加监听事件
    @Override
    protected void initListener() {
        // Only the two time fields and save are clickable here; the spinner is handled in
        // initView.
        input_starttime.setOnClickListener(this);
        input_endtime.setOnClickListener(this);
        save.setOnClickListener(this);

    }

    @Override
    protected void setEventAfterInit() {

    }

    @Override
    protected boolean toggleOverridePendingTransition() {
        // Returns false, while the card screen returns true; the RIGHT mode below is returned
        // either way.
        return false;
    }

    @Override
    protected TransitionMode getOverridePendingTransitionMode() {
        return BaseActivity.TransitionMode.RIGHT;
    }

    /**
     * Second-button callback from the title bar; tapping it does nothing.
     */
    @Override
    public void tvTwoClick(View view) {

    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        switch (view.getId()) {
            case R.id.save:
                // Add mode reads serial_id from the launching intent, so that intent must carry
                // extras. The spinner's selected item id and all field texts, including the SMS
                // preview, go to the presenter as strings.
                if (!typePage)
                    mPresenter.savePassword(getIntent().getExtras().getString("serial_id"), input_username.getText().toString(), input_phonenumber.getText().toString(), input_password.getText().toString(), input_starttime.getText().toString(), input_endtime.getText().toString(), other_detail.getText().toString(), message_content.getText().toString(), "" + type.getSelectedItemId());
                else {
                    // Edit mode keys the update on the bean's password_id, turned into a string by
                    // concatenation, and passes the same fields in changePassword's parameter
                    // order.
                    mPresenter.changePassword("" + bean.password_id, input_password.getText().toString(), "" + type.getSelectedItemId(), input_username.getText().toString(), input_phonenumber.getText().toString(), input_starttime.getText().toString(), input_endtime.getText().toString(), other_detail.getText().toString(), message_content.getText().toString());
                }
                break;
            // Both time fields make the same picker call, and the tapped TextView is passed to the
            // presenter.
            case R.id.input_starttime:
                mPresenter.showTimePicker((TextView) view);
                break;
            case R.id.input_endtime:
                mPresenter.showTimePicker((TextView) view);
                break;
        }
    }

    /**
     * The loading and network-error callbacks from AddLockPasswordView do nothing on this screen.
     */
    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showNetworkError() {

    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void close() {
        // Reports RESULT_OK to the starting activity before finishing, so the caller can tell a
        // completed save from a back press.
        LogUtil.log();
        setResult(RESULT_OK);
        finish();
    }
}
