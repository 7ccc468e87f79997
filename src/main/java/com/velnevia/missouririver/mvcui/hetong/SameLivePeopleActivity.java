/*
 * Lets the user enter, view and submit a list of roommates, each one a TongZRView stacked in
 * llContain. initData rebuilds rows from a JSON array passed in the "obj" extra, and shows them
 * read-only when the "title" extra matches a fixed string. Row callbacks store the row's index in
 * the static current_id, and onActivityResult uses it to route contact picks and picture results
 * back to that row. The right title-bar button validates every row. upLoadNextInfo and
 * response_success then take turns, row by row, uploading local pictures before the collected
 * TongZR list is returned as JSON.
 */
package com.velnevia.missouririver.mvcui.hetong;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Message;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velnevia.missouririver.R;
import com.velnevia.missouririver.model.TongZR;
import com.velnevia.missouririver.mvcui.baseui.HanBaseActivity;
import com.velnevia.missouririver.utils.LogUtil;
import com.velnevia.missouririver.widget.ImageHorizontalScrollView;
import com.zhy.http.okhttp.builder.PostFormBuilder;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SameLivePeopleActivity extends HanBaseActivity{
    LinearLayout llContain;
    TextView text_add_people;
    /**
     * Index of the last row that asked for a contact or a picture. It is static, so every instance
     * of this activity shares it, and onActivityResult reads it back.
     */
    public static int current_id = 0;
    TongZRView currentTongZRView;


    View.OnClickListener addButtonListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            addTongZRView();
        }
    };
    /**
     * True when rows are shown read-only; only initData sets it.
     */
    private boolean isShowInfo = false;

    /**
     * Appends a new row whose index is the current child count, so with two rows present the new
     * one gets index 2 and shows title number 3.
     */
    void addTongZRView() {
        TongZRView view = new TongZRView(SameLivePeopleActivity.this, null, llContain.getChildCount(), new TongZRView.TZRViewListener() {
            // This runs after the row has already removed itself, so the loop renumbers the
            // remaining rows from 0 and closes the gap.
            @Override
            public void deleted() {
                //刷新序号
                for (int i = 0; i < llContain.getChildCount(); i++) {
                    ((TongZRView) llContain.getChildAt(i)).setTitle(i);
                }
            }

            // Records which row asked, then opens the phone picker with request code 0x101. If
            // READ_CONTACTS is not granted, it requests that permission instead; the pick comes
            // back through onActivityResult.
            @Override
            public void takeConnectPeople(int id) {
                current_id = id;
                LogUtil.log("当前是第几个：-->", id);

                if (ContextCompat.checkSelfPermission(SameLivePeopleActivity.this, Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(SameLivePeopleActivity.this, new String[]{Manifest.permission.READ_CONTACTS}, 0x101);
                } else {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_PICK).setData(ContactsContract.CommonDataKinds.Phone.CONTENT_URI);
                    startActivityForResult(intent, 0x101);
                }
            }

            // Only records the row index, so a later result with a code other than 0x101 goes to
            // this row's onTZRResult.
            @Override
            public void takePic(int id) {
                current_id = id;
                LogUtil.log("当前是第几个：-->", id);
            }
        });
        // indexOfChild returns -1 for a view not yet added, and addView with index -1 appends, so
        // the row always lands at the end.
        LogUtil.log("加入TongZRView：-->", llContain.indexOfChild(view));
        llContain.addView(view, llContain.indexOfChild(view));
    }

    @Override
    public void dofirstRequest() {


    }

    @Override
    public void message(Message msg) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_same_live_people;
    }

    @Override
    public ViewGroup getOverLayView() {
        return llContain;
    }

    @Override
    public void initData() {
        // Without the "obj" extra nothing is prefilled and the screen starts empty.
        if (!getIntent().hasExtra("obj")) {
            return;
        }
        // A title equal to this fixed string switches to read-only display: the add button is
        // hidden and each row is locked.
        if (getIntent().getStringExtra("title").equals("同住人信息")) {
            isShowInfo = true;
            text_add_people.setVisibility(View.GONE);
        }
        try {
            JSONArray jsonArray = new JSONArray(getIntent().getStringExtra("obj"));
            for (int index = 0; index < jsonArray.length(); index++) {
                JSONObject jsonObject = new JSONObject(jsonArray.getString(index));
                // The row just added is child number index, so getChildAt(index) addresses it;
                // this needs llContain to be empty when initData runs.
                addTongZRView();
                if (isShowInfo) {
                    ((TongZRView) llContain.getChildAt(index)).setEditable(!isShowInfo);
                }
                ((TongZRView) llContain.getChildAt(index)).setNamePhone(jsonObject.getString("roommate_name"), jsonObject.getString("roommate_phone"));
                ((TongZRView) llContain.getChildAt(index)).setIdInfo(jsonObject.getString("roommate_idtype"), jsonObject.getString("roommate_idnumber"), isShowInfo, jsonObject.getString("roommate_comment"));

                // Pictures come either as a JSON list under pictureList or as a packed string
                // under roommate_idpictures; if both exist, pictureList wins.
                if (jsonObject.has("pictureList"))
                    ((TongZRView) llContain.getChildAt(index)).setIdPic(jsonObject.getString("pictureList"), !isShowInfo);
                else if (jsonObject.has("roommate_idpictures")) {
                    ArrayList<ImageHorizontalScrollView.Picture> pictureArrayList = new ArrayList<ImageHorizontalScrollView.Picture>();
                    String idpics = jsonObject.getString("roommate_idpictures");
                    // An empty packed string hides the picture area only in read-only mode;
                    // editable rows keep their strip.
                    if (TextUtils.isEmpty(idpics)) {
                        if (isShowInfo) {
                            ((TongZRView) llContain.getChildAt(index)).findViewById(R.id.llPic).setVisibility(View.GONE);
                        }
                    } else {
                        //"id,path;id,path;......"
                        String strs[] = idpics.split(";");
                        // Example: "12,/a.jpg;13,/b.jpg" splits into two pairs, giving Picture(12,
                        // "/a.jpg") and Picture(13, "/b.jpg"); these are re-serialized to JSON for
                        // setIdPic.
                        for (int piccount = 0; piccount < strs.length; piccount++) {
                            String tempstrs[] = strs[piccount].split(",");
                            ImageHorizontalScrollView.Picture pic1 = new ImageHorizontalScrollView.Picture(Integer.parseInt(tempstrs[0]), tempstrs[1]);
                            pictureArrayList.add(pic1);
                        }
                        ((TongZRView) llContain.getChildAt(index)).setIdPic(gson.toJson(pictureArrayList), !isShowInfo);
                    }
                }
            }
        } catch (JSONException e) {
            // A malformed entry ends the loop, and the rows added before it stay on screen.
            e.printStackTrace();
        }
    }

    @Override
    public void initListener() {
        text_add_people.setOnClickListener(addButtonListener);
    }

    @Override
    public void initView() {
        llContain = (LinearLayout) findViewById(R.id.llContain);
        text_add_people = (TextView) findViewById(R.id.text_add_people);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        LogUtil.printIntent(data);
        // Any request code other than 0x101 belongs to a row's picture strip and is passed to the
        // row at current_id.
        if (requestCode != 0x101) {
            ((TongZRView) llContain.getChildAt(current_id)).onTZRResult(requestCode, resultCode, data);
        } else if (resultCode == RESULT_OK && data != null) {
            if (data.getData() == null) {
                show("读取联系人失败");
                return;
            }
            Uri contactData = data.getData();
            String[] PHONE = { Phone.NUMBER, Phone.DISPLAY_NAME };
            // The projection lists NUMBER first and DISPLAY_NAME second, so column 0 is the number
            // and column 1 the name.
            Cursor cursor = getContentResolver().query(contactData, PHONE, null, null, null,null);
            if (cursor == null) {
                LogUtil.log("cursor  null");
            }
            if (cursor == null) {
                return;
            }
            // An empty cursor is reported to the user as a missing-permission problem.
            if (cursor.getCount() == 0) {
                show("读取联系人的功能需要权限");
                cursor.close();
                return;
            }
            cursor.moveToPosition(-1);
            // Every cursor row writes into the same TongZRView, so with several rows the last
            // one's name and phone remain.
            for (int i = 0; i < cursor.getCount(); i++) {
                cursor.moveToPosition(i);
                ((TongZRView) llContain.getChildAt(current_id)).setNamePhone(cursor.getString(1),cursor.getString(0));
            }
            cursor.close();
        }
    }

    @Override
    public void onRightClick(TextView tv_right) {
        super.onRightClick(tv_right);
        // Clearing the collected list and the row cursor makes a repeated tap restart from row 0.
        mTZRlist.clear();
        current_message = 0;
        // All rows are validated before any upload starts; the first failing row is named by its
        // 1-based number.
        if (llContain.getChildCount() > 0) {
            for (int i = 0; i < llContain.getChildCount(); i++) {
                if (!((TongZRView) llContain.getChildAt(i)).checkInfo()) {
                    show("同住人" + (i + 1) + "的必要信息有误，请确认！");
                    return;
                }
            }
            upLoadNextInfo();

        } else {
            // With no rows, the result carries an empty "obj" and no "obj2".
            Intent intent = new Intent();
            intent.putExtra("obj", "");
            setResult(RESULT_OK, intent);
            finish();
        }

    }

    /**
     * Index of the row currently being assembled in mTZRlist. It advances only once every picture
     * of that row is accounted for.
     */
    int current_message;

    @Override
    public void response_success(int reqeustCode, byte[] response) {
        String result = new String(response);
        // Request code 10 is the picture upload posted by upLoadNextInfo.
        if (reqeustCode == 10) {

            ImageUrl uploadImagesFile = fromGson(result, ImageUrl.class);
            TongZR.Picture picture = new TongZR.Picture(uploadImagesFile.id, uploadImagesFile.url);
            // Each upload response appends the server's id and url to the current row's picture
            // list.
            mTZRlist.get(current_message).getPictureList().add(picture);
            // The row is complete when its collected picture count equals the number of pictures
            // the row holds. getTZRData builds a fresh list on each call, so this count is re-read
            // from the row each time.
            if (mTZRlist.get(current_message).getPictureList().size() == currentTongZRView.getTZRData().getPictureList().size()) {
                // Joins all collected ids with commas, e.g. ids 5 and 7 give "5,7". The result is
                // stored as roommate_idpictures before moving on to the next row.
                StringBuffer stringBuffer = new StringBuffer();
                for (int i = 0; i < mTZRlist.get(current_message).getPictureList().size(); i++) {
                    if (i == mTZRlist.get(current_message).getPictureList().size() - 1) {
                        stringBuffer.append(mTZRlist.get(current_message).getPictureList().get(i).getId());
                    } else {
                        stringBuffer.append(mTZRlist.get(current_message).getPictureList().get(i).getId());
                        stringBuffer.append(",");
                    }
                }
                mTZRlist.get(current_message).setRoommate_idpictures(stringBuffer.toString());
                current_message++;
                upLoadNextInfo();
            }

        }
    }

    @Override
    public void response_error(int reqeustCode, String error) {

    }

    /**
     * One TongZR per processed row, in row order; each picture list is rebuilt from uploaded or
     * already-known pictures.
     */
    List<TongZR> mTZRlist = new ArrayList<TongZR>();

    /**
     * Handles the row at current_message, then continues to the next row either directly or via
     * response_success, until every row is done. It must start with current_message 0 and an empty
     * mTZRlist.
     */
    void upLoadNextInfo() {
        // When all rows are done, "obj2" carries the whole list as JSON and "obj" carries the
        // count followed by 人, e.g. "2人".
        if (current_message == llContain.getChildCount()) {
            //保存pic，并返回
            LogUtil.log("保存信息", gson.toJson(mTZRlist));
            Intent intent = new Intent();
            intent.putExtra("obj2", gson.toJson(mTZRlist));
            intent.putExtra("obj", mTZRlist.size() + "人");
            setResult(RESULT_OK, intent);
            finish();
        } else {
            currentTongZRView = (TongZRView) llContain.getChildAt(current_message);
            mTZRlist.add(currentTongZRView.getTZRData());
            // The stored copy starts with an empty picture list, which is refilled below as
            // pictures are confirmed.
            mTZRlist.get(current_message).setPictureList(new ArrayList<TongZR.Picture>());
            // A row without pictures advances straight to the next one.
            if (currentTongZRView.getTZRData().getPictureList().size() == 0) {
                //没有图片，直接处理下一个
                current_message++;
                upLoadNextInfo();
            } else {
                for (int index = 0; index < currentTongZRView.getTZRData().getPictureList().size(); index++) {
                    // Id -1 marks a local file not yet on the server. Its path is uploaded, and
                    // the answer arrives in response_success with code 10.
                    if (currentTongZRView.getTZRData().getPictureList().get(index).getId() == -1) {
                        postFile(10, null, null, "api/picture/image_upload", true, new PostFormBuilder.FileInput("Filedata", "commonName", new File(currentTongZRView.getTZRData().getPictureList().get(index).getUrl())));
                    } else {
                        // Pictures that already have a server id are copied as they are. If this
                        // fills the list, e.g. when every picture was uploaded before, the row
                        // finishes here without waiting for any response.
                        mTZRlist.get(current_message).getPictureList().add(currentTongZRView.getTZRData().getPictureList().get(index));
                        if (mTZRlist.get(current_message).getPictureList().size() == currentTongZRView.getTZRData().getPictureList().size()) {
                            current_message++;
                            upLoadNextInfo();
                            return;
                        }
                    }
                }
            }
        }
    }


}
