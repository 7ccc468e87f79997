/*
 * A popup that shows four side-by-side scrolling radio columns for picking a house by city,
 * district, block and house. Each button's tag carries the list for the next column. Checking a
 * button in one column makes onCheckedChanged rebuild the columns to its right, and each rebuild
 * checks its own first button, so the fill cascades. initCity starts the chain. Checking a house
 * passes its text to selectLinster and dismisses the popup. onCheckedChanged tells the column
 * groups apart by the ids set in the constructor.
 */
package com.velnevia.missouririver.mvcui.room_manager;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Build;
import android.support.annotation.IdRes;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;

import com.velnevia.missouririver.R;
import com.velnevia.missouririver.model.HouseArea;
import com.velnevia.missouririver.utils.LogUtil;

import java.lang.reflect.Field;
import java.util.List;

/**
 * Acts as its own listener for all four groups, so every check in any column arrives at
 * onCheckedChanged.
 */
public class AreaWindow extends PopupWindow  implements RadioGroup.OnCheckedChangeListener {


    /**
     * The columns run left to right. Each group's id (tag1 to tag4) is what onCheckedChanged
     * switches on, so the ids must stay distinct.
     */
    private RadioGroup city,district,block,house;
    /**
     * Called with the chosen house's text. It is not null-checked, so a null listener fails as
     * soon as a house is checked.
     */
    onSelectLinster selectLinster;

    public AreaWindow(Context context, onSelectLinster selectLinster) {
        // The style resource goes in as defStyleRes, with no attribute set and no default style
        // attribute.
        super(context, null, 0, R.style.popup_list_style);
        this.selectLinster=selectLinster;
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // Takes a third of the screen height in pixels, for example 640 px on a 1920 px tall
        // display.
        int h = context.getResources().getDisplayMetrics().heightPixels;
        setHeight(h / 3);

        LinearLayout layout = new LinearLayout(context);
        // Dividers are drawn only between the four columns, not at the outer edges.
        layout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        layout.setDividerDrawable(ContextCompat.getDrawable(context, R.drawable.divider_vertical));
        layout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
        setContentView(layout);

        // Assigning the id and the listener before any buttons exist lets the later setChecked
        // calls on children reach onCheckedChanged with the right group id.
        city = new RadioGroup(context);
        city.setId(R.id.tag1);
        city.setOrientation(LinearLayout.VERTICAL);
        city.setOnCheckedChangeListener(this);
        ScrollView area1 = new ScrollView(context);
        area1.setOverScrollMode(View.OVER_SCROLL_NEVER);
        area1.setVerticalScrollBarEnabled(false);
        area1.addView(city, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        district = new RadioGroup(context);
        district.setId(R.id.tag2);
        district.setOrientation(LinearLayout.VERTICAL);
        district.setOnCheckedChangeListener(this);
        ScrollView area2 = new ScrollView(context);
        area2.addView(district, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        area2.setOverScrollMode(View.OVER_SCROLL_NEVER);
        area2.setVerticalScrollBarEnabled(false);

        block = new RadioGroup(context);
        block.setId(R.id.tag3);
        block.setOrientation(LinearLayout.VERTICAL);
        block.setOnCheckedChangeListener(this);
        ScrollView area3 = new ScrollView(context);
        area3.addView(block, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        area3.setOverScrollMode(View.OVER_SCROLL_NEVER);
        area3.setVerticalScrollBarEnabled(false);

        house = new RadioGroup(context);
        house.setId(R.id.tag4);
        house.setOrientation(LinearLayout.VERTICAL);
        house.setOnCheckedChangeListener(this);
        ScrollView area4 = new ScrollView(context);
        area4.addView(house, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
        area4.setOverScrollMode(View.OVER_SCROLL_NEVER);
        area4.setVerticalScrollBarEnabled(false);

        // One params object is shared by all four scroll views: a width of 0 with weight 1 splits
        // the width into four equal columns.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0,ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.weight = 1;
        layout.addView(area1, layoutParams);
        layout.addView(area2, layoutParams);
        layout.addView(area3, layoutParams);
        layout.addView(area4, layoutParams);
        // Outside touches dismiss the popup, and focus lets it take key events such as back.
        setOutsideTouchable(true);
        setFocusable(true);
    }

    /**
     * Builds a styled radio button, stores tag on it for onCheckedChanged to read back, and
     * appends it to group r at a fixed item_height row height.
     */
    private <T> RadioButton createButton(RadioGroup r, String name, T tag) {
        RadioButton b = new RadioButton(r.getContext());
        LogUtil.log("城市",name);
        b.setText(name);
        b.setTag(tag);
        // RadioGroup tracks its checked child by view id, so each button gets a fresh unique id
        // where generateViewId exists.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            b.setId(View.generateViewId());
        }

        // Clearing both drawables removes the stock radio circle. The background is replaced
        // further down by the selector.
        b.setBackground(null);
        b.setButtonDrawable(null);
        // older platforms keep the default button drawable, so clear the field via reflection
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT_WATCH) {
            try {
                LogUtil.log(b.getClass().getCanonicalName());
                Field field = b.getClass().getSuperclass().getDeclaredField("mButtonDrawable");
                field.setAccessible(true);
                field.set(b, null);
            } catch (Exception e) {
                e.printStackTrace();
                LogUtil.log("反射失败",e);
            }
        }
        b.setGravity(Gravity.CENTER);
        b.setTextSize(TypedValue.COMPLEX_UNIT_PX, r.getResources().getDimensionPixelSize(R.dimen.textsize_3));
        // A ColorStateList uses the first spec that matches. Checked buttons are also enabled, so
        // the checked entry must come first or they would show gray.
        int[][] state=new int[][]{{android.R.attr.state_checked},//选中状态
                {android.R.attr.state_enabled}};//可用状态

        int[]color=new int[]{ContextCompat.getColor(r.getContext(), R.color.textcolor_titlebar_right),
        Color.GRAY};

        ColorStateList colorStateList=new ColorStateList(state,color);
        b.setTextColor(colorStateList);
        b.setBackground(r.getContext().getResources().getDrawable(R.drawable.selector_bac_radio));
        r.addView(b, new RadioGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, r.getResources().getDimensionPixelOffset(R.dimen.item_height)));
        return b;
    }


    /**
     * Rebuilds only the house column and checks nothing: checking a house reports it, so that is
     * left to the user.
     */
    public void initArea(List<HouseArea.DistrictsBean.BlocksBean.AreasBean> areas) {

        house.getCheckedRadioButtonId();
        house.removeAllViews();
        for (int i = 0; i < areas.size(); i++) {

            // Here the tag is just the area name, not a child list. The tag4 branch of
            // onCheckedChanged reads the button text instead.
            createButton(house, areas.get(i).getArea(),areas.get(i).getArea());

        }
    }

    /**
     * Replaces the block column and empties the house column.
     */
    public void initBlock(List<HouseArea.DistrictsBean.BlocksBean> blocks) {
        block.getCheckedRadioButtonId();
        block.removeAllViews();
        house.removeAllViews();
        for (int i = 0; i < blocks.size(); i++) {
            createButton(block, blocks.get(i).getBlock(), blocks.get(i).getAreas());
        }
        // Checks the first block only if the group reports nothing checked and has children. That
        // setChecked call fires onCheckedChanged for tag3, which fills the house column from the
        // block's areas.
        if (block.getCheckedRadioButtonId() == -1 && block.getChildCount() > 0) {
            RadioButton r = (RadioButton) block.getChildAt(0);
            r.setChecked(true);
        }
    }

    /**
     * Clears every column. Checking the first city fires onCheckedChanged, which fills the lower
     * columns in turn. The button is checked itself: RadioGroup.check would fire it twice, and the
     * second refill would clear the columns to its right.
     */
    public void initCity(List<HouseArea> citys) {
        city.getCheckedRadioButtonId();
        city.removeAllViews();
        district.removeAllViews();
        block.removeAllViews();
        house.removeAllViews();
        for (int i = 0; i < citys.size(); i++) {

            createButton(city, citys.get(i).getCity(),citys.get(i).getDistricts());


        }
        if (city.getCheckedRadioButtonId() == -1 && city.getChildCount() > 0) {
            RadioButton r = (RadioButton) city.getChildAt(0);
            r.setChecked(true);
        }

    }

    /**
     * Replaces the district column and empties the two columns to its right.
     */
    public void initDistrict(List<HouseArea.DistrictsBean> districts) {
        district.getCheckedRadioButtonId();
        district.removeAllViews();
        block.removeAllViews();
        house.removeAllViews();
        for (int i = 0; i < districts.size(); i++) {
            createButton(district, districts.get(i).getDistrict(), districts.get(i).getBlocks());


        }
        // Checking the first district fires onCheckedChanged for tag2, which builds the block
        // column and, through initBlock, the house column.
        if (district.getCheckedRadioButtonId() == -1 && district.getChildCount() > 0) {
            RadioButton r = (RadioButton) district.getChildAt(0);
            r.setChecked(true);
        }
    }

    /**
     * Each case casts the button's tag back to the list type that createButton stored for that
     * column. A null or empty list skips the rebuild, leaving the columns to the right as they
     * were.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
        // Skips ids that match no button, for example -1 when a group's check is cleared.
        if (group.findViewById(checkedId) == null) return;
        RadioButton button = (RadioButton) group.findViewById(checkedId);

        switch (group.getId()) {
            case R.id.tag1: {
                List<HouseArea.DistrictsBean> districts = (List<HouseArea.DistrictsBean>) button.getTag();

                if (districts != null && !districts.isEmpty()) {
                    initDistrict(districts);
                }
                break;
            }
            case R.id.tag2: {
                List<HouseArea.DistrictsBean.BlocksBean> blocks = (List<HouseArea.DistrictsBean.BlocksBean>) button.getTag();
                if (blocks != null && !blocks.isEmpty()) {
                    initBlock(blocks);
                }
                break;
            }
            case R.id.tag3: {
                List<HouseArea.DistrictsBean.BlocksBean.AreasBean> areas = (List<HouseArea.DistrictsBean.BlocksBean.AreasBean>) button.getTag();
                if (areas != null && !areas.isEmpty()) {
                    initArea(areas);
                }
                break;
            }
            case R.id.tag4: {
                // Only a house pick reaches the listener. After that the window closes, so no
                // further selection happens in it.
                selectLinster.selected(button.getText().toString());
                AreaWindow.this.dismiss();
            }
            break;
            default:

                break;
        }

    }

    /**
     * Package-private, so only types in this package can implement it. textToEnd receives the
     * house button's label.
     */
    interface onSelectLinster{
        void selected(String textToEnd);
    }


}
