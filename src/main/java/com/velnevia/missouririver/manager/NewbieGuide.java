/*
 * Shows a first-run guide overlay on top of the activity's window. Callers construct it with an
 * activity, chain the add methods to queue highlight holes and child views into a single
 * GuideView, then call show(). show() pads the overlay for the system bars, hands the holes to
 * GuideView and attaches it to the decor view. A "know" label calls remove(), which detaches the
 * overlay and notifies the listener. When touching anywhere is enabled (the default), any touch
 * instead swaps between MainActivity and CentralizeMainActivity. The listener and the touch flag
 * must be set before show() to affect it.
 */
package com.velnevia.missouririver.manager;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jiguang.analytics.android.api.CountEvent;
import cn.jiguang.analytics.android.api.JAnalyticsInterface;

import com.velnevia.missouririver.R;
import com.velnevia.missouririver.config.imp.ApiBaseConfig;
import com.velnevia.missouririver.config.imp.ApiCentralConfig;
import com.velnevia.missouririver.config.imp.ApiDecentralConfig;
import com.velnevia.missouririver.model.HoleBean;
import com.velnevia.missouririver.ui.activity.CentralQuickOperateActivity;
import com.velnevia.missouririver.ui.activity.CentralizeMainActivity;
import com.velnevia.missouririver.ui.activity.MainActivity;
import com.velnevia.missouririver.ui.activity.QuickOperateActivity;
import com.jason.mylibrary.util.DensityUtil;
import com.jason.mylibrary.util.ScreenUtils;
import com.velnevia.missouririver.widget.GuideView;

import java.util.ArrayList;
import java.util.List;

public class NewbieGuide {

    /**
     * Sentinel margin for getLp: a margin equal to 0 centers the view on that axis instead of
     * offsetting it.
     */
    public static final int CENTER = 0;

    private Activity mActivity;

    /**
     * Holes queued by addHighLightView in call order; this same list is passed to
     * GuideView.setDate in show().
     */
    private List<HoleBean> mHoleList;

    /**
     * The window's decor view, cast to FrameLayout; show() attaches the overlay here.
     */
    private FrameLayout mParentView;
    private GuideView mGuideView;
    /**
     * Optional; null means no show or remove callbacks are made.
     */
    private OnGuideChangedListener mOnGuideChangedListener;
    //是否可点击
    private boolean mEveryWhereTouchable = true;

    public NewbieGuide(Activity activity) {
        init(activity);
    }

    private NewbieGuide init(Activity activity) {
        mActivity = activity;
        // The cast assumes the decor view is a FrameLayout, which the overlay needs as its parent.
        mParentView = (FrameLayout) mActivity.getWindow().getDecorView();
        mGuideView = new GuideView(mActivity);
        mHoleList = new ArrayList<>();
        return this;
    }

    /**
     * 设置高亮显示View，镂空处形状
     */
    public NewbieGuide addHighLightView(View v, int shapeType) {
        // Pairs the view with its hole shape; holes are drawn in the order they were added.
        HoleBean holeBean = new HoleBean(v, shapeType);
        mHoleList.add(holeBean);
        return this;
    }

    public NewbieGuide addLayout(int layout) {
        // Inflating with a null root drops the layout's own root params, so the MATCH_PARENT
        // params passed to addView decide its size.
        View view = mActivity.getLayoutInflater().inflate(layout, null);
        mGuideView.addView(view, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        return this;
    }

    public NewbieGuide addJZLayout(int layout) {
        // Same inflation and full-size placement as addLayout.
        View view = mActivity.getLayoutInflater().inflate(layout, null);
        mGuideView.addView(view, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        return this;
    }

    public NewbieGuide addHouseLayout(int layout) {
        View view = mActivity.getLayoutInflater().inflate(layout, null);
        // Lets the inflated view apply system-window insets to itself.
        view.setFitsSystemWindows(true);
        LinearLayout tvHouse = view.findViewById(R.id.tvHouse);
        // The click handler casts the activity to QuickOperateActivity, so this method must only
        // be used from that activity; any other one throws ClassCastException on tap.
        tvHouse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CountEvent event = new CountEvent("hm_task2");
                event.addKeyValue("addHouseOnClick", "addHouseOnClick");
                JAnalyticsInterface.onEvent(mActivity.getBaseContext(), event);
                ((QuickOperateActivity) mActivity).skipHouse();
            }
        });
        // Unlike the other layouts, this one is only as tall as its content.
        mGuideView.addView(view, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        return this;
    }

    public NewbieGuide addOwnerLayout(int layout) {
        View view = mActivity.getLayoutInflater().inflate(layout, null);
        LinearLayout tvOwner = view.findViewById(R.id.tvOwner);
        tvOwner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any activity that is not a QuickOperateActivity is treated as a
                // CentralQuickOperateActivity, so other activities fail the cast when tapped.
                if (mActivity instanceof QuickOperateActivity)
                    ((QuickOperateActivity) mActivity).skipOwner();
                else ((CentralQuickOperateActivity) mActivity).skipOwner();
            }
        });
        mGuideView.addView(view, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        return this;
    }

    public NewbieGuide addTenantLayout(int layout) {
        View view = mActivity.getLayoutInflater().inflate(layout, null);
        LinearLayout tvTenant = view.findViewById(R.id.tvTenant);
        tvTenant.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The analytics event name tells which activity kind handled the tap: "hm_task4"
                // for QuickOperateActivity, "jz_task4" otherwise.
                if (mActivity instanceof QuickOperateActivity) {
                    CountEvent event = new CountEvent("hm_task4");
                    event.addKeyValue("addTenantOnClick", "addTenantOnClick");
                    JAnalyticsInterface.onEvent(mActivity.getBaseContext(), event);
                    ((QuickOperateActivity) mActivity).skipTenant();
                } else {
                    CountEvent event = new CountEvent("jz_task4");
                    event.addKeyValue("addTenantOnClick", "addTenantOnClick");
                    JAnalyticsInterface.onEvent(mActivity.getBaseContext(), event);
                    ((CentralQuickOperateActivity) mActivity).skipTenant();
                }
            }
        });
        mGuideView.addView(view, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        return this;
    }

    public NewbieGuide addApartmentLayout(int layout) {
        View view = mActivity.getLayoutInflater().inflate(layout, null);
        LinearLayout tvApartment = view.findViewById(R.id.tvApartment);
        // The click handler requires a CentralQuickOperateActivity host.
        tvApartment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CountEvent event = new CountEvent("jz_task2");
                event.addKeyValue("addHouseOnClick", "addHouseOnClick");
                JAnalyticsInterface.onEvent(mActivity.getBaseContext(), event);
                ((CentralQuickOperateActivity) mActivity).skipApartment();
            }
        });
        mGuideView.addView(view, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        return this;
    }

    /**
     * 设置指引图片
     */
    public NewbieGuide addIndicateImg(int drawId, int leftMargin, int topMargin) {
        ImageView img = new ImageView(mActivity);
        img.setImageResource(drawId);
        return this;
    }

    /**
     * 添加文字说明
     * 其中leftMargin 必须与topMargin中有一个值为0,或者都不为0
     */
    public NewbieGuide addMessage(String tips, int leftMargin, int topMargin) {
        // Places the message text with getLp, so the sign of each margin picks the screen edge.
        mGuideView.addView(generateMsgTv(tips), getLp(leftMargin, topMargin));
        return this;
    }

    /**
     * 添加“知道了”部分
     * 其中leftMargin 必须与topMargin中有一个值为0,或者都不为0
     */
    public NewbieGuide addKnowTv(String tips, int leftMargin, int topMargin) {
        // The label from generateKnowTv closes the guide when tapped.
        mGuideView.addView(generateKnowTv(tips), getLp(leftMargin, topMargin));
        return this;
    }

    public NewbieGuide addMsgAndKnowTv(String tips, int topMargin) {
        return this;
    }

    private TextView generateMsgTv(String msg) {
        TextView msgTv = new TextView(mActivity);
        msgTv.setText(msg);
        msgTv.setTextColor(Color.WHITE);
        msgTv.setTextSize(15);
        // Adds 5dp, converted to pixels, of extra line spacing with a multiplier of 1.
        msgTv.setLineSpacing(DensityUtil.dip2px(mActivity, 5), 1);
        msgTv.setGravity(Gravity.CENTER);

        return msgTv;
    }

    private TextView generateKnowTv(String tips) {
        TextView tv = new TextView(mActivity);
        tv.setTextColor(Color.WHITE);
        tv.setTextSize(15);
        // Padding of 15dp on the sides and 5dp above and below gives the label a larger tap area.
        tv.setPadding(DensityUtil.dip2px(mActivity, 15), DensityUtil.dip2px(mActivity, 5), DensityUtil.dip2px(mActivity, 15), DensityUtil.dip2px(mActivity, 5));

        tv.setText(tips);
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping detaches the overlay through remove(), which also fires onRemoved.
                remove();
            }
        });

        return tv;
    }

    private LinearLayout generateMsgAndKnowTv(String tips) {
        LinearLayout llNewLayout = new LinearLayout(mActivity);
        llNewLayout.setOrientation(LinearLayout.VERTICAL);
        llNewLayout.setGravity(Gravity.CENTER_HORIZONTAL);

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        llNewLayout.addView(generateMsgTv(tips), lp);

        lp.topMargin = DensityUtil.dip2px(mActivity, 10);
        llNewLayout.addView(generateKnowTv("我知道啦"), lp);
        return llNewLayout;
    }

    /**
     * 根据margin值，设置显示在某个区域，在相应区域设置margin值
     * (eg：leftMargin为负值，则在屏幕右侧，topMargin为负值，则在屏幕底部)
     */
    private RelativeLayout.LayoutParams getLp(int leftMargin, int topMargin) {

        // Each axis is handled separately. For example, getLp(-20, 0) aligns to the parent's right
        // with rightMargin 20 and centers vertically. getLp(30, -40) sets leftMargin 30 and aligns
        // to the bottom with bottomMargin 40.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

        if (leftMargin == CENTER) {
            lp.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        } else if (leftMargin < CENTER) {
            lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
            lp.rightMargin = -leftMargin;
        } else lp.leftMargin = leftMargin;

        if (topMargin == CENTER) {
            lp.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        } else if (topMargin < CENTER) {
            lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
            lp.bottomMargin = -topMargin;
        } else lp.topMargin = topMargin;

        return lp;
    }

    public void show() {
        // The status bar and navigation bar heights become top and bottom padding, so the
        // overlay's children stay clear of both bars.
        int statusBarHeight = ScreenUtils.getStatusBarHeight(mActivity);
        int avdBarHeight = ScreenUtils.getAVDBarHeight(mActivity);

        mGuideView.setPadding(0, statusBarHeight, 0, avdBarHeight);

        // Holes are handed over before attaching, so GuideView has them when it is first laid out.
        mGuideView.setDate(mHoleList);
        mParentView.setFitsSystemWindows(true);
        mParentView.addView(mGuideView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        // onShowed fires right after the overlay is attached.
        if (null != mOnGuideChangedListener) mOnGuideChangedListener.onShowed();

        //默认为true，触摸任意处即切换到另一种主页面
        if (mEveryWhereTouchable) {
            // This is only registered when the flag is true at this moment; changing the flag
            // after show() has no effect.
            mGuideView.setOnTouchListener(new View.OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    Intent intent;
                    // Coming from MainActivity, the touch opens CentralizeMainActivity with extra
                    // guide=YES and selects the central API config. From any other activity it
                    // opens MainActivity and selects the decentral config.
                    if (mActivity instanceof MainActivity) {
                        intent = new Intent(mActivity, CentralizeMainActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("guide", "YES");
                        intent.putExtras(bundle);
                        ApiBaseConfig.setApiconfig(mActivity, ApiCentralConfig.getInstance());
                    } else {
                        intent = new Intent(mActivity, MainActivity.class);
                        Bundle bundle = new Bundle();
                        ApiBaseConfig.setApiconfig(mActivity, ApiDecentralConfig.getInstance());
                    }
                    mActivity.startActivity(intent);
                    // Finishing the current activity keeps it off the back stack after the swap.
                    mActivity.finish();

                    // Returns false, so the touch is not reported as consumed.
                    return false;
                }
            });
        }
    }

    public void remove() {
        // The parent check makes extra calls, or calls before show(), do nothing; onRemoved is not
        // fired in those cases.
        if (null != mGuideView && mGuideView.getParent() != null) {
            // GuideView.recycler() runs while the view is still attached, before it is removed
            // from its parent.
            mGuideView.recycler();
            ((ViewGroup) mGuideView.getParent()).removeView(mGuideView);
            if (null != mOnGuideChangedListener) {
                mOnGuideChangedListener.onRemoved();
            }
        }
    }

    public NewbieGuide setEveryWhereTouchable(boolean everyWhereTouchable) {
        // show() reads this flag, so the setter must be called before show().
        mEveryWhereTouchable = everyWhereTouchable;
        return this;
    }

    public void setOnGuideChangedListener(OnGuideChangedListener onGuideChangedListener) {
        mOnGuideChangedListener = onGuideChangedListener;
    }

    public boolean isShowing() {
        // isShown() is true only while the overlay and all its ancestors are attached and visible.
        return mGuideView.isShown();
    }

    public interface OnGuideChangedListener {

        void onShowed();

        void onRemoved();
    }
}
