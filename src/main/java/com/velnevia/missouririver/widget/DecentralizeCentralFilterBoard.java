/*
 * A horizontal filter bar of up to three equal-width cells, each a title label with an icon and
 * followed by a divider line, configured from styled XML attributes. The constructor reads the
 * attributes first, then builds icons, the status list, the cells and the location popup in that
 * order, because the later steps read the titles and drawables set by the first. Tapping cell one
 * notifies the listener, closes the status popup and toggles the location popup. Tapping cell two
 * closes the location popup and toggles the status popup, while cell three only notifies the
 * listener. Opening a popup switches its cell to the open icon and selected text colour, and
 * closing restores them.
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
import com.velnevia.missouririver.listener.NewCentralMenuViewSelectListener;
import com.velnevia.missouririver.listener.StatusMenuSelectListener;
import com.velnevia.missouririver.model.ApartRoom;
import com.velnevia.missouririver.model.Area;
import com.velnevia.missouririver.model.StatusChoice;
import com.velnevia.missouririver.utils.PopwindowUtil;
import com.zhy.autolayout.config.AutoLayoutConifg;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 筛选器面板
 */
public class DecentralizeCentralFilterBoard extends LinearLayout {

   /**
    * Pixel fallback shared by text size, icon padding and divider width when the matching
    * attribute is absent.
    */
   private float DEFAULT_TEXT_SZIE = 30;
   /**
    * Fallback colour for text, selected text and divider; getResources works here because field
    * initializers run after the superclass constructor.
    */
   private int DEFAULT_TEXT_COLOR = getResources().getColor(R.color.c_999999);
   private int mTextColor;
   private float mDrawPadding = DEFAULT_TEXT_SZIE;
   private int mTextSelectedColor;
   private float mTextSize;
   private float mLineWidth = DEFAULT_TEXT_SZIE;
   private int mLineColor = DEFAULT_TEXT_COLOR;
   /**
    * Titles read from the styled attribute; null means no cells are built, and its length sizes
    * mImgs.
    */
   private CharSequence[] mTitleResource;
   private String[] mStatusResource;
   /**
    * Created lazily on the first tap of cell two.
    */
   private StatusPopWindow mStatusPopWindow;
   private NewCentralMenuPopWindow mLocationPopWindow;
   /**
    * Display names shown by the status popup; addMenuTwoData appends to it and skips names already
    * present.
    */
   private ArrayList<String> mStatus;
   private ImageView mImageViewOne;
   private ImageView mImageViewTwo;
   private TextView tvTitleOne;
   private TextView tvTitleTwo;
   private TextView tvTitleThree;
   private Drawable mDrawableOne;
   private Drawable mDrawableOpen;
   private Drawable mDrawableThree;
   private Drawable mDrawableTwo;
   /**
    * Closed-state icon for each cell, indexed by cell position.
    */
   private Drawable[] mImgs;

   /**
    * Maps each status display name to its code, so a selection can be reported as a code; only
    * names added through addMenuTwoData have an entry.
    */
   Map<String, String> statusCodes = new HashMap<>();


   private Listener mListener;

   public void setListener(Listener listener) {
      mListener = listener;
   }

   /**
    * Callbacks to the hosting screen; every call site skips them while no listener is set.
    */
   public interface Listener {
      void getData0();

      void menuOneListener(ApartRoom.FloorsBean floorsBean);

      void menuTwoListener(String status);

      void menuThreeListener();

      void list0Click(ApartRoom apartRoom);
   }

   private Context mContext;
   // territory
   private ArrayList<Area> mAreas;

   public DecentralizeCentralFilterBoard(Context context) {
      this(context, null);
   }

   public DecentralizeCentralFilterBoard(Context context, AttributeSet attrs) {
      this(context, attrs, 0);
   }

   /**
    * Attributes must be read before init(), since initImg and initTitle depend on mTitleResource
    * and the drawables.
    */
   public DecentralizeCentralFilterBoard(Context context, AttributeSet attrs, int defStyleAttr) {
      super(context, attrs, defStyleAttr);
      mContext = context;
      init(attrs);
      init();
   }

   private void init() {
      AutoLayoutConifg.getInstance().init(mContext);
      initImg();
      initStatus();
      initTitle();
      initLocalPopWindow();
   }


   /**
    * Copies each attribute present in the set into its field; absent ones keep their initial
    * values, so mTextColor, mTextSelectedColor and mTextSize stay 0 unless given.
    */
   private void init(AttributeSet attrs) {
      TypedArray a = mContext.obtainStyledAttributes(attrs, R.styleable.my_filter_board);
      int N = a.getIndexCount();
      for (int i = 0; i < N; i++) {
         int attr = a.getIndex(i);
         // indices within R.styleable.my_filter_board
         switch (attr) {

            case 3:
               mTextColor = a.getColor(attr, DEFAULT_TEXT_COLOR);
               break;
            case 8:
               mTextSelectedColor = a.getColor(attr, DEFAULT_TEXT_COLOR);
               break;
            case 9:
               mTextSize = a.getDimension(attr, DEFAULT_TEXT_SZIE);
               break;

            case 2:
               mTitleResource = a.getTextArray(attr);
               break;
            case 0:
               mDrawPadding = a.getDimension(attr, DEFAULT_TEXT_SZIE);
               break;
            case 4:
               mDrawableOne = a.getDrawable(attr);
               break;
            case 7:
               mDrawableTwo = a.getDrawable(attr);
               break;
            case 6:
               mDrawableThree = a.getDrawable(attr);
               break;
            case 5:
               mDrawableOpen = a.getDrawable(attr);
               break;
            case 10:
               mLineColor = a.getColor(attr, DEFAULT_TEXT_COLOR);
               break;
            case 11:
               mLineWidth = a.getDimension(attr, DEFAULT_TEXT_SZIE);
               break;
         }
      }
      // Returns the TypedArray to the framework; it must not be read after this.
      a.recycle();
   }

   private void initTitle() {
      if (mTitleResource == null) {
         return;
      }

      addTitleOne();
      addTitleTwo();
      addTitleThree();
   }

   /**
    * Builds cell one as a horizontal row with width 0 and weight 1, so all added cells share the
    * bar width equally.
    */
   private void addTitleOne() {
      if (mTitleResource[0] == null || TextUtils.isEmpty(mTitleResource[0])) {
         return;
      }
      LinearLayout ll = new LinearLayout(mContext);
      ll.setOrientation(HORIZONTAL);
      ll.setGravity(Gravity.CENTER);
      LayoutParams llp = new LayoutParams(0, LayoutParams.MATCH_PARENT);
      llp.gravity = Gravity.CENTER;
      llp.weight = 1;

      tvTitleOne = new TextView(mContext);
      tvTitleOne.setTextColor(mTextColor);
      tvTitleOne.setGravity(Gravity.CENTER);
      CharSequence tempTitle = mTitleResource[0];
      tvTitleOne.setText(tempTitle);
      tvTitleOne.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);

      LayoutParams drawableOnelp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
      drawableOnelp.leftMargin = (int) mDrawPadding;
      // With no icon the method returns before adding the row, so the cell gets no view, no click
      // handling and no divider, though tvTitleOne has already been assigned.
      if (mImgs[0] == null) {
         return;
      }
      mImageViewOne = new ImageView(mContext);
      mImageViewOne.setImageDrawable(mImgs[0]);
      // Order on tap: the listener is asked for data first, then the status popup closes, then the
      // location popup toggles, so the two popups are not open together.
      ll.setOnClickListener(new OnClickListener() {
         @Override
         public void onClick(View v) {
            if (null != mListener) {
               mListener.getData0();
            }
            dismissStatusPopWindow();
            showLocation();
         }
      });
      ll.addView(tvTitleOne);
      ll.addView(mImageViewOne, drawableOnelp);
      addView(ll, llp);
      // A divider follows each added cell, including the last one.
      addLine();
   }

   private void addTitleTwo() {
      if (mTitleResource[1] == null || TextUtils.isEmpty(mTitleResource[1])) {
         return;
      }
      LinearLayout ll = new LinearLayout(mContext);
      ll.setOrientation(HORIZONTAL);
      ll.setGravity(Gravity.CENTER);
      LayoutParams llp = new LayoutParams(0, LayoutParams.MATCH_PARENT);
      llp.gravity = Gravity.CENTER;
      llp.weight = 1;

      tvTitleTwo = new TextView(mContext);
      tvTitleTwo.setTextColor(mTextColor);
      tvTitleTwo.setGravity(Gravity.CENTER);
      CharSequence tempTitle = mTitleResource[1];
      tvTitleTwo.setText(tempTitle);
      tvTitleTwo.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);

      LayoutParams drawableTwolp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
      drawableTwolp.leftMargin = (int) mDrawPadding;
      if (mImgs[1] == null) {
         return;
      }
      mImageViewTwo = new ImageView(mContext);
      mImageViewTwo.setImageDrawable(mImgs[1]);
      ll.setOnClickListener(new OnClickListener() {
         @Override
         public void onClick(View v) {
            // Mirror of cell one: the location popup closes before the status popup toggles.
            dismissCascadingMenuWindow();
            showStatus();
         }
      });
      ll.addView(tvTitleTwo);
      ll.addView(mImageViewTwo, drawableTwolp);
      addView(ll, llp);
      addLine();
   }

   private void addTitleThree() {
      if (mTitleResource[2] == null || TextUtils.isEmpty(mTitleResource[2])) {
         return;
      }
      LinearLayout ll = new LinearLayout(mContext);
      ll.setOrientation(HORIZONTAL);
      ll.setGravity(Gravity.CENTER);
      LayoutParams llp = new LayoutParams(0, LayoutParams.MATCH_PARENT);
      llp.gravity = Gravity.CENTER;
      llp.weight = 1;

      tvTitleThree = new TextView(mContext);
      tvTitleThree.setTextColor(mTextColor);
      tvTitleThree.setGravity(Gravity.CENTER);
      CharSequence tempTitle = mTitleResource[2];
      tvTitleThree.setText(tempTitle);
      tvTitleThree.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);

      LayoutParams drawableThreelp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
      drawableThreelp.leftMargin = (int) mDrawPadding;
      if (mImgs[2] == null) {
         return;
      }
      ImageView imageViewThree = new ImageView(mContext);
      imageViewThree.setImageDrawable(mImgs[2]);
      // Cell three has no popup, so its icon never changes and the image view stays local.
      ll.setOnClickListener(new OnClickListener() {
         @Override
         public void onClick(View v) {
            if (null != mListener) {
               mListener.menuThreeListener();
            }
         }
      });
      ll.addView(tvTitleThree);
      ll.addView(imageViewThree, drawableThreelp);
      addView(ll, llp);
      addLine();
   }

   /**
    * Reads indices 0 to 2, so it expects at least three titles; extra slots beyond the third stay
    * null.
    */
   private void initImg() {
      if (mTitleResource == null) {
         return;
      }
      mImgs = new Drawable[mTitleResource.length];
      mImgs[0] = mDrawableOne;
      mImgs[1] = mDrawableTwo;
      mImgs[2] = mDrawableThree;
   }

   private void addLine() {
      // Divider width comes from the line width attribute, 30 px by default, and its height fills
      // the bar.
      LayoutParams lp = new LayoutParams((int) mLineWidth, LayoutParams.MATCH_PARENT);
      View line = new View(mContext);
      line.setBackgroundColor(mLineColor);
      addView(line, lp);
   }

   /**
    * The popup is anchored on this board and given mAreas; building it during construction lets
    * setList0Date and setList1Date run before any tap.
    */
   private void initLocalPopWindow() {
      mAreas = new ArrayList<>();
      mLocationPopWindow = new NewCentralMenuPopWindow(this, mContext, mAreas);
      mLocationPopWindow.setMenuViewOnSelectListener(new NewCentralMenuViewSelectListener() {
         @Override
         public void dismiss() {
            dismissCascadingMenuWindow();
         }

         @Override
         public void getValue(ApartRoom.FloorsBean floorsBean) {
            dismissCascadingMenuWindow();
            if (null != mListener) {
               mListener.menuOneListener(floorsBean);
            }
         }

         @Override
         public void list0Click(ApartRoom apartRoom) {
            if (null != mListener) {
               mListener.list0Click(apartRoom);
            }
         }
      });
   }

   /**
    * mStatus is always replaced by a new list first, so addMenuTwoData has a list to append to
    * even when no resource array is set.
    */
   private void initStatus() {
      mStatus = new ArrayList<>();
      if (mStatusResource == null) {
         return;
      }
      for (int i = 0, length = mStatusResource.length; i < length; i++) {
         CharSequence gender = mStatusResource[i];
         mStatus.add(gender.toString());
      }
   }

   /**
    * Acts only while the popup is showing, so calling it on a closed popup changes nothing.
    */
   private void dismissCascadingMenuWindow() {
      if (mLocationPopWindow != null && mLocationPopWindow.isShowing()) {
         mImageViewOne.setImageDrawable(mDrawableOne);
         tvTitleOne.setTextColor(mTextColor);
         mLocationPopWindow.dismiss();
      }
   }

   private void dismissStatusPopWindow() {
      if (mStatusPopWindow != null && mStatusPopWindow.isShowing()) {
         mImageViewTwo.setImageDrawable(mDrawableTwo);
         tvTitleTwo.setTextColor(mTextColor);
         mStatusPopWindow.dismiss();
      }
   }


   /**
    * Both cells use the single mDrawableOpen as their open icon.
    */
   private void showCascadingMenuWindow() {
      if (mLocationPopWindow != null && !mLocationPopWindow.isShowing()) {
         mImageViewOne.setImageDrawable(mDrawableOpen);
         tvTitleOne.setTextColor(mTextSelectedColor);
         PopwindowUtil.showPopupWindowLocation(this, mLocationPopWindow);
      }
   }

   private void showStatusPopWindow() {
      if (mStatusPopWindow != null && !mStatusPopWindow.isShowing()) {
         mImageViewTwo.setImageDrawable(mDrawableOpen);
         tvTitleTwo.setTextColor(mTextSelectedColor);
         PopwindowUtil.showPopupWindowLocation(this, mStatusPopWindow);
      }
   }


   /**
    * Three-way toggle: create and open when absent, close when showing, otherwise open.
    */
   private void showLocation() {
      if (mLocationPopWindow == null) {
         initLocalPopWindow();
         showCascadingMenuWindow();
      } else if (mLocationPopWindow != null && mLocationPopWindow.isShowing()) {
         dismissCascadingMenuWindow();
      } else {
         showCascadingMenuWindow();
      }
   }

   private void showStatus() {
      if (mStatusPopWindow == null) {
         // The popup receives mStatus as it is at first tap.
         mStatusPopWindow = new StatusPopWindow(mContext, mStatus);
         mStatusPopWindow.setMenuSelectListener(new StatusMenuSelectListener() {
            @Override
            public void dismiss() {
               dismissStatusPopWindow();
            }

            @Override
            public void getStatus(String status) {
               dismissStatusPopWindow();
               if (null != mListener) {
                  // Reports the code for the chosen name, not the name; a name with no entry in
                  // statusCodes gives null.
                  mListener.menuTwoListener(statusCodes.get(status));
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


   //--------------提供的接口

   public String getAreaName() {
      // Returns an empty string until the popup exists.
      return mLocationPopWindow == null ? "" : mLocationPopWindow.getAreaName();
   }

   public String getStatusName() {
      // Before the first tap on cell two there is no status popup, so this is an empty string.
      return mStatusPopWindow == null ? "" : mStatusPopWindow.getStatusName();
   }


   /**
    * Passes the first-level rooms to the location popup, which construction has already created.
    */
   public void setList0Date(ArrayList<ApartRoom> l0) {
      mLocationPopWindow.setList0Date(l0);
   }

   /**
    * Passes the floor list for the second level to the same popup.
    */
   public void setList1Date(List<ApartRoom.FloorsBean> l1) {
      mLocationPopWindow.setList1Date(l1);
   }

   /**
    * A null or empty list is ignored. Adding [A→1, B→2] and then [A→9, C→3] keeps A→1, because the
    * repeated name is skipped, and adds C.
    */
   public void addMenuTwoData(List<StatusChoice> list) {
      if (null == list || list.size() < 1) {
         return;
      }
      for (StatusChoice choice : list) {
         if (mStatus.contains(choice.getName())) {
            continue;
         }
         mStatus.add(choice.getName());
         statusCodes.put(choice.getName(), choice.getCode());
      }
   }
}
