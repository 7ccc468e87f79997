/*
 * Draws a filter bar of up to three equal-width tabs, each a title plus an arrow icon, with
 * everything configured from the my_filter_board styled attributes. A tab click first closes the
 * other two tabs' popups and then toggles its own. Tab one opens a HousePopWindow, tab two an
 * AssetPopWindow and tab three a SupplierPopWindow. Each popup is created on its tab's first click
 * over a list the board owns, which the addMenu...Data methods refill. A choice made in a popup
 * closes it and is forwarded to the Listener callback of the same number. Opening a tab swaps in
 * the shared open arrow and selected text colour; closing it restores that tab's own arrow and the
 * normal colour.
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
import com.velnevia.missouririver.listener.AssetMenuSelectListener;
import com.velnevia.missouririver.listener.HouseMenuSelectListener;
import com.velnevia.missouririver.listener.SupplierMenuSelectListener;
import com.velnevia.missouririver.model.CodeIdName;
import com.velnevia.missouririver.utils.LogUtil;
import com.velnevia.missouririver.utils.PopwindowUtil;
import com.zhy.autolayout.config.AutoLayoutConifg;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CentralPdManagerBoard extends LinearLayout {

    private Context mContext;
    private Drawable mDrawableOne;
    private Drawable mDrawableTwo;
    private Drawable mDrawableThree;
    /**
     * One arrow drawable shared by all tabs for their open state; mDrawableOne/Two/Three are
     * restored when each popup closes.
     */
    private Drawable mDrawableOpen;
    /**
     * Raw pixel default used by the constructor for divider width and icon margin, and as the
     * getDimension fallback.
     */
    private float DEFAULT_TEXT_SZIE = 30;
    /**
     * Field initializers run after the LinearLayout constructor returns, so getResources is
     * already usable here.
     */
    private int DEFAULT_TEXT_COLOR = getResources().getColor(R.color.c_999999);

    private CharSequence[] mTitleResource;// 传入的三个title
    private float mTextSize;// textview字体大小(对应的title)
    private int mTextColor;// textview字体颜色(默认状态下)
    private int mTextSelectedColor;// textview字体颜色(选中状态下)
    private int mLineColor;// 分割线颜色
    private float mLineWidth;// 分割线宽度
    private float mDrawPadding;// drawable左边距
    private TextView tvTitleOne, tvTitleTwo, tvTitleThree;
    private ImageView mImageViewOne, mImageViewTwo, mImageViewThree;
    private HousePopWindow mHousePopWindow;
    private Listener mListener;
    /**
     * Closed-state arrows indexed like mTitleResource: 0 for tab one, 1 for tab two, 2 for tab
     * three.
     */
    private Drawable[] mImgs;
    /**
     * These lists are handed to the popups when each popup is first created; the addMenu...Data
     * methods change their contents in place rather than replacing the lists.
     */
    private ArrayList<CodeIdName> mAparts;
    private ArrayList<CodeIdName> mTypes;
    private ArrayList<CodeIdName> mSuppliers;
    private ArrayList<CodeIdName> mAreas;

    private AssetPopWindow mAssetPopWindow;
    private SupplierPopWindow mSupplierPopWindow;

    public CentralPdManagerBoard(Context context) {
        this(context, null);
    }

    public CentralPdManagerBoard(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Defaults are assigned before init(attrs) so attributes present in XML can override them.
     * init() must run after it, because it builds tabs from the parsed values.
     */
    public CentralPdManagerBoard(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        mLineWidth = DEFAULT_TEXT_SZIE;
        mDrawPadding = DEFAULT_TEXT_SZIE;
        mLineColor = DEFAULT_TEXT_COLOR;
        init(attrs);
        init();
    }

    /**
     * Adds a full-height divider mLineWidth pixels wide. Each tab calls this after adding itself,
     * so a divider also follows the last tab.
     */
    private void addLine() {
        LayoutParams mLayoutParams = new LayoutParams((int) mLineWidth, ViewGroup.LayoutParams.MATCH_PARENT);
        View line = new View(mContext);
        line.setBackgroundColor(mLineColor);
        addView(line, mLayoutParams);
    }

    /**
     * Builds tab one as a horizontal container holding the title and arrow. Width 0 with weight 1
     * splits the bar evenly among the tabs that get built. A null or empty title skips the tab
     * entirely.
     */
    private void addTitleOne() {
        if (mTitleResource[0] == null || TextUtils.isEmpty(mTitleResource[0])) {
            return;
        }
        LinearLayout linearLayout = new LinearLayout(mContext);
        linearLayout.setOrientation(HORIZONTAL);
        linearLayout.setGravity(Gravity.CENTER);
        LayoutParams mLayoutParams = new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
        mLayoutParams.gravity = Gravity.CENTER;
        mLayoutParams.weight = 1;
        tvTitleOne = new TextView(mContext);
        tvTitleOne.setTextColor(mTextColor);
        tvTitleOne.setGravity(Gravity.CENTER);
        tvTitleOne.setText(mTitleResource[0]);
        tvTitleOne.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);
        LinearLayout.LayoutParams mImgLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mImgLayoutParams.leftMargin = (int) mDrawPadding;
        // Returning here, before any addView, means a tab whose arrow drawable is missing does not
        // appear at all, text included.
        if (mImgs[0] == null) {
            return;
        }
        mImageViewOne = new ImageView(mContext);
        mImageViewOne.setImageDrawable(mImgs[0]);
        // Closing the other two popups first means at most one popup is open whenever the tabs are
        // used.
        linearLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissTypesPopWindow();
                dismissSupplierPopWindow();
                showAparts();
            }
        });
        linearLayout.addView(tvTitleOne);
        linearLayout.addView(mImageViewOne, mImgLayoutParams);
        addView(linearLayout, mLayoutParams);
        addLine();
    }

    /**
     * Same construction as tab one for the third title; its click closes the type and house popups
     * and toggles the supplier popup.
     */
    private void addTitleThree() {
        if (mTitleResource[2] == null || TextUtils.isEmpty(mTitleResource[2])) {
            return;
        }
        LinearLayout linearLayout = new LinearLayout(mContext);
        linearLayout.setOrientation(HORIZONTAL);
        linearLayout.setGravity(Gravity.CENTER);
        LayoutParams mLayoutParams = new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
        mLayoutParams.gravity = Gravity.CENTER;
        mLayoutParams.weight = 1;
        tvTitleThree = new TextView(mContext);
        tvTitleThree.setTextColor(mTextColor);
        tvTitleThree.setGravity(Gravity.CENTER);
        tvTitleThree.setText(mTitleResource[2]);
        tvTitleThree.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);
        LinearLayout.LayoutParams mImgLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mImgLayoutParams.leftMargin = (int) mDrawPadding;
        if (mImgs[2] == null) {
            return;
        }
        mImageViewThree = new ImageView(mContext);
        mImageViewThree.setImageDrawable(mImgs[2]);
        linearLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissTypesPopWindow();
                dismissHousePopWindow();
                showSupplier();
            }
        });
        linearLayout.addView(tvTitleThree);
        linearLayout.addView(mImageViewThree, mImgLayoutParams);
        addView(linearLayout, mLayoutParams);
        addLine();
    }

    /**
     * Same construction as tab one for the second title; its click closes the house and supplier
     * popups and toggles the type popup.
     */
    private void addTitleTwo() {
        if (mTitleResource[1] == null || TextUtils.isEmpty(mTitleResource[1])) {
            return;
        }
        LinearLayout linearLayout = new LinearLayout(mContext);
        linearLayout.setOrientation(HORIZONTAL);
        linearLayout.setGravity(Gravity.CENTER);
        LayoutParams mLayoutParams = new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
        mLayoutParams.gravity = Gravity.CENTER;
        mLayoutParams.weight = 1;
        tvTitleTwo = new TextView(mContext);
        tvTitleTwo.setTextColor(mTextColor);
        tvTitleTwo.setGravity(Gravity.CENTER);
        tvTitleTwo.setText(mTitleResource[1]);
        tvTitleTwo.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);
        LinearLayout.LayoutParams mImgLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mImgLayoutParams.leftMargin = (int) mDrawPadding;
        if (mImgs[1] == null) {
            return;
        }
        mImageViewTwo = new ImageView(mContext);
        mImageViewTwo.setImageDrawable(mImgs[1]);
        linearLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissHousePopWindow();
                dismissSupplierPopWindow();
                showTypes();
            }
        });
        linearLayout.addView(tvTitleTwo);
        linearLayout.addView(mImageViewTwo, mImgLayoutParams);
        addView(linearLayout, mLayoutParams);
        addLine();
    }

    /**
     * Restores tab one's closed arrow and normal colour, then closes the popup. It does nothing
     * when the popup was never created or is already closed. The popup only exists after tab one's
     * click, so tab one's views exist whenever this branch runs.
     */
    private void dismissHousePopWindow() {
        LogUtil.log("dismissHousePopWindow");
        if (mHousePopWindow != null && mHousePopWindow.isShowing()) {
            mImageViewOne.setImageDrawable(mDrawableOne);
            tvTitleOne.setTextColor(mTextColor);
            mHousePopWindow.dismiss();
        }
    }

    /**
     * Supplier counterpart of dismissHousePopWindow, acting on tab three's views.
     */
    private void dismissSupplierPopWindow() {
        LogUtil.log("dismissTypesPopWindow");
        if (mSupplierPopWindow != null && mSupplierPopWindow.isShowing()) {
            mImageViewThree.setImageDrawable(mDrawableThree);
            tvTitleThree.setTextColor(mTextColor);
            mSupplierPopWindow.dismiss();
        }
    }

    /**
     * Type counterpart of dismissHousePopWindow, acting on tab two's views.
     */
    private void dismissTypesPopWindow() {
        LogUtil.log("dismissTypesPopWindow");
        if (mAssetPopWindow != null && mAssetPopWindow.isShowing()) {
            mImageViewTwo.setImageDrawable(mDrawableTwo);
            tvTitleTwo.setTextColor(mTextColor);
            mAssetPopWindow.dismiss();
        }
    }

    /**
     * Only attributes actually present are visited, so each field keeps its constructor default or
     * zero when its attribute is absent. Each case index selects which field an attribute fills
     * and must follow the styleable's ordering, or values land in the wrong field.
     */
    private void init(AttributeSet attrs) {
        TypedArray mTypedArray = mContext.obtainStyledAttributes(attrs, R.styleable.my_filter_board);
        int count = mTypedArray.getIndexCount();
        for (int i = 0; i < count; i++) {
            int index = mTypedArray.getIndex(i);
            // indices of the attributes within R.styleable.my_filter_board
            switch (index) {
                case 2:
                    mTitleResource = mTypedArray.getTextArray(index);
                    break;
                case 3:
                    mTextColor = mTypedArray.getColor(index, DEFAULT_TEXT_COLOR);
                    break;
                case 8:
                    mTextSelectedColor = mTypedArray.getColor(index, DEFAULT_TEXT_COLOR);
                    break;
                case 10:
                    mLineColor = mTypedArray.getColor(index, DEFAULT_TEXT_COLOR);
                    break;
                case 0:
                    mDrawPadding = mTypedArray.getDimension(index, DEFAULT_TEXT_SZIE);
                    break;
                case 9:
                    mTextSize = mTypedArray.getDimension(index, DEFAULT_TEXT_SZIE);
                    break;
                case 11:
                    mLineWidth = mTypedArray.getDimension(index, DEFAULT_TEXT_SZIE);
                    break;
                case 4:
                    mDrawableOne = mTypedArray.getDrawable(index);
                    break;
                case 7:
                    mDrawableTwo = mTypedArray.getDrawable(index);
                    break;
                case 6:
                    mDrawableThree = mTypedArray.getDrawable(index);
                    break;
                case 5:
                    mDrawableOpen = mTypedArray.getDrawable(index);
                    break;
            }
        }
        // The TypedArray is returned to the framework once all values have been copied out.
        mTypedArray.recycle();
    }

    /**
     * initImg must run before initTitle, since the tabs read mImgs and the padded title array.
     */
    private void init() {
        AutoLayoutConifg.getInstance().init(mContext);
        initImg();
        initAparts();
        initStatus();
        initSuppliers();
        initTitle();
    }

    private void initAparts() {
        mAparts = new ArrayList<>();
    }

    private void initImg() {
        // A title array shorter than three is padded with null entries, which the tabs skip.
        if (mTitleResource != null && mTitleResource.length < 3) {
            mTitleResource = Arrays.copyOf(mTitleResource, 3);
        }
        // A tab's arrow is looked up by the same index as its title.
        mImgs = new Drawable[3];
        mImgs[0] = mDrawableOne;
        mImgs[1] = mDrawableTwo;
        mImgs[2] = mDrawableThree;
    }

    private void initStatus() {
        mTypes = new ArrayList<>();
    }

    private void initSuppliers() {
        mSuppliers = new ArrayList<>();
    }

    /**
     * Without a title attribute, no tabs or dividers are built and the bar stays empty.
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
     * On the first click, creates the house popup over mAparts and routes its dismiss and
     * selection callbacks back here, then shows it. Later clicks toggle between dismiss and show.
     */
    private void showAparts() {
        if (mHousePopWindow == null) {
            mHousePopWindow = new HousePopWindow(mContext, mAparts);
            mHousePopWindow.setMenuSelectListener(new HouseMenuSelectListener() {
                @Override
                public void dismiss() {
                    dismissHousePopWindow();
                }

                @Override
                public void getApart(CodeIdName apart) {
                    // The popup closes before the listener is told, so the tab is already back in
                    // its closed look when menuOneListener runs.
                    dismissHousePopWindow();
                    if (mListener != null) {
                        mListener.menuOneListener(apart);
                    }
                }
            });
            showHousePopWindow();
        } else if (mHousePopWindow.isShowing()) {
            dismissHousePopWindow();
        } else {
            showHousePopWindow();
        }
    }

    /**
     * Switches tab one to the open arrow and selected colour, then hands this board and the popup
     * to PopwindowUtil for display. It skips the work if the popup is already showing.
     */
    private void showHousePopWindow() {
        if (mHousePopWindow != null && !mHousePopWindow.isShowing()) {
            mImageViewOne.setImageDrawable(mDrawableOpen);
            tvTitleOne.setTextColor(mTextSelectedColor);
            PopwindowUtil.showPopupWindowLocation(this, mHousePopWindow);
        }
    }

    /**
     * Supplier counterpart of showAparts, built over mSuppliers and reporting through
     * menuThreeListener.
     */
    private void showSupplier() {
        if (mSupplierPopWindow == null) {
            mSupplierPopWindow = new SupplierPopWindow(mContext, mSuppliers);
            mSupplierPopWindow.setMenuSelectListener(new SupplierMenuSelectListener() {
                @Override
                public void dismiss() {
                    dismissSupplierPopWindow();
                }

                @Override
                public void getSupplier(CodeIdName supplier) {
                    dismissSupplierPopWindow();
                    if (mListener != null) {
                        mListener.menuThreeListener(supplier);
                    }
                }
            });
            showSupplierPopWindow();
        } else if (mSupplierPopWindow.isShowing()) {
            dismissSupplierPopWindow();
        } else {
            showSupplierPopWindow();
        }
    }

    /**
     * Supplier counterpart of showHousePopWindow, using tab three's views.
     */
    private void showSupplierPopWindow() {
        if (mSupplierPopWindow != null && !mSupplierPopWindow.isShowing()) {
            mImageViewThree.setImageDrawable(mDrawableOpen);
            tvTitleThree.setTextColor(mTextSelectedColor);
            PopwindowUtil.showPopupWindowLocation(this, mSupplierPopWindow);
        }
    }

    /**
     * Type counterpart of showAparts, built over mTypes and reporting through menuTwoListener.
     */
    private void showTypes() {
        if (mAssetPopWindow == null) {
            mAssetPopWindow = new AssetPopWindow(mContext, mTypes);
            mAssetPopWindow.setMenuSelectListener(new AssetMenuSelectListener() {

                @Override
                public void dismiss() {
                    dismissTypesPopWindow();
                }

                @Override
                public void getType(CodeIdName type) {
                    dismissTypesPopWindow();
                    if (mListener != null) {
                        mListener.menuTwoListener(type);
                    }
                }
            });
            showTypesPopWindow();
        } else if (mAssetPopWindow.isShowing()) {
            dismissTypesPopWindow();
        } else {
            showTypesPopWindow();
        }
    }

    /**
     * Type counterpart of showHousePopWindow, using tab two's views.
     */
    private void showTypesPopWindow() {
        if (mAssetPopWindow != null && !mAssetPopWindow.isShowing()) {
            mImageViewTwo.setImageDrawable(mDrawableOpen);
            tvTitleTwo.setTextColor(mTextSelectedColor);
            PopwindowUtil.showPopupWindowLocation(this, mAssetPopWindow);
        }
    }

    /**
     * A null or empty list is ignored and leaves the previous rows in place. Otherwise the tab-one
     * rows are replaced in place.
     */
    public void addMenuOneData(List<CodeIdName> data) {
        if (data == null || data.size() < 1) {
            return;
        }
        mAparts.clear();
        mAparts.addAll(data);
    }

    /**
     * Same rule as addMenuOneData, for the tab-three supplier rows.
     */
    public void addMenuThreeData(List<CodeIdName> data) {
        if (data == null || data.size() < 1) {
            return;
        }
        mSuppliers.clear();
        mSuppliers.addAll(data);
    }

    /**
     * Same rule as addMenuOneData, for the tab-two type rows.
     */
    public void addMenuTwoData(List<CodeIdName> data) {
        if (data == null || data.size() < 1) {
            return;
        }
        mTypes.clear();
        mTypes.addAll(data);
    }

    public void setListener(Listener listener) {
        this.mListener = listener;
    }

    /**
     * Receives the item picked in each tab's popup. The callback number matches the tab: one for
     * house rows, two for type rows, three for supplier rows.
     */
    public interface Listener {
        void menuOneListener(CodeIdName apart);

        void menuTwoListener(CodeIdName type);

        void menuThreeListener(CodeIdName supplier);

    }

}
