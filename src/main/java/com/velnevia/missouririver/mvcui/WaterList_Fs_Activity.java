/*
 * Shows the rooms and their water meters from the "watermeter/hm/list" request, turning the nested
 * JSON into FsWaterRoom objects that a MuliteAdapter displays in a RecyclerView with one of two
 * row layouts. A floating button shows or hides a sync label whose rounded background animates
 * between a square at the label's right edge and the full label width. The label opens
 * SyncHouseActivity only when it is fully expanded. Pull-to-refresh sends the same request again;
 * the first successful response creates the adapter and later ones are passed to addData. initView
 * must run before initListener and onViewVisable, because both use the views it looks up.
 */
package com.velnevia.missouririver.mvcui;

import android.animation.Animator;
import android.animation.Animator.AnimatorListener;
import android.animation.RectEvaluator;
import android.animation.ValueAnimator;
import android.animation.ValueAnimator.AnimatorUpdateListener;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Message;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.RecyclerView.ItemDecoration;
import android.util.TypedValue;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velnevia.missouririver.R;
import com.velnevia.missouririver.adapter.MuliteAdapter;
import com.velnevia.missouririver.mvcui.IntelligentWaterMeterActivity.WaterRoom;
import com.velnevia.missouririver.mvcui.IntelligentWaterMeterActivity.WaterRoom.Water;
import com.velnevia.missouririver.mvcui.baseui.MyBaseActivity;
import com.velnevia.missouririver.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class WaterList_Fs_Activity extends MyBaseActivity
{
	FloatingActionButton actionButton;

	SwipeRefreshLayout swipeRefreshLayout;

	RecyclerView room_meter_list;

	LinearLayoutManager manager;

	MuliteAdapter<FsWaterRoom> adapter;
	
	String sync_house_text = "同步房源";

	TextView sycn_house;

	GradientDrawable drawable;

	int padding;

	/**
	 * expandedBounds covers the whole label. collapsedBounds is a square whose side equals the
	 * label height, pinned to the right edge: for a 300x60 label it is (240,0,300,60).
	 */
	Rect expandedBounds = new Rect(), collapsedBounds = new Rect();

	/**
	 * Created only on API 18 (JELLY_BEAN_MR2) and later, so it stays null on older devices; every
	 * use checks for null or checks the API level.
	 */
	ValueAnimator valueAnimator;

	/**
	 * True while the label should be expanded; each tap on the floating button flips it.
	 */
	boolean ischeck;

	AnimatorUpdateListener updateListener = new AnimatorUpdateListener()
	{
		@Override
		public void onAnimationUpdate (ValueAnimator animation)
		{
			// RectEvaluator gives an interpolated Rect on every frame. Applying it as the
			// drawable's bounds and invalidating makes the background grow or shrink visibly.
			Rect rect = (Rect) animation.getAnimatedValue();
			drawable.setBounds(rect);
			sycn_house.invalidateDrawable(drawable);
		}
	};

	AnimatorListener animatorListener = new AnimatorListener()
	{
		@Override
		public void onAnimationStart (Animator animation)
		{
			// The text is cleared on start in both directions so the label never draws over a
			// background that is still changing size.
			sycn_house.setText("");
		}

		@Override
		public void onAnimationRepeat (Animator animation)
		{

		}

		@Override
		public void onAnimationEnd (Animator animation)
		{
			// Restore the label only once the background is fully expanded
			Rect rect = drawable.getBounds();
			// After reverse() ends, the bounds are back at the square collapsed rect (60x60 in the
			// example above), so the text stays empty.
			if (rect.width() != rect.height())
			{
				sycn_house.setText(sync_house_text);
			}
		}

		@Override
		public void onAnimationCancel (Animator animation)
		{
		}
	};

	OnClickListener onClickListener = new OnClickListener()
	{
		@Override
		public void onClick (View v)
		{
			switch (v.getId())
			{
				case R.id.show_async_button :
					ischeck = !ischeck;
					// Older APIs have no animator, so the label is simply shown or hidden.
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2)
					{
						// The first tap makes the label visible before it animates. After a
						// reverse it stays visible as the collapsed square.
						if (!sycn_house.isShown())
						{
							sycn_house.setVisibility(View.VISIBLE);
						}
						if (ischeck)
						{
							valueAnimator.start();
						} else
						{
							valueAnimator.reverse();
						}
					} else
					{
						sycn_house.setVisibility(ischeck ? View.VISIBLE : View.INVISIBLE);
					}
					break;
				case R.id.sync_house :
					if (valueAnimator != null)
					{
						// Taps are ignored while the animation runs or while the background is not
						// at full width. On older APIs the animator is null, so a tap always opens
						// the sync screen.
						if (valueAnimator.isRunning() || !drawable.getBounds().equals(expandedBounds))
						{
							break;
						}
					}
					Intent intent = new Intent(v.getContext(), SyncHouseActivity.class).putExtra("title", "同步房间");
					startActivity(intent);
					break;
			}
		}
	};

	ItemDecoration decoration = new ItemDecoration()
	{
		@Override
		public void getItemOffsets (Rect outRect, View view, RecyclerView parent, RecyclerView.State state)
		{
			super.getItemOffsets(outRect, view, parent, state);
			// Row 0 gets bottom padding only and every other row gets top and bottom padding, so
			// adjacent rows are separated by twice the padding.
			int adapterPosition = parent.getChildAdapterPosition(view);
			if (adapterPosition == 0)
			{
				outRect.set(0, 0, 0, padding);
			} else
			{
				outRect.set(0, padding, 0, padding);
			}
		}
	};

	@Override
	public int getLayoutId ()
	{
		return R.layout.activity_water_meter_fs;
	}

	@Override
	public void initView ()
	{
		swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.relative);
		actionButton = (FloatingActionButton) findViewById(R.id.show_async_button);
		actionButton.setOnClickListener(onClickListener);
		room_meter_list = (RecyclerView) findViewById(R.id.room_info);
		sycn_house = (TextView) findViewById(R.id.sync_house);
		sycn_house.setOnClickListener(onClickListener);
	}

	@Override
	public void initData ()
	{
		manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
		room_meter_list.setLayoutManager(manager);
		room_meter_list.addItemDecoration(decoration);
		// The decoration reads this field when the list is laid out, so assigning it after
		// addItemDecoration still takes effect.
		padding = getResources().getDimensionPixelSize(R.dimen.item_decoration_padding_top);
	}

	@Override
	public void onRightClick (TextView textView)
	{
		super.onRightClick(textView);
		startActivity(new Intent(this, WaterMeterGateWayListActivity.class).putExtra("title", "水表网关"));
	}

	@Override
	public void message (Message msg)
	{

	}

	@Override
	public void response_error (int whatUrl, String error)
	{
		// Stops the refresh spinner so a failed pull can be retried.
		swipeRefreshLayout.setRefreshing(false);
		LogUtil.log(error);
	}

	@Override
	protected void onDestroy ()
	{
		if (valueAnimator != null)
		{
			// end() jumps the animation to its final value, which also runs the end listener,
			// before the activity is torn down.
			valueAnimator.end();
		}
		super.onDestroy();
	}

	public static final String RIGHT_TEXT = "网关";

	public static final String TITLE = "智能水表";

	public static final String key_shuibiao_detail = "detail";
	
	@Override
	public void onViewVisable ()
	{
		super.onViewVisable();
		drawable = (GradientDrawable) sycn_house.getBackground();
		// These widths and heights are zero until the label has been laid out, so this code
		// depends on the label already being measured.
		expandedBounds.set(0, 0, sycn_house.getWidth(), sycn_house.getHeight());
		collapsedBounds.set(sycn_house.getWidth() - sycn_house.getHeight(), 0, sycn_house.getWidth(), sycn_house.getHeight());
		drawable.setBounds(collapsedBounds);
		sycn_house.invalidateDrawable(drawable);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2)
		{
			// The animator goes from collapsed to expanded: start() plays it forward and reverse()
			// plays it back. On older APIs the background stays at the collapsed bounds set above.
			valueAnimator = ValueAnimator.ofObject(new RectEvaluator(), collapsedBounds, expandedBounds);
			valueAnimator.setDuration(350);
			valueAnimator.addUpdateListener(updateListener);
			valueAnimator.addListener(animatorListener);
		}
	}

	@Override
	public void dofirstRequest ()
	{
		// Request id 0 is the only id that response_success handles.
		post(0, shuibiao_url_fensan, new UserId(), true);
	}

	@Override
	public void response_success (int whatUrl, byte[] bytes)
	{
		swipeRefreshLayout.setRefreshing(false);
		if (whatUrl == 0)
		{
			// Unwraps dataResponseBodyVO, then dt, then watermeterList to reach the room array.
			String listenerList = getGsonValue(new String(bytes), "dataResponseBodyVO");
			listenerList = getGsonValue(listenerList, "dt");
			listenerList = getGsonValue(listenerList, "watermeterList");
			List<FsWaterRoom> data = new ArrayList<FsWaterRoom>();
			try
			{
				JSONArray jsonArray = new JSONArray(listenerList);
				for (int i = 0; i < jsonArray.length(); i++)
				{
					JSONObject object = jsonArray.getJSONObject(i);
					FsWaterRoom room = new FsWaterRoom();
					room.houseName = object.getString("houseName");
					room.roomName = object.getString("roomName");
					room.roomId = object.getInt("roomId");
					room.waterList = fromGson(object.toString(), Water.class, "watermeterDetailVOS");
					data.add(room);
				}
			} catch (Exception e)
			{
				e.printStackTrace();
				LogUtil.log(listenerList);
			}
			// The empty placeholder is shown, yet an adapter is still created or fed the empty
			// list.
			if (data.isEmpty())
			{
				showDataEmpty();
			}
			LogUtil.log(data);
			if (adapter == null)
			{
				adapter = new MuliteAdapter<WaterList_Fs_Activity.FsWaterRoom>(data, this)
				{

					@Override
					public void bindBean (ViewHodler holder, final FsWaterRoom t)
					{
						holder.setText(R.id.room_name, t.houseName);
						// A room with no meters shows only the house name and clears the meter
						// views a recycled row may still hold.
						if (t.waterList == null || t.waterList.isEmpty())
						{
							holder.setTextDrawable(R.id.status, 0, null, 5).setTextDrawable(R.id.shuibiao_icon, 0, null, 5).setText(R.id.type, null).setClcikListener(R.id.shuibiao1, null);
							return;
						}
						final Water water = t.waterList.get(0);
						holder.setText(R.id.room_name, t.houseName + " " + t.roomName);
						// Converts 15dp to pixels. At density 2 this gives 30px, so the status
						// icon is 30x19 (0.66 × 30 = 19.8, truncated) and the meter icon is 30x30.
						int dip = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, getResources().getDisplayMetrics());
						Rect rect = new Rect(0, 0, dip, (int) (0.66f * dip));
						holder.setTextDrawable(R.id.status, water.onoffStatus == 1 ? R.drawable.on_line : R.drawable.off_line, rect, 5)
								.setTextDrawable(R.id.shuibiao_icon, water.meterType == 1 ? R.drawable.lengshuibiao : R.drawable.reshuibiao, new Rect(0, 0, dip, dip), 5)
								.setText(R.id.type, "类型: " + (water.meterType == 1 ? "冷" : "热")).setClcikListener(R.id.shuibiao1, new OnClickListener()
								{
									@Override
									public void onClick (View v)
									{
										startActivity(putvalue(t).putExtra(key_shuibiao_detail, water));
									}
								});
						// Only the first two meters are bound. item_shuibiao2 is chosen for two or
						// more meters, and its second slot is filled whenever there are at least
						// two.
						if (t.waterList.size() >= 2)
						{
							final Water water2 = t.waterList.get(1);
							holder.setTextDrawable(R.id.status1, water2.onoffStatus == 1 ? R.drawable.on_line : R.drawable.off_line, rect, 5)
									.setTextDrawable(R.id.shuibiao_icon1, water2.meterType == 1 ? R.drawable.lengshuibiao : R.drawable.reshuibiao, new Rect(0, 0, dip, dip), 5)
									.setClcikListener(R.id.shuibiao2, new OnClickListener()
									{
										@Override
										public void onClick (View v)
										{
											startActivity(putvalue(t).putExtra(key_shuibiao_detail, water2));
										}
									}).setText(R.id.type1, "类型: " + (water2.meterType == 1 ? "冷" : "热"));
						}
					}

					@Override
					public int getItemViewLayoutId (FsWaterRoom t)
					{
						// A null list, or one with zero or one meter, uses the single-meter
						// layout.
						boolean isone = t.waterList == null || t.waterList.size() < 2;
						return isone ? R.layout.item_shuibiao : R.layout.item_shuibiao2;
					}
				};
				room_meter_list.setAdapter(adapter);
			} else
			{
				adapter.addData(data);
			}
		}
	}

	/**
	 * Builds the detail screen intent with the house and room names. Each caller adds the clicked
	 * meter under key_shuibiao_detail.
	 */
	private Intent putvalue (FsWaterRoom room)
	{
		return new Intent(this, WaterMeterDetailActivity.class).putExtra("app_name", room.houseName).putExtra("room_name", room.roomName).putExtra("title", "水表详情");

	}

	/**
	 * Adds houseName to the room fields it inherits, which response_success fills from each JSON
	 * entry.
	 */
	public static class FsWaterRoom extends WaterRoom
	{
		public String houseName;

		@Override
		public String toString ()
		{
			return super.toString() + "   houseName " + houseName;
		}
	}

	public static final String shuibiao_url_fensan = "watermeter/hm/list";

	OnRefreshListener refreshListener = new OnRefreshListener()
	{
		@Override
		public void onRefresh ()
		{
			// A refresh sends the same request as the first load.
			dofirstRequest();
		}
	};

	@Override
	public ViewGroup getOverLayView ()
	{
		return room_meter_list;
	}

	@Override
	public int getDataEmptyDrawable ()
	{
		return R.drawable.no_water_meters;
	}

	@Override
	public void initListener ()
	{
		// swipeRefreshLayout is assigned in initView, so this must run after it.
		swipeRefreshLayout.setOnRefreshListener(refreshListener);
	}
}
