/*
 * Builds a horizontal filter bar from XML attributes with up to three equal-width title cells,
 * each holding a label, an icon and a divider after it. Tapping the first cell opens or closes a
 * cascading area popup, tapping the second opens or closes a status list popup, and the third only
 * forwards the tap to the listener. Opening one popup first closes the other. An open popup is
 * shown by the open icon and the selected text color, and closing it restores both. Area and
 * status choices are passed to the registered Listener. The constructor reads attributes first,
 * then builds the icon array, status list, title cells and location popup in that order.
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
import com.velnevia.missouririver.listener.CascadingMenuViewOnSelectListener;
import com.velnevia.missouririver.listener.StatusMenuSelectListener;
import com.velnevia.missouririver.model.Area;
import com.velnevia.missouririver.utils.PopwindowUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 筛选项面板控件
 */

public class DecentralizeFilterBoard extends LinearLayout {

    //恢复原来的样式图标的drawable数组
    private Drawable[] mImgs;
    /**
     * Optional receiver of all selection and click events; every call site checks it for null, so
     * the board works without one.
     */
    private Listener mListener;

    /**
     * Default in pixels, since values from getDimension and the PX text-size unit are both pixels;
     * it also serves as the default icon gap and divider width.
     */
    private float DEFAULT_TEXT_SZIE = 30;
    /**
     * Field initializers run after the super constructor returns, so getResources is already
     * usable here.
     */
    private int DEFAULT_TEXT_COLOR = getResources().getColor(R.color.c_999999);

    /**
     * 标题文字颜色
     */
    private int mTextColor;
    /**
     * 标题选择后的颜色
     */
    private int mTextSelectedColor;
    /**
     * 标题文字大小
     */
    private float mTextSize;
    /**
     * 筛选标题项
     */
    private CharSequence[] mTitleResource;

    /**
     * 筛选栏状态
     */
    private CharSequence[] mStatusResource;

    private Context mContext;
    /**
     * 标题图标间距
     */
    private float mDrawPadding;
    /**
     * 分割线颜色
     */
    private int mLineColor;
    /**
     * 分割线宽度
     */
    private float mLineWidth;

    /**
     * 筛选地点的图标
     */
    private Drawable mDrawableOne;
    /**
     * 筛选状态的图标
     */
    private Drawable mDrawableTwo;
    /**
     * 第三个筛选标题的图标
     */
    private Drawable mDrawableThree;

    /**
     * 筛选下拉展开时的图标
     */
    private Drawable mDrawableOpen;
    /**
     * These views exist only once their cell has been built; the show and dismiss methods change
     * their icon and color.
     */
    private ImageView mImageViewOne;
    private ImageView mImageViewTwo;
    private TextView tvTitleOne;
    private TextView tvTitleTwo;
    private TextView tvTitleThree;

    /**
     * Starts empty and is handed to the location popup; area levels arrive later through the
     * setListNDate methods.
     */
    private ArrayList<Area> mAreas;
    private ArrayList<String> mStatus;
    /**
     * Created in the constructor, so the public setListNDate methods can be called any time after
     * construction.
     */
    private CascadingMenuPopWindow mLocationPopWindow;
    /**
     * Created lazily on the first tap of the second cell, so it stays null until then.
     */
    private StatusPopWindow mStatusPopWindow;

    public DecentralizeFilterBoard(Context context) {
        this(context, null);
    }

    public DecentralizeFilterBoard(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Defaults are set before the attributes are read, so an absent attribute keeps 30 px;
     * init(attrs) must run before init() because building the views needs the attribute values.
     */
    public DecentralizeFilterBoard(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        // mTextSize, mTextColor and mTextSelectedColor get no default here, so each stays 0 if its
        // attribute is missing.
        mLineWidth = mDrawPadding = DEFAULT_TEXT_SZIE;
        mLineColor = DEFAULT_TEXT_COLOR;
        init(attrs);
        init();
    }

    /**
     * initImg must come before initTitle because the title cells read icons from mImgs.
     */
    private void init() {
        initImg();
        initStatus();
        initTitle();
        initLocalPopWindow();
    }

    private void init(AttributeSet attrs) {
        // getIndexCount counts only the attributes actually set, and getIndex returns their
        // styleable index, which the switch matches. Indices not listed are ignored, and the
        // TypedArray is recycled after reading.
        final TypedArray typedArray = mContext.obtainStyledAttributes(attrs, R.styleable.my_filter_board);
        final int n = typedArray.getIndexCount();
        for (int i = 0; i < n; i++) {
            final int attr = typedArray.getIndex(i);
            switch (attr) {
                case 0:
                    mDrawPadding = typedArray.getDimension(attr, DEFAULT_TEXT_SZIE);
                    break;
                case 1:
                    mStatusResource = typedArray.getTextArray(attr);
                    break;
                case 2:
                    mTitleResource = typedArray.getTextArray(attr);
                    break;
                case 3:
                    mTextColor = typedArray.getColor(attr, DEFAULT_TEXT_COLOR);
                    break;
                case 4:
                    mDrawableOne = typedArray.getDrawable(attr);
                    break;
                case 5:
                    mDrawableOpen = typedArray.getDrawable(attr);
                    break;
                case 6:
                    mDrawableThree = typedArray.getDrawable(attr);
                    break;
                case 7:
                    mDrawableTwo = typedArray.getDrawable(attr);
                    break;
                case 8:
                    mTextSelectedColor = typedArray.getColor(attr, DEFAULT_TEXT_COLOR);
                    break;
                case 9:
                    mTextSize = typedArray.getDimension(attr, DEFAULT_TEXT_SZIE);
                    break;
                case 10:
                    mLineColor = typedArray.getColor(attr, DEFAULT_TEXT_COLOR);
                    break;
                case 11:
                    mLineWidth = typedArray.getDimension(attr, DEFAULT_TEXT_SZIE);
                    break;
            }
        }
        typedArray.recycle();
    }

    /**
     * Skipped when there is no first title. If the first icon is missing it returns after creating
     * the label but before adding anything, so the cell is absent and mImageViewOne stays null.
     */
    private void addTitleOne() {
        if (mTitleResource.length < 1 || mTitleResource[0] == null || TextUtils.isEmpty(mTitleResource[0])) {
            return;
        }
        LinearLayout linearLayout = new LinearLayout(mContext);
        linearLayout.setOrientation(HORIZONTAL);
        linearLayout.setGravity(Gravity.CENTER);
        // Zero width with weight 1 shares the space left after the dividers equally among cells,
        // e.g. 1080 px wide with three 30 px dividers gives each cell (1080 - 90) / 3 = 330 px.
        LinearLayout.LayoutParams linearParam = new LayoutParams(0, LayoutParams.MATCH_PARENT);
        linearParam.gravity = Gravity.CENTER;
        linearParam.weight = 1;

        tvTitleOne = new TextView(mContext);
        tvTitleOne.setTextColor(mTextColor);
        tvTitleOne.setGravity(Gravity.CENTER);
        tvTitleOne.setText(mTitleResource[0]);
        tvTitleOne.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);

        LinearLayout.LayoutParams param = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The icon sits to the right of the label, separated by mDrawPadding pixels.
        param.leftMargin = (int) mDrawPadding;
        if (mImgs[0] == null) {
            return;
        }
        mImageViewOne = new ImageView(mContext);
        mImageViewOne.setImageDrawable(mImgs[0]);

        linearLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v){
                if (mListener != null) {
                    // getData0 fires on every tap of this cell, both when opening and when closing
                    // the popup.
                    mListener.getData0();
                }
                // Closing the status popup before toggling the location popup keeps at most one
                // popup open.
                dismissStatusPopWindow();
                showLocation();
            }
        });
        linearLayout.addView(tvTitleOne);
        linearLayout.addView(mImageViewOne, param);
        addView(linearLayout, linearParam);
        // A divider follows each built cell, including the last one.
        addLine();
    }

    /**
     * Closes whichever popups are showing and resets their cell styles; each dismiss call does
     * nothing when its popup is not visible.
     */
    public void dismissAllPop() {
        dismissStatusPopWindow();
        dismissCascadingMenuWindow();
    }

    /**
     * The third cell opens no popup and never changes its icon or color; a tap only calls
     * menuThreeListener.
     */
    private void addTitleThree() {
        if (mTitleResource.length < 3 || mTitleResource[2] == null || TextUtils.isEmpty(mTitleResource[2])) {
            return;
        }
        LinearLayout linearLayout = new LinearLayout(mContext);
        linearLayout.setOrientation(HORIZONTAL);
        linearLayout.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams linearParam = new LayoutParams(0, LayoutParams.MATCH_PARENT);
        linearParam.gravity = Gravity.CENTER;
        linearParam.weight = 1;

        tvTitleThree = new TextView(mContext);
        tvTitleThree.setTextColor(mTextColor);
        tvTitleThree.setGravity(Gravity.CENTER);
        tvTitleThree.setText(mTitleResource[2]);
        tvTitleThree.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);

        LinearLayout.LayoutParams param = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        param.leftMargin = (int) mDrawPadding;
        if (mImgs[2] == null) {
            return;
        }
        ImageView imageView = new ImageView(mContext);
        imageView.setImageDrawable(mImgs[2]);
        linearLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v){
                if (mListener != null) {
                    mListener.menuThreeListener();
                }
            }
        });
        linearLayout.addView(tvTitleThree);
        linearLayout.addView(imageView, param);
        addView(linearLayout, linearParam);
        addLine();
    }

    /**
     * Same layout as the first cell, but a tap closes the area popup and toggles the status popup,
     * with no getData0 call.
     */
    private void addTitleTwo() {
        if (mTitleResource.length < 2 || mTitleResource[1] == null || TextUtils.isEmpty(mTitleResource[1])) {
            return;
        }
        LinearLayout linearLayout = new LinearLayout(mContext);
        linearLayout.setOrientation(HORIZONTAL);
        linearLayout.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams linearParam = new LayoutParams(0, LayoutParams.MATCH_PARENT);
        linearParam.gravity = Gravity.CENTER;
        linearParam.weight = 1;

        tvTitleTwo = new TextView(mContext);
        tvTitleTwo.setTextColor(mTextColor);
        tvTitleTwo.setGravity(Gravity.CENTER);
        tvTitleTwo.setText(mTitleResource[1]);
        tvTitleTwo.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);

        LinearLayout.LayoutParams param = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        param.leftMargin = (int) mDrawPadding;
        if (mImgs[1] == null) {
            return;
        }
        mImageViewTwo = new ImageView(mContext);
        mImageViewTwo.setImageDrawable(mImgs[1]);

        linearLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissCascadingMenuWindow();
                showStatus();
            }
        });
        linearLayout.addView(tvTitleTwo);
        linearLayout.addView(mImageViewTwo, param);
        addView(linearLayout, linearParam);
        addLine();
    }
    /**
     * A full-height colored View, mLineWidth pixels wide, placed as a divider after a cell.
     */
    private void addLine(){
        LayoutParams linearParam = new LayoutParams((int) mLineWidth, LayoutParams.MATCH_PARENT);
        View view = new View(mContext);
        view.setBackgroundColor(mLineColor);
        addView(view, linearParam);
    }

    /**
     * Without a title array no cells or dividers are added; the call order sets the left-to-right
     * order of the cells.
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
     * Copies the status texts as Strings; when the attribute is absent the list stays empty rather
     * than null.
     */
    private void initStatus(){
        mStatus = new ArrayList<>();
        if(mStatusResource == null){
            return;
        }
        for(CharSequence s: mStatusResource){
            mStatus.add(s.toString());
        }
    }

    private void initImg() {
        // The array holds one icon for each of the three title cells, whatever the number of
        // titles.
        mImgs = new Drawable[3];
        mImgs[0] = mDrawableOne;
        mImgs[1] = mDrawableTwo;
        mImgs[2] = mDrawableThree;
    }

    /**
     * Area choice closes the popup before reporting, so the cell style is restored first; taps on
     * the level lists are forwarded without closing it, and the popup's own dismiss request resets
     * the cell through dismissCascadingMenuWindow.
     */
    private void initLocalPopWindow() {
        mAreas = new ArrayList<>();
        mLocationPopWindow = new CascadingMenuPopWindow(mContext, mAreas);
        mLocationPopWindow.setMenuViewOnSelectListener(new CascadingMenuViewOnSelectListener() {
            @Override
            public void getValue(Area area) {
                dismissCascadingMenuWindow();
                if (mListener != null) {
                    mListener.menuOneListener(area);
                }
            }

            @Override
            public void list0Click(Area area) {
                if (mListener != null) {
                    mListener.list0Click(area);
                }
            }

            @Override
            public void list1Click(Area area) {
                if (mListener != null) {
                    mListener.list1Click(area);
                }
            }

            @Override
            public void list2Click(Area area) {
                if (mListener != null) {
                    mListener.list2Click(area);
                }
            }

            @Override
            public void dismiss() {
                dismissCascadingMenuWindow();
            }
        });
    }

    /**
     * 展示高级筛选地点
     */
    private void showLocation() {
        // A tap toggles the popup: visible means hide, hidden means show; a missing popup is first
        // created and then shown.
        if (mLocationPopWindow == null) {
            initLocalPopWindow();
            showCascadingMenuWindow();
        } else {
            if (mLocationPopWindow != null && mLocationPopWindow.isShowing()) {
                dismissCascadingMenuWindow();
            } else {
                showCascadingMenuWindow();
            }
        }
    }

    /**
     * 展示状态筛选
     */
    private void showStatus() {
        // Built on the first tap with the status list as it is at that moment. Choosing a status
        // closes the popup before notifying the listener.
        if (mStatusPopWindow == null) {
            mStatusPopWindow = new StatusPopWindow(mContext, mStatus);
            mStatusPopWindow.setMenuSelectListener(new StatusMenuSelectListener() {
                @Override
                public void getStatus(String status) {
                    dismissStatusPopWindow();
                    if (mListener != null) {
                        mListener.menuTwoListener(status);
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

    /**
     * 展示筛选栏目
     *
     */
    private void showCascadingMenuWindow() {
        // Does nothing if the popup is already showing. It needs the first cell's icon and label
        // to exist, swaps in the open icon and selected color, then shows the popup anchored to
        // this board.
        if (mLocationPopWindow != null && !mLocationPopWindow.isShowing()) {
            mImageViewOne.setImageDrawable(mDrawableOpen);
            tvTitleOne.setTextColor(mTextSelectedColor);
            PopwindowUtil.showPopupWindowLocation(this, mLocationPopWindow);
        }
    }

    /**
     * 展示筛选栏目
     *
     */
    private void showStatusPopWindow() {
        if (mStatusPopWindow != null && !mStatusPopWindow.isShowing()) {
            mImageViewTwo.setImageDrawable(mDrawableOpen);
            tvTitleTwo.setTextColor(mTextSelectedColor);
            PopwindowUtil.showPopupWindowLocation(this, mStatusPopWindow);
        }
    }

    /**
     * 取消筛选栏目
     *
     */
    private void dismissCascadingMenuWindow() {
        // Acts only while the popup is showing, so repeated calls are harmless; restores the first
        // cell's own icon and normal text color.
        if (mLocationPopWindow != null && mLocationPopWindow.isShowing()) {
            mImageViewOne.setImageDrawable(mDrawableOne);
            tvTitleOne.setTextColor(mTextColor);
            mLocationPopWindow.dismiss();
        }
    }

    /**
     * 取消筛选栏目
     *
     */
    private void dismissStatusPopWindow() {
        // Acts only while the status popup is showing; restores the second cell's own icon and
        // normal color.
        if (mStatusPopWindow != null && mStatusPopWindow.isShowing()) {
            mImageViewTwo.setImageDrawable(mDrawableTwo);
            tvTitleTwo.setTextColor(mTextColor);
            mStatusPopWindow.dismiss();
            }
    }

    /**
     * 设置置地点的数据
     */
    public void setList0Date(List<Area> data) {
        // These four setters pass the level data straight to the location popup, which exists from
        // construction.
        mLocationPopWindow.setList0Date(data);
    }

    /**
     * 设置置地点的数据
     */
    public void setList1Date(List<Area> data) {
        mLocationPopWindow.setList1Date(data);
    }

    /**
     * 设置置地点的数据
     */
    public void setList2Date(List<Area> data) {
        mLocationPopWindow.setList2Date(data);
    }

    /**
     * 设置置地点的数据
     */
    public void setList3Date(List<Area> data) {
        mLocationPopWindow.setList3Date(data);
    }

    public void setListener(Listener listener) {
        mListener = listener;
    }

    /**
     * 得到地点的名称
     */
    public String getAreaName() {
        // Returns an empty string when there is no location popup.
        return mLocationPopWindow == null ? "" : mLocationPopWindow.getAreaName();
    }

    /**
     * 获取状态
     */
    public String getStatusName(){
        // Returns an empty string until the status popup has been opened once, since it is created
        // lazily.
        return mStatusPopWindow == null? "": mStatusPopWindow.getStatusName();
    }

    /**
     * Callbacks through which the host receives the board's choices and taps; each is called only
     * when a listener has been set.
     */
    public interface Listener {
        /**
         * 第一个条件的选择回调
         *
         * @param area 目标值
         */
        void menuOneListener(Area area);

        /**
         * 第二个条件的选择回调
         * @param status 目标值
         */
        void menuTwoListener(String status);

        /**
         * 第三个条件的选择回调
         */
        void menuThreeListener();

        /**
         * areaLevel0的点击回调
         *
         * @param area 目标值
         */
        void list0Click(Area area);

        /**
         * areaLevel1的点击回调
         *
         * @param area 目标值
         */
        void list1Click(Area area);

        /**
         * areaLevel2的点击回调
         *
         * @param area 目标值
         */
        void list2Click(Area area);

        void getData0();
    }
}
