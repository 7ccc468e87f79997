/*
 * Builds a horizontal filter bar of up to three equal-width tabs, each a title plus arrow icon
 * followed by a divider, styled from the my_filter_board XML attributes. Tab one opens a
 * CentralDentralMenuPopWindow over a fixed set of four entries, tab two an AssetPopWindow over
 * mTypes, and tab three a SupplierPopWindow over mSuppliers. Clicking a tab first closes the other
 * two popups, then toggles its own, swapping its icon to mDrawableOpen and its text to the
 * selected color while open. Picks from any popup are passed on to the single Listener, and
 * callers refill the type and supplier lists through addMenuTwoData and addMenuThreeData.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.velnevia.missouririver.R;
import com.velnevia.missouririver.listener.AssetMenuSelectListener;
import com.velnevia.missouririver.listener.CentralDeMenuViewSelectListener;
import com.velnevia.missouririver.listener.SupplierMenuSelectListener;
import com.velnevia.missouririver.model.ApartMaster;
import com.velnevia.missouririver.model.CodeIdName;
import com.velnevia.missouririver.utils.LogUtil;
import com.velnevia.missouririver.utils.PopwindowUtil;
import com.zhy.autolayout.config.AutoLayoutConifg;

import java.util.ArrayList;
import java.util.List;

public class CentralAssetManagerBoard extends LinearLayout {


    private Context mContext;
    private TextView tvTitleOne;
    private TextView tvTitleTwo;
    private TextView tvTitleThree;

    private ImageView mImageViewOne;
    private ImageView mImageViewTwo;
    private ImageView mImageViewThree;

    /**
     * 默认字体大小
     */
    private float DEFAULT_TEXT_SZIE = 30;

    /**
     * Resolved during field initialization, which runs after the LinearLayout constructor, so
     * getResources is available; it is the fallback for every color attribute.
     */
    private int DEFAULT_TEXT_COLOR = getResources().getColor(R.color.c_999999);

    /**
     * The divider width reuses the 30 px default when lineWidth is not set.
     */
    private float mLineWidth = DEFAULT_TEXT_SZIE;

    private int mLineColor = DEFAULT_TEXT_COLOR;

    /**
     * Only mDrawPadding receives the 30 px default; mTextSize stays 0 unless the textSize
     * attribute sets it.
     */
    private float mTextSize, mDrawPadding = DEFAULT_TEXT_SZIE;

    /**
     * 文字标题
     */
    private CharSequence[] mTitleResource;

    /**
     * 所选
     */
    private int mTextSelectedColor;

    /**
     * 默认
     */
    private int mTextColor;


    /**
     * mImgs holds the per-tab icons by tab position; mDrawableOpen is the shared icon for
     * whichever tab's popup is showing.
     */
    private Drawable mDrawableOne, mDrawableOpen, mDrawableThree, mDrawableTwo, mImgs[];


    private CentralDentralMenuPopWindow mLocationPopWindow;

    /**
     * First-level entries for the location popup, built once in initLocalPopWindow.
     */
    private ArrayList<CodeIdName> mAreas;

    /**
     * Created on the first click of tab three, not in the constructor.
     */
    private SupplierPopWindow mSupplierPopWindow;
    /*供应商*/
    private ArrayList<CodeIdName> mSuppliers;


    /**
     * Created on the first click of tab two, not in the constructor.
     */
    private AssetPopWindow mAssetPopWindow;
    /*类型*/
    private ArrayList<CodeIdName> mTypes;
    /**
     * May stay null; every forwarding call checks it first.
     */
    private Listener mListener;


    public CentralAssetManagerBoard(Context context) {
        this(context, null);
    }

    public CentralAssetManagerBoard(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Attributes must be read before init(), since building the tabs uses the sizes, colors,
     * titles and drawables they set.
     */
    public CentralAssetManagerBoard(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init(attrs);
        init();
    }

    private void init(AttributeSet attrs) {
        TypedArray t = mContext.obtainStyledAttributes(attrs, R.styleable.my_filter_board);

        //通过TypedArray获取具体的属性值
        int count = t.getIndexCount();

        // Only attributes actually present in XML are visited, so any attribute left out keeps its
        // field default.
        for (int i = 0; i < count; i++) {

            int index = t.getIndex(i);
            switch (index) {
                case R.styleable.my_filter_board_lineColor:
                    mLineColor = t.getColor(index, DEFAULT_TEXT_COLOR);
                    break;
                case R.styleable.my_filter_board_lineWidth:
                    mLineWidth = t.getDimension(index, DEFAULT_TEXT_SZIE);
                    break;
                case R.styleable.my_filter_board_textSize:
                    mTextSize = t.getDimension(index, DEFAULT_TEXT_SZIE);
                    break;
                case R.styleable.my_filter_board_textColor:
                    mTextColor = t.getColor(index, DEFAULT_TEXT_COLOR);
                    break;
                case R.styleable.my_filter_board_textSelectColor:
                    mTextSelectedColor = t.getColor(index, DEFAULT_TEXT_COLOR);
                    break;
                case R.styleable.my_filter_board_textTitles:
                    mTitleResource = t.getTextArray(index);
                    break;
                case R.styleable.my_filter_board_drawable_padding:
                    mDrawPadding = t.getDimension(index, DEFAULT_TEXT_SZIE);
                    break;
                case R.styleable.my_filter_board_drawableOne:
                    mDrawableOne = t.getDrawable(index);
                    break;
                case R.styleable.my_filter_board_drawableOpen:
                    mDrawableOpen = t.getDrawable(index);
                    break;
                case R.styleable.my_filter_board_drawableThree:
                    mDrawableThree = t.getDrawable(index);
                    break;
                case R.styleable.my_filter_board_drawableTwo:
                    mDrawableTwo = t.getDrawable(index);
                    break;
            }
        }
        // Returns the TypedArray for reuse; t must not be touched after this.
        t.recycle();
    }


    private void init() {

        AutoLayoutConifg.getInstance().init(mContext);

        // initImg must run before initTitle because each addTitle method reads mImgs; the lists
        // are created before any popup is handed them.
        initImg();
        initStatus();
        initSuppliers();
        initTitle();
        initLocalPopWindow();
    }

    private void initImg() {
        // The array is sized by the title count but three slots are written, so the textTitles
        // attribute must supply at least three entries.
        mImgs = new Drawable[mTitleResource.length];

        mImgs[0] = mDrawableOne;
        mImgs[1] = mDrawableTwo;
        mImgs[2] = mDrawableThree;
    }

    private void initTitle() {
        if (mTitleResource == null) return;

        // Call order fixes the left-to-right tab order, and each added tab is followed by its own
        // divider.
        addTitleOne();
        addTitleTwo();
        addTitleThree();

    }

    private void addTitleThree() {
        // A null or empty third title skips this tab and its divider entirely.
        if (mTitleResource[2] == null || TextUtils.isEmpty(mTitleResource[2])) return;
        LinearLayout layout = new LinearLayout(mContext);
        layout.setOrientation(HORIZONTAL);
        layout.setGravity(Gravity.CENTER);

        // Zero width with weight 1 splits the leftover width equally among the tabs, e.g. a 1080
        // px bar with three tabs and three 2 px dividers gives each tab (1080 - 6) / 3 = 358 px.
        LayoutParams layoutParams = new LayoutParams(0, LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.weight = 1;
        tvTitleThree = new TextView(mContext);
        tvTitleThree.setTextColor(mTextColor);
        tvTitleThree.setGravity(Gravity.CENTER);
        tvTitleThree.setText(mTitleResource[2]);
        // Pixel units are used because getDimension already converted the attribute to pixels.
        tvTitleThree.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);

        LayoutParams layoutParams2 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Gap in pixels between the title text and the arrow icon.
        layoutParams2.leftMargin = (int) mDrawPadding;
        // Without a drawable for this slot the method returns before anything is attached, so the
        // tab is not shown.
        if (mImgs[2] == null) return;
        mImageViewThree = new ImageView(mContext);
        mImageViewThree.setImageDrawable(mImgs[1]);

        layout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the other two popups first so at most one is open, then toggles the
                // supplier popup.
                dismissTypesPopWindow();
                dismissCascadingMenuWindow();
                showSupplier();
            }
        });

        layout.addView(tvTitleThree);
        layout.addView(mImageViewThree, layoutParams2);

        addView(layout, layoutParams);

        addLine();
    }

    private void addTitleTwo() {
        // A null or empty second title skips this tab and its divider entirely.
        if (mTitleResource[1] == null || TextUtils.isEmpty(mTitleResource[1])) return;
        LinearLayout layout = new LinearLayout(mContext);
        layout.setOrientation(HORIZONTAL);
        layout.setGravity(Gravity.CENTER);

        LayoutParams layoutParams = new LayoutParams(0, LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.weight = 1;
        tvTitleTwo = new TextView(mContext);
        tvTitleTwo.setTextColor(mTextColor);
        tvTitleTwo.setGravity(Gravity.CENTER);
        tvTitleTwo.setText(mTitleResource[1]);
        tvTitleTwo.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);

        LayoutParams layoutParams2 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams2.leftMargin = (int) mDrawPadding;

        // Without a drawable for slot 1 the tab is not attached and no click handler is set.
        if (mImgs[1] == null) return;

        mImageViewTwo = new ImageView(mContext);
        mImageViewTwo.setImageDrawable(mImgs[1]);

        layout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the location and supplier popups before toggling the type popup.
                dismissCascadingMenuWindow();
                dismissSupplierPopWindow();
                showTypes();
            }
        });

        layout.addView(tvTitleTwo);
        layout.addView(mImageViewTwo, layoutParams2);

        addView(layout, layoutParams);

        addLine();
    }


    private void addTitleOne() {
        // A null or empty first title skips this tab and its divider entirely.
        if (mTitleResource[0] == null || TextUtils.isEmpty(mTitleResource[0])) return;


        LinearLayout layout = new LinearLayout(mContext);
        layout.setOrientation(HORIZONTAL);
        layout.setGravity(Gravity.CENTER);


        LayoutParams layoutParams = new LayoutParams(0, LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.weight = 1;
        tvTitleOne = new TextView(mContext);
        tvTitleOne.setTextColor(mTextColor);
        tvTitleOne.setGravity(Gravity.CENTER);
        tvTitleOne.setText(mTitleResource[0]);
        tvTitleOne.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);


        LayoutParams layoutParams2 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams2.leftMargin = (int) mDrawPadding;

        // Without a drawable for slot 0 the tab is not attached, so the location popup cannot be
        // opened from the bar.
        if (mImgs[0] == null) return;

        mImageViewOne = new ImageView(mContext);
        mImageViewOne.setImageDrawable(mImgs[0]);

        layout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the type and supplier popups before toggling the location popup.
                dismissTypesPopWindow();
                dismissSupplierPopWindow();
                showLocation();
            }
        });

        layout.addView(tvTitleOne);
        layout.addView(mImageViewOne, layoutParams2);

        addView(layout, layoutParams);

        addLine();
    }

    private void addLine() {

        // A vertical divider mLineWidth pixels wide spanning the bar's full height.
        LayoutParams layoutParams = new LayoutParams((int) mLineWidth, LayoutParams.MATCH_PARENT);

        View line = new View(mContext);

        line.setBackgroundColor(mLineColor);

        addView(line, layoutParams);

    }


    private void initLocalPopWindow() {

        // A fresh list each call; the location popup receives it as its first-level items when
        // constructed.
        mAreas = new ArrayList<>();
        mAreas.add(new CodeIdName(-1, "-1", "全部"));
        mAreas.add(new CodeIdName(1, "1", "集中式"));
        mAreas.add(new CodeIdName(0, "0", "分散式"));
        mAreas.add(new CodeIdName(2, "2", "库房"));
        // The board itself is passed as the view argument, and the popup loads mAreas into its
        // first level right away.
        mLocationPopWindow = new CentralDentralMenuPopWindow(this, mContext, mAreas);
        mLocationPopWindow.setMenuViewOnSelectListener(new CentralDeMenuViewSelectListener() {

            @Override
            public void getValue(ApartMaster apartMaster) {
                // A final pick closes the popup before it is reported as menuOneListener.
                dismissCascadingMenuWindow();
                if (mListener != null) {
                    mListener.menuOneListener(apartMaster);
                }
            }

            @Override
            public void list0Click(CodeIdName apartMaster) {
                // A first-level click is forwarded without closing, so the popup stays open while
                // a listener answers with second-level items through setList1Date.
                if (mListener != null) {
                    mListener.list0Click(apartMaster);
                }
            }

            @Override
            public void dismiss() {
                dismissCascadingMenuWindow();
            }
        });


    }

    private void initStatus() {

        mTypes = new ArrayList<>();
    }

    private void initSuppliers() {
        mSuppliers = new ArrayList<>();
    }

    private void showLocation() {

        // The null branch rebuilds the popup and opens it; otherwise the click toggles between
        // open and closed.
        if (mLocationPopWindow == null) {
            initLocalPopWindow();
            showCascadingMenuWindow();
        } else {
            if (mLocationPopWindow.isShowing()) {
                dismissCascadingMenuWindow();
            } else {
                showCascadingMenuWindow();
            }
        }
    }

    public void setList1Date(List<ApartMaster> apartMasters) {
        // Relies on mLocationPopWindow, which the constructor already created.
        mLocationPopWindow.setList1Date(apartMasters);
    }

    private void dismissCascadingMenuWindow() {
        // Only acts while the popup is showing, so repeated calls are harmless; it puts back tab
        // one's normal icon and text color.
        if (mLocationPopWindow != null && mLocationPopWindow.isShowing()) {
            mImageViewOne.setImageDrawable(mDrawableOne);
            tvTitleOne.setTextColor(mTextColor);
            mLocationPopWindow.dismiss();
        }
    }

    private void showCascadingMenuWindow() {

        // Only a popup that is not yet showing is highlighted and opened, anchored to this board.
        if (mLocationPopWindow != null && !mLocationPopWindow.isShowing()) {
            mImageViewOne.setImageDrawable(mDrawableOpen);
            tvTitleOne.setTextColor(mTextSelectedColor);
            PopwindowUtil.showPopupWindowLocation(CentralAssetManagerBoard.this, mLocationPopWindow);
        }
    }

    private void showSupplier() {
        if (mSupplierPopWindow == null) {
            // The popup is given mSuppliers, the same list object that addMenuThreeData refills in
            // place.
            mSupplierPopWindow = new SupplierPopWindow(mContext, mSuppliers);
            mSupplierPopWindow.setMenuSelectListener(new SupplierMenuSelectListener() {
                @Override
                public void getSupplier(CodeIdName supplier) {
                    // The popup closes before the supplier is reported as menuThreeListener.
                    dismissSupplierPopWindow();
                    if (mListener != null) {
                        mListener.menuThreeListener(supplier);
                    }
                }

                @Override
                public void dismiss() {
                    dismissSupplierPopWindow();
                }
            });
            showSupplierPopWindow();
        } else {
            if (mSupplierPopWindow.isShowing()) {
                dismissSupplierPopWindow();
            } else {
                showSupplierPopWindow();
            }
        }
    }

    private void showSupplierPopWindow() {
        // Highlights tab three and opens the supplier popup anchored to this board, only when it
        // exists and is not showing.
        if (mSupplierPopWindow != null && !mSupplierPopWindow.isShowing()) {
            mImageViewThree.setImageDrawable(mDrawableOpen);
            tvTitleThree.setTextColor(mTextSelectedColor);
            PopwindowUtil.showPopupWindowLocation(CentralAssetManagerBoard.this, mSupplierPopWindow);
        }
    }

    private void dismissSupplierPopWindow() {
        LogUtil.log("dismissTypesPopWindow");
        // Only acts while the supplier popup is showing, so calls from other tabs' clicks are
        // no-ops otherwise.
        if (mSupplierPopWindow != null && mSupplierPopWindow.isShowing()) {
            mImageViewThree.setImageDrawable(mDrawableTwo);
            tvTitleThree.setTextColor(mTextColor);
            mSupplierPopWindow.dismiss();
        }
    }


    private void showTypes() {
        if (mAssetPopWindow == null) {
            // The popup is given mTypes, the same list object that addMenuTwoData refills in
            // place.
            mAssetPopWindow = new AssetPopWindow(mContext, mTypes);
            mAssetPopWindow.setMenuSelectListener(new AssetMenuSelectListener() {
                @Override
                public void getType(CodeIdName type) {
                    // The popup closes before the type is reported as menuTwoListener.
                    dismissTypesPopWindow();
                    if (mListener != null) {
                        mListener.menuTwoListener(type);
                    }
                }

                @Override
                public void dismiss() {
                    dismissTypesPopWindow();
                }
            });
            showTypesPopWindow();
        } else {
            if (mAssetPopWindow.isShowing()) {
                dismissTypesPopWindow();
            } else {
                showTypesPopWindow();
            }
        }
    }

    private void showTypesPopWindow() {
        // Highlights tab two and opens the type popup anchored to this board, only when it exists
        // and is not showing.
        if (mAssetPopWindow != null && !mAssetPopWindow.isShowing()) {
            mImageViewTwo.setImageDrawable(mDrawableOpen);
            tvTitleTwo.setTextColor(mTextSelectedColor);
            PopwindowUtil.showPopupWindowLocation(CentralAssetManagerBoard.this, mAssetPopWindow);
        }
    }

    private void dismissTypesPopWindow() {
        LogUtil.log("dismissTypesPopWindow");
        // Only acts while the type popup is showing; it puts back tab two's icon and normal text
        // color.
        if (mAssetPopWindow != null && mAssetPopWindow.isShowing()) {
            mImageViewTwo.setImageDrawable(mDrawableTwo);
            tvTitleTwo.setTextColor(mTextColor);
            mAssetPopWindow.dismiss();
        }
    }

    public void addMenuTwoData(List<CodeIdName> data) {
        // Null or empty input is ignored and the earlier types are kept; otherwise the contents
        // are replaced in place, keeping the same list object.
        if (data == null || data.size() < 1) return;
        mTypes.clear();
        mTypes.addAll(data);
    }

    public void addMenuThreeData(List<CodeIdName> data) {
        // Null or empty input is ignored and the earlier suppliers are kept; otherwise the
        // contents are replaced in place.
        if (data == null || data.size() < 1) return;
        mSuppliers.clear();
        mSuppliers.addAll(data);
    }


    public void setListener(Listener listener) {
        this.mListener = listener;
    }

    /**
     * Receives the bar's results: one callback per tab plus the first-level click of the location
     * popup.
     */
    public interface Listener {
        /**
         * 第一个列表   位置状态
         */
        void menuOneListener(ApartMaster apartMaster);

        /**
         * 第二个列表  资产类型
         */
        void menuTwoListener(CodeIdName assetType);

        /**
         * 第三个列表  供应商
         */
        void menuThreeListener(CodeIdName supplier);

        /**
         * Called for a first-level click in the location popup, before any final pick, while that
         * popup stays open.
         */
        void list0Click(CodeIdName apartMaster);
    }

}
