/*
 * Shows a read-only list of assets passed in as JSON through the obj intent extra, and issues no
 * request of its own. initData builds an EasyAdapter that binds each AssetInfo to a row, picks a
 * status icon from the status text and hides the selection checkbox. It then loads the parsed list
 * into that adapter. Tapping a row opens AssetDetailActivity for that asset id, and the response
 * hooks here are empty.
 */
package com.velnevia.missouririver.mvcui.asset_manager;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.velnevia.missouririver.R;
import com.velnevia.missouririver.adapter.EasyAdapter;
import com.velnevia.missouririver.model.AssetInfo;
import com.velnevia.missouririver.mvcui.baseui.HanBaseActivity;
import com.velnevia.missouririver.splitters.CommonDividerItemDecoration;
import com.velnevia.missouririver.utils.LogUtil;
import com.velnevia.missouririver.utils.utils_hz.JsonUtils;

import java.util.List;

public class RoomAssetsActivity extends HanBaseActivity
{
	@Override
	public void message(Message message)
	{
	}

	RecyclerView rv_asset;
	private EasyAdapter<AssetInfo> mAdapter;

	@Override
	public int getLayoutId()
	{
		return R.layout.activity_room_assets;
	}

	@Override
	public void initTitleBar()
	{
		// Written into this activity's own intent before the base title setup runs, so that setup
		// finds the title there.
		getIntent().putExtra("title", "房间资产");
		super.initTitleBar();
	}

	@Override
	public void initView()
	{
		rv_asset = (RecyclerView) findViewById(R.id.rv_asset);
		rv_asset.setLayoutManager(new LinearLayoutManager(this));
		rv_asset.addItemDecoration(new CommonDividerItemDecoration(this, LinearLayoutManager.VERTICAL,
				R.color.c_F2F2F2, 8));
	}

	@Override
	public void initData()
	{
		mAdapter = new EasyAdapter<AssetInfo>(0, new BitmapDrawable(getResources(), BitmapFactory.decodeResource(
				getResources(), R.drawable.icon_no_message)))
		{
			@Override
			public void bindBean(ViewHodler hodler, AssetInfo bean)
			{
				hodler.addText(R.id.tv_name, String.valueOf(bean.getName()))
						.addText(R.id.tv_own, String.valueOf(bean.getBrand()))
						.addText(R.id.tv_price, String.valueOf(bean.getPrice()))
						.addText(R.id.tv_supplier, String.valueOf(bean.getOwn_name()))
						.addText(R.id.tv_location, String.valueOf(bean.getRoom_position_name()))
						.addText(R.id.tv_purchase_time, String.valueOf(bean.getPurchase_time()));
				// Fallback icon for any status text not listed in the cases below.
				int drawable = R.drawable.asset_waiting_down;
				switch (bean.getStatus())
				{
				case "在用":
					drawable = R.drawable.asset_using;
					break;
				case "闲置":
					drawable = R.drawable.asset_xianzhi;
					break;
				case "维修":
					drawable = R.drawable.asset_weixiu;
					break;
				case "未用":
					drawable = R.drawable.asset_weiyong;
					break;
				case "盘点中":
					drawable = R.drawable.asset_pandian;
					break;
				case "报废":
					drawable = R.drawable.asset_no_use;
					break;
				case "遗失":
					drawable = R.drawable.asset_lost;
					break;
				default:
					break;
				}
				// Hidden in every row, so this list offers no selection.
				hodler.setImageBackgroud(R.id.iv_status, getResources().getDrawable(drawable));
				hodler.setVisibility(R.id.cb_select, View.GONE);
			}

			@Override
			public void onItemClick(View v, AssetInfo bean)
			{
				super.onItemClick(v, bean);
				Intent intent = new Intent(v.getContext(), AssetDetailActivity.class);
				intent.putExtra("title", "资产详情").putExtra("no_show_bottom", true)
						.putExtra("asset_id", bean.getId());
				// The detail screen gets a right_text label only when this screen was opened with
				// is_tuizu.
				if (getIntent().getBooleanExtra("is_tuizu", false))
				{
					intent.putExtra("right_text", "维修记录");
				}
				startActivity(intent);
			}

			@Override
			public int getItemViewLayoutId(AssetInfo bean)
			{
				return R.layout.item_asset_info;
			}
		};
		rv_asset.setAdapter(mAdapter);
		// Parsed from the obj extra with no root key, unlike the network lists that read under
		// "data".
		List<AssetInfo> list = JsonUtils.parseList(AssetInfo.class, getIntent().getStringExtra("obj"));
		mAdapter.addData(list);
		mAdapter.notifyDataSetChanged();
	}

	@Override
	public void initListener()
	{
	}

	@Override
	public void dofirstRequest()
	{
		// Only logs the raw extra; the list was already filled in initData.
		LogUtil.log("222222", getIntent().getStringExtra("obj"));
	}

	@Override
	public void response_error(int requestType, String error)
	{
	}

	@Override
	public void response_success(int requestType, byte[] data)
	{
	}

	@Override
	public ViewGroup getOverLayView()
	{
		return rv_asset;
	}
}
