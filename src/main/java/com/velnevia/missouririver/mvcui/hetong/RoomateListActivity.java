/*
 * Lists the roommates of one room contract and opens a detail screen for the tapped one.
 * dofirstRequest fetches the roommates for the "contract_id" extra. response_success parses the
 * "data" array into RoomPerson objects and appends them to the adapter built in initData. Each row
 * shows a numbered label, the name, the phone and a status text, and a tap passes that RoomPerson,
 * with the contract id, to RoommateDetailActivity.
 */
package com.velnevia.missouririver.mvcui.hetong;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.velnevia.missouririver.R;
import com.velnevia.missouririver.adapter.EasyAdapter;
import com.velnevia.missouririver.model.BaseModel;
import com.velnevia.missouririver.mvcui.baseui.HanBaseActivity;
import com.velnevia.missouririver.splitters.CommonDividerItemDecoration;
import com.velnevia.missouririver.utils.utils_hz.JsonUtils;

import java.util.List;

//同住人列表页面
public class RoomateListActivity extends HanBaseActivity {
    /**
     * One roommate filled from the response JSON; action_and_status_dict carries the status and
     * the flags that the detail screen uses to enable editing, deleting and eviction.
     */
    public class RoomPerson extends BaseModel {

        public String roommate_idnumber;
        public String roommate_idpictures;
        public String roommate_idtype;
        public String roommate_name;
        public String roommate_comment;
        public String roommate_phone;
        public int roommate_id;
        public ActionAndStatusDictBean action_and_status_dict;

        /**
         * status is matched against "active", "evicting" and "evicted" by both the list and the
         * detail screen.
         */
        public class ActionAndStatusDictBean extends BaseModel {

            public String status;
            public boolean can_evic;
            public String evictionorder_id;
            public boolean can_delete;
            public boolean can_edit;
        }
    }
    @Override
    public int getLayoutId() {
        return R.layout.activity_roomate_list;
    }

    @Override
    public void message(Message msg) {

    }

    @Override
    public ViewGroup getOverLayView() {
        return rv_roommate;
    }

    @Override
    public void initView() {
        rv_roommate = (RecyclerView) findViewById(R.id.rv_roommate);
        rv_roommate.setLayoutManager(new LinearLayoutManager(this));
        // 设置item的分割线
        rv_roommate.addItemDecoration(new CommonDividerItemDecoration(this, LinearLayoutManager.VERTICAL,R.color.app_common_divider_color, 1));
    }

    @Override
    public void initData() {
        // The adapter also gets a drawable decoded from the no-message icon.
        adapter = new EasyAdapter<RoomPerson>(0,new BitmapDrawable(getResources(), BitmapFactory.decodeResource(getResources(),R.drawable.icon_no_message))) {
            @Override
            public int getItemViewLayoutId(RoomPerson roomPerson) {
                return R.layout.item_roommate_list;
            }

            @Override
            public void bindBean(ViewHodler holder, RoomPerson bean) {
                // The label number is the item's list position plus one; for example, the third
                // roommate is shown as "同住人3". Appending "" turns a null name or phone into the
                // text "null".
                holder.setText(R.id.roommate_no,"同住人"+(adapter.getData().indexOf(bean)+1))
                        .setText(R.id.roommate_name,bean.roommate_name+"").setText(R.id.roommate_tel,bean.roommate_phone+"");
                // Any status other than these three leaves the status view's text unchanged.
                switch (bean.action_and_status_dict.status) {//"active":"入住中", "evicting" : "退租中", "evicted" : "已退租"

                    case "active":
                        holder.setText(R.id.status,"入住中");
                        break;
                    case "evicting":
                        holder.setText(R.id.status,"退租中");
                        break;
                    case "evicted":
                        holder.setText(R.id.status,"已退租");
                        break;
                }
            }
            @Override
            public void onItemClick(View v, RoomPerson bean) {
                super.onItemClick(v, bean);
                // Sends the tapped roommate under "obj", together with the contract id and a
                // detail title.
                Intent intent = new Intent(v.getContext(),RoommateDetailActivity.class).putExtra("obj",bean)
                        .putExtra("contract_id",getIntent().getStringExtra("contract_id")).putExtra("title","详情");
                startActivity(intent);
            }
        };
        rv_roommate.setAdapter(adapter);
    }

    @Override
    public void initListener() {
    }

    EasyAdapter<RoomPerson> adapter;
    RecyclerView rv_roommate;
    @Override
    public void dofirstRequest() {
        get(0,null,null,"api/v4/roomorders/"+getIntent().getStringExtra("contract_id")+"/roommate",true);
    }


    @Override
    public void response_success(int message_type, byte[] responseByteArr) {
        List<RoomPerson> datas = JsonUtils.parseList(RoomPerson.class,new String(responseByteArr),"data");
        // addData appends, so each successful response adds its roommates after those already
        // shown.
        adapter.addData(datas);
    }

    @Override
    public void response_error(int message_type, String string) {

    }
}
