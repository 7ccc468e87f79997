/*
 * Builds a horizontal bar of up to three equal-width title cells from styled XML attributes, and
 * opens dropdown popups from the first two cells. Each cell is a text label followed by an icon,
 * with a divider line after it. The constructor reads the attributes, then creates the icon array,
 * the status list and the fee popup, and only then adds the cells, which read all of those.
 * Tapping the first cell closes the fee popup and toggles the status popup, and tapping the second
 * closes the status popup and toggles the fee popup, so these taps never leave both shown. Opening
 * a popup gives its cell the open icon and the selected text color, and dismissing restores them;
 * choices made inside a popup close it and are passed on to the registered Listener.
 */
package com.velnevia.missouririver.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velnevia.missouririver.R;
import com.velnevia.missouririver.listener.FeeMenuSelectListener;
import com.velnevia.missouririver.listener.StatusMenuSelectListener;
import com.velnevia.missouririver.model.Fee;
import com.velnevia.missouririver.utils.PopwindowUtil;

import java.util.ArrayList;
import java.util.List;

public class FinanceFilterBoard extends LinearLayout {

    /**
     * Fallback of 30, used as pixels for text size, icon padding and line width when the matching
     * attribute is absent; the constructor assigns it before anything reads it.
     */
    private float DEFAULT_TEXT_SZIE;
    /**
     * Fallback color, taken from R.color.c_999999, for both title text and divider lines.
     */
    private int DEFAULT_TEXT_COLOR;
    private Context mContext;
    /**
     * Fee popup, created in init() during construction, unlike the status popup, so setFeeItem and
     * setFeeType can reach it right after the view is built.
     */
    private FeePopWindow mTypePopWindow;
    /**
     * Icons for cells one to three at indices 0 to 2; a null slot makes the matching cell add
     * nothing to the bar.
     */
    private Drawable[] mImgs;
    private Drawable mDrawableOne;
    private Drawable mDrawableTwo;
    private Drawable mDrawableThree;
    /**
     * Icon shown on whichever of cells one and two currently has its popup open; both cells share
     * it.
     */
    private Drawable mDrawableOpen;
    /**
     * MyFilterBoard 标题
     */
    private CharSequence[] mTitleResource;
    /**
     * Labels copied into mStatus by initStatus; while null, the status list starts empty.
     */
    private CharSequence[] mStatusResource;
    /**
     * MyFilterBoard 文字颜色
     */
    private int mTextColor;
    /**
     * MyFilterBoard 文字选中颜色
     */
    private int mTextSelectedColor;
    /**
     * MyFilterBoard 文字大小
     */
    private float mTextSize;
    /**
     * 图片间距
     */
    private float mDrawPadding;
    /**
     * 竖线颜色
     */
    private int mLineColor;
    /**
     * 竖线宽度
     */
    private float mLineWidth;
    /**
     * 标题1
     */
    private TextView tvTitleOne;
    /**
     * 标题2
     */
    private TextView tvTitleTwo;
    /**
     * 标题3
     */
    private TextView tvTitleThree;
    /**
     * 图片1
     */
    private ImageView mImageViewOne;
    /**
     * 图片2
     */
    private ImageView mImageViewTwo;
    /**
     * 图片3
     */
    private ImageView mImageViewThree;
    /**
     * Status popup, created on the first tap of cell one with whatever list mStatus holds at that
     * moment.
     */
    private StatusPopWindow mStatusPopWindow;
    /**
     * List handed to the status popup when it is created; setFlowType replaces it until then.
     */
    private ArrayList<String> mStatus;
    /**
     * Receiver of selections; while null, a selection only closes its popup.
     */
    private Listener mListener;

    public FinanceFilterBoard(Context context) {
        this(context, null);
    }

    public FinanceFilterBoard(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FinanceFilterBoard(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Defaults are assigned before init(attrs) so that attributes absent from XML keep these
        // values and the reads there have fallbacks to use.
        DEFAULT_TEXT_SZIE = 30f;
        DEFAULT_TEXT_COLOR = getResources().getColor(R.color.c_999999);
        mDrawPadding = DEFAULT_TEXT_SZIE;
        mLineWidth = DEFAULT_TEXT_SZIE;
        mLineColor = DEFAULT_TEXT_COLOR;
        mTextSize = DEFAULT_TEXT_SZIE;
        mTextColor = DEFAULT_TEXT_COLOR;
        mContext = context;
        // Attributes must be read first, because init() builds the titles from mTitleResource and
        // the parsed drawables and colors.
        init(attrs);
        init();
    }

    /**
     * Appends a full-height divider mLineWidth pixels wide in mLineColor; the width is truncated
     * to int, so 1.5 gives 1 pixel.
     */
    private void addLine() {
        LayoutParams params = new LayoutParams((int) mLineWidth, ViewGroup.LayoutParams.MATCH_PARENT);
        View view = new View(mContext);
        view.setBackgroundColor(mLineColor);
        addView(view, params);
    }

    /**
     * Builds cell one, whose tap opens the status popup. The cell is skipped when its title is
     * missing or empty, or when icon slot 0 is null; in the second case tvTitleOne is already
     * assigned but the container is not added.
     */
    private void addTitleOne() {
        if (mTitleResource.length < 1 || mTitleResource[0] == null || TextUtils.isEmpty(mTitleResource[0])) {
            return;
        }
        LinearLayout linearLayout = new LinearLayout(mContext);
        linearLayout.setOrientation(HORIZONTAL);
        linearLayout.setGravity(Gravity.CENTER);
        // Zero width with weight 1 splits the space left after the dividers evenly, so two present
        // cells get half each and three get a third each.
        LayoutParams params = new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;
        params.weight = 1;

        tvTitleOne = new TextView(mContext);
        tvTitleOne.setTextColor(mTextColor);
        tvTitleOne.setGravity(Gravity.CENTER);
        tvTitleOne.setText(mTitleResource[0]);
        tvTitleOne.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);

        LayoutParams imgParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Gap in pixels between the title and its icon.
        imgParams.leftMargin = (int) mDrawPadding;
        if (mImgs[0] == null) {
            return;
        }
        mImageViewOne = new ImageView(mContext);
        mImageViewOne.setImageDrawable(mImgs[0]);

        // The fee popup is closed first, so opening the status popup does not leave both shown.
        linearLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissTypePopWindow();
                showStatus();
            }
        });
        linearLayout.addView(tvTitleOne);
        linearLayout.addView(mImageViewOne, imgParams);
        addView(linearLayout, params);
        addLine();
    }

    /**
     * Builds cell three with the same skip rules as cell one, using title index 2 and icon slot 2.
     */
    private void addTitleThree() {
        if (mTitleResource.length < 3 || mTitleResource[2] == null || TextUtils.isEmpty(mTitleResource[2])) {
            return;
        }
        LinearLayout linearLayout = new LinearLayout(mContext);
        linearLayout.setOrientation(HORIZONTAL);
        linearLayout.setGravity(Gravity.CENTER);
        LayoutParams params = new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;
        params.weight = 1;

        tvTitleThree = new TextView(mContext);
        tvTitleThree.setTextColor(mTextColor);
        tvTitleThree.setGravity(Gravity.CENTER);
        tvTitleThree.setText(mTitleResource[2]);
        tvTitleThree.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);

        LayoutParams imgParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        imgParams.leftMargin = (int) mDrawPadding;
        if (mImgs[2] == null) {
            return;
        }
        mImageViewThree = new ImageView(mContext);
        mImageViewThree.setImageDrawable(mImgs[2]);

        linearLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        linearLayout.addView(tvTitleThree);
        linearLayout.addView(mImageViewThree, imgParams);
        addView(linearLayout, params);
        addLine();
    }

    /**
     * Builds cell two with the same skip rules, using title index 1 and icon slot 1.
     */
    private void addTitleTwo() {
        if (mTitleResource.length < 2 || mTitleResource[1] == null || TextUtils.isEmpty(mTitleResource[1])) {
            return;
        }
        LinearLayout linearLayout = new LinearLayout(mContext);
        linearLayout.setOrientation(HORIZONTAL);
        linearLayout.setGravity(Gravity.CENTER);
        LayoutParams params = new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;
        params.weight = 1;

        tvTitleTwo = new TextView(mContext);
        tvTitleTwo.setTextColor(mTextColor);
        tvTitleTwo.setGravity(Gravity.CENTER);
        tvTitleTwo.setText(mTitleResource[1]);
        tvTitleTwo.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);

        LayoutParams imgParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        imgParams.leftMargin = (int) mDrawPadding;
        if (mImgs[1] == null) {
            return;
        }
        mImageViewTwo = new ImageView(mContext);
        mImageViewTwo.setImageDrawable(mImgs[1]);

        // Mirrors cell one: the status popup is closed first, then the fee popup is toggled.
        linearLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissStatusPopWindow();
                showType();
            }
        });
        linearLayout.addView(tvTitleTwo);
        linearLayout.addView(mImageViewTwo, imgParams);
        addView(linearLayout, params);
        addLine();
    }

    /**
     * Restores cell one to its closed icon and normal text color, then dismisses; nothing happens
     * when the popup was never created or is already hidden, so repeated calls do nothing.
     */
    private void dismissStatusPopWindow() {
        if (mStatusPopWindow != null && mStatusPopWindow.isShowing()) {
            mImageViewOne.setImageDrawable(mDrawableOne);
            tvTitleOne.setTextColor(mTextColor);

            mStatusPopWindow.dismiss();
        }
    }

    /**
     * Same as dismissStatusPopWindow, for the fee popup and cell two.
     */
    private void dismissTypePopWindow() {
        if (mTypePopWindow != null && mTypePopWindow.isShowing()) {
            mImageViewTwo.setImageDrawable(mDrawableTwo);
            tvTitleTwo.setTextColor(mTextColor);

            mTypePopWindow.dismiss();
        }
    }

    /**
     * Reads the my_filter_board styleable and maps each present index to its field; the three
     * drawable attributes later fill icon slots 0 to 2 in order.
     */
    private void init(AttributeSet attrs) {
        // Only attributes present in XML are visited.
        // The others keep their constructor values, or zero for fields the constructor leaves
        // unset.
        TypedArray array = mContext.obtainStyledAttributes(attrs, R.styleable.my_filter_board);
        int count = array.getIndexCount();
        for (int i = 0; i < count; i++) {
            int index = array.getIndex(i);
            switch (index) {
                case R.styleable.my_filter_board_drawable_padding:
                    mDrawPadding = array.getDimension(index, DEFAULT_TEXT_SZIE);
                    break;

                case R.styleable.my_filter_board_textTitles:
                    // Without this attribute mTitleResource stays null and initTitle adds no
                    // cells.
                    mTitleResource = array.getTextArray(index);
                    break;

                case R.styleable.my_filter_board_textColor:
                    mTextColor = array.getColor(index, DEFAULT_TEXT_COLOR);
                    break;

                case R.styleable.my_filter_board_drawableOne:
                    mDrawableOne = array.getDrawable(index);
                    break;

                case R.styleable.my_filter_board_drawableOpen:
                    mDrawableOpen = array.getDrawable(index);
                    break;

                case R.styleable.my_filter_board_drawableThree:
                    mDrawableThree = array.getDrawable(index);
                    break;

                case R.styleable.my_filter_board_drawableTwo:
                    mDrawableTwo = array.getDrawable(index);
                    break;

                case R.styleable.my_filter_board_textSelectColor:
                    mTextSelectedColor = array.getColor(index, DEFAULT_TEXT_COLOR);
                    break;

                case R.styleable.my_filter_board_textSize:
                    mTextSize = array.getDimension(index, DEFAULT_TEXT_SZIE);
                    break;

                case R.styleable.my_filter_board_lineColor:
                    mLineColor = array.getColor(index, DEFAULT_TEXT_COLOR);
                    break;

                case R.styleable.my_filter_board_lineWidth:
                    mLineWidth = array.getDimension(index, DEFAULT_TEXT_SZIE);
                    break;

                default:
                    break;
            }
        }
        // The TypedArray is recycled once reading is done, and no value is read from it after
        // this.
        array.recycle();
    }

    /**
     * initImg must run before initTitle, because every addTitle method indexes mImgs.
     */
    private void init() {
        initImg();

        initStatus();

        initTypePopWindow();

        initTitle();

    }

    private void initImg() {
        // Slots 0 to 2 are always written, so the array always has three entries.
        mImgs = new Drawable[3];
        mImgs[0] = mDrawableOne;
        mImgs[1] = mDrawableTwo;
        mImgs[2] = mDrawableThree;
    }

    /**
     * Starts a new list on each call, so mStatus is never null after construction even when no
     * labels were supplied.
     */
    private void initStatus() {
        mStatus = new ArrayList<>();
        if (mStatusResource == null) {
            return;
        }
        for (CharSequence s : mStatusResource) {
            mStatus.add(s.toString());
        }
    }

    /**
     * Adds cells in the order one, two, three, so their left-to-right order matches the title
     * indices.
     */
    private void initTitle() {
        if (mTitleResource == null) {
            return;
        }
        addTitleOne();
        addTitleTwo();
        addTitleThree();
    }

    /**
     * Each callback closes the popup and restores cell two. The two selection callbacks then
     * notify mListener without values, and the chosen fee is read back through getFee and
     * getFeeType.
     */
    private void initTypePopWindow() {
        mTypePopWindow = new FeePopWindow(mContext);
        mTypePopWindow.setMenuSelectListener(new FeeMenuSelectListener() {
            @Override
            public void dismiss() {
                dismissTypePopWindow();
            }

            @Override
            public void selectFee() {
                dismissTypePopWindow();
                if (mListener != null) {
                    mListener.selectFee();
                }
            }

            @Override
            public void selectFeeType() {
                dismissTypePopWindow();
                if (mListener != null) {
                    mListener.selectFeeType();
                }
            }
        });
    }

    /**
     * Toggles the status popup. The first call creates it with the current mStatus, registers its
     * callbacks and shows it; later calls dismiss it when it is shown and show it otherwise.
     */
    private void showStatus() {
        if (mStatusPopWindow == null) {
            mStatusPopWindow = new StatusPopWindow(mContext, mStatus);
            mStatusPopWindow.setMenuSelectListener(new StatusMenuSelectListener() {
                @Override
                public void dismiss() {
                    dismissStatusPopWindow();
                }

                @Override
                public void getStatus(String status) {
                    // The popup closes before the listener runs, so the listener sees cell one
                    // already restored.
                    dismissStatusPopWindow();
                    if (mListener != null) {
                        mListener.selectStatus(status);
                    }
                }
            });
            showStatusPopWindow();
        } else if (mStatusPopWindow != null && mStatusPopWindow.isShowing()) {
            dismissStatusPopWindow();
        } else {
            showStatusPopWindow();
        }
    }

    /**
     * Gives cell one the open icon and selected color, then places the popup relative to this bar
     * through PopwindowUtil; a popup that is already showing is left as it is.
     */
    private void showStatusPopWindow() {
        if (mStatusPopWindow != null && !mStatusPopWindow.isShowing()) {
            mImageViewOne.setImageDrawable(mDrawableOpen);
            tvTitleOne.setTextColor(mTextSelectedColor);
            PopwindowUtil.showPopupWindowLocation(this, mStatusPopWindow);
        }
    }

    /**
     * Toggles the fee popup the same way showStatus toggles the status popup.
     */
    private void showType() {
        if (mTypePopWindow == null) {
            initTypePopWindow();
            showTypeMenuWindow();
        } else if (mTypePopWindow != null && mTypePopWindow.isShowing()) {
            dismissTypePopWindow();
        } else {
            showTypeMenuWindow();
        }
    }

    /**
     * Gives cell two the open icon and selected color, then places the fee popup relative to this
     * bar; a popup that is already showing is left as it is.
     */
    private void showTypeMenuWindow() {
        if (mTypePopWindow != null && !mTypePopWindow.isShowing()) {
            mImageViewTwo.setImageDrawable(mDrawableOpen);
            tvTitleTwo.setTextColor(mTextSelectedColor);

            PopwindowUtil.showPopupWindowLocation(this, mTypePopWindow);
        }
    }

    /**
     * Empty string when no fee popup exists, otherwise the popup's current fee.
     */
    public String getFee() {
        if (mTypePopWindow == null) {
            return "";
        }
        return mTypePopWindow.getFee();
    }

    public String getFeeType() {
        if (mTypePopWindow == null) {
            return "";
        }
        return mTypePopWindow.getFeeType();
    }

    /**
     * Stays empty until cell one has been tapped once, because the status popup is created only
     * then.
     */
    public String getFlowType() {
        return mStatusPopWindow == null ? "" : mStatusPopWindow.getStatusName();
    }

    /**
     * Passes the nested fee lists straight to the fee popup, which exists from construction on.
     */
    public void setFeeItem(List<List<Fee>> datas) {
        mTypePopWindow.setFeeItem(datas);
    }

    public void setFeeType(List<Fee> data) {
        mTypePopWindow.setFeeType(data);
    }

    /**
     * Before the status popup exists, the list is kept and handed to it when it is created.
     */
    public void setFlowType(ArrayList<String> data) {
        if (mStatusPopWindow == null) {
            mStatus = data;
            return;
        }
        // Once the popup exists, the list goes to it directly and mStatus is left unchanged.
        mStatusPopWindow.setStatus(data);
    }

    public void setListener(Listener listener) {
        mListener = listener;
    }

    /**
     * Callbacks fire after the popup has closed; the fee callbacks carry no data, and the status
     * callback carries the selected string.
     */
    public interface Listener {

        void selectFee();

        void selectFeeType();

        void selectStatus(String status);
    }

}
