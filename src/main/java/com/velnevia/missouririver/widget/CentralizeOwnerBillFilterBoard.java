/*
 * Builds a horizontal filter bar of up to three equal-width columns, each a title text with an
 * arrow image followed by a thin divider, set up from the my_filter_board styleable attributes.
 * The constructor first copies those attributes into fields, then turns them into the arrow array,
 * the status list, the column views and an apartment popup, in that order because each step reads
 * what the previous one set. A tap on the first column toggles the apartment popup and a tap on
 * the second toggles a status popup created on first use; each tap first closes the other popup.
 * Opening a popup swaps its column's arrow and title colour to the open state, and a choice made
 * in it closes it and is forwarded to the registered Listener.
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
import android.widget.TextView;

import com.velnevia.missouririver.R;
import com.velnevia.missouririver.listener.ApartmentMenuSelectListener;
import com.velnevia.missouririver.listener.StatusMenuSelectListener;
import com.velnevia.missouririver.model.ApartmentIndex;
import com.velnevia.missouririver.utils.PopwindowUtil;

import java.util.ArrayList;

public class CentralizeOwnerBillFilterBoard extends LinearLayout {

    private TextView tvTitleOne;
    private TextView tvTitleTwo;
    private TextView tvTitleThree;
    private ImageView mImageViewOne;
    private ImageView mImageViewTwo;
    private ImageView mImageViewThree;

    // 【Button可调参数】
    private float DEFAULT_TEXT_SZIE = 30;
    // 默认文字颜色
    private int DEFAULT_TEXT_COLOR = getResources().getColor(R.color.c_999999);

    /**
     * Initialized from DEFAULT_TEXT_SZIE, declared above so its 30 is already set; this is the
     * left margin between each title and its arrow, 30 px unless attribute index 0 is given.
     */
    private float mDrawPadding = DEFAULT_TEXT_SZIE;
    /**
     * Raw entries of attribute index 1; initStatus copies them as strings into mStatus.
     */
    private CharSequence[] mStatusResource;
    /**
     * Column titles from attribute index 2 in column order; a null or empty entry at position i
     * leaves out column i+1, and a length under 2 or 3 leaves out the later columns.
     */
    private CharSequence[] mTitleResource;
    /**
     * Unselected title colour; stays 0 when attribute index 3 is not set, because the loop in
     * init(AttributeSet) only visits attributes present in the layout.
     */
    private int mTextColor;

    /**
     * Created in the constructor, so setApartment can use it right away.
     */
    private ApartmentPopWindow mApartmentPopWindow;
    /**
     * Null until the second column is first clicked; see showStatus.
     */
    private StatusPopWindow mStatusPopWindow;
    private FloorPopWindow mFloorPopWindow;
    private Context mContext;

    /**
     * Arrow shown on whichever column's popup is open; shared by columns one and two.
     */
    private Drawable mDrawableOpen; // 展开
    /**
     * Closed-state arrows indexed by column; a null slot makes that column's add method return
     * before attaching anything.
     */
    private Drawable[] mImgs; // 图片
    private Drawable mDrawableThree;
    private Drawable mDrawableTwo;
    private int mTextSelectedColor;
    private float mTextSize;
    private Drawable mDrawableOne;
    /**
     * Divider colour, falling back to DEFAULT_TEXT_COLOR when attribute index 10 is absent.
     */
    private int mLineColor = DEFAULT_TEXT_COLOR;
    /**
     * Divider width in px, 30 unless attribute index 11 is set.
     */
    private float mLineWidth = DEFAULT_TEXT_SZIE;
    /**
     * May be null, in which case choices only close the popup.
     */
    private Listener mListener;
    /**
     * Options handed to StatusPopWindow when it is created; filled from mStatusResource or
     * replaced by setStatusName before that.
     */
    private ArrayList<String> mStatus;
    /**
     * Empty list given to the apartment popup at creation; entries arrive later through
     * setApartment.
     */
    private ArrayList<String> mApartment;
    private ArrayList<String> mFloors;

    /**
     * Callbacks for popup choices: menuOneListener gets the apartment name and its position, and
     * menuThreeListener receives the status picked from the second column.
     */
    public interface Listener{
        void menuOneListener(String name, int positon);
        void menuTwoListener(String name);
        void menuThreeListener(String name);
    }

    public CentralizeOwnerBillFilterBoard(Context context) {
        this(context, null);
    }

    public CentralizeOwnerBillFilterBoard(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    // 【构造早期】
    public CentralizeOwnerBillFilterBoard(Context context, AttributeSet attrs, int defStyleAttr) {
        // The field initializers, including the getResources() call for DEFAULT_TEXT_COLOR, run
        // right after this super call returns and before the rest of this body.
        super(context, attrs, defStyleAttr);
        // Attributes must be read before init(), since init() builds images, lists and views from
        // those fields.
        mContext = context;

        // 【属性赋值】
        init(attrs);

        // 初始化下拉菜单
        init();
    }

    /**
     * Order matters: initImg copies the drawables read from attributes, initStatus fills mStatus,
     * initTitle adds the columns that read mImgs, and the apartment popup is created last.
     */
    private void init() {
        // 初始化图片
        initImg();

        // 初始化房屋状态
        initStatus();

        // 初始化标题
        initTitle();

        // 初始化公寓PopWindow
        initApartmentPopWindow();
    }

    /**
     * Appends a divider of fixed width mLineWidth and full height after each added column,
     * including the last one.
     */
    private void addLine() {
        LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams((int) mLineWidth,
                LinearLayout.LayoutParams.MATCH_PARENT);
        View line = new View(mContext);
        line.setBackgroundColor(mLineColor);
        addView(line, lineParams);
    }

    /**
     * Unlike the other two columns this does not check the array length, so it relies on
     * mTitleResource having at least one entry.
     */
    private void addTitleOne() {
        // 添加标题
        if (mTitleResource[0] == null || TextUtils.isEmpty(mTitleResource[0])) {
            return;
        }
        LinearLayout mLinearLayout = new LinearLayout(mContext);
        mLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
        mLinearLayout.setGravity(Gravity.CENTER);
        // Width 0 with weight 1 makes the columns share what the dividers leave equally: a 300 px
        // bar with three 2 px dividers gives each column (300 - 6) / 3 = 98 px.
        LayoutParams tvParams = new LayoutParams(0, LayoutParams.MATCH_PARENT);
        tvParams.gravity = Gravity.CENTER;
        tvParams.weight = 1;
        tvTitleOne = new TextView(mContext);
        tvTitleOne.setTextColor(mTextColor);
        tvTitleOne.setGravity(Gravity.CENTER);
        tvTitleOne.setText(mTitleResource[0]);
        tvTitleOne.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);
        LayoutParams imgParams = new LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        imgParams.leftMargin = (int) mDrawPadding;
        // Returning here after tvTitleOne was created leaves the column out of the layout, so a
        // title without an arrow drawable is not shown.
        if (mImgs[0] == null) return;

        mImageViewOne = new ImageView(mContext);
        mImageViewOne.setImageDrawable(mImgs[0]);
        // Closes the status popup first so the two popups are not open together, then toggles the
        // apartment popup.
        mLinearLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissStatusPopWindow();
                showApartment();
            }
        });

        mLinearLayout.addView(tvTitleOne);
        mLinearLayout.addView(mImageViewOne, imgParams);
        addView(mLinearLayout, tvParams);
        addLine();
    }

    private void addTitleTwo() {
        // 添加标题
        if (mTitleResource.length < 2 || mTitleResource[1] == null || TextUtils.isEmpty(mTitleResource[1])) {
            return;
        }
        LinearLayout mLinearLayout = new LinearLayout(mContext);
        mLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
        mLinearLayout.setGravity(Gravity.CENTER);
        LayoutParams tvParams = new LayoutParams(0, LayoutParams.MATCH_PARENT);
        tvParams.gravity = Gravity.CENTER;
        tvParams.weight = 1;
        tvTitleTwo = new TextView(mContext);
        tvTitleTwo.setTextColor(mTextColor);
        tvTitleTwo.setGravity(Gravity.CENTER);
        tvTitleTwo.setText(mTitleResource[1]);
        tvTitleTwo.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);
        LayoutParams imgParams = new LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        imgParams.leftMargin = (int) mDrawPadding;
        if (mImgs[1] == null) return;

        mImageViewTwo = new ImageView(mContext);
        mImageViewTwo.setImageDrawable(mImgs[1]);
        // Mirror of the first column: close the apartment popup, then toggle the status popup.
        mLinearLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissApartmentMenuWindow();
                showStatus();
            }
        });

        mLinearLayout.addView(tvTitleTwo);
        mLinearLayout.addView(mImageViewTwo, imgParams);
        addView(mLinearLayout, tvParams);
        addLine();
    }

    /**
     * 隐藏房屋状态下拉菜单
     */
    private void dismissStatusPopWindow() {
        // The popup can only be showing after a column-two click, and that click listener exists
        // only once mImageViewTwo and tvTitleTwo were set, so both are non-null here.
        if (mStatusPopWindow != null && mStatusPopWindow.isShowing()) {
            // Restores the closed arrow and normal colour before dismissing, undoing
            // showStatusPopWindow.
            mImageViewTwo.setImageDrawable(mDrawableTwo);
            tvTitleTwo.setTextColor(mTextColor);
            mStatusPopWindow.dismiss();
        }
    }

    private void addTitleThree() {
        // 添加标题
        if (mTitleResource.length < 3 || mTitleResource[2] == null || TextUtils.isEmpty(mTitleResource[2])) {
            return;
        }
        LinearLayout mLinearLayout = new LinearLayout(mContext);
        mLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
        mLinearLayout.setGravity(Gravity.CENTER);
        LayoutParams tvParams = new LayoutParams(0, LayoutParams.MATCH_PARENT);
        tvParams.gravity = Gravity.CENTER;
        tvParams.weight = 1;
        tvTitleThree = new TextView(mContext);
        tvTitleThree.setTextColor(mTextColor);
        tvTitleThree.setGravity(Gravity.CENTER);
        tvTitleThree.setText(mTitleResource[2]);
        tvTitleThree.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);
        LayoutParams imgParams = new LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        imgParams.leftMargin = (int) mDrawPadding;
        if (mImgs[2] == null) return;

        mImageViewThree = new ImageView(mContext);
        mImageViewThree.setImageDrawable(mImgs[2]);
        mLinearLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        mLinearLayout.addView(tvTitleThree);
        mLinearLayout.addView(mImageViewThree, imgParams);
        addView(mLinearLayout, tvParams);
        addLine();
    }

    /**
     * 隐藏公寓下拉菜单
     */
    private void dismissApartmentMenuWindow() {
        // The popup exists from construction but can only be showing after a column-one click,
        // whose listener exists only once mImageViewOne and tvTitleOne were set.
        if (mApartmentPopWindow != null && mApartmentPopWindow.isShowing()) {
            mImageViewOne.setImageDrawable(mDrawableOne);
            tvTitleOne.setTextColor(mTextColor);
            mApartmentPopWindow.dismiss();
        }
    }

    /**
     * 显示公寓下拉菜单
     */
    private void showApartment() {
        // Toggle: create and show when there is no popup, close it when open, otherwise show it.
        if (mApartmentPopWindow == null){
            initApartmentPopWindow();
            this.showApartmentMenuWindow();
        } else if (mApartmentPopWindow != null && mApartmentPopWindow.isShowing()) {
            dismissApartmentMenuWindow();
        } else {
            this.showApartmentMenuWindow();
        }
    }

    /**
     * 展示公寓的PopWindow
     */
    private void showApartmentMenuWindow(){
        // The isShowing check keeps a repeated call from restyling or showing an already open
        // popup again.
        if (mApartmentPopWindow != null && !mApartmentPopWindow.isShowing()) {
            mImageViewOne.setImageDrawable(mDrawableOpen);
            tvTitleOne.setTextColor(mTextSelectedColor);
            PopwindowUtil.showPopupWindowLocation(CentralizeOwnerBillFilterBoard.this, mApartmentPopWindow);
        }
    }

    /**
     * 显示房屋状态的下拉菜单
     */
    private void showStatus() {
        // Built lazily on first click with the current mStatus list, so setStatusName calls before
        // that only replace mStatus.
        if (mStatusPopWindow == null){
            mStatusPopWindow = new StatusPopWindow(mContext, mStatus);
            mStatusPopWindow.setMenuSelectListener(new StatusMenuSelectListener() {
                @Override
                public void dismiss() {
                    // The popup's own dismiss callback goes through here so the arrow and colour
                    // are reset too.
                    dismissStatusPopWindow();
                }

                @Override
                public void getStatus(String status) {
                    // Close first, then report; the chosen status goes to menuThreeListener.
                    dismissStatusPopWindow();
                    if (mListener != null){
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

    /**
     * 展示状态的PopWindow
     */
    private void showStatusPopWindow(){
        // Switches column two to the open arrow and selected colour before showing the popup.
        if (mStatusPopWindow != null && !mStatusPopWindow.isShowing()) {
            mImageViewTwo.setImageDrawable(mDrawableOpen);
            tvTitleTwo.setTextColor(mTextSelectedColor);
            PopwindowUtil.showPopupWindowLocation(CentralizeOwnerBillFilterBoard.this, mStatusPopWindow);
        }
    }

    /********************************属性赋值*********************************************/
    private void init(AttributeSet attrs) {
        // getIndexCount counts only the attributes actually set in the layout, so absent ones keep
        // their field defaults.
        TypedArray typedArray = mContext.obtainStyledAttributes(attrs, R.styleable.my_filter_board);
        final int N = typedArray.getIndexCount();

        for (int i = 0; i < N; i++) {
            int key = typedArray.getIndex(i);
            // The case numbers are positions in the R.styleable.my_filter_board array, so they
            // must follow the order in which that styleable lists its attributes.
            switch (key) {
                case 0: // 设置padding
                    // getDimension returns px, used directly as the arrow's leftMargin.
                    mDrawPadding = typedArray.getDimension(key, DEFAULT_TEXT_SZIE);
                    break;
                case 1:
                    mStatusResource = typedArray.getTextArray(key);
                    break;
                case 2:
                    mTitleResource = typedArray.getTextArray(key);
                    break;
                case 3: // 设置文字颜色
                    mTextColor = typedArray.getColor(key, DEFAULT_TEXT_COLOR);
                    break;
                case 4: // 设置img1
                    mDrawableOne = typedArray.getDrawable(key);
                    break;
                case 5: // 设置展开图片
                    mDrawableOpen = typedArray.getDrawable(key);
                    break;
                case 6: // 设置img3
                    mDrawableThree = typedArray.getDrawable(key);
                    break;
                case 7: // 设置img2
                    mDrawableTwo = typedArray.getDrawable(key);
                    break;
                case 8: // 设置选中文字颜色
                    mTextSelectedColor = typedArray.getColor(key, DEFAULT_TEXT_COLOR);
                    break;

                case 9: // 设置字号
                    // Applied with COMPLEX_UNIT_PX, so this px value is not scaled again.
                    mTextSize = typedArray.getDimension(key, DEFAULT_TEXT_SZIE);
                    break;

                case 10: // 设置line颜色
                    mLineColor = typedArray.getColor(key, DEFAULT_TEXT_COLOR);
                    break;

                case 11: // 设置line宽度
                    mLineWidth = typedArray.getDimension(key, DEFAULT_TEXT_SZIE);
                    break;

                default:
                    break;
            }
        }
        // Recycled after the last read, so the TypedArray can be reused.
        typedArray.recycle();
    }

    /**
     * Creates the apartment popup over a new empty list and routes its callbacks: a self-dismiss
     * resets column one, and a choice closes the popup and then reports name and position.
     */
    private void initApartmentPopWindow() {
        // 公寓下拉菜单
        mApartment = new ArrayList<>();
        mApartmentPopWindow = new ApartmentPopWindow(mContext, mApartment);
        mApartmentPopWindow.setMenuSelectListener(new ApartmentMenuSelectListener() {
            @Override
            public void dismiss() {
                dismissApartmentMenuWindow();
            }

            @Override
            public void getApartment(String name, int position) {
                dismissApartmentMenuWindow();
                if (mListener != null){
                    mListener.menuOneListener(name, position);
                }
            }
        });
    }

    /**
     * 初始化图片
     */
    private void initImg() {
        // One slot per possible column, independent of how many titles the layout declares.
        mImgs = new Drawable[3];
        // Must run after init(AttributeSet); called earlier, all three slots would be null and no
        // column would be added.
        mImgs[0] = mDrawableOne;
        mImgs[1] = mDrawableTwo;
        mImgs[2] = mDrawableThree;
    }

    /**
     * 初始化房屋状态
     */
    private void initStatus() {
        // A fresh list is always made, so mStatus is non-null even when attribute index 1 is
        // absent and the list stays empty.
        mStatus = new ArrayList<>();
        if (mStatusResource == null) {
            return;
        }
        for (CharSequence c : mStatusResource) {
            // Each CharSequence is turned into a String, the element type StatusPopWindow is
            // given.
            mStatus.add(c.toString());
        }
    }

    /**
     * 初始化标题
     */
    private void initTitle() {
        // Without the titles attribute no column or divider is added and the bar stays empty.
        if (mTitleResource == null) {
            return;
        }
        // Called in column order so columns and dividers are appended left to right.
        addTitleOne();
        addTitleTwo();
        addTitleThree();
    }

    /********************************listener设置*************************************/
    public void setListener(Listener listener){
        // Each callback reads mListener when a choice is made, so it can be set or replaced at any
        // time.
        mListener = listener;
    }

    /********************************对外提供参数*************************************/
    public void setApartment(ArrayList<ApartmentIndex> apartment) {
        // Works right after construction, because the apartment popup is created in the
        // constructor.
        mApartmentPopWindow.setApartment(apartment);
    }

    public void setStatusName(ArrayList<String> status) {
        // mStatusPopWindow exists only after the second column has been clicked once. Before that
        // it is null, so the list is kept and used when the popup is created.
        if (mStatusPopWindow == null) {
            mStatus = status;
            return;
        }
        // Once the popup exists the list goes straight to it and mStatus is left unchanged.
        mStatusPopWindow.setStatus(status);
    }

    public String getApartment() {
       // Empty string only if the popup is missing; otherwise the popup's current apartment.
       return mApartmentPopWindow == null ? "" : mApartmentPopWindow.getApartment();

    }

    public String getApartmentId() {
        return mApartmentPopWindow == null ? "" : mApartmentPopWindow.getApartmentId();
    }

    public String getStatusName() {
        // Empty until column two has been clicked once, since the status popup does not exist
        // before that.
        return mStatusPopWindow == null ? "" : mStatusPopWindow.getStatusName();
    }
}
