/*
 * Takes a top-up amount and a payment method for one meter and submits them under request code 1.
 * The meter comes from the "obj" intent extra as a DbDetailActivity.Detail, and it is read when
 * the pay button is tapped. The button is disabled while the request runs. It is enabled again on
 * a request error or on a non-zero response code. Code "0" shows a success message and closes the
 * screen.
 */
package com.velnevia.missouririver.myui;

import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.velnevia.missouririver.R;
import com.velnevia.missouririver.application.MyApp;
import com.velnevia.missouririver.mybase.MyBaseActivity;
import com.velnevia.missouririver.mywidget.LinesRadioGroup;
import com.velnevia.missouririver.utils.LogUtil;

import java.util.LinkedHashMap;

public class DbChargeActivity extends MyBaseActivity
{
	EditText    money;
	LinesRadioGroup group;
	TextView    chongzhi;

	@Override
	public void message(Message message)
	{}

	@Override
	public void dofirstRequest()
	{}

	@Override
	public void response_error(int requestCode, String content)
	{
		// Only request 1 is sent, so only its failure re-enables the pay button.
		switch(requestCode)
		{
			case 1:
				//重置充值按钮
				chongzhi.setEnabled(true);
				break;
		}
	}

	@Override
	public void response_success(int requestCode, byte[] bs)
	{
		String json=new String(bs);
		// The response is read as raw JSON for its code and msg fields rather than parsed into a
		// type.
		String state=getGsonValue(json,"code");
		String msg=getGsonValue(json,"msg");
		switch(requestCode)
		{
			case 1:
				if(TextUtils.equals(state,"0"))
				{
					show("充值成功");
					finish();
				}
				else
				{
					// Only a non-empty code other than "0" shows the server message and makes the
					// button tappable again.
					if (!TextUtils.isEmpty(state)&&!TextUtils.equals(state,"0")) //返回错误
					{

						show(msg);

						//重置充值按钮
						chongzhi.setEnabled(true);
					}
				} break;
		}

	}

	@Override
	public int getLayoutId()
	{
		return R.layout.activity_db_charge;
	}

	@Override
	public void initView()
	{
		money = (EditText)findViewById(R.id.etMoney);
		group = (LinesRadioGroup)findViewById(R.id.radioGroup);
		chongzhi = (TextView)findViewById(R.id.tvPay);
	}

	@Override
	public ViewGroup getOverLayView()
	{
		return (ViewGroup)findViewById(R.id.temp);
	}

	@Override
	public void initListener()
	{
		chongzhi.setOnClickListener(listener);
	}

	@Override
	public void initData()
	{}

	/**
	 * ammeterId	int	电表ID
	 money	double	充值金额
	 userId	int	用户ID
	 */

	View.OnClickListener listener=new View.OnClickListener()
	{
		// Endpoint path for the charge request.
		String URL_CHARGE="ammeter/ammeterPay";
		@Override
		@Instrumented
		public void onClick(View v)
		{
			VdsAgent.onClick(this,v);
			switch(v.getId())
			{
				case R.id.tvPay:
					// The meter detail is read from the launching intent on each tap.
					DbDetailActivity.Detail detail=(DbDetailActivity.Detail)getIntent().
							getSerializableExtra("obj");

					String text=money.getText().toString();
					if (TextUtils.isEmpty(text))
					{
						show("请输入充值金额");
						break;
					}
					try {
						// Text that fails to parse is rejected, and so is any value that compares
						// equal to zero, such as 0.00.
						double d=Double.parseDouble(money.getText().toString());
						if (Double.compare(d,0)==0) {
							show("输入金额无效");
							break;
						}
					} catch (Exception e) {
						show("输入金额无效");
						break;

					}

					if(group.getcheckedButton()==null){show("请选择支付方式");break;}

					LogUtil.log(text,group.getcheckedButton().getText().toString());
					LinkedHashMap<String,Object>data=new LinkedHashMap<>();
					data.put("ammeterId",detail.ammeterId);
					// The user id falls back to 0 when no user is stored in MyApp.
					data.put("userId",MyApp.sUser==null?0:MyApp.sUser.user);

					data.put("money",Double.parseDouble(text));
					// The payment method is the position of the checked button among the group's
					// children. For example, the second child sends "1".
					int index=group.indexOfChild(group.getcheckedButton());
					data.put("payMethod",String.valueOf(index));

					// The button is disabled before sending to block repeat taps. response_error
					// and the non-zero branch of response_success enable it again.
					chongzhi.setEnabled(false);
					put(1,true,URL_CHARGE,data);
					break;
			}
		}
	};

}
