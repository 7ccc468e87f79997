/*
 * Shows one repair record, loaded by id from the equipmentservice endpoint, and lets a permitted
 * user delete it or mark it finished. The id comes from the asset_id intent extra. The same URL
 * serves the read (request type 0), the delete (1) and the finish patch (2), and response_success
 * switches on that type either to fill the text views or to close the screen. The finish button
 * appears only when the caller sets is_allocate. Each action checks its flag on MyApp.userPerssion
 * before its confirmation dialog, built on first use and then kept, is shown.
 */
package com.velnevia.missouririver.mvcui.asset_manager;

import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velnevia.missouririver.R;
import com.velnevia.missouririver.application.MyApp;
import com.velnevia.missouririver.model.AllocateInfo;
import com.velnevia.missouririver.mvcui.baseui.HanBaseActivity;
import com.velnevia.missouririver.utils.utils_hz.JsonUtils;
import com.velnevia.missouririver.window.HintDialog;

import java.util.LinkedHashMap;

public class RepairDetailActivity extends HanBaseActivity
{
	@Override
	public void message(Message message)
	{
	}

	/**
	 * Detail fields filled from the parsed record in response_success; asset_name alone comes from
	 * the intent in initData.
	 */
	TextView asset_name, repair_people, repair_reason, repair_content, repair_price, repair_status, repair_tel,
			repair_time, repair_remark;

	LinearLayout tvSave;

	@Override
	public int getLayoutId()
	{
		return R.layout.activity_repair_detail;
	}

	@Override
	public void initView()
	{
		asset_name = (TextView) findViewById(R.id.asset_name);
		repair_people = (TextView) findViewById(R.id.repair_people);
		repair_reason = (TextView) findViewById(R.id.repair_reason);
		repair_content = (TextView) findViewById(R.id.repair_content);
		repair_price = (TextView) findViewById(R.id.repair_price);
		repair_status = (TextView) findViewById(R.id.repair_status);
		repair_tel = (TextView) findViewById(R.id.repair_tel);
		repair_time = (TextView) findViewById(R.id.repair_time);
		repair_remark = (TextView) findViewById(R.id.repair_remark);
		tvSave = (LinearLayout) findViewById(R.id.tvSave);
		// Without is_allocate the finish button keeps the visibility set in the layout and gets no
		// listener.
		if (getIntent().getBooleanExtra("is_allocate", false))
		{
			tvSave.setVisibility(View.VISIBLE);
			tvSave.setOnClickListener(new OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					if (!MyApp.userPerssion.finish_service)
					{
						show("无结束维修单权限");
						return;
					}
					// Later taps reuse the stored dialog; its listener reads asset_id from the
					// intent on each confirm, so it keeps targeting this record.
					if (finish_dialog == null)
					{
						finish_dialog = HintDialog.creatDialog(R.layout.dialog_alert_2, RepairDetailActivity.this,
								"提示", "确定要结束该维修记录?", new OnClickListener()
								{

									@Override
									public void onClick(View v)
									{
										if (v.getId() == R.id.ok)
										{
											LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
											// Finishing sets status to 2, the value the history
											// list treats as finished when it hides its finish
											// button.
											params.put("status", "2");
											patch(2, null, params,
													"api/v4/equipmentservice/" + getIntent().getIntExtra("asset_id", 0),
													false);
										}
										// Runs for any button, so cancel closes the dialog without
										// sending a request.
										finish_dialog.dismiss();
									}
								});
					}
					finish_dialog.show();
				}
			});
		}
	}

	@Override
	public void onRightClick(TextView rightTX)
	{
		super.onRightClick(rightTX);
		// The base handler has already run by this point, even when the user lacks delete
		// permission.
		if (!MyApp.userPerssion.del_service)
		{
			show("无删除维修单权限");
			return;
		}
		if (delete_dialog == null)
		{
			delete_dialog = HintDialog.creatDialog(R.layout.dialog_alert_2, RepairDetailActivity.this, "提示",
					"确定要删除该维修记录?", new OnClickListener()
					{

						@Override
						public void onClick(View v)
						{
							if (v.getId() == R.id.ok)
							{
								delete(1, null, null,
										"api/v4/equipmentservice/" + getIntent().getIntExtra("asset_id", 0), false);
							}
							delete_dialog.dismiss();
						}
					});
		}
		delete_dialog.show();
	}

	android.support.v7.app.AlertDialog delete_dialog;

	android.support.v7.app.AlertDialog finish_dialog;

	@Override
	public void initData()
	{
		asset_name.setText(getIntent().getStringExtra("asset_name"));
	}

	@Override
	public void initListener()
	{
	}

	@Override
	public void dofirstRequest()
	{
		get(0, null, null, "api/v4/equipmentservice/" + getIntent().getIntExtra("asset_id", 0), true);
	}

	@Override
	public void response_error(int requestType, String error)
	{
	}

	@Override
	public void response_success(int requestType, byte[] data)
	{
		switch (requestType)
		{
		case 0:
			// Reads the object under the "data" key; when parsing gives null the views keep their
			// layout text.
			AllocateInfo info = JsonUtils.fromJson(AllocateInfo.class, new String(data), "data");
			if (info == null)
			{
				return;
			}
			// Where a getter returns a null object, String.valueOf shows it as the text null.
			repair_people.setText(String.valueOf(info.getSponsor_name()));
			repair_reason.setText(String.valueOf(info.getReason_name()));
			;
			repair_content.setText(String.valueOf(info.getService_description()));
			repair_price.setText(String.valueOf(info.getService_price()));
			repair_status.setText(String.valueOf(info.getStatus_name()));
			repair_tel.setText(String.valueOf(info.getActual_phone()));
			// Builds "start~end", then five spaces and the service time, e.g. A~B     T.
			repair_time.setText(String.valueOf(info.getService_start_date() + "~" + info.getService_end_date() + "     "
					+ info.getService_time()));
			repair_remark.setText(String.valueOf(info.getRemark()));
			break;
		// Delete and finish both close the screen instead of reloading the record.
		case 1:
			show("已删除");
			finish();
			break;
		case 2:
			show("已结束");
			finish();
			break;

		default:
			break;
		}
	}

	@Override
	public ViewGroup getOverLayView()
	{
		return (ViewGroup) findViewById(R.id.scroll_view);
	}
}
