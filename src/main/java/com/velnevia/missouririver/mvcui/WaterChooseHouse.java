/*
 * Shows a pick list of either apartments or rooms and returns the tapped entry to the caller. The
 * boolean key_room extra, read in initTitleBar, selects the mode: dofirstRequest then sends action
 * 0 for apartments or action 1 for rooms, both with the user id. response_success parses the
 * matching list ("homeSyncVOS" or "houseVOS"), drops entries whose synchronous flag is 1, and
 * shows the empty state when nothing is left. Tapping a row puts that object into the result
 * intent under key_room, sets RESULT_OK and finishes.
 */
package com.velnevia.missouririver.mvcui;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import com.velnevia.missouririver.R;
import com.velnevia.missouririver.adapter.MuliteAdapter;
import com.velnevia.missouririver.mvcui.baseui.MyBaseActivity;
import com.velnevia.missouririver.utils.LogUtil;

import java.io.Serializable;
import java.util.Iterator;
import java.util.List;

public class WaterChooseHouse extends MyBaseActivity
{
    public static final String shuibiao_fs_query_house = "watermeter/hm/synchronous_housing/houses";

    public static final String TITLE1 = "选择公寓";
    public static final String TITLE2 = "选择房间";
    public static final String key_room = "room";

    RecyclerView listView;
    /**
     * False by default, meaning apartment mode. It is set from the intent before dofirstRequest
     * chooses which list to request.
     */
    boolean isroom;

    LinearLayoutManager manager;
    /**
     * Gap in pixels below every row. 0.5dp is 1px at density 2 but truncates to 0px at density 1.
     */
    int dividerHeight;
    MuliteAdapter<Hou> fangjianMuliteAdapter;
    MuliteAdapter<SyncHouseActivity.Gongyu2> gongyu2MuliteAdapter;

    RecyclerView.ItemDecoration decoration = new RecyclerView.ItemDecoration()
    {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state)
        {
            super.getItemOffsets(outRect, view, parent, state);
            // Only the bottom inset is set, so each row, including the last, gets the gap beneath
            // it.
            outRect.set(0, 0, 0, dividerHeight);
        }
    };

    public void dofirstRequest()
    {
        if (!isroom)
        {
            // Apartment mode: the reply becomes action 0.
            post(0, "watermeter/jz/synchronous_housing/FindjzHomeIsSynchronoused", new MyBaseActivity.UserId(), true);
        } else
        {
            // Room mode: the reply becomes action 1.
            post(1, shuibiao_fs_query_house, new MyBaseActivity.UserId(), true);
        }
    }

    @Override
    public ViewGroup getOverLayView()
    {
        return listView;
    }

    public void initTitleBar()
    {
        super.initTitleBar();
        isroom = getIntent().getBooleanExtra(key_room, false);
    }

    public void initListener()
    {
    }

    public void initData()
    {
    }

    public void initView()
    {
        dividerHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0.5f, getResources().getDisplayMetrics());
        listView = (RecyclerView) findViewById(R.id.recycleView);
        manager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        listView.setLayoutManager(manager);
        listView.addItemDecoration(decoration);
    }

    @Override
    public int getLayoutId()
    {
        return R.layout.activity_water_choose_house;
    }

    @Override
    public void response_error(int action, String response)
    {
    }

    public void response_success(int action, byte[] responseBody)
    {
        String data = getData(responseBody);
        LogUtil.log(data);
        switch (action)
        {
            case 0:
                //选择公寓
                List<SyncHouseActivity.Gongyu2> data1 = fromGson(data, SyncHouseActivity.Gongyu2.class, "homeSyncVOS");
                LogUtil.log("获取公寓列表  ", data1);
                // Checked before filtering so a missing or empty list shows the empty state at
                // once.
                if (data1 == null || data1.isEmpty())
                {
                    showDataEmpty();
                    return;
                }

                Iterator<SyncHouseActivity.Gongyu2> iterator = data1.iterator();
                while (iterator.hasNext())
                {
                    SyncHouseActivity.Gongyu2 next = iterator.next();
                    // Entries flagged synchronous == 1 are removed in place through the iterator,
                    // which avoids a ConcurrentModificationException. Only the rest are offered
                    // for selection.
                    if (next.synchronous == 1)
                    {
                        iterator.remove();
                    }
                }
                // Re-checked after filtering: a list in which every entry was flagged ends in the
                // empty state too.
                if (data1 == null || data1.isEmpty())
                {
                    showDataEmpty();
                    return;
                }
                if (gongyu2MuliteAdapter == null)
                {
                    gongyu2MuliteAdapter = new MuliteAdapter<SyncHouseActivity.Gongyu2>(data1, this)
                    {
                        @Override
                        public void bindBean(ViewHodler holder, SyncHouseActivity.Gongyu2 data)
                        {
                            holder.setText(R.id.name, data.name);
                        }

                        @Override
                        public int getItemViewLayoutId(SyncHouseActivity.Gongyu2 data)
                        {
                            return R.layout.item_simple_text;
                        }

                        @Override
                        public void onItemClick(ViewHodler holder, SyncHouseActivity.Gongyu2 data)
                        {
                            super.onItemClick(holder, data);
                            // The tapped apartment goes back to the caller under key_room, the
                            // same key as the mode flag, so the caller reads the result from that
                            // extra.
                            WaterChooseHouse.this.setResult(RESULT_OK, new Intent().putExtra(key_room, data));
                            WaterChooseHouse.this.finish();
                        }
                    };
                    listView.setAdapter(gongyu2MuliteAdapter);
                } else
                {
                    gongyu2MuliteAdapter.addData(data1);
                }
                break;
            case 1:
                // Room mode follows the same steps as apartment mode, but for Hou entries from the
                // "houseVOS" key, and rows show the area text.
                List<Hou> data2 = fromGson(data, Hou.class, "houseVOS");
                LogUtil.log("获取房间列表  ", data2);
                if (data2 == null || data2.isEmpty())
                {
                    showDataEmpty();
                    return;
                }
                Iterator<Hou> iterator1 = data2.iterator();
                while (iterator1.hasNext())
                {
                    Hou next = iterator1.next();
                    if (next.synchronous == 1)
                    {
                        iterator1.remove();
                    }
                }
                if (data2 == null || data2.isEmpty())
                {
                    showDataEmpty();
                    return;
                }
                if (fangjianMuliteAdapter == null)
                {
                    fangjianMuliteAdapter = new MuliteAdapter<Hou>(data2, this)
                    {
                        @Override
                        public int getItemViewLayoutId(Hou data)
                        {
                            return R.layout.item_simple_text;
                        }

                        @Override
                        public void bindBean(ViewHodler holder, Hou data)
                        {
                            holder.setText(R.id.name, data.area);
                        }

                        @Override
                        public void onItemClick(ViewHodler holder, Hou data)
                        {
                            super.onItemClick(holder, data);
                            // Hou is Serializable, which lets putExtra carry the whole object back
                            // in the result intent.
                            WaterChooseHouse.this.setResult(RESULT_OK, new Intent().putExtra(key_room, data));
                            WaterChooseHouse.this.finish();
                        }
                    };
                    listView.setAdapter(fangjianMuliteAdapter);
                } else
                {
                    fangjianMuliteAdapter.addData(data2);
                }
                break;
        }
    }

    @Override
    public void message(Message msg)
    {
    }

    @Override
    public int getDataEmptyDrawable()
    {
        return R.drawable.icon_no_house;
    }

    /**
     * One room entry: area is the displayed label, and synchronous equal to 1 keeps it out of the
     * list.
     */
    public static class Hou implements Serializable
    {
        @Override
        public String toString()
        {
            return "Hou{" + "area='" + area + '\'' + ", synchronous=" + synchronous + ", id=" + id + '}';
        }

        public String area;
        public int synchronous;
        public int id;
    }
}
