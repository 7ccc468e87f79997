/*
 * A LinearLayout wrapping one roommate entry inflated from inflate_tongzhuren. It holds name,
 * phone, ID type and number, remarks with a 100-character counter, and an
 * ImageHorizontalScrollView of ID pictures. Clicks on delete, on contact reading and on the
 * picture strip are reported to the TZRViewListener with the entry's position in its parent. That
 * parent is captured in onAttachedToWindow, so these calls need the view to be attached. The
 * setters fill the fields from saved data, setEditable locks them, and checkInfo and getTZRData
 * validate the entry and read it back as a TongZR.
 */
package com.velnevia.missouririver.mvcui.hetong;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jason.mylibrary.util.ValidateUtil;
import com.velnevia.missouririver.R;
import com.velnevia.missouririver.model.TongZR;
import com.velnevia.missouririver.ui.activity.BaseActivity;
import com.velnevia.missouririver.utils.utils_hz.JsonUtils;
import com.velnevia.missouririver.utils.utils_hz.MyTextHelper;
import com.velnevia.missouririver.widget.ImageHorizontalScrollView;
import com.velnevia.missouririver.widget.SimpleWatacher;
import com.velnevia.missouririver.window.HintDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class TongZRView extends LinearLayout {

    public Context mContext;

    public EditText edit_custom_name, edit_custom_phone, edit_sfz_code, etSpRemarks;
    public TextView title, text_read_tel, text_select_sfz,tvETLength;
    public ImageView delete;
    LinearLayout llPic;

    /**
     * Rewrites the counter on every edit of the remarks field, e.g. 12 characters show "12/100".
     */
    SimpleWatacher text_lis = new SimpleWatacher() {
        @Override
        public void afterTextChanged(Editable s) {
            tvETLength.setText(s.length() + "/100");
        }
    };
    /**
     * Delegates with title index 0 and no listener.
     */
    public TongZRView(Context context) {
        this(context, null, 0, null);
    }

    ImageHorizontalScrollView shenfenzheng;

    View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                // The listener receives this entry's current index, which shifts when earlier
                // entries are deleted.
                case R.id.text_read_tel:
                    mListener.takeConnectPeople(getCurrentNo());
                    break;
                // The entry removes itself first, so the listener's renumbering sees only the
                // remaining entries.
                case R.id.delete_item:
                    parent.removeView(TongZRView.this);
                    mListener.deleted();
                    break;
                case R.id.text_select_sfz:
                    // The adapter and the dialog are created on first use and then reused. The
                    // adapter highlights the item equal to the current selection text and greys
                    // out the rest.
                    if (typeAdapter == null) {
                        typeAdapter = new ArrayAdapter<String>(mContext, R.layout.item_list_popupwindow, R.id.appartment_name, Arrays.asList(mContext.getResources().getStringArray(R.array.zhengjian_entry))) {
                            @NonNull
                            @Override
                            public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
                                View view = super.getView(position, convertView, parent);
                                TextView textView = ((TextView) view.findViewById(R.id.appartment_name));
                                textView.setTextColor(Color.GRAY);
                                if (TextUtils.equals(getItem(position), text_select_sfz.getText())) {
                                    textView.setTextColor(ContextCompat.getColor(getContext(), R.color.textcolor_titlebar_right));
                                }
                                return view;
                            }
                        };
                    }
                    if (zjTypeDialog == null) {
                        // Picking an item copies its text into text_select_sfz, which getTZRData
                        // later maps to an ID type code.
                        zjTypeDialog = HintDialog.getListDialog((Activity) mContext, "选择证件类型", typeAdapter, new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                text_select_sfz.setText(String.valueOf(parent.getAdapter().getItem(position)));
                                zjTypeDialog.dismiss();
                            }
                        });
                    }
                    zjTypeDialog.show();
                    break;
                default:
                    break;
            }
        }
    };


    private ArrayAdapter<String> typeAdapter;

    private android.support.v7.app.AlertDialog zjTypeDialog;

    /**
     * Depends on parent, which is set only once the view is attached.
     */
    private int getCurrentNo() {
        return parent.indexOfChild(this);
    }

    /**
     * Requires a non-empty name and a phone that ValidateUtil.isMobile accepts; the ID fields and
     * pictures are not checked.
     */
    public boolean checkInfo() {
        if (TextUtils.isEmpty(edit_custom_name.getText())) {
            return false;
        } else if (!ValidateUtil.isMobile(edit_custom_phone.getText().toString())) {
            return false;
        }
        return true;
    }

    /**
     * If name or phone is empty, shows a toast with the title and that field's hint and returns
     * null. Otherwise it builds a new TongZR on every call.
     */
    public TongZR getTZRData() {
        if (MyTextHelper.isEmpty(edit_custom_name.getText().toString())) {
            Toast.makeText(mContext, title.getText() + " " + edit_custom_name.getHint(), Toast.LENGTH_SHORT).show();
            return null;
        } else if (MyTextHelper.isEmpty(edit_custom_phone.getText().toString())) {
            Toast.makeText(mContext, title.getText() + " " + edit_custom_phone.getHint(), Toast.LENGTH_SHORT).show();
            return null;
        }
        TongZR tzr = new TongZR();
        List<TongZR.Picture> idImgs = new ArrayList<>();
        // Each photo in the strip is copied with its id, so the -1 ids of unsent local files reach
        // the activity's uploader.
        Map<Integer, ImageHorizontalScrollView.Picture> pathMap = shenfenzheng.getPhotoPath();
        Set<Map.Entry<Integer, ImageHorizontalScrollView.Picture>> entries = pathMap.entrySet();
        for (Map.Entry<Integer, ImageHorizontalScrollView.Picture> imageUrl : entries) {
            idImgs.add(new TongZR.Picture(imageUrl.getValue().getId(), imageUrl.getValue().getUrl()));
        }
        tzr.setPictureList(idImgs);
        tzr.setRoommate_name(edit_custom_name.getText().toString());
        tzr.setRoommate_phone(edit_custom_phone.getText().toString());
        // Any text other than 身份证 is stored as "passport"; setIdInfo maps the codes back the other
        // way.
        tzr.setRoommate_idtype(text_select_sfz.getText().toString().equals("身份证") ? "id" : "passport");
        tzr.setRoommate_idnumber(edit_sfz_code.getText().toString());
        tzr.setRoommate_comment(etSpRemarks.getText().toString());
        return tzr;
    }

    /**
     * index only sets the title number; the actual position is read from the parent later.
     */
    public TongZRView(Context context, @Nullable AttributeSet attrs, int index, TZRViewListener listener) {
        super(context, attrs);
        mContext = context;
        mListener = listener;
        // Inflated without a root, then added as the single child of this layout.
        View view = LayoutInflater.from(context).inflate(R.layout.inflate_tongzhuren, null);
        delete = ((ImageView) view.findViewById(R.id.delete_item));
        title = ((TextView) view.findViewById(R.id.title));
        setTitle(index);
        text_read_tel = ((TextView) view.findViewById(R.id.text_read_tel));
        edit_custom_name = ((EditText) view.findViewById(R.id.edit_custom_name));
        edit_custom_phone = ((EditText) view.findViewById(R.id.edit_custom_phone));
        text_select_sfz = ((TextView) view.findViewById(R.id.text_select_sfz));
        edit_sfz_code = ((EditText) view.findViewById(R.id.edit_sfz_code));
        etSpRemarks = ((EditText) view.findViewById(R.id.etSpRemarks));

        tvETLength = (TextView) view.findViewById(R.id.tvETLength);
         llPic = (LinearLayout) view.findViewById(R.id.llPic);
        // The strip's check callback reports this entry's index, so the activity can route picture
        // results back to it.
        shenfenzheng = new ImageHorizontalScrollView(context, null, new ImageHorizontalScrollView.CheckClickedListener() {
            @Override
            public void hasChecked() {
                mListener.takePic(getCurrentNo());
            }
        });
        llPic.addView(shenfenzheng);
        shenfenzheng.addImageView();


        delete.setOnClickListener(itemClickListener);
        text_select_sfz.setOnClickListener(itemClickListener);
        text_read_tel.setOnClickListener(itemClickListener);
        etSpRemarks.addTextChangedListener(text_lis);

        BaseActivity.setRed (view.findViewById(R.id.ll_item),R.id.h1,R.id.h2);

        addView(view);
    }


    /**
     * Caches the parent container used by delete and getCurrentNo.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        parent = ((ViewGroup) this.getParent());
    }

    private ViewGroup parent;

    /**
     * Hands the activity results for non-contact requests to the picture strip.
     */
    public void onTZRResult(int requestCode, int resultCode, Intent data) {
        shenfenzheng.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Only locking is supported: true returns at once, while false hides delete and contact
     * reading and disables every input.
     */
    public void setEditable(boolean can_edit) {
        if (can_edit) {
            return;
        }
        delete.setVisibility(View.INVISIBLE);
        edit_custom_name.setEnabled(can_edit);
        edit_custom_phone.setEnabled(can_edit);
        text_select_sfz.setEnabled(can_edit);
        edit_sfz_code.setEnabled(can_edit);
        etSpRemarks.setEnabled(can_edit);
        text_read_tel.setVisibility(can_edit ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * idtype "id" shows 身份证 and anything else shows 护照. In read-only mode, an empty ID number gets
     * a placeholder hint and an empty remark hides the remarks row.
     */
    public void setIdInfo(String idtype, String IDid, boolean isShowInfo, String tyzrRemark) {
        text_select_sfz.setText(idtype.equals("id") ? "身份证" : "护照");
        edit_sfz_code.setText(MyTextHelper.deleteSpace(IDid));
        etSpRemarks.setText(String.valueOf(tyzrRemark));
        if (isShowInfo && edit_sfz_code.getText().toString().equals("")) {
            edit_sfz_code.setHint("无身份证号码");
        }
        if (isShowInfo && etSpRemarks.getText().toString().equals("")) {
            ((ViewGroup) etSpRemarks.getParent()).setVisibility(View.GONE);
        }
    }

    /**
     * pictureList is a JSON array of Picture objects. delEmptyPhoto runs before the batch and
     * addImageView after it, so the added view follows the loaded pictures. When the entry is not
     * editable, delEmptyPhoto runs once more.
     */
    public void setIdPic(String pictureList, boolean isEditable) {
        ArrayList<ImageHorizontalScrollView.Picture> pictureArrayList = (ArrayList<ImageHorizontalScrollView.Picture>) JsonUtils.parseList(ImageHorizontalScrollView.Picture.class, pictureList);
        shenfenzheng.delEmptyPhoto();
        shenfenzheng.batchCreateImageView(pictureArrayList, isEditable);
        shenfenzheng.addImageView();
        if (!isEditable) {
            shenfenzheng.delEmptyPhoto();
        }
    }


    /**
     * Moves the cursor to the end of the name and strips spaces from the phone number, e.g. one
     * taken from a picked contact.
     */
    public void setNamePhone(String name, String phone) {
        edit_custom_name.setText(name);
        edit_custom_name.setSelection(edit_custom_name.length());
        edit_custom_phone.setText(MyTextHelper.deleteSpace(phone));
    }

    /**
     * Title numbers are 1-based, so index 0 shows 同住人1.
     */
    public void setTitle(int i) {
        title.setText("同住人" + (i + 1));
    }


    TZRViewListener mListener;

    /**
     * Callbacks to the owning activity; each int is the entry's position in its parent.
     */
    interface TZRViewListener {
        void deleted();

        void takeConnectPeople(int id);

        void takePic(int id);
    }


}
