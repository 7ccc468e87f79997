/*
 * Shows one tenant contract that is awaiting approval and lets the user approve, reject, delete or
 * re-edit it. doFirstRequest fetches the contract together with its configs. onResponseSuccess
 * (flag 1) stores the configs and merges room fields into contractDetail. It then walks the keys
 * of `set` in insertion order and calls handleView for each, which fills the view that initView
 * matched to that key by content description. The constructor must fill `set` before initView
 * runs, and initView must fill viewMap before the response arrives, because handleView only
 * renders keys present in viewMap. actionClickListener and onTitleBarClick send the approve,
 * reject and delete requests, each tagged with its own flag that onResponseSuccess checks.
 */
package com.velnevia.missouririver.mvcui.hetong;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Message;
import android.support.annotation.IdRes;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.velnevia.missouririver.R;
import com.velnevia.missouririver.SpecialSpan.AutoLineSpan;
import com.velnevia.missouririver.adapter.EasyAdapter;
import com.velnevia.missouririver.application.MyApp;
import com.velnevia.missouririver.mvcui.ImageDetailActivity;
import com.velnevia.missouririver.mvcui.baseui.EasyActivity;
import com.velnevia.missouririver.mvcui.baseui.PythonBaseActivity;
import com.velnevia.missouririver.mvcwidget.NewPt;
import com.velnevia.missouririver.mvcwidget.NodeLayout;
import com.velnevia.missouririver.utils.LogUtil;
import com.velnevia.missouririver.utils.utils_hz.JsonUtils;
import com.velnevia.missouririver.utils.utils_hz.MyTextHelper;
import com.velnevia.missouririver.window.HintDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class HtSpDetailActivity extends PythonBaseActivity {


    /**
     * Delete-confirmation dialog, built lazily on the first title-bar delete click. Its ok and
     * cancel buttons go to actionClickListener, which reads the CheckBox that onTitleBarClick
     * swaps in under the id R.id.delete.
     */
    AlertDialog delete;

    /**
     * Base path for the DELETE request; actionClickListener appends "/" and the contract id, so id
     * 42 gives "api/v1/roomcontracts/42".
     */
    final String URL_ROOM_CONTRACT_DETAIL = "api/v1/roomcontracts";
    /**
     * GET endpoint that returns the contract and, with need_configs=1, the fee, contract and meter
     * configs in one response.
     */
    private final String URL_DETAIL = "api/m4/roomcontract/getcontractinfo";

    /**
     * Maps each contract JSON key to its label prefix; a null label means settext writes the value
     * alone. Insertion order is the order initView binds views and onResponseSuccess calls
     * handleView, so keys that depend on others must come after them (for example segments hides
     * rows that month_rental and pay_method_f have just shown).
     */
    LinkedHashMap<String, String> set = new LinkedHashMap<>();

    @Override
    public int getLayoutres() {
        return R.layout.activity_ht_sp_detail;
    }

    /**
     * Gives each image cell in the ID-photo strip a right gap of R.dimen.msg_size. handleView
     * removes this decoration before adding it, so rendering again does not stack the gaps.
     */
    RecyclerView.ItemDecoration itemDecoration = new RecyclerView.ItemDecoration() {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            outRect.set(0, 0, resources.getDimensionPixelOffset(R.dimen.msg_size), 0);
        }
    };

    /**
     * Adapter for the horizontal strip of ID photos filled by the customerid_pictures case of
     * handleView. A click opens ImageDetailActivity with a shared-element transition.
     */
    EasyAdapter<HtZhengjianActivity.ImgInfo> adapter = new EasyAdapter<HtZhengjianActivity.ImgInfo>(0, null) {
        @Override
        public void bindBean(ViewHodler holder, HtZhengjianActivity.ImgInfo resultInfo) {
            holder.setClickEvent(R.id.img_src).setImage(R.id.img_src, resultInfo.url, R.drawable.ic_photo_white_48dp, R.drawable.ic_broken_image_grey_400_36dp);
            // The transition name comes from HtZhengjianActivity.transtionNamesMap keyed by
            // adapter position; onItemClick reads it back from the view to build the scene
            // transition.
            ViewCompat.setTransitionName(holder.itemView.findViewById(R.id.img_src), HtZhengjianActivity.transtionNamesMap.get(holder.getAdapterPosition()));
        }

        @Override
        public EasyAdapter.ViewHodler onCreateViewHolder(ViewGroup parent, int viewType) {
            // viewType is inflated directly as a layout resource id, so it must be a layout id
            // such as the one getItemViewLayoutId returns.
            View v = View.inflate(parent.getContext(), viewType, null);
            // Wrap width and match height so each image takes its natural width and the full
            // height of the horizontal strip.
            v.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return new EasyAdapter.ViewHodler(v);
        }

        @Override
        public int getItemViewLayoutId(HtZhengjianActivity.ImgInfo o) {
            return R.layout.item_ht_detail_img;
        }

        @Override
        public void onItemClick(View view, HtZhengjianActivity.ImgInfo resultInfo) {
            super.onItemClick(view, resultInfo);
            ActivityOptionsCompat activityOptionsCompat = ActivityOptionsCompat.makeSceneTransitionAnimation(HtSpDetailActivity.this, view, ViewCompat.getTransitionName(view));
            // "obj" is the position of the clicked item found with indexOf, so for equal items the
            // first match is used; the whole list goes along as a new ArrayList so the image
            // screen can page through it.
            Intent intent = new Intent(view.getContext(), ImageDetailActivity.class).putExtra("title", "相册").putExtra("obj", getData().indexOf(resultInfo)).putParcelableArrayListExtra(EasyActivity.Key_ArrayList, new ArrayList<>(getData()));
            ContextCompat.startActivity(HtSpDetailActivity.this, intent, activityOptionsCompat.toBundle());
        }
    };
    /**
     * Toggles an expand arrow in a meter-fee or rent-free row. The arrow's parent is the row and
     * the row's parent is the section container. Rotation 0 turns the arrow to 180 and shows every
     * row after the first; rotation 180 turns it back and hides them. Any other rotation leaves
     * everything as it is.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            float rotation = ViewCompat.getRotation(v);
            LinearLayout parent = (LinearLayout) v.getParent().getParent();
            if (rotation == 0) {
                ViewCompat.setRotation(v, 180);
                for (int i = 1; i < parent.getChildCount(); i++) {
                    parent.getChildAt(i).setVisibility(View.VISIBLE);
                }
            } else if (rotation == 180) {
                ViewCompat.setRotation(v, 0);
                for (int i = 1; i < parent.getChildCount(); i++) {
                    parent.getChildAt(i).setVisibility(View.GONE);
                }
            }
        }
    };
    /**
     * Attached to the fees, meter-fee and rent-free containers before their rows are added. Each
     * row starts with an invisible copy of the section label, kept for alignment, and this
     * listener makes only the first row's label visible.
     */
    ViewGroup.OnHierarchyChangeListener changeListener = new ViewGroup.OnHierarchyChangeListener() {
        @Override
        public void onChildViewAdded(View parent, View child) {
            LogUtil.log(String.valueOf(parent.getContentDescription()));
            LinearLayout pl = (LinearLayout) parent;
            LinearLayout subPl = (LinearLayout) child;
            int index = pl.indexOfChild(subPl);
            // A child that is not found in the parent is ignored.
            if (index == -1) {// 不存在
                return;
            }
            if (index == 0)
                subPl.getChildAt(0).setVisibility(View.VISIBLE);
        }

        @Override
        public void onChildViewRemoved(View parent, View child) {

        }
    };
    /**
     * Scratch list for findViewsWithText in initView; it is cleared before each search and again
     * after the loop.
     */
    ArrayList<View> views = new ArrayList<>();
    EditText note;
    TextView count;
    /**
     * Keeps the counter next to the note field in the form "length/100"; typing 12 characters
     * shows "12/100".
     */
    MyTextHelper.TextListener textListener = new MyTextHelper.TextListener() {

        @Override
        public void afterTextChanged(Editable s, TextView first) {
            count.setText(String.format(Locale.CHINA, "%d/100", s.length()));
        }
    };
    /**
     * One listener serves the approve and reject buttons, the delete dialog's cancel and ok
     * buttons, and the re-edit button. It switches on the view id, and each request flag matches a
     * case in onResponseSuccess.
     */
    View.OnClickListener actionClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.text_pass || v.getId() == R.id.text_refused) {
                // Only approve and reject need the contract_approve_ops permission; delete is
                // checked in onTitleBarClick and re-edit by can_edit.
                if (!MyApp.userPerssion.contract_approve_ops) {
                    show("无审批权限");
                    return;
                }
            }
            LinkedHashMap<String, Object> body = new LinkedHashMap<>();
            // The intent's integer list holds the contract id at index 0, the approval record id
            // at index 1 and the approval state at index 2.
            ArrayList<Integer> ids = getIntent().getIntegerArrayListExtra(EasyActivity.Key_ArrayList);
            switch (v.getId()) {
                case R.id.text_refused:
                    body.put("work_approved_id", ids.get(1));
                    // The remark is the note field's Editable object, passed into the body as is.
                    body.put("remark", note.getText());
                    // Status 2 means reject (flag 6) and status 1 means approve (flag 5); both
                    // post to the same workbench endpoint.
                    body.put("status", 2);
                    request(newRequest(6, "POST", "api/m4/workbench/approvedprocess", body), true);
                    break;
                case R.id.text_pass:
                    body.put("work_approved_id", ids.get(1));
                    body.put("remark", note.getText());
                    body.put("status", 1);
                    request(newRequest(5, "POST", "api/m4/workbench/approvedprocess", body), true);
                    break;
                case R.id.cancel:
                    delete.dismiss();
                    break;
                case R.id.ok:
                    // R.id.delete is the CheckBox that onTitleBarClick puts in place of the dialog
                    // message; checked sends keep=1, unchecked keep=0.
                    CheckBox v1 = (CheckBox) delete.findViewById(R.id.delete);
                    body.put("keep", v1.isChecked() ? 1 : 0);
                    int id = ids.get(0);
                    request(newRequest(49, "DELETE", URL_ROOM_CONTRACT_DETAIL.concat("/").concat(String.valueOf(id)), body), true);
                    // The dialog closes as soon as the request is sent; the screen finishes only
                    // when flag 49 succeeds.
                    delete.dismiss();
                    break;
                case R.id.text_reedit:
                    // Before the detail response arrives contractDetail is null, so a tap on
                    // re-edit does nothing.
                    if (contractDetail == null)
                        return;

                    JSONObject optJSONObject = contractDetail.optJSONObject("edit_limit_fields");
                    // A missing edit_limit_fields object or a missing can_edit both count as 0,
                    // which shows the hint dialog instead of opening the editor.
                    int i = optJSONObject != null ? optJSONObject.optInt("can_edit") : 0;
                    if (i == 0) {
                        // 给予提醒

                        if (alertDialog == null) {

                            // The hint dialog is built once and reused on later taps.
                            alertDialog = new AlertDialog.Builder(HtSpDetailActivity.this)
                                    .setTitle("提示")
                                    .setMessage(getString(R.string.hint_bianji))
                                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {

                                            dialog.dismiss();
                                        }
                                    })
                                    .create();
                        }
                        alertDialog.show();
                        return;
                    }
                    //编辑
                    Intent newintent = new Intent().setClass(v.getContext(), HtEditActivity.class).putExtra("obj", contractDetail.toString()).putExtra("title", "编辑租客合同");
                    // Request code 11 is the one onActivityResult checks to pick up the id of the
                    // edited contract.
                    startActivityForResult(newintent, 11);

                    break;
            }
        }
    };
    AlertDialog companyDialog;

    /**
     * 将对应的key值,和view对应起来map
     */
    private LinkedHashMap<String, View> viewMap = new LinkedHashMap<>();

    @Override
    public void initView() {
        LinearLayout parent = (LinearLayout) findViewById(R.id.ll_container);

        // findViewsWithText with FIND_VIEWS_WITH_CONTENT_DESCRIPTION matches any view whose
        // content description contains the key, ignoring case, and only the first match is kept.
        // Where one key contains another (for example "fees" inside "meterfees"), layout order
        // decides which view is bound.
        for (String s : set.keySet()) {
            views.clear();
            parent.findViewsWithText(views, s, View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
            // A key with no tagged view is only logged; handleView later returns early for it.
            if (views.isEmpty()) {
                LogUtil.log("未找到这个key" ,s);
                continue;
            }
            LogUtil.log("找到" ,s,views);
            View view = views.get(0);
            viewMap.put(s, view);
        }
        views.clear();
        setliteners(actionClickListener, findViewById(R.id.text_pass), findViewById(R.id.text_refused), findViewById(R.id.text_reedit));
        //处理状态
        int reasonstate = getIntent().getIntegerArrayListExtra(EasyActivity.Key_ArrayList).get(2);
        if (reasonstate != 0) {
            findViewById(R.id.card_note).setVisibility(View.GONE);
            findViewById(R.id.ll_chuli).setVisibility(View.GONE);
            if (reasonstate == 2)
                findViewById(R.id.text_reedit).setVisibility(View.VISIBLE);
        }
        note = (EditText) findViewById(R.id.edit_note);
        // The character counter is the second child of the FrameLayout that holds the note field.
        count = (TextView) ((FrameLayout) note.getParent()).getChildAt(1);
        note.addTextChangedListener(new MyTextHelper.Watacher(note, textListener));

    }

    /**
     * Lazily built hint dialog shown when re-edit is not allowed.
     */
    AlertDialog alertDialog;

    /**
     * Parsed from the "configs" section of the detail response; only contractConfigs is read here,
     * for the pay-cycle and pay-day rows.
     */
    HtConfigBean.ContractConfigs contractConfigs;
    HtConfigBean.FeeConfigs feeConfigs;
    HtConfigBean.MeterConfigs meterConfigs;

    /**
     * The "contract" object of the detail response, enriched with room fields. It stays null until
     * that response is parsed, and the re-edit handler checks for this.
     */
    JSONObject contractDetail;

    /**
     * Label prefixes used inside the per-segment rows that handleView builds for "segments".
     */
    private LinkedHashMap<String, String> segemntMap = new LinkedHashMap<>();

    /**
     * Fills the label maps before initView, which relies on the keys of set to bind views.
     */
    public HtSpDetailActivity() {
        segemntMap.put("month_rental", "租金  ");
        set.put("room_location", null);
        set.put("show_status", null);
        set.put("room_display_name", "房        间:  ");
        set.put("customer_company", null);
        set.put("customer_name", "租客姓名:  ");
        set.put("customer_phone", "租客电话:  ");
        set.put("customer_id_type", "证件类型:  ");
        set.put("customer_id_number", "证件号码:  ");
        set.put("customerid_pictures", null);
        set.put("offline_no", "合同编号:  ");
        set.put("start_time", "租赁时间:  ");
        set.put("month_rental", "房屋租金:  ");
        set.put("deposit", "押        金:  ");
        set.put("discount_type", "优惠折扣:  ");
        set.put("pay_method_f", "收款周期:  ");
        set.put("rent_pay_way", "收款日期:  ");
        // A format pattern, not a fixed label: handleView formats it with the segment number, so
        // the first segment gets "分   段  1:   ".
        set.put("segments", "分   段  %s:   ");
        set.put("fees", "杂费信息:  ");
        set.put("meterfees", "水电煤计费:  ");
        set.put("rentfrees", "免租周期:  ");
        set.put("order_counts", "费用合计:  ");
        set.put("approved_records", null);
    }

    /**
     * Renders one contract field. haxValue is the hasValue result for key, value is the raw entry
     * and source is the whole contract, used by fields that combine several entries. Most cases
     * hide their view when there is no value; list cases clear and rebuild their children on every
     * call.
     */
    private void handleView(boolean haxValue, String key, Object value, JSONObject source) {
        View view = viewMap.get(key);
        // Keys that initView could not bind are skipped here.
        if (view == null) {
            LogUtil.log("key对应的view没有找到", key);
            return;
        }
        switch (key) {
            case "room_location":
            case "room_display_name"://房        间:
            case "customer_name":
            case "customer_phone"://租客电话:
            case "customer_id_number"://证件号码:
                view.setVisibility(haxValue ? View.VISIBLE : View.GONE);
                if (!haxValue)
                    break;
                settext(key, value, (TextView) view);
                break;
            case "customer_company":
                view.setVisibility(haxValue ? View.VISIBLE : View.GONE);
                if (!haxValue)
                    break;
                // The company row holds the company name at child 1 and a details button at child
                // 2. The button carries the company JSON as its tag, which is replaced on each
                // render, while the listener is attached only once and reads the tag at click
                // time.
                LinearLayout parent = (LinearLayout) view;
                JSONObject optJSONObject = source.optJSONObject(key);
                ((TextView) parent.getChildAt(1)).setText(MyTextHelper.value(optJSONObject.optString("company_name")));
                parent.getChildAt(2).setTag(optJSONObject);
                if (!parent.getChildAt(2).hasOnClickListeners()) {
                    parent.getChildAt(2).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The same listener is also passed to HintDialog, so the dialog's
                            // cancel button arrives here with id R.id.cancel and closes it; any
                            // other id builds and shows the details.
                            if (v.getId() != R.id.cancel) {

                                JSONObject dat = (JSONObject) v.getTag();
                                SpannableStringBuilder builder = new SpannableStringBuilder();
                                // One line per entry of HtDetailActivity.companyFields whose value
                                // is not JSON null, written as the label followed by the value and
                                // a newline.
                                for (Map.Entry<String, String> stringStringEntry : HtDetailActivity.companyFields.entrySet()) {
                                    String key = stringStringEntry.getKey();
                                    String value = stringStringEntry.getValue();
                                    if (dat.isNull(key))
                                        continue;
                                    StringBuilder append = new StringBuilder(value).append(MyTextHelper.value(dat.optString(key))).append("\n");
                                    SpannableString spannableString = new SpannableString(append);
                                    // The colour span starts after the label, so only the value
                                    // and its newline are coloured; for the label "A:" and value
                                    // "x" it covers the range from 2 to 4.
                                    spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(v.getContext(), R.color.textcolor_3_black_1)), value.length(), append.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                                    spannableString.setSpan(new AutoLineSpan(value, (TextView) v), 0, append.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                                    builder.append(spannableString);
                                }
                                // Built once with a placeholder message; the real text is set
                                // after show, when the message view can be found.
                                if (companyDialog == null)
                                    companyDialog = HintDialog.creatDialog(R.layout.dialog_alert_2, HtSpDetailActivity.this, "企业信息", "  ", this);
                                companyDialog.show();
                                TextView messageView = (TextView) companyDialog.findViewById(R.id.message);
                                messageView.setGravity(Gravity.CENTER_VERTICAL);
                                messageView.setTextSize(15);
                                messageView.setText(builder);
                                Rect padding = new Rect(messageView.getPaddingLeft(), messageView.getPaddingTop(), messageView.getPaddingRight(), messageView.getPaddingBottom());
                                // Top and bottom padding of the message view are set to zero while
                                // left and right are kept.
                                messageView.setPadding(padding.left, 0, padding.right, 0);
                                // Only the cancel button is left, since the dialog is
                                // informational.
                                companyDialog.findViewById(R.id.ok).setVisibility(View.GONE);

                            } else {
                                companyDialog.dismiss();
                            }
                        }
                    });
                }
                break;
            case "customer_id_type": {
                // The ID type is shown only when there is also an ID number, so a type without a
                // number stays hidden.
                view.setVisibility(haxValue && hasValue(source, "customer_id_number") ? View.VISIBLE : View.GONE);
                if (!haxValue)
                    break;
                // Converts the type code to its display name through
                // ZukeHetongActivity.zhengjians, using the code's string form as the key.
                String value2 = ZukeHetongActivity.zhengjians.get(String.valueOf(value));
                settext(key, value2, (TextView) view);
                break;
            }
            case "month_rental":
                view.setVisibility(haxValue ? View.VISIBLE : View.GONE);
                if (!haxValue)
                    break;
                ((View) view.getParent()).setVisibility(View.VISIBLE);
                // A rent of 2500 renders as the label followed by "2500元/月".
                settext(key, new StringBuffer().append(value).append("元/月"), (TextView) view);
                break;
            case "deposit":
                view.setVisibility(haxValue ? View.VISIBLE : View.GONE);
                if (!haxValue)
                    break;
                settext(key, new StringBuffer().append(value).append("元"), (TextView) view);
                break;

            case "offline_no":
                // The number row is always filled, with an empty value when there is none;
                // handlerOther decides whether the whole row is shown.
                settext(key, haxValue ? value : "", (TextView) view);
                // The chevron is the second child of the number's row. Its tag is an Intent for
                // HtFujianActivity carrying the number, the comments and the attachment images; "
                // " and "  " stand in when they are missing.
                View chevron_right = ((LinearLayout) view.getParent()).getChildAt(1);
                Intent intent = new Intent(view.getContext(), HtFujianActivity.class)
                        .putExtra("title", "合同编号")
                        .putExtra(key, haxValue ? String.valueOf(value) : " ")
                        .putExtra("comments", hasValue(source, "comments") ? source.optString("comments") : "  ");
                if (hasValue(source, "attachment_pictures")) {
                    String ps = source.optString("attachment_pictures");
                    // Attachments are "id,url" pairs joined by ';'. "12,a.jpg;7,b.jpg" gives two
                    // ImgInfo objects, and a piece that does not split into exactly two parts is
                    // skipped. A non-numeric id throws here and is caught by onResponseSuccess,
                    // which stops rendering the remaining keys.
                    String[] split = ps.split(";");
                    ArrayList<HtZhengjianActivity.ImgInfo> datas2 = new ArrayList<>();
                    for (String s : split) {
                        String[] split1 = String.valueOf(s).split(",");
                        if (split1.length != 2)
                            continue;
                        HtZhengjianActivity.ImgInfo e = new HtZhengjianActivity.ImgInfo(Integer.parseInt(split1[0]), split1[1]);
                        datas2.add(e);
                    }
                    intent.putParcelableArrayListExtra("ArrayList2", datas2);
                }
                // The tag is refreshed on every render while the listener is attached once, so a
                // click always opens the latest Intent.
                if (chevron_right != null)
                    chevron_right.setTag(intent);
                if (chevron_right != null)
                    if (!chevron_right.hasOnClickListeners()) {
                        chevron_right.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent tag = (Intent) v.getTag();
                                startActivity(tag);
                            }
                        });
                    }
                break;
            case "customerid_pictures":
                LinearLayout containerPl = (LinearLayout) view;
                containerPl.setVisibility(haxValue ? View.VISIBLE : View.GONE);
                if (!haxValue)
                    break;
                // The strip is the RecyclerView at child 1 of the pictures row; its layout manager
                // and adapter are set only the first time.
                RecyclerView recyclerView = (RecyclerView) containerPl.getChildAt(1);
                if (recyclerView.getLayoutManager() == null)
                    recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
                recyclerView.removeItemDecoration(itemDecoration);
                recyclerView.addItemDecoration(itemDecoration);
                List<HtZhengjianActivity.ImgInfo> datas = new ArrayList<>();
                // Same "id,url;id,url" format as the attachments, but here a bad id is logged and
                // that picture skipped without aborting the render.
                String[] split = String.valueOf(value).split(";");
                for (String s : split) {
                    String[] split1 = String.valueOf(s).split(",");
                    if (split1.length != 2)
                        continue;
                    try {
                        HtZhengjianActivity.ImgInfo e = new HtZhengjianActivity.ImgInfo(Integer.parseInt(split1[0]), split1[1]);
                        datas.add(e);
                    } catch (Exception e) {
                        LogUtil.log(e.getMessage());
                    }
                }
                if (recyclerView.getAdapter() == null)
                    recyclerView.setAdapter(adapter);
                LogUtil.log(datas);
                adapter.addData(datas);
                break;
            case "show_status": {
                // INVISIBLE rather than GONE, so the status keeps its space in the header even
                // without a value.
                view.setVisibility(haxValue ? View.VISIBLE : View.INVISIBLE);
                TextView tv = (TextView) view;
                if (hasValue(source, "show_status_color")) {
                    // show_status_color is parsed by Color.parseColor, so it must be a colour
                    // string such as "#FF8800".
                    tv.setTextColor(Color.parseColor(source.optString("show_status_color")));
                }
                // The status code picks its label from HtDetailActivity.status and sets the action
                // views, overriding the setup in initView. Status 4 shows the note and
                // approve/reject row and hides re-edit; status 5 shows only re-edit; any other
                // status hides all three.
                int i = Integer.parseInt(String.valueOf(value));
                tv.setText(HtDetailActivity.status.get(i));
                switch (i) {

                    case 4:
                        findViewById(R.id.card_note).setVisibility(View.VISIBLE);
                        findViewById(R.id.ll_chuli).setVisibility(View.VISIBLE);
                        findViewById(R.id.text_reedit).setVisibility(View.GONE);
                        break;
                    case 5:
                        findViewById(R.id.card_note).setVisibility(View.GONE);
                        findViewById(R.id.ll_chuli).setVisibility(View.GONE);
                        findViewById(R.id.text_reedit).setVisibility(View.VISIBLE);
                        break;
                    default:
                        findViewById(R.id.card_note).setVisibility(View.GONE);
                        findViewById(R.id.ll_chuli).setVisibility(View.GONE);
                        findViewById(R.id.text_reedit).setVisibility(View.GONE);
                        break;
                }
                break;
            }


            case "start_time"://租赁时间:
                view.setVisibility(haxValue ? View.VISIBLE : View.GONE);
                if (!haxValue)
                    break;
                // Shows the period as the start value, "~" and the end_time entry of the contract.
                settext(key, value + "~" + source.opt("end_time"), (TextView) view);
                break;

            case "discount_type"://优惠折扣:
                view.setVisibility(haxValue ? View.VISIBLE : View.GONE);
                if (!haxValue)
                    break;
                // Name, value and unit are joined with no separators.
                StringBuffer o = new StringBuffer(source.optString("discount_type_name"))
                        .append(source.optString("discount_value"))
                        .append(source.optString("discount_type_unit"));
                settext(key, o, (TextView) view);
                break;
            case "pay_method_f"://收款周期:
                view.setVisibility(haxValue ? View.VISIBLE : View.GONE);
                if (!haxValue)
                    break;
                // Without contract configs the method returns, leaving the row visible but without
                // its text.
                if (contractConfigs == null || contractConfigs.payment_cycle_choices == null)
                    return;
                ((View) view.getParent()).setVisibility(View.VISIBLE);
                // Starts with the number followed by "月付", for example "3月付". A config choice
                // whose code matches the value as a string replaces it with that choice's name.
                StringBuffer text = new StringBuffer().append(value).append("月付");
                TextView tv2 = (TextView) view;
                settext(key, text, tv2);
                for (HtConfigBean.PaymentCycleChoices choices : contractConfigs.payment_cycle_choices) {
                    if (TextUtils.equals(String.valueOf(choices.code), String.valueOf(value))) {
                        settext(key, choices.name, tv2);
                        break;
                    }
                }
                break;

            case "rent_pay_way"://收款日期:
                view.setVisibility(haxValue ? View.VISIBLE : View.GONE);
                if (!haxValue)
                    break;
                // Needs the configs to be present even though the text is built only from
                // rent_pay_way_name, rent_pay_days and rent_pay_way_unit.
                if (contractConfigs == null || contractConfigs.rent_pay_way_choices == null)
                    return;
                StringBuffer value3 = new StringBuffer(source.optString("rent_pay_way_name"))
                        .append(source.opt("rent_pay_days"))
                        .append(source.optString("rent_pay_way_unit"));
                settext(key, value3, (TextView) view);
                break;

            // 多段
            case "segments"://分   段 :
                // The segments container is emptied on every render. When segments exist, the
                // single pay-cycle row and the single rent view are hidden, since each segment
                // shows its own rent and cycle.
                LinearLayout itemPr = (LinearLayout) view;
                itemPr.removeAllViews();
                if (!haxValue)
                    break;
                ((View) viewMap.get("pay_method_f").getParent()).setVisibility(View.GONE);
                viewMap.get("month_rental").setVisibility(View.GONE);
                if (value instanceof JSONArray) {
                    JSONArray array = (JSONArray) value;
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject item = array.optJSONObject(i);
                        if (item == null)
                            continue;
                        LogUtil.log(item);
                        // 大条目
                        LinearLayout itemLl = new LinearLayout(this);
                        itemLl.setOrientation(LinearLayout.VERTICAL);
                        LinearLayout.LayoutParams itemPrlp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, resources.getDimensionPixelOffset(R.dimen.dp35) * 2);
                        itemPr.addView(itemLl, itemPrlp);
                        LinearLayout.LayoutParams containerLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0);
                        containerLp.weight = 1;
                        // 租期
                        TextView segmentTv = new TextView(this);
                        segmentTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimensionPixelSize(R.dimen.textsize_3));
                        segmentTv.setGravity(Gravity.CENTER_VERTICAL);
                        String format = String.format(Locale.CHINA, set.get(key), i + 1);
                        appandText(format, "租赁时间  " + item.opt("start_time") + "~" + item.opt("end_time"), segmentTv);
                        itemLl.addView(segmentTv, containerLp);
                        // 租金和收款
                        LinearLayout secondCountainerLl = new LinearLayout(this);
                        LinearLayout.LayoutParams containerLp2 = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
                        containerLp2.weight = 1;
                        // Builds three slots: 0 is rent, 1 is pay cycle and 2 is discount.
                        // continue skips adding a slot whose field is missing, so the later slots
                        // move left.
                        for (int j = 0; j < 3; j++) {
                            TextView secondContainerTv = new TextView(this);
                            secondContainerTv.setTextColor(ContextCompat.getColor(this, R.color.textcolor_3_black_1));
                            secondContainerTv.setGravity(Gravity.CENTER_VERTICAL);
                            secondContainerTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimensionPixelSize(R.dimen.textsize_3));
                            switch (j) {
                                case 0:
                                    // 租金
                                    if (!hasValue(item, "month_rental"))
                                        continue;
                                    // A segment rent of 2500 gives "租金  2500元/月".
                                    StringBuilder builder = new StringBuilder(segemntMap.get("month_rental")).append(item.optString("month_rental")).append("元/月");
                                    secondContainerTv.setText(builder);
                                    secondContainerTv.setPadding(0, 0, resources.getDimensionPixelOffset(R.dimen.dp10), 0);
                                    secondCountainerLl.addView(secondContainerTv, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
                                    break;
                                case 1:
                                    // 收款周期
                                    boolean isHasPaycycle = hasValue(item, "pay_method_f");
                                    secondContainerTv.setVisibility(isHasPaycycle ? View.VISIBLE : View.GONE);
                                    if (!isHasPaycycle)
                                        continue;
                                    // The cycle slot is left out when the contract configs are
                                    // missing, although only the raw number is shown.
                                    if (contractConfigs == null || contractConfigs.payment_cycle_choices == null)
                                        continue;
                                    int cycle = item.optInt("pay_method_f");
                                    secondContainerTv.setText(new StringBuilder().append("  ").append(cycle).append("月付"));
                                    secondContainerTv.setPadding(0, 0, resources.getDimensionPixelOffset(R.dimen.dp10), 0);
                                    secondCountainerLl.addView(secondContainerTv, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
                                    break;
                                case 2:
                                    // 优惠折扣
                                    if (!hasValue(item, "discount_type"))
                                        continue;
                                    secondContainerTv.setText(new StringBuilder(item.optString("discount_type_name"))
                                            .append("  ").append(item.optString("discount_value"))
                                            .append(item.optString("discount_type_unit")));
                                    // The discount slot takes the remaining width through its
                                    // weight of 1, while rent and cycle wrap their content.
                                    secondCountainerLl.addView(secondContainerTv, containerLp2);
                                    break;
                            }
                        }
                        itemLl.addView(secondCountainerLl, containerLp);
                    }
                }

                break;

            case "fees"://杂费信息:
                LinearLayout feesLayout = (LinearLayout) view;
                feesLayout.removeAllViews();
                if (!haxValue)
                    break;
                if (!(value instanceof JSONArray))
                    break;
                // The listener is set before any rows are added, so the first row's invisible
                // label is turned visible as the rows arrive.
                feesLayout.setOnHierarchyChangeListener(changeListener);
                feesLayout.setPadding(0, getResources().getDimensionPixelOffset(R.dimen.dp5), 0, 0);
                JSONArray feesArray = (JSONArray) value;
                for (int j = 0; j < feesArray.length(); j++) {
                    JSONObject item = feesArray.optJSONObject(j);
                    if (item == null)
                        continue;
                    LinearLayout feeLayout = new LinearLayout(this);

                    // 标签
                    TextView first = new TextView(this);
                    first.setGravity(Gravity.CENTER_VERTICAL);
                    first.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimensionPixelSize(R.dimen.textsize_3));
                    first.setText(set.get(key));
                    first.setVisibility(View.INVISIBLE);
                    feeLayout.addView(first, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
                    LinearLayout.LayoutParams paramsz0p5 = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
                    paramsz0p5.weight = 1;
                    // 内容

                    LinearLayout cl = new LinearLayout(this);

                    // An invisible copy of the section label used as an indent so the fee text
                    // lines up with the first row's label; changeListener makes it visible in the
                    // first row only.
                    TextView ct = new TextView(this);
                    ct.setGravity(Gravity.CENTER_VERTICAL);
                    ct.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimensionPixelSize(R.dimen.textsize_3));
                    ct.setText(set.get(key));
                    ct.setVisibility(View.INVISIBLE);
                    cl.addView(ct, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));

                    LinearLayout.LayoutParams params0p8 = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
                    params0p8.weight = 1;

                    String fee_sort = item.optString("fee_sort");
                    // fee_sort chooses the layout: "cycle" for periodic fees, "one" or "once" for
                    // one-time fees, and anything else gets a plain summary with a total.
                    switch (fee_sort) {
                        case "cycle": // 周期性杂费
                        {
                            TextView textView = new TextView(this);
                            textView.setGravity(Gravity.CENTER_VERTICAL);
                            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimensionPixelSize(R.dimen.textsize_4));
                            textView.setTextColor(ContextCompat.getColor(this, R.color.textcolor_3_black_1));
                            StringBuilder builder = new StringBuilder();
                            // Rows are numbered from 1 by their index in the array, so skipped
                            // null items leave gaps in the numbering.
                            builder.append((j + 1) + ". ");
                            builder.append(item.optString("fee_sort_name")).append("  ");
                            builder.append(item.optString("fee_type_name")).append("  ");
                            builder.append(item.optString("unit_price"));
                            builder.append(item.optString("fee_sort_unit")).append("  ");
                            // 追加优惠
                            builder.append(item.optString("discount_sort_name")).append("  ");
                            builder.append(item.optString("discount_type_name")).append("  ");
                            builder.append(item.optString("discount_value"));
                            builder.append("元  ");

                            // Only a periodic discount adds an actual price of unit_price minus
                            // discount_value: 100 and 20 give "实际 80.0". Both values go through
                            // Double.parseDouble, so a non-numeric string throws.
                            if (item.optString("discount_sort").equals("cycle")) {
                                double unitPrice = Double.parseDouble(item.optString("unit_price"));
                                double discount = Double.parseDouble(item.optString("discount_value"));
                                builder.append("实际 " + (unitPrice - discount));
                                builder.append(item.optString("fee_sort_unit"));
                            }
                            textView.setText(builder);
                            cl.addView(textView, params0p8);
                            feesLayout.addView(cl, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, resources.getDimensionPixelOffset(R.dimen.dp30)));
                        }
                        break;
                        case "one": // 一次性杂费
                        case "once":
                        {
                            TextView textView = new TextView(this);
                            textView.setGravity(Gravity.CENTER_VERTICAL);
                            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimensionPixelSize(R.dimen.textsize_4));
                            textView.setTextColor(ContextCompat.getColor(this, R.color.textcolor_3_black_1));
                            StringBuilder builder = new StringBuilder();
                            builder.append((j + 1) + ". ");
                            builder.append(item.optString("fee_sort_name")).append("  ");
                            builder.append(item.optString("fee_type_name")).append("  ");
                            builder.append(item.optString("unit_price"));
                            builder.append(item.optString("fee_sort_unit")).
                                    append("  优惠 ").append(item.optString("discount_value"))
                                    .append("元  数量:")
                                    .append(item.optString("fee_num"))
                                    .append(item.optString("fee_num_unit"));
                            // The one-time actual price is unit_price × fee_num − discount_value;
                            // 50, 2 and 10 give 90.0. fee_num is read with optInt and a missing
                            // discount counts as 0.
                            double unitPrice = Double.parseDouble(item.optString("unit_price"));
                            double feeNum = item.optInt("fee_num");
                            double discount = item.optDouble("discount_value", 0);
                            builder.append("  实际 " + (unitPrice * feeNum - discount)).append(item.optString("fee_sort_unit"));
                            textView.setText(builder);
                            cl.addView(textView, params0p8);
                            feesLayout.addView(cl, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, resources.getDimensionPixelOffset(R.dimen.dp30)));
                        }
                        break;
                        default:
                        {
                            TextView textView = new TextView(this);
                            textView.setGravity(Gravity.CENTER_VERTICAL);
                            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimensionPixelSize(R.dimen.textsize_4));
                            textView.setTextColor(ContextCompat.getColor(this, R.color.textcolor_3_black_1));
                            String fee_sort_name = item.optString("fee_sort_name");
                            String fee_type_name = item.optString("fee_type_name");
                            String fee_num = item.optString("fee_num");
                            String fee_num_unit = item.optString("fee_num_unit");
                            // The fallback total is fee_num × unit_price, so 3 and 20 give
                            // "总计：60.0元". These rows are R.dimen.dp20 tall instead of dp30.
                            String s = fee_sort_name + "  " + fee_type_name + "  （数量：" + fee_num + fee_num_unit + "     总计：" + (item.optInt("fee_num") * item.optDouble("unit_price")) + "元）";
                            textView.setText((j + 1) + ". " + s);
                            cl.addView(textView, params0p8);
                            feesLayout.addView(cl, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, resources.getDimensionPixelOffset(R.dimen.dp20)));
                        }
                        break;
                    }
                }
                break;
            case "meterfees":// 水电煤计费
                LinearLayout meterLayout = (LinearLayout) view;
                meterLayout.removeAllViews();
                if (!haxValue)
                    break;
                if (!(value instanceof JSONArray))
                    break;
                // Each meter row holds an invisible label for alignment, a three-column grid whose
                // first cell is a horizontal bar spanning all three columns, and a collapse arrow.
                meterLayout.setOnHierarchyChangeListener(changeListener);
                JSONArray array1 = (JSONArray) value;
                for (int j = 0; j < array1.length(); j++) {
                    JSONObject item = array1.optJSONObject(j);
                    if (item == null)
                        continue;
                    // 基础容器,左边放title,右边同级
                    LinearLayout feeLayout = new LinearLayout(this);
                    // 标签
                    TextView first = new TextView(this);
                    first.setGravity(Gravity.CENTER_VERTICAL);
                    first.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimensionPixelSize(R.dimen.textsize_3));
                    first.setText(set.get(key));
                    first.setVisibility(View.INVISIBLE);
                    LinearLayout.LayoutParams txcParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, resources.getDimensionPixelOffset(R.dimen.dp35));
                    txcParams.gravity = Gravity.TOP;
                    feeLayout.addView(first, txcParams);
                    // 同级
                    GridLayout paramsz0p5 = new GridLayout(this);
                    paramsz0p5.setColumnCount(3);
                    paramsz0p5.setRowCount(1);
                    LinearLayout.LayoutParams gllp = new LinearLayout.LayoutParams(0, resources.getDimensionPixelSize(R.dimen.dp35));
                    gllp.weight = 1;
                    feeLayout.addView(paramsz0p5, gllp);
                    LinearLayout linearLayout = new LinearLayout(this);
                    // With GridLayout.UNDEFINED the grid places the cell
                    // itself.
                    GridLayout.LayoutParams gp = new GridLayout.LayoutParams(GridLayout.spec(GridLayout.UNDEFINED, 1, 1f), GridLayout.spec(GridLayout.UNDEFINED, 3));
                    // Zero height with the row weight of 1 lets the bar fill the grid's
                    // R.dimen.dp35 height.
                    gp.height = 0;
                    gp.setGravity(Gravity.FILL_HORIZONTAL);
                    paramsz0p5.addView(linearLayout, gp);
                    LinearLayout.LayoutParams innerlp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
                    innerlp.weight = 1;
                    // Fills the bar's three text cells in order: meter sort name at its natural
                    // width, then type name and unit price plus unit, which share the rest of the
                    // width equally.
                    for (int i1 = 0; i1 < 3; i1++) {
                        TextView i = new TextView(this);
                        i.setGravity(Gravity.CENTER_VERTICAL);
                        i.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimensionPixelSize(R.dimen.textsize_3));
                        i.setTextColor(ContextCompat.getColor(this, R.color.textcolor_3_black_1));
                        i.setSingleLine();
                        String value2 = "";
                        switch (i1) {
                            case 0:

                                value2 = item.optString("meter_sort_name");
                                // Right padding in raw pixels, not a dimension resource,
                                // separating the sort name from the centred cells.
                                i.setPadding(0, 0, 20, 0);
                                linearLayout.addView(i, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
                                break;
                            case 1:
                                value2 = item.optString("meter_type_name");
                                i.setGravity(Gravity.CENTER);
                                linearLayout.addView(i, innerlp);
                                break;
                            case 2:
                                value2 = new StringBuilder(item.optString("unit_price")).append(item.optString("meter_type_unit")).toString();
                                i.setGravity(Gravity.CENTER);
                                linearLayout.addView(i, innerlp);
                                break;
                            case 3:
                                // 第二个容器显示当前度数
                                value2 = "当前读数";
                                paramsz0p5.addView(i, getLp());
                                break;
                            case 4:
                                value2 = new StringBuilder(item.optString("meter_current")).append("\u00B0").toString();
                                paramsz0p5.addView(i, getLp());
                                break;
                            case 5:
                                value2 = item.optString("meter_time");
                                paramsz0p5.addView(i, getLp());
                                break;
                        }
                        i.setText(value2);
                    }
                    ImageView imageView = new ImageView(this);
                    imageView.setImageResource(R.drawable.icon_arrow_down);
                    imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                    imageView.setOnClickListener(clickListener);
                    // The arrow starts GONE in meter rows but INVISIBLE in rent-free rows;
                    // clickListener toggles the rows after the first by the arrow's rotation.
                    imageView.setVisibility(View.GONE);
                    int dimen = resources.getDimensionPixelOffset(R.dimen.dp35);
                    LinearLayout.LayoutParams imgLp = new LinearLayout.LayoutParams(dimen, dimen);
                    imgLp.gravity = Gravity.TOP;
                    feeLayout.addView(imageView, imgLp);
                    meterLayout.addView(feeLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                }
                break;
            case "rentfrees":// 免租周期
                // Rent-free periods: one row per object showing "start_time~end_time", with the
                // same invisible label indent and an arrow that keeps its space.
                LinearLayout rentFreesPl = (LinearLayout) view;
                rentFreesPl.removeAllViews();
                if (!haxValue)
                    break;
                if (!(value instanceof JSONArray))
                    break;
                rentFreesPl.setOnHierarchyChangeListener(changeListener);
                JSONArray rentfreesArray = (JSONArray) value;
                for (int i = 0; i < rentfreesArray.length(); i++) {
                    JSONObject object = rentfreesArray.optJSONObject(i);
                    if (object == null)
                        continue;
                    LinearLayout freeLayout = new LinearLayout(this);
                    TextView freeTitle = new TextView(this);
                    freeTitle.setGravity(Gravity.CENTER_VERTICAL);
                    freeTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimensionPixelSize(R.dimen.textsize_3));
                    freeTitle.setText(set.get(key));
                    freeTitle.setVisibility(View.INVISIBLE);
                    freeLayout.addView(freeTitle, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));

                    LinearLayout.LayoutParams logPts = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
                    logPts.weight = 1;
                    TextView tv = new TextView(this);
                    tv.setGravity(Gravity.CENTER_VERTICAL);
                    tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimensionPixelSize(R.dimen.textsize_3));
                    tv.setTextColor(ContextCompat.getColor(this, R.color.textcolor_3_black_1));
                    tv.setSingleLine();
                    tv.setText(new StringBuilder(object.optString("start_time")).append("~").append(object.optString("end_time")));
                    freeLayout.addView(tv, logPts);
                    ImageView imageView = new ImageView(this);
                    imageView.setImageResource(R.drawable.icon_arrow_down);
                    imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                    imageView.setOnClickListener(clickListener);
                    imageView.setVisibility(View.INVISIBLE);
                    int iconSize = resources.getDimensionPixelOffset(R.dimen.dp30);
                    LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(iconSize, iconSize);
                    layoutParams2.gravity = Gravity.CENTER_VERTICAL;
                    freeLayout.addView(imageView, layoutParams2);
                    rentFreesPl.addView(freeLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, resources.getDimensionPixelOffset(R.dimen.dp35)));
                }
                break;
            case "order_counts":// 费用合计
                view.setVisibility(haxValue ? View.VISIBLE : View.GONE);
                if (!haxValue)
                    break;
                // Six amounts are each formatted with two decimals, so 1234.5 becomes "1234.50",
                // and a missing field gives optDouble's NaN, printed as "NaN". The array then
                // passes through NewPt.reverse, and the result fills the six placeholders of
                // R.string.detail_money in index order.
                JSONObject dataPl = (JSONObject) value;
                double total_amount = dataPl.optDouble("total_amount");
                double rent_amount = dataPl.optDouble("rent_amount");
                double deposit_amount = dataPl.optDouble("deposit_amount");
                double fees_amount = dataPl.optDouble("fees_amount");
                double discount_amount = dataPl.optDouble("discount_amount");
                // 免租金额
                double rentfree_amount = dataPl.optDouble("rentfree_amount");
                double[] doubles = {total_amount, rent_amount, deposit_amount, fees_amount, discount_amount, rentfree_amount};
                String[] strings = new String[doubles.length];
                for (int i = 0; i < doubles.length; i++) {
                    double aDouble = doubles[i];
                    String format1 = String.format(Locale.CHINA, "%.2f", aDouble);
                    strings[i] = format1;
                }
                strings = NewPt.reverse(strings);
                String result = getString(R.string.detail_money
                        , strings[0], strings[1], strings[2], strings[3], strings[4], strings[5]);
                LinearLayout parentView = (LinearLayout) view;

                ((TextView) (parentView.getChildAt(0))).setText(set.get(key));
                ((TextView) parentView.getChildAt(1)).setText(result);
                break;
            case "approved_records":
                view.setVisibility(!haxValue ? View.GONE : View.VISIBLE);
                if (!haxValue)
                    break;
                // The approval history array goes straight to the NodeLayout found inside the
                // bound view.
                NodeLayout parentNodeLayout = (NodeLayout) view.findViewById(R.id.node_layout);
                JSONArray records = source.optJSONArray(key);
                parentNodeLayout.setArray(records);
                break;
            default:
                break;
        }
    }

    /**
     * Grid cell params with weight 1 on both axes and zero width and height, so cells placed with
     * them share the grid space equally.
     */
    private GridLayout.LayoutParams getLp() {
        GridLayout.Spec us = GridLayout.spec(GridLayout.UNDEFINED, 1, 1f);
        GridLayout.Spec colspan = GridLayout.spec(GridLayout.UNDEFINED, 1, 1f);
        GridLayout.LayoutParams layoutParams = new GridLayout.LayoutParams(us, colspan);
        layoutParams.width = 0;
        layoutParams.height = 0;
        return layoutParams;
    }

    // 合同编号、备注、附件任一有值则显示该行,否则隐藏
    private void handlerOther(JSONObject source) {
        boolean f1 = hasValue(source, "offline_no");
        boolean f2 = hasValue(source, "comments");
        boolean f3 = hasValue(source, "attachment_pictures");
        if (f1 || f2 || f3)
            ((LinearLayout) viewMap.get("offline_no").getParent()).setVisibility(View.VISIBLE);
        else
            ((LinearLayout) viewMap.get("offline_no").getParent()).setVisibility(View.GONE);

        // can_delete other than 1 clears the title bar's right text, and onTitleBarClick treats
        // empty text as "no delete". Without edit_limit_fields the delete text stays.
        JSONObject optJSONObject = source.optJSONObject("edit_limit_fields");
        // 是否可以删除
        if (optJSONObject != null) {
            int can_delete = optJSONObject.optInt("can_delete");
            if (can_delete != 1) {
                ((TextView) titleBar.findViewById(R.id.right_click)).setText(null);
            }
        }

    }

    /**
     * A key counts as having a value when it is present, its String.valueOf form is not empty
     * under MyTextHelper.isEmpty, and, if it is a JSONArray, the array has elements. JSON objects
     * and numbers pass once present.
     */
    private boolean hasValue(JSONObject source, String key) {
        if (!source.has(key))
            return false;
        Object opt = source.opt(key);
        if (MyTextHelper.isEmpty(String.valueOf(opt)))
            return false;
        return !(opt instanceof JSONArray) || (((JSONArray) opt).length() != 0);

    }

    /**
     * Like settext but with an explicit prefix; everything after the prefix is coloured, and a
     * null prefix colours the whole text.
     */
    private void appandText(String prefix, Object afterValue, TextView tv) {

        String text = String.valueOf(afterValue);
        StringBuilder builder = new StringBuilder();
        if (!TextUtils.isEmpty(prefix))
            builder.append(prefix);
        builder.append(text);

        SpannableString spannableString = new SpannableString(builder);

        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.textcolor_3_black_1)), prefix == null ? 0 : prefix.length(), spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        tv.setText(spannableString);
    }

    /**
     * Writes the label from `set` for set_key followed by the value, colouring only the value. A
     * phone value gives "租客电话:  " plus the number, with the span starting at the label's length;
     * keys with a null label are coloured from 0.
     */
    private void settext(String set_key, Object afterValue, TextView tv) {
        String view_key = set.get(set_key);
        String text = String.valueOf(afterValue);
        StringBuilder builder = new StringBuilder();
        if (view_key != null)
            builder.append(view_key);
        builder.append(text);

        SpannableString spannableString = new SpannableString(builder);

        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.textcolor_3_black_1)), view_key == null ? 0 : view_key.length(), spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        tv.setText(spannableString);
    }


    @Override
    public void doFirstRequest() {
        // 得到要查询的id
        ArrayList<Integer> integerArrayListExtra = getIntent().getIntegerArrayListExtra(EasyActivity.Key_ArrayList);
        // 查询配置与详情
        String id = String.valueOf(integerArrayListExtra.get(0));
        LinkedHashMap<String, Object> query = new LinkedHashMap<>();
        // An "obj3" extra overrides the id from index 0 of the list, so a caller can pass a
        // contract id string directly.
        query.put("contract_id", getIntent().hasExtra("obj3") ? getIntent().getStringExtra("obj3") : id);
        // need_configs=1 asks for the configs that onResponseSuccess parses before any field is
        // rendered.
        query.put("need_configs", 1);
        request(newRequest(1, "GET", URL_DETAIL, query), true);

    }

    @Override
    public void initTitleBar() {
        // The extras are written before super.initTitleBar so the base title bar shows this title
        // and a right-hand "删除" action.
        getIntent().putExtra("title", "租客合同详情").putExtra("right_text", "删除");
        super.initTitleBar();
    }

    @Override
    public void onTitleBarClick(@IdRes int resId) {
        super.onTitleBarClick(resId);
        if (resId == R.id.right_container) {
            TextView rightTv = (TextView) titleBar.findViewById(R.id.right_click);
            // Empty text means handlerOther removed the delete action because can_delete was not
            // 1.
            if (TextUtils.isEmpty(rightTv.getText()))
                return;
            if (!MyApp.userPerssion.customer_contract_del) {
                show("您没有删除合同的权限");
                return;
            }
            // Created once with actionClickListener, so its ok and cancel ids are handled there.
            if (delete == null)
                delete = HintDialog.creatDialog(R.layout.dialog_alert_2, this, "删除合同", "同时删除已确认账单和流水", actionClickListener);
            delete.show();

            TextView messageView = (TextView) delete.findViewById(R.id.message);
            // On the first show the message view is replaced by a CheckBox that has the same text
            // and layout params. On later shows R.id.message is no longer in the dialog,
            // findViewById returns null and the swap is skipped.
            if (messageView != null && messageView.getParent() != null) {
                CheckBox checkBox = new CheckBox(this);
                checkBox.setId(R.id.delete);
                checkBox.setText(messageView.getText());
                checkBox.setButtonDrawable(R.drawable.icon_check);
                checkBox.setGravity(Gravity.CENTER_VERTICAL);
                int padding_right = resources.getDimensionPixelOffset(R.dimen.padding_right);
                checkBox.setTextColor(ContextCompat.getColor(HtSpDetailActivity.this, R.color.textcolor_3_black_2));
                checkBox.setTextSize(15);
                ViewGroup parent = (ViewGroup) messageView.getParent();
                // The CheckBox goes in at the message's old index so the dialog layout order is
                // kept.
                int index = parent.indexOfChild(messageView);
                // 处理lp
                ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) messageView.getLayoutParams();

                // All four margins use R.dimen.padding_right on the message's LayoutParams, which
                // the CheckBox then takes over.
                lp.setMargins(padding_right, padding_right, padding_right, padding_right);
                checkBox.setLayoutParams(lp);
                parent.removeView(messageView);
                parent.addView(checkBox, index);
            }
        }
    }

    @Override
    public void handleMessage(Message msg) {

    }

    @Override
    public void onResponseSuccess(int flag, byte[] data) {
        // The body is decoded with the platform default charset.
        String json = new String(data);
        switch (flag) {
            case 1:
                try {
                    JSONObject dataObject = new JSONObject(json).optJSONObject("data");

                    // The configs section is read as a string and parsed three times, once for
                    // each config type under its own key.
                    String configsStr = dataObject.optString("configs");
                    feeConfigs = JsonUtils.fromJson(HtConfigBean.FeeConfigs.class, configsStr, "fee_configs");
                    contractConfigs = JsonUtils.fromJson(HtConfigBean.ContractConfigs.class, configsStr, "contract_configs");
                    meterConfigs = JsonUtils.fromJson(HtConfigBean.MeterConfigs.class, configsStr, "meter_configs");
                    LogUtil.log(feeConfigs, contractConfigs, meterConfigs);

                    contractDetail = dataObject.optJSONObject("contract");


                    // 替换location
                    contractDetail.putOpt("room_location", dataObject.optString("room_location"));
                    contractDetail.putOpt("room_display_name", dataObject.optString("room_display_name"));
                    JSONObject roomJSONObject = dataObject.optJSONObject("room");
                    if (roomJSONObject != null) {
                        contractDetail.put("room", roomJSONObject);
                        if (isCentral) {
                            contractDetail.put("room_location", roomJSONObject.optString("apartment_name"));// 公寓名称
                            contractDetail.put("room_display_name", roomJSONObject.optString("name"));// 房间编号
                        }
                    }

                    // Every key of set is rendered, including those with no value, so handleView
                    // can hide their views; the order of set therefore decides which case runs
                    // last.
                    for (String hCHavekey : set.keySet()) {
                        boolean hasValue = hasValue(contractDetail, hCHavekey);
                        LogUtil.log("检查value ", hCHavekey, hasValue);
                        if (hasValue)
                            LogUtil.log(hCHavekey, contractDetail.opt(hCHavekey), contractDetail.opt(hCHavekey).getClass().getSimpleName());
                        handleView(hasValue, hCHavekey, contractDetail.opt(hCHavekey), contractDetail);
                    }
                    // Keys in the contract that set does not cover are only collected and logged.
                    Iterator<String> sourceKeys = contractDetail.keys();
                    HashMap<String, Object> hashMap = new HashMap<>();
                    while (sourceKeys.hasNext()) {
                        String key = sourceKeys.next();
                        if (set.containsKey(key))
                            continue;
                        hashMap.put(key, contractDetail.opt(key));
                    }
                    LogUtil.log("没有检测的key", hashMap);

                    // Runs after all fields so the number row's visibility and the delete action
                    // depend on the whole contract.
                    handlerOther(contractDetail);
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtil.log("!!!", e.getMessage());
                }
                break;
            case 49:  //DELETE,
                // Delete, approve and reject all close the screen after a success message.
                show("合同删除成功");
                finish();
                break;
            case 5:// 同意
                show("操作成功");
                finish();
                break;
            case 6:// 驳回
                show("驳回成功");
                finish();
                break;

        }
    }

    @Override
    public void onResponseError(int flag, int error, String json) {

        // Error 0 shows the text passed in as is; other errors show the response's "msg" field, or
        // "服务器错误" when it cannot be read.
        switch (error) {
            case 0:
                show(json);
                break;
            default:
                show(JsonUtils.getDefaultValue(json, "服务器错误", "msg"));
        }

    }


    @Override
    protected void onDestroy() {
        // Drops the key-to-view bindings when the activity is destroyed.
        viewMap.clear();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        // Tells Glide this activity is gone as soon as it is finishing, before onDestroy.
        if (isFinishing())
            Glide.with(this).onDestroy();
        super.onPause();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful edit started with request code 11 and returning data is handled.
        if (resultCode == RESULT_OK) {
            if (data != null) {
                if (requestCode == 11) {
                    // 编辑合同创建的新的id
                    String obj3 = data.getStringExtra("obj3");
                    // The new contract id is looked up in the returned "obj3" JSON under "data"
                    // and then "id"; Integer.parseInt throws if it is not numeric.
                    String id = JsonUtils.getJsonValue(obj3, "data", "id");
                    // 原先的id
                    ArrayList<Integer> integerArrayListExtra = getIntent().getIntegerArrayListExtra(EasyActivity.Key_ArrayList);
                    LogUtil.log("新的id", id, "Old的id", integerArrayListExtra.get(0));
                    Integer integer = Integer.parseInt(id);
                    // The new id is written to index 0 of the integer list read from the intent,
                    // the slot used by the delete request and by doFirstRequest; nothing here
                    // reloads the detail.
                    integerArrayListExtra.set(0, integer);
                }
            }
        }
    }
}
