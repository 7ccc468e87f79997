/*
 * A list-picking AlertDialog whose content is built in code: a fixed-height title over a ListView,
 * inside a white rounded card with side margins. The title and the list are tagged with their
 * class names as content descriptions, and getListView, setTitle and the height lookup find them
 * again by that tag. show must run first, so that onCreate has built those views. After showing,
 * the window height is set to the title plus up to MAX_ITEM measured rows, and longer lists scroll
 * within that height.
 */
package com.velnevia.missouririver.window;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyboardShortcutGroup;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.velnevia.missouririver.R;
import com.velnevia.missouririver.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 带标题的列表对话框，窗口高度按最多 MAX_ITEM 个条目计算。
 */
public class ListAlert<T> extends AlertDialog {
    /**
     * Row cap for the window height; a sixth row and beyond is reached only by scrolling.
     */
    private static final int MAX_ITEM = 5;
    private String title;
    /**
     * Content description set on the title in onCreate, so findViewsWithText can locate it later.
     */
    private static final String view_text = TextView.class.getSimpleName();
    /**
     * The same kind of tag, set on the ListView.
     */
    private static final String view_list = ListView.class.getSimpleName();
    private ArrayAdapter<T> arrayAdapter;
    private AdapterView.OnItemClickListener clickListener;
    /**
     * Optional view whose current text marks the selected row; it is read each time a row is
     * bound, so later text changes appear on the next redraw.
     */
    private TextView temp;

    public ListAlert(@NonNull Context context, @NonNull String title, @NonNull List<T> data, @Nullable TextView currentTextView, @NonNull AdapterView.OnItemClickListener clickListener) {
        super(context);
        this.temp = currentTextView;
        this.title = title;
        this.clickListener = clickListener;
        arrayAdapter = new ArrayAdapter<T>(context, R.layout.item_list_popupwindow, R.id.appartment_name, data) {
            @NonNull
            @Override
            public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
                View item = super.getView(position, convertView, parent);
                final TextView textView = ((TextView) item.findViewById(R.id.appartment_name));
                textView.setTextColor(Color.GRAY);
                // Every bind resets the row to gray, since recycled views may still carry the
                // highlight color; the match compares the item's toString with the view's text.
                if (temp != null && TextUtils.equals(getItem(position).toString(), temp.getText())) {
                    textView.setTextColor(ContextCompat.getColor(context, R.color.textcolor_titlebar_right));
                }
                return item;
            }
        };

    }

    /**
     * Returns the title's layout-param height, which is the fixed 50dp set in onCreate rather than
     * a measured height.
     */
    private int gettextHeight() {
        FrameLayout frameLayout = (FrameLayout) getWindow().findViewById(android.R.id.content);
        ArrayList<View> outViews = new ArrayList<>();
        frameLayout.findViewsWithText(outViews, view_text, FrameLayout.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        if (outViews.isEmpty()) {
            // Throws if the tagged title is not found, as happens before onCreate has run.
            throw new IllegalArgumentException("呵呵");
        }
        return outViews.get(0).getLayoutParams().height;
    }

    public void addData(@NonNull List<T> data) {
        // Replaces all rows; the adapter notifies the ListView through clear and addAll.
        arrayAdapter.clear();
        arrayAdapter.addAll(data);
    }

    @Override
    public ListView getListView() {
        // The list is found by its tag in the window content rather than through the base
        // AlertDialog.
        FrameLayout frameLayout = (FrameLayout) getWindow().findViewById(android.R.id.content);
        ArrayList<View> outViews = new ArrayList<View>();
        frameLayout.findViewsWithText(outViews, view_list, FrameLayout.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        if (outViews.isEmpty()) {
            throw new IllegalArgumentException("呵呵");
        }
        return ((ListView) outViews.get(0));
    }

    @Override
    public void setTitle(CharSequence title) {
        // Updates the title view that onCreate built, so it throws if called earlier; the title
        // passed to the constructor is what the dialog shows first.
        FrameLayout frameLayout = (FrameLayout) getWindow().findViewById(android.R.id.content);
        ArrayList<View> outViews = new ArrayList<View>();
        frameLayout.findViewsWithText(outViews, view_text, FrameLayout.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        if (outViews.isEmpty()) {
            throw new IllegalArgumentException("呵呵");
        }
        ((TextView) outViews.get(0)).setText(title);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A transparent window background lets the card's rounded corners show.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A tenth of the screen width on each side; on a 1080px-wide screen that gives 108px of
        // padding left and right.
        int wPadding = getContext().getResources().getDisplayMetrics().widthPixels / 10;
        final CardView cardView = new CardView(getContext());
        cardView.setCardBackgroundColor(Color.WHITE);
        cardView.setRadius(10f);
        LinearLayout linearLayout = new LinearLayout(getContext());
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        TextView textView = new TextView(getContext());
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(16.5f);
        textView.setBackgroundColor(Color.WHITE);
        ViewCompat.setElevation(textView, 3f);
        textView.setText(title);
        textView.setTextColor(Color.DKGRAY);
        textView.setContentDescription(view_text);
        // The title height is a fixed 50dp, for example 150px at density 3, and gettextHeight
        // returns this value.
        linearLayout.addView(textView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, getContext().getResources().getDisplayMetrics())));
        ListView listView = new ListView(getContext());
        listView.setContentDescription(view_list);
        Drawable[] drawable = {new ColorDrawable(0xffcccccc)};
        LayerDrawable drawable1 = new LayerDrawable(drawable);
        int inset = ((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, getContext().getResources().getDisplayMetrics()));
        // The single gray layer is inset 15dp on the left and right, so dividers stop short of the
        // card edges.
        drawable1.setLayerInset(0, inset, 0, inset, 0);
        listView.setDivider(drawable1);
        listView.setOnItemClickListener(clickListener);
        // This must come after setDivider, which resets the height from the drawable; it fixes the
        // divider at 1px.
        listView.setDividerHeight(1);
        listView.setBackgroundColor(Color.parseColor("#EEEEEE"));
        listView.setAdapter(arrayAdapter);
        linearLayout.addView(listView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        cardView.addView(linearLayout, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        setContentView(cardView);
        findViewById(android.R.id.content).setPadding(wPadding, 0, wPadding, 0);
        getWindow().setWindowAnimations(R.style.window_bottom_in_out);
    }

    @Override
    public void show() {
        // super.show runs first, so onCreate has built the views before they are looked up and
        // measured.
        super.show();
        ListView listView = getListView();
        int listViewWEIGHT = 0;
        View test = null;
        int last = 0;
        int current = 0;
        // 测量前 MAX_ITEM 个条目的高度，加上标题高度作为窗口高度
        for (int i = 0; i < arrayAdapter.getCount(); i++) {
            if (i == MAX_ITEM) {
                break;
            }
            // A view is reused as convertView only for consecutive items of the same view type, so
            // getView never receives a row of another type.
            current = arrayAdapter.getItemViewType(i);
            if (current != last) {
                test = null;
                last = current;
            }
            test = arrayAdapter.getView(i, test, listView);
            // Inflated rows may lack layout params; WRAP_CONTENT ones are supplied so the height
            // check below has something to read.
            if (test.getLayoutParams() == null) {
                test.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 0));
            }
            int itemHeight = test.getLayoutParams().height;
            // A fixed row height is measured exactly; otherwise the row gets an unspecified height
            // and reports its natural size.
            if (itemHeight > 0) {
                itemHeight = View.MeasureSpec.makeMeasureSpec(itemHeight, View.MeasureSpec.EXACTLY);
            } else {
                itemHeight = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            }
            test.measure(listView.getMeasuredWidth(), itemHeight);
            test.forceLayout();
            // One divider height goes between each pair of rows, and none before the first.
            if (i > 0) {
                listViewWEIGHT += listView.getDividerHeight();
            }
            listViewWEIGHT += test.getMeasuredHeight();
            LogUtil.log(listViewWEIGHT);
        }
        // Example: three 120px rows with 1px dividers give 362px, and a 150px title makes the
        // window 512px tall; an empty list leaves only the title height.
        int textHeight = gettextHeight();
        listViewWEIGHT += textHeight;
        LogUtil.log(listViewWEIGHT);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, listViewWEIGHT);
    }

    @Override
    public void onProvideKeyboardShortcuts(List<KeyboardShortcutGroup> data, @Nullable Menu menu, int deviceId) {

    }
}
