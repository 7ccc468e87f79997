/*
 * Runs a three-page wizard that renews either a tenant (room) contract or an owner (house)
 * contract, chosen by a boolean intent extra, and prefills the pages from the contract details
 * passed in the intent. The pages are HetongLinearLayout subclasses built in initView, and each
 * one wires its widgets through findViewA, findViewB or findViewC. The right title button moves
 * forward once the current page validates. On the last page it first uploads any new local
 * pictures as requests 1 and 2, then posts the renewal form as request 3. The back button and key
 * step back one page before leaving.
 */
package com.velnevia.missouririver.myui;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.IdRes;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.velnevia.missouririver.R;
import com.velnevia.missouririver.model.MapModel;
import com.velnevia.missouririver.mvcui.baseui.HanBaseActivity;
import com.velnevia.missouririver.myui.beanapp3.HetongDetail;
import com.velnevia.missouririver.mywidget.FenduanLinearlayout;
import com.velnevia.missouririver.mywidget.HetongLinearLayout;
import com.velnevia.missouririver.mywidget.HetongViewPager;
import com.velnevia.missouririver.mywidget.IndicatorView;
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
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 租客合同续租
 * 1.租客合同续租 [api/v1/roomcontractrenews ]
 * 2.业主合同续租 [api/v1/housecontractrenews]
 */
public class XuzuActivity extends HanBaseActivity {
    /**
     * Label for the right title button on the first two pages; the forward and back handlers
     * restore it, and only page index 2 swaps it for the done label.
     */
    public static final String RIGHT_TEXT = "下一步";
    /**
     * Intent extra key read in initTitleBar; true selects the tenant contract, and a missing extra
     * defaults to false, the owner contract, which also picks contract_type 1 and the house
     * endpoint.
     */
    public static final String key_isZuke = "type";// 是业主还是租客
    /**
     * uploadHetong posts to this endpoint when iszuke is true and to the house endpoint below
     * otherwise.
     */
    public static final String URL_CONTRACT_ROOM_RELET = "api/v1/roomcontractrenews";
    public static final String URL_CONTRACT_HOUSE_RELET = "api/v1/housecontractrenews";
    /**
     * Contract details from the "obj" extra; findViewA and findViewB read many of its fields, so
     * it must be set before the pages inflate.
     */
    HetongDetail detail;
    boolean iszuke;//default false
    /**
     * Contract id from the "id" extra (0 if absent), sent as contract_id.
     */
    int id;
    TextView tvIgnoreDate, pictureMessage;
    /**
     * Keeps the remarks counter in step with the remarks text, e.g. 12 characters shows "12/50".
     */
    TextWatcher watcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            count.setText(s.length() + "/50");

        }
    };
    /**
     * Pictures already on the server; after request 1911 returns, these keep only entries whose id
     * is not -1, and their ids go straight into the submitted form.
     */
    ArrayList<ImageHorizontalScrollView.Picture> ids; // 得到Bundle传递过来的ids
    ArrayList<ImageHorizontalScrollView.Picture> hetongs;//  得到Bundle传递过来的合同
    /**
     * 即将要被上传的
     */
    List<ImageHorizontalScrollView.Picture> uploadIds = new ArrayList<>();
    List<ImageHorizontalScrollView.Picture> uploadHetongs = new ArrayList<>();
    /**
     * 上传完毕的
     */
    List<ImageHorizontalScrollView.Picture> uploadIds1 = new ArrayList<>();
    List<ImageHorizontalScrollView.Picture> uploadHetongs1 = new ArrayList<>();
    /**
     * Pay-method parameters from PayMethodActivity (request 2305), merged into the submitted form;
     * stays empty until that screen returns a MapModel.
     */
    Map<String, String> mPayMethodMap = new HashMap<>();
    /**
     * Switches between the single-period form hetong1 and the segmented form hetong2, and shows
     * the rent field only in single mode; uploadHetong and page 2's canGoforward read the same
     * radio group to pick which form supplies the dates.
     */
    RadioGroup.OnCheckedChangeListener hetongModeChangeListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        @Instrumented
        public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
            VdsAgent.onCheckedChanged(this, group, checkedId);
            switch (checkedId) {
                case R.id.normal_hetong:
                    hetong2.setVisibility(View.GONE);
                    hetong1.setVisibility(View.VISIBLE);
                    zujinlayout.setVisibility(View.VISIBLE);
                    break;
                case R.id.fenduan_hetong:
                    hetong1.setVisibility(View.GONE);
                    hetong2.setVisibility(View.VISIBLE);
                    zujinlayout.setVisibility(View.GONE);
                    break;

            }
        }
    };

    View.OnClickListener idAndPictureClickListener = new View.OnClickListener() {
        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            switch (v.getId()) {
                case R.id.tvIdcardType:
                    // The ID-type dialog is built once through DialogUtil.showSingleList and kept
                    // in idDialog; later clicks reuse it with show() instead of building a new
                    // one.
                    if (idDialog == null) {
                        idDialog = DialogUtil.showSingleList(XuzuActivity.this, "证件类型", Arrays.asList(getResources().getStringArray(R.array.idcard_type)), new DialogUtil.DialogItemClickListener<String>() {
                            @Override
                            public void onItemClick(String obj, int index) {
                                idtype.setText(obj);

                            }

                            @Override
                            public String getContent(String obj) {
                                return obj;
                            }
                        });
                    } else {
                        idDialog.show();
                    }
                    break;
                case R.id.picture_message:
                    // Merges uploaded and pending pictures so PictureActivity receives the full
                    // set; it answers with request code 1911, and onActivityResult splits the
                    // lists again.
                    ArrayList<ImageHorizontalScrollView.Picture> idcard_arraylist = new ArrayList<>(ids);
                    idcard_arraylist.addAll(uploadIds);
                    ArrayList<ImageHorizontalScrollView.Picture> contract_arraylist = new ArrayList<>(hetongs);
                    contract_arraylist.addAll(uploadHetongs);
                    LogUtil.log(idcard_arraylist);
                    LogUtil.log(contract_arraylist);
                    Intent intent1 = new Intent(v.getContext(), PictureActivity.class)
                            .putParcelableArrayListExtra("upload_idcard_picture", idcard_arraylist)
                            .putParcelableArrayListExtra("upload_contract_picture", contract_arraylist)
                            .putExtra("title", PictureActivity.TITLE)
                            .putExtra("right_text", PictureActivity.RIGHTTEXT);

                    startActivityForResult(intent1, 1911);
                    break;
            }

        }
    };
    TextView tvApartmentName, jiaozumode, jiaozuTime;
    EditText room, userName, tel, cardNum, comments, zujin, yajin;
    ZafeiViewGroup zafeiViewGroup;
    TextView idtype;
    TextView count;
    RadioGroup radioGroup;
    FenduanLinearlayout hetong1;
    FenduanHetongContainer hetong2;
    IndicatorView indicatorView;
    HetongViewPager viewPager;
    AlertDialog idDialog;
    LinearLayout zujinlayout;
    Calendar calendar = Calendar.getInstance();
    View.OnClickListener payAndDateClickListener = new View.OnClickListener() {
        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            switch (v.getId()) {
                case R.id.tvPayMode:
                    // Picking a pay cycle writes its text into jiaozuTime; an item containing "押0"
                    // also forces the deposit to "0", which matters because the deposit field is
                    // disabled for typing in findViewB.
                    List<String> pay_cycle_list = Arrays.asList(getResources().getStringArray(R.array.pay_cycle));
                    DialogUtil.showSingleList(XuzuActivity.this, getString(R.string.title_rent_pay_mode), pay_cycle_list, new DialogUtil.DialogItemClickListener<String>() {

                        @Override
                        public String getContent(String item) {
                            return item;
                        }

                        @Override
                        public void onItemClick(String item, int position) {
                            jiaozuTime.setText(item);
                            if (item.contains("押0")) {
                                yajin.setText("0");
                            }
                        }
                    });
                    break;
                case R.id.tvIgnoreDate://不计租何日起
                    // Seeds the picker with hetong1's start date; if that text does not parse as
                    // yyyy-MM-dd (for example when empty), the exception is only logged and no
                    // dialog appears.
                    try {
                        Date date1 = format.parse(hetong1.tvstartDate.getText().toString());
                        calendar.setTime(date1);
                        DatePickerDialog.OnDateSetListener startEnterCheckTimeListener = new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
                                // DatePicker and Calendar both count months from 0, so no
                                // adjustment is needed; picking March gives month 2 and formats as
                                // "-03-".
                                calendar.set(year, month, dayOfMonth);
                                tvIgnoreDate.setText(format.format(calendar.getTime()));
                            }
                        };

                        DatePickerDialog dialog = new DatePickerDialog(XuzuActivity.this, startEnterCheckTimeListener, calendar.get(Calendar.YEAR),
                                calendar
                                        .get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
                        if (dialog instanceof DatePickerDialog) {
                            VdsAgent.showDialog(dialog);
                        } else dialog.show();
                    } catch (Exception e) {
                        LogUtil.log(e.getMessage());
                    }
                    break;
                case R.id.tvAdvanceDay:
                    LogUtil.log("获取租金支付模式");
                    // Opens the pay-method screen with request code 2305; its result updates
                    // jiaozumode and mPayMethodMap in onActivityResult.
                    Intent intent = new Intent(v.getContext(), PayMethodActivity.class).putExtras(new Bundle());
                    startActivityForResult(intent, 2305);
                    break;
            }

        }
    };
    /**
     * Shared by the date picker for both parsing hetong1's start date and writing the ignore date,
     * so both sides use the yyyy-MM-dd pattern.
     */
    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
    List<HetongLinearLayout> layouts = new ArrayList<>();

    @Override
    public void initTitleBar() {
        super.initTitleBar();
        LogUtil.log(getIntent().getExtras());
        // Missing picture lists are replaced with empty ones below, so the size() calls in
        // findViewA and the list copies in the picture click handler do not hit null.
        ids = getIntent().getExtras().getParcelableArrayList("upload_idcard_picture");
        hetongs = getIntent().getExtras().getParcelableArrayList("upload_contract_picture");

        if (ids == null) {
            ids = new ArrayList<ImageHorizontalScrollView.Picture>();
        }

        if (hetongs == null) {
            hetongs = new ArrayList<ImageHorizontalScrollView.Picture>();
        }
        TextView title = (TextView) findViewById(R.id.title);
        detail = getIntent().getParcelableExtra("obj");
        iszuke = getIntent().getBooleanExtra(key_isZuke, false);
        id = getIntent().getIntExtra("id", 0);
        // Title reads tenant renewal when iszuke is true, owner renewal otherwise.
        title.setText(iszuke ? "租客合同续租" : "业主合同续租");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_xuzu_hetong;
    }

    /**
     * Fills page 1 with read-only data from detail: iszuke chooses customer or owner fields, and
     * isCentral() chooses apartment_name or address for the location line.
     */
    void findViewA(HetongLinearLayout root) {
        TextView xinxi = (TextView) root.findViewById(R.id.xinxi);
        xinxi.setText(iszuke ? "房间信息" : "房源信息");
        tvApartmentName = (TextView) root.findViewById(R.id.tvApartmentName);
        tvApartmentName.setCompoundDrawables(null, null, null, null);

        LinearLayout floorLayout = (LinearLayout) root.findViewById(R.id.floorLayout);
        // The floor row is made visible only for a central tenant contract.
        if (isCentral() && iszuke) {// 集中式 显示楼层
            floorLayout.setVisibility(View.VISIBLE);
            TextView floorName = (TextView) root.findViewById(R.id.floorName);
            floorName.setCompoundDrawables(null, null, null, null);
            floorName.setText(detail.floor_num + "楼");
        }

        LinearLayout room_layout = (LinearLayout) root.findViewById(R.id.room_layout);
        // The room row is hidden only when the contract is neither central nor a tenant contract;
        // every other combination keeps it.
        if (isCentral() || iszuke) {
        } else
            room_layout.setVisibility(View.GONE);
        TextView h2 = (TextView) root.findViewById(R.id.h2);
        h2.setText(iszuke ? "房间名称*" : "托管房间");
        if (iszuke) {
            BaseActivity.setRed(root, R.id.h2);
        }
        room = (EditText) root.findViewById(R.id.etHouseName);
        room.setEnabled(false);
        if (isCentral()) {
            tvApartmentName.setText(detail.apartment_name);
            if (iszuke) {
                room.setText(detail.room_name);
            } else room.setText(detail.room_comments);
        } else {
            tvApartmentName.setText(detail.address);
            if (iszuke) {
                room.setText(detail.room_name);
            }
        }


        TextView xinxi1 = (TextView) root.findViewById(R.id.xinxi1);
        xinxi1.setText(iszuke ? "租客信息" : "业主信息");
        TextView tvUserName = (TextView) root.findViewById(R.id.tvUserName);
        tvUserName.setText((iszuke ? "租客姓名" : "业主姓名") + "*");
        BaseActivity.setRed(root, R.id.tvUserName);
        userName = (EditText) root.findViewById(R.id.etName);
        userName.setText(iszuke ? detail.customer_name : detail.owner_name);
        userName.setEnabled(false);
        tel = (EditText) root.findViewById(R.id.etTel);
        tel.setText(iszuke ? detail.customer_phone : detail.owner_phone);
        tel.setEnabled(false);
        idtype = (TextView) root.findViewById(R.id.tvIdcardType);
        idtype.setText(DataMapUtil.idcardTypeMap(iszuke ? detail.customer_id_type : detail.owner_id_type));
        idtype.setCompoundDrawables(null, null, null, null);
        cardNum = (EditText) root.findViewById(R.id.etIdCard);
        cardNum.setText(iszuke ? detail.customer_id_number : detail.owner_id_number);
        cardNum.setEnabled(false);
        pictureMessage = (TextView) root.findViewById(R.id.picture_message);
        pictureMessage.setOnClickListener(idAndPictureClickListener);
        // Shows picture counts against their limits, e.g. 2 ID pictures and 1 contract picture
        // give "证件(2/3)  合同(1/5)".
        pictureMessage.setText("证件" + "(" + ids.size() + "/3)" + "  " + "合同" + "(" + hetongs.size() + "/5)");
        comments = (EditText) root.findViewById(R.id.etRemarks);
        // The watcher writes into count, so count must be looked up before setText on the remarks
        // triggers the watcher; moving setText above the lookup would dereference a null field.
        comments.addTextChangedListener(watcher);
        count = (TextView) root.findViewById(R.id.count);
        comments.setText(detail.comments);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (RESULT_OK == resultCode && data != null) {
            if (data.getExtras() == null) {
                return;
            }
            Bundle bun = data.getExtras();
            switch (requestCode) {
                case 1911:
                    ids = bun.getParcelableArrayList("upload_idcard_picture");
                    hetongs = bun.getParcelableArrayList("upload_contract_picture");
                    String s = bun.getString("picture_message");
                    pictureMessage.setText(s);
                    LogUtil.log(ids, hetongs);
                    uploadIds.clear();
                    uploadHetongs.clear();
                    // Pictures with id -1 are local files not yet uploaded; they move into the
                    // pending lists and out of ids, e.g. returned ids [5, -1, 7] leave ids [5, 7]
                    // and one pending entry.
                    for (ImageHorizontalScrollView.Picture p : ids) {
                        if (p.getId() == -1) {
                            uploadIds.add(p);
                        }
                    }
                    ids.removeAll(uploadIds);
                    for (ImageHorizontalScrollView.Picture p : hetongs) {
                        if (p.getId() == -1) {
                            uploadHetongs.add(p);
                        }
                    }
                    hetongs.removeAll(uploadHetongs);
                    break;
                case 2305:
                    jiaozumode.setText(String.valueOf(bun.get("show")));
                    MapModel model = (MapModel) bun.getSerializable("map_model");
                    if (model != null) mPayMethodMap = model.getMap();
                    LogUtil.log("支付方式付房租", jiaozumode.getText(), mPayMethodMap);
                    break;
                default:
                    zafeiViewGroup.onActivityResult(requestCode, resultCode, data);
                    break;
            }

        }
    }

    /**
     * Wires page 2: the contract-mode radio group, both period forms, the rent and deposit fields,
     * and the pay-mode, pay-method and ignore-date pickers.
     */
    void findViewB(HetongLinearLayout root) {
        radioGroup = (RadioGroup) root.findViewById(R.id.tab_layout);
        // 给radioGroup加监听
        radioGroup.setOnCheckedChangeListener(hetongModeChangeListener);
        hetong1 = (FenduanLinearlayout) root.findViewById(R.id.hetong1);
        hetong1.setType(1);
        hetong2 = (FenduanHetongContainer) root.findViewById(R.id.hetong2);
        zujinlayout = (LinearLayout) root.findViewById(R.id.zujinlayout2);
        zujin = (EditText) root.findViewById(R.id.etRent);
        // 如果在分段合同里 则取分段合同的最后一个的结束日期
        String starttime = "";
        // The renewal starts where the old contract ended, so a segmented contract uses the
        // end_time of its last segment and any other contract uses detail.end_time.
        if (isFenduan()) {
            starttime = detail.segment_info_list.get(detail.segment_info_list.size() - 1).end_time;
        } else starttime = detail.end_time;
        hetong1.setStartTime(starttime);
        // 分段合同的第一段以原合同的结束日期作为开始时间
        for (int i = 0; i < hetong2.getChildCount(); i++) {
            if (hetong2.getChildAt(i) instanceof FenduanLinearlayout) {
                FenduanLinearlayout layout = (FenduanLinearlayout) hetong2.getChildAt(i);
                layout.setStartTime(starttime);
                break;
            }
        }
        yajin = (EditText) root.findViewById(R.id.etDeposit);
        yajin.setEnabled(false);
        yajin.setText(String.valueOf(detail.deposit));

        jiaozumode = (TextView) root.findViewById(R.id.tvAdvanceDay);
        // "fixed" shows the fixed monthly collection day; any other value, including null, shows
        // the advance-days text.
        if("fixed".equals(detail.rent_pay_way)){
            jiaozumode.setText("按固定日期收租,每月" + detail.fixed_pay_date + "号");
        }else{
            jiaozumode.setText("按账单开始时间提前收租/" + detail.advanced_days + "天");
        }
        jiaozumode.setOnClickListener(payAndDateClickListener);
        jiaozuTime = (TextView) root.findViewById(R.id.tvPayMode);
        jiaozuTime.setOnClickListener(payAndDateClickListener);
        jiaozuTime.setText(DataMapUtil.payCycleMap(String.valueOf(detail.pay_method_f)));
        tvIgnoreDate = (TextView) root.findViewById(R.id.tvIgnoreDate);
        tvIgnoreDate.setOnClickListener(payAndDateClickListener);

    }

    /**
     * 根据租约是否分段返回
     */
    private boolean isFenduan() {
        // A list with fewer than two segments, or no list at all, counts as a single-period
        // contract.
        return detail.segment_info_list != null && detail.segment_info_list.size() >= 2;
    }

    void findViewC(HetongLinearLayout root) {
        zafeiViewGroup = (ZafeiViewGroup) root.findViewById(R.id.llIncidental);

    }


    /**
     * Builds and posts the renewal form as request 3, combining uploaded and already-present
     * pictures for each picture field.
     */
    void uploadHetong() {
        Map<String, String> params = new LinkedHashMap<>();
        List<ImageHorizontalScrollView.Picture> idcard = new ArrayList<>();
        idcard.addAll(ids);
        idcard.addAll(uploadIds1);
        List<ImageHorizontalScrollView.Picture> contract = new ArrayList<>();
        contract.addAll(hetongs);
        contract.addAll(uploadHetongs1);
        StringBuilder sb = new StringBuilder();
        StringBuilder sb1 = new StringBuilder();
        // Picture ids are joined with a trailing comma, e.g. ids 5 and 7 give "5,7,"; an empty
        // list gives an empty string.
        for (ImageHorizontalScrollView.Picture p : idcard) {
            sb.append(p.getId()).append(",");
        }
        for (ImageHorizontalScrollView.Picture p : contract) {
            sb1.append(p.getId()).append(",");
        }
        // contract_type is 2 for a tenant contract and 1 for an owner contract.
        params.put("contract_type", String.valueOf(iszuke ? 2 : 1));
        params.put("contract_id", String.valueOf(id));
        params.put(iszuke ? "customer_id_pictures" : "owner_id_pictures", sb.toString());
        params.put("pictures", sb1.toString());
        params.put("comments", comments.getText().toString());
        // Segmented mode takes all period fields from hetong2; single mode sends hetong1's values
        // at index 0 and 1 as start and end plus the monthly rent.
        if (radioGroup.getCheckedRadioButtonId() == R.id.fenduan_hetong) {
            params.putAll(hetong2.getSectionContract());
        } else {
            params.put("start_time", hetong1.getvalue().get(0));
            params.put("end_time", hetong1.getvalue().get(1));
            params.put("month_rental", zujin.getText().toString());
        }
        if (!TextUtils.isEmpty(tvIgnoreDate.getText()))
            params.put("ignore_time", tvIgnoreDate.getText().toString());
        // Later putAll calls overwrite earlier entries with the same key, so pay-method and
        // incidental-fee values win over anything set above.
        params.putAll(mPayMethodMap);

        params.putAll(zafeiViewGroup.getZafeiValues(false));
        LogUtil.log("修改后的", params);
        post(3, null, params, iszuke ? URL_CONTRACT_ROOM_RELET : URL_CONTRACT_HOUSE_RELET, true);
    }

    @Override
    public void message(Message msg) {

    }

    @Override
    public void onRightClick(TextView right) {
        // Advances only when viewPager.canGoforward() passes: page 0 goes to 1, page 1 goes to 2
        // with the done label, and page 2 submits.
        super.onRightClick(right);
        if (viewPager.canGoforward()) {
            switch (viewPager.getCurrentItem()) {
                case 0:
                    setRightText(RIGHT_TEXT);
                    viewPager.setCurrentItem(1);
                    break;
                case 1:
                    setRightText("完成");
                    viewPager.setCurrentItem(2);
                    break;
                case 2:
                    // Clearing the uploaded lists resets the counter that response_success
                    // compares against the pending counts for this attempt.
                    clearAllRequest();// 页面所有请求
                    uploadIds1.clear();
                    uploadHetongs1.clear();
                    // 没有待上传的图片时直接提交续租，否则先上传图片
                    if (uploadIds.isEmpty() && uploadHetongs.isEmpty()) {
                        uploadHetong();
                    } else {
                        for (ImageHorizontalScrollView.Picture p : uploadIds) {
                            postFile(1, null, null, "api/picture/image_upload", true, new PostFormBuilder.FileInput("Filedata", "commonName", new File(p.getUrl())));
                        }
                        for (ImageHorizontalScrollView.Picture p : uploadHetongs) {
                            postFile(2, null, null, "api/picture/image_upload", true, new PostFormBuilder.FileInput("Filedata", "commonName", new File(p.getUrl())));
                        }
                    }
                    break;

            }
        }
    }

    @Override
    public void finishActivity(View v) {
        switch (viewPager.getCurrentItem()) {
            case 1:
                setRightText(RIGHT_TEXT);
                viewPager.setCurrentItem(0);
                break;
            case 2:
                setRightText(RIGHT_TEXT);
                viewPager.setCurrentItem(1);
                break;
            default:
                super.finishActivity(v);
                break;
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        switch (viewPager.getCurrentItem()) {
            case 1:
                setRightText(RIGHT_TEXT);
                viewPager.setCurrentItem(0);
                break;
            case 2:
                setRightText(RIGHT_TEXT);
                viewPager.setCurrentItem(1);
                break;
            default:
                return super.onKeyUp(keyCode, event);
        }
        return true;
    }

    @Override
    public void dofirstRequest() {

    }

    @Override
    public void response_error(int requestId, String error) {
        LogUtil.log(requestId, error);
    }

    @Override
    public void response_success(int requestId, byte[] data) {
        String body = new String(data);
        switch (requestId) {
            case 1:
            case 2:
                ImageUrl object = fromGson(body, ImageUrl.class);
                if (object != null) {
                    if (requestId == 1) /*上传证件地址*/
                        uploadIds1.add(new ImageHorizontalScrollView.Picture(object.id, object.url));
                    if (requestId == 2) /*上传合同地址*/
                        uploadHetongs1.add(new ImageHorizontalScrollView.Picture(object.id, object.url));
                    LogUtil.log(object);
                    if (uploadIds1.size() + uploadHetongs1.size() == uploadIds.size() + uploadHetongs.size()) {
                        uploadHetong();
                    }
                }
                break;
            case 3:
                String errormsg = getErrorMessage(body);
                if (!TextUtils.isEmpty(errormsg)) {
                    show(errormsg);
                } else {
                    LogUtil.log("修改合同", body);
                    show("合同编辑成功");
                    finish();
                }
                break;
        }
    }

    @Override
    public void initView() {
        indicatorView = (IndicatorView) findViewById(R.id.indicator);
        indicatorView.setText("基本信息", "租赁信息", "杂费信息");
        viewPager = (HetongViewPager) findViewById(R.id.viewpager);
        viewPager.addOnPageChangeListener(indicatorView);

        HetongLinearLayout layout1 = new HetongLinearLayout(this) {
            @Override
            public void onViewInflate() {
                findViewA(this);
            }

            @Override
            public void editMode() {

            }

            @Override
            public void saveMode() {

            }

            @Override
            public boolean canGoforward() {

                return true;
            }

            @Override
            public boolean canGoback() {
                return false;
            }
        };
        layout1.setLayoutId(R.layout.inflate_activity_app3hetong1);
        HetongLinearLayout layout2 = new HetongLinearLayout(this) {
            @Override
            public void onViewInflate() {
                findViewB(this);
            }

            @Override
            public void editMode() {

            }

            @Override
            public void saveMode() {

            }

            @Override
            public boolean canGoforward() {
                // Segmented mode defers to hetong2's own check; single mode needs hetong1 valid
                // and a filled rent field.
                if (radioGroup.getCheckedRadioButtonId() == R.id.fenduan_hetong) {
                    return hetong2.canGoforward();
                }
                return hetong1.canGoforward() && checkFieldFilled(zujin);
            }

            @Override
            public boolean canGoback() {
                return false;
            }
        };
        layout2.setLayoutId(R.layout.inflate_activity_app3hetong2);
        HetongLinearLayout layout3 = new HetongLinearLayout(this) {
            @Override
            public void onViewInflate() {
                findViewC(this);
            }

            @Override
            public void editMode() {

            }

            @Override
            public void saveMode() {

            }

            @Override
            public boolean canGoforward() {
                return true;
            }

            @Override
            public boolean canGoback() {
                return false;
            }
        };
        layout3.setLayoutId(R.layout.inflate_activity_app3hetong3);
        // The add order fixes page indices 0, 1 and 2 used by the indicator labels, onRightClick,
        // finishActivity and onKeyUp.
        layouts.add(layout1);
        layouts.add(layout2);
        layouts.add(layout3);
        viewPager.setHetongAdapter(new HetongViewPager.HetongAdapter(layouts));
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData() {

    }


    @Override
    public ViewGroup getOverLayView() {
        return viewPager;
    }
}
