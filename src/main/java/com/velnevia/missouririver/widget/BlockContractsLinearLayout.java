/*
 * Builds rows of text for a list of contract segments. Each segment adds two horizontal rows to
 * this layout: the first shows the segment index and its start and end times, and the second shows
 * a label from XML and the monthly rental followed by "元". Row height, text size, text color, the
 * two left margins and that label are read from styled attributes once in the constructor. The
 * rows are then built in code from those values, so later attribute changes do not reach them.
 */
package com.velnevia.missouririver.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velnevia.missouririver.R;
import com.velnevia.missouririver.model.ContractDetail;

import java.util.List;

public class BlockContractsLinearLayout extends LinearLayout {

    private Context mContext;
    /**
     * Left margins, in pixels, of the first and second row of every segment.
     */
    private float mChildOneMarginLeft;
    private float mChildTwoMarginLeft;

    private float mTextSize;
    private float mHeight;
    private int mTextColor;
    private String mChildTwoKeyName;

    /**
     * Fallbacks in pixels for getDimension. They can only apply to attributes present in the set,
     * because the loop visits nothing else. An attribute missing from XML leaves its field at 0 or
     * null: rows of height 0, text size 0 or a color of 0, which is fully transparent.
     */
    private float DEFAULT_TEXT_SZIE = 30;
    private float DEFAULT_ITEM_HEIGHT = 84;
    private int DEFAULT_TEXT_COLOR = getResources().getColor(R.color.c_999999);

    public BlockContractsLinearLayout(Context context) {
        this(context, null);
    }

    public BlockContractsLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BlockContractsLinearLayout(Context context, AttributeSet attrs,
                                      int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        init(attrs);
        init();
    }

    private void init() {

    }

    private void init(AttributeSet attrs) {
        TypedArray a = mContext.obtainStyledAttributes(attrs, R.styleable.my_block_contracts);
        int indexCount = a.getIndexCount();

        for (int i = 0; i < indexCount; i++) {
            int index = a.getIndex(i);
            // indices within R.styleable.my_block_contracts
            switch (index) {
                case 5:

                    mHeight = a.getDimension(index, DEFAULT_ITEM_HEIGHT);
                    break;
                case 3:

                    mTextColor = a.getColor(index, DEFAULT_TEXT_COLOR);
                    break;
                case 4:

                    mTextSize = a.getDimension(index, DEFAULT_TEXT_SZIE);
                    break;
                case 0:

                    // Both margins fall back to DEFAULT_ITEM_HEIGHT, the same 84 used for the row
                    // height.
                    mChildOneMarginLeft = a.getDimension(index, DEFAULT_ITEM_HEIGHT);
                    break;
                case 1:

                    mChildTwoMarginLeft = a.getDimension(index, DEFAULT_ITEM_HEIGHT);
                    break;
                case 2:

                    mChildTwoKeyName = a.getString(index);
                    break;
                default:
                    break;
            }
        }

        a.recycle();
    }

    /**
     * Appends rows and removes none from earlier calls. Example: two segments add four rows,
     * ordered first segment row one, row two, then second segment row one, row two. An empty list
     * adds nothing, and a null list throws in the for-each.
     */
    public void setBlockContracts(List<ContractDetail.AttributesBean.SegmentInfoListBean> blockContracts) {
        for (ContractDetail.AttributesBean.SegmentInfoListBean blockContract : blockContracts) {
            addLlBlockContract(blockContract);
        }
    }

    private void addLlBlockContract(ContractDetail.AttributesBean.SegmentInfoListBean blockContract) {
        addChildOne(blockContract);
        addChildTwo(blockContract);
    }

    /**
     * The key gets a full-width colon, so seg_index 1 shows "1："; the value joins start and end
     * time with "-".
     */
    private void addChildOne(ContractDetail.AttributesBean.SegmentInfoListBean blockContract) {
        LinearLayout llChildOne = new LinearLayout(mContext);
        llChildOne.setOrientation(HORIZONTAL);
        llChildOne.setGravity(Gravity.CENTER_VERTICAL);
        // Height and margin are truncated from float pixels to int.
        LinearLayout.LayoutParams llChildParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (mHeight));
        llChildParams.leftMargin = (int) mChildOneMarginLeft;

        TextView key = new TextView(mContext);
        key.setTextColor(mTextColor);
        key.setGravity(Gravity.CENTER_VERTICAL);
        key.setText(blockContract.getSeg_index() + "：");
        // COMPLEX_UNIT_PX uses mTextSize as raw pixels, matching the pixel value that getDimension
        // returned.
        key.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);

        TextView value = new TextView(mContext);
        value.setGravity(Gravity.CENTER_VERTICAL);
        value.setTextColor(mTextColor);
        value.setText(blockContract.getStart_time() + "-" + blockContract.getEnd_time());
        value.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);

        llChildOne.addView(key);
        llChildOne.addView(value);

        addView(llChildOne, llChildParams);
    }

    /**
     * Same structure as the first row, but it uses mChildTwoMarginLeft and the label read from XML
     * instead of per-segment text.
     */
    private void addChildTwo(ContractDetail.AttributesBean.SegmentInfoListBean blockContract) {
        LinearLayout llChildTwo = new LinearLayout(mContext);
        llChildTwo.setOrientation(HORIZONTAL);
        llChildTwo.setGravity(Gravity.CENTER_VERTICAL);
        LinearLayout.LayoutParams llChildParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (mHeight));
        llChildParams.leftMargin = (int) mChildTwoMarginLeft;

        TextView key = new TextView(mContext);
        key.setTextColor(mTextColor);
        key.setGravity(Gravity.CENTER_VERTICAL);
        key.setText(mChildTwoKeyName);
        key.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);

        TextView value = new TextView(mContext);
        value.setGravity(Gravity.CENTER_VERTICAL);
        value.setTextColor(mTextColor);
        // The rental is concatenated with "元", so a rental of 3000 shows as "3000元".
        value.setText(blockContract.getMonth_rental() + "元");
        value.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);

        llChildTwo.addView(key);
        llChildTwo.addView(value);

        addView(llChildTwo, llChildParams);
    }

}
