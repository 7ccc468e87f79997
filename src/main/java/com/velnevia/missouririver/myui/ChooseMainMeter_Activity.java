/*
 * Shows the master power meters of one apartment and hands the tapped one back to the calling
 * screen. dofirstRequest sends a GET under request code 0 with the apartment id from the launching
 * intent and only_master set to 1. response_success parses the body into Data and, when the status
 * and the meter list are both present, fills the ListView through DianBiaoAdapter. A row tap puts
 * that row's PowerMetesInfoEntity under key_bean in the result intent, sets RESULT_OK and
 * finishes.
 */
package com.velnevia.missouririver.myui;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Message;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.velnevia.missouririver.R;
import com.velnevia.missouririver.mvcui.baseui.HanBaseActivity;
import com.velnevia.missouririver.utils.LogUtil;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.List;

public class ChooseMainMeter_Activity extends HanBaseActivity
{
	public static final String TITLE   = "选择主表";
	/**
	 * Extra key for the chosen meter in the result intent, so the caller must read the result with
	 * this same key.
	 */
	public static final String key_bean = "bean";
	/**
	 * Assigned in initView and given to the base class through getOverLayView.
	 */
	FrameLayout frameLayout;
	ListView listView;

	@Override
	public void message(Message message)
	{

	}

	@Override
	public FrameLayout getOverLayView()
	{
		return frameLayout;
	}

	@Override
	public void dofirstRequest()
	{
		// The apartment id comes from a string extra on the launching intent.
		String apartment_id=String.valueOf(getIntent().getStringExtra("apartment_id"));
		// LinkedHashMap keeps the query parameters in the order they are put.
		LinkedHashMap<String,String>map=new LinkedHashMap<>();
		map.put("apartment_id",apartment_id);
		map.put("only_master","1");

		get(0,null,map,"api/v2/smartpowermete",true);
	}

	@Override
	public void response_error(int requestCode,String content)
	{

	}

	@Override
	public void response_success(int requestCode,byte[]bs)
	{
		switch(requestCode)
		{
			case 0:
				// Request code 0 is the only request this activity sends, so it is the only case
				// handled.
				Data data=fromGson(new String(bs),Data.class);
				// A missing level in the response or a false status leaves the list untouched and
				// shows the user nothing.
				if(data!=null&&data.data!=null&&data.data.power_metes_info!=null&&data.status)
				{
					List<Data.DataEntity.PowerMetesInfoEntity>list=data.data.power_metes_info;
					LogUtil.log(list);
					LogUtil.log(data.data.apartment_info);
					// Each successful response builds a new adapter over the parsed list, which
					// replaces any earlier one.
					DianBiaoAdapter adapter=new DianBiaoAdapter(this, R.layout.item_zhinengdianbiao_jizhongshi,list);
					listView.setAdapter(adapter);
				}
				break;
		}
	}

	@Override
	public int getLayoutId()
	{
		return R.layout.activity_choose_main_meter;
	}

	@Override
	public void initView()
	{
		frameLayout = (FrameLayout)findViewById(R.id.framlayout);
		listView=(ListView)findViewById(R.id.listView);
		listView.setOnItemClickListener(itemClickListener);

	}

	/**
	 * Returns the tapped meter to the caller instead of opening another screen.
	 */
	AdapterView.OnItemClickListener itemClickListener=new AdapterView.OnItemClickListener()
	{
		@Override
		@Instrumented
		public void onItemClick(AdapterView<?> parent,View view,int position,long id)
		{
			VdsAgent.onItemClick(this,parent,view,position,id);
			// The adapter is read back from the list rather than kept in a field; response_success
			// is the only place that sets it.
			DianBiaoAdapter adapter=(DianBiaoAdapter)parent.getAdapter();
			Data.DataEntity.PowerMetesInfoEntity entity=adapter.getItem(position);
			// The entity travels as Serializable, which is
			// why every nested response type implements it.
			setResult(RESULT_OK,new Intent().putExtra(key_bean,entity));
			finish();
		}
	};

	@Override
	public void initData()
	{

	}

	@Override
	public void initListener()
	{

	}


	/**
	 * Mirrors the response JSON: a status flag, a message, and a data block holding the apartment
	 * summary and the meter list.
	 */
	public static class Data implements Serializable
	{
		public boolean status;
		public String msg;
		public DataEntity data;

		@Override
		public String toString()
		{
			return "Data{"+
					"status="+status+
					", msg='"+msg+'\''+
					", data="+data+
					'}';
		}

		public static class DataEntity implements Serializable
		{
			public ApartmentInfoEntity apartment_info;
			public List<PowerMetesInfoEntity> power_metes_info;

			@Override
			public String toString()
			{
				return "DataEntity{"+
						"apartment_info="+apartment_info+
						", power_metes_info="+power_metes_info+
						'}';
			}

			/**
			 * Apartment summary counts, which this screen only logs.
			 */
			public static class ApartmentInfoEntity implements Serializable
			{
				public int apartment_id;
				public int install_count;
				public int online_count;
				public int power_up_count;
				public int offline_count;
				public String apartment_name;
				public int power_off_count;

				@Override
				public String toString()
				{
					return "ApartmentInfoEntity{"+
							"apartment_id="+apartment_id+
							", install_count="+install_count+
							", online_count="+online_count+
							", power_up_count="+power_up_count+
							", offline_count="+offline_count+
							", apartment_name='"+apartment_name+'\''+
							", power_off_count="+power_off_count+
							'}';
				}
			}

			/**
			 * One meter row. getView shows style 1 as a master meter and any other style as a sub
			 * meter, and picks the status icons from status together with online.
			 */
			public static class PowerMetesInfoEntity implements Serializable
			{
				public int id;
				public int style;
				public String serial_id;
				public String uuid;
				public String apartment;
				public String room;
				public String room_type;
				public String name;
				public Object master;
				public int status;
				public int floor;
				public int apartment_id;
				public String apartment_location;
				public double price;
				public int online;

				@Override
				public String toString()
				{
					return "PowerMetesInfoEntity{"+
							"id="+id+
							", style="+style+
							", serial_id='"+serial_id+'\''+
							", uuid='"+uuid+'\''+
							", apartment='"+apartment+'\''+
							", room='"+room+'\''+
							", room_type='"+room_type+'\''+
							", name='"+name+'\''+
							", master="+master+
							", status="+status+
							", floor="+floor+
							", apartment_id="+apartment_id+
							", apartment_location='"+apartment_location+'\''+
							", price="+price+
							", online="+online+
							'}';
				}
			}
		}
	}

	/**
	 * Renders each meter as a label plus a coloured dot and a status icon.
	 */
	private static class DianBiaoAdapter  extends ArrayAdapter<Data.DataEntity.PowerMetesInfoEntity>
	{
		private int resource;

		public DianBiaoAdapter(@NonNull Context context,@LayoutRes int resource,@NonNull List<Data.DataEntity.PowerMetesInfoEntity> objects)
		{
			super(context,resource,objects);
			// The layout id is kept because getView inflates rows itself.
			this.resource=resource;
		}

		@NonNull
		@Override
		public View getView(int position,@Nullable View convertView,@NonNull ViewGroup parent)
		{
			if(convertView==null)
			{
				// A recycled row is reused as it is, so every view below is set again on each
				// call.
				convertView=View.inflate(parent.getContext(),resource,null);
			}
			int f=20;
			// Converts 20 dp to pixels for the screen density. For example, a density of 3.0 gives
			// a 60 px left padding.
			int w=(int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,f,getContext().getResources().getDisplayMetrics());
			convertView.setPadding(w,0,0,0);
			Data.DataEntity.PowerMetesInfoEntity entity=getItem(position);
			TextView textView=(TextView)convertView.findViewById(R.id.biao_info);
			// With no room, the label is the master or sub prefix joined directly to the name.
			String a=entity.style==1?"主表":"子表";
			a=a.concat(entity.name);
			if(TextUtils.isEmpty(entity.room))
			{
				textView.setText(a);
			}
			else
			{
				// With a room, the label is the room text followed by the prefix and name in
				// parentheses, with a trailing space.
				StringBuilder builder=new StringBuilder();
				builder.append("房间");
				builder.append(entity.room);
				builder.append(entity.style==1?" (主表":" (子表");
				builder.append(entity.name);
				builder.append(") ");
				textView.setText(builder);
			}
			ImageView status=(ImageView)convertView.findViewById(R.id.status);
			// A value of 0 means no dot applies, which the check after the switch relies on.
			int resid=0;
			// Status 0 gives a red dot and a failure icon. Status 1 with online 0 gives a green
			// dot and a power-on icon, and with online 1 a gray dot and a no-power icon. Any other
			// pair leaves resid at 0.
			switch(entity.status)
			{
				case 1:
					switch(entity.online)
					{
						case 0:
							resid=R.drawable.greenpoint;
							status.setImageResource(R.drawable.icon_poweron);
							break;
						case 1:
							resid=R.drawable.graypoint;
							status.setImageResource(R.drawable.icon_nopower);
							break;
					}
					break;
				case 0:
					resid=R.drawable.redpoint;
					status.setImageResource(R.drawable.icon_powerfailure);
					break;
			}
			//显示图片
			if(resid!=0)
			{
				BitmapDrawable drawable=(BitmapDrawable)getContext().getResources().getDrawable(resid);
				drawable.setBounds(0,0,drawable.getIntrinsicWidth(),drawable.getIntrinsicHeight());
				textView.setCompoundDrawablesWithIntrinsicBounds(drawable,null,null,null);
			}
			else
			{
				// Clearing both images stops a recycled row from showing the icons of the meter it
				// showed before.
				textView.setCompoundDrawablesWithIntrinsicBounds(null,null,null,null);
				status.setImageDrawable(null);
			}

			return convertView;
		}
	}

}
