/*
 * Shows the gateway and up to two water meters of the room whose id arrives in the "water_id"
 * extra, fetched from "watermeter/watermeterList". The response is parsed into WaterMaster items:
 * item 0 fills the gateway row, item 1 the llCold panel and item 2 the llHot panel. Each meter's
 * own type picks its icon and label suffix, whichever panel it lands in. Tapping llContain opens
 * FDWaterDetailActivity with the gateway's id, and this screen closes if that returns result 400.
 */
package com.velnevia.missouririver.otherui.fdwater;

import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velnevia.missouririver.R;
import com.velnevia.missouririver.mvcui.baseui.MyBaseActivity;
import com.velnevia.missouririver.utils.LogUtil;
import com.velnevia.missouririver.utils.utils_hz.JsonUtils;

import java.util.List;

public class FDWaterMasterActivity extends MyBaseActivity {

    @Override
    public int getLayoutId(){return R.layout.activity_fdwater_master;}

    @Override
    public void message(Message msg){
    }

    @Override
    public ViewGroup getOverLayView(){
        return (LinearLayout) findViewById(R.id.llFDMaster);
    }

    TextView gate_code;
    TextView update_time;
    TextView cold_code;
    TextView cold_current;
    TextView cold_time;
    TextView hot_code;
    TextView hot_current;
    TextView hot_time;
    LinearLayout llContain;

    @Override
    public void initView(){
        gate_code = (TextView) findViewById(R.id.gate_code);
        update_time = (TextView) findViewById(R.id.update_time);
        cold_code = (TextView) findViewById(R.id.cold_code);
        cold_current = (TextView) findViewById(R.id.cold_current);
        cold_time = (TextView) findViewById(R.id.cold_time);
        hot_code = (TextView) findViewById(R.id.hot_code);
        hot_current = (TextView) findViewById(R.id.hot_current);
        hot_time = (TextView) findViewById(R.id.hot_time);
        llContain = (LinearLayout) findViewById(R.id.llContain);
    }

    @Override
    public void initTitleBar(){
        super.initTitleBar();
        TextView title = (TextView) findViewById(R.id.title);
        // Titles longer than 9 characters drop to 15 sp so they fit.
        if(title.getText().toString().length()>9){
            title.setTextSize(15);
        }
    }

    @Override
    public void initData(){
    }

    @Override
    public void initListener(){
        llContain.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
                // watermeterId stays null until a successful response runs setGateInfo, so taps
                // before that do nothing.
                if(watermeterId==null)return;
                startActivityForResult(new Intent(v.getContext(),FDWaterDetailActivity.class).putExtra("watermeterId",watermeterId),100);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data){
        super.onActivityResult(requestCode, resultCode, data);
        // 100 is the request code used in initListener; only the pair 100/400 closes this screen.
        if(requestCode==100&&resultCode==400){
            finish();
        }
    }

    String water_id;
    @Override
    public void dofirstRequest(){
        // The list screen puts this as a String, so getStringExtra returns the room id.
        water_id = getIntent().getStringExtra("water_id");
        LogUtil.log(water_id);
        get(0, true, "watermeter/watermeterList", water_id);
    }

    @Override
    public void onViewVisable(){
        super.onViewVisable();
    }

    @Override
    public void response_success(int requestCode, byte[] responseInfo){
        String res = new String(responseInfo);
        LogUtil.log(requestCode,res);
        // requestCode is not checked because request 0 is the only one sent.
        List<WaterMaster> masterList= JsonUtils.parseList(WaterMaster.class,res);
        // At least a gateway and one meter are needed; otherwise the whole llMaster block is
        // hidden.
        if(masterList==null||masterList.size()<2){
            findViewById(R.id.llMaster).setVisibility(View.GONE);
            show("服务器出错");
            return;
        }
        setGateInfo(masterList.get(0));

        // Icons are square at 1.3 times the text size: a 40 px text size gives a 52x52 rect.
        int bitmapWidth = (int) (cold_code.getTextSize()*1.3f);
        Rect rect = new Rect(0,0,bitmapWidth,bitmapWidth);
        // With one meter only the first panel shows. "COLD" gets the cold icon and suffix, and any
        // other type gets the hot ones.
        if(masterList.size()==2){
            findViewById(R.id.llCold).setVisibility(View.VISIBLE);
            findViewById(R.id.llHot).setVisibility(View.GONE);
            if(masterList.get(1).getType().equals("COLD")){
                cold_code.setText(masterList.get(1).getCode()+"(冷水表)");
                Drawable wireless = getResources().getDrawable(R.drawable.icon_cold_water);
                wireless.setBounds(rect);
                cold_code.setCompoundDrawables(wireless,null,null,null);
            }else{
                cold_code.setText(masterList.get(1).getCode()+"(热水表)");
                Drawable wireless = getResources().getDrawable(R.drawable.icon_hot_water);
                wireless.setBounds(rect);
                cold_code.setCompoundDrawables(wireless,null,null,null);
            }
            // The label prefix is the view's contentDescription, followed by the reading. This
            // branch adds no unit, while the three-item branch appends "吨".
            cold_current.setText(cold_current.getContentDescription().toString()+masterList.get(1).getReading());
            // A status of "ON" shows online text; any other value shows offline.
            cold_time.setText(cold_time.getContentDescription().toString()+(masterList.get(1).getStatus().equals("ON")?"在线":"离线"));
        }
        // Four or more items match neither branch, so only the gateway row is filled.
        if(masterList.size()==3) {
            findViewById(R.id.llCold).setVisibility(View.VISIBLE);
            findViewById(R.id.llHot).setVisibility(View.VISIBLE);
            if(masterList.get(1).getType().equals("COLD")){
                cold_code.setText(masterList.get(1).getCode()+"(冷水表)");
                Drawable wireless = getResources().getDrawable(R.drawable.icon_cold_water);
                wireless.setBounds(rect);
                cold_code.setCompoundDrawables(wireless,null,null,null);
            }else{
                cold_code.setText(masterList.get(1).getCode()+"(热水表)");
                Drawable wireless = getResources().getDrawable(R.drawable.icon_hot_water);
                wireless.setBounds(rect);
                cold_code.setCompoundDrawables(wireless,null,null,null);
            }
            cold_current.setText(cold_current.getContentDescription().toString()+masterList.get(1).getReading()+"吨");
            cold_time.setText(cold_time.getContentDescription().toString()+(masterList.get(1).getStatus().equals("ON")?"在线":"离线"));
            // The second meter goes into the hot panel, with the same type rule as the first.
            if(masterList.get(2).getType().equals("COLD")){
                hot_code.setText(masterList.get(2).getCode()+"(冷水表)");
                Drawable wireless = getResources().getDrawable(R.drawable.icon_cold_water);
                wireless.setBounds(rect);
                hot_code.setCompoundDrawables(wireless,null,null,null);
            }else{
                hot_code.setText(masterList.get(2).getCode()+"(热水表)");
                Drawable wireless = getResources().getDrawable(R.drawable.icon_hot_water);
                wireless.setBounds(rect);
                hot_code.setCompoundDrawables(wireless,null,null,null);
            }
            hot_current.setText(hot_current.getContentDescription().toString()+masterList.get(2).getReading()+"吨");
            hot_time.setText(hot_time.getContentDescription().toString()+(masterList.get(2).getStatus().equals("ON")?"在线":"离线"));
        }
    }

    @Override
    public void response_error(int requestCode, String error){
        // Errors are only logged, so the layout stays as it is.
        LogUtil.log(requestCode, error);
    }

    String watermeterId;

    void setGateInfo(WaterMaster master) {
        // The int id becomes a String here; this is the value the llContain click sends on.
        watermeterId = master.getAmmeterId()+"";
        int bitmapWidth = (int) (gate_code.getTextSize()*1.3f);
        Rect rect = new Rect(0,0,bitmapWidth,bitmapWidth);
        gate_code.setText(master.getCode()+"(网关)");
        Drawable wireless = null;
        // Only "ON" counts as online; any other status, including an unexpected one, shows offline
        // with the error icon.
        if(master.getStatus().equals("ON")){
            update_time.setText("联网状态：在线");
            wireless = getResources().getDrawable(R.drawable.wireless);
        }else{
            update_time.setText("联网状态：离线");
            wireless = getResources().getDrawable(R.drawable.wireless_error);
        }
        wireless.setBounds(rect);
        // This call resets the drawable's bounds to its intrinsic size, so the rect set above does
        // not decide the gateway icon's size, unlike the meter rows' setCompoundDrawables.
        gate_code.setCompoundDrawablesWithIntrinsicBounds(wireless,null,null,null);
    }

    /**
     * One item of the watermeterList response. Item 0's ammeterId, code and status describe the
     * gateway; for the later items, type, reading and status fill the meter panels.
     */
    private class WaterMaster{
        private int ammeterId;
        private String code;
        private Double reading;
        private String status;
        private String type;

        public int getAmmeterId(){
            return ammeterId;
        }

        public String getCode(){
            return code;
        }

        public Double getReading(){
            return reading;
        }

        public String getStatus(){
            return status;
        }

        public String getType(){
            return type;
        }

        public void setAmmeterId(int ammeterId){
            this.ammeterId = ammeterId;
        }

        public void setCode(String code){
            this.code = code;
        }

        public void setReading(Double reading){
            this.reading = reading;
        }

        public void setStatus(String status){
            this.status = status;
        }

        public void setType(String type){
            this.type = type;
        }
    }
}
