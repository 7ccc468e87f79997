/*
 * Runs a demo search screen: a list of Weiquan items shown through a SparseAdapter keyed by item
 * id, which sits inside an HpullLayout pull container. initView sets a search hint with an inline
 * icon and builds the adapter and list. It then moves the RecyclerView out of its LinearLayout
 * parent and into a new HpullLayout at the same position. Clicking text_loada adds five generated
 * items through addValue and calls finishUp(true); clicking text_loadb only calls finishUp(false).
 * The network and message callbacks from the base activity do nothing.
 */
package com.velnevia.missouririver.mvcui;

import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.util.ArrayMap;
import android.support.v4.util.SimpleArrayMap;
import android.support.v4.util.SparseArrayCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.style.BulletSpan;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ImageSpan;
import android.text.style.QuoteSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velnevia.missouririver.R;
import com.velnevia.missouririver.adapter.SparseAdapter;
import com.velnevia.missouririver.mvcui.baseui.PythonBaseActivity;
import com.velnevia.missouririver.mvcwidget.HpullLayout;
import com.velnevia.missouririver.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class CoSearchActivity extends PythonBaseActivity {
    EditText edit_content;
    TextView text_search;
    RecyclerView recyclerView;
    SparseAdapter<Weiquan> adapter;
    HpullLayout refreshLayout;
    /**
     * Pixel size read from app3_item_height during initView.
     */
    int max;
    /**
     * Supplies the random ids given to items in addValue.
     */
    Random random = new Random();
    /**
     * addValue reads only indices 0 to 4 of this array.
     */
    String[] names = {
            "张国荣",
            "罗文",
            "刘德华",
            "andy",
            "黎明",
            "张学友",
            "苍蝇",
            "伍咏薇",
            "米莲娜",
            "伊丽莎白",
            "爱美乐",
            "雷欧"};
    @Override
    public void initTitleBar() {
        // The title goes into the intent before super.initTitleBar(), so it is already there when
        // the base title setup runs.
        getIntent().putExtra("title", "查询");
        super.initTitleBar();
    }

    /**
     * Returning false leaves every editor action to the EditText's default handling.
     */
    TextView.OnEditorActionListener actionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            return false;
        }
    };

    @Override
    public void initView() {
        edit_content = (EditText) findViewById(R.id.edit_search);
        edit_content.setOnEditorActionListener(actionListener);
        Drawable drawable = ContextCompat.getDrawable(this, R.drawable.icon_edit_search);
        ImageSpan imageSpan = new ImageSpan(drawable, DynamicDrawableSpan.ALIGN_BASELINE);
        // The icon is a square whose side is 90% of the text size. For example, a 40px text size
        // gives a 36x36 icon.
        int width = (int) (edit_content.getTextSize() * 0.9f);
        Rect rect = new Rect(0, 0, width, width);
        // This is the drawable the span draws, so the bounds set next decide the icon's drawn
        // size.
        drawable = imageSpan.getDrawable();
        drawable.setBounds(rect);

        // The leading space in the hint is replaced by the search icon
        StringBuilder builder = new StringBuilder("  ").append(edit_content.getContentDescription());
        SpannableString spannableString = new SpannableString(builder);
        // The span covers index 0 only, so the second space stays as a gap before the description.
        // A null content description is appended as the text "null".
        spannableString.setSpan(imageSpan, 0, 1, android.text.Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        edit_content.setHint(spannableString);


        SimpleArrayMap map = new ArrayMap<>();
        map.put(100, "越南HKT");
        map.put(2, "果米");
        map.put(5, "贺兰山");
        for (int i = 0; i < map.size(); i++) {
            LogUtil.log(map.keyAt(i), map.valueAt(i));
        }
        QuoteSpan span = new QuoteSpan(Color.GRAY);
        BulletSpan span1 = new BulletSpan(15, Color.RED);

        // Items are keyed by id through convert. Rows use item_list_popupwindow, and bindBean
        // fills in only the name.
        adapter = new SparseAdapter<Weiquan>(0, this, 0) {

            @Override
            @NonNull
            public SparseArrayCompat<Weiquan> convert(List<Weiquan> data) {
                // Keys come out in ascending order. Duplicate ids keep only the last item, because
                // append falls back to put when a key is not larger than the last key. For
                // example, ids 7, 3 and 7 give keys 3 and 7, and key 7 holds the second item with
                // id 7.
                SparseArrayCompat<Weiquan> ws = new SparseArrayCompat<>();
                Weiquan wb;
                for (int i = 0; i < data.size(); i++) {
                    wb = data.get(i);
                    ws.append(wb.id, wb);
                }
                return ws;
            }

            @Override
            public void bindBean(ViewHodler hodler, Weiquan bean) {
                hodler.setText(R.id.appartment_name, bean.name);
            }

            @Override
            public void copy(Weiquan data1, Weiquan data2) {
                // Overwrites all three fields of data1 with data2's values, so data1 keeps its
                // identity but takes the new content.
                data1.id = data2.id;
                data1.name = data2.name;
                data1.age = data2.age;
            }

            @Override
            public boolean isContentSame(Weiquan newData, Weiquan oldData) {
                // Uses Weiquan.equals, which compares id, age and name.
                return newData.equals(oldData);
            }

            @Override
            public int getItemViewLayoutId(Weiquan bean) {
                return R.layout.item_list_popupwindow;
            }
        };
        text_search = findViewById(R.id.text_search);
        text_search.setOnClickListener(clickListener);
        recyclerView = findViewById(R.id.recycleView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);

        recyclerView.setLayoutManager(layoutManager);
        RecyclerView.ItemDecoration itemDecoration = new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Each item gets 20px left and right and 10px top and bottom. Adjacent rows are
                // therefore 20px apart: 10px below one row plus 10px above the next.
                outRect.set(20, 10, 20, 10);
            }
        };


        recyclerView.addItemDecoration(itemDecoration);
        recyclerView.setAdapter(adapter);
        max = resources.getDimensionPixelOffset(R.dimen.app3_item_height);
        LinearLayout linearLayout;
        refreshLayout = new HpullLayout(this);
        linearLayout = (LinearLayout) recyclerView.getParent();

        // Wrap the list in the pull layout at the list's former position
        int index = linearLayout.indexOfChild(recyclerView);
        recyclerView.setBackgroundColor(Color.parseColor("#3300FF00"));
        linearLayout.removeView(recyclerView);
        // Reusing the list's layout params makes the wrapper take the list's former size and slot.
        linearLayout.addView(refreshLayout, index, recyclerView.getLayoutParams());
        refreshLayout.addView(recyclerView);
        HpullLayout.RefreshListener listener = new HpullLayout.RefreshListener(refreshLayout, new HpullLayout.OnRefreshL() {
            @Override
            public void onRefresh(HpullLayout hpullLayout, boolean on) {
                // When on is true the refresh ends at once, without loading any data.
                if(on){
                    hpullLayout.setRefreshing(false);
                }
            }
        }) {
            @Override
            public boolean canChildScrollUp(HpullLayout parent, @Nullable View child, int direction) {

                // Returns false for a null child, a child that is not a RecyclerView, or a list
                // with no child views; otherwise it returns true.
                if(child!=null&&child instanceof RecyclerView){
                    RecyclerView recyclerView = (RecyclerView) child;
                    if(recyclerView.getChildCount()==0){
                        return false;
                    }
                    View view;
                    int pos;
                    pos = recyclerView.getChildCount() - 1;
                    view = recyclerView.getChildAt(pos);
                    pos = recyclerView.getChildAdapterPosition(view);
                    return true;
                }
                return false;
            }
        };
        refreshLayout.setOnRefreshListener(listener);
        LogUtil.log(refreshLayout.getChildCount());
        // text_search also uses clickListener, but its id falls into the default branch, so
        // tapping it does nothing.
        setliteners(clickListener,findViewById(R.id.text_loada),findViewById(R.id.text_loadb));

    }
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.text_loada:
                    // Items are added before finishUp(true), so they are already in the adapter
                    // when the pull layout finishes.
                    addValue();
                    refreshLayout.finishUp(true);
                    break;
                case R.id.text_loadb:
                    refreshLayout.finishUp(false);
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void doFirstRequest() {

    }

    @Override
    public int getLayoutres() {
        return R.layout.activity_co_search;
    }

    /**
     * Plain data item. Its equals decides isContentSame in the adapter.
     */
    private static class Weiquan {
        public int id;
        public String name;
        public int age;

        @Override
        public boolean equals(Object obj) {
            if (this == obj)
                return true;
            if (!(obj instanceof Weiquan))
                return false;
            Weiquan weiquan = (Weiquan) obj;
            if (id != weiquan.id)
                return false;
            if (age != weiquan.age)
                return false;
            // Two null names count as equal; a null name never equals a non-null one.
            return name != null ? name.equals(weiquan.name) : weiquan.name == null;
        }

        @Override
        public String toString() {
            return "Weiquan{" +
                    "id=" + id +
                    ", name='" + name + '\'' +
                    ", age=" + age +
                    '}';
        }
    }

    @Override
    public void handleMessage(Message msg) {

    }

    @Override
    public void onResponseSuccess(int task, byte[] response) {

    }

    @Override
    public void onResponseError(int task, int responseCode, String error) {

    }


    private void addValue() {

        List<Weiquan> list = new ArrayList<>();
        Weiquan weiquan;

        // Builds five items with ages 0 to 4 and the first five names. Ids are random in 0 to 19,
        // so they can repeat among themselves or match existing data. convert keeps one item per
        // id.
        for (int i = 0; i < 5; i++) {
            weiquan = new Weiquan();
            weiquan.id = random.nextInt(20);
            weiquan.name = names[i];
            weiquan.age = i;
            list.add(weiquan);
        }
        // The adapter data is logged before and after addData, so the effect of adding shows up in
        // the log.
        LogUtil.log("将被添加的数据", list);
        LogUtil.log("adapter已有数据", adapter.getData());

        adapter.addData(list);
        LogUtil.log("添加完以后的数据", adapter.getData());

    }
}
