/*
 * Builds a filter bar of up to three equal-width title cells, each with a text label, an arrow
 * icon and a trailing divider, styled from XML attributes read once in the constructor. Tapping
 * the first cell opens an apartment popup and tapping the second opens or closes a status popup;
 * the two popups are mutually exclusive, because each click closes the other one first. While a
 * popup is open its cell shows the shared open arrow and the selected text color, and both the
 * explicit dismiss helpers and the popups' dismiss listeners restore the closed arrow and normal
 * color. Selections are passed to the registered Listener after the popup closes.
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
import com.velnevia.missouririver.listener.StatusMenuSelectListener;
import com.velnevia.missouririver.model.ApartmentIndex;
import com.velnevia.missouririver.utils.PopwindowUtil;

import java.util.ArrayList;

public class CentralizeContractFilterBoard extends LinearLayout {
    private Context mContext;//上下文
    //三组菜单的标题资源
    private CharSequence[] mTitleResource;
    //status menu
    private CharSequence[] mStatusResource;
    //menu文字的颜色
    private int mTextColor;
    //menu文字的大小
    private float mTextSize;
    //文字和箭头padding
    private float mDrawPadding;
    //分割线的宽
    private float mLineWidth;
    //分割线的颜色
    private int mLineColor;


    //关闭的箭头 左公寓，中状态
    private Drawable mDrawableOne, mDrawableTwo, mDrawableThree;
    //开启的箭头
    private Drawable mDrawableOpen;

    //仿照内部实现一套menu样式
    private TextView tvTitleOne, tvTitleTwo, tvTitleThree;
    //被选中的颜色
    private int mTextSelectedColor;

    private ImageView mImageViewOne, mImageViewTwo, mImageViewThree;

    private Drawable[] mImgs;
    private ArrayList<String> mStatus;

    private Listener mListener;

    /**
     * Fallback in pixels for text size, arrow padding and divider width whenever the matching
     * attribute is absent.
     */
    private float DEFAULT_TEXT_SZIE = 30;
    /**
     * Field initializers run after the LinearLayout super constructor, so getResources() is usable
     * here; this gray is the fallback for text, selected and divider colors.
     */
    private int DEFAULT_TEXT_COLOR = getResources().getColor(R.color.c_999999);

    private ApartmentPopWindow mApartmentPopWindow;
    private StatusPopWindow mStatusPopWindow;
    private ArrayList<String> mApartment;

    public CentralizeContractFilterBoard(Context context) {
        this(context, null);
    }

    public CentralizeContractFilterBoard(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CentralizeContractFilterBoard(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Defaults are assigned before init(attrs) so that any attribute present in XML overrides
        // them; an absent attribute leaves 30 px padding and divider width.
        mLineWidth = mDrawPadding = DEFAULT_TEXT_SZIE;
        mLineColor = DEFAULT_TEXT_COLOR;

        this.mContext = context;
        // Order matters: the attribute pass must fill the title array and drawables before init()
        // sizes the image array and builds the cells from them.
        init(attrs);
        init();

    }

    /**
     * 初始化menu
     *
     * @param attrs
     */
    private void init(AttributeSet attrs) {
        // The switch below maps each styleable index from 0 to 11 onto one field; indices not
        // listed are ignored, and the fields mTextColor, mTextSize and mTextSelectedColor stay 0
        // when their attribute is missing.
        TypedArray ta = mContext.obtainStyledAttributes(attrs, R.styleable.my_filter_board);
        int n = ta.getIndexCount();
        for (int i = 0; i < n; i++) {
            int attr = ta.getIndex(i);
            switch (attr) {
                case 0:
                    mDrawPadding = ta.getDimension(attr, DEFAULT_TEXT_SZIE);
                    break;

                case 1:
                    mStatusResource = ta.getTextArray(attr);
                    break;

                case 2:
                    mTitleResource = ta.getTextArray(attr);
                    break;
                case 3:
                    mTextColor = ta.getColor(attr, DEFAULT_TEXT_COLOR);
                    break;
                case 4:
                    mDrawableOne = ta.getDrawable(attr);
                    break;
                case 5:
                    mDrawableOpen = ta.getDrawable(attr);
                    break;
                case 6:
                    mDrawableThree = ta.getDrawable(attr);
                    break;
                case 7:
                    mDrawableTwo = ta.getDrawable(attr);
                    break;
                case 8:
                    mTextSelectedColor = ta.getColor(attr, DEFAULT_TEXT_COLOR);
                    break;
                case 9:
                    mTextSize = ta.getDimension(attr, DEFAULT_TEXT_SZIE);
                    break;
                case 10:
                    mLineColor = ta.getColor(attr, DEFAULT_TEXT_COLOR);
                    break;
                case 11:
                    mLineWidth = ta.getDimension(attr, DEFAULT_TEXT_SZIE);
                    break;
            }
        }
        // The TypedArray is returned to the pool only after every value has been copied out.
        ta.recycle();
    }

    /**
     * Images, status list and titles come first, and the apartment popup is created last, so it
     * exists before any click can reach showApartment.
     */
    private void init() {
        initImg();
        initStatus();
        initTitle();
        initApartmentPopWindow();
    }

    private void initImg() {
        // Assumes the title attribute was set with at least three entries, since slots 0 to 2 are
        // written unconditionally.
        mImgs = new Drawable[mTitleResource.length];
        mImgs[0] = mDrawableOne;
        mImgs[1] = mDrawableTwo;
        mImgs[2] = mDrawableThree;
    }

    private void initStatus() {
        // The existing list object is reused and cleared instead of replaced, so any holder of
        // this reference sees the refreshed contents.
        if (mStatus == null) mStatus = new ArrayList<>();
        else mStatus.clear();
        if (mStatusResource == null) return;
        for (CharSequence name : mStatusResource) {
            mStatus.add(name.toString());
        }
    }

    /**
     * Uses a fresh empty list here; real apartment data reaches the popup later through
     * setApartment.
     */
    private void initApartmentPopWindow() {
        mApartment = new ArrayList<>();
        mApartmentPopWindow = new ApartmentPopWindow(mContext, mApartment);
        mApartmentPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                    // Resets the first cell whenever the popup closes by any route, including
                    // routes that bypass dismissApartmentMenuWindow.
                    mImageViewOne.setImageDrawable(mDrawableOne);
                    tvTitleOne.setTextColor(mTextColor);
            }
        });
        mApartmentPopWindow.setMenuSelectListener(new ApartmentMenuSelectListener() {
            @Override
            public void dismiss() {
                dismissApartmentMenuWindow();
            }

            @Override
            public void getApartment(String name, int id) {
                // The popup is closed before the listener is told, so the cell is already back in
                // its closed look when the callback runs.
                dismissApartmentMenuWindow();
                if (mListener != null)
                    mListener.menuOneListener(name, id);
            }
        });
    }

    private void initTitle() {
        // With no titles the bar stays empty and no cells or dividers are added.
        if (mTitleResource == null) return;
        addTitleOne();
        addTitleTwo();
        addTitleThree();
    }

    private void addTitleOne() {
        // A null or empty first title skips the whole cell, so later cells shift left in the row.
        if (mTitleResource[0] == null || TextUtils.isEmpty(mTitleResource[0]))
            return;

        LinearLayout ll = new LinearLayout(mContext);
        ll.setOrientation(HORIZONTAL);
        ll.setGravity(Gravity.CENTER);
        // Width 0 with weight 1 lets every added cell take an equal share of the remaining width
        // after the fixed-width dividers; for example three cells and two 30 px dividers in a 390
        // px row give 110 px per cell.
        LayoutParams params = new LayoutParams(0,
                LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;
        params.weight = 1;

        tvTitleOne = new TextView(mContext);
        tvTitleOne.setTextColor(mTextColor);
        tvTitleOne.setGravity(Gravity.CENTER);
        tvTitleOne.setText(mTitleResource[0]);
        tvTitleOne.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);

        LayoutParams params1 = new LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

        // The left margin on the arrow sets the gap between the label text and the icon.
        params1.leftMargin = (int) mDrawPadding;

        // Without an arrow drawable the cell is never attached, so the text view is created but
        // not shown and mImageViewOne stays null.
        if (mImgs[0] == null) return;
        mImageViewOne = new ImageView(mContext);
        mImageViewOne.setImageDrawable(mImgs[0]);
        ll.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The status popup is closed first so the two popups never overlap.
                dismissStatusPopWindow();
                showApartment();
            }
        });
        ll.addView(tvTitleOne);
        ll.addView(mImageViewOne, params1);
        // The divider is added right after the cell, so each cell, the last included, is followed
        // by a divider.
        this.addView(ll, params);
        addLine();
    }

    private void addTitleTwo() {
        if (mTitleResource[1] == null || TextUtils.isEmpty(mTitleResource[1]))
            return;

        LinearLayout ll = new LinearLayout(mContext);
        ll.setOrientation(HORIZONTAL);
        ll.setGravity(Gravity.CENTER);
        LayoutParams params = new LayoutParams(0,
                LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;
        params.weight = 1;
        tvTitleTwo = new TextView(mContext);
        tvTitleTwo.setTextColor(mTextColor);
        tvTitleTwo.setGravity(Gravity.CENTER);
        tvTitleTwo.setText(mTitleResource[1]);
        tvTitleTwo.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);

        LayoutParams params1 = new LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params1.leftMargin = (int) mDrawPadding;

        if (mImgs[1] == null) return;
        mImageViewTwo = new ImageView(mContext);
        mImageViewTwo.setImageDrawable(mImgs[1]);
        ll.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the apartment popup before toggling the status popup, mirroring the first
                // cell.
                dismissApartmentMenuWindow();
                showStatus();
            }
        });
        ll.addView(tvTitleTwo);
        ll.addView(mImageViewTwo, params1);
        this.addView(ll, params);
        addLine();
    }

    private void addTitleThree() {
        if (mTitleResource[2] == null || TextUtils.isEmpty(mTitleResource[2]))
            return;

        LinearLayout ll = new LinearLayout(mContext);
        ll.setOrientation(HORIZONTAL);
        ll.setGravity(Gravity.CENTER);
        LayoutParams params = new LayoutParams(0,
                LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;
        params.weight = 1;
        tvTitleThree = new TextView(mContext);
        tvTitleThree.setTextColor(mTextColor);
        tvTitleThree.setGravity(Gravity.CENTER);
        tvTitleThree.setText(mTitleResource[2]);
        tvTitleThree.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);

        LayoutParams params1 = new LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params1.leftMargin = (int) mDrawPadding;

        if (mImgs[2] == null) return;
        mImageViewThree = new ImageView(mContext);
        mImageViewThree.setImageDrawable(mImgs[2]);
        ll.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        ll.addView(tvTitleThree);
        ll.addView(mImageViewThree, params1);
        this.addView(ll, params);

        addLine();

    }

    /**
     * 添加分隔线
     */
    private void addLine() {
        // Divider width comes from the line width attribute in pixels and its height fills the
        // bar.
        LayoutParams params = new LayoutParams((int) mLineWidth,
                LayoutParams.MATCH_PARENT);

        View view = new View(mContext);
        view.setBackgroundColor(mLineColor);
        this.addView(view, params);
    }


    /**
     * 公寓显示
     */
    private void showApartment() {
        // The popup is normally created in init(); this rebuilds it only if it is missing.
        if (mApartmentPopWindow == null) {
            initApartmentPopWindow();
        }
        showApartmentMenuWindow();
    }


    public String getApartment() {
        // An empty string is returned when no popup exists, so callers never get null from this
        // guard.
        return mApartmentPopWindow == null ? "" : mApartmentPopWindow.getApartment();
    }

    public String getApartmentId() {
        return mApartmentPopWindow == null ? "" : mApartmentPopWindow.getApartmentId();
    }

    public String getStatusName() {
        return mStatusPopWindow == null ? "" : mStatusPopWindow.getStatusName();
    }

    /**
     * 显示公寓
     */
    private void showApartmentMenuWindow() {
        // Does nothing while the popup is already showing, so a second tap on the first cell
        // leaves it open instead of toggling it.
        if (mApartmentPopWindow != null && !mApartmentPopWindow.isShowing()) {//未显示
            mImageViewOne.setImageDrawable(mDrawableOpen);
            tvTitleOne.setTextColor(mTextSelectedColor);

            // The board itself is passed to the helper as the anchor, together with the popup to
            // show.
            PopwindowUtil.showPopupWindowLocation(this, mApartmentPopWindow);
        }
    }

    /**
     * 关闭公寓
     */
    private void dismissApartmentMenuWindow() {
        // Visual state is reset only when the popup is actually showing, so calling this while it
        // is closed is a no-op.
        if (mApartmentPopWindow != null && mApartmentPopWindow.isShowing()) {
            mImageViewOne.setImageDrawable(mDrawableOne);
            tvTitleOne.setTextColor(mTextColor);
            mApartmentPopWindow.dismiss();
        }
    }

    /**
     * 状态显示
     */
    private void showStatus() {
        // Built lazily on the first tap so that it captures whatever status list exists at that
        // moment; later taps toggle between open and closed.
        if (mStatusPopWindow == null) {
            mStatusPopWindow = new StatusPopWindow(mContext, mStatus);
            mStatusPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                        // Restores the second cell's closed arrow and normal color on every
                        // dismissal, including ones that do not go through dismissStatusPopWindow.
                        mImageViewTwo.setImageDrawable(mDrawableTwo);
                        tvTitleTwo.setTextColor(mTextColor);
                }
            });
            mStatusPopWindow.setMenuSelectListener(new StatusMenuSelectListener() {
                @Override
                public void dismiss() {
                    dismissStatusPopWindow();
                }

                @Override
                public void getStatus(String status) {
                    // The popup closes before the chosen status is forwarded to the listener.
                    dismissStatusPopWindow();
                    if (mListener != null)
                        mListener.menuTwoListener(status);
                }
            });
            showStatusPopWindow();
        } else {
            if (mStatusPopWindow.isShowing()) {
                dismissStatusPopWindow();
            } else {
                showStatusPopWindow();
            }
        }
    }

    private void showStatusPopWindow() {
        // Guarded so that a popup that is already visible is not shown again.
        if (mStatusPopWindow != null && !mStatusPopWindow.isShowing()) {//未显示
            mImageViewTwo.setImageDrawable(mDrawableOpen);
            tvTitleTwo.setTextColor(mTextSelectedColor);
            PopwindowUtil.showPopupWindowLocation(this, mStatusPopWindow);
        }
    }

    private void dismissStatusPopWindow() {
        // Resets the arrow and color before dismissing; the dismiss listener repeats the same
        // reset, which leaves the same result.
        if (mStatusPopWindow != null && mStatusPopWindow.isShowing()) {
            mImageViewTwo.setImageDrawable(mDrawableTwo);
            tvTitleTwo.setTextColor(mTextColor);
            mStatusPopWindow.dismiss();
        }
    }

    public void setApartment(ArrayList<ApartmentIndex> mApartment) {
        // The parameter shadows the field of the same name; the list goes straight to the popup
        // and not into the field.
        mApartmentPopWindow.setApartment(mApartment);
    }

    public void setmStatus(ArrayList<String> list) {
        // Keeps the same list instance and refills it in place; a null argument leaves it empty.
        if (mStatus == null) mStatus = new ArrayList<>();
        else mStatus.clear();
        if (list == null) return;
        // Elements are copied into the board's own list, so later changes to the caller's list do
        // not affect it.
        mStatus.addAll(list);

    }


    /**
     * listener
     */
    public void setListener(Listener listener) {
        this.mListener = listener;
    }

    /**
     * Callback contract for selections: the first method receives the apartment name and id from
     * the apartment popup, and the second receives the chosen status string.
     */
    public interface Listener {
        void menuOneListener(String num, int index);

        void menuTwoListener(String status);

        void menuThreeListener(String num);
    }

}
