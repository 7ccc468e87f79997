/*
 * Lists lock passwords in a RecyclerView and wires each row's controls to actions. A row can
 * delete the password after a confirmation dialog, enable or disable it, send it by SMS, or open
 * an edit screen. Rows are filled by data binding from LockPasswordBean, and delete and
 * enable/disable requests go to PasswordManagerPresenter keyed by password id. The intent and
 * bundle fields are scratch objects that each click overwrites before use. The context must be an
 * Activity, because edit screens are started for a result.
 */
package com.velnevia.missouririver.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.velnevia.missouririver.R;
import com.velnevia.missouririver.databinding.ItemLockPasswordBinding;
import com.velnevia.missouririver.model.LockPasswordBean;
import com.velnevia.missouririver.presenter.PasswordManagerPresenter;
import com.velnevia.missouririver.ui.activity.AddLockPasswordActivity;
import com.velnevia.missouririver.ui.activity.AddLockPasswordCardActivity;
import com.velnevia.missouririver.utils.DialogUtil;

import java.util.List;

import vn.luongvo.widget.iosswitchview.SwitchView;

public class PasswordManagerAdapter extends RecyclerView.Adapter<PasswordManagerAdapter.MyViewHolder> implements View.OnClickListener {

    private Context context;
    private List<LockPasswordBean> data;
    private Intent intent;
    /**
     * Receives the delete and freeze requests for a row, each identified by that row's password
     * id.
     */
    private PasswordManagerPresenter mPresenter;
    private Bundle bundle;

    public PasswordManagerAdapter(Context context, List<LockPasswordBean> data, PasswordManagerPresenter mPresenter) {
        this.context = context;
        this.data = data;
        this.mPresenter = mPresenter;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_lock_password, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        final ItemLockPasswordBinding binding = DataBindingUtil.bind(holder.itemView);

        binding.setBean(data.get(position));

        binding.deletePassword.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Nothing is deleted until the dialog's confirm button is pressed; the dialog asks
                // the user to confirm deleting the password.
                DialogUtil.showContent(context, "确定删除密码？", "确定", new DialogUtil.DialogConfirmClickListener() {
                    @Override
                    public void onConfirmClick(Object body) {
                        mPresenter.deletePassword(data.get(position).getPassword_id());

                    }
                });

            }
        });

        // The switch state is first written into the bound bean as a string flag, "1" when on and
        // "0" when off, and that same flag is then sent with the password id, so the displayed
        // bean and the request agree.
        binding.switchView.setOnCheckedChangeListener(new SwitchView.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchView switchView, boolean isChecked) {

                if (isChecked){
                    binding.getBean().setEnable("1");
                    mPresenter.freezePassword(binding.getBean().getPassword_id(),binding.getBean().getEnable());
                }else {
                    binding.getBean().setEnable("0");
                    mPresenter.freezePassword(binding.getBean().getPassword_id(),binding.getBean().getEnable());
                }
            }
        });

        binding.sendPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);

                // ACTION_SENDTO with an smsto: URI opens an SMS composer addressed to the row's
                // mobile number. sms_body prefills the message with the password, the end of its
                // validity, and the instruction to type the password followed by # on the lock
                // keypad.
                intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + data.get(position).getMobile()));

                intent.putExtra("sms_body", "您的开门密码是" + data.get(position).getPassword() + ",有效期自" + data.get(position).getValid_period() + "止，在门锁按键输入“密码+#”后，便可开门。");//添加短信的内容
                context.startActivity(intent);
            }
        });

        binding.changePassword.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                intent = new Intent();
                bundle = new Bundle();
                // The whole bean travels as a Serializable under send_password_bean, so the edit
                // screen can start from the existing values.
                bundle.putSerializable("send_password_bean", data.get(position));
                intent.putExtras(bundle);
                // pwd_type "0" opens the plain password editor and any other value opens the card
                // editor; getPwd_type must be non-null. Either screen reports back to the hosting
                // Activity under request code 135.
                if (data.get(position).getPwd_type().equals("0")){
                    intent.setClass(context, AddLockPasswordActivity.class);
                }else {
                    intent.setClass(context, AddLockPasswordCardActivity.class);
                }
                ((Activity)context).startActivityForResult(intent, 135);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return null == data ? 0 : data.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView textView;
        private LinearLayout layout;

        public MyViewHolder(View itemView) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.lock_password);
        }
    }

    /**
     * Only reports the click to VdsAgent; the row buttons each get their own listener in
     * onBindViewHolder.
     */
    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
    }
}
