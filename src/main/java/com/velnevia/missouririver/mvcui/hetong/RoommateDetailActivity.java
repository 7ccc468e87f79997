/*
 * Shows one roommate received in the "obj" extra and offers edit, delete and evict actions gated
 * by that roommate's flags. initView finds the views, initData fills them and enables the buttons,
 * and initListener attaches one click handler to all three. Editing opens EditRoommateActivity for
 * result with code 0x101 and closes this screen if it returns RESULT_OK. Deleting asks for
 * confirmation and posts with request code 1, whose outcome response_success or
 * response_no_success reports. Evicting checks the user's evict permission and then opens
 * HtTuizuActivity.
 */
package com.velnevia.missouririver.mvcui.hetong;

import android.content.Intent;
import android.graphics.Color;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.velnevia.missouririver.R;
import com.velnevia.missouririver.application.MyApp;
import com.velnevia.missouririver.mvcui.baseui.HanBaseActivity;
import com.velnevia.missouririver.utils.DialogUtil;
import com.velnevia.missouririver.utils.LogUtil;
import com.velnevia.missouririver.widget.ImageHorizontalScrollView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

//同住人详情页面
public class RoommateDetailActivity extends HanBaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_roommate_detail;
    }

    @Override
    public void message(Message msg) {

    }

    @Override
    public ViewGroup getOverLayView() {
        return (ViewGroup) findViewById(R.id.temp);
    }

    TextView roommate_name;
    TextView roommate_tel;
    TextView roommate_id;
    TextView roommate_id_no;
    TextView roommate_edit;
    TextView roommate_delete;
    TextView roommate_tuizu;
    /**
     * Set in initData and read by the click handlers for the roommate id and when passing the
     * roommate to the editor.
     */
    RoomateListActivity.RoomPerson roomPerson;
    ImageHorizontalScrollView shenfenzheng;
    ImageView iv_status;
    @Override
    public void initView() {
        roommate_name = (TextView) findViewById(R.id.roommate_name);
        roommate_tel = (TextView) findViewById(R.id.roommate_tel);
        roommate_id = (TextView) findViewById(R.id.roommate_id);
        roommate_id_no = (TextView) findViewById(R.id.roommate_id_no);
        roommate_edit = (TextView) findViewById(R.id.roommate_edit);
        roommate_delete = (TextView) findViewById(R.id.roommate_delete);
        roommate_tuizu = (TextView) findViewById(R.id.roommate_tuizu);
        iv_status = (ImageView) findViewById(R.id.iv_status);
    	shenfenzheng = (ImageHorizontalScrollView) findViewById(R.id.shenfenzheng);

    }

    @Override
    public void initData() {
        roomPerson = (RoomateListActivity.RoomPerson) getIntent().getSerializableExtra("obj");
        // Without an "obj" extra nothing is filled and the buttons keep their layout state.
        if (roomPerson == null) return;
        // Each view's content description serves as its label prefix, so the view shows the label
        // followed by the value.
        roommate_name.setText(roommate_name.getContentDescription()+roomPerson.roommate_name);
        roommate_tel.setText(roommate_tel.getContentDescription()+roomPerson.roommate_phone);
        // An id type of "id" is shown as an identity card; any other value is shown as a passport.
        roommate_id.setText(roommate_id.getContentDescription()+(roomPerson.roommate_idtype.equals("id") ? "身份证":"护照"));
        roommate_id_no.setText(roommate_id_no.getContentDescription()+roomPerson.roommate_idnumber);

        // A disabled view does not respond to taps, so these three flags decide which actions the
        // user can start.
        roommate_edit.setEnabled(roomPerson.action_and_status_dict.can_edit);
        roommate_delete.setEnabled(roomPerson.action_and_status_dict.can_delete);
        roommate_tuizu.setEnabled(roomPerson.action_and_status_dict.can_evic);

        // 添加证件照
        if(roomPerson.roommate_idpictures != null && !roomPerson.roommate_idpictures.equals("")){
            // The pictures string is a ";"-separated list of "number,url" pairs; for example,
            // "3,a.jpg;4,b.jpg" yields two pictures, (3, "a.jpg") and (4, "b.jpg"). The first part
            // of each pair is parsed as an int.
            String[] shenfenzhengUrl = roomPerson.roommate_idpictures.split(";");
            List<ImageHorizontalScrollView.Picture> pictures = new ArrayList<>();
            for(int i=0; i < shenfenzhengUrl.length; i++){
                String[] url = shenfenzhengUrl[i].split(",");
                pictures.add(new ImageHorizontalScrollView.Picture(Integer.parseInt(url[0]),url[1]));
            }
            shenfenzheng.batchCreateImageView(pictures,false);
        }

        // Picks the status badge for the three known statuses; any other value leaves the badge
        // unset.
        switch (roomPerson.action_and_status_dict.status) {//"active":"入住中", "evicting" : "退租中", "evicted" : "已退租"
            case "active":
                iv_status.setBackgroundResource(R.drawable.icon_ruzhuzhong111);
                break;
            case "evicting":
                iv_status.setBackgroundResource(R.drawable.icon_tuizu);
                break;
            case "evicted":
                iv_status.setBackgroundResource(R.drawable.icon_yituizu);
                break;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Matches the request code used when opening the editor; a RESULT_OK from the editor
            // closes this screen as well, and any other result keeps it open.
            case 0x101:
                if(resultCode == RESULT_OK){
                    finish();
                }
                break;
        }

    }

    @Override
    public void initListener() {
        roommate_edit.setOnClickListener(clickListener);
        roommate_delete.setOnClickListener(clickListener);
        roommate_tuizu.setOnClickListener(clickListener);
    }
    View.OnClickListener clickListener = new View.OnClickListener() {
        
        
        
        @Override
        public void onClick(final View v) {

               switch (v.getId()) {
                    case R.id.roommate_edit:
                       startActivityForResult(new Intent(v.getContext(), EditRoommateActivity.class).putExtra("title", "编辑同住人").putExtra("contract_id", getIntent().getStringExtra("contract_id")).putExtra("obj", roomPerson),0x101);
                        break;
                    case R.id.roommate_delete:
                        SpannableString string=new SpannableString("您确定要删除同住人？\n同时删除未处理账单以及所有相关数据信息");
                        // The last 19 characters are exactly the second line after the newline, so
                        // that warning line is drawn at 0.8 size and in red.
                        string.setSpan(new RelativeSizeSpan(0.8f), string.length()-19, string.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        string.setSpan(new ForegroundColorSpan(Color.RED), string.length()-19, string.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        // The delete request is posted only when the user confirms; cancelling
                        // does nothing.
                        DialogUtil.showContent(v.getContext(), string, "确定","取消",true,true,new DialogUtil.DialogConfirmClickListener() {
                            @Override
                            public void onConfirmClick(Object object) {
                                Map<String, Object> params = new LinkedHashMap<String, Object>();
                                // The int id is sent as a string, next to the contract id taken
                                // from the intent.
                                params.put("roommate_id", roomPerson.roommate_id + "");
                                params.put("contract_id", getIntent().getStringExtra("contract_id"));
                                post(1, null, params, "api/v4/roomcontract/deleteroommate", true);
                            }
                        });
                        break;
                    case R.id.roommate_tuizu:
                        // The evict permission is read from the app-wide user permission object,
                        // separately from this roommate's can_evic flag.
                        if (!MyApp.userPerssion.customer_contract_evict) {
                            show("您没有退租的权限");
                            return;
                        }
                        try {
                            // The contract id is wrapped in a JSON object under "id" and passed as
                            // a string extra, along with the roommate id and no_equipment set to
                            // true.
                            JSONObject obj = new JSONObject();
                            obj.put("id",getIntent().getStringExtra("contract_id"));
                            Intent intent = new Intent();
                            intent.setClass(v.getContext(), HtTuizuActivity.class)
                                    .putExtra("obj", obj.toString())
                                    .putExtra("roommate_id", roomPerson.roommate_id)
                                    .putExtra("no_equipment",true);
                            startActivity(intent);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        break;
                }
        }
    };

    @Override
    public void dofirstRequest() {

    }

    @Override
    public void response_success(int message_type, byte[] responseByteArr) {
        LogUtil.log("message_type:"+message_type);
        // Code 1 is the delete request; a success shows a confirmation and closes the screen.
        if (message_type == 1) {
            show("删除成功");
            finish();
        }
    }

    @Override
    public void response_error(int message_type, String string) {
        LogUtil.log("message_type:"+message_type);
    }

    @Override
    public void response_no_success(int message_type, int status_code, String error_text) {
        // The base class handles the failure first; for the delete request, the server's error
        // text is then turned into a message by getErrorMessage and shown.
        super.response_no_success(message_type, status_code, error_text);
        LogUtil.log("message_type:"+message_type+",status_code:"+status_code+",error_text:"+error_text);
        if (message_type == 1) {//删除同住人
            show(getErrorMessage(error_text));
        }
    }
}
