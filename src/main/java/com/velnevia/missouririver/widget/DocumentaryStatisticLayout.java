/*
 * Shows a row of statistics, each a colored number above a description, with the cells sharing the
 * width equally and a short divider after each. Sizes and colors come from XML attributes and fall
 * back to 20 px and a gray resource color. New data is shown in two steps: setDatas clears the row
 * and stores the list, then notifyDatasetChanged adds the views.
 */
package com.velnevia.missouririver.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velnevia.missouririver.R;
import com.velnevia.missouririver.model.DocumentaryStatistic;

import java.util.ArrayList;
import java.util.List;

/**
 * 统计数据的显示类
 */

public class DocumentaryStatisticLayout extends LinearLayout {

    /**
     * 数据的默认数字的字体大小
     */
    private float mDataTextSize;
    /**
     * 数据的默认描述文本的字体大小
     */
    private float mDiscribeTextSize;
    /**
     * 数据分割线的宽度
     */
    private float mSpliteLineWith;
    /**
     * 数据分割线的高度
     */
    private float mSpliteLineHeight;
    /**
     * 数据分割线的颜色
     */
    private int mSpliteLineColor;
    /**
     * 数据描述的字体颜色
     */
    private int mDiscribeTextColor;

    /**
     * Default for text sizes and divider size, in pixels, because the values are used with
     * getDimension and the PX text-size unit.
     */
    private float DEFAULT_TEXT_SZIE = 20;
    private int DEFAULT_TEXT_COLOR = getResources().getColor(R.color.c_999999);
    private Context mContext;

    /**
     * Starts empty, so the draw call in the constructor adds nothing; content appears only after
     * setDatas and notifyDatasetChanged.
     */
    private List<DocumentaryStatistic> mDatas = new ArrayList<>();

    public DocumentaryStatisticLayout(Context context) {
        this(context, null);
    }

    public DocumentaryStatisticLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DocumentaryStatisticLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init(attrs);
        draw();
    }

    /**
     * Only appends views, so a second notifyDatasetChanged without a setDatas before it repeats
     * every item. A divider follows each item, including the last.
     */
    private void draw() {
        for (DocumentaryStatistic item : mDatas) {
            addItem(item);
            addSpliteLine();
        }
    }

    /**
     * All fields get their defaults before the loop, so only attributes that are set override
     * them; recycle releases the TypedArray after reading.
     */
    private void init(AttributeSet attrs){
        final TypedArray typedArray = mContext.obtainStyledAttributes(attrs, R.styleable.my_documentary_statistic);
        mDataTextSize = DEFAULT_TEXT_SZIE;
        mDiscribeTextSize = DEFAULT_TEXT_SZIE;
        mSpliteLineWith = DEFAULT_TEXT_SZIE;
        mSpliteLineHeight = DEFAULT_TEXT_SZIE;
        mSpliteLineColor = DEFAULT_TEXT_COLOR;
        mDiscribeTextColor = DEFAULT_TEXT_COLOR;
        int attNums = typedArray.getIndexCount();
        for(int i = 0; i < attNums; i++){
            int attr = typedArray.getIndex(i);
            switch (attr){
                case 0:
                    mDataTextSize = typedArray.getDimension(attr, DEFAULT_TEXT_SZIE);
                    break;
                case 1:
                    mDiscribeTextColor = typedArray.getColor(attr, DEFAULT_TEXT_COLOR);
                    break;
                case 2:
                    mDiscribeTextSize = typedArray.getDimension(attr, DEFAULT_TEXT_SZIE);
                    break;
                case 3:
                    mSpliteLineColor = typedArray.getColor(attr, DEFAULT_TEXT_COLOR);
                    break;
                case 4:
                    mSpliteLineHeight = typedArray.getDimension(attr, DEFAULT_TEXT_SZIE);
                    break;
                case 5:
                    mSpliteLineWith = typedArray.getDimension(attr, DEFAULT_TEXT_SZIE);
                    break;
            }
        }
        typedArray.recycle();
    }

    private void addItem(DocumentaryStatistic item){
        LinearLayout linearLayout = new LinearLayout(mContext);
        linearLayout.setOrientation(VERTICAL);
        linearLayout.setGravity(Gravity.CENTER);
        // Zero width with weight 1 gives each item an equal share of the space left after the
        // fixed-width dividers.
        LinearLayout.LayoutParams param = new LayoutParams(0, LayoutParams.MATCH_PARENT);
        param.weight = 1;

        TextView tvData = new TextView(mContext);
        tvData.setTextColor(getDataColor(item));
        tvData.setGravity(Gravity.CENTER);
        // Concatenating with an empty string turns the number into its text form.
        tvData.setText(item.getNum() + "");
        tvData.setTextSize(TypedValue.COMPLEX_UNIT_PX, mDataTextSize);

        TextView tvDiscribe = new TextView(mContext);
        tvDiscribe.setGravity(Gravity.CENTER);
        tvDiscribe.setTextColor(mDiscribeTextColor);
        tvDiscribe.setText(item.getVerbose());
        tvDiscribe.setTextSize(TypedValue.COMPLEX_UNIT_PX, mDiscribeTextSize);

        linearLayout.addView(tvData);
        linearLayout.addView(tvDiscribe);

        addView(linearLayout, param);
    }

    private void addSpliteLine(){
        // Unlike the items, the divider has a fixed height and is centered vertically within the
        // row.
        LayoutParams linearParam = new LayoutParams((int) mSpliteLineWith, (int) mSpliteLineHeight);
        linearParam.gravity = Gravity.CENTER_VERTICAL;
        View view = new View(mContext);
        view.setBackgroundColor(mSpliteLineColor);
        addView(view, linearParam);
    }

    /**
     * Adds a leading '#' to the item's color text, e.g. "FF0000" becomes "#FF0000". Any parse
     * failure, including a null color that becomes "#null", falls back to gray.
     */
    private int getDataColor(DocumentaryStatistic item){
        try {
            return Color.parseColor("#"+item.getColor());
        } catch (Exception e){
            return Color.parseColor("#999999");
        }
    }

    /**
     * 设置数据
     */
    public void setDatas(List<DocumentaryStatistic> data) {
        // Old views are removed right away; the new list is not drawn until notifyDatasetChanged.
        removeAllViews();
        mDatas = data;
    }

    public void notifyDatasetChanged() {
        draw();
    }
}
