/*
 * Edits one existing customer record on one of two layouts, chosen by the layout id the caller
 * puts in the "obj2" extra. R.layout.inflate_pd_0 holds the contact fields (name, sex, phone,
 * urgency, booking date and hour, source, comments), and any other layout holds the rental fields.
 * Each time onViewVisable runs, the record named by the "obj" extra is fetched with request code
 * 1, and handleDetail copies it into the widgets. The title bar's right button runs canGoforward
 * over the starred fields, gathers the widget values into a map and PATCHes it back with request
 * code 49; success closes the screen. Labels shown to the user are turned into codes and back
 * through the tables in PaidActivity.
 */
package com.velnevia.missouririver.mvcui;

import android.Manifest;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Message;
import android.provider.ContactsContract;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.util.SparseArrayCompat;
import android.text.Editable;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.TimePicker;

import com.jason.mylibrary.util.ValidateUtil;
import com.velnevia.missouririver.R;
import com.velnevia.missouririver.mvcui.baseui.PythonBaseActivity;
import com.velnevia.missouririver.mvcwidget.LinesRadioGroup;
import com.velnevia.missouririver.utils.LogUtil;
import com.velnevia.missouririver.utils.utils_hz.JsonUtils;
import com.velnevia.missouririver.utils.utils_hz.MapUtils;
import com.velnevia.missouririver.utils.utils_hz.MyTextHelper;
import com.velnevia.missouririver.widget.SimpleWatacher;
import com.velnevia.missouririver.window.HintDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;

public class PdEditActivity extends PythonBaseActivity {

    /**
     * Base path for both the GET and the PATCH; the record id from the "obj" extra is appended
     * after a slash.
     */
    final String URL_PAID_Detail = "api/v1/customers";

    /**
     * Root content view, searched for starred labels both when colouring them in initView and in
     * canGoforward.
     */
    ViewGroup contentView;
    /**
     * One date picker serves both the booking-date and the wanted-time fields; the id set on its
     * DatePicker tells onDateSet which one to fill.
     */
    DatePickerDialog datePickerDialog;
    EditText name;
    LinesRadioGroup sexs;
    EditText phone;
    /**
     * Urgency choices; their labels are translated to codes and back through PaidActivity.p2.
     */
    LinesRadioGroup jinjis;
    TextView bookdate;
    TextView bookHour;
    /**
     * Shows a source label; when saving, it is turned back into a code through PaidActivity.p4.
     */
    TextView source;
    /**
     * Created on the first tap on the source field and reused after that.
     */
    android.support.v7.app.AlertDialog sourceDialog;
    ArrayAdapter<String> arrayAdapter;
    EditText comment;
    /**
     * Shows the comment length as "n/50"; watacher keeps it up to date.
     */
    TextView count;
    EditText address;
    EditText min_m;
    EditText max_m;
    LinesRadioGroup lengths;
    LinesRadioGroup headCounts;
    LinesRadioGroup houseTypes;
    TextView wantedTime;
    /**
     * Lease length in months; changeListener and lengthWatacher keep it in step with the lengths
     * radio group.
     */
    EditText length;

    /**
     * Receives the "data" → "attributes" object of the GET response through JsonUtils.fromJson;
     * handleDetail reads only some of these fields.
     */
    private static class Detail {
        public String name;
        public String sex;
        public String phone;
        public int source;
        public int urgency;
        public String wanted_day;
        public String address;
        public String min_rent;
        public String max_rent;
        public String headcount;
        public String house_type;
        public String customer_type;
        public String comments;
        public String operator_id;
        public String operator_name;
        public int length;
        public int status;
        public String status_display;
        public String status_color;
        public String book_time;
        public String created_at;
        public String operated_at;
        public String room_id;
        public int room_source;

        @Override
        public String toString() {
            return "Detail{" +
                    "name='" + name + '\'' +
                    ", sex='" + sex + '\'' +
                    ", phone='" + phone + '\'' +
                    ", source=" + source +
                    ", urgency=" + urgency +
                    ", wanted_day='" + wanted_day + '\'' +
                    ", address='" + address + '\'' +
                    ", min_rent='" + min_rent + '\'' +
                    ", max_rent='" + max_rent + '\'' +
                    ", headcount='" + headcount + '\'' +
                    ", house_type='" + house_type + '\'' +
                    ", customer_type='" + customer_type + '\'' +
                    ", comments='" + comments + '\'' +
                    ", operator_id='" + operator_id + '\'' +
                    ", operator_name='" + operator_name + '\'' +
                    ", length=" + length +
                    ", status=" + status +
                    ", status_display='" + status_display + '\'' +
                    ", status_color='" + status_color + '\'' +
                    ", book_time='" + book_time + '\'' +
                    ", created_at='" + created_at + '\'' +
                    ", operated_at='" + operated_at + '\'' +
                    ", room_id=" + room_id +
                    ", room_source=" + room_source +
                    '}';
        }
    }


    @Override
    public int getLayoutres() {
        // The layout id comes from the caller and is read again on each call; every switch between
        // the two layouts compares it with R.layout.inflate_pd_0.
        return getIntent().getIntExtra("obj2", 0);
    }

    @Override
    public void initView() {
        contentView = (ViewGroup) findViewById(android.R.id.content);
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        // Opens on today's date; Calendar.MONTH is zero-based, which is what DatePickerDialog
        // expects.
        datePickerDialog = new DatePickerDialog(this, dateSetListener, year, month, day);
        datePickerDialog.getWindow().setWindowAnimations(R.style.window_bottom_in_out);
        // Source labels, in the order of PaidActivity.p4's values, make up the list offered by the
        // source dialog.
        ArrayList list = new ArrayList<>(PaidActivity.p4.values());
        arrayAdapter = new ArrayAdapter<String>(this, R.layout.item_list_popupwindow, R.id.appartment_name, list) {
            @Override
            public
            @NonNull
            View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                TextView textView = (TextView) view.findViewById(R.id.appartment_name);
                textView.setTextColor(Color.GRAY);
                // The row that matches the label now in the source field gets the highlight
                // colour, and the others stay grey. Because source is read each time a row is
                // drawn, the highlight follows the latest choice.
                if (TextUtils.equals(getItem(position), String.valueOf(source.getText()))) {
                    textView.setTextColor(ContextCompat.getColor(textView.getContext(), R.color.textcolor_titlebar_right));
                }
                return view;
            }
        };

        // Colour the trailing "*" of required-field labels red
        ArrayList<View> viewArrayList = new ArrayList<>();
        // Collects every view whose content description contains R.string.star; each match is then
        // treated as a TextView.
        contentView.findViewsWithText(viewArrayList, getString(R.string.star), View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        if (!viewArrayList.isEmpty()) {
            for (TextView view : (ArrayList<TextView>) (ArrayList) viewArrayList) {
                String text = String.valueOf(view.getText());
                int start = text.indexOf('*');
                if (start == -1) continue;
                SpannableString spannableString = new SpannableString(text);
                // The span always covers the last character. A label such as "姓名*" (length 3)
                // becomes red from position 2 to 3, and labels with no "*" at all were skipped
                // just above.
                spannableString.setSpan(new ForegroundColorSpan(Color.RED), text.length() - 1, text.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                view.setText(spannableString);
            }
        }
        // One listener serves the contacts button, both date fields, the hour field and the source
        // field, and it switches on the view id.
        setliteners(clickListener, findViewById(R.id.read_telephones), findViewById(R.id.book_date), findViewById(R.id.book_hour), findViewById(R.id.source), findViewById(R.id.wanted_time));

        // Only the widgets of the inflated layout are looked up; the fields that belong to the
        // other layout stay null.
        if (getLayoutres() == R.layout.inflate_pd_0) {
            name = (EditText) findViewById(R.id.name);
            sexs = (LinesRadioGroup) findViewById(R.id.sex);
            jinjis = (LinesRadioGroup) findViewById(R.id.jinjis);
            phone = (EditText) findViewById(R.id.phone);
            bookdate = (TextView) findViewById(R.id.book_date);
            bookHour = (TextView) findViewById(R.id.book_hour);
            source = (TextView) findViewById(R.id.source);
            comment = (EditText) findViewById(R.id.comment);
            count = (TextView) findViewById(R.id.count);
            // Keeps the counter under the comment in step with its text.
            comment.addTextChangedListener(watacher);
        } else {
            address = (EditText) findViewById(R.id.address);
            min_m = (EditText) findViewById(R.id.min_m);
            max_m = (EditText) findViewById(R.id.max_m);
            length = (EditText) findViewById(R.id.length);
            length.addTextChangedListener(lengthWatacher);
            wantedTime = (TextView) findViewById(R.id.wanted_time);
            lengths = (LinesRadioGroup) findViewById(R.id.length_radioGroup);
            lengths.setListener(changeListener);
            headCounts = (LinesRadioGroup) findViewById(R.id.headcount);
            houseTypes = (LinesRadioGroup) findViewById(R.id.house_type);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result is handled, whatever its request code, as long as it is RESULT_OK and carries
        // a data Uri.
        if (data == null || data.getData() == null || resultCode != RESULT_OK) return;
        LogUtil.log(data.getDataString());
        Uri uri = data.getData();
        // The projection order fixes the column indexes used below: 0 is the number and 1 is the
        // display name.
        String[] contacts = new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER, ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME};
        Cursor cursor = getContentResolver().query(uri, contacts, null, null, null, null);
        if (cursor == null) {
            LogUtil.log("cursor  null");
        }
        if (cursor == null) return;
        // An empty result is reported with the permission message, and the cursor is closed before
        // returning.
        if (cursor.getCount() == 0) {
            show("读取联系人的功能需要权限");
            cursor.close();
            return;
        }
        cursor.moveToPosition(-1);
        // Each row overwrites name and phone, so when there are several rows the last one wins;
        // the caret is moved to the end of the name.
        for (int i = 0; i < cursor.getCount(); i++) {
            cursor.moveToPosition(i);
            this.name.setText(cursor.getString(1));
            this.name.setSelection(this.name.length());
            phone.setText(MyTextHelper.deleteSpace(cursor.getString(0)));
        }
        cursor.close();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 100 is the request code passed to requestPermissions in clickListener. On a grant, the
        // phone picker opens with request code 99, just as it does when the permission is already
        // held. A denial or an empty result array shows the permission message instead.
        if (requestCode == 100 && grantResults.length != 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI);
            startActivityForResult(intent, 99);
        } else {
            show("读取联系人的功能需要权限");
        }
    }

    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The current hour and minute become the starting values of the time picker.
            Calendar c = Calendar.getInstance();
            int hour = c.get(Calendar.HOUR_OF_DAY);
            int minutes = c.get(Calendar.MINUTE);
            switch (v.getId()) {
                case R.id.book_date:
                case R.id.wanted_time:
                    // The id is set right after show() and before the user can pick, so onDateSet
                    // sees the id of the field that was tapped.
                    datePickerDialog.show();
                    // The picker's id tells the date listener which field to fill
                    datePickerDialog.getDatePicker().setId(v.getId());
                    break;
                case R.id.book_hour:
                    // The hour can only be chosen after a date has been set.
                    if (TextUtils.isEmpty(bookdate.getText())) {
                        show("请先选择预约日期");
                        break;
                    }
                    // A new dialog is built each time, opening at the current time in 24-hour
                    // mode.
                    TimePickerDialog timePickerDialog = new TimePickerDialog(PdEditActivity.this, timeSetListener, hour, minutes, true);
                    timePickerDialog.getWindow().setWindowAnimations(R.style.window_bottom_in_out);
                    timePickerDialog.show();
                    break;
                case R.id.read_telephones:
                    // Without READ_CONTACTS, the permission is asked for first, and the picker is
                    // then opened from onRequestPermissionsResult.
                    if (ContextCompat.checkSelfPermission(v.getContext(), Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(PdEditActivity.this, new String[]{Manifest.permission.READ_CONTACTS}, 100);
                    } else {
                        Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI);
                        PdEditActivity.this.startActivityForResult(intent, 99);
                    }
                    break;
                case R.id.source:
                    // Built once, on the first tap, from arrayAdapter and itemClickListener.
                    if (sourceDialog == null) {
                        sourceDialog = HintDialog.getListDialog(PdEditActivity.this, "请选择客户来源", arrayAdapter, itemClickListener);
                    }
                    sourceDialog.show();
                    break;

            }
        }
    };

    AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Copies the chosen label into the source field; the adapter's highlight follows it
            // the next time the rows are drawn.
            source.setText(arrayAdapter.getItem(position));
            sourceDialog.dismiss();
        }
    };

    TimePickerDialog.OnTimeSetListener timeSetListener = new TimePickerDialog.OnTimeSetListener() {
        @Override
        public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
            SimpleDateFormat formatter = new SimpleDateFormat("HH:mm");
            Calendar calendar1 = Calendar.getInstance();
            calendar1.clear();  //获得calendar对象后先清空进行时间设置，否则时分之外的时间为当前时间
            // Only hour and minute are set, and HH:mm pads both, so 9 and 5 become "09:05".
            calendar1.set(0, 0, 0, hourOfDay, minute);
            Date date = calendar1.getTime();
            String dString = formatter.format(date);
            bookHour.setText(dString);
        }
    };

    DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
            Calendar calendar1 = Calendar.getInstance();
            // monthOfYear is zero-based like Calendar's month, and yyyy-MM-dd prints it plus one,
            // so index 0 appears as "01".
            calendar1.set(year, monthOfYear, dayOfMonth);
            Date date = calendar1.getTime();
            String dString = formatter.format(date);
            // clickListener set the picker's id to the id of the tapped field.
            switch (view.getId()) {
                case R.id.book_date:
                    bookdate.setText(dString);
                    break;
                case R.id.wanted_time:
                    wantedTime.setText(dString);
                    break;
            }
        }
    };
    LinesRadioGroup.OncheckChangeListener changeListener = new LinesRadioGroup.OncheckChangeListener() {
        @Override
        public void onCheckedChanged(LinesRadioGroup viewGroup, RadioButton checkedview) {
            // Picking "1年" or "2年" writes 12 or 24 months into length. lengthWatacher then sees 12
            // or 24 and leaves the radio group alone. Any other button leaves length unchanged.
            switch (String.valueOf(checkedview.getText())) {
                case "1年":
                    length.setText(String.valueOf(12));
                    length.setSelection(length.length());
                    break;
                case "2年":
                    length.setText(String.valueOf(24));
                    length.setSelection(length.length());
                    break;
            }
        }
    };
    SimpleWatacher lengthWatacher = new SimpleWatacher() {
        @Override
        public void afterTextChanged(Editable s) {
            // 12 and 24 are the values the preset buttons write, so those keep the check.
            // Returning here also keeps changeListener's own writes from undoing the button just
            // picked. Any other text, whether typed or loaded, calls setTextandCheck with two
            // nulls.
            if (TextUtils.equals(String.valueOf(s), "12") || TextUtils.equals(String.valueOf(s), "24")) {
                return;
            }
            lengths.setTextandCheck(null, null);
        }
    };

    @Override
    public void initsetAndMap(HashSet<Integer> requestUrls, SparseArrayCompat<View> requestCodeChageUI) {
        super.initsetAndMap(requestUrls, requestCodeChageUI);
        // Request codes for this screen: 1 is the GET of the record and 49 is the PATCH sent from
        // onTitleBarClick.
        requestUrls.add(1);
        requestUrls.add(49);
    }

    @Override
    public void doFirstRequest() {
    }

    @Override
    public void onViewVisable() {
        super.onViewVisable();
        // Fetches the record with request code 1 on every call; the answer arrives in
        // onResponseSuccess or onResponseError.
        request(newRequest(1, "GET", URL_PAID_Detail + "/" + getIntent().getStringExtra("obj"), null), true);
    }

    @Override
    public void onResponseError(int url, int responseCode, String responseString) {
        LogUtil.log(url, responseCode, responseString);
        switch (url) {
            case 1:
                // A 404 on the load means the record is gone, so the screen says so and closes;
                // other load errors are only logged.
                if (responseCode == 404) {
                    show("此派单已被删除");
                    finish();
                }
                break;
            case 49:
                // Save errors show the "msg" value of the JSON body.
                show(JsonUtils.getJsonValue(responseString, "msg"));
                break;
        }
    }

    @Override
    public void onResponseSuccess(int url, byte[] body) {
        String responseString = new String(body);
        LogUtil.log(url, responseString);
        switch (url) {
            case 1:
                // Reads the record from data → attributes; a null result leaves the form
                // untouched.
                Detail detail = JsonUtils.fromJson(Detail.class, responseString, "data", "attributes");
                if (detail == null) return;
                handleDetail(detail);
                break;
            case 49:
                show("修改成功");
                finish();
                break;
        }
    }

    private void handleDetail(Detail detail) {
        if (getLayoutres() == R.layout.inflate_pd_0) {
            name.setText(detail.name);
            // Only "male" maps to "先生"; any other value, null included, checks "女士".
            // onTitleBarClick maps back the same way.
            sexs.setTextandCheck(null, TextUtils.equals(detail.sex, "male") ? "先生" : "女士");
            phone.setText(detail.phone);
            // Urgency 0 checks "暂缓". Any other code is looked up in PaidActivity.p2 with
            // MapUtils.getkey to get its label, and saving goes the other way with p2.get.
            jinjis.setTextandCheck(null, detail.urgency != 0 ? String.valueOf(MapUtils.getkey(PaidActivity.p2, detail.urgency)) : "暂缓");
            // book_time is split into the two pickers' formats, so a value in "yyyy-MM-dd HH:mm"
            // fills both date and hour; this is the same shape onTitleBarClick sends.
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            try {
                Date date = formatter.parse(detail.book_time);
                SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyy-MM-dd");
                SimpleDateFormat hourFormatter = new SimpleDateFormat("HH:mm");
                bookdate.setText(dateFormatter.format(date));
                bookHour.setText(hourFormatter.format(date));
            } catch (Exception e) {
                LogUtil.log(e.getMessage());
            }
            // The numeric source code is turned into its label through PaidActivity.p4.
            source.setText(PaidActivity.p4.get(detail.source));
            comment.setText(detail.comments);
        } else {
            wantedTime.setText(detail.wanted_day);
            address.setText(detail.address);
            address.setSelection(address.length());
            min_m.setText(detail.min_rent);
            max_m.setText(detail.max_rent);
            // Only 12 and 24 check a preset button. The text is set after the check;
            // lengthWatacher keeps the check for 12 or 24 and passes nulls to setTextandCheck for
            // any other value.
            if (detail.length == 12) {
                lengths.setTextandCheck(null, "1年");
            }
            if (detail.length == 24) {
                lengths.setTextandCheck(null, "2年");
            }
            length.setText(String.valueOf(detail.length));
            // "999" is shown as "多人", and onTitleBarClick sends 999 back for that label.
            headCounts.setTextandCheck(null, TextUtils.equals(detail.headcount, "999") ? "多人" : detail.headcount);
            houseTypes.setTextandCheck(null, detail.house_type);
        }
    }

    @Override
    public void handleMessage(Message msg) {
    }

    @Override
    public void onTitleBarClick(@IdRes int viewId) {
        super.onTitleBarClick(viewId);
        // The right title-bar button is the save action, and nothing is sent unless canGoforward
        // accepts the form.
        if (viewId == R.id.right_container) {
            if (!canGoforward()) return;
            LinkedHashMap<String, Object> linkedHashMap = new LinkedHashMap<>();
            if (getLayoutres() == R.layout.inflate_pd_0) {
                // The map holds the widgets' Editable or CharSequence objects rather than Strings
                // made from them.
                linkedHashMap.put("name", name.getText());
                // getcheckedButton is used here without a null check, so a button must be checked
                // in both sexs and jinjis.
                linkedHashMap.put("sex", TextUtils.equals(sexs.getcheckedButton().getText().toString(), "先生") ? "male" : "female");
                linkedHashMap.put("phone", phone.getText());
                linkedHashMap.put("urgency", PaidActivity.p2.get(String.valueOf(jinjis.getcheckedButton().getText())));
                // book_time is sent only when both date and hour are set, joined by a space into
                // the "yyyy-MM-dd HH:mm" shape that handleDetail parses.
                if (!TextUtils.isEmpty(bookdate.getText()) && !TextUtils.isEmpty(bookHour.getText())) {
                    linkedHashMap.put("book_time", bookdate.getText() + " " + bookHour.getText());
                }
                // The source label is looked up back to its code in PaidActivity.p4; when no key
                // comes back, the field is left out.
                Object obj = MapUtils.getkey(PaidActivity.p4, String.valueOf(source.getText()));
                if (obj != null) {
                    linkedHashMap.put("source", obj);
                }


                linkedHashMap.put("comments", comment.getText());
            } else {
                linkedHashMap.put("wanted_day", wantedTime.getText());
                linkedHashMap.put("address", address.getText());
                linkedHashMap.put("min_rent", min_m.getText());
                linkedHashMap.put("max_rent", max_m.getText());
                linkedHashMap.put("length", length.getText());

                // Headcount and house type are sent only when a button is checked. "多人" goes out
                // as the number 999, and any other label as its text.
                if (headCounts.getcheckedButton() != null) {
                    String headcount = String.valueOf(headCounts.getcheckedButton().getText());
                    linkedHashMap.put("headcount", TextUtils.equals(headcount, "多人") ? 999 : headcount);
                }
                if (houseTypes.getcheckedButton() != null) {
                    linkedHashMap.put("house_type", houseTypes.getcheckedButton().getText());
                }
            }
            // Sends the map with request code 49 to the same record path used for the load.
            request(newRequest(49, "PATCH", URL_PAID_Detail + "/" + getIntent().getStringExtra("obj"), linkedHashMap), true);
        }
    }

    SimpleWatacher watacher = new SimpleWatacher() {
        @Override
        public void afterTextChanged(Editable s) {
            // The counter is updated only when filters exist and the first one is a LengthFilter;
            // the limit shown is always 50, not read from the filter.
            if (comment.getFilters() == null || comment.getFilters().length == 0) return;
            if (comment.getFilters()[0] instanceof InputFilter.LengthFilter) {
                count.setText(String.valueOf(s).length() + "/" + 50);
            }
        }
    };

    /**
     * Walks the starred labels in the order findViewsWithText returns them and stops at the first
     * problem, showing a message and returning false. Each label's parent is expected to hold the
     * input as its second child (index 1). An empty EditText shows "请输入" plus its hint, and any
     * other empty TextView shows "请选择" plus its hint. A LinesRadioGroup with nothing checked shows
     * its own content description.
     */
    private boolean canGoforward() {
        // Every field whose label carries the star must be filled in
        ArrayList<View> viewArrayList = new ArrayList<>();
        contentView.findViewsWithText(viewArrayList, getString(R.string.star), View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        // With no starred labels the form always passes, and the booking-hour check below is
        // skipped as well.
        if (viewArrayList.isEmpty()) {
            return true;
        }
        for (TextView view : (ArrayList<TextView>) (ArrayList) viewArrayList) {
            ViewGroup inflate = (ViewGroup) view.getParent();
            View view2 = inflate.getChildAt(1);
            if (view2 instanceof TextView) {
                TextView edittext = (TextView) view2;
                if (TextUtils.isEmpty(edittext.getText())) {
                    String text = "";
                    if (edittext instanceof EditText) {
                        text = "请输入";
                    } else {
                        text = "请选择";
                    }
                    show(new StringBuilder(text).append(edittext.getHint()));
                    return false;
                }
                // Only the phone field also gets a format check, through
                // ValidateUtil.isMobileNumber.
                if (edittext.getId() == R.id.phone && !ValidateUtil.isMobile(edittext.getText().toString())) {
                    show("请输入正确的手机号码");
                    return false;
                }
            } else if (view2 instanceof LinesRadioGroup) {
                LinesRadioGroup linesRadioGroup = (LinesRadioGroup) view2;
                if (linesRadioGroup.getcheckedButton() == null) {
                    show(linesRadioGroup.getContentDescription());
                    return false;
                }
            }
        }

        // On the contact layout, a booking date without an hour is refused.
        if (getLayoutres() == R.layout.inflate_pd_0) {
            if (!TextUtils.isEmpty(bookdate.getText()) && TextUtils.isEmpty(bookHour.getText())) {
                show("请选择预约时间");
                return false;
            }
        }


        return true;

    }


}
