/*
 * Works like the floor picker but for rooms. It lists the "roomList" extra by bound meter name
 * through JzChooseFloorActivity.StringAdapter. On a tap, it returns the chosen room bean and its
 * index under this class's own key_bean and key_position, then finishes with RESULT_OK.
 */
package com.velnevia.missouririver.myui;

import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.velnevia.missouririver.R;
import com.velnevia.missouririver.model.Floor;
import com.velnevia.missouririver.mvcui.baseui.HanBaseActivity;

import java.io.Serializable;
import java.util.ArrayList;

public class JzChooseRoomActivity extends HanBaseActivity {
    public static final String key_bean = "bean";
    public static final String key_position = "position";
    final public static String TITLE = "选择房间";
    ArrayList<Floor.AttributesBean.RoomsInfoBean> beanArrayList;
    ListView listView;
    AdapterView.OnItemClickListener clickListener = new AdapterView.OnItemClickListener() {
        @Override
        @Instrumented
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            // The analytics hook runs first, as in the floor picker.
            VdsAgent.onItemClick(this, adapterView, view, i, l);
            Intent intent = new Intent();
            // Room beans must be Serializable for this cast. The index i matches beanArrayList
            // because the adapter wraps that same list.
            intent.putExtra(key_bean, (Serializable) beanArrayList.get(i)).putExtra(key_position, i);
            setResult(RESULT_OK, intent);
            finish();
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_jz_choose_room;
    }

    @Override
    public void initView() {
        listView = (ListView) findViewById(R.id.listview);
    }

    @Override
    public ViewGroup getOverLayView() {
        return listView;
    }

    @Override
    public void initListener() {
        listView.setOnItemClickListener(clickListener);
    }

    @Override
    public void message(Message msg) {

    }

    @Override
    public void dofirstRequest() {
    }

    @Override
    public void initData() {
        // The "roomList" extra must be present, since the adapter reads this list's size and
        // items.
        beanArrayList = getIntent().getParcelableArrayListExtra("roomList");
        JzChooseFloorActivity.StringAdapter adapter = new JzChooseFloorActivity.StringAdapter<Floor.AttributesBean.RoomsInfoBean>(this, beanArrayList) {
            @Override
            public String getText(Floor.AttributesBean.RoomsInfoBean floorsBean) {
                // Each row shows the room's bound meter name.
                return floorsBean.getBoundMeterName();
            }
        };
        listView.setAdapter(adapter);
    }

    @Override
    public void response_success(int id, byte[] response) {

    }

    @Override
    public void response_error(int id, String response) {

    }

}
