/*
 * Shows a full-screen popup menu of up to five tappable entries below an anchor view and reports
 * each tap to a ViewSelectListener. The constructor inflates the layout, styles the window, and
 * hides or shows the fourth and fifth entries according to isCentral. The caller then registers a
 * listener with setOnViewClick before any entry is tapped. The overridden showAsDropDown sizes and
 * positions the window.
 */
package com.velnevia.missouririver.mvcwidget;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.velnevia.missouririver.R;

public class AdaptPopView extends PopupWindow {

    private Context mContext;
    TextView name1, name2, name3, name4, tv_name8, tv_kong_icon;
    LinearLayout llContain;
    private ViewSelectListener mListener;
    /**
     * 是否中央空调属性
     */
    private boolean isCentral;

    /**
     * Both fields are assigned before init() runs, because init reads mContext to inflate the
     * layout and isCentral to choose which entries stay visible.
     */
    public AdaptPopView(Context context, boolean isCentral) {
        super(context);
        this.mContext = context;
        this.isCentral = isCentral;
        init();
    }

    public void init() {
        View view = View.inflate(mContext, R.layout.window_device_pop, null);
        name1 = (TextView) view.findViewById(R.id.name1);
        name2 = (TextView) view.findViewById(R.id.name2);
        name3 = (TextView) view.findViewById(R.id.name3);
        name4 = (TextView) view.findViewById(R.id.name4);
        tv_name8 = (TextView) view.findViewById(R.id.tv_name8);
        tv_kong_icon = (TextView) view.findViewById(R.id.tv_kong_icon);
        llContain = (LinearLayout) view.findViewById(R.id.llContain);
        this.setContentView(view);
        this.setAnimationStyle(R.style.popupwindow_anim);
        this.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        this.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        // Fills the whole window with a translucent black scrim behind the menu content.
        this.setBackgroundDrawable(new ColorDrawable(0x30000000));
        name1.setOnClickListener(itemClickListener);
        name2.setOnClickListener(itemClickListener);
        name3.setOnClickListener(itemClickListener);
        name4.setOnClickListener(itemClickListener);
        tv_kong_icon.setOnClickListener(itemClickListener);
        // llContain gets the item listener, but its id has no case, so a tap inside the container
        // is consumed and never reaches the dismiss handler on the root view.
        llContain.setOnClickListener(itemClickListener);
        view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // A tap on the scrim area closes the popup only after a listener has been
                // registered.
                if (mListener != null) {
                    dismiss();
                }
            }
        });
        // When isCentral is false, the fourth entry, tv_name8 and the fifth entry (tv_kong_icon)
        // are removed from the layout with GONE.
        if (!isCentral) {
            name4.setVisibility(View.GONE);
            tv_name8.setVisibility(View.GONE);
            tv_kong_icon.setVisibility(View.GONE);
        } else {
            tv_kong_icon.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Dispatches by view id: name1 to name4 go to itemOneClick to itemFourClick and tv_kong_icon
     * goes to itemFiveClick. Any other id does nothing. A listener must already be set.
     */
    View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.name1:
                    mListener.itemOneClick();
                    break;
                case R.id.name2:
                    mListener.itemTwoClick();
                    break;
                case R.id.name3:
                    mListener.itemThreeClick();
                    break;
                case R.id.name4:
                    mListener.itemFourClick();
                    break;
                case R.id.tv_kong_icon:
                    mListener.itemFiveClick();
                    break;
                default:
                    break;
            }
        }
    };

    public void setOnViewClick(ViewSelectListener listener) {
        this.mListener = listener;
    }

    @Override
    public void showAsDropDown(View anchor) {
        // On API 24 and later, the MATCH_PARENT height is replaced by the space left below the
        // anchor. For example, a 1920 px tall display with the anchor's visible bottom at 300
        // gives a height of 1620.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Rect visibleFrame = new Rect();
            anchor.getGlobalVisibleRect(visibleFrame);
            int height = anchor.getResources().getDisplayMetrics().heightPixels - visibleFrame.bottom;
            setHeight(height);
        }
        // Drops the popup 1 px below the anchor with no horizontal shift.
        super.showAsDropDown(anchor, 0, 1);
    }

    public interface ViewSelectListener {
        void itemOneClick();

        void itemTwoClick();

        void itemThreeClick();

        void itemFourClick();

        void itemFiveClick();
    }
}
