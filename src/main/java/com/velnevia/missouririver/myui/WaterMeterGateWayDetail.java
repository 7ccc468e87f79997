/*
 * Shows one water meter gateway on two swipeable pages: basic info with a per-room meter list, and
 * a list of error records. initView inflates both page views and looks up their widgets; initData
 * hands those views to the pager and reads the gateway id and uuid from the intent. dofirstRequest
 * then posts a detail request and an error request, and response_success parses each reply into
 * its own RecyclerView adapter. The radio tabs and the pager each listen to the other so that the
 * selected tab and the visible page stay in step.
 */
package com.velnevia.missouririver.myui;

import android.graphics.Color;
import android.graphics.Rect;
import android.os.Message;
import android.support.annotation.IdRes;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.velnevia.missouririver.R;
import com.velnevia.missouririver.my_adapter.MuliteAdapter;
import com.velnevia.missouririver.mybase.MyBaseActivity;
import com.velnevia.missouririver.utils.LogUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 水表网关详情
 */

public class WaterMeterGateWayDetail extends MyBaseActivity {
	/**
	 * Intent extra holding the numeric gateway id; initData reads it with a default of 0, and
	 * every request body carries it.
	 */
	public static final String key_gateway_id = "gateway_id";
	//水表网关uuid
	public static final String key_uuid = "uuid";
	
	/**
	 * The pager and the tab group mirror each other: page 0 is base_info and page 1 is error_info.
	 */
	ViewPager viewPager;
	RadioGroup radioGroup;
	
	
	/**
	 * Shows the uuid extra, not the numeric gateway id.
	 */
	TextView gateway_id;//	网关编号
	TextView house_name;//	所属公寓
	TextView refresh_time;//	刷新时间
	TextView bind_time;//	绑定时间
	TextView bind_type;//	通信方式 
	
	/**
	 * Both lists live inside the inflated page views, not in the activity layout, so initView
	 * finds them through those views.
	 */
	RecyclerView baseInfo_recyvlerView,   errorRecord_recyclerView;
	LinearLayoutManager manager1, manager2;
	/**
	 * Built on the first detail reply; any later reply appends rooms through addData instead of
	 * replacing them.
	 */
	MuliteAdapter<IntelligentWaterMeterActivity.WaterRoom> roomMuliteAdapter;
	MuliteAdapter<WaterMeterNetWorkErrorListActivity.WaterError> detailMuliteAdapter;
	/**
	 * Added to the pager in this order, so their indexes match the tab mapping (0 = base info, 1 =
	 * error record).
	 */
	View inflate_base_info, inflate_error_recorde; //2个pager的view
	
	//格式化时间
	SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
	
	@Override
	public void message(Message msg) {
	
	}
	
	@Override
	public ViewGroup getOverLayView() {
		return viewPager;
	}
	
	/**
	 * Stays 0 until initData reads the extra; dofirstRequest sends whatever value it holds then.
	 */
	int gatewayId;
	
	//网关详情及异常记录接口 
	public static final String shuibiao_jz_gw_detail = "watermeter/jz/watermeter_gateway/detail";
	public static final String shuibiao_fs_gw_detail = "watermeter/hm/watermeter_gateway/detail";
	public static final String shuibiao_fs_gw_error = "exception/watermeter_gateway";
	/**
	 * The error list is requested from this path whichever detail path was chosen.
	 */
	public static final String shuibiao_jz_gw_error = "watermeter/exception/watermeter_gateway";
	
	public static final String TITLE = "网关详情";
	
	@Override
	public void dofirstRequest() {
		// The central gateway uses request code 1 and the other kind uses 3; response_success
		// handles both in one branch.
		if(isCentral()){
			post(1, shuibiao_jz_gw_detail, new GatewayIdRequest(gatewayId), true);
		}else{
			post(3, shuibiao_fs_gw_detail, new GatewayIdRequest(gatewayId), true);
		}
		// Posted with code 2 in both modes; each reply fills only its own page, so the two replies
		// may arrive in either order.
		post(2, shuibiao_jz_gw_error, new GatewayIdRequest(gatewayId), true);
	}
	
	
	/**
	 * Failures are ignored, so the affected page simply stays empty.
	 */
	@Override
	public void response_error(int request_code, String message) {
	
	}
	
	@Override
	public void response_success(int request_code, byte[] response_result) {
		switch(request_code){
			case 1:
			case 3:
				String string = getData(response_result);
				LogUtil.log(string);
				GwDetail object = new GwDetail();
				// Only the nested gateway object decides whether anything is shown; if it fails to
				// parse, the whole reply is dropped.
				object.watermeterGatewayDetailVO = fromGson(string, GwDetail.WaterDevice.class, "watermeterGatewayDetailVO"); 
				if(object != null && object.watermeterGatewayDetailVO != null) {
					object.watermeterDetailVOS = new ArrayList<>();
					try {
						// The room list is parsed by hand: each room holds an inner array under
						// the same key "watermeterDetailVOS", one entry per meter.
						JSONArray jsonArray = new JSONObject(string).getJSONArray("watermeterDetailVOS");
						for(int i = 0; i < jsonArray.length(); i++){
							JSONObject jsonObject = jsonArray.getJSONObject(i);
							IntelligentWaterMeterActivity.WaterRoom waterRoom = new IntelligentWaterMeterActivity.WaterRoom();
							// getInt and getString throw when a key is missing, which jumps to the
							// catch. Rooms added before the failure are kept, later ones are lost,
							// and the gateway fields below are still shown.
							waterRoom.roomId = jsonObject.getInt("roomId");
							waterRoom.roomName = jsonObject.getString("roomName");
							waterRoom.waterList = new ArrayList<>();
							JSONArray jsonArray1 = jsonObject.getJSONArray("watermeterDetailVOS");
							for(int j = 0; j < jsonArray1.length(); j++){
								String string1 = jsonArray1.getJSONObject(j).toString();
								// Each meter object is turned back into a string and parsed with
								// fromGson; meters that come back null are skipped.
								IntelligentWaterMeterActivity.WaterRoom.Water water = fromGson(string1, IntelligentWaterMeterActivity.WaterRoom.Water.class);
								if(water != null) {
									waterRoom.waterList.add(water);
								}
							}
							object.watermeterDetailVOS.add(waterRoom);
						}
					} catch(Exception e) {
						LogUtil.log(e.getMessage(), "解析网关信息失败");
					}
					// createdAt and updatedAt are long millisecond values, formatted through the
					// shared "yyyy-MM-dd HH:mm" pattern.
					GwDetail.WaterDevice watermeterGatewayDetailVO = object.watermeterGatewayDetailVO;
					//所属公寓
					house_name.setText(watermeterGatewayDetailVO.houseName);
					//刷新时间
					refresh_time.setText(format.format(watermeterGatewayDetailVO.updatedAt));
					//绑定时间
					bind_time.setText(format.format(watermeterGatewayDetailVO.createdAt));
					//通信方式
					bind_type.setText(watermeterGatewayDetailVO.brand);
	
					LogUtil.log(object.watermeterDetailVOS);
					if(roomMuliteAdapter == null) {
						roomMuliteAdapter = new MuliteAdapter<IntelligentWaterMeterActivity.WaterRoom>(object.watermeterDetailVOS, this) {
							@Override
							public int getItemViewLayoutId(IntelligentWaterMeterActivity.WaterRoom waterRoom) {
								boolean isSingle = true;
								// A room with 0 or 1 meter uses item_shuibiao; 2 or more use
								// item_shuibiao2. Only the first two meters are ever bound.
								if(waterRoom.waterList != null && waterRoom.waterList.size() >= 2) {
									isSingle = false;
								}
								return isSingle ? R.layout.item_shuibiao : R.layout.item_shuibiao2;
							}
	
							@Override
							public void bindBean(ViewHodler holder, IntelligentWaterMeterActivity.WaterRoom waterRoom) {
								// Rooms without meters bind nothing.
								if(waterRoom.waterList != null && !waterRoom.waterList.isEmpty()) {
									IntelligentWaterMeterActivity.WaterRoom.Water water = waterRoom.waterList.get(0);
									//设置公寓名称和房间
									WaterMeterGateWayDetail.this.house_name.setText(water.houseName);
									holder.setText(R.id.room_name, water.houseName + waterRoom.roomName);
									// Converts 15dp to pixels; at a density of 2.0 this gives
									// radis = 30, so the status icon is 30x20 and the meter icon
									// 30x30.
									int radis = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, getResources().getDisplayMetrics());
									Rect bounds = new Rect(0, 0, radis, radis * 2 / 3);
									//水表状态
									holder.setTextDrawable(R.id.status, water.onoffStatus == 1 ? R.drawable.on_line : R.drawable.off_line, bounds, 5);
									//水表图标
									holder.setTextDrawable(R.id.shuibiao_icon, water.meterType == 1 ? R.drawable.lengshuibiao : R.drawable.reshuibiao, new Rect(0, 0, radis, radis), 5);
									holder.setText(R.id.type, "类型: " + (water.meterType == 1 ? "冷" : "热"));
									//第二个水表
									if(waterRoom.waterList.size() >= 2) {
										IntelligentWaterMeterActivity.WaterRoom.Water water1 = waterRoom.waterList.get(1);
										holder.setTextDrawable(R.id.status1, water1.onoffStatus == 1 ? R.drawable.on_line : R.drawable.off_line, bounds, 5);
										holder.setTextDrawable(R.id.shuibiao_icon1, water1.meterType == 1 ? R.drawable.lengshuibiao : R.drawable.reshuibiao, new Rect(0, 0, radis, radis), 5);
										holder.setText(R.id.type1, "类型: " + (water1.meterType == 1 ? "冷" : "热"));
									}
								}
							}
	
						};
						baseInfo_recyvlerView.setAdapter(roomMuliteAdapter);
					} else {
						roomMuliteAdapter.addData(object.watermeterDetailVOS);
					}
				}
				
				break;
			case 2:
			case 4:
				String string1 = getData(response_result);
				// Error records come from the "exceptionVOS" array of the reply.
				List<WaterMeterNetWorkErrorListActivity.WaterError> fromGson = fromGson(string1, WaterMeterNetWorkErrorListActivity.WaterError.class, "exceptionVOS");
				//按时间倒序排序
				if(fromGson != null &&  !fromGson.isEmpty()){
					Collections.sort(fromGson, new Comparator<WaterMeterNetWorkErrorListActivity.WaterError>() {
						@Override
						public int compare(WaterMeterNetWorkErrorListActivity.WaterError o1, WaterMeterNetWorkErrorListActivity.WaterError o2) {
							// Newest first: createdAt 200 sorts before 100. Comparing instead of
							// subtracting avoids cutting the long difference down to int.
							if(o1.createdAt == o2.createdAt){
								return 0;
							}else{
								return o1.createdAt > o2.createdAt ? -1: 1;
							}
						}
					});
				}
				if(detailMuliteAdapter == null){
					detailMuliteAdapter = new MuliteAdapter<WaterMeterNetWorkErrorListActivity.WaterError>(fromGson, this) {
						@Override
						public int getItemViewLayoutId(WaterMeterNetWorkErrorListActivity.WaterError item) {
							return R.layout.item_water_gateway_error;
						}
						
						@Override
						public void bindBean(ViewHodler holder, WaterMeterNetWorkErrorListActivity.WaterError item) {
							// An empty exceptionType or "3" shows 离线 in red; any other type shows
							// 在线 in gray.
							boolean flag = TextUtils.isEmpty(item.exceptionType) ?  true: item.exceptionType.equals("3");
							holder
							.setText(R.id.time, format.format(item.createdAt))
							.setText(R.id.status, flag ? "离线" : "在线");
							((TextView)holder.itemView.findViewById(R.id.status)).setTextColor(flag? Color.RED : Color.GRAY);
						}
					};
					errorRecord_recyclerView.setAdapter(detailMuliteAdapter);
				}else{
					detailMuliteAdapter.addData(fromGson);
				}
				break;
		}
	}
	
	@Override
	public int getLayoutId() {
		return R.layout.activity_water_meter_gate_way_detail;
	}
	
	@Override
	public void initView() {
		viewPager = (ViewPager) findViewById(R.id.viewpager);
		radioGroup = (RadioGroup) findViewById(R.id.tab_layout);
		
		inflate_base_info = View.inflate(this, R.layout.inflate_base_info, null);
		gateway_id = (TextView) inflate_base_info.findViewById(R.id.gate_way_id);
		house_name = (TextView) inflate_base_info.findViewById(R.id.house_name);
		refresh_time = (TextView) inflate_base_info.findViewById(R.id.refresh_time);
		bind_time = (TextView) inflate_base_info.findViewById(R.id.bind_time);
		bind_type = (TextView) inflate_base_info.findViewById(R.id.bind_type);
		baseInfo_recyvlerView = (RecyclerView)inflate_base_info.findViewById(R.id.recycleView);
		
		manager1 = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
		baseInfo_recyvlerView.setLayoutManager(manager1);
		baseInfo_recyvlerView.setHasFixedSize(true);
		
		inflate_error_recorde = View.inflate(this, R.layout.inflate_error_record, null);
		errorRecord_recyclerView = (RecyclerView)inflate_error_recorde.findViewById(R.id.recycleView);
		manager2 = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
		errorRecord_recyclerView.setLayoutManager(manager2);
		errorRecord_recyclerView.setHasFixedSize(true);
	}
	
	@Override
	public void initListener() {
		//顶部选项卡 切换
		radioGroup.setOnCheckedChangeListener(checkedChangeListener);
		//viewpager 滑动
		viewPager.addOnPageChangeListener(pageChangeListener);
	}
	
	RadioGroup.OnCheckedChangeListener checkedChangeListener = new RadioGroup.OnCheckedChangeListener() {
		@Override
		@Instrumented
		public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
			VdsAgent.onCheckedChanged(this, group, checkedId);
			// base_info selects page 0; any other checked id selects page 1.
			viewPager.setCurrentItem(checkedId == R.id.base_info? 0: 1);
		}
	};
	ViewPager.SimpleOnPageChangeListener pageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
		@Override
		public void onPageSelected(int position) {
			super.onPageSelected(position);
			// The check fires checkedChangeListener, which asks for the page that is already
			// current, so the two listeners do not keep calling each other.
			radioGroup.check(position == 0 ?R.id.base_info : R.id.error_info);
		}
	};
	List<View> views = new ArrayList<>(2);
	ViewAdapter viewAdapter;
	
	@Override
	public void initData() {
		views.add(inflate_base_info);
		views.add(inflate_error_recorde);
		
		viewAdapter = new ViewAdapter(views);
		viewPager.setAdapter(viewAdapter);
		
		// Missing extra gives 0.
		gatewayId = getIntent().getIntExtra(key_gateway_id, 0);
		// Shows "无" when the uuid key is absent.
		gateway_id.setText(getIntent().getExtras().getString(key_uuid, "无"));
	}
	
	
	/**
	 * 网关详情；房间列表复用了水表的数据实体
	 */
	private static class GwDetail{
		/**
		 * Filled by fromGson from the "watermeterGatewayDetailVO" object.
		 */
		public WaterDevice watermeterGatewayDetailVO;
		/**
		 * Filled by the hand parser in response_success; it stays null if the gateway object
		 * failed to parse.
		 */
		public List<IntelligentWaterMeterActivity.WaterRoom> watermeterDetailVOS;//房间表
		
		@Override
		public String toString() {
			return "GwDetail{" +
					"watermeterGatewayDetailVO=" + watermeterGatewayDetailVO +
					", watermeterDetailVOS=" + watermeterDetailVOS +
					'}';
		}
		
		/**
		 * brand is shown as the communication method; createdAt and updatedAt are epoch
		 * milliseconds.
		 */
		public static class WaterDevice{
			public String brand;
			public long createdAt;
			public int roomId;
			public int smartGatewayId;
			public long updatedAt;
			public String houseName;
			
			@Override
			public String toString() {
				return "WaterDevice{" +
						"brand='" + brand + '\'' +
						", createdAt=" + createdAt +
						", roomId=" + roomId +
						", smartGatewayId=" + smartGatewayId +
						", updatedAt=" + updatedAt +
						", houseName='" + houseName + '\'' +
						'}';
			}
		}
	}
	
	/**
	 * Request body sent by each post in dofirstRequest.
	 */
	private final static class GatewayIdRequest{
		public int gatewayId = 77;
		public GatewayIdRequest() {
		}
		
		/**
		 * The only constructor dofirstRequest uses, carrying the id read in initData.
		 */
		public GatewayIdRequest(int gatewayId) {
			this.gatewayId = gatewayId;
		}
	}
	
	/**
	 * Serves a fixed list of views that are already inflated, so pages are never created anew;
	 * each view is reused each time its page is shown.
	 */
	private static class ViewAdapter extends PagerAdapter {
		private List<View> views;
		
		public ViewAdapter(List<View> views) {
			this.views = views;
		}
		
		@Override
		public int getCount() {
			return views.size();
		}
		
		@Override
		public boolean isViewFromObject(View view, Object object) {
			// instantiateItem returns the view itself as the page key, so comparing by identity
			// matches them.
			return view == object;
		}
		
		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			View view = views.get(position);
			container.addView(view);
			return view;
		}
		
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Removes the view by position rather than by the object passed in; both are the same
			// view.
			container.removeView(views.get(position));
		}
	}
}
