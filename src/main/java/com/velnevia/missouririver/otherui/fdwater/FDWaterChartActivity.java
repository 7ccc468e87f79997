/*
 * Shows water usage for one meter, whose id arrives in the intent extra "ammeter_id", as a line
 * chart and a table of rows. The first load and each radio-button change send the same request,
 * with request code 0, for a window ending now: the first load and the first button use the last 6
 * days, the other two buttons the last 30 or 90 days. response_success reads two arrays from one
 * JSON reply, sending the chart points to initWaterChart and the table rows to initWaterData.
 * hasGeted stops dofirstRequest from repeating after a successful load, and c_flag carries the
 * alternating row shading between bind calls.
 */
package com.velnevia.missouririver.otherui.fdwater;

import android.content.Intent;
import android.graphics.Color;
import android.os.Message;
import android.support.annotation.IdRes;
import android.support.v7.widget.LinearLayoutManager;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.jason.mylibrary.adapter.CommonAdapter;
import com.jason.mylibrary.util.ItemViewHolder;
import com.velnevia.missouririver.R;
import com.velnevia.missouririver.mvcui.baseui.MyBaseActivity;
import com.velnevia.missouririver.mvcwidget.LineChartView;
import com.velnevia.missouririver.refreshlayout.PullToRefreshRecyclerView;
import com.velnevia.missouririver.utils.LogUtil;

import java.util.Calendar;
import java.util.List;

public class FDWaterChartActivity extends MyBaseActivity {
	public static final String TITLE = "用水情况分析";
	LineChartView lineChartView;
	PullToRefreshRecyclerView rvPowerHouse;
	RadioButton tv_title1;
	RadioButton tv_title2;
	RadioButton tv_title3;
	RadioGroup rg_time;
	/**
	 * Relative endpoint shared by the first load and all three time ranges; its replies are always
	 * handled under request code 0.
	 */
	final String water_chart_url = "watermeter/usingDetail";
	boolean hasGeted = false;
	private CommonAdapter mAdapter;
	private String ammeter_id;

	@Override
	public ViewGroup getOverLayView() {
		return rvPowerHouse;
	}

	@Override
	public void initTitleBar() {
		// The extras are written into the intent before the superclass call, and ammeter_id is
		// read afterwards; it is null if the caller supplied none.
		getIntent().putExtra("title", TITLE);
		getIntent().putExtra("right_text", "更多");
		super.initTitleBar();
		ammeter_id = getIntent().getStringExtra("ammeter_id");
	}

	@Override
	public void initData() {

	}

	@Override
	public void initListener() {
		rg_time.setOnCheckedChangeListener(timeRangeListener);
	}

	RadioGroup.OnCheckedChangeListener timeRangeListener = new RadioGroup.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
			// Pending requests are cleared before the new range is fetched, and c_flag is reset so
			// the rebuilt table starts with the c_FAFAFA shading.
			clearAllRequest();
			c_flag = false;
			switch (checkedId) {
				case R.id.tv_title1:
					get(0, true, water_chart_url, ammeter_id, getTimeTime(-6), getTimeTime(0));
					break;
				case R.id.tv_title2:
					get(0, true, water_chart_url, ammeter_id, getTimeTime(-30), getTimeTime(0));
					break;
				case R.id.tv_title3:
					get(0, true, water_chart_url, ammeter_id, getTimeTime(-90), getTimeTime(0));
					break;
			}
		}
	};

	/**
	 * Returns epoch milliseconds as a string for the current time of day shifted by i days. For
	 * example, i = -6 gives the same clock time six days ago, and Calendar.add handles month and
	 * year boundaries.
	 */
	private String getTimeTime(int i) {
		Calendar calendar = Calendar.getInstance();
		calendar.add(Calendar.DATE, i);
		LogUtil.log(calendar.getTime().getTime());
		return calendar.getTime().getTime() + "";
	}

	@Override
	public void dofirstRequest() {
		// hasGeted becomes true only after a code-0 success, so after an error a later call
		// requests again.
		if (hasGeted)
			return;
		get(0, true, water_chart_url, ammeter_id, getTimeTime(-6), getTimeTime(0));
	}

	@Override
	public void initView() {
		lineChartView = (LineChartView) findViewById(R.id.line_chart);
		rvPowerHouse = (PullToRefreshRecyclerView) findViewById(R.id.rv_power_house);
		tv_title1 = (RadioButton) findViewById(R.id.tv_title1);
		tv_title2 = (RadioButton) findViewById(R.id.tv_title2);
		tv_title3 = (RadioButton) findViewById(R.id.tv_title3);
		rg_time = (RadioGroup) findViewById(R.id.rg_time);
	}

	@Override
	public void onRightClick(TextView tv) {
		super.onRightClick(tv);
		// Opens the detail screen for the same meter and reuses this screen's title.
		startActivity(new Intent(this, FDWaterMoreActivity.class).putExtra("ammeter_id", ammeter_id)
				.putExtra("title", TITLE));
	}

	@Override
	public void message(Message msg) {

	}

	@Override
	public void response_error(int requestCode, String error) {
		// Only request code 0 is sent by this class, so only its failures are reported.
		if (requestCode == 0)
			show("查询失败!");
	}

	/**
	 * Axis labels, dates and scaled values from the latest chart build.
	 */
	String[] ydata, xdate;
	float[] data1;

	@Override
	public void response_success(int requestCode, byte[] binaryData) {
		// Decodes with the platform default charset.
		String json = new String(binaryData);
		LogUtil.log(requestCode, json);
		if (requestCode == 0) {
			// Both lists come from the same reply under different keys. A null list is skipped,
			// but hasGeted is still set even if both lists are null.
			List<ChartWater> chartlist = fromGson(json, ChartWater.class, "chartUsingDetails");
			List<ListWater> listwater = fromGson(json, ListWater.class, "usingDetails");
			if (chartlist != null) {
				initWaterChart(chartlist);
			}
			if (listwater != null) {
				initWaterData(listwater);
			}
			hasGeted = true;
		}
	}

	private void initWaterChart(List<ChartWater> chartlist) {
		if (chartlist.size() == 0) {
			return;
		}
		// Seven slots are fixed. With fewer entries, the unused date slots stay null and the
		// unused values stay 0.
		xdate = new String[7];
		float max = 0f, ordinate_min = 0f;
		// min starts at the first value rather than 0, so it ends as the true minimum.
		float min = Float.parseFloat(chartlist.get(0).getSubPower() + "");
		float[] data = new float[7];
		for (int i = 0; i < chartlist.size(); i++) {
			xdate[i] = chartlist.get(i).getDate();
			data[i] = Float.parseFloat(chartlist.get(i).getSubPower() + "");
			if (max < data[i]) {
				max = data[i];
			}
			if (min > data[i])
				min = data[i];
		}
		// Picks the axis top. For a max of 1.2 or less it is 1.2; below 12 it is 12; otherwise it
		// is rounded up to a multiple of 40. For example, with max 57, ceil(5.7) = 6 gives 60,
		// which steps to 70 and then 80.
		if (max <= 1.2)
			ordinate_min = 1.2f;
		else if (max < 12) {
			ordinate_min = 12;
		} else {
			// round the axis top up to a multiple of 40
			int yYuShu = (int) Math.ceil(max / 10);
			yYuShu = yYuShu * 10;
			while (yYuShu % 40 != 0) {
				yYuShu += 10;
			}
			ordinate_min = Float.parseFloat(yYuShu + "");
		}
		ydata = lineChartView.getFundWeekYdata(ordinate_min + "", min + "");
		// f is a quarter of the axis top, so 80 gives 20. It is used both to adjust the points and
		// as the step passed to setData.
		float f = ordinate_min / 4;
		data1 = change(data, f);
		lineChartView.setData(xdate, ydata, data1, 6, f);
	}

	/**
	 * Returns a new seven-slot array in which values above f are raised by f and the others are
	 * copied unchanged. For example, with f = 20, 30 becomes 50 and 15 stays 15.
	 */
	private float[] change(float[] datas, float f) {
		float[] a = new float[7];
		for (int j = 0; j < datas.length; j++) {
			if (datas[j] > f) {
				a[j] = datas[j] + f;
			} else
				a[j] = datas[j];
		}
		return a;
	}

	private boolean c_flag = false;

	/**
	 * Each non-empty reply installs a new adapter in place of the previous one. An empty list
	 * returns early and leaves the last table shown.
	 */
	private void initWaterData(List<ListWater> listwater) {
		if (listwater.size() == 0) {
			return;
		}
		rvPowerHouse.setLayoutManager(new LinearLayoutManager(this));
		rvPowerHouse.setAdapter(mAdapter = new CommonAdapter<ListWater>(this, R.layout.item_power_datas, listwater) {
			@Override
			public void convert(ItemViewHolder holder, ListWater room, int position) {
				holder.setText3(R.id.tvnnn1, room.getDate());
				holder.setText3(R.id.tvnnn2, room.getInitPower() + "");
				holder.setText3(R.id.tvnnn3, room.getLastPower() + "");
				holder.setText3(R.id.tvnnn4, room.getSharePower() + "");
				holder.setText3(R.id.tvnnn5, room.getSubPower() + "");
				// c_flag flips on every bind call rather than by position, so shading alternates
				// in the order rows are bound.
				if (c_flag) {
					holder.setALLBackgroundColor(Color.parseColor("#F0F5FA"), R.id.tvnnn1, R.id.tvnnn2, R.id
							.tvnnn3, R.id.tvnnn4, R.id.tvnnn5);
					holder.setBackgroundColor(R.id.bac_ll, Color.parseColor("#ffffff"));
					c_flag = false;
				} else {
					holder.setALLBackgroundColor(getResources().getColor(R.color.c_FAFAFA), R.id
									.tvnnn1, R.id.tvnnn2, R.id.tvnnn3,
							R.id.tvnnn4, R.id.tvnnn5);
					holder.setBackgroundColor(R.id.bac_ll, Color.parseColor("#ffffff"));
					c_flag = true;
				}
			}
		});
	}

	/**
	 * Gson target for the "chartUsingDetails" entries; the chart reads only date and subPower.
	 */
	public static class ChartWater {
		private double subPower;
		private double sharePower;
		private double initPower;
		private int ammeterId;
		private double lastPower;
		private String date;

		public void setSubPower(double subPower) {
			this.subPower = subPower;
		}

		public void setSharePower(double sharePower) {
			this.sharePower = sharePower;
		}

		public void setInitPower(double initPower) {
			this.initPower = initPower;
		}

		public void setAmmeterId(int ammeterId) {
			this.ammeterId = ammeterId;
		}

		public void setLastPower(double lastPower) {
			this.lastPower = lastPower;
		}

		public void setDate(String date) {
			this.date = date;
		}

		public double getSubPower() {
			return subPower;
		}

		public double getSharePower() {
			return sharePower;
		}

		public double getInitPower() {
			return initPower;
		}

		public int getAmmeterId() {
			return ammeterId;
		}

		public double getLastPower() {
			return lastPower;
		}

		public String getDate() {
			return date;
		}
	}

	/**
	 * Gson target for the "usingDetails" rows; each row shows date, initPower, lastPower,
	 * sharePower and subPower.
	 */
	public static class ListWater {
		private double subPower;
		private double sharePower;
		private double initPower;
		private int ammeterId;
		private double lastPower;
		private String date;

		public void setSubPower(double subPower) {
			this.subPower = subPower;
		}

		public void setSharePower(double sharePower) {
			this.sharePower = sharePower;
		}

		public void setInitPower(double initPower) {
			this.initPower = initPower;
		}

		public void setAmmeterId(int ammeterId) {
			this.ammeterId = ammeterId;
		}

		public void setLastPower(double lastPower) {
			this.lastPower = lastPower;
		}

		public void setDate(String date) {
			this.date = date;
		}

		public double getSubPower() {
			return subPower;
		}

		public double getSharePower() {
			return sharePower;
		}

		public double getInitPower() {
			return initPower;
		}

		public int getAmmeterId() {
			return ammeterId;
		}

		public double getLastPower() {
			return lastPower;
		}

		public String getDate() {
			return date;
		}
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_fdwater_chart;
	}
}
