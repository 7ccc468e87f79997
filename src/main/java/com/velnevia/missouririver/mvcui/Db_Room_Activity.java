/*
 * Shows the electricity meters of one room as a pull-to-refresh list. dofirstRequest reads a Room
 * from the "obj" extra and sends request 1 to "ammeter/ammeterList" with the room id. The refresh
 * listener sends the same request again. response_success parses the reply into Dian items and
 * passes them to the adapter. Tapping a row opens DbDetailActivity for that meter. The room field
 * is the state shared by the first load and every refresh, and both do nothing while it is null.
 */
package com.velnevia.missouririver.mvcui;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velnevia.missouririver.R;
import com.velnevia.missouririver.adapter.EasyAdapter;
import com.velnevia.missouririver.mvcui.DianBiaoActivity.Dian;
import com.velnevia.missouririver.mvcui.DianBiaoActivity.Room;
import com.velnevia.missouririver.mvcui.baseui.MyBaseActivity;
import com.velnevia.missouririver.utils.LogUtil;

import java.util.List;

public class Db_Room_Activity extends MyBaseActivity {
	RecyclerView recycler;
	SwipeRefreshLayout refreshLayout;
	int padding;
	Room room;
	EasyAdapter<Dian> simpleAdapter;

	/**
	 * Each row gets the msg_size padding on its left, top and right. Only the last adapter
	 * position also gets a 50 px bottom inset. For example, with 5 items, position 4 is the last
	 * one. The early return covers layout passes made before setAdapter runs in initData.
	 */
	RecyclerView.ItemDecoration decoration = new RecyclerView.ItemDecoration() {
		@Override
		public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
			super.getItemOffsets(outRect, view, parent, state);
			if (parent.getAdapter() == null) {
				return;
			}
			int childAdapterPosition = parent.getChildAdapterPosition(view);
			boolean end = childAdapterPosition == parent.getAdapter().getItemCount() - 1;
			outRect.set(padding, padding, padding, end ? 50 : 0);
		}
	};
	/**
	 * The only difference from the first load is that the second argument to get is false instead
	 * of true. Both calls use request code 1, so both replies take the same path in
	 * response_success.
	 */
	SwipeRefreshLayout.OnRefreshListener listener = new SwipeRefreshLayout.OnRefreshListener() {
		@Override
		public void onRefresh() {
			if (room == null) {
				return;
			}
			get(1, false, "ammeter/ammeterList", mode(), 0, room.id);
		}
	};

	@Override
	public int getLayoutId() {
		return R.layout.activity_db_select_house;
	}

	@Override
	public void dofirstRequest() {
		// The extra must be a serializable Room. If it is missing, no request is made and the list
		// stays empty.
		this.room = (Room) getIntent().getSerializableExtra("obj");
		if (room == null) {
			return;
		}
		get(1, true, "ammeter/ammeterList", mode(), 0, room.id);
	}

	@Override
	public ViewGroup getOverLayView() {
		return recycler;
	}

	@Override
	public void initData() {
		// The drawable passed here is built from icon_no_device and handed to the adapter together
		// with the 0 argument.
		simpleAdapter = new EasyAdapter<DianBiaoActivity.Dian>(0,
				new BitmapDrawable(getResources(), BitmapFactory.decodeResource(getResources(), R.drawable
																						 .icon_no_device))) {
			@Override
			public void bindBean(ViewHodler holder, Dian bean) {

				((TextView) holder.itemView.findViewById(R.id.money)).setContentDescription(TextUtils
																									.equals("AFTER",
																											bean.payMethod)
																									? "应付金额: "
																									: "剩余金额:    ");
				// The power icon is a square with a side of 1.7 times the padding_right dimension,
				// truncated to an int. For example, 20 px becomes 34 px.
				int d = (int) (1.7f * getResources().getDimensionPixelOffset(R.dimen.padding_right));
				Rect rect = new Rect(0, 0, d, d);
				// The room label gets a pay-mode suffix unless the room name contains "公共". A
				// payMethod of "AFTER" gives "后付费", and any other value gives "预付费". The rent
				// status is cleared for an empty value, shows "空置" for "empty", and shows "已出租"
				// for anything else.
				holder.setTextDrawable(R.id.area, "OFF".equals(bean.ammeterPowerStatus) ? R.drawable
																 .dianbiao_poweroff : R.drawable.dianbiao_poweron_online, rect, 3)
					  .setText(R.id.area, bean.roomName + (bean.roomName.contains(
							"公共") ? "" : ("(" + (TextUtils.equals(bean.payMethod, "AFTER") ? "后付费" : "预付费") + ")")))
					  .setText(R.id.rent_status, (TextUtils.isEmpty(
							bean.roomRentStatus) ? null : TextUtils.equals("empty", bean.roomRentStatus) ? "空置" : "已出租"))
					  .addText(R.id.device_code, bean.ammeterCode)
					  .addText(R.id.device_type, "NODE".equals(bean.ammeterType) ? "子表" : "主表")
					  .setText(R.id.money, "剩余金额：" + String.valueOf(bean.remainAccount) + "元")
					  .addText(R.id.num, String.valueOf(bean.currentReading).concat("°"))
					  .setImage(R.id.status, "OFF".equals(bean.ammeterOnlineStatus) ? R.drawable
							  .dianbiao_rect_offline : R.drawable.dianbiao_rect_online);

			}

			@Override
			public void onItemClick(View v, Dian item) {
				super.onItemClick(v, item);
				// The clicked Dian is passed on unchanged under the same "obj" key that this
				// screen reads its own Room from.
				Intent intent = new Intent(v.getContext(), DbDetailActivity.class).putExtra("obj", item).putExtra(
						"title", "电表详情");
				startActivity(intent);
			}

			@Override
			public int getItemViewLayoutId(Dian item) {
				return R.layout.item_dianbiao_jizhongshi;
			}
		};

		recycler.setAdapter(simpleAdapter);
	}

	@Override
	public void initListener() {
		refreshLayout.setOnRefreshListener(listener);
	}

	@Override
	public void initView() {
		this.padding = getResources().getDimensionPixelOffset(R.dimen.msg_size);
		recycler = (RecyclerView) findViewById(R.id.recycleView);
		recycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
		recycler.addItemDecoration(decoration);
		refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh);
	}

	@Override
	public void message(Message msg) {

	}

	@Override
	public void response_error(int requestCode, String result) {
		// A failed request still has to stop the refresh spinner, or it keeps spinning after a
		// pull.
		refreshLayout.setRefreshing(false);
	}

	@Override
	public void response_success(int requestCode, byte[] result) {
		String data = new String(result);
		LogUtil.log(requestCode, data);
		if (requestCode == 1) {
			refreshLayout.setRefreshing(false);
			// Items are added to what the adapter already holds. The hint appears only when the
			// adapter is still empty afterwards, for example when the first reply is an empty
			// list.
			List<Dian> fromGson = fromGson(data, Dian.class, (String) null);
			simpleAdapter.addData(fromGson);
			if (simpleAdapter.isEmpty()) {
				show("此房间暂无智能电表");
			}
		}
	}
}
