/*
 * An Android activity that edits one section of an existing contract, chosen by a layout id passed
 * in the intent: party details, plain or segmented lease terms, lease terms with a rent-free
 * period, or incidental fees. initTitleBar reads the intent extras (contract detail, id,
 * tenant/owner flag, picture lists), and initView builds a HetongLinearLayout whose onViewInflate
 * calls the binder for that section. The save button validates through canGoforward and then calls
 * uploadHetong. For the party-details form, any pending local pictures are posted first as
 * requests 1 and 2, and uploadHetong runs only when every result has come back. uploadHetong
 * rebuilds the full parameter set from the stored detail, overlays the edited section's fields and
 * sends request 3, whose success closes the screen.
 */
package com.velnevia.missouririver.myui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.jason.mylibrary.util.DatePickerUtil;
import com.jason.mylibrary.util.ValidateUtil;
import com.velnevia.missouririver.R;
import com.velnevia.missouririver.keryview.MianzuqiHetongContainer;
import com.velnevia.missouririver.kerywidget.MianzuqiLinearlayout;
import com.velnevia.missouririver.model.MapModel;
import com.velnevia.missouririver.mvcui.baseui.HanBaseActivity;
import com.velnevia.missouririver.myui.beanapp3.HetongDetail;
import com.velnevia.missouririver.mywidget.FenduanLinearlayout;
import com.velnevia.missouririver.mywidget.HetongLinearLayout;
import com.velnevia.missouririver.mywidget.ZafeiItem;
import com.velnevia.missouririver.ui.activity.BaseActivity;
import com.velnevia.missouririver.ui.activity.PayMethodActivity;
import com.velnevia.missouririver.utils.DataMapUtil;
import com.velnevia.missouririver.utils.DialogUtil;
import com.velnevia.missouririver.utils.LogUtil;
import com.velnevia.missouririver.widget.FenduanHetongContainer;
import com.velnevia.missouririver.widget.ImageHorizontalScrollView;
import com.velnevia.missouririver.widget.ZafeiViewGroup;
import com.zhy.http.okhttp.builder.PostFormBuilder;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

public class EditHetongActivity extends HanBaseActivity {
    public static final String RIGHT_TEXT ="保存";
    /**
     * Contract id appended to the PUT path in uploadHetong.
     */
    int id;
    /**
     * Layout resource id of the section being edited; it picks the title, the form binder, the
     * validation branch and the parameter overlay in uploadHetong.
     */
    int layoutid;
    /**
     * True selects the customer_* keys and the roomcontracts endpoint; false selects the owner_*
     * keys and the housecontracts endpoint.
     */
    boolean iszuke;
    /**
     * Contract as passed in the intent; every parameter the edited section does not overwrite is
     * taken from here.
     */
    HetongDetail detail;
    HetongLinearLayout inflate;
    FenduanLinearlayout hetong1;

    /**
     * Intent extra keys for the layout id and the tenant/owner flag.
     */
    public static final String key_layout="layoutid",key_isZuke ="type";

    EditText userName, tel, cardNum;
    TextView idtype;
    TextView pictureMessage,count;
    /**
     * Static, so it keeps the last value set by changeToMark or changeToNoMark across every
     * instance of this activity.
     */
    private static boolean isTakeIn=false;


    public static boolean isTakeIn(){
        return isTakeIn;
    }

    @Override
    public void initTitleBar() {
        super.initTitleBar();
        LogUtil.log(getIntent().getExtras());
        ids = getIntent().getExtras().getParcelableArrayList("upload_idcard_picture");
        hetongs = getIntent().getExtras().getParcelableArrayList("upload_contract_picture");
        // Missing picture lists become empty so size() in findViewA and the addAll calls in
        // uploadHetong and the picture click handler never meet null.
        if (ids==null){
            ids=new ArrayList<>();
        }
        if(hetongs==null){
            hetongs=new ArrayList<>();
        }
        TextView view=(TextView)findViewById(R.id.title);
        layoutid=getIntent().getIntExtra(key_layout,0);
        detail=getIntent().getParcelableExtra("obj");
        id=getIntent().getIntExtra("id",0);
        iszuke=getIntent().getBooleanExtra(key_isZuke,false);
        // Layout ids not listed leave the title unchanged; the two lease layouts share one title.
        switch (layoutid){
            case R.layout.inflate_edithetong_1:
                view.setText("基本信息编辑");
                break;
            case R.layout.inflate_edithhetong_2:
                view.setText("租赁信息编辑");
                break;
            case R.layout.inflate_edithhetong_3:
                view.setText("租赁信息编辑");
                break;
            case R.layout.inflate_activity_app3hetong3:
                view.setText("杂费信息编辑");
                break;
        }
    }
    /**
     * Joins the ids of the pictures in the named launch-intent extra, each followed by a comma, so
     * ids 12 and 15 give "12,15,"; it returns "" when the key is absent or is not one of the two
     * picture keys, and it ignores later changes to the ids and hetongs fields.
     */
    private String getPictureId(String what){
        if (!getIntent().getExtras().containsKey(what)){
            return "";
        }
        switch (what){
            case "upload_idcard_picture":
            case "upload_contract_picture":
                ArrayList<ImageHorizontalScrollView.Picture> pictures=getIntent().getExtras().getParcelableArrayList(what);
                StringBuilder builder =new StringBuilder();
                for (ImageHorizontalScrollView.Picture picture:pictures){
                    builder.append(picture.getId()).append(",");
                }
                return builder.toString();
        }
        return "";
    }
    void uploadHetong(){
        // A LinkedHashMap keeps insertion order and lets the section overlay below replace the
        // baseline values that were put under the same keys.
        LinkedHashMap<String,String> parrms=new LinkedHashMap<>();
        if (iszuke){
            parrms.put("customer_name",detail.customer_name);
            parrms.put("customer_phone",detail.customer_phone);
            parrms.put("customer_id_type",detail.customer_id_type);
            parrms.put("customer_id_number",detail.customer_id_number);
            parrms.put("customer_id_pictures",getPictureId("upload_idcard_picture"));
        }else{
            parrms.put("owner_name",detail.owner_name);
            parrms.put("owner_phone",detail.owner_phone);
            parrms.put("owner_id_type",detail.owner_id_type);
            parrms.put("owner_id_number",detail.owner_id_number);
            parrms.put("owner_id_pictures",getPictureId("upload_idcard_picture"));
        }
        parrms.put("pictures",getPictureId("upload_contract_picture"));
        parrms.put("comments",detail.comments);
        String start,end,zujin;
        // A segmented contract sends comma-joined per-segment values, so two segments starting at
        // A and B send "A,B" once each value is passed through FenduanLinearlayout.timeError; a
        // plain contract sends the single detail value.
        if(isFenduan()){
            StringBuilder builder1 =new StringBuilder();
            for (HetongDetail.Segement segement:detail.segment_info_list){
                builder1.append(FenduanLinearlayout.timeError(segement.start_time)).append(",");
            }
            // Removes the trailing comma; isFenduan guarantees at least two segments, so the
            // builder is never empty here.
            builder1.deleteCharAt(builder1.length()-1);
            start=builder1.toString();
        }else {
            start=FenduanLinearlayout.timeError(detail.start_time);
        }
        if(isFenduan()){
            StringBuilder builder1 =new StringBuilder();
            for (HetongDetail.Segement segement:detail.segment_info_list){
                builder1.append(FenduanLinearlayout.timeError(segement.end_time)).append(",");
            }
            builder1.deleteCharAt(builder1.length()-1);
            end=builder1.toString();
        }else {
            end=FenduanLinearlayout.timeError(detail.end_time);
        }
        if(isFenduan()){
            StringBuilder builder1 =new StringBuilder();
            for (HetongDetail.Segement segement:detail.segment_info_list){
                builder1.append(segement.month_rental).append(",");
            }
            builder1.deleteCharAt(builder1.length()-1);
            zujin=builder1.toString();
        }else {
            zujin=String.valueOf(detail.month_rental);
        }
        parrms.put("start_time",start);
        parrms.put("end_time",end);
        parrms.put("month_rental",zujin);
        parrms.put("pay_method_f",String.valueOf(detail.pay_method_f));
        parrms.put("deposit", String.valueOf(detail.deposit));
        parrms.put("rent_pay_way",detail.rent_pay_way);
        // Only "advanced" sends advanced_days; any other value, null included, sends
        // fixed_pay_date instead.
        if("advanced".equals(detail.rent_pay_way)){
            parrms.put("advanced_days",String.valueOf(detail.advanced_days));
        }else{
            parrms.put("fixed_pay_date",String.valueOf(detail.fixed_pay_date));
        }
        // Serializes detail with gson and re-sends every key that is a value of ZafeiItem.nameMap
        // or a member of ZafeiItem.set, so the incidental fees travel unchanged when another
        // section is edited; an exception only stops the copying, and the request still goes out.
        try{
            JSONObject jsonObject=new JSONObject(gson.toJson(detail));
            Iterator<String> iterator=jsonObject.keys();
            while (iterator.hasNext()){
                String key=iterator.next();
                if(ZafeiItem.nameMap.containsValue(key)||ZafeiItem.set.contains(key)){
                    parrms.put(key,jsonObject.getString(key));
                }
            }
        }catch (Exception e){
            e.printStackTrace();
            LogUtil.log(e.getMessage());
        }
        LogUtil.log("先把原来的数据都保存起来",parrms);
        // Overlays the values of the edited section on the baseline built above.
        switch (layoutid){
            case R.layout.inflate_edithetong_1:
                // Sends the kept server pictures plus the ones just uploaded, which
                // response_success collected in uploadIds1 and uploadHetongs1; pending local
                // pictures are left out because they have no server id.
                List<ImageHorizontalScrollView.Picture> pictures1=new ArrayList<>();
                pictures1.addAll(ids);
                pictures1.addAll(uploadIds1);
                List<ImageHorizontalScrollView.Picture> pictures2=new ArrayList<>();
                pictures2.addAll(hetongs);
                pictures2.addAll(uploadHetongs1);
                StringBuilder stringBuilder1=new StringBuilder();
                StringBuilder stringBuilder2=new StringBuilder();
                for (ImageHorizontalScrollView.Picture picture:pictures1){
                    stringBuilder1.append(picture.getId()).append(",");
                }
                for (ImageHorizontalScrollView.Picture picture:pictures2){
                    stringBuilder2.append(picture.getId()).append(",");
                }
                // Each key takes the customer_ or owner_ prefix from iszuke; the displayed id-type
                // label goes back through DataMapUtil.idcardTypeMap, and the card number is
                // trimmed.
                parrms.put(iszuke?"customer_name":"owner_name",userName.getText().toString());
                parrms.put(iszuke?"customer_phone":"owner_phone",tel.getText().toString());
                parrms.put(iszuke?"customer_id_type":"owner_id_type",DataMapUtil.idcardTypeMap(idtype.getText().toString()));
                parrms.put(iszuke?"customer_id_number":"owner_id_number",cardNum.getText().toString().trim());
                parrms.put(iszuke?"customer_id_pictures":"owner_id_pictures",stringBuilder1.toString());
                parrms.put("pictures",stringBuilder2.toString());
                parrms.put("offline_no",offline_no.getText().toString());
                parrms.put("comments",comments.getText().toString());
                break;
            case R.layout.inflate_edithhetong_2:
                // Segmented contracts take start, end and rent from hetong2's section map;
                // otherwise hetong1.getvalue() gives start at index 0 and end at index 1, and rent
                // comes from the rent field.
                if(isFenduan()){
                    Map<String,String> map=hetong2.getSectionContract();
                    parrms.putAll(map);
                }else{
                    parrms.put("start_time",hetong1.getvalue().get(0));
                    parrms.put("end_time",hetong1.getvalue().get(1));
                    parrms.put("month_rental",this.zujin.getText().toString());
                }
                // The pay-cycle label goes through DataMapUtil.payCycleMap. mPayMethodMap is
                // merged last, so its keys win; it stays empty unless a PayMethodActivity result
                // arrived.
                parrms.put("pay_method_f",String.valueOf(DataMapUtil.payCycleMap(jiaozuTime.getText().toString())));
                parrms.put("deposit",yajin.getText().toString());
                parrms.putAll(mPayMethodMap);
                break;
            case R.layout.inflate_edithhetong_3:
                // The rent-free form's section map is merged first; the keys below then replace
                // some of its entries.
                parrms.putAll(mianzuqihetong3.getSectionContract());
                // When rent is counted, a pay cycle must be chosen; an empty choice shows the
                // field's hint and returns without sending anything.
                if(isjiru){
                    String payCycle = tvAdvanceDay_mzq.getText().toString();
                    if(payCycle.equals("")){
                        show(tvAdvanceDay_mzq.getHint().toString());
                        return;
                    }
                    parrms.put("pay_method_f",String.valueOf(DataMapUtil.payCycleMap(payCycle)));
                }else{
                    // When rent is not counted, pay_method_f is "0", and the section's
                    // segment_pay_method entry is re-sent under the key segment_pay_method_f.
                    parrms.put("pay_method_f","0");
                    parrms.put("segment_type",mianzuqihetong3.getSectionContract().get("segment_type"));
                    parrms.put("segment_pay_method_f",mianzuqihetong3.getSectionContract().get("segment_pay_method"));
                }

                parrms.put("deposit",etDeposit_mzq.getText().toString());
                parrms.put("ignore_time",tvIgnoreDate_mzq.getText().toString());
                parrms.putAll(mPayMethodMap);
                break;
            case R.layout.inflate_activity_app3hetong3:
                // The incidental form supplies its own values through getZafeiValues(false).
                parrms.putAll(zafeiViewGroup.getZafeiValues(false));
                break;
        }
        LogUtil.log("修改后的",parrms);
        // Sent as request code 3; for a tenant contract with id 42 the path is
        // "api/v1/roomcontracts/42".
        put(3,null,parrms,(iszuke?"api/v1/roomcontracts":"api/v1/housecontracts")+"/"+id,true);
    }
    /**
     * A single segment, or none, counts as a plain contract that uses detail's own start_time,
     * end_time and month_rental.
     */
    private boolean isFenduan(){
        return detail.segment_info_list!=null&&detail.segment_info_list.size()>=2;
    }
    @Override
    public void onRightClick(TextView v) {
        super.onRightClick(v);
        if (!inflate.canGoforward()){
            return;
        }
        switch (layoutid){
            case R.layout.inflate_edithetong_1:
                // Clears pending requests and the results of any earlier attempt, so a second
                // press starts the count in response_success from zero.
                clearAllRequest();
                uploadIds1.clear();
                uploadHetongs1.clear();
                // With no pending pictures the contract is sent at once; otherwise
                // response_success sends it after the last upload returns.
                if (uploadIds.isEmpty()&&uploadHetongs.isEmpty()){
                    uploadHetong();
                    break;
                }
                for (ImageHorizontalScrollView.Picture picture:uploadIds){
                    // Request code 1 marks an id-document picture and code 2 a contract picture;
                    // the local file path comes from picture.getUrl().
                    postFile(1,null,null,"api/picture/image_upload",true,new PostFormBuilder.FileInput("Filedata","commonName",new File(picture.getUrl())));
                }
                for (ImageHorizontalScrollView.Picture picture:uploadHetongs){
                    postFile(2,null,null,"api/picture/image_upload",true,new PostFormBuilder.FileInput("Filedata","commonName",new File(picture.getUrl())));
                }
                break;
            default:
                uploadHetong();
                break;
        }
    }
    View.OnClickListener idClickListener=new View.OnClickListener() {
        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            switch (v.getId()){
                case R.id.tvIdcardType:
                    // The id-type dialog is created on the first click and kept in idDialog, and
                    // later clicks call show() on it; a choice writes the label into idtype.
                    if(idDialog==null){
                        idDialog=DialogUtil.showSingleList(EditHetongActivity.this , "证件类型", Arrays.asList(getResources().getStringArray(R.array.idcard_type)), new DialogUtil.DialogItemClickListener<String>() {
                            @Override
                            public void onItemClick(String s, int i) {
                                idtype.setText(s);
                            }

                            @Override
                            public String getContent(String s) {
                                return s;
                            }
                        });
                    }else{
                        idDialog.show();
                    }
                    break;
                case R.id.picture_message:
                    // Passes kept and pending pictures together so PictureActivity sees the full
                    // set; its result returns as request 1911.
                    ArrayList<ImageHorizontalScrollView.Picture> plist=new ArrayList<>(ids);
                    plist.addAll(uploadIds);
                    ArrayList<ImageHorizontalScrollView.Picture> plist2=new ArrayList<>(hetongs);
                    plist2.addAll(uploadHetongs);
                    LogUtil.log(plist);
                    LogUtil.log(plist2);
                    Intent intent=new Intent(v.getContext(),PictureActivity.class).putParcelableArrayListExtra("upload_idcard_picture",plist).putParcelableArrayListExtra("upload_contract_picture",plist2)
                            .putExtra("title",PictureActivity.TITLE).putExtra("right_text",PictureActivity.RIGHTTEXT);
                    startActivityForResult(intent,1911);
                    break;
            }
        }
    };

    android.support.v7.app.AlertDialog idDialog;
    TextWatcher watcher=new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Shows the remark length against 50, so 12 characters read "12/50".
            EditHetongActivity.this.count.setText(s.length()+"/50");
        }
    };
    /**
     * ids and hetongs hold pictures that already have server ids; uploadIds and uploadHetongs hold
     * pending local pictures (id -1); uploadIds1 and uploadHetongs1 collect the server results for
     * those pending pictures.
     */
    ArrayList<ImageHorizontalScrollView.Picture> ids,hetongs;
    List<ImageHorizontalScrollView.Picture> uploadIds=new ArrayList<>(),uploadHetongs=new ArrayList<>();
    List<ImageHorizontalScrollView.Picture> uploadIds1=new ArrayList<>(),uploadHetongs1=new ArrayList<>();
    /**
     * Segment container used when the contract has two or more segments.
     */
    FenduanHetongContainer hetong2;//分段合同
    LinearLayout zujinlayout;
    EditText zujin,yajin;
    TextView jiaozumode,jiaozuTime;

    /**
     * Segment container for the rent-free-period form; its section map feeds uploadHetong and the
     * ignore-date picker.
     */
    MianzuqiHetongContainer mianzuqihetong3;//分段合同
    EditText etDeposit_mzq;
    TextView tvAdvanceDay_mzq,tvIgnoreDate_mzq;
    LinearLayout yajinlayout_mzq;
    TextView tv_jiru_mzq,tv_bujiru_mzq;
    LinearLayout llAdvanceDay_mzq;
    EditText comments,offline_no;
    /**
     * Shows the advance-day row, highlights the "counted" button and greys the other, and sets the
     * static isTakeIn flag.
     */
    public void changeToMark(){
        llAdvanceDay_mzq.setVisibility(View.VISIBLE);
        tv_jiru_mzq.setBackground(getResources().getDrawable(R.drawable.select_blue));
        tv_jiru_mzq.setText("计 入");
        tv_jiru_mzq.setTextColor(getResources().getColor(R.color.c_59ACFF));
        tv_bujiru_mzq.setBackground(getResources().getDrawable(R.drawable.select_grey));
        tv_bujiru_mzq.setText("不计入");
        tv_bujiru_mzq.setTextColor(getResources().getColor(R.color.c_C0C0C0));
        isTakeIn = true;
    }
    /**
     * Mirror of changeToMark: hides the advance-day row, swaps the button styling and clears
     * isTakeIn.
     */
    public void changeToNoMark(){

        llAdvanceDay_mzq.setVisibility(View.GONE);
        tv_jiru_mzq.setBackground(getResources().getDrawable(R.drawable.select_grey));
        tv_jiru_mzq.setText("计 入");
        tv_jiru_mzq.setTextColor(getResources().getColor(R.color.c_C0C0C0));
        tv_bujiru_mzq.setBackground(getResources().getDrawable(R.drawable.select_blue));
        tv_bujiru_mzq.setText("不计入");
        tv_bujiru_mzq.setTextColor(getResources().getColor(R.color.c_59ACFF));
        isTakeIn = false;
    }
    /**
     * Replaced whole by the map_model of a PayMethodActivity result (1365 or 2305) and merged into
     * the parameters last.
     */
    Map<String,String> mPayMethodMap = new HashMap<>();
    /**
     * Per-instance copy of the counted/not-counted choice; uploadHetong reads it to decide
     * pay_method_f.
     */
    private boolean isjiru=false;
    View.OnClickListener markClickListener = new View.OnClickListener() {
        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            switch (v.getId()){
                // Counted passes false to mianzuqihetong3.setPay and not counted passes true,
                // matching the state set in findViewB2.
                case R.id.tv_jiru_mzq:
                    isjiru=true;
                    changeToMark();
                    mianzuqihetong3.setPay(false);
                    break;
                case R.id.tv_bujiru_mzq:
                    isjiru=false;
                    changeToNoMark();
                    mianzuqihetong3.setPay(true);
                    break;
            }
        }
    };

    View.OnClickListener mianzuPayClickListener=new View.OnClickListener() {
        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            switch (v.getId()){
                case R.id.tvPayMode_mzq:
                    LogUtil.log("获取租金支付模式");
                    // Starts PayMethodActivity with an empty bundle; the result comes back as
                    // request 1365.
                    Intent intent=new Intent(v.getContext(), PayMethodActivity.class).putExtras(new Bundle());
                    EditHetongActivity.this.startActivityForResult(intent, 1365);
                    break;
                case R.id.tvAdvanceDay_mzq:
                    final List<String> list = Arrays.asList(getResources().getStringArray(R.array.pay_cycle));
                    DialogUtil.showSingleList(EditHetongActivity.this, getString(R.string.title_rent_pay_mode), list, new DialogUtil.DialogItemClickListener<String>() {
                        @Override
                        public void onItemClick(String value, int pos) {
                            tvAdvanceDay_mzq.setText(value);
                        }

                        @Override
                        public String getContent(String value) {
                            return value;
                        }
                    });
                    break;
                // Bounds the ignore-date picker by the first segment start and the last segment
                // end, so start "s1,s2" and end "e1,e2" give s1 to e2; a missing or empty value
                // leaves that bound "".
                case R.id.tvIgnoreDate_mzq:
                    Map<String,String> map = mianzuqihetong3.getSectionContract();
                    String sDate = map.get("start_time");
                    String eDate = map.get("end_time");
                    LogUtil.log(sDate+"---------------"+eDate);
                    String startDate="",endDate="";
                    if(!TextUtils.isEmpty(sDate)){
                        String[] dates = sDate.split(",");
                        if(null!=dates&&dates.length>0){
                            startDate = dates[0];
                        }
                    }
                    if(!TextUtils.isEmpty(eDate)){
                        String[] dates = eDate.split(",");
                        if(null!=dates&&dates.length>0){
                            endDate = dates[dates.length-1];
                        }
                    }
                    DatePickerUtil.showDatePicker(EditHetongActivity.this, startDate, endDate, new DatePickerUtil.DateSelectListener() {
                        @Override
                        public void getDate(String date) {
                            tvIgnoreDate_mzq.setText(date);
                        }
                    });

                    break;
            }
        }
    };
    View.OnClickListener payClickListener=new View.OnClickListener() {
        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            switch (v.getId()){
                case R.id.tvPayMode:
                    // A chosen pay-cycle label containing "押0" also sets the deposit field to "0".
                    final List<String> list = Arrays.asList(getResources().getStringArray(R.array.pay_cycle));
                    DialogUtil.showSingleList(EditHetongActivity.this, getString(R.string.title_rent_pay_mode), list, new DialogUtil.DialogItemClickListener<String>() {
                        @Override
                        public void onItemClick(String value, int pos) {
                            jiaozuTime.setText(value);
                            if(value.contains("押0")){
                                yajin.setText("0");
                            }
                        }

                        @Override
                        public String getContent(String value) {
                            return value;
                        }
                    });
                    break;
                case R.id.tvAdvanceDay:
                    LogUtil.log("获取租金支付模式");
                    // Request 2305 returns the rent-collection mode for the plain or segmented
                    // lease form.
                    Intent intent=new Intent(v.getContext(), PayMethodActivity.class).putExtras(new Bundle());
                    EditHetongActivity.this.startActivityForResult(intent, 2305);
                    break;
            }
        }
    };

    /**
     * Incidental-fee group filled by findViewC; other results in onActivityResult are forwarded to
     * it.
     */
    ZafeiViewGroup zafeiViewGroup;
    /**
     * Every incidental-fee key found in detail, with its value as a string.
     */
    LinkedHashMap<String,String> map=new LinkedHashMap<>();
    /**
     * Same entries as map minus any key that is also a key of ZafeiItem.nameMap; findViewC splits
     * the rest into water and power tags.
     */
    LinkedHashMap<String,String> map2=new LinkedHashMap<>();


    @Override
    public void message(Message message) {

    }

    @Override
    public void dofirstRequest() {

    }

    @Override
    public void response_error(int requestcode, String error) {
        LogUtil.log(requestcode,error);
    }

    @Override
    public void response_success(int what, byte[] request) {
        // Decodes the response with the platform default charset.
        String reStr=new String(request);
        switch (what){
            case 1:
            case 2:
                // Each parsed upload adds one result; when the results equal the pending count,
                // for example after the third success with two id pictures and one contract
                // picture pending, the contract is sent; a response that parses to null is not
                // counted.
                ImageUrl imageUrl=fromGson(reStr,ImageUrl.class);
                if(imageUrl!=null){
                    if(what==1){
                        uploadIds1.add(new ImageHorizontalScrollView.Picture(imageUrl.id,imageUrl.url));
                    }
                    if(what==2){
                        uploadHetongs1.add(new ImageHorizontalScrollView.Picture(imageUrl.id,imageUrl.url));
                    }
                    LogUtil.log(imageUrl);
                    if(uploadIds1.size()+uploadHetongs1.size()==uploadIds.size()+uploadHetongs.size()){
                        uploadHetong();
                    }
                }
                break;
            case 3:
                // A non-empty server error message is shown and the screen stays open; otherwise a
                // success message is shown and the activity finishes.
                String error = getErrorMessage(reStr);
                if (!TextUtils.isEmpty(error)){
                    show(error);
                    return;
                }
                LogUtil.log("修改合同",reStr);
                show("合同编辑成功");
                finish();
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_edit_hetong;
    }

    /**
     * Binds the rent-free-period form and fills it from detail; it expects
     * detail.segment_info_list to be non-null.
     */
    void findViewB2(HetongLinearLayout root) {
        mianzuqihetong3=(MianzuqiHetongContainer)root.findViewById(R.id.mianzuqihetong3);
        etDeposit_mzq=(EditText)root.findViewById(R.id.etDeposit_mzq);
        yajinlayout_mzq=(LinearLayout)root.findViewById(R.id.yajinlayout_mzq);
        tv_jiru_mzq=(TextView)root.findViewById(R.id.tv_jiru_mzq);
        tv_bujiru_mzq=(TextView)root.findViewById(R.id.tv_bujiru_mzq);
        tvIgnoreDate_mzq=(TextView)root.findViewById(R.id.tvIgnoreDate_mzq);
        tvIgnoreDate_mzq.setOnClickListener(mianzuPayClickListener);
        llAdvanceDay_mzq=(LinearLayout)root.findViewById(R.id.llAdvanceDay_mzq);
        tv_jiru_mzq.setOnClickListener(markClickListener);
        tv_bujiru_mzq.setOnClickListener(markClickListener);
        tvPayMode_mzq=(TextView)root.findViewById(R.id.tvPayMode_mzq);
        tvAdvanceDay_mzq=(TextView)root.findViewById(R.id.tvAdvanceDay_mzq);
        tvPayMode_mzq.setOnClickListener(mianzuPayClickListener);
        tvAdvanceDay_mzq.setOnClickListener(mianzuPayClickListener);
        // A pay_method_f of 0 means rent is not counted; any other value selects counted and shows
        // the mapped cycle label, with "月付" appended when the label lacks "付".
        if(detail.pay_method_f==0){
            isjiru=false;
            changeToNoMark();
            mianzuqihetong3.setPay(true);
        }else{
            isjiru=true;
            changeToMark();
            mianzuqihetong3.setPay(false);
            tvAdvanceDay_mzq.setText(DataMapUtil.payCycleMap(String.valueOf(detail.pay_method_f)).contains("付")?DataMapUtil.payCycleMap(String.valueOf(detail.pay_method_f)):DataMapUtil.payCycleMap(String.valueOf(detail.pay_method_f))+"月付");
        }

        // Counts the segment rows already present, adds rows until they match the segment count,
        // then collects them again so that each segment has a row; with three segments and one
        // row, two rows are added.
        List<MianzuqiLinearlayout> hetongs=new ArrayList<>();
        for(int i=0;i<mianzuqihetong3.getChildCount();i++){
            View view=mianzuqihetong3.getChildAt(i);
            if(view instanceof MianzuqiLinearlayout){
                hetongs.add((MianzuqiLinearlayout)view);
            }
        }

        //补足分段数量
        for(int i=0;i<(detail.segment_info_list.size()-hetongs.size());i++){
            mianzuqihetong3.addFenduan();
        }
        hetongs.clear();
        for(int i=0;i<mianzuqihetong3.getChildCount();i++){
            View view=mianzuqihetong3.getChildAt(i);
            if(view instanceof MianzuqiLinearlayout){
                hetongs.add((MianzuqiLinearlayout)view);
            }
        }
        // Each row gets start, end, rent, segment type and pay method, in that order.
        for(int i=0;i<detail.segment_info_list.size();i++){
            HetongDetail.Segement segement=detail.segment_info_list.get(i);
            MianzuqiLinearlayout linearlayout=hetongs.get(i);
            linearlayout.onTextChange();
            List<String> strings=new ArrayList<>();
            strings.add(segement.start_time);
            strings.add(segement.end_time);
            strings.add(""+segement.month_rental);
            strings.add(""+segement.segment_type);
            strings.add(""+segement.pay_method_f);
            linearlayout.setValue(strings);
        }
        etDeposit_mzq.setText(String.valueOf(detail.deposit));

        // "fixed" shows the fixed collection day; any other value shows the advance days.
        if("fixed".equals(detail.rent_pay_way)){
            tvPayMode_mzq.setText("按固定日期收租,每月"+detail.fixed_pay_date+"号");
        }else{
            tvPayMode_mzq.setText("按账单开始时间提前收租/"+detail.advanced_days+"天");
        }
    }
    /**
     * Binds the lease form; two or more segments fill the segment container and show it, otherwise
     * hetong1 and the rent field are shown and filled from detail.
     */
    void findViewB(HetongLinearLayout root) {
        hetong1=(FenduanLinearlayout)root.findViewById(R.id.hetong1);
        hetong2=(FenduanHetongContainer)root.findViewById(R.id.hetong2);
        zujinlayout=(LinearLayout)root.findViewById(R.id.zujinlayout1);
        zujin=(EditText)root.findViewById(R.id.etRent);
        List<FenduanLinearlayout> hetongs=new ArrayList<>();
        if(isFenduan()){
            hetong2.setVisibility(View.VISIBLE);
            for(int i=0;i<hetong2.getChildCount();i++){
                View view=hetong2.getChildAt(i);
                if(view instanceof FenduanLinearlayout){
                    hetongs.add((FenduanLinearlayout)view);
                }
            }
            //补足分段数量
            for(int i=0;i<(detail.segment_info_list.size()-hetongs.size());i++){
                hetong2.addFenduan();
            }
            hetongs.clear();
            for(int i=0;i<hetong2.getChildCount();i++){
                View view=hetong2.getChildAt(i);
                if(view instanceof FenduanLinearlayout){
                    hetongs.add((FenduanLinearlayout)view);
                }
            }
            for(int i=0;i<detail.segment_info_list.size();i++){
                HetongDetail.Segement segement=detail.segment_info_list.get(i);
                FenduanLinearlayout linearlayout=hetongs.get(i);
                linearlayout.onTextChange();
                List<String> strings=new ArrayList<>();
                strings.add(segement.start_time);
                strings.add(segement.end_time);
                strings.add(""+segement.month_rental);
                linearlayout.setValue(strings);
            }
        }else{
            hetong1.setVisibility(View.VISIBLE);
            // Plain contracts pass start, end and rent to hetong1 as a three-item list, and also
            // show the rent in its own field, which validation and uploadHetong read.
            hetong1.setType(1);
            zujinlayout.setVisibility(View.VISIBLE);
            List<String> strings=new ArrayList<>();
            hetong1.onTextChange();
            strings.add(detail.start_time);
            strings.add(detail.end_time);
            strings.add(""+detail.month_rental);
            hetong1.setValue(strings);
            zujin.setText(String.valueOf(detail.month_rental));
        }
        yajin=(EditText)root.findViewById(R.id.etDeposit);
        yajin.setText(String.valueOf(detail.deposit));

        jiaozumode=(TextView)root.findViewById(R.id.tvAdvanceDay);
        if("fixed".equals(detail.rent_pay_way)){
            jiaozumode.setText("按固定日期收租,每月"+detail.fixed_pay_date+"号");
        }else{
            jiaozumode.setText("按账单开始时间提前收租/"+detail.advanced_days+"天");
        }
        jiaozumode.setOnClickListener(payClickListener);
        jiaozuTime=(TextView)root.findViewById(R.id.tvPayMode);
        jiaozuTime.setOnClickListener(payClickListener);
        // The stored pay_method_f number goes through DataMapUtil.payCycleMap to become the
        // displayed label.
        jiaozuTime.setText(DataMapUtil.payCycleMap(String.valueOf(detail.pay_method_f)));
    }

    /**
     * Binds the incidental-fee form: collects the fee keys from detail's JSON, then adds one item
     * for each nameMap entry and fills its mode, amount and unit.
     */
    void findViewC(HetongLinearLayout root) {
        zafeiViewGroup=(ZafeiViewGroup) root.findViewById(R.id.llIncidental);
        zafeiViewGroup.setRoomId(String.valueOf(detail.room));
        try {
            LogUtil.log(gson.toJson(detail));
            JSONObject jsonObject=new JSONObject(gson.toJson(detail));
            Iterator<String> iterator=jsonObject.keys();
            // The wanted keys are the values of ZafeiItem.nameMap plus the members of
            // ZafeiItem.set.
            Set<String> zafei=new LinkedHashSet<>(ZafeiItem.nameMap.values());
            zafei.addAll(ZafeiItem.set);
            while (iterator.hasNext()){
                String key=iterator.next();
                if(zafei.contains(key)){
                    map.put(key, String.valueOf(jsonObject.get(key)));
                    map2.put(key, String.valueOf(jsonObject.get(key)));
                }
            }
            for(String key:ZafeiItem.nameMap.keySet()){
                map2.remove(key);
            }
            Map<String,String> water_map=new HashMap<>();
            Map<String,String> power_map=new HashMap<>();
            // Keys containing "water" or "power" go to separate maps that become the tags of the
            // water and power items.
            for(Map.Entry<String,String> entry:map2.entrySet()){
                if(entry.getKey().contains("water")){
                    water_map.put(entry.getKey(),entry.getValue());
                }
                if(entry.getKey().contains("power")){
                    power_map.put(entry.getKey(),entry.getValue());
                }

            }
            for (Map.Entry<String,String> entry: ZafeiItem.nameMap.entrySet()) {
                ZafeiItem item=zafeiViewGroup.addIncidentalType(entry.getKey());
                item.bg.setVisibility(View.GONE);
                item.result_layout.setVisibility(View.VISIBLE);
                item.bg.setVisibility(View.GONE);
                item.result_layout.setVisibility(View.VISIBLE);
                String status="按固定费用计算";
                String value=map.get(entry.getValue());
                // The switch uses the item's displayed name. Water billed "by_meter", or power
                // billed "prepayment" or "by_meter", shows the unit price with a per-unit suffix;
                // other modes show the stored amount in 元, and other items keep the fixed-fee
                // status.
                switch (item.zafeiName.getText().toString()){
                    case "水费":
                        String water_model=map.get("water_charge");
                        if("by_meter".equals(water_model)){
                            value=map.get("water_unit_price");
                            item.houzui.setText("元/吨");
                        }else {
                            item.houzui.setText("元");
                        }
                        status=HetongDetailActivity.zaFeiMap.get(water_model);
                        item.setTag(water_map);
                        break;
                    case "电费":
                        String water_model2=map.get("power_charge");
                        if("prepayment".equals(water_model2)||"by_meter".equals(water_model2)){
                            value=map.get("power_unit_price");
                            item.houzui.setText("元/度");
                        }else {
                            item.houzui.setText("元");
                        }
                        status=HetongDetailActivity.zaFeiMap.get(water_model2);
                        item.setTag(power_map);
                        break;
                    default:
                        item.houzui.setText("元");
                        break;
                }
                item.mode.setText(status);
                item.money.setText(value);
            }
        } catch (Exception e) {
            LogUtil.log(e.getMessage());
        }
        LogUtil.log(map);
    }

    @Override
    public void initView() {
        // The form container calls the binder for layoutid when it inflates, and its canGoforward
        // supplies the validation that onRightClick checks.
        inflate=new HetongLinearLayout(this) {
            @Override
            public void onViewInflate() {
                switch (layoutid){
                    case R.layout.inflate_activity_app3hetong3:
                        findViewC(this);
                        break;
                    case R.layout.inflate_edithetong_1:
                        findViewA(this);
                        break;
                    case R.layout.inflate_edithhetong_2:
                        findViewB(this);
                        break;
                    case R.layout.inflate_edithhetong_3:
                        findViewB2(this);
                        break;
                }
            }

            @Override
            public void editMode() {

            }

            @Override
            public void saveMode() {

            }

            @Override
            public boolean canGoforward() {
                boolean b=true;
                switch (layoutid){
                    case R.layout.inflate_edithetong_1:
                        // A phone number is rejected only when it is non-empty and not a mobile
                        // number.
                        if (!TextUtils.isEmpty(tel.getText().toString())&&!ValidateUtil.isMobile(tel.getText().toString())){
                            //手机号码
                            b=false;
                            show("请输入手机号码");
                        }else
                        {
                            String data=idtype.getText().toString();
                            // An id card number is checked only when the type is "身份证" and a
                            // number was entered; a bad number returns false right away.
                            if (!TextUtils.isEmpty(data)&&data.equals("身份证")){
                                //idcard
                                if (!TextUtils.isEmpty(cardNum.getText().toString())){
                                    if (!ValidateUtil.isIdCard(cardNum.getText().toString())){
                                        b=false;
                                        show("请输入正确的身份证号码");
                                        break;
                                    }
                                }
                            }
                            // When the earlier checks pass, the name being filled decides the
                            // result.
                            b= checkFieldFilled(userName);
                        }
                        break;
                    case R.layout.inflate_edithhetong_3:
                        b= mianzuqihetong3.canGoforward();
                        break;
                    case R.layout.inflate_edithhetong_2:
                        // Segmented contracts skip the rent field because each segment carries its
                        // own rent.
                        if(isFenduan()){
                            b=hetong2.canGoforward()&&checkFieldFilled(yajin)&&checkFieldFilled(jiaozumode)&&checkFieldFilled(jiaozuTime);
                        }else{
                            b=hetong1.canGoforward()&&checkFieldFilled(zujin)&&checkFieldFilled(yajin)&&checkFieldFilled(jiaozumode)&&checkFieldFilled(jiaozuTime);
                        }
                        break;
                }
                return b;
            }

            @Override
            public boolean canGoback() {
                // Always false.
                return false;
            }
        };
        inflate.setLayoutId(layoutid);
        root.addView(inflate,ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    public ViewGroup getOverLayView() {
        return inflate;
    }


    @Override
    public void initListener() {

    }

    @Override
    public void initData() {

    }
    /**
     * Binds the party-details form for a tenant or an owner; only tenants get the id-type picker,
     * and owners' type field also loses its drawables.
     */
    void findViewA(HetongLinearLayout root){
        ((TextView)root.findViewById(R.id.tvUserName)).setText((iszuke?"租客姓名":"业主姓名")+"*");
        BaseActivity.setRed(root,R.id.tvUserName);
        userName=(EditText)root.findViewById(R.id.etName);
        userName.setText(iszuke?detail.customer_name:detail.owner_name);
        tel=(EditText)root.findViewById(R.id.etTel);
        tel.setText(iszuke?detail.customer_phone:detail.owner_phone);
        idtype=(TextView) root.findViewById(R.id.tvIdcardType);
        idtype.setText(DataMapUtil.idcardTypeMap(iszuke?detail.customer_id_type:detail.owner_id_type));
        if(!iszuke){
            idtype.setCompoundDrawables(null,null,null,null);
        }
        if(iszuke){
            idtype.setOnClickListener(idClickListener);
        }
        cardNum=(EditText) root.findViewById(R.id.etIdCard);
        cardNum.setText(iszuke?detail.customer_id_number:detail.owner_id_number);
        offline_no=(EditText)root.findViewById(R.id.offline_no);
        offline_no.setText(iszuke?detail.offline_no:detail.offline_no);
        pictureMessage =  (TextView) root.findViewById(R.id.picture_message);
        pictureMessage.setOnClickListener(idClickListener);
        // Shows the kept picture counts against the limits 3 and 5.
        pictureMessage.setText("证件("+ids.size()+"/3)  合同("+hetongs.size()+"/5)");
        comments=(EditText) root.findViewById(R.id.etRemarks);
        // The watcher is added before count is found, and count is found before setText, because
        // setText fires afterTextChanged, which writes into count.
        comments.addTextChangedListener(watcher);
        count=(TextView)root.findViewById(R.id.count);
        comments.setText(detail.comments);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results carrying data are handled.
        if (resultCode==RESULT_OK&&data!=null){
            Bundle extras=data.getExtras();
            switch (requestCode){
                // Result of the rent-free form's pay-method screen; "show" is the display text and
                // map_model, when present, replaces mPayMethodMap.
                case 1365: {
                    tvPayMode_mzq.setText(String.valueOf(extras.get("show")));
                    MapModel mapModel=(MapModel)extras.getSerializable("map_model");
                    if(mapModel!=null){
                        mPayMethodMap=mapModel.getMap();
                    }
                    LogUtil.log("支付方式付房租",tvPayMode_mzq.getText(),mPayMethodMap);
                    break;
                }
                case 1911: {
                    // The returned lists replace the picture state; a picture with id -1 moves out
                    // of ids or hetongs into the pending list, so [7, -1] leaves [7] kept and one
                    // pending.
                    ids=extras.getParcelableArrayList("upload_idcard_picture");
                    hetongs=extras.getParcelableArrayList("upload_contract_picture");
                    String message=extras.getString("picture_message");
                    pictureMessage.setText(message);
                    LogUtil.log(ids,hetongs);
                    uploadIds.clear();
                    uploadHetongs.clear();
                    //id为-1的图片尚未上传
                    for (ImageHorizontalScrollView.Picture picture:ids){
                        if(picture.getId()==-1){
                            uploadIds.add(picture);
                        }
                    }
                    ids.removeAll(uploadIds);
                    for (ImageHorizontalScrollView.Picture picture:hetongs){
                        if(picture.getId()==-1){
                            uploadHetongs.add(picture);
                        }
                    }
                    hetongs.removeAll(uploadHetongs);
                    break;
                }
                case 2305: {
                    // Result of the lease form's pay-method screen, handled like 1365 but shown in
                    // jiaozumode.
                    jiaozumode.setText(String.valueOf(extras.get("show")));
                    MapModel mapModel=(MapModel)extras.getSerializable("map_model");
                    if(mapModel!=null){
                        mPayMethodMap=mapModel.getMap();
                    }
                    LogUtil.log("支付方式付房租",jiaozumode.getText(),mPayMethodMap);
                    break;
                }
                default:
                    // Any other request code goes to the incidental-fee group.
                    zafeiViewGroup.onActivityResult(requestCode,resultCode,data);
                    break;
            }
        }
    }

    TextView tvPayMode_mzq;
}
