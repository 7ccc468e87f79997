/*
 * Shows one water meter's usage over a 7, 30 or 90 day range, chosen with a radio group, as a line
 * chart plus a list of records. Each range change and the first load post a chart request with
 * request code 1; response_success parses the reply into chart points and list rows. Chart points
 * go through initWaterChart, which finds the y-axis top and lifts points before handing them to
 * LineChartView. List rows go to a CommonAdapter that alternates row colours through the shared
 * c_flag field. The meter id comes from the starting Intent and is passed on to WaterMoreActivity
 * from the title bar's right button.
 */
package com.velnevia.missouririver.otherui;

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

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

public class WaterUseDetail extends MyBaseActivity{
	public static final String TITLE="用水情况分析";
	PullToRefreshRecyclerView rvPowerHouse;
	RadioGroup rg_time;
	float[] data1;
	LineChartView lineChartView;
	RadioButton tv_title1,tv_title2,tv_title3;
	List<ChartWater> chartWaters;
	List<ListWater> listDetails;
	String[] xdate;
	String[] ydata;
	/**
	 * Set in initTitleBar from the "ammeter_id" Intent extra, or 0 when it is absent; sent as
	 * watermeterId in every chart request.
	 */
	private int ammeter_id;//水表id
	final String water_chart_url="watermeter/record/chart";
	/**
	 * dofirstRequest skips loading only when both are true; response_success sets hasGeted2 after
	 * a code 1 reply.
	 */
	boolean  hasGeted1=false,hasGeted2=false;
	/**
	 * Reset to false on each range change, so the first row bound after a new query gets the
	 * c_FAFAFA shade.
	 */
	private boolean c_flag=false;//隔行背景颜色不同
	private CommonAdapter mAdapter;//数据适配器
	
	@Override
	public int getLayoutId() {
		return R.layout.activity_water_use_detail;
	}
	
	@Override
	public void initTitleBar() {
		super.initTitleBar();
		ammeter_id=getIntent().getIntExtra("ammeter_id", 0);
	}
	
	@Override
	public void initView() {
		lineChartView = (LineChartView) findViewById(R.id.line_chart);
		rvPowerHouse=(PullToRefreshRecyclerView) findViewById(R.id.rv_power_house);
		tv_title1=(RadioButton) findViewById(R.id.tv_title1);
		tv_title2=(RadioButton) findViewById(R.id.tv_title2);
		tv_title3=(RadioButton) findViewById(R.id.tv_title3);
		rg_time=(RadioGroup) findViewById(R.id.rg_time);
	}
	
	@Override
	public void initData() {
	}

	@Override
	public void initListener() {
		rg_time.setOnCheckedChangeListener(lrg);
	}
	
	RadioGroup.OnCheckedChangeListener lrg=new RadioGroup.OnCheckedChangeListener() {
		
		@Override
		public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
			// Drops pending requests first, so an older range's reply does not overwrite the newly
			// chosen one.
			clearAllRequest();
			c_flag=false;
			switch (checkedId) {
			case R.id.tv_title1:
				doSearchData(7);
				break;
			case R.id.tv_title2:
				doSearchData(30);
				break;
			case R.id.tv_title3:
				doSearchData(90);
				break;

			default:
				break;
			}
		}
	};

	@Override
	public void dofirstRequest() {
		if (hasGeted1&&hasGeted2) {
			return;
		}
		doSearchData(7);
	}
	
	
	/*用水图表请求参数*/
	public static final class WaterChartRequest{
		public int watermeterId;
		public String startTime;
		public String endTime;
		/**
		 * Field default; doSearchData passes 7 explicitly whatever the day range.
		 */
		public int chartNum=7;
		
		
		
		public WaterChartRequest(int watermeterId, String startTime, String endTime, int chartNum) {
			super();
			this.watermeterId = watermeterId;
			this.startTime = startTime;
			this.endTime = endTime;
			this.chartNum = chartNum;
		}
		public WaterChartRequest() {
			super();
		}
	}
	
	/*用水记录请求参数*/
	public static final class WaterRecordRequest{
		public int watermeterId=2;
		public String startTime;
		public String endTime;
		public WaterRecordRequest(int watermeterId, String startTime, String endTime) {
			super();
			this.watermeterId = watermeterId;
			this.startTime = startTime;
			this.endTime = endTime;
		}
		public WaterRecordRequest() {
			super();
		}
	}
	
	
	private void doSearchData(int days){
		// For days=7 the start offset is -6, so the range covers today and the six days before it,
		// both ends included. chartNum stays 7 for the 30 and 90 day ranges too.
		post(1, water_chart_url, new WaterChartRequest(ammeter_id, getTimeTime(-days+1), getTimeTime(0),7), true);
		
	}
	
	private String getTimeTime(int before){
		Calendar calendar = Calendar.getInstance();  
		calendar.add(Calendar.DATE, before);
		// Dates go to the server as yyyy/MM/dd in the device's time zone.
		SimpleDateFormat simple=new SimpleDateFormat("yyyy/MM/dd");
		LogUtil.log(simple.format(calendar.getTime()));
		return simple.format(calendar.getTime());
	}

	/**
	 * Returns a new 7-slot array in which each value above limit has limit added to it. With
	 * limit=3, a 5 becomes 8 and a 2 stays 2. Slots past f.length stay 0.
	 */
	private float[] change(float[] f,float limit) {
		float[] temp =new float[7];
		for (int i = 0; i < f.length; i++) {
			if (f[i]>limit) {
				temp[i]=f[i]+limit;
			}else {
				temp[i]=f[i];
			}		
		}
		return temp;
	}
	
	public static final class ListWater{
		public String date;
	    public double initial;
	    public double last;
	    public double used;
	    public double amount;
	}
	private class ChartWater{
		private String start;
		private String end;
		
		private double initial;
		private double last;
		private double used;
		private double amount;
		public String getStart() {
			return start;
		}
		public String getEnd() {
			return end;
		}
		
		public double getInitial() {
			return initial;
		}
		public double getLast() {
			return last;
		}
		public double getUsed() {
			return used;
		}
		public double getAmount() {
			return amount;
		}
		
		public void setStart(String start) {
			this.start = start;
		}
		public void setEnd(String end) {
			this.end = end;
		}
		
		public void setInitial(double initial) {
			this.initial = initial;
		}
		public void setLast(double last) {
			this.last = last;
		}
		public void setUsed(double used) {
			this.used = used;
		}
		public void setAmount(double amount) {
			this.amount = amount;
		}
		
	}


	/**
	 * 折线图数据
	 * 
	 * @param chartWaters
	 */
	private void initWaterChart(List<ChartWater> chartWaters) {
		xdate = new String[7];
		// Seeded from the first element, so the list must not be empty; response_success checks
		// this before calling.
		float minWater = Float.parseFloat(""+chartWaters.get(0).getUsed());
		// Fixed at 7 slots; when fewer points arrive, the remaining slots stay 0.
		float[] fy = new float[7];
		float ff=0;
		for (int i = 0; i < chartWaters.size(); i++) {
			fy[i] = Float.parseFloat(""+chartWaters.get(i).getUsed());
			ff=( ff<fy[i])? fy[i]:ff;
			minWater = ( minWater< fy[i]) ? minWater : fy[i];
			// Drops the first five characters, so an end value in yyyy/MM/dd form keeps only MM/dd
			// for the x-axis label.
			xdate[i] =chartWaters.get(i).getEnd().substring(5);
		}
		// 纵坐标最大值：不超过1.2取1.2，小于12取12，否则向上取到40的倍数
		if (ff<=1.2) {
			ff=1.2f;
		}else if (ff<12) {
			ff=12;
		}else {
			// Example: 57 is raised to 60, then stepped by 10 to the next multiple of 40, giving 80;
			// 120 stays 120.
			int a=(int)Math.ceil(ff/10)*10;
			while (a%40!=0) {
				a+=10;
			}
			ff=Float.parseFloat(""+a);
		}

		String data =  ""  + ff;
		String dd = minWater + "";
		ydata = lineChartView.getFundWeekYdata(data, dd);//把最大值传到上面的控件中
		// A quarter of the axis top, e.g. 12 gives 3. It is used both as the lift in change and as
		// the step passed to the chart.
		float bbb = ff /4;
		data1 = change(fy, bbb);
		LogUtil.log("折线图数据：",xdate.toString(), ydata.toString(), data1.toString());
		lineChartView.setData(xdate, ydata, data1, 6, bbb);
	}
	
	
	private void initWaterData(List<ListWater> listWaters) {
		// Returns without touching the adapter, so rows from an earlier range stay on screen.
		if (listWaters.size()==0) {
			return;
		}
		rvPowerHouse.setLayoutManager(new LinearLayoutManager(this));
		rvPowerHouse.setAdapter(mAdapter=new CommonAdapter<ListWater>(this, R.layout.item_power_datas, listWaters) {
			@Override
			public void convert(ItemViewHolder holder, ListWater t,int pos) {
				holder.setText3(R.id.tvnnn1, t.date);
				holder.setText3(R.id.tvnnn2, t.initial + "");
				holder.setText3(R.id.tvnnn3, t.last + "");
				holder.setText3(R.id.tvnnn4, t.used + "");
				holder.setText3(R.id.tvnnn5, t.amount + "");
				if (c_flag) {
					holder.setALLBackgroundColor(Color.parseColor("#F0F5FA"),R.id.tvnnn1,R.id.tvnnn2,R.id.tvnnn3,R.id.tvnnn4,R.id.tvnnn5);
					holder.setBackgroundColor(R.id.bac_ll, Color.parseColor("#ffffff"));
					// The flag flips on every convert call, so the two shades alternate in bind
					// order.
					c_flag=false;		
				}else {
					holder.setALLBackgroundColor(WaterUseDetail.this.getResources().getColor(R.color.c_FAFAFA),R.id.tvnnn1,R.id.tvnnn2,R.id.tvnnn3,R.id.tvnnn4,R.id.tvnnn5);
					holder.setBackgroundColor(R.id.bac_ll, Color.parseColor("#ffffff"));
					c_flag=true;	
				}
			}
		});
	}

	@Override
	public void onRightClick(TextView tv_more) {
		super.onRightClick(tv_more);
		// Passes the same meter id and this screen's title on to the detail list screen.
		startActivity(new Intent(WaterUseDetail.this,WaterMoreActivity.class).putExtra("ammeter_id", ammeter_id)
				.putExtra("title", TITLE));
	}

	@Override
	public ViewGroup getOverLayView() {
		return rvPowerHouse;
	}

	@Override
	public void message(Message msg) {
	}

	@Override
	public void response_success(int requestCode, byte[] response) {
		// Decodes the bytes with the platform default charset.
		String result=new String(response);
		LogUtil.log(requestCode, result);
		switch (requestCode) {
		case 1:
			// Chart points and list rows both sit under dataResponseBodyVO, then dt, in the arrays
			// recordChart and recordList.
			String dt=getGsonValue(result, "dataResponseBodyVO");
			String times=getGsonValue(dt, "dt");
			chartWaters=fromGson(times,ChartWater.class,"recordChart");
			listDetails=fromGson(times,ListWater.class,"recordList");
			// Nothing is redrawn when neither array could be parsed, and hasGeted2 stays
			// unchanged.
			if (chartWaters==null&&listDetails==null) {
				return;
			}
			if (listDetails!=null) {
				initWaterData(listDetails);
			}
			if (chartWaters!=null&&!chartWaters.isEmpty()) {
				initWaterChart(chartWaters);
			}
			// Marked as fetched even when the list or the chart was skipped.
			hasGeted2=true;
			break;
		}
	}

	@Override
	public void response_error(int requestCode, String result1) {
		if (requestCode==0) {
			show("查询失败!");
		}
	}
}
