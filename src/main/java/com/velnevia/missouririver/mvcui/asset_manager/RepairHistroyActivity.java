/*
 * Lists the repair records of one asset and lets a permitted user delete or finish any row.
 * dofirstRequest fetches the list filtered by the asset_id extra, and response_success replaces
 * mList with the parsed records and refreshes the adapter. Row buttons store the chosen record's
 * id in operate_id and open a shared confirmation dialog whose listener, cl or cl2, sends the
 * delete or the status patch for that id. Both success callbacks rerun dofirstRequest, so the list
 * is reloaded rather than edited in place.
 */
package com.velnevia.missouririver.mvcui.asset_manager;

import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jason.mylibrary.adapter.CommonAdapter;
import com.jason.mylibrary.util.ItemViewHolder;
import com.velnevia.missouririver.R;
import com.velnevia.missouririver.application.MyApp;
import com.velnevia.missouririver.model.RepairItem;
import com.velnevia.missouririver.mvcui.baseui.HanBaseActivity;
import com.velnevia.missouririver.splitters.CommonDividerItemDecoration;
import com.velnevia.missouririver.utils.LogUtil;
import com.velnevia.missouririver.utils.utils_hz.JsonUtils;
import com.velnevia.missouririver.window.HintDialog;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class RepairHistroyActivity extends HanBaseActivity
{
	@Override
	public void message(Message message)
	{
	}

	TextView asset_name;
	RecyclerView rv_repair;
	/**
	 * Handed to the adapter at creation; response_success clears and refills it in place so the
	 * adapter keeps seeing the same list.
	 */
	List<RepairItem> mList = new ArrayList<>();
	private CommonAdapter<RepairItem> mAdapter;

	@Override
	public int getLayoutId()
	{
		return R.layout.activity_repair_asset_histroy;
	}

	@Override
	public void initView()
	{
		asset_name = (TextView) findViewById(R.id.asset_name);
		rv_repair = (RecyclerView) findViewById(R.id.rv_repair);
		rv_repair.setLayoutManager(new LinearLayoutManager(this));
		rv_repair.addItemDecoration(new CommonDividerItemDecoration(this, LinearLayoutManager.VERTICAL,
				R.color.c_F2F2F2, 8));
	}

	@Override
	public void initData()
	{
		asset_name.setText(getIntent().getStringExtra("asset_name"));
		rv_repair.setAdapter(mAdapter = new CommonAdapter<RepairItem>(this, R.layout.item_repair_histroy, mList)
		{
			@Override
			public void convert(ItemViewHolder holder, final RepairItem item, int position)
			{
				// The one-based position is appended to the title, so the first row's title ends
				// in 1.
				holder.appendText(R.id.repair_title, "" + (position + 1))
						.setText3(R.id.repair_people, String.valueOf(item.getSponsor_name()))
						.setText3(R.id.repair_reason, String.valueOf(item.getReason_name())).setText3(R.id.repair_content, String.valueOf(item.getService_description()))
						.setText3(R.id.repair_price, String.valueOf(item.getService_price()))
						.setText3(R.id.repair_status, String.valueOf(item.getStatus_name()))
						.setText3(R.id.repair_tel, String.valueOf(item.getActual_phone()))
						.setText3(R.id.repair_time, String.valueOf(item.getService_start_date() + "~"
										+ item.getService_end_date() + "  " + item.getService_time()))
						.setText3(R.id.repair_remark, String.valueOf(item.getRemark()));
				// Status 2 is what cl2 patches in, so finished rows hide their finish button.
				if (item.getStatus() == 2)
				{
					holder.setVisibility2(R.id.repair_over, View.GONE);
				}
				else
				{
					holder.setVisibility2(R.id.repair_over, View.VISIBLE);
				}
				holder.setOnClickListener3(R.id.repair_del, new OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						if (!MyApp.userPerssion.del_service)
						{
							show("无删除维修单权限");
							return;
						}
						// Set before the dialog shows. The dialog is built once, and cl reads
						// operate_id only on confirm, so it acts on the row tapped most recently.
						operate_id = item.getId();
						if (delete == null)
						{
							delete = HintDialog.creatDialog(R.layout.dialog_alert_2, RepairHistroyActivity.this,
									"删除记录", "确定删除该条维修记录？", cl);
						}
						delete.show();
					}
				});
				holder.setOnClickListener3(R.id.repair_over, new OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						if (!MyApp.userPerssion.finish_service)
						{
							show("无结束维修单权限");
							return;
						}
						operate_id = item.getId();
						if (finish_dialog == null)
						{
							finish_dialog = HintDialog.creatDialog(R.layout.dialog_alert_2, RepairHistroyActivity.this,
									"完成维修", "确定完成该条维修单？", cl2);
						}
						finish_dialog.show();
					}
				});
			}
		});
	}

	public android.support.v7.app.AlertDialog finish_dialog;

	public android.support.v7.app.AlertDialog delete;

	/**
	 * Id of the record picked by the latest delete or finish tap; zero until a tap happens.
	 */
	int operate_id;

	/**
	 * Confirm listener for the delete dialog: only the ok button sends the delete, as request type
	 * 1, for operate_id, and any click dismisses.
	 */
	OnClickListener cl = new OnClickListener()
	{
		@Override
		public void onClick(View view)
		{
			if (view.getId() == R.id.ok)
			{
				delete(1, null, null, "api/v4/equipmentservice/" + operate_id, false);
			}
			delete.dismiss();
		}
	};

	/**
	 * Confirm listener for the finish dialog: on ok it patches status to 2, as request type 2, for
	 * operate_id.
	 */
	OnClickListener cl2 = new OnClickListener()
	{
		@Override
		public void onClick(View view)
		{
			if (view.getId() == R.id.ok)
			{
				LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
				params.put("status", "2");
				patch(2, null, params, "api/v4/equipmentservice/" + operate_id, false);
			}
			finish_dialog.dismiss();
		}
	};

	@Override
	public void initListener()
	{
	}

	@Override
	public void dofirstRequest()
	{
		LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
		// The asset id goes in the equipment parameter, not the path; a missing extra gives
		// equipment=0.
		params.put("equipment", "" + getIntent().getIntExtra("asset_id", 0));
		get(0, null, params, "api/v4/equipmentservice", true);
	}

	@Override
	public void response_error(int requestType, String error)
	{
		LogUtil.log(requestType, error);
	}


	@Override
	public void response_success(int requestType, byte[] data)
	{
		String res = new String(data);
		switch (requestType)
		{
		case 0:
			List<RepairItem> list = JsonUtils.parseList(RepairItem.class, res, "data");
			mList.clear();
			mList.addAll(list);
			mAdapter.notifyDataSetChanged();
			break;
		case 1:
		// Both reload the whole list, which also redraws each row's finish button from the new
		// status.
		case 2:
			dofirstRequest();
			break;

		default:
			break;
		}
	}

	@Override
	public ViewGroup getOverLayView()
	{
		return rv_repair;
	}
}
