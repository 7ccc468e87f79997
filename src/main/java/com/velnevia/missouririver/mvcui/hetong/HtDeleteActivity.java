/*
 * Shows a contract detail screen split into two swipeable pages: the contract page taken from the
 * inherited layout and a bill page inflated separately. The bill page is then filled from a JSON
 * response. initView must run first, because it builds the ViewPager that onResponseSuccess
 * searches for group headers. For the response with what 1, every key under data.orders names a
 * group: its header row is found by text, the list after it is rebuilt with one item per order,
 * and its expanded or collapsed state is restored from integerHashMap. The shared clickListener
 * either toggles a group and writes the new state back to that map, or opens the bill detail
 * screen for a tapped order.
 */
package com.velnevia.missouririver.mvcui.hetong;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velnevia.missouririver.R;
import com.velnevia.missouririver.adapter.ViewAdapter;
import com.velnevia.missouririver.otherui.bill.BillCentralDetailActivity;
import com.velnevia.missouririver.utils.LogUtil;
import com.velnevia.missouririver.utils.utils_hz.MyTextHelper;
import com.velnevia.missouririver.utils.utils_hz.ViewUtlis;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HtDeleteActivity extends HtDetailActivity {

    /**
     * Maps show_status codes 0 to 6 to status icons and is shared by every instance. Codes outside
     * that range get no icon.
     */
    public static SparseIntArray status_array = new SparseIntArray();

    static {
        status_array.put(0, R.drawable.wating_handle);
        status_array.put(1, R.drawable.waiting_fee);
        status_array.put(2, R.drawable.delaying_fee);
        status_array.put(3, R.drawable.having_fee);
        status_array.put(4, R.drawable.having_qingsuan);
        status_array.put(5, R.drawable.waiting_sp);
        status_array.put(6, R.drawable.haved_bohui);
    }

    ViewPager pager;


    /**
     * Expanded state per orders key. The value 0 means expanded and any other value means
     * collapsed, and keys absent from the map keep whatever visibility the layout gives them.
     */
    private HashMap<String, Integer> integerHashMap = new HashMap<>();


    /**
     * The literal 010 is octal 8, the same value as View.GONE that clickListener stores on
     * collapse. Paid and later groups therefore start collapsed and unpaid starts expanded.
     */
    @SuppressWarnings("OctalInteger")
    public HtDeleteActivity( ) {
        integerHashMap.put("unpaid", 0);
        integerHashMap.put("paid", 010);
        integerHashMap.put("later", 010);
    }


    @Override
    public void initView( ) {
        // The inherited setup runs before ll_pager1 is looked up and moved into the pager.
        super.initView();


        pager = new ViewPager(this);


        List<View> views = new ArrayList<>(2);
        LinearLayout pager1 = (LinearLayout) findViewById(R.id.ll_pager1);
        LinearLayout pager_parent = (LinearLayout) pager1.getParent();
        // A View that still has a parent cannot be added to another parent. Without this removal,
        // the ViewPager would throw IllegalStateException.
        pager_parent.removeView(pager1);
        views.add(pager1);

        View inflate = getLayoutInflater().inflate(R.layout.pager2_roomhtdetail, null);
        views.add(inflate);

        // Position 0 gets the contract title and every other position gets the bill title,
        // matching the two tab texts.
        ViewAdapter adapter = new ViewAdapter<View>(views) {
            @Override
            public CharSequence getPageTitle(int position) {
                return position == 0 ? "租客合同" : "租客账单";
            }

        };
        pager.setAdapter(adapter);


        TabLayout tabLayout = new TabLayout(this);
        final LinearLayout.LayoutParams tab_params = new LinearLayout.LayoutParams
                (ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tab_params.bottomMargin = resources.getDimensionPixelOffset(R.dimen.dp2);
        // setupWithViewPager rebuilds the tabs from the adapter's page titles, so the visible
        // titles come from getPageTitle, which returns these same strings.
        TabLayout.Tab tab1 = tabLayout.newTab();
        tab1.setText("租客合同");
        TabLayout.Tab tab2 = tabLayout.newTab();
        tab2.setText("租客账单");
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        int colorTextRight = ContextCompat.getColor(this, R.color.textcolor_titlebar_right);
        tabLayout.setTabTextColors(Color.GRAY, colorTextRight);
        tabLayout.setSelectedTabIndicatorColor(colorTextRight);
        tabLayout.setBackgroundColor(Color.WHITE);
        tabLayout.setSelectedTabIndicatorHeight(resources.getDimensionPixelSize(R.dimen.dp2));
        tabLayout.addTab(tab1);
        tabLayout.addTab(tab2);
        // The tabs and then the pager are appended to the parent where ll_pager1 used to be.
        pager_parent.addView(tabLayout, tab_params);
        // A height of 0 with weight 1 lets the pager take whatever space the parent LinearLayout
        // has left over.
        LinearLayout.LayoutParams para = new LinearLayout.LayoutParams
                (ViewGroup.LayoutParams.MATCH_PARENT, 0);
        para.weight = 1;
        pager_parent.addView(pager, para);
        tabLayout.setupWithViewPager(pager);
    }


    @Override
    public void onResponseSuccess(int what, byte[] response) {
        // The superclass handles every response first, and only what 1 is parsed here.
        super.onResponseSuccess(what, response);
        if (what == 1) {
            String s = new String(response);
            try {
                JSONObject jsonObject = new JSONObject(s);
                JSONObject data = jsonObject.optJSONObject("data");
                // If data or orders is missing, a NullPointerException is caught below and nothing
                // is filled.
                JSONObject orders = data.optJSONObject("orders");

                Iterator<String> keys = orders.keys();

                ArrayList<View> views = new ArrayList<>();


                while (keys.hasNext()) {
                    String key = keys.next();
                    // views is the output list for every lookup, and it is emptied so the header
                    // search for this key starts clean.
                    views.clear();


                    JSONArray jsonArray = orders.optJSONArray(key);
                    if (jsonArray == null) continue;

                    LogUtil.log(key, "--------------------------------------");
                    // Searches the whole pager for views matching the key text. A key with no
                    // matching view is skipped.
                    ViewUtlis.findViewByText(views, key, false, pager);

                    if (views.isEmpty()) continue;

                    // The first match is taken as the header row, with its label at child 0 and
                    // the arrow at child 1. The listener is attached only once across repeated
                    // responses.
                    LinearLayout linearLayout = (LinearLayout) views.get(0);
                    if (!linearLayout.getChildAt(1).hasOnClickListeners())
                        linearLayout.getChildAt(1).setOnClickListener(clickListener);

                    LinearLayout pa = (LinearLayout) linearLayout.getParent();
                    int index = pa.indexOfChild(linearLayout);
                    // The sibling right after the header holds the order items. It is cleared so a
                    // repeated response does not duplicate them.
                    LinearLayout pa_0 = (LinearLayout) pa.getChildAt(index + 1);


                    pa_0.removeAllViews();

                    // Null entries are skipped. Every other order becomes a GridLayout tagged with
                    // its JSON object, which clickListener later reads.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        if (jsonArray.isNull(i)) continue;
                        LogUtil.log(jsonArray.opt(i));
                        // Inflating with attachToRoot false keeps pa_0's layout params, and the
                        // item is attached only after it is filled.
                        GridLayout item_order = (GridLayout) getLayoutInflater()
                                .inflate(R.layout.item_room_orderdetail, pa_0, false);
                        item_order.setOnClickListener(clickListener);
                        JSONObject ithO = jsonArray.optJSONObject(i);
                        item_order.setTag(ithO);

                        Iterator<String> _keys = ithO.keys();


                        // Each field of the order is matched to a view in the item by text. Fields
                        // with no match are skipped, and matched fields outside the first switch
                        // keep order -1 and stay unchanged.
                        while (_keys.hasNext()) {
                            String _key_ = _keys.next();
                            ViewUtlis.findViewByText(views, _key_, false, item_order);
                            if (views.isEmpty()) continue;
                            TextView text_key = (TextView) views.get(0);
                            int order = -1;
                            switch (_key_) {
                                case "rent_order_type_name":
                                    order = 0;
                                    break;
                                case "rent_utilities":
                                    order = 1;
                                    break;
                                case "ought_pay_time":
                                    order = 2;
                                    break;
                                case "location":
                                    order = 3;
                                    break;
                                case "show_status_name":
                                    order = 4;
                                    break;
                            }


                            switch (order) {
                                case 0:
                                    text_key.setText(MyTextHelper.value(ithO.optString(_key_)));
                                    break;
                                case 1:
                                    // Adds the full-width yuan sign and one decimal place. For
                                    // example, 1234.56 becomes ￥1234.6, and a missing value gives
                                    // NaN because optDouble defaults to it. Locale.CHINA keeps the
                                    // decimal point as '.'.
                                    text_key.setText("\uffe5" + String.format(Locale.CHINA, "%.1f", ithO.optDouble(_key_)));
                                    break;
                                case 2:
                                    text_key.setText("应收款时间:  " + MyTextHelper.value(ithO.optString(_key_), "无"));
                                    break;
                                case 3:
                                    text_key.setText(MyTextHelper.value(ithO.optString(_key_, "无")));
                                    break;
                                case 4:
                                    // A missing or unparseable color makes Color.parseColor throw.
                                    // The outer catch then ends processing of all remaining items
                                    // and groups.
                                    text_key.setTextColor(Color.parseColor(ithO.optString("show_status_color")));
                                    // leading space is replaced by the status icon
                                    String text1 = "  " + ithO.optString(_key_);

                                    // optInt returns 0 when the field is missing, so such an order
                                    // shows the icon for code 0.
                                    int show_status = ithO.optInt("show_status");
                                    if (status_array.indexOfKey(show_status) >= 0) {
                                        Drawable drawable = ContextCompat.getDrawable(this
                                                , status_array.get(show_status));
                                        // The icon is a square sized at 90% of the text size, so
                                        // text at 40px gets a 36px icon.
                                        int text_text_size = (int) (0.9f * text_key.getTextSize());
                                        drawable.setBounds(0, 0, text_text_size, text_text_size);
                                        ImageSpan imageSpan = new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE);
                                        SpannableString sp = new SpannableString(text1);
                                        // The span covers only index 0, and the second space is
                                        // kept as a gap between the icon and the text.
                                        sp.setSpan(imageSpan, 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                                        text_key.setText(sp);
                                    } else {
                                        // Without a known code, the plain name is shown with no
                                        // leading spaces.
                                        text_key.setText(ithO.optString(_key_));
                                    }
                                    break;
                            }

                        }
                        pa_0.addView(item_order);
                    }

                    // For example, "paid" maps to 8, which is not 0, so its list is hidden and its
                    // arrow stays at 0 degrees.
                    if (integerHashMap.containsKey(key)) {
                        int i = integerHashMap.get(key);
                        boolean visible = i == 0;
                        pa_0.setVisibility(visible ? View.VISIBLE : View.GONE);

                        ViewCompat.setRotation(linearLayout.getChildAt(1), visible ? 180 : 0);
                        // An empty list forces the arrow to 0 even when the stored state is
                        // expanded, so the next tap shows the empty message instead of collapsing.
                        if (pa_0.getChildCount() == 0) {
                            ViewCompat.setRotation(linearLayout.getChildAt(1),
                                    0);
                        }

                    }


                }


            } catch (Exception e) {
                // Groups handled before a failure keep their updates, and later ones stay as they
                // were.
                e.printStackTrace();
                LogUtil.log("获取账单信息失败", e);
            }
        }
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v instanceof ImageView) {
                // expand/collapse arrow: toggles the list following the header row
                LinearLayout parent = (LinearLayout) v.getParent();
                // The key is read back from the header's content description. It must equal the
                // orders key for the stored state to be applied on the next response.
                String key = String.valueOf(parent.getContentDescription());
                TextView child = (TextView) parent.getChildAt(0);
                LinearLayout par_ent = (LinearLayout) parent.getParent();
                int index = par_ent.indexOfChild(parent);
                final LinearLayout child1 = (LinearLayout) par_ent.getChildAt(index + 1);
                // A rotation of 0 means collapsed. Tapping a collapsed group with no items only
                // shows the header label prefixed with 无.
                if (ViewCompat.getRotation(v) == 0f) {
                    if (child1.getChildCount() == 0) {
                        show(String.format(Locale.CHINA, "无%s", String.valueOf(child.getText())));
                    } else {
                        ViewCompat.setRotation(v, 180);
                        child1.setVisibility(View.VISIBLE);
                        // Stores 0 (expanded), which the next response reads to keep this group
                        // open.
                        integerHashMap.put(key, 0);
                    }
                } else {
                    ViewCompat.setRotation(v, 0);
                    child1.setVisibility(View.GONE);

                    integerHashMap.put(key, View.GONE);
                }

            } else {
                // Any view other than the arrow is an order item whose tag is the JSONObject set
                // while filling the list.
                JSONObject jsonObject = (JSONObject) v.getTag();
                int order_id = jsonObject.optInt("id");

                // contract_type is forwarded from this screen's intent and defaults to 0. key_id
                // is the order id as a string, and it is "0" when id is missing.
                Intent intent = new Intent(v.getContext(), BillCentralDetailActivity.class)
                        .putExtra("title", "租客账单详情")
                        .putExtra("contract_type", getIntent().getIntExtra("contract_type", 0))
                        .putExtra("rent_order_type_name", "账单")
                        .putExtra("key_id", String.valueOf(order_id));
                try {
                    // getJSONObject throws when show_status_dict is absent. The exception is
                    // caught and the screen still opens, just without isGoBill, which is set only
                    // for show_status_type "later".
                    JSONObject showStatusDict = jsonObject.getJSONObject("show_status_dict");
                    if (showStatusDict.optString("show_status_type").equals("later")) {
                        intent.putExtra("isGoBill", true);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                startActivity(intent);
            }
        }
    };

}
