/*
 * Builds a horizontal filter bar of up to three equal-width clickable columns from styled XML
 * attributes, each column a title and an arrow icon followed by a divider, and attaches a popup
 * menu to each column. The constructor reads the attributes first, then fills the icon array, the
 * status list, the column views and the apartment and floor popups, in that order. Tapping a
 * column closes the other two popups and toggles its own. Showing a popup swaps that column's
 * arrow to the open drawable and its title to the selected color, and dismissing restores both. A
 * choice in any popup closes it and is forwarded to the registered Listener, while the public
 * getters read the current choice back from the popups.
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
import com.velnevia.missouririver.listener.ApartmentMenuSelectListener;
import com.velnevia.missouririver.listener.FloorMenuSelectListener;
import com.velnevia.missouririver.listener.StatusMenuSelectListener;
import com.velnevia.missouririver.model.ApartmentIndex;
import com.velnevia.missouririver.utils.PopwindowUtil;

import java.util.ArrayList;

/**
 * 公寓、楼层、状态三列筛选栏
 */
public class CentralizeTenantBillFilterBoard extends LinearLayout {
    /**
     * Field initializers run after the LinearLayout super constructor returns, so getResources()
     * is usable here; 30 is a pixel value used as the fallback size, padding and line width.
     */
    private float DEFAULT_TEXT_SZIE = 30;
    private int DEFAULT_TEXT_COLOR = getResources().getColor(R.color.c_999999);

    private Context mContext;

    /**
     * Entries of the status menu, copied into mStatus by initStatus; null when the attribute is
     * not set in XML.
     */
    private CharSequence[] mStatusResource;
    /**
     * Column titles, where indices 0, 1 and 2 feed the three columns; a null array means no
     * columns are built at all.
     */
    private CharSequence[] mTitleResource;
    private float mTextSize;
    private int mTextColor;
    private int mTextSelectedColor;
    /**
     * Divider color and width keep these defaults unless their attributes are present, whereas
     * text size and text colors stay 0 when their attributes are absent.
     */
    private int mLineColor = DEFAULT_TEXT_COLOR;
    private float mLineWidth = DEFAULT_TEXT_SZIE;

    /**
     * Closed-state arrows for columns one, three and two; mDrawableOpen is shown by whichever
     * column currently has its popup open.
     */
    private Drawable mDrawableOne;
    private Drawable mDrawableOpen;
    private Drawable mDrawableThree;
    private Drawable mDrawableTwo;

    /**
     * Per-column arrow icons indexed like mTitleResource; a null entry stops that column from
     * being added.
     */
    private Drawable[] mImgs;
    private float mDrawPadding = DEFAULT_TEXT_SZIE;

    /**
     * Lists handed to the popups when they are created; only mStatus is filled in this class, from
     * mStatusResource.
     */
    private ArrayList<String> mStatus;
    private ArrayList<String> mApartment;
    private ArrayList<String> mFloors;

    private ImageView mImageViewOne;
    private ImageView mImageViewTwo;
    private ImageView mImageViewThree;

    private TextView tvTitleOne;
    private TextView tvTitleTwo;
    private TextView tvTitleThree;

    /**
     * The floor and apartment popups are created during construction, the status popup only on the
     * first tap of the third column.
     */
    private PopupWindow mStatusPopWindow;
    private PopupWindow mFloorPopWindow;
    private PopupWindow mApartmentPopWindow;

    private Listener mListener;

    public CentralizeTenantBillFilterBoard(Context context) {
        this(context, null);
    }

    public CentralizeTenantBillFilterBoard(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * init(attrs) has to run before init(), because the icon and title setup read mTitleResource
     * and the drawables that the attribute pass fills.
     */
    public CentralizeTenantBillFilterBoard(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init(attrs);
        init();
    }

    /**
     * initImg must run before initTitle because the addTitle methods read mImgs; the popups are
     * built last and don't depend on the column views.
     */
    private void init() {
        initImg();
        initStatus();
        initTitle();
        initApartmentPopWindow();
        initFloorPopWindow();
    }

    private void initApartmentPopWindow() {
        mApartment = new ArrayList<>();
        // The apartment popup receives the still-empty mApartment list; its contents arrive later
        // through setApartment.
        mApartmentPopWindow = new ApartmentPopWindow(mContext, mApartment);
        ((ApartmentPopWindow) mApartmentPopWindow).setMenuSelectListener(new ApartmentMenuSelectListener() {
            @Override
            public void dismiss() {
                dismissApartmentMenuWindow();
            }

            @Override
            public void getApartment(String apartment, int selectPosition) {
                // Closing first restores the first column's arrow and title color, then the name
                // and position are reported only if a Listener is set.
                dismissApartmentMenuWindow();
                if (mListener!=null) {
                    mListener.menuOneListener(apartment, selectPosition);
                }
            }
        });
    }

    /**
     * Copies the three closed arrows into mImgs in column order; the array length follows
     * mTitleResource, so that array must hold at least three titles.
     */
    private void initImg() {
        if (null == mTitleResource) {
            return;
        }
        mImgs = new Drawable[mTitleResource.length];
        mImgs[0] = mDrawableOne;
        mImgs[1] = mDrawableTwo;
        mImgs[2] = mDrawableThree;
    }

    private void init(AttributeSet attrs) {
        // getIndexCount and getIndex walk only the attributes actually set in XML, so fields for
        // absent attributes keep their initial values.
        TypedArray array = mContext.obtainStyledAttributes(attrs, R.styleable.my_filter_board);
        int count = array.getIndexCount();
        for (int i = 0; i < count; i++) {
            int index = array.getIndex(i);
            // The case values are positions in the R.styleable.my_filter_board array, each mapped
            // to one field.
            switch (index) {
                case 9:
                    // getDimension returns the XML dimension converted to pixels, which is why the
                    // size is later applied with COMPLEX_UNIT_PX.
                    mTextSize = array.getDimension(index, DEFAULT_TEXT_SZIE);
                    break;
                case 3:
                    mTextColor = array.getColor(index, DEFAULT_TEXT_COLOR);
                    break;
                case 2:
                    mTitleResource = array.getTextArray(index);
                    break;
                case 4:
                    mDrawableOne = array.getDrawable(index);
                    break;
                case 5:
                    mDrawableOpen = array.getDrawable(index);
                    break;
                case 6:
                    mDrawableThree = array.getDrawable(index);
                    break;
                case 7:
                    mDrawableTwo = array.getDrawable(index);
                    break;
                case 0:
                    mDrawPadding = array.getDimension(index, DEFAULT_TEXT_SZIE);
                    break;
                case 8:
                    mTextSelectedColor = array.getColor(index, DEFAULT_TEXT_COLOR);
                    break;
                case 1:
                    mStatusResource = array.getTextArray(index);
                    break;
                case 10:
                    mLineColor = array.getColor(index, DEFAULT_TEXT_COLOR);
                    break;
                case 11:
                    mLineWidth = array.getDimension(index, DEFAULT_TEXT_SZIE);
                    break;
            }
        }
        // Returns the TypedArray to the shared pool, so it must not be read after this point.
        array.recycle();
    }


    /**
     * Without titles no columns are built and the bar stays empty; each column is added left to
     * right in call order.
     */
    private void initTitle() {
        if (null == mTitleResource) {
            return;
        }

        //第一列
        addTitleOne();

        //第二列
        addTitleTwo();

        //第三列
        addTitleThree();

    }

    private void addTitleThree() {
        // Column three is added only if its title is non-empty and mImgs[2] holds an icon; if
        // either check fails it gets no view and no divider.
        if (mTitleResource[2] != null && !TextUtils.isEmpty(mTitleResource[2])) {

            LinearLayout llContainerThree = new LinearLayout(mContext);
            llContainerThree.setOrientation(LinearLayout.HORIZONTAL);
            llContainerThree.setGravity(Gravity.CENTER);
            // Width 0 with weight 1 splits the width left over after the dividers evenly: a 930px
            // bar with three columns and three 30px dividers gives each column (930 - 90) / 3 =
            // 280px.
            LayoutParams params = new LayoutParams(0, LayoutParams.MATCH_PARENT);
            params.gravity = Gravity.CENTER;
            params.weight = 1;

            tvTitleThree = new TextView(mContext);
            tvTitleThree.setTextColor(mTextColor);
            tvTitleThree.setGravity(Gravity.CENTER);
            tvTitleThree.setText(mTitleResource[2]);
            // mTextSize already holds pixels from getDimension, so applying it as PX avoids
            // scaling it a second time.
            tvTitleThree.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);

            LinearLayout.LayoutParams paramsImg = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            // mDrawPadding is the gap between title and arrow, truncated to whole pixels.
            paramsImg.leftMargin = ((int) mDrawPadding);

            if (mImgs[2] == null) return;
            mImageViewThree = new ImageView(mContext);
            mImageViewThree.setImageDrawable(mImgs[2]);

            llContainerThree.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    //先关闭其他菜单，再显示或关闭当前菜单
                    dismissApartmentMenuWindow();
                    dismissFloorPopWindow();
                    showStatus();
                }
            });
            llContainerThree.addView(tvTitleThree);
            llContainerThree.addView(mImageViewThree, paramsImg);
            this.addView(llContainerThree, params);

            // A divider follows every column, including the last one, which is why the width
            // example counts three dividers.
            addLine();
        }
    }

    private void addLine() {
        // Vertical divider mLineWidth pixels wide spanning the bar's full height, filled with
        // mLineColor.
        LayoutParams params = new LayoutParams((int) mLineWidth, LayoutParams.MATCH_PARENT);
        View view = new View(mContext);
        view.setBackgroundColor(mLineColor);
        this.addView(view, params);
    }

    private void addTitleTwo() {
        // Built the same way as column three, but from index 1, and its tap closes the apartment
        // and status menus before toggling the floor menu.
        if (mTitleResource[1] != null && !TextUtils.isEmpty(mTitleResource[1])) {
            LinearLayout llContainerTwo = new LinearLayout(mContext);
            llContainerTwo.setOrientation(LinearLayout.HORIZONTAL);
            llContainerTwo.setGravity(Gravity.CENTER);
            LayoutParams params = new LayoutParams(0, LayoutParams.MATCH_PARENT);
            params.gravity = Gravity.CENTER;
            params.weight = 1;
            tvTitleTwo = new TextView(mContext);
            tvTitleTwo.setTextColor(mTextColor);
            tvTitleTwo.setGravity(Gravity.CENTER);
            tvTitleTwo.setText(mTitleResource[1]);
            tvTitleTwo.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);

            LinearLayout.LayoutParams paramsImg = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            paramsImg.leftMargin = ((int) mDrawPadding);

            if (mImgs[1] == null) return;
            mImageViewTwo = new ImageView(mContext);
            mImageViewTwo.setImageDrawable(mImgs[1]);
            llContainerTwo.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    //先关闭其他菜单，再显示或关闭当前菜单
                    dismissApartmentMenuWindow();
                    dismissStatusPopWindow();
                    showFloor();
                }
            });
            llContainerTwo.addView(tvTitleTwo);
            llContainerTwo.addView(mImageViewTwo, paramsImg);
            this.addView(llContainerTwo, params);

            addLine();
        }

    }

    private void addTitleOne() {
        // Built the same way as the other columns, from index 0, and its tap closes the status and
        // floor menus before toggling the apartment menu.
        if (mTitleResource[0] != null && !TextUtils.isEmpty(mTitleResource[0])) {
            LinearLayout llContainerOne = new LinearLayout(mContext);
            llContainerOne.setOrientation(LinearLayout.HORIZONTAL);
            llContainerOne.setGravity(Gravity.CENTER);
            LayoutParams params = new LayoutParams(0, LayoutParams.MATCH_PARENT);
            params.gravity = Gravity.CENTER;
            params.weight = 1;

            tvTitleOne = new TextView(mContext);
            tvTitleOne.setTextColor(mTextColor);
            tvTitleOne.setGravity(Gravity.CENTER);
            tvTitleOne.setText(mTitleResource[0]);
            tvTitleOne.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);

            LinearLayout.LayoutParams paramsImg = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            paramsImg.leftMargin = ((int) mDrawPadding);

            if (mImgs[0] == null) return;
            mImageViewOne = new ImageView(mContext);
            mImageViewOne.setImageDrawable(mImgs[0]);

            llContainerOne.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    //先关闭其他菜单，再显示或关闭当前菜单
                    dismissStatusPopWindow();
                    dismissFloorPopWindow();
                    showApartment();
                }
            });
            llContainerOne.addView(tvTitleOne);
            llContainerOne.addView(mImageViewOne, paramsImg);
            this.addView(llContainerOne, params);
            addLine();
        }
    }

    /**
     * Converts the styled status entries to Strings; mStatus stays an empty list when none are
     * set, and StatusPopWindow later receives this same list.
     */
    private void initStatus() {
        mStatus = new ArrayList<>();
        if (null == mStatusResource) {
            return;
        }
        for (CharSequence str : mStatusResource) {
            mStatus.add(str.toString());
        }
    }

    private void initFloorPopWindow() {
        mFloors = new ArrayList<>();
        // The floor popup receives the empty mFloors list; setFloor supplies its data later.
        mFloorPopWindow = new FloorPopWindow(mContext, mFloors);
        ((FloorPopWindow) mFloorPopWindow).setFloorMenuSelectListener(new FloorMenuSelectListener() {
            @Override
            public void dismiss() {
                dismissFloorPopWindow();
            }

            @Override
            public void getFloor(String floor) {
                // Closing before reporting resets the second column's arrow and color before the
                // Listener runs.
                dismissFloorPopWindow();
                if (mListener!=null){
                    mListener.menuTwoListener(floor);
                }
            }
        });
    }

    /**
     * Three-way toggle: create and show when no popup exists, dismiss when it is showing,
     * otherwise show.
     */
    private void showApartment() {
        if (mApartmentPopWindow == null) {
            initApartmentPopWindow();
            showApartmentMenuWindow();
        } else if (mApartmentPopWindow != null && mApartmentPopWindow.isShowing()) {
            dismissApartmentMenuWindow();
        } else {
            showApartmentMenuWindow();
        }
    }

    private void showApartmentMenuWindow() {
        // The isShowing guard stops a second show; the arrow and title color change before
        // PopwindowUtil displays the popup, with this bar passed in for positioning.
        if (mApartmentPopWindow != null && !mApartmentPopWindow.isShowing()) {
            mImageViewOne.setImageDrawable(mDrawableOpen);
            tvTitleOne.setTextColor(mTextSelectedColor);
            PopwindowUtil.showPopupWindowLocation(this,mApartmentPopWindow);
        }
    }

    private void dismissApartmentMenuWindow() {
        // Does nothing when the popup is absent or hidden, which lets the click handlers call
        // every dismiss method without checking first.
        if (mApartmentPopWindow != null && mApartmentPopWindow.isShowing()) {
            mImageViewOne.setImageDrawable(mDrawableOne);
            tvTitleOne.setTextColor(mTextColor);
            mApartmentPopWindow.dismiss();
        }
    }

    private void showStatus() {
        // The first tap creates the status popup with its listener and shows it at once; later
        // taps toggle the existing instance.
        if (mStatusPopWindow == null) {
            mStatusPopWindow = new StatusPopWindow(mContext, mStatus);
            ((StatusPopWindow) mStatusPopWindow).setMenuSelectListener(new StatusMenuSelectListener() {
                @Override
                public void dismiss() {
                    dismissStatusPopWindow();
                }

                @Override
                public void getStatus(String status) {
                    // Closing before reporting resets the third column's arrow and title color
                    // before the Listener runs.
                    dismissStatusPopWindow();
                    if (mListener!=null){
                        mListener.menuThreeListener(status);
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

    private void dismissStatusPopWindow() {
        if (mStatusPopWindow != null && mStatusPopWindow.isShowing()) {
            // Restores the third column's closed arrow and normal color before hiding the popup.
            mImageViewThree.setImageDrawable(mDrawableThree);
            tvTitleThree.setTextColor(mTextColor);
            mStatusPopWindow.dismiss();
        }
    }

    private void showStatusPopWindow() {
        if (mStatusPopWindow != null && !mStatusPopWindow.isShowing()) {
            mImageViewThree.setImageDrawable(mDrawableOpen);
            tvTitleThree.setTextColor(mTextSelectedColor);
            PopwindowUtil.showPopupWindowLocation(this,mStatusPopWindow);
        }
    }

    /**
     * Same three-way toggle as showApartment, applied to the floor popup and the second column.
     */
    private void showFloor() {
        if (mFloorPopWindow == null) {
            mFloorPopWindow = new FloorPopWindow(mContext, mStatus);
            ((FloorPopWindow) mFloorPopWindow).setFloorMenuSelectListener(new FloorMenuSelectListener() {
                @Override
                public void dismiss() {
                    dismissFloorPopWindow();
                }

                @Override
                public void getFloor(String floor) {
                    dismissFloorPopWindow();
                    if (mListener!=null){
                        mListener.menuTwoListener(floor);
                    }
                }
            });
            showFloorPopWindow();
        } else if (mFloorPopWindow != null && mFloorPopWindow.isShowing()) {
            dismissFloorPopWindow();
        } else {
            showFloorPopWindow();
        }
    }

    private void dismissFloorPopWindow() {
        if (mFloorPopWindow != null && mFloorPopWindow.isShowing()) {
            mImageViewTwo.setImageDrawable(mDrawableTwo);
            tvTitleTwo.setTextColor(mTextColor);
            mFloorPopWindow.dismiss();
        }
    }

    private void showFloorPopWindow() {
        if (mFloorPopWindow != null && !mFloorPopWindow.isShowing()) {
            mImageViewTwo.setImageDrawable(mDrawableOpen);
            tvTitleTwo.setTextColor(mTextSelectedColor);
            PopwindowUtil.showPopupWindowLocation(this,mFloorPopWindow);
        }
    }

    /**
     * Only one Listener is kept; a later call replaces it, and passing null stops all three
     * callbacks.
     */
    public void setListener(Listener listener) {
        mListener = listener;
    }

    /**
     * Each getter reads the current choice from its popup and returns an empty string when that
     * popup doesn't exist, as with the status popup before its first tap.
     */
    public  String getApartment() {
        return mApartmentPopWindow==null?"":((ApartmentPopWindow)mApartmentPopWindow).getApartment();
    }
    public  String getApartmentId() {
        return mApartmentPopWindow==null?"":((ApartmentPopWindow)mApartmentPopWindow).getApartmentId();
    }
    public  String getFloor() {
        return mFloorPopWindow==null?"":((FloorPopWindow)mFloorPopWindow).getFloor();
    }
    public  String getFloorId() {
        return mFloorPopWindow==null?"":((FloorPopWindow)mFloorPopWindow).getFloorId();
    }
    public  String getStatusName() {
        return mStatusPopWindow==null?"":((StatusPopWindow)mStatusPopWindow).getStatusName();
    }

    /**
     * 三个菜单的选中回调
     */
    public interface Listener {
        /**
         * menuOneListener receives the apartment name and its position in the menu, while the
         * other two receive only the chosen text.
         */
        void menuOneListener(String apartmentName, int apartmentPostion);
        void menuTwoListener(String floor);
        void menuThreeListener(String statusName);
    }

    /**
     * Hands the apartment data to the popup created during construction.
     */
    public void setApartment(ArrayList<ApartmentIndex> houseTypeArray) {
        ((ApartmentPopWindow)mApartmentPopWindow).setApartment(houseTypeArray);
    }
    public void setFloor(ArrayList<ApartmentIndex.FloorsBean> floorArray) {
        ((FloorPopWindow)mFloorPopWindow).setFloor(floorArray);
    }
    /**
     * Relies on the status popup, which exists only after showStatus has run once.
     */
    public void setStatusName(ArrayList<String> houseTypeArray) {
        ((StatusPopWindow)mStatusPopWindow).setStatus(houseTypeArray);
    }
}
