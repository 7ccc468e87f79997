/*
 * Builds one guide overlay per instance. Callers chain addView for the views to highlight, then
 * call show, which picks the content from the type, shows it and records the key as shown. The
 * class never reads that key back, so deciding whether to show the guide again is left to the
 * caller.
 */
package com.velnevia.missouririver.manager;

import android.app.Activity;
import android.view.View;

import com.jason.mylibrary.util.PreferenceUtils;
import com.velnevia.missouririver.R;

/**
 * 新手引导蒙层: 按 type 选引导内容, 高亮 addView 加入的视图｡ 显示过后在偏好里记下 key｡
 * type: 0 集中式首页, 1 分散式首页(提示帮助按钮), 2 添加房源, 3 添加业主, 4 添加租客, 5 添加公寓｡
 */
public class NewbieGuideManager {

    public static final int TYPE_CENTRAL_MAIN = 0;
    public static final int TYPE_MAIN = 1;
    public static final int TYPE_HOUSE = 2;
    public static final int TYPE_OWNER = 3;
    public static final int TYPE_TENANT = 4;
    public static final int TYPE_APARTMENT = 5;

    private final Activity mActivity;
    private final int mType;
    private final String mKey;
    private final NewbieGuide mGuide;

    /**
     * Creates the NewbieGuide right away, so each instance owns exactly one overlay.
     */
    public NewbieGuideManager(Activity activity, int type, String key) {
        mActivity = activity;
        mType = type;
        mKey = key;
        mGuide = new NewbieGuide(activity);
    }

    /** 高亮 view, shape 为镂空形状 */
    public NewbieGuideManager addView(View view, int shape) {
        mGuide.addHighLightView(view, shape);
        return this;
    }

    public void show() {
        // TYPE_CENTRAL_MAIN, TYPE_MAIN and any unknown type all take the default branch with the
        // help-button text.
        switch (mType) {
            case TYPE_HOUSE:
                mGuide.addHouseLayout(R.layout.layout_newbie_guide_house);
                break;
            case TYPE_OWNER:
                mGuide.addOwnerLayout(R.layout.layout_newbie_guide_owner);
                break;
            case TYPE_TENANT:
                mGuide.addTenantLayout(R.layout.layout_newbie_guide_tenant);
                break;
            case TYPE_APARTMENT:
                mGuide.addApartmentLayout(R.layout.layout_newbie_guide_apartment);
                break;
            default:
                mGuide.addMsgAndKnowTv("点击这里查看使用帮助", NewbieGuide.CENTER);
                break;
        }
        mGuide.show();
        // Written on every show call, after the overlay is shown, as boolean true under mKey.
        PreferenceUtils.putValue(mActivity, mKey, true);
    }

    public boolean isShowing() {
        return mGuide.isShowing();
    }
}
