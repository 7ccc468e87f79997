/*
 * Lists rooms whose meters can be picked for sharing, leaves out rooms the caller has already
 * chosen, and returns the checked rooms. initData reads the chosen FentanDevice list from the
 * "obj" extra and prepares fsAdapter. Each time the view becomes visible, the room list for
 * serial_id is requested under code 0. In central mode, each floor gets a RadioButton and its own
 * EasyAdapter in floorMap, keyed by floor id, and switching floors swaps the RecyclerView's
 * adapter. Otherwise only the first floor's rooms go into fsAdapter. onRightClick turns every
 * adapter's checkedIds into FentanDevice objects and returns them under "obj" with RESULT_OK.
 */
package com.velnevia.missouririver.myui;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Message;
import android.support.annotation.IdRes;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.HorizontalScrollView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.velnevia.missouririver.R;
import com.velnevia.missouririver.adapter.EasyAdapter;
import com.velnevia.missouririver.mybase.MyBaseActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

public class DbFentanRoom extends MyBaseActivity
{
	/**
	 * Endpoint path for the room list, with the serial id as its argument.
	 */
	String URL_GET_ALL_DEVICES="ammeter/ammeterRoomList";

	RecyclerView recyclerView;
	/**
	 * Used when not in central mode, and in central mode when no floor was built.
	 */
	EasyAdapter<Device> fsAdapter;
	RadioGroup radioGroup;
	HorizontalScrollView scrollView;

	/**保存所有楼层的设备列表*/
	LinkedHashMap<Integer,EasyAdapter<Device>>floorMap=new LinkedHashMap<>();

	SwipeRefreshLayout refreshLayout;

	/**
	 * Rooms the caller has already chosen. Any room whose id matches one of their roomId values is
	 * removed from the lists shown.
	 */
	ArrayList<DbSceneActivity.FentanDevice>devices;

	@Override
	public void message(Message message){}

	@Override
	public void onViewVisable()
	{
		super.onViewVisable();

		// The serial id defaults to 0 when the extra is missing.
		int s=getIntent().getIntExtra("serial_id",0);
		get(0,true,URL_GET_ALL_DEVICES,s);
	}

	@Override
	public void dofirstRequest()
	{}

	@Override
	public void response_error(int requestCode, String content)
	{}


	@Override
	public void response_success(int requestCode, byte[] bs)
	{
		String json=new String(bs);

		switch(requestCode)
		{
			case 0:
				List<FloorDevices>list=fromGson(json,FloorDevices.class,(String)null);
				// A null or empty list only shows a failure message, and the current views stay as
				// they are.
				if(list==null||list.isEmpty()){show("获取设备信息失败");break;}
				else
				{
					if(isCentral())
					{
						// The adapter is detached and floorMap cleared so each reload rebuilds
						// every floor. Checks made before the reload go away with the old
						// adapters.
						recyclerView.setAdapter(null);
						floorMap.clear();

						radioGroup.removeAllViews();//防止每次进来都加一次楼层
						for(FloorDevices fd:list)
						{
							RadioButton button=(RadioButton)getLayoutInflater().inflate(R.layout.inflate_dianbiao_radiobutton,radioGroup,false);
							button.setText(fd.name);
							// The floor id is also the button's view id. The checked listener and
							// onRightClick use it to find the floor's adapter, so two floors with
							// the same id would share one map entry.
							button.setId(fd.id);
							//每层楼有一个adapter
							EasyAdapter<Device>adapter=initAdapter();
							if (fd.shareRoomVoList!=null&&!fd.shareRoomVoList.isEmpty()) {

								//排除掉已经分摊过的
								Iterator<Device> it01=fd.shareRoomVoList.iterator();
								// A room is dropped when its id equals the roomId of any chosen
								// device. For example, rooms 3, 5 and 7 with chosen roomId 5 leave
								// 3 and 7. Removing through the iterator keeps the loop valid
								// while the list shrinks.
								while (it01.hasNext()) {
									Device d01=it01.next();
									boolean isRemove=false;
									for (DbSceneActivity.FentanDevice d:devices) {
										if (d.roomId==d01.id) {
											isRemove=true;
											break;
										}
									}
									if (isRemove) {
										it01.remove();
									}
								}
							}
							adapter.addData(fd.shareRoomVoList);
							floorMap.put(fd.id,adapter);
							radioGroup.addView(button);
						}
						if(floorMap.isEmpty())
						{
							recyclerView.setAdapter(fsAdapter);
							show("没有可分摊的电表");
							break;
						}
						// The listener is attached only after all buttons are added, so adding
						// them fires no callbacks.
						radioGroup.setOnCheckedChangeListener(listener);
						View v1=radioGroup.getChildAt(0);
						// Clearing and then checking the first floor fires onCheckedChanged even
						// if it was already checked, which attaches that floor's adapter.
						radioGroup.clearCheck();
						radioGroup.check(v1.getId());
					}
					else
					{

						//排除掉已经分摊过的
						List<Device>descList=list.get(0).shareRoomVoList;

						// Outside central mode, only the first floor's rooms are filtered and
						// shown.
						if (descList!=null&&!descList.isEmpty()) {
							Iterator<Device> it01=descList.iterator();
							while (it01.hasNext()) {
								Device d01=it01.next();
								boolean isRemove=false;
								for (DbSceneActivity.FentanDevice d:devices) {
									if (d.roomId==d01.id) {
										isRemove=true;
										break;
									}
								}
								if (isRemove) {
									it01.remove();
								}
							}
						}
						fsAdapter.addData(descList);
						if (fsAdapter.isEmpty()) {
							show("没有可分摊的电表");
						}
					}
				}
				break;
		}
	}


	@Override
	public int getLayoutId()
	{
		return R.layout.inflate_activity_dianbiao_main;
	}

	@Override
	public void initView()
	{
		findViewById(R.id.select_appartment).setVisibility(View.GONE);
		// The root view is provided by the base activity.
		root.setBackgroundColor(getResources().getColor(R.color.app_bg_3));
		scrollView=(HorizontalScrollView)findViewById(R.id.scrollView);
		radioGroup=(RadioGroup)findViewById(R.id.radioGroup);
		refreshLayout=(SwipeRefreshLayout)findViewById(R.id.refresh);
		// Pull-to-refresh in the shared layout is turned off; reloading happens in onViewVisable
		// instead.
		refreshLayout.setEnabled(false);
		recyclerView=(RecyclerView)findViewById(R.id.recycleView_a);

		// Outside central mode there are no floors, so the floor tabs are hidden.
		if(!isCentral())
		{
			scrollView.setVisibility(View.GONE);
		}
	}

	@Override
	public ViewGroup getOverLayView()
	{
		return recyclerView;
	}

	@Override
	public void initListener()
	{

	}

	/**
	 * Each adapter keeps its own checkedIds set. Device does not override equals, so membership is
	 * by object identity.
	 */
	private EasyAdapter<Device>initAdapter()
	{
		return new EasyAdapter<Device>(0,
		new BitmapDrawable(getResources(),BitmapFactory.
		decodeResource(getResources(),R.drawable.icon_no_message)))
		{
			@Override
			public void bindBean(ViewHodler holder,Device bean)
			{
				holder.setText(R.id.deviceName,new StringBuffer(bean.roomName).append("        ")
				.append("(").append(bean.ammeterName).append(")"));
				holder.setClickEvent(R.id.checkbox);

				CheckBox checkBox=(CheckBox)holder.itemView.findViewById(R.id.checkbox);
				// The check state is restored from checkedIds on every bind, because a recycled
				// row would otherwise keep an earlier row's check.
				if(checkedIds.contains(bean)) checkBox.setChecked(true);
				else checkBox.setChecked(false);
			}

			@Override
			public void onItemClick(View view,Device bean)
			{
				super.onItemClick(view,bean);
				switch(view.getId())
				{
					// A tap on the checkbox has already toggled it, so only the set is updated. A
					// tap elsewhere on the row toggles the box first.
					case R.id.checkbox:
						CheckBox checkBox=(CheckBox)view;
						if(checkBox.isChecked())
						{
							checkedIds.add(bean);
						}
						else
						{
							checkedIds.remove(bean);
						}
					break;
					default:
						checkBox=(CheckBox)view.findViewById(R.id.checkbox);
						checkBox.setChecked(!checkBox.isChecked());
						if(checkBox.isChecked())
						{
							checkedIds.add(bean);
						}
						else
						{
							checkedIds.remove(bean);
						}
				}
			}

			@Override
			public int getItemViewLayoutId(Device bean)
			{
				return R.layout.item_dianbiao_fentan_room;
			}
		};
	}

	@Override
	public void initData()
	{
		// Must be read before the first response arrives, because the filtering loops go through
		// it.
		devices=getIntent().getParcelableArrayListExtra("obj");

		fsAdapter=initAdapter();

		recyclerView.setLayoutManager(new LinearLayoutManager(this,
		LinearLayoutManager.VERTICAL,false));

		recyclerView.addItemDecoration(new RecyclerView.ItemDecoration(){
			@Override
			public void getItemOffsets(Rect outRect,View view,RecyclerView parent,RecyclerView.State state)
			{
				super.getItemOffsets(outRect,view,parent,state);

				RecyclerView.Adapter adapter=parent.getAdapter();

				int padding=getResources().getDimensionPixelOffset(R.dimen.padding_right);
				// Only the last item gets a bottom margin. For example, with a padding of 20 px
				// the last item gets 10,10,10,20 and every other item gets 10,10,10,0.
				if(adapter.getItemCount()-1==parent.getChildAdapterPosition(view))
				{
					outRect.set(padding/2,padding/2,padding/2,padding);
				}
				else
				{
					outRect.set(padding/2,padding/2,padding/2,0);
				}

			}
		});

		// Central mode sets the adapter only after a floor is checked.
		if(!isCentral())
		{
			recyclerView.setAdapter(fsAdapter);
		}
	}

	@Override
	public void onRightClick(TextView vertical)
	{
		super.onRightClick(vertical);
		Intent intent=new Intent();
		ArrayList<DbSceneActivity.FentanDevice>result=new ArrayList<>();
		if(isCentral())
		{
			// Buttons are walked in display order, so the result is grouped floor by floor.
			for(int i = 0; i<radioGroup.getChildCount(); i++)
			{
				RadioButton child=(RadioButton)radioGroup.getChildAt(i);
				int id=child.getId();
				EasyAdapter<Device>adapter=floorMap.get(id);
				for (Device  device:adapter.checkedIds) {
					DbSceneActivity.FentanDevice fentanDevice=new DbSceneActivity.FentanDevice();
					fentanDevice.floorName=child.getText().toString();
					fentanDevice.floorId=child.getId();
					fentanDevice.roomId=device.id;
					fentanDevice.ammeterId=device.ammeterId;
					fentanDevice.ammeterCode=device.ammeterName;
					fentanDevice.roomName=device.roomName;
					result.add(fentanDevice);
				}
			}
		}
		else {
			// Outside central mode the floor name and floor id stay unset.
			for(Device device:fsAdapter.checkedIds)
			{
				DbSceneActivity.FentanDevice fentanDevice=new DbSceneActivity.FentanDevice();
				fentanDevice.roomId=device.id;
				fentanDevice.ammeterId=device.ammeterId;
				fentanDevice.ammeterCode=device.ammeterName;
				fentanDevice.roomName=device.roomName;
				result.add(fentanDevice);
			}
		}
		intent.putParcelableArrayListExtra("obj",result);
		setResult(RESULT_OK,intent);
		finish();
	}

	RadioGroup.OnCheckedChangeListener listener=new RadioGroup.OnCheckedChangeListener()
	{
		@Override
		@Instrumented
		public void onCheckedChanged(RadioGroup group,@IdRes int checkedId)
		{
			VdsAgent.onCheckedChanged(this,group,checkedId);
			RadioButton button=(RadioButton)group.findViewById(checkedId);
			if(button!=null)
			{
				// Scrolls the tab strip so that the checked floor's left edge is at the start.
				scrollView.smoothScrollTo(button.getLeft(), 0);
			}

			// Swapping adapters keeps each floor's checks in its own checkedIds while other floors
			// are shown.
			EasyAdapter<Device>adapter=floorMap.get(checkedId);

			recyclerView.setAdapter(adapter);
		}
	};

	/**
	 * One floor from the response: its id, its name and its shareable rooms.
	 */
	private static class FloorDevices
	{
		public int id;
		public String name; //楼层名字
		public List<Device> shareRoomVoList;

		@Override
		public String toString()
		{
			return "FloorDevices{"+
			"id="+id+
			", name='"+name+'\''+
			", shareRoomVoList="+shareRoomVoList+
			'}';
		}
	}

	/**
	 * One shareable room. id is the room id that is compared against roomId.
	 */
	private static class Device
	{
		public int id;
		public int ammeterId;
		public String roomName;
		public String ammeterName;

		@Override
		public String toString()
		{
			return "Device{"+
			"id="+id+
			", ammeterId="+ammeterId+
			", roomName='"+roomName+'\''+
			", ammeterName='"+ammeterName+'\''+
			'}';
		}
	}
}
