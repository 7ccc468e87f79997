/*
 * Collects a new customer over a two-page form and posts it to the server. initView builds one
 * date picker, the source list adapter and two HetongLinearLayout pages, and each page's
 * onViewInflate binds the activity's view fields, so those fields stay null until that page has
 * inflated. The title bar drives the flow. Its right button runs canGoforward on the current page,
 * moves from page 0 to page 1, and on page 1 builds a LinkedHashMap and sends it as request 49,
 * whose success closes the activity. Pickers, the contact chooser and text watchers fill or adjust
 * the fields in between.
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
import android.view.inputmethod.InputMethodManager;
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
import com.velnevia.missouririver.mvcwidget.HetongLinearLayout;
import com.velnevia.missouririver.mvcwidget.HetongViewPager;
import com.velnevia.missouririver.mvcwidget.IndicatorView;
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
import java.util.List;

public class PdAddCustomer extends PythonBaseActivity {
    LinesRadioGroup sexs, headCounts, lengths, houseTypes, jinjis;
    EditText name, phone, address, min_m, max_m, length, comment;
    /**
     * Relative path that the page-1 save step posts to, under request code 49.
     */
    final String URL_ADD_PAIDAN = "api/v1/customers";
    /**
     * One dialog serves both the booking date and the wanted date, and the picker's id tells
     * onDateSet which field to fill.
     */
    DatePickerDialog datePickerDialog;
    TextView bookdate, bookHour, wantedTime, source, count;
    HetongViewPager viewPager;
    IndicatorView indicatorView;
    android.support.v7.app.AlertDialog sourceDialog;
    ArrayAdapter<String> arrayAdapter;
    /**
     * Picking a row copies its label into source. Saving later maps that label back to a key of
     * PaidActivity.p4.
     */
    AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            source.setText(arrayAdapter.getItem(position));
            sourceDialog.dismiss();
        }
    };
    HetongViewPager.HetongAdapter<HetongLinearLayout> adapter;
    /**
     * Holds the pages in tag order, and onTitleBarClick calls canGoforward on index 0 or 1 by the
     * pager's current item.
     */
    List<HetongLinearLayout> layoutList = new ArrayList<>(2);

    @Override
    public void handleMessage(Message msg) {

    }

    @Override
    public void initsetAndMap(HashSet<Integer> needRequestSet, SparseArrayCompat<View> register) {
        super.initsetAndMap(needRequestSet, register);
        // Registers 49, the request code that the save call and onResponseSuccess both use.
        needRequestSet.add(49);
    }

    @Override
    public void initView() {
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        // Opens on today's date. Because the same instance is reused, the picker keeps whatever
        // was last chosen.
        datePickerDialog = new DatePickerDialog(this, dateSetListener, year, month, day);
        datePickerDialog.getWindow().setWindowAnimations(R.style.window_bottom_in_out);
        // Shows the labels of PaidActivity.p4. The key is recovered from the label when
        // saving.
        ArrayList<String> list = new ArrayList<>(PaidActivity.p4.values());
        arrayAdapter = new ArrayAdapter<String>(this, R.layout.item_list_popupwindow, R.id.appartment_name, list) {
            @Override
            public
            @NonNull
            View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
                View view1 = super.getView(position, convertView, parent);
                TextView textView = (TextView) view1.findViewById(R.id.appartment_name);
                // Gray is set on every call because rows are recycled. Only the row equal to the
                // current source text gets the title-bar colour, so the open list marks the
                // present choice.
                textView.setTextColor(Color.GRAY);
                if (TextUtils.equals(getItem(position), String.valueOf(source.getText())))
                    textView.setTextColor(ContextCompat.getColor(textView.getContext(), R.color.textcolor_titlebar_right));
                return view1;
            }
        };
        indicatorView = (IndicatorView) findViewById(R.id.indicator);
        indicatorView.setText(new String[]{"基本信息", "租住需求"});

        viewPager = (HetongViewPager) findViewById(R.id.viewpager);

        // One page per indicator label, so two pages: tag 0 gets inflate_pd_0 and tag 1 gets
        // inflate_pd_1.
        for (int i = 0; i < indicatorView.getsize(); i++) {
            HetongLinearLayout layout = new HetongLinearLayout(this) {
                @Override
                public void onViewInflate() {
                    ArrayList<View> viewList = new ArrayList<>();
                    // Required-field labels are found by a content description equal to
                    // R.string.star, not by their text.
                    findViewsWithText(viewList, getString(R.string.star), FIND_VIEWS_WITH_CONTENT_DESCRIPTION);//show * tag
                    if (!viewList.isEmpty()) {
                        for (TextView textView : (ArrayList<TextView>) (ArrayList) viewList) {
                            String text = String.valueOf(textView.getText());
                            if (text.indexOf('*') == -1) continue;
                            SpannableString spannableString = new SpannableString(text);
                            // Only the last character is coloured, so the star must end the label.
                            // For a label of length 3, the span covers index 2 to 3. Labels
                            // without '*' are skipped.
                            spannableString.setSpan(new ForegroundColorSpan(Color.RED), text.length() - 1, text.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                            textView.setText(spannableString);
                        }
                    }
                    // Both pages pass all five ids, and clickListener tells them apart by view id.
                    setliteners(clickListener,
                            findViewById(R.id.read_telephones),
                            findViewById(R.id.book_date),
                            findViewById(R.id.book_hour),
                            findViewById(R.id.source),
                            findViewById(R.id.wanted_time)
                    );
                    // The tag is the Integer set below, so String.valueOf turns tag 0 into "0".
                    // This branch binds the page-0 fields, and the else branch binds page 1.
                    if (TextUtils.equals("0", String.valueOf(getTag()))) {
                        name = (EditText) findViewById(R.id.name);
                        sexs = (LinesRadioGroup) findViewById(R.id.sex);
                        jinjis = (LinesRadioGroup) findViewById(R.id.jinjis);
                        phone = (EditText) findViewById(R.id.phone);
                        bookdate = (TextView) findViewById(R.id.book_date);
                        bookHour = (TextView) findViewById(R.id.book_hour);
                        source = (TextView) findViewById(R.id.source);
                        comment = (EditText) findViewById(R.id.comment);
                        count = (TextView) findViewById(R.id.count);

                    } else {
                        address = (EditText) findViewById(R.id.address);
                        min_m = (EditText) findViewById(R.id.min_m);
                        max_m = (EditText) findViewById(R.id.max_m);
                        length = ((EditText) findViewById(R.id.length));
                        length.addTextChangedListener(lengthWatacher);
                        wantedTime = (TextView) findViewById(R.id.wanted_time);
                        lengths = (LinesRadioGroup) findViewById(R.id.length_radioGroup);
                        // The year buttons and the typed month count stay linked through
                        // changeListener here and lengthWatacher on the text field.
                        lengths.setListener(changeListener);
                        headCounts = (LinesRadioGroup) findViewById(R.id.headcount);
                        houseTypes = (LinesRadioGroup) findViewById(R.id.house_type);
                    }
                }

                @Override
                public boolean canGoforward() {

                    ArrayList<View> viewList = new ArrayList<>();
                    findViewsWithText(viewList, getString(R.string.star), FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
                    if (viewList.isEmpty()) return true;

                    for (TextView mytextView : (ArrayList<TextView>) (ArrayList) viewList) {
                        ViewGroup pGroup = (ViewGroup) mytextView.getParent();
                        // Each required row must hold its star label and, as child 1, its input.
                        // Only that child is checked.
                        View inputV = pGroup.getChildAt(1);
                        if (inputV instanceof TextView) {
                            TextView textView = (TextView) inputV;
                            if (TextUtils.isEmpty(textView.getText())) {
                                // EditTexts get the "enter" prompt and other TextViews, the
                                // pickers, get the "choose" prompt, followed by the view's hint
                                // naming the field.
                                String str = textView instanceof EditText ? "请输入" : "请选择";
                                show(new StringBuilder(str).append(textView.getHint()));
                                return false;
                            } else if (textView.getId() == R.id.phone && !ValidateUtil.isMobile(textView.getText().toString())) {
                                show("请输入正确的手机号码");
                                return false;
                            }
                        } else if (inputV instanceof LinesRadioGroup) {
                            LinesRadioGroup radioGroup = (LinesRadioGroup) inputV;
                            if (radioGroup.getcheckedButton() == null) {
                                // The group's content description doubles as its error message.
                                show(radioGroup.getContentDescription());
                                return false;
                            }
                        }
                    }
                    // Booking time is optional, but page 0 refuses a date without an hour. An hour
                    // without a date cannot arise, since book_hour will not open before a date is
                    // set.
                    if (TextUtils.equals("0", String.valueOf(getTag())) && !TextUtils.isEmpty(bookdate.getText()) && TextUtils.isEmpty(bookHour.getText())) {
                        show("请选择预约时间");
                        return false;
                    }
                    return true;
                }
            };


            // The tag is read back in onViewInflate and canGoforward to tell the two pages apart.
            layout.setTag(i);
            if (i == 0) {
                layout.setLayoutId(R.layout.inflate_pd_0);
            }
            if (i == 1) {
                layout.setLayoutId(R.layout.inflate_pd_1);
            }
            layoutList.add(layout);
        }
        adapter = new HetongViewPager.HetongAdapter<>(layoutList);
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(indicatorView);
        // comment is assigned in page 0's onViewInflate, so this line needs page 0 to be inflated
        // by the time setAdapter returns.
        comment.addTextChangedListener(watacher);

    }

    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Calendar calendar = Calendar.getInstance();
            int hour = calendar.get(Calendar.HOUR_OF_DAY);
            int minute = calendar.get(Calendar.MINUTE);
            switch (view.getId()) {
                case R.id.read_telephones:
                    if (ContextCompat.checkSelfPermission(view.getContext(), Manifest.permission.READ_CONTACTS)
                            != PackageManager.PERMISSION_GRANTED) {
                        // Request code 100 is matched in onRequestPermissionsResult, which starts
                        // the pick once access is granted. This click itself returns without
                        // picking.
                        ActivityCompat.requestPermissions(PdAddCustomer.this, new String[]{Manifest.permission.READ_CONTACTS}, 100);
                        return;
                    }

                    Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI);
                    // onActivityResult does not test request code 99. It reads any returned data
                    // Uri as a phone row.
                    startActivityForResult(intent, 99);
                    break;
                case R.id.book_date:
                case R.id.wanted_time:
                    datePickerDialog.show();
                    // Setting the id after show still works, because the id is read only when a
                    // date is confirmed.
                    datePickerDialog.getDatePicker().setId(view.getId());
                    break;
                case R.id.book_hour:
                    // The time picker opens only after a booking date exists, which keeps
                    // book_time's two halves in step.
                    if (TextUtils.isEmpty(bookdate.getText())) {
                        show("请先选择预约日期");
                        return;
                    }
                    // A new 24-hour dialog is built on each click, opened at the current hour and
                    // minute.
                    TimePickerDialog timePickerDialog = new TimePickerDialog(PdAddCustomer.this, timeSetListener, hour, minute, true);
                    timePickerDialog.getWindow().setWindowAnimations(R.style.window_bottom_in_out);
                    timePickerDialog.show();

                    break;
                case R.id.source:
                    // Built once on first use and then reused, so the adapter's highlight reflects
                    // the latest choice each time it opens.
                    if (sourceDialog == null)
                        sourceDialog = HintDialog.getListDialog(PdAddCustomer.this, "请选择客户来源", arrayAdapter, itemClickListener);
                    sourceDialog.show();

                    break;
            }
        }
    };

    DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker view, int year, int month, int day) {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
            Calendar calendar = Calendar.getInstance();
            // The picker's month is 0-based, as Calendar expects, and the pattern prints it
            // 1-based with two digits.
            calendar.set(year, month, day);
            String da = simpleDateFormat.format(calendar.getTime());
            // the picker carries the id of the view that opened it
            switch (view.getId()) {
                case R.id.book_date:
                    bookdate.setText(da);
                    break;
                case R.id.wanted_time:
                    wantedTime.setText(da);
                    break;
            }


        }
    };

    TimePickerDialog.OnTimeSetListener timeSetListener = new TimePickerDialog.OnTimeSetListener() {

        @Override
        public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
            SimpleDateFormat format = new SimpleDateFormat("HH:mm");
            Calendar calendar = Calendar.getInstance();
            // clear zeroes the other fields, so only hour and minute reach the HH:mm output. For
            // example, 9 and 5 give "09:05".
            calendar.clear();
            calendar.set(0, 0, 0, hourOfDay, minute);
            Date date = calendar.getTime();
            String da = format.format(date);
            bookHour.setText(da);
        }
    };

    LinesRadioGroup.OncheckChangeListener changeListener = new LinesRadioGroup.OncheckChangeListener() {
        @Override
        public void onCheckedChanged(LinesRadioGroup radioGroup, RadioButton button) {
            // The year buttons write month counts, 12 or 24, with the caret moved to the end.
            // Other labels leave the field untouched.
            switch (String.valueOf(button.getText())) {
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returns early when no data or Uri came back, such as a cancelled pick.
        if (data == null || data.getData() == null) return;
        if (resultCode == RESULT_OK) {
            LogUtil.log(data.getDataString());
            Uri contactData = data.getData();
            // Column 0 is the number and column 1 the display name, and both are read by index
            // below.
            String[] phes = {ContactsContract.CommonDataKinds.Phone.NUMBER, ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME};
            Cursor cursor = getContentResolver().query(contactData, phes, null, null, null, null);
            if (cursor == null) {
                LogUtil.log("cursor  null");
            }
            if (cursor == null) {
                return;
            }
            // An empty result is reported with the same message used for a missing permission.
            if (cursor.getCount() == 0) {
                show("读取联系人的功能需要权限");
                cursor.close();
                return;
            }

            cursor.moveToPosition(-1);
            // Each row overwrites the same two fields, so with several rows the last row's name
            // and number remain.
            for (int i = 0; i < cursor.getCount(); i++) {
                cursor.moveToPosition(i);
                name.setText(cursor.getString(1));
                name.setSelection(name.length());
                phone.setText(MyTextHelper.deleteSpace(cursor.getString(0)));
            }
            cursor.close();

        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only a granted request 100 opens the picker. A denial or an empty result array shows the
        // permission notice.
        if (requestCode == 100 && grantResults.length != 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI);
            startActivityForResult(intent, 99);

        } else {
            show("读取联系人的功能需要权限");
        }

    }


    @Override
    public void onResponseError(int requestCode, int errorcode, String content) {
        LogUtil.log(requestCode, errorcode, content);
        // Shows the "msg" value taken from the JSON error body.
        show(JsonUtils.getJsonValue(content, "msg"));

    }

    @Override
    public void onResponseSuccess(int requestCode, byte[] bytes) {
        // The bytes are decoded with the platform default charset.
        String content = new String(bytes, 0, bytes.length);
        LogUtil.log(requestCode, content);
        switch (requestCode) {
            // 49 is the save request. Success tells the user and closes the form.
            case 49:
                show("添加成功");
                finish();
                break;
        }
    }

    SimpleWatacher lengthWatacher = new SimpleWatacher() {
        @Override
        public void afterTextChanged(Editable s) {
            // Any value other than 12 or 24 hands nulls to the group's setTextandCheck. Those two
            // values are left alone, since the year buttons write them.
            if (!TextUtils.equals(String.valueOf(s), "12") && !TextUtils.equals(String.valueOf(s), "24"))
                lengths.setTextandCheck(null, null);

        }
    };

    @Override
    public void doFirstRequest() {

    }

    @Override
    public void onTitleBarClick(@IdRes int res_id) {
        TextView rightView = (TextView) this.titleBar.findViewById(R.id.right_click);
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // The keyboard is hidden before any navigation or save, whichever button was tapped.
        if (getCurrentFocus() != null)
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        switch (res_id) {
            case R.id.back:
                // On page 1, back returns to page 0 and restores the right button's "next" label.
                // On page 0, back closes the activity.
                switch (viewPager.getCurrentItem()) {
                    case 0:
                        finish();
                        break;
                    case 1:
                        rightView.setText("下一步");
                        viewPager.setCurrentItem(0);
                        break;
                }
                break;
            case R.id.right_container:

                switch (viewPager.getCurrentItem()) {
                    case 0:

                        // The activity advances only when every required page-0 field passes, and
                        // the button label then changes to save.
                        if (layoutList.get(0).canGoforward()) {
                            rightView.setText("保存");
                            viewPager.setCurrentItem(1);
                        }
                        break;
                    case 1:
                        if (!layoutList.get(1).canGoforward()) break;
                        // LinkedHashMap keeps keys in the order they are put below.
                        LinkedHashMap<String, Object> map = new LinkedHashMap<>();

                        map.put("name", name.getText());
                        // Only the label 先生 maps to male, and any other checked label is sent as
                        // female.
                        map.put("sex", TextUtils.equals(sexs.getcheckedButton().getText().toString(), "先生") ? "male" : "female");
                        map.put("phone", phone.getText());
                        // Urgency is looked up by the checked button's label in
                        // PaidActivity.p2.
                        map.put("urgency", PaidActivity.p2.get(String.valueOf(jinjis.getcheckedButton().getText())));
                        if (!TextUtils.isEmpty(bookdate.getText()) && !TextUtils.isEmpty(bookHour.getText()))
                            map.put("book_time", bookdate.getText() + " " + bookHour.getText());

                        // The chosen label is mapped back to its key in PaidActivity.p4.
                        // "source" is left out when nothing was picked or no key matches.
                        Object key = MapUtils.getkey(PaidActivity.p4, String.valueOf(source.getText()));
                        if (key != null)
                            map.put("source", key);
                        map.put("comments", comment.getText());
                        map.put("wanted_day", wantedTime.getText());
                        map.put("address", address.getText());
                        map.put("min_rent", min_m.getText());
                        map.put("max_rent", max_m.getText());
                        map.put("length", length.getText());

                        if (headCounts.getcheckedButton() != null) {
                            String str = String.valueOf(headCounts.getcheckedButton().getText());
                            // "多人" is sent as the number 999, and other labels as their text. An
                            // unchecked group omits the key.
                            map.put("headcount", TextUtils.equals(str, "多人") ? 999 : str);
                        }

                        if (houseTypes.getcheckedButton() != null) {

                            map.put("house_type", houseTypes.getcheckedButton().getText());

                        }

                        // isCentral comes from the base activity and is sent as 1 or 0.
                        map.put("server", isCentral ? 1 : 0);


                        // The reply arrives in onResponseSuccess or onResponseError under code 49.
                        request(newRequest(49, "POST", URL_ADD_PAIDAN, map), true);

                        break;
                }
                break;
        }
    }

    @Override
    public int getLayoutres() {
        return R.layout.activity_add_customer;
    }

    SimpleWatacher watacher = new SimpleWatacher() {
        @Override
        public void afterTextChanged(Editable s) {
            // The counter updates only when the first filter is a LengthFilter, and shows typed
            // length over a fixed 50. For example, 12 characters give "12/50".
            if (comment.getFilters() != null && comment.getFilters().length != 0 && comment.getFilters()[0] instanceof InputFilter.LengthFilter) {
                count.setText(new StringBuilder().append(String.valueOf(s).length()).append("/").append(50));
            }

        }
    };
}
