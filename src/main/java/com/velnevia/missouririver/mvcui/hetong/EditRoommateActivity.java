/*
 * Edits or adds a roommate on a rental contract and submits it to the server. initData pre-fills
 * the form from the serialized RoomPerson in the "obj" extra. The save click validates the input,
 * then splits the picture strip into stored pictures and new ones whose id is -1. Each new picture
 * is uploaded on its own as request 1; response_success collects the returned ids in imgs. Once
 * every upload has answered, doHttpInfo posts the form as request 2, and the activity then
 * finishes with RESULT_OK. Request code 17 is shared by the contacts permission request and the
 * contact picker.
 */
package com.velnevia.missouririver.mvcui.hetong;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Message;
import android.provider.ContactsContract;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jason.mylibrary.util.ValidateUtil;
import com.velnevia.missouririver.R;
import com.velnevia.missouririver.mvcui.baseui.HanBaseActivity;
import com.velnevia.missouririver.mvcui.hetong.RoomateListActivity.RoomPerson;
import com.velnevia.missouririver.ui.activity.BaseActivity;
import com.velnevia.missouririver.utils.LogUtil;
import com.velnevia.missouririver.utils.utils_hz.JsonUtils;
import com.velnevia.missouririver.utils.utils_hz.MyTextHelper;
import com.velnevia.missouririver.widget.ImageHorizontalScrollView;
import com.velnevia.missouririver.widget.ImageHorizontalScrollView.Picture;
import com.velnevia.missouririver.widget.SimpleWatacher;
import com.velnevia.missouririver.window.HintDialog;
import com.zhy.http.okhttp.builder.PostFormBuilder;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class EditRoommateActivity extends HanBaseActivity {

    public TextView text_read_tel;
    public EditText edit_custom_name;
    public EditText edit_custom_phone;
    public TextView text_select_sfz;
    public EditText edit_sfz_code;
    public EditText etRemarks;
    public TextView tvETLength;
    public TextView title;
    public TextView tvSave;
    ImageHorizontalScrollView pic_ids;
    List<Picture> uploadpics = new ArrayList<>();//待上传的图片
    ArrayList<Picture> ids = new ArrayList<>();//已有id的图片
    ArrayList<ImageUrl> imgs = new ArrayList<>(); //新上传图片返回的结果

    LinearLayout llPic;
    /**
     * Set from the "obj" extra in initData; null means a new roommate is being added, so
     * doHttpInfo sends no roommate_id.
     */
    RoomPerson roomPerson;

    @Override
    public int getLayoutId() {
        return R.layout.activity_edit_roommate;
    }

    // 证件类型的显示名与接口值互相映射
    public static LinkedHashMap<CharSequence, String> zhengjians = new LinkedHashMap<>(2);

    static {
        zhengjians.put("护照", "passport");
        zhengjians.put("身份证", "id");
        zhengjians.put("passport", "护照");
        zhengjians.put("id", "身份证");
    }

    @Override
    public void message(Message msg) {

    }

    @Override
    public void dofirstRequest() {

    }

    @Override
    public void initData() {
        // Without an "obj" extra the form stays empty, and this early return skips every pre-fill
        // step below, including the final addImageView call.
        roomPerson = (RoomPerson) getIntent().getSerializableExtra("obj");
        if (roomPerson == null) return;
        edit_custom_name.setText(roomPerson.roommate_name);
        edit_custom_name.setSelection(roomPerson.roommate_name.length());
        edit_custom_phone.setText(roomPerson.roommate_phone);
        // Any idtype other than "id" is shown as 护照, so an unknown value appears as passport in
        // the form.
        text_select_sfz.setText(roomPerson.roommate_idtype.equals("id") ? "身份证" : "护照");
        edit_sfz_code.setText(roomPerson.roommate_idnumber);
        etRemarks.setText(roomPerson.roommate_comment);

        // roommate_idpictures holds entries separated by ";", each written "id,url". For example,
        // "12,a.jpg;15,b.jpg" yields Picture(12, "a.jpg") and Picture(15, "b.jpg"). An id part
        // that is not an int, or an entry without a comma, makes parseInt or split[1] throw.
        if (roomPerson.roommate_idpictures != null &&
                !roomPerson.roommate_idpictures.equals("")) {
            String[] ids = roomPerson.roommate_idpictures.split(";");
            ArrayList<Picture> pics = new ArrayList<>();
            for (int i = 0; i < ids.length; i++) {
                String[] split = ids[i].split(",");
                Picture e = new Picture(Integer.parseInt(split[0]), split[1]);
                pics.add(e);
            }
            pic_ids.batchCreateImageView(pics, true);
        }
        pic_ids.addImageView();
    }

    @Override
    public void initListener() {
        text_read_tel.setOnClickListener(clickListener);
        text_select_sfz.setOnClickListener(clickListener);
        tvSave.setOnClickListener(clickListener);
        etRemarks.addTextChangedListener(new SimpleWatacher() {
            @Override
            public void afterTextChanged(Editable s) {
                // The counter shows the current remarks length against 100; for example, 37
                // characters gives "37/100". It only displays the count.
                tvETLength.setText(s.length() + "/100");
            }
        });
    }

    @Override
    public void initView() {
        text_read_tel = (TextView) findViewById(R.id.text_read_tel);
        edit_custom_name = (EditText) findViewById(R.id.edit_custom_name);
        edit_custom_phone = (EditText) findViewById(R.id.edit_custom_phone);
        text_select_sfz = (TextView) findViewById(R.id.text_select_sfz);
        edit_sfz_code = (EditText) findViewById(R.id.edit_sfz_code);
        etRemarks = (EditText) findViewById(R.id.etRemarks);
        tvETLength = (TextView) findViewById(R.id.tvETLength);
        llPic = (LinearLayout) findViewById(R.id.llPic);
        pic_ids = (ImageHorizontalScrollView) findViewById(R.id.pic_ids);
        tvSave = (TextView) findViewById(R.id.tvSave);
        BaseActivity.setRed(findViewById(R.id.ll_item), R.id.h1, R.id.h2);
    }

    @Override
    public ViewGroup getOverLayView() {
        return (ViewGroup) findViewById(R.id.ll_item);
    }

    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.text_select_sfz:
                    // The adapter and the dialog are built on the first tap and reused afterwards,
                    // so later taps reopen the same list.
                    if (typeAdapter == null) {
                        typeAdapter = new ArrayAdapter<String>(v.getContext(), R.layout.item_list_popupwindow, R.id.appartment_name, Arrays
                                .asList(v.getContext().getResources()
                                        .getStringArray(R.array.zhengjian_entry))) {
                            @NonNull
                            @Override
                            public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
                                convertView = super.getView(position, convertView, parent);
                                TextView tvContent = (TextView) convertView.findViewById(R.id.appartment_name);
                                // Rows are gray except the one equal to the type currently shown,
                                // which gets the title-bar accent color to mark the current
                                // choice.
                                tvContent.setTextColor(Color.GRAY);
                                if (TextUtils.equals(getItem(position), text_select_sfz.getText())) {
                                    tvContent.setTextColor(ContextCompat.getColor(getContext(), R.color.textcolor_titlebar_right));
                                }
                                return convertView;
                            }
                        };
                    }

                    if (zjTypeDialog == null) {
                        zjTypeDialog = HintDialog.getListDialog(EditRoommateActivity.this, "选择证件类型", typeAdapter, new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                // The chosen entry text from the zhengjian_entry array becomes the
                                // displayed type; zhengjians later maps it to the API value.
                                text_select_sfz.setText(String.valueOf(parent.getAdapter().getItem(position)));
                                zjTypeDialog.dismiss();
                            }
                        });
                    }
                    zjTypeDialog.show();

                    break;
                case R.id.text_read_tel:
                    // Without READ_CONTACTS, permission is requested first and
                    // onRequestPermissionsResult opens the picker; otherwise the phone picker
                    // opens directly. Both use 17, which onActivityResult uses to tell contact
                    // picks apart from picture results.
                    if (ContextCompat.checkSelfPermission(v.getContext(), Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(EditRoommateActivity.this, new String[]{Manifest.permission.READ_CONTACTS}, 17);
                    } else {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_PICK).setData(ContactsContract.CommonDataKinds.Phone.CONTENT_URI);
                        startActivityForResult(intent, 17);
                    }
                    break;
                case R.id.tvSave:
                    // Name and phone are required. The ID number is optional, but when filled it
                    // must pass ValidateUtil.isIdCard unless passport is the selected type.
                    if (edit_custom_name.getText().toString().isEmpty() ||
                            edit_custom_phone.getText().toString().isEmpty()) {
                        show("请填写姓名或手机号");
                    } else if (!edit_sfz_code.getText().toString().isEmpty() &&
                            !"passport".equals(zhengjians.get(text_select_sfz.getText().toString())) &&
                            !ValidateUtil.isIdCard(edit_sfz_code.getText().toString())) {
                        show("请填写正确的身份证号");
                    } else {
                        // All three lists are cleared, so a repeated save, such as one after a
                        // failed upload, starts only from the current strip contents.
                        ids.clear();
                        imgs.clear();
                        uploadpics.clear();

                        // Every picture in the strip is copied into ids. Those with id -1 have no
                        // server id yet and are moved to uploadpics, which leaves ids holding
                        // stored pictures only.
                        Set<Map.Entry<Integer, Picture>> entries = pic_ids.getPhotoPath().entrySet();
                        for (Map.Entry<Integer, Picture> s : entries) {
                            Picture picture = new Picture(s.getValue().getId(), s.getValue().getUrl());
                            ids.add(picture);
                        }
                        if (ids.size() > 0) {
                            for (Picture p : ids) {
                                if (p.getId() == -1)
                                    uploadpics.add(p);
                            }
                            ids.removeAll(uploadpics);
                            if (uploadpics.size() > 0) {
                                //若有未上传的图片先去上传
                                for (Picture p : uploadpics) {
                                    // There is one upload per new picture, all sharing request
                                    // code 1, and response_success counts the answers. For
                                    // example, 3 new pictures give 3 uploads, and the form is sent
                                    // when the third id arrives. If an upload fails,
                                    // response_error only shows the message and the form is not
                                    // sent.
                                    postFile(1, null, null, "api/picture/image_upload", true,
                                            new PostFormBuilder.FileInput("Filedata", "commonName", new File(p.getUrl())));
                                }
                            } else {
                                // Only stored pictures remain, so their ids are sent without any
                                // upload.
                                doHttpInfo(true);
                            }

                        } else {
                            // With no pictures at all, roommate_idpictures is left out of the
                            // request.
                            doHttpInfo(false);
                        }
                    }
                    break;
            }
        }
    };

    /**
     * Builds the form fields and posts them as request 2. When is is true, it joins the uploaded
     * ids (imgs) first and then the stored ids, comma separated, and drops the trailing comma: an
     * uploaded id 40 and a stored id 12 give "40,12". Callers pass true only when at least one id
     * exists, so the string is never empty when its last character is removed.
     */
    private void doHttpInfo(boolean is) {
        //提交同住人信息
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        if (roomPerson != null) params.put("roommate_id", roomPerson.roommate_id + "");
        // contract_id is read directly from the launching intent's "contract_id" extra.
        params.put("contract_id", getIntent().getStringExtra("contract_id"));
        params.put("roommate_name", edit_custom_name.getText().toString());
        params.put("roommate_phone", edit_custom_phone.getText().toString());
        params.put("roommate_idtype", zhengjians.get(text_select_sfz.getText()));
        params.put("roommate_idnumber", String.valueOf(edit_sfz_code.getText()));
        params.put("roommate_comment", String.valueOf(etRemarks.getText()));
        if (is) {
            StringBuilder str = new StringBuilder();
            for (ImageUrl s : imgs) {
                str.append(s.id).append(",");
            }
            for (Picture p : ids) {
                str.append(p.getId()).append(",");
            }
            str.deleteCharAt(str.length() - 1);
            params.put("roommate_idpictures", str.toString());
        }
        LogUtil.log(params);
        post(2, null, params, "api/v4/roomcontract/updateroommate", true);
    }

    private ArrayAdapter<String> typeAdapter;
    private AlertDialog zjTypeDialog;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.printIntent(data);
        // 17 is the contact pick; every other request code belongs to the picture strip and is
        // forwarded to pic_ids.
        if (requestCode == 17) {
            if (resultCode != RESULT_OK) {
                return;
            }
            // A successful pick that carries no data Uri is reported as a read failure.
            if (data.getData() == null) {
                show("读取联系人失败");
                return;
            }

            Uri contactData = data.getData();

            String[] projects = {ContactsContract.CommonDataKinds.Phone.NUMBER, ContactsContract
                    .Contacts.DISPLAY_NAME};

            Cursor cursor = getContentResolver().query(contactData, projects, null, null, null, null);
            if (cursor == null) {
                LogUtil.log("cursor  null");
            }

            if (cursor == null) return;
            // An empty result is reported with the permission message.
            if (cursor.getCount() == 0) {
                show("读取联系人的功能需要权限");
                cursor.close();
                return;
            }
            // Each returned row overwrites both fields, so the last row's name and number remain.
            // Column 1 is DISPLAY_NAME and column 0 is NUMBER, following the order of projects.
            cursor.moveToPosition(-1);
            while (cursor.moveToNext()) {
                this.edit_custom_name.setText(cursor.getString(1)); //联系人姓名
                // The text cursor moves to the end only when the name field has focus.
                if (this.getCurrentFocus() == this.edit_custom_name) {
                    this.edit_custom_name.setSelection(edit_custom_name.length());
                }
                this.edit_custom_phone.setText(MyTextHelper.deleteSpace(cursor.getString(0))); //手机号
            }
            cursor.close();
        } else {
            pic_ids.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only a grant for request 17 opens the picker; a denial, an empty result or any other
        // request code shows the permission message.
        if (requestCode == 17 && grantResults.length != 0 && grantResults[0] == PackageManager
                .PERMISSION_GRANTED) {
            startActivityForResult(new Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI), 17);
        } else {
            show("读取联系人的功能需要权限");
        }
    }

    @Override
    public void response_error(int requestCode, String result) {
        try {
            // Shows the msg field of the error body; if parsing fails, the exception is swallowed
            // and nothing is shown.
            show(JsonUtils.getJsonValue(result, "msg"));
        } catch (Exception e) {
        }
    }

    @Override
    public void response_no_success(int requestCode, int responseCode, String msg) {
        // The base handler runs first; the msg field is then shown in the same way, with parse
        // failures ignored.
        super.response_no_success(requestCode, responseCode, msg);
        try {
            show(JsonUtils.getJsonValue(msg, "msg"));
        } catch (Exception e) {
        }
    }

    @Override
    public void response_success(int requestCode, byte[] result) {
        // Request 1 is a picture upload and request 2 is the form submission.
        String s = new String(result);
        LogUtil.log(requestCode, s);
        switch (requestCode) {
            case 1:
                ImageUrl url = fromGson(s, ImageUrl.class);
                imgs.add(url);
                // Submits once the number of upload answers equals the number of pictures sent;
                // with 2 entries in uploadpics, the second answer triggers doHttpInfo(true).
                if (imgs.size() == uploadpics.size()) {
                    doHttpInfo(true);
                }
                break;
            case 2:
                show("同住人添加完成");
                // RESULT_OK tells the caller that a roommate was saved before this screen closes.
                setResult(RESULT_OK);
                finish();
                break;
        }
    }
}
