/*
 * Assigns an electricity meter to a house, and in central mode also to a floor, then optionally to
 * a room, before sending the assignment with a PUT. onViewVisable reads the meter Detail from the
 * extras and requests its current house info (request 0). Tapping the floor field loads floors
 * (request 5), and tapping the room field loads rooms (request 6). Each list opens in a dialog.
 * The chosen House, Floor and Room are kept as view tags on houseName, floorName and room. Those
 * tags are the shared state that the click handler, the adapters and updateMeter read. Changing
 * the floor text clears the room choice, so the room has to be picked after the floor.
 */
package com.velnevia.missouririver.mvcui;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velnevia.missouririver.R;
import com.velnevia.missouririver.mvcui.baseui.MyBaseActivity;
import com.velnevia.missouririver.utils.LogUtil;
import com.velnevia.missouririver.window.HintDialog;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

public class DianBiaoBindHouseActivity extends MyBaseActivity {
	DbDetailActivity.Detail detail;
	TextView bind_main, houseType, houseName, floorName, room, deviceType, add;
	String URL_HOUSE_INFO = "ammeter/findAmmeterHomeInfo";
	EditText code, price;
	LinearLayout hidden_floor, hidden_house;

	ArrayAdapter<Room> roomAdapter;
	AlertDialog roomDialog;


	ArrayAdapter<Floor> floorArrayAdapter;
	AlertDialog floorDialog;

	@Override
	public int getLayoutId() {
		return R.layout.activity_dian_biao_bind_house;
	}

	@Override
	public void dofirstRequest() {

	}

	/**
	 * Reacts only to text set after initListener registers it. When the device type reads "子表", it
	 * reveals the row that holds bind_main, and it never hides that row again.
	 */
	TextWatcher typeWatcher = new TextWatcher() {
		@Override
		public void afterTextChanged(Editable s) {
			if (TextUtils.equals(String.valueOf(s), "子表")) {
				((ViewGroup) bind_main.getParent()).setVisibility(View.VISIBLE);
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {

		}
	};

	@Override
	public ViewGroup getOverLayView() {
		return (ViewGroup) findViewById(R.id.temp);
	}

	@Override
	public void initData() {
		// Highlights the row whose id matches the Floor stored in floorName's tag and greys out
		// every other row. Because rows are matched by id, a freshly loaded list still highlights
		// the earlier choice.
		floorArrayAdapter = new ArrayAdapter<Floor>(this, R.layout.item_list_popupwindow, R.id
				.appartment_name) {
			@NonNull
			@Override
			public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
				View view = super.getView(position, convertView, parent);
				TextView label = (TextView) view.findViewById(R.id.appartment_name);

				Floor tag = (Floor) floorName.getTag();
				Floor bean = getItem(position);
				if (tag != null && tag.id == bean.id) {
					label.setTextColor(getResources().getColor(R.color.textcolor_titlebar_right));
				} else {
					label.setTextColor(Color.GRAY);
				}
				return view;
			}
		};

		floorDialog = HintDialog.getListDialog(this, "选择楼层", floorArrayAdapter, new AdapterView
				.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Object item = parent.getAdapter().getItem(position);
				// Choosing the floor that is already selected returns before dismiss, so the
				// dialog stays open. Any other choice stores the Floor as the tag, and setting the
				// text then fires watcher2, which clears the room.
				if (item.equals(floorName.getTag())) {
					return;
				}
				floorName.setTag(item);
				floorName.setText(((Floor) item).name);
				floorDialog.dismiss();
			}
		});

		roomAdapter = new ArrayAdapter<Room>(this, R.layout.item_list_popupwindow, R.id.appartment_name) {
			@NonNull
			@Override
			public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
				View view = super.getView(position, convertView, parent);
				TextView label = (TextView) view.findViewById(R.id.appartment_name);
				Room tag = (Room) room.getTag();
				Room bean = getItem(position);
				if (tag != null && tag.id == bean.id) {
					label.setTextColor(getResources().getColor(R.color.textcolor_titlebar_right));
				} else {
					label.setTextColor(Color.GRAY);
				}
				return view;
			}
		};

		roomDialog = HintDialog.getListDialog(this, "选择房间", roomAdapter, new AdapterView
				.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Object item = parent.getAdapter().getItem(position);
				// Unlike the floor dialog, picking the current room again still closes the dialog.
				if (item.equals(room.getTag())) {
					roomDialog.dismiss();
					return;
				}
				room.setText(((Room) item).name);
				room.setTag(item);
				roomDialog.dismiss();
			}
		});
	}

	@Override
	public void initListener() {
		deviceType.addTextChangedListener(typeWatcher);
		floorName.setOnClickListener(clickListener);
		floorName.addTextChangedListener(watcher2);
		room.setOnClickListener(clickListener);
		add.setOnClickListener(clickListener);
	}

	@Override
	public void initView() {
		code = (EditText) findViewById(R.id.edit_query);
		price = (EditText) findViewById(R.id.price);
		hidden_floor = (LinearLayout) findViewById(R.id.hidden_floor_layout);
		hidden_house = (LinearLayout) findViewById(R.id.hidden_layout);
		add = (TextView) findViewById(R.id.add);
		deviceType = (TextView) findViewById(R.id.device_type);
		bind_main = (TextView) findViewById(R.id.bind_main);
		houseType = (TextView) findViewById(R.id.house_type);
		houseName = (TextView) findViewById(R.id.houseName);
		if (isCentral()) {
			houseType.setText("公寓名称:");
			houseName.setHint("请选择公寓");
		} else {
			hidden_floor.setVisibility(View.GONE);
		}
		floorName = (TextView) findViewById(R.id.floor_name);
		room = (TextView) findViewById(R.id.room);
	}

	@Override
	public void message(Message msg) {

	}

	@Override
	public void onViewVisable() {
		super.onViewVisable();
		Bundle bundle = getIntent().getExtras();
		if (bundle == null) {
			return;
		}
		// Assumes the bundle carries a serializable Detail under "obj". The meter code and type
		// are filled in before the house lookup is sent.
		detail = (DbDetailActivity.Detail) bundle.getSerializable("obj");
		LogUtil.log(detail);
		code.setText(detail.ammeterCode);
		deviceType.setText(TextUtils.equals(detail.ammeterType, "NODE") ? "子表" : "主表");
		get(0, true, URL_HOUSE_INFO, detail.ammeterId);
	}

	@Override
	public void response_no_success(int requestCode, int errorCode, String result) {
		super.response_no_success(requestCode, errorCode, result);
		String msg = getGsonValue(result, "msg");
		// Only the house-info request (0) and the update request (2) show the server's "msg" text.
		// Failures of the floor and room lists are not shown here.
		switch (requestCode) {
			case 0:
				show(msg);
				break;
			case 2:
				show(msg);
				break;
		}
	}

	@Override
	public void response_error(int requestCode, String result) {

	}

	@Override
	public void response_success(int requestCode, byte[] result) {
		String data = new String(result);
		LogUtil.log(requestCode, data);
		switch (requestCode) {
			case 0:
				House house = fromGson(data, House.class);
				if (house == null) {
					show("获取电表信息失败");
					return;
				}
				// bind_main ends up showing String.valueOf(terminalCode) whatever the type, so a
				// null code appears as "null". The House is stored as houseName's tag, which is
				// what later floor, room and update steps depend on.
				if (TextUtils.equals(house.ammeterType, "NODE")) {
					bind_main.setText(house.terminalCode);
				}
				bind_main.setText(String.valueOf(house.terminalCode));
				houseName.setText(house.houseName);
				houseName.setTag(house);

				price.setText(String.valueOf(house.electricityPrice));
				break;
			case 2:
				show("分配房源成功");
				finish();
				break;
			case 5:
				List<Floor> fromGson = fromGson(data, Floor.class, (String) null);
				LogUtil.log("获取楼层列表", fromGson);
				if (fromGson == null || fromGson.isEmpty()) {
					show("此公寓没有楼层信息");
					return;
				}
				// The old floors are replaced, not appended, before the dialog opens.
				floorArrayAdapter.clear();
				floorArrayAdapter.addAll(fromGson);
				floorDialog.show();
				break;
			case 6:
				List<Room> rooms = fromGson(data, Room.class, (String) null);
				if (rooms == null || rooms.isEmpty()) {
					show("没有可选的楼层");
					return;
				}
				// For a "NODE" meter, rooms with id 0 are dropped. For example, ids [0, 12, 15]
				// become [12, 15]. If nothing is left, no dialog is shown.
				if (TextUtils.equals(detail.ammeterType, "NODE")) {
					Iterator<Room> iterator = rooms.iterator();
					while (iterator.hasNext()) {
						Room next = iterator.next();
						if (next.id == 0) {
							iterator.remove();
						}
					}
					if (rooms.isEmpty()) {
						show("没有可选的楼层");
						return;
					}
				}
				roomAdapter.clear();
				roomAdapter.addAll(rooms);
				roomDialog.show();
				break;
		}
	}

	private static class House {
		public int ammeterId;
		public String nodeCode;
		public String terminalCode;
		public String ammeterType;
		public int houseId;
		public String houseName;
		public int floorId;
		public int roomId;
		public double electricityPrice;

		@Override
		public String toString() {
			return "House{" +
					"ammeterId=" + ammeterId +
					", nodeCode='" + nodeCode + '\'' +
					", terminalCode='" + terminalCode + '\'' +
					", ammeterType='" + ammeterType + '\'' +
					", houseId=" + houseId +
					", houseName='" + houseName + '\'' +
					", floorId=" + floorId +
					", roomId=" + roomId +
					", electricityPrice=" + electricityPrice +
					'}';
		}
	}

	/**
	 * equals and hashCode both use only id, and the ArrayAdapter labels each row with toString. A
	 * null name shows as "null".
	 */
	private static class Floor {
		public int id;
		public String name;
		public String countDevice;

		@Override
		public boolean equals(Object o) {
			if (this == o)
				return true;
			if (o == null || getClass() != o.getClass())
				return false;

			Floor floor = (Floor) o;

			return id == floor.id;

		}

		@Override
		public int hashCode() {
			return id;
		}

		@Override
		public String toString() {
			return String.valueOf(name);
		}
	}

	/**
	 * Like Floor: identity is the id alone, and the label is the name.
	 */
	private static class Room {
		public int id;
		public String name;

		@Override
		public boolean equals(Object o) {
			if (this == o)
				return true;
			if (o == null || getClass() != o.getClass())
				return false;

			Room room = (Room) o;

			return id == room.id;

		}

		@Override
		public int hashCode() {
			return id;
		}

		@Override
		public String toString() {
			return String.valueOf(name);
		}
	}

	/**
	 * Pending requests are cleared first. The body keeps insertion order, and electricityPrice
	 * starts at 0. Putting the parsed price later replaces that value without moving the key. A
	 * house is always required, and a floor is required only in central mode. A room is required
	 * only for "NODE" meters, but it is sent whenever one is chosen.
	 */
	private void updateMeter() {
		clearAllRequest();
		LinkedHashMap<String, Object> map = new LinkedHashMap<>();
		map.put("ammeterId", detail.ammeterId);
		map.put("electricityPrice", 0);
		House houseTag = (House) houseName.getTag();
		Floor floor = (Floor) floorName.getTag();
		Room room1 = (Room) room.getTag();
		if (houseTag == null) {
			show(String.format("请选择%s", isCentral() ? "公寓" : "房源"));
			return;
		}
		map.put("houseId", houseTag.houseId);
		if (isCentral()) {
			if (floor == null) {
				show("请选择楼层");
				return;
			}
			map.put("floorId", floor.id);
		}
		if (TextUtils.equals(detail.ammeterType, "NODE") && room1 == null) {
			show("请选择房间");
			return;
		}
		if (room1 != null)
			map.put("roomId", room1.id);
		if (!TextUtils.isEmpty(price.getText())) {
			try {
				// For example, "1.5" is sent as 1.5f. Text that cannot be parsed is logged and
				// leaves the price at 0.
				map.put("electricityPrice", Float.parseFloat(String.valueOf(price.getText())));
			} catch (Exception e) {
				LogUtil.log("电费价格parse失败");
			}
		}
		put(2, true, URL_UPDATE, map);
	}

	final String URL_ROOMS = "ammeter/simpleRoomList";
	final String URL_FLOOR = "ammeter/simpleFloorList";
	final String URL_UPDATE = "ammeter/updateAmmeter";
	View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
				case R.id.add:
					updateMeter();
					break;
				// Floors need a house tag, which only the request-0 reply sets.
				case R.id.floor_name:
					if (!isCentral()) {
						//只有公寓才有楼层
						return;
					}
					if (houseName.getTag() == null) {
						show("请选择公寓");
						return;
					}
					House tag = (House) houseName.getTag();
					get(5, true, URL_FLOOR, tag.houseId, mode());
					break;
				case R.id.room:
					int houseId;
					if (isCentral()) {
						//进入公寓,那么我要通过楼层id得到房间id
						if (floorName.getTag() == null) {
							show("请选择楼层");
							return;
						}
						// In central mode the variable named houseId actually carries the selected
						// floor's id. Otherwise it carries the house id from the tag.
						houseId = ((Floor) floorName.getTag()).id;
					} else {
						if (houseName.getTag() == null) {
							show("请选择房源");
							return;
						}
						houseId = ((House) houseName.getTag()).houseId;
					}
					get(6, true, URL_ROOMS, houseId, mode());
					break;
			}
		}
	};

	TextWatcher watcher2 = new TextWatcher() {
		@Override
		public void afterTextChanged(Editable s) {
			LogUtil.log("楼层text发生变化", s);
			// The floor text changes after a new floor is picked, and any stored room belonged to
			// the old floor, so both the tag and the text are cleared.
			room.setTag(null);
			room.setText(null);
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {

		}
	};
}
