/*
 * Builds a horizontal filter bar of up to four tabs, each a title with an arrow icon followed by a
 * divider line, styled from the finance_filter_board XML attributes. Clicking a tab closes the
 * other tabs' drop-down windows and toggles its own; tab one closes the status window only when a
 * listener is set. Each window is created on the tab's first click, and opening or closing it
 * swaps the tab between the shared open drawable with the selected colour and its own drawable
 * with the normal colour. Tabs one to three list plain names and report the code mapped to the
 * picked name, while tab four lists "code|name" strings and reports a list of StatusChoice
 * objects. Callers fill the menus through addMenuOneData to addMenuFourData and receive picks
 * through the Listener given to setListener.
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
import com.velnevia.missouririver.listener.StatusMenuSelectListener;
import com.velnevia.missouririver.model.Area;
import com.velnevia.missouririver.model.StatusChoice;
import com.velnevia.missouririver.mvcwidget.FeeTypeMenuView;
import com.velnevia.missouririver.mvcwidget.FeeTypePopWindow;
import com.velnevia.missouririver.utils.PopwindowUtil;
import com.zhy.autolayout.config.AutoLayoutConifg;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**财务中心过滤板块
 * */
public class FinanceCentralFilterBoard extends LinearLayout {

    /**
     * Title and arrow views of the four tabs; each pair is assigned only when that tab is built,
     * and the show and dismiss methods of a tab touch them only once its window exists, which
     * needs a click on the built tab.
     */
    private TextView tvTitleFour;

    private ImageView mImageViewFour;

    private TextView tvTitleThree;

    private ImageView mImageViewThree;

    private TextView tvTitleTwo;

    private ImageView mImageViewTwo;

    private TextView tvTitleOne;

    private ImageView mImageViewOne;

    /**
     * Closed-state arrow drawables per tab, restored by the dismiss methods; mDrawableOpen is the
     * one arrow shown by whichever tab's window is open.
     */
    private Drawable mDrawableFour;

    private Drawable mDrawableOne;

    private Drawable mDrawableOpen;

    private Drawable mDrawableThree;

    private Drawable mDrawableTwo;

    /**
     * Read only by initStatus; when it is null the status list starts empty and is filled later by
     * addMenuTwoData.
     */
    private String[] mStatusResource;

    /**
     * Tab titles from the ffb_text_titles attribute; index 0 to 3 maps to tabs one to four.
     */
    private CharSequence[] mTitleResource;

    /**
     * Arrow drawables in the same index order as the titles, filled by initImg.
     */
    private Drawable[] mImgs;

    /**
     * Gap in pixels between a title and its arrow, used as the arrow's left margin; 30 when the
     * attribute is absent.
     */
    private float mDrawPadding;

    private float mTextSize;

    /**
     * Divider width in pixels; 30 when the attribute is absent, since the default text size value
     * doubles as this fallback.
     */
    private float mLineWidth;

    private int mTextColor;

    /**
     * Pixel fallback shared by the padding, text size and line width attributes.
     */
    private float DEFAULT_TEXT_SZIE = 30;

    /**
     * Resolved from resources when the instance is created, before the constructor body runs, so
     * it is ready for init(attrs).
     */
    private int DEFAULT_TEXT_COLOR = getResources().getColor(R.color.c_999999);

    /**
     * Tab title colour while that tab's window is showing; mTextColor and this keep their field
     * default of 0 unless the attribute is given, as does mTextSize.
     */
    private int mTextSelectedColor;

    private int mLineColor;

    private Context mContext;

    //status下拉弹窗
    private StatusPopWindow mStatusPopWindow;

    //area下拉弹窗
    private StatusPopWindow mApartPopWindow;

    //费用类型下拉弹窗
    private FeeTypePopWindow mFeeTypePopWindow;

    /**
     * Names shown in the status window; the same list instance is cleared and refilled by
     * addMenuTwoData.
     */
    private ArrayList<String> mStatus;

    private ArrayList<Area> mAreas;

    /**
     * Names shown in tab one's window, refilled in place by addMenuOneData.
     */
    private ArrayList<String> mAparts;

    /**
     * Names shown in the pay-method window, refilled in place by addMenuThreeData.
     */
    private ArrayList<String> mPayMethod;

    //支付方式下拉弹窗
    private StatusPopWindow mPayMethodWindow;

    //房源下拉弹窗
    private NewCentralMenuPopWindow mLocationPopWindow;

    /**
     * Entries of the form code + "|" + name, split back apart when the fee-type window reports a
     * selection.
     */
    private ArrayList<String> mFeeTypes = new ArrayList<>();

    /**
     * Reused across selections: it is cleared and refilled on each fee-type pick, and the same
     * instance is passed to menuFourListener every time.
     */
    List<StatusChoice> choicedlist = new ArrayList<>();

    StatusChoice currentChoice;

    public FinanceCentralFilterBoard(Context context) {
        this(context,null);
    }

    public FinanceCentralFilterBoard(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    /**
     * Attributes must be read before init() runs, because the tab builders need the titles and
     * drawables they set.
     */
    public FinanceCentralFilterBoard(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        mContext =context;

        init(attrs);

        init();
    }

    private void init(AttributeSet attrs) {

        // Padding and line width start at the 30 pixel fallback and line colour at the default
        // grey; the loop below overwrites only what the XML sets.
        mDrawPadding = DEFAULT_TEXT_SZIE;

        mLineWidth = DEFAULT_TEXT_SZIE;

        mLineColor = DEFAULT_TEXT_COLOR;

        TypedArray obtainStyledAttributes = mContext.obtainStyledAttributes(attrs, R.styleable.finance_filter_board);

        final int indexCount = obtainStyledAttributes.getIndexCount();

        // getIndexCount covers only attributes actually present, so unset attributes keep their
        // earlier values.
        for (int i = 0;i<indexCount;i++){

            int attr = obtainStyledAttributes.getIndex(i);
            switch (attr) {
                case R.styleable.finance_filter_board_ffb_drawable_padding:
                    // getDimension returns pixels already scaled from the declared unit, which is
                    // why the text size is later applied with COMPLEX_UNIT_PX.
                    mDrawPadding = obtainStyledAttributes.getDimension(attr,DEFAULT_TEXT_SZIE);
                    break;

                case R.styleable.finance_filter_board_ffb_text_titles:
                    mTitleResource = obtainStyledAttributes.getTextArray(attr);
                    break;

                case R.styleable.finance_filter_board_ffb_text_color:
                    mTextColor = obtainStyledAttributes.getColor(attr,DEFAULT_TEXT_COLOR);
                    break;

                case R.styleable.finance_filter_board_ffb_drawable_four:
                    mDrawableFour = obtainStyledAttributes.getDrawable(attr);
                    break;

                case R.styleable.finance_filter_board_ffb_drawable_one:
                    mDrawableOne = obtainStyledAttributes.getDrawable(attr);
                    break;

                case R.styleable.finance_filter_board_ffb_drawable_open:
                    mDrawableOpen = obtainStyledAttributes.getDrawable(attr);
                    break;

                case R.styleable.finance_filter_board_ffb_drawable_three:
                    mDrawableThree = obtainStyledAttributes.getDrawable(attr);
                    break;

                case R.styleable.finance_filter_board_ffb_drawable_two:
                    mDrawableTwo = obtainStyledAttributes.getDrawable(attr);
                    break;

                case R.styleable.finance_filter_board_ffb_text_select_color:
                    mTextSelectedColor = obtainStyledAttributes.getColor(attr, DEFAULT_TEXT_COLOR);
                    break;

                case R.styleable.finance_filter_board_ffb_text_size:
                    mTextSize = obtainStyledAttributes.getDimension(attr,DEFAULT_TEXT_SZIE);
                    break;

                case R.styleable.finance_filter_board_ffb_line_color:
                    mLineColor = obtainStyledAttributes.getColor(attr, DEFAULT_TEXT_COLOR);
                    break;

                case R.styleable.finance_filter_board_ffb_line_width:
                    mLineWidth = obtainStyledAttributes.getDimension(attr,DEFAULT_TEXT_SZIE);
                    break;
            }

        }
        // The TypedArray is recycled once all values have been copied into fields.
        obtainStyledAttributes.recycle();
    }

    /**
     * initImg must precede initTitle, since each tab builder reads mImgs; the lists made here are
     * only used after a click or a data call.
     */
    private void init() {

        // Initialises the AutoLayout configuration with this context before any child view is
        // created.
        AutoLayoutConifg.getInstance().init(mContext);

        initImg();

        initStatus();

        initPayMethod();

        initTitle();

        initLocalPopWindow();
    }

    private void initImg() {
        mImgs = new Drawable[4];
        mImgs[0] = mDrawableOne;
        mImgs[1] = mDrawableTwo;
        mImgs[2] = mDrawableThree;
        mImgs[3] = mDrawableFour;
    }

    /**
     * Copies each configured status string into the mutable list the status window shows; with no
     * configured strings the list stays empty.
     */
    private void initStatus() {
        mStatus = new ArrayList<>();
        if (mStatusResource == null) {
            return;
        }

        final int length = mStatusResource.length;

        for (int i = 0; i < length; i++) {
            CharSequence str = mStatusResource[i];
            mStatus.add(str.toString());
        }
    }

    private void initPayMethod() {
        mPayMethod = new ArrayList<>();
    }

    /**
     * No titles means no tabs at all. A shorter array is padded to four with nulls, e.g. two
     * titles become [a, b, null, null], so tabs three and four return early instead of indexing
     * past the end.
     */
    private void initTitle() {
        if (mTitleResource == null) {
            return;
        }
        if (mTitleResource.length < 4) {
            mTitleResource = Arrays.copyOf(mTitleResource, 4);
        }
            //左边模块
            addTitleOne();

            //中间模块
            addTitleTwo();

            addTitleThree();

            addTitleFour();
    }

    /**
     * Adds tab one only when both its title is non-empty and its drawable exists; with no drawable
     * it returns before anything is attached.
     */
    private void addTitleOne() {
        if ( mTitleResource[0] == null ) {
            return;
        }

        if (TextUtils.isEmpty(mTitleResource[0])) {
            return;
        }

        LinearLayout ll = new LinearLayout(mContext);
        ll.setOrientation(HORIZONTAL);
        ll.setGravity(Gravity.CENTER);
        // Zero width with weight 1 makes every built tab share the bar's width equally.
        LayoutParams mLayoutParams = new LayoutParams(0, LayoutParams.MATCH_PARENT);
        mLayoutParams.gravity = Gravity.CENTER;
        mLayoutParams.weight = 1f;

        tvTitleOne = new TextView(mContext);
        tvTitleOne.setTextColor(mTextColor);
        tvTitleOne.setGravity(Gravity.CENTER);
        tvTitleOne.setText(mTitleResource[0]);
        tvTitleOne.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);

        LayoutParams mLayoutParams2 = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Margin is cast to int, so a fractional pixel padding is truncated.
        mLayoutParams2.leftMargin = (int) mDrawPadding;
        if (mImgs[0] == null) {
            return;
        }

        mImageViewOne = new ImageView(mContext);
        mImageViewOne.setImageDrawable(mImgs[0]);

        //设置点击事件
        ll.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    dismissStatusPopWindow();
                }
                dismissPayPopWindow();
                dismissFeeTypePopWindow();
                showLocation();
            }
        });

        ll.addView(tvTitleOne);
        ll.addView(mImageViewOne, mLayoutParams2);
        // The divider is added after the tab, so every built tab, the last one included, is
        // followed by a line.
        addView(ll, mLayoutParams);

        addLine();
    }

    private void initLocalPopWindow() {
        mAparts = new ArrayList<>();
    }

    /**
     * Builds tab two exactly as tab one, skipping it when its title is null or empty or its
     * drawable is missing.
     */
    private void addTitleTwo() {
        if ( mTitleResource[1] == null ) {
            return;
        }

        if (TextUtils.isEmpty(mTitleResource[1])) {
            return;
        }

        LinearLayout ll = new LinearLayout(mContext);
        ll.setOrientation(HORIZONTAL);
        ll.setGravity(Gravity.CENTER);
        LayoutParams mLayoutParams = new LayoutParams(0, LayoutParams.MATCH_PARENT);
        mLayoutParams.gravity = Gravity.CENTER;
        mLayoutParams.weight = 1f;

        tvTitleTwo = new TextView(mContext);
        tvTitleTwo.setTextColor(mTextColor);
        tvTitleTwo.setGravity(Gravity.CENTER);
        tvTitleTwo.setText(mTitleResource[1]);
        tvTitleTwo.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);

        LayoutParams mLayoutParams2 = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mLayoutParams2.leftMargin = (int) mDrawPadding;
        if (mImgs[1] == null) {
            return;
        }

        mImageViewTwo = new ImageView(mContext);
        mImageViewTwo.setImageDrawable(mImgs[1]);

        //设置点击事件
        ll.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissApartPopWindow();
                dismissPayPopWindow();
                dismissFeeTypePopWindow();
                showStatus();
            }
        });


        ll.addView(tvTitleTwo);
        ll.addView(mImageViewTwo, mLayoutParams2);
        addView(ll, mLayoutParams);

        addLine();
    }

    /**
     * Builds tab three with the same skip rules; its click closes the others and toggles the
     * pay-method window.
     */
    private void addTitleThree() {
        if ( mTitleResource[2] == null ) {
            return;
        }

        if (TextUtils.isEmpty(mTitleResource[2])) {
            return;
        }

        LinearLayout ll = new LinearLayout(mContext);
        ll.setOrientation(HORIZONTAL);
        ll.setGravity(Gravity.CENTER);
        LayoutParams mLayoutParams = new LayoutParams(0, LayoutParams.MATCH_PARENT);
        mLayoutParams.gravity = Gravity.CENTER;
        mLayoutParams.weight = 1f;

        tvTitleThree = new TextView(mContext);
        tvTitleThree.setTextColor(mTextColor);
        tvTitleThree.setGravity(Gravity.CENTER);
        tvTitleThree.setText(mTitleResource[2]);
        tvTitleThree.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);

        LayoutParams mLayoutParams2 = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mLayoutParams2.leftMargin = (int) mDrawPadding;
        if (mImgs[2] == null) {
            return;
        }

        mImageViewThree = new ImageView(mContext);
        mImageViewThree.setImageDrawable(mImgs[2]);

        //设置点击事件
        ll.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissApartPopWindow();
                dismissStatusPopWindow();
                dismissFeeTypePopWindow();
                showPayMethod();
            }
        });

        ll.addView(tvTitleThree);
        ll.addView(mImageViewThree, mLayoutParams2);
        addView(ll, mLayoutParams);

        addLine();
    }

    /**
     * Builds tab four with the same skip rules; its click closes the others and toggles the
     * fee-type window.
     */
    private void addTitleFour() {
        if (mTitleResource[3] == null) {
            return;
        }
        if (TextUtils.isEmpty(mTitleResource[3])) {
            return;
        }

        LinearLayout ll = new LinearLayout(mContext);
        ll.setOrientation(HORIZONTAL);
        ll.setGravity(Gravity.CENTER);
        LayoutParams mLayoutParams = new LayoutParams(0, LayoutParams.MATCH_PARENT);
        mLayoutParams.gravity = Gravity.CENTER;
        mLayoutParams.weight = 1f;

        tvTitleFour = new TextView(mContext);
        tvTitleFour.setTextColor(mTextColor);
        tvTitleFour.setGravity(Gravity.CENTER);
        tvTitleFour.setText(mTitleResource[3]);
        tvTitleFour.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);

        LayoutParams mLayoutParams2 = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mLayoutParams2.leftMargin = (int) mDrawPadding;
        if (mImgs[3] == null) {
            return;
        }

        mImageViewFour = new ImageView(mContext);
        mImageViewFour.setImageDrawable(mImgs[3]);

        //        设置点击事件
        ll.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissApartPopWindow();
                dismissStatusPopWindow();
                dismissPayPopWindow();
                showFeeType();
            }
        });

        ll.addView(tvTitleFour);
        ll.addView(mImageViewFour, mLayoutParams2);
        addView(ll, mLayoutParams);

        addLine();
    }

    /**
     * Divider is mLineWidth pixels wide and fills the bar's height; e.g. with no line attributes
     * it is 30 px of the default grey.
     */
    private void addLine() {
        LayoutParams mLayoutParams = new LayoutParams((int) mLineWidth, ViewGroup.LayoutParams.MATCH_PARENT);
        View view = new View(mContext);
        view.setBackgroundColor(mLineColor);
        addView(view, mLayoutParams);
    }

    //*********************************************status***************************************

    //启用status下拉弹窗
    private void showStatus() {
        // The first click creates the window with the status list and opens it; later clicks
        // toggle it between showing and dismissed.
        if (mStatusPopWindow == null) {
            mStatusPopWindow = new StatusPopWindow(mContext, mStatus);
            mStatusPopWindow.setMenuSelectListener(new StatusMenuSelectListener() {
                @Override
                public void getStatus(String status) {
                    // The window is closed before notifying, and the listener receives the code
                    // mapped to the picked name, or null when the name has no entry in
                    // statusCodeMap.
                    dismissStatusPopWindow();
                    if (mListener != null) {
                        mListener.menuTwoListener(statusCodeMap.get(status));
                    }
                }

                @Override
                public void dismiss() {
                    dismissStatusPopWindow();
                }
            });
            showStatusPopWindow();
        } else {
            if (mStatusPopWindow != null && mStatusPopWindow.isShowing()) {
                dismissStatusPopWindow();
            } else {
                showStatusPopWindow();
            }
        }
    }

    //移除status下拉弹窗
    private void dismissStatusPopWindow() {
        if (mStatusPopWindow != null && mStatusPopWindow.isShowing()) {
            mImageViewTwo.setImageDrawable(mDrawableTwo);
            tvTitleTwo.setTextColor(mTextColor);
            mStatusPopWindow.dismiss();
        }
    }

    //显示status下拉弹窗
    private void showStatusPopWindow() {
        // Guarded by !isShowing so a second call does not restyle or show the window again.
        if (mStatusPopWindow != null && !mStatusPopWindow.isShowing()) {
            mImageViewTwo.setImageDrawable(mDrawableOpen);
            tvTitleTwo.setTextColor(mTextSelectedColor);
            PopwindowUtil.showPopupWindowLocation(this, mStatusPopWindow);
        }
    }
    //*********************************************area***************************************

    //启用location下拉弹窗
    private void showLocation() {
        // Same lazy create-then-toggle pattern as showStatus, using the mAparts names.
        if (mApartPopWindow == null) {
            mApartPopWindow = new StatusPopWindow(mContext, mAparts);
            mApartPopWindow.setMenuSelectListener(new StatusMenuSelectListener() {
                @Override
                public void getStatus(String status) {
                    dismissApartPopWindow();
                    if (mListener != null) {
                        // Reports the code stored for the picked name through menuOneListener.
                        mListener.menuOneListener(apartCodeMap.get(status));
                    }
                }

                @Override
                public void dismiss() {
                    dismissApartPopWindow();
                }
            });
            showApartPopWindow();
        } else {
            if (mApartPopWindow != null && mApartPopWindow.isShowing()) {
                dismissApartPopWindow();
            } else {
                showApartPopWindow();
            }
        }
    }



    //显示area下拉弹窗
    private void showApartPopWindow() {
        if (mApartPopWindow != null && !mApartPopWindow.isShowing()) {
            mImageViewOne.setImageDrawable(mDrawableOpen);
            tvTitleOne.setTextColor(mTextSelectedColor);
            PopwindowUtil.showPopupWindowLocation(this, mApartPopWindow);
        }
    }

    //移除area下拉弹窗
    public void dismissApartPopWindow() {
        if (mApartPopWindow != null && mApartPopWindow.isShowing()) {
            mImageViewOne.setImageDrawable(mDrawableOne);
            tvTitleOne.setTextColor(mTextColor);
            mApartPopWindow.dismiss();
        }
    }

    //*********************************************feeType***************************************

    //启用feeType下拉弹窗
    private void showFeeType() {
        // Same lazy create-then-toggle pattern, backed by the "code|name" entries of mFeeTypes.
        if (mFeeTypePopWindow == null) {
            mFeeTypePopWindow = new FeeTypePopWindow(mContext, mFeeTypes);
            mFeeTypePopWindow.setMenuSelectListener(new FeeTypeMenuView.FeeTypeMenuSelectListener() {
                @Override
                public void getTypes(List<String> list) {
                    dismissFeeTypePopWindow();
                    if (mListener != null) {
                        // Selections are turned into StatusChoice objects only when a listener
                        // exists; otherwise the window just closes.
                        choicedlist.clear();
                        // each entry is "code|name"
                        for (String s : list) {
                            currentChoice = new StatusChoice();
                            // The pipe is escaped because split takes a regular expression. For
                            // "12|Water" index 0 gives code "12" and index 1 gives name "Water"; a
                            // code containing a pipe would shift both parts.
                            currentChoice.setCode(s.split("\\|")[0]);
                            currentChoice.setName(s.split("\\|")[1]);
                            choicedlist.add(currentChoice);
                        }
                        mListener.menuFourListener(choicedlist);
                    }
                }

                @Override
                public void dismiss() {
                    dismissFeeTypePopWindow();
                }
            });
            showFeeTypePopWindow();
        } else {
            if (mFeeTypePopWindow != null && mFeeTypePopWindow.isShowing()) {
                dismissFeeTypePopWindow();
            } else {
                showFeeTypePopWindow();
            }
        }
    }



    //显示feeType下拉弹窗
    private void showFeeTypePopWindow() {
        // Uses the same shared open drawable and selected colour as the other tabs.
        if (mFeeTypePopWindow != null && !mFeeTypePopWindow.isShowing()) {
            mImageViewFour.setImageDrawable(mDrawableOpen);
            tvTitleFour.setTextColor(mTextSelectedColor);
            PopwindowUtil.showPopupWindowLocation(this, mFeeTypePopWindow);
        }
    }

    //移除feeType下拉弹窗
    private void dismissFeeTypePopWindow() {
        // Restores tab four's own closed arrow and normal title colour.
        if (mFeeTypePopWindow != null && mFeeTypePopWindow.isShowing()) {
            mImageViewFour.setImageDrawable(mDrawableFour);
            tvTitleFour.setTextColor(mTextColor);
            mFeeTypePopWindow.dismiss();
        }
    }

    //*********************************************payMethod***************************************

    //启用payMethod下拉弹窗
    private void showPayMethod() {
        // Same lazy create-then-toggle pattern, backed by the mPayMethod names.
        if (mPayMethodWindow == null) {
            mPayMethodWindow = new StatusPopWindow(mContext, mPayMethod);
            mPayMethodWindow.setMenuSelectListener(new StatusMenuSelectListener() {
                @Override
                public void getStatus(String status) {
                    dismissPayPopWindow();
                    if (mListener != null) {
                        // Reports the code stored for the picked name through menuThreeListener.
                        mListener.menuThreeListener(payMethodCodeMap.get(status));
                    }
                }

                @Override
                public void dismiss() {
                    dismissPayPopWindow();
                }
            });
            showPayMethodPopWindow();
        } else {
            if (mPayMethodWindow != null && mPayMethodWindow.isShowing()) {
                dismissPayPopWindow();
            } else {
                showPayMethodPopWindow();
            }
        }
    }

    //移除payMethod下拉弹窗
    private void dismissPayPopWindow() {
        // Restores tab three's own closed arrow and normal title colour.
        if (mPayMethodWindow != null && mPayMethodWindow.isShowing()) {
            mImageViewThree.setImageDrawable(mDrawableThree);
            tvTitleThree.setTextColor(mTextColor);
            mPayMethodWindow.dismiss();
        }
    }

    //显示payMethod下拉弹窗
    private void showPayMethodPopWindow() {
        // Marks tab three as open before the window is placed.
        if (mPayMethodWindow != null && !mPayMethodWindow.isShowing()) {
            mImageViewThree.setImageDrawable(mDrawableOpen);
            tvTitleThree.setTextColor(mTextSelectedColor);
            PopwindowUtil.showPopupWindowLocation(this, mPayMethodWindow);
        }
    }

    //**************************************data******************************************

    Map<String,String> statusCodeMap = new HashMap<>();

    /**
     * Null or empty input leaves the current list and map untouched. Otherwise the list is rebuilt
     * keeping the first of any duplicate names; e.g. [Paid/1, Paid/2, Open/3] gives ["Paid",
     * "Open"] with Paid mapped to 1.
     */
    public void addMenuTwoData(List<StatusChoice> data) {

        if (data == null || data.size() < 1) {
            return;
        }

        // Clearing rather than replacing keeps the same list instance that the status window was
        // created with.
        mStatus.clear();

        for (StatusChoice status : data) {
            if (mStatus.contains(status.getName())) {
                continue;
            }

            mStatus.add(status.getName());
            statusCodeMap.put(status.getName(),status.getCode());
        }
    }

    Map<String,String> apartCodeMap = new HashMap<>();

    /**
     * Same rules as addMenuTwoData for tab one: empty input is ignored and the first code of a
     * duplicate name wins.
     */
    public void addMenuOneData(List<StatusChoice> apartChoices) {
        if (apartChoices == null || apartChoices.size() < 1) {
            return;
        }

        mAparts.clear();

        for (StatusChoice apartChoice : apartChoices) {
            if (mAparts.contains(apartChoice.getName())) {
                continue;
            }

            mAparts.add(apartChoice.getName());
            apartCodeMap.put(apartChoice.getName(),apartChoice.getCode());
        }
    }

    Map<String,String> payMethodCodeMap = new HashMap<>();
    /**
     * Same rules for the pay-method tab, filling payMethodCodeMap by name.
     */
    public void addMenuThreeData(List<StatusChoice> payMethodChoice) {
        if (payMethodChoice == null || payMethodChoice.size() < 1) {
            return;
        }

        mPayMethod.clear();

        for (StatusChoice payMethod : payMethodChoice) {
            if (mPayMethod.contains(payMethod.getName())) {
                continue;
            }

            mPayMethod.add(payMethod.getName());
            payMethodCodeMap.put(payMethod.getName(),payMethod.getCode());
        }
    }

    Map<String,String> feeTypeNameMap = new HashMap<>();

    /**
     * Duplicates are judged on the whole "code|name" string, so two names sharing one code both
     * appear; feeTypeNameMap then keeps the later name for that code.
     */
    public void addMenuFourData(List<StatusChoice> feeTypeChoice) {
        if (feeTypeChoice == null || feeTypeChoice.size() < 1) {
            return;
        }

        mFeeTypes.clear();

        for (StatusChoice feeTypechoice : feeTypeChoice) {
            if (mFeeTypes.contains(feeTypechoice.getCode()+"|"+feeTypechoice.getName())) {
                continue;
            }

            // Codes must not contain "|" for the split in showFeeType to recover the same code and
            // name.
            mFeeTypes.add(feeTypechoice.getCode()+"|"+feeTypechoice.getName());
            feeTypeNameMap.put(feeTypechoice.getCode(),feeTypechoice.getName());
        }
    }

    /**
     * When null, picks still close their windows but nobody is notified.
     */
    private Listener mListener;

    public void setListener(Listener listener) {
        mListener = listener;
    }

    /**
     * Tabs one to three report a single code looked up by the picked name; tab four reports the
     * reused list of chosen StatusChoice objects.
     */
    public interface Listener {
        void menuOneListener(String locationCode);

        void menuTwoListener(String statusCode);

        void menuThreeListener(String code);

        void menuFourListener(List<StatusChoice> choicedlist);
    }
}
