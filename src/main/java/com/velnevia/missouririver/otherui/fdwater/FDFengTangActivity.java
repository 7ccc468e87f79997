/*
 * Edits how one water meter, named by the ammeter_id extra, shares its reading across rooms in
 * independent public area mode. When it becomes visible it loads the existing share list and
 * appends one ScrollDelete row per room to container, after the container's first two children.
 * The add button opens FDFenTangRoomActivity with the current rows and appends whatever rooms come
 * back. The share button splits 100 evenly over the rows. The right title-bar button checks the
 * rows, sends them with usingArea "IPZ", and finishes once the save succeeds.
 */
package com.velnevia.missouririver.otherui.fdwater;

import android.content.Intent;
import android.os.Message;
import android.support.v7.widget.CardView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velnevia.missouririver.R;
import com.velnevia.missouririver.mvcui.DbSceneActivity;
import com.velnevia.missouririver.mvcui.baseui.MyBaseActivity;
import com.velnevia.missouririver.mvcwidget.ScrollDelete;
import com.velnevia.missouririver.utils.LogUtil;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

//独立区域
public class FDFengTangActivity extends MyBaseActivity {

    String URL_FENTAN = "watermeter/share";
    String ammeter_id;
    TextView scene_mode, read_area;
    CardView fentan_card;
    LinearLayout container;
    /**
     * Maps the usingArea code sent on save to its display label; the constructor fills it in.
     */
    HashMap<String, String> map = new HashMap<>();
    List<String> list = new ArrayList<>();
    String URL_SAVE = "watermeter/updateUsingAreaInfo";

    public FDFengTangActivity() {
        list.add("独立公共区域");
        map.put("IPZ", list.get(0));
    }

    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.add_share_room:
                    // Pending requests are cleared before leaving for the room picker.
                    clearAllRequest();
                    ArrayList<DbSceneActivity.FentanDevice> devices = new ArrayList<>();
                    // Rows are read from child index 2 on, and the first two children are skipped.
                    // The current rows go to the picker so it can hide rooms already added.
                    for (int i = 2; i < container.getChildCount(); i++) {
                        devices.add(((ScrollDelete) container.getChildAt(i)).getdevice());
                    }
                    Intent intent = new Intent(v.getContext(), FDFenTangRoomActivity.class)
                            .putExtra("title", "添加分摊房间")
                            .putExtra("right_text", "确定")
                            .putParcelableArrayListExtra("obj", devices)
                            .putExtra("serial_id", getIntent().getStringExtra("gatewayId"));
                    // Request code 100 is matched in onActivityResult.
                    startActivityForResult(intent, 100);
                    break;
                case R.id.share:
                    // With no share rows there is nothing to split, and this early return also
                    // keeps the divisor below from being zero.
                    if (container.getChildCount() <= 2) {
                        return;
                    }
                    // Even split rounded half-up to two decimals, e.g. 4 rows give 25.00 each and
                    // 3 rows give 33.33 each.
                    BigDecimal percentage = new BigDecimal(100).divide(new BigDecimal(container.getChildCount() - 2), 2, RoundingMode.HALF_UP);
                    for (int i = 2; i < container.getChildCount(); i++) {
                        ((ScrollDelete) container.getChildAt(i)).yijianfentan(String.valueOf(percentage));
                    }
                    break;
            }
        }
    };

    @Override
    public ViewGroup getOverLayView() {
        return (ViewGroup) findViewById(R.id.temp);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {
        findViewById(R.id.share).setOnClickListener(clickListener);
        findViewById(R.id.add_share_room).setOnClickListener(clickListener);
    }

    @Override
    public void initTitleBar() {
        // Title and right-button text are written into the intent extras before the base title-bar
        // setup runs; these are the same keys this screen passes to the room picker.
        getIntent().putExtra("title", "分摊设置")
                .putExtra("right_text", "保存");
        super.initTitleBar();
    }

    @Override
    public void initView() {
        ammeter_id = getIntent().getStringExtra("ammeter_id");
        scene_mode = (TextView) findViewById(R.id.scene_mode_choose);
        read_area = (TextView) findViewById(R.id.read_area);
        fentan_card = (CardView) findViewById(R.id.fentan_cardview);
        container = (LinearLayout) findViewById(R.id.container);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a confirmed picker result is handled; each returned room becomes a new row at the
        // end of container.
        if (resultCode == RESULT_OK && requestCode == 100) {
            if (data != null && data.getExtras() != null) {

                ArrayList<DbSceneActivity.FentanDevice> list = data.getParcelableArrayListExtra("obj");
                LogUtil.log(list);
                if (list != null && !list.isEmpty()) {
                    for (DbSceneActivity.FentanDevice device : list) {
                        container.addView(new ScrollDelete(this, device));
                    }
                }
            }
        }
    }

    @Override
    public void onRightClick(TextView v) {
        super.onRightClick(v);
        ShareSaveRequest p = new ShareSaveRequest();
        try {
            // ammeter_id arrives as text from the launching intent; if it is missing or not a
            // number, a warning is shown.
            p.ammeterId = Integer.parseInt(ammeter_id);
            p.usingArea = "IPZ";
        } catch (Exception e) {
            show("数据异常，请退出重试");
        }
        List<DbSceneActivity.FentanDevice> devices = new ArrayList<>();
        for (int i = 2; i < container.getChildCount(); i++) {
            devices.add(((ScrollDelete) container.getChildAt(i)).getdevice());
        }
        // At least one share row is required before saving.
        if (devices.isEmpty()) {
            show("独立公共区域模式必须要关联一个分摊电表");
            return;
        }
        double percentage = 0;
        for (DbSceneActivity.FentanDevice device : devices) {
            percentage += device.sharePercentage;
        }
        // The row percentages, each read from its ScrollDelete, must add up to exactly 100 as a
        // double.
        if (percentage != 100) {
            show("分摊百分比总合必须等于100%");
            return;
        }
        LogUtil.log("所有的分摊水表", devices);
        p.ammeterShareInfoVOList = devices;
        LogUtil.log(p.toString());
        // Request code 2 links this save to the success and failure handlers below.
        clearAllRequest();

        LinkedHashMap<String, Object> stringStringHashMap = p.toMap();
        put(2, true, URL_SAVE, stringStringHashMap);
    }

    @Override
    public void dofirstRequest() {

    }

    @Override
    public void onViewVisable() {
        super.onViewVisable();
        get(0, true, URL_FENTAN, ammeter_id);
    }

    @Override
    public void response_success(int requestCode, byte[] body) {
        String s = new String(body);
        LogUtil.log(requestCode, s);
        switch (requestCode) {
            case 0://分摊列表
                // A null parse result shows a no-data message and adds no rows.
                Fentan fentan = fromGson(s, Fentan.class);
                if (fentan == null) {
                    show("暂无分摊信息");
                    return;
                }
                List<DbSceneActivity.FentanDevice> ammeterShareInfoVOList = fentan.ammeterShareInfoVOList;
                if (ammeterShareInfoVOList != null && !ammeterShareInfoVOList.isEmpty()) {
                    for (DbSceneActivity.FentanDevice device : fentan.ammeterShareInfoVOList) {
                        container.addView(new ScrollDelete(this, device));
                    }
                }
                break;
            case 2://编辑成功
                show("编辑成功");
                // A successful save closes the screen.
                finish();
                break;
        }
    }

    @Override
    public void response_no_success(int requestCode, int code, String s) {
        super.response_no_success(requestCode, code, s);
        // Failure text comes from the msg field of the server's JSON and is shown only for the
        // save request.
        String msg = getGsonValue(s, "msg");
        switch (requestCode) {
            case 2://编辑
                show(msg);
                break;
        }
    }

    @Override
    public void response_error(int requestCode, String message) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_fdfeng_tang;
    }

    @Override
    public void message(Message msg) {

    }


    private static class Floor {
        public int floorId;
        public String floorName;

        public List<Room> roomList;


        @Override
        public String toString() {
            return "Floor{" +
                    "floorId=" + floorId +
                    ", floorName='" + floorName + '\'' +
                    ", roomList=" + roomList +
                    '}';
        }
    }

    /**
     * toString gives the name alone for type 0, and the name with the floor id for type 1, which
     * is the default.
     */
    private static class Room {
        public int floorId;
        public int type = 1;
        public String name;
        public int id;

        public Room(String tag) {
            name = tag;
        }

        @Override
        public String toString() {
            if (type == 0) {
                return name + "";
            } else if (type == 1)
                return name + "   楼层ID  " + floorId;
            return null;
        }
    }

    /**
     * Shape of the share-list response; only ammeterShareInfoVOList is used to build rows.
     */
    private static class Fentan {
        public int ammeterId;
        public int homeId;
        public String homeName;
        public int floorId;
        public String floorName;
        public String usingArea;
        public String readingArea;
        public int roomId;
        public List<DbSceneActivity.FentanDevice> ammeterShareInfoVOList;

        @Override
        public String toString() {
            return "Fentan{" +
                    "ammeterId=" + ammeterId +
                    ", homeId=" + homeId +
                    ", homeName='" + homeName + '\'' +
                    ", floorId=" + floorId +
                    ", floorName=" + floorName +
                    ", usingArea='" + usingArea + '\'' +
                    ", readingArea=" + readingArea +
                    ", roomId=" + roomId +
                    ", ammeterShareInfoVOList=" + ammeterShareInfoVOList +
                    '}';
        }
    }

    /**
     * Body of the save request built in onRightClick.
     */
    private static class ShareSaveRequest {
        public int ammeterId;
        public int floorId;
        public int roomId;
        public int homeId;
        public String usingArea;
        public List<DbSceneActivity.FentanDevice> ammeterShareInfoVOList;

        /**
         * LinkedHashMap keeps the keys in insertion order; homeId, floorId and roomId are not
         * assigned in onRightClick, so they go out as 0.
         */
        public LinkedHashMap<String, Object> toMap() {
            LinkedHashMap<String, Object> stringStringHashMap = new LinkedHashMap<>();
            stringStringHashMap.put("ammeterId", ammeterId);
            stringStringHashMap.put("homeId", homeId);
            stringStringHashMap.put("floorId", floorId);
            stringStringHashMap.put("roomId", roomId);
            stringStringHashMap.put("usingArea", usingArea);
            stringStringHashMap.put("ammeterShareInfoVOList", ammeterShareInfoVOList);
            return stringStringHashMap;
        }

        @Override
        public String toString() {
            return "P{" +
                    "ammeterId=" + ammeterId +
                    ", floorId=" + floorId +
                    ", roomId=" + roomId +
                    ", homeId=" + homeId +
                    ", usingArea='" + usingArea + '\'' +
                    ", ammeterShareInfoVOList=" + ammeterShareInfoVOList +
                    '}';
        }
    }
}
