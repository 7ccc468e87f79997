/*
 * Runs the app's main screen: a view pager of fragments supplied through initialize, five bottom
 * indicator views, and a newbie-guide mask plus three guide popups. Clicks and key events go to
 * MainPresenter, which drives the screen back through the IMainView callbacks such as
 * setCurrentItem, the indicator setters and getGuideTasks. Guide progress lives in preference keys
 * "task2" to "task4", "backFlag", "autoBackFlag" and "isChangeGuide". getGuideTasks and
 * onNewIntent write these keys. onWindowFocusChanged, onRestart and showPop read them, and each
 * popup clears its own key as it is shown.
 */
package com.velnevia.missouririver.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.jason.mylibrary.util.PreferenceUtils;
import com.jason.mylibrary.widget.NoScrollViewPager;
import com.velnevia.missouririver.R;
import com.velnevia.missouririver.manager.NewbieGuideManager;
import com.velnevia.missouririver.model.GuideTask;
import com.velnevia.missouririver.presenter.MainPresenter;
import com.velnevia.missouririver.presenter.imp.MainPresenterImp;
import com.velnevia.missouririver.view.IMainView;
import com.velnevia.missouririver.widget.GuidePopWHouse;
import com.velnevia.missouririver.widget.MyTitleBar;
import com.velnevia.missouririver.widget.PopBackHelp;
import com.velnevia.missouririver.widget.PopWindowOwner;
import com.velnevia.missouririver.widget.PopWindowTanent;

import java.util.List;

public class MainActivity extends BaseAppCompatActivity implements View.OnClickListener, View.OnKeyListener, IMainView {

    @BindView(R.id.vpMain)
    NoScrollViewPager vpMain;

    @BindView(R.id.id_indicator_one)
    TextView idIndicatorOne;

    @BindView(R.id.id_indicator_two)
    TextView idIndicatorTwo;

    @BindView(R.id.id_indicator_three)
    ImageView idIndicatorThree;

    @BindView(R.id.id_indicator_four)
    TextView idIndicatorFour;

    @BindView(R.id.id_indicator_five)
    TextView idIndicatorFive;

    /**
     * Guide popups stay null until their show method runs, and each call replaces the reference
     * with a new instance; checks elsewhere therefore test both null and isShowing.
     */
    private GuidePopWHouse popupWindow;
    private PopWindowOwner popWindowOwner;
    private PopWindowTanent popWindowTanent;

    /**
     * 新手引导
     */
    private NewbieGuideManager manager;
    /**
     * Mirrored in the "autoBackFlag" preference. It is set when a task "2" to "4" intent opens a
     * popup, so that skipping it, or returning in onRestart, leads on to HelpActivity and the
     * fifth indicator.
     */
    private boolean autoBackFlag;
    /**
     * Mirrored in the "backFlag" preference. It is set by a task "1" intent and used up in
     * onWindowFocusChanged, which shows PopBackHelp at most once per setting.
     */
    private boolean backFlag;
    private PopBackHelp backHelpPop;
    private MainPresenter mPresenter;
    private boolean isChangeGuide;
    /**
     * Shared by the outgoing "step" extras and by onNewIntent, which stores the incoming extras
     * here.
     */
    private Bundle bundle;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_main;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {

    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected boolean isApplyStatusBarTranslucency() {
        return true;
    }

    @Override
    protected void initView() {
        // The presenter must exist before any click or key event, because onClick, onKeyDown and
        // onKey use mPresenter with no null check.
        mPresenter = new MainPresenterImp(this, this);
        mPresenter.initialize();
        //上传设备信息
        mPresenter.postRegistrationId();
        // The isToDay(boolean) callback below fetches steps only when it receives false.
        mPresenter.isToDay();
    }

    @Override
    protected void initListener() {
        idIndicatorOne.setOnClickListener(this);
        idIndicatorTwo.setOnClickListener(this);
        idIndicatorThree.setOnClickListener(this);
        idIndicatorFour.setOnClickListener(this);
        idIndicatorFive.setOnClickListener(this);
    }

    @Override
    protected void setEventAfterInit() {

    }

    @Override
    protected boolean toggleOverridePendingTransition() {
        return true;
    }

    @Override
    protected TransitionMode getOverridePendingTransitionMode() {
        return TransitionMode.RIGHT;
    }

    @Override
    public void onClick(View v) {
        // Indicators one, two, four and five clear every selection before the presenter handles
        // the click; indicator three leaves the selection as it is. The remaining cases come from
        // views inside the popups, wired in the show methods and in onWindowFocusChanged.
        switch (v.getId()) {
            case R.id.id_indicator_one:
                mPresenter.clearIndicatorStatus();
                mPresenter.indicatorOneClick();
                break;
            case R.id.id_indicator_two:
                mPresenter.clearIndicatorStatus();
                mPresenter.indicatorTwoClick();
                break;
            case R.id.id_indicator_three:
                mPresenter.indicatorThreeClick();
                break;
            case R.id.id_indicator_four:
                mPresenter.clearIndicatorStatus();
                mPresenter.indicatorFourClick();
                break;
            case R.id.id_indicator_five:
                mPresenter.clearIndicatorStatus();
                mPresenter.indicatorFiveClick();
                break;
            /**
             * 助手悬浮框点击事件
             */
            case R.id.jump:
                // Every popup that was ever created is dismissed and logged as "jump", even one
                // that is not showing at the moment.
                if (popWindowOwner != null) {
                    mPresenter.taskEventAnalytics("hm_task3", "jump");
                    popWindowOwner.dismiss();
                }
                if (popupWindow != null) {
                    mPresenter.taskEventAnalytics("hm_task2", "jump");
                    popupWindow.dismiss();
                }
                if (popWindowTanent != null) {
                    mPresenter.taskEventAnalytics("hm_task4", "jump");
                    popWindowTanent.dismiss();
                }
                // When the guide came from a task intent, the flag is cleared in memory and in
                // preferences, HelpActivity opens, and the fifth indicator is selected by
                // re-entering onClick.
                if (autoBackFlag) {
                    autoBackFlag = false;
                    PreferenceUtils.putValue(MainActivity.this, "autoBackFlag", autoBackFlag);
                    skipActivity(MainActivity.this, HelpActivity.class);
                    onClick(idIndicatorFive);
                }
                // Zeroing the task keys stops showPop from bringing back any popup that is still
                // pending.
                clearTasks();
                break;
            /**
             * 跳转到快捷操作页面
             */
            case R.id.guide_icon:
                // Only a popup that is currently showing acts here. Each passes its own step, for
                // example the house popup sends "1", and the owner popup sends "2". If several
                // popups are showing, each one opens QuickOperateActivity.
                if (popWindowOwner != null && popWindowOwner.isShowing()) {
                    bundle = new Bundle();
                    bundle.putString("step", "2");
                    mPresenter.taskEventAnalytics("hm_task3", "funOnClick");
                    skipActivity(MainActivity.this, QuickOperateActivity.class, bundle);
                    popWindowOwner.dismiss();
                }
                if (popupWindow != null && popupWindow.isShowing()) {
                    bundle = new Bundle();
                    bundle.putString("step", "1");
                    mPresenter.taskEventAnalytics("hm_task2", "funOnClick");
                    skipActivity(MainActivity.this, QuickOperateActivity.class, bundle);
                    popupWindow.dismiss();
                }
                if (popWindowTanent != null && popWindowTanent.isShowing()) {
                    bundle = new Bundle();
                    bundle.putString("step", "3");
                    mPresenter.taskEventAnalytics("hm_task4", "funOnClick");
                    skipActivity(MainActivity.this, QuickOperateActivity.class, bundle);
                    popWindowTanent.dismiss();
                }
                break;
            case R.id.backToHelp:
                // backHelpPop is non-null here, because this listener is only attached right after
                // the popup is created in onWindowFocusChanged.
                onClick(idIndicatorFive);
                backHelpPop.dismiss();
                skipActivity(MainActivity.this, HelpActivity.class);
                break;
        }

    }

    @Override
    public void clearIndicatorStatus() {
        idIndicatorOne.setSelected(false);
        idIndicatorTwo.setSelected(false);
        idIndicatorThree.setSelected(false);
        idIndicatorFour.setSelected(false);
        idIndicatorFive.setSelected(false);
    }

    @Override
    public void initialize(final List<Fragment> fragments) {

        // The adapter reads the captured list on every call, so getCount and getItem follow that
        // same list object.
        FragmentPagerAdapter adapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }
        };
        vpMain.setAdapter(adapter);
        // A limit of 4 keeps up to four pages on each side of the current one, so with five pages
        // every page stays loaded.
        vpMain.setOffscreenPageLimit(4);

        // Selects the first tab once the adapter is in place.
        mPresenter.indicatorOneClick();
    }

    @Override
    public void skipQuickOperate() {
        skipActivity(MainActivity.this, QuickOperateActivity.class);
    }

    @Override
    public void close() {
        finish();
    }

    @Override
    public void setIndicatorOneSelected(boolean selected) {
        idIndicatorOne.setSelected(selected);
    }

    @Override
    public void setCurrentItem(int currentItem, boolean smoothScroll) {
        vpMain.setCurrentItem(currentItem, smoothScroll);
    }

    @Override
    public void setIndicatorTwoSelected(boolean selected) {
        idIndicatorTwo.setSelected(selected);
    }

    @Override
    public void setIndicatorFourSelected(boolean selected) {
        idIndicatorFour.setSelected(selected);
    }

    @Override
    public void setIndicatorFiveSelected(boolean selected) {
        idIndicatorFive.setSelected(selected);
    }

    @Override
    public void isToDay(boolean isToday) {
        if (!isToday) {
            mPresenter.getSteps();
        }
    }

    @Override
    public void getGuideTasks(List<GuideTask> tasks) {
        //判断任务列表首部是否为蒙版 蒙版任务的id为1
        if (tasks != null && tasks.size() != 0) {
            // Id 1 marks the mask guide. It is built over the title bar's back button and shown
            // only while the first page is current. It is then removed from the caller's list so
            // the loop below skips it.
            if (tasks.get(0).getId() == 1) {
                manager = new NewbieGuideManager(this, 1, "Guide1");
                //设置帮助按钮
                MyTitleBar myTitleBar = (MyTitleBar) findViewById(R.id.myTitleBar);
                manager.addView(myTitleBar.getIvBack(), 2);
                //判断当前蒙层是否显示，判留在首页才是展示蒙层
                if (!manager.isShowing() && vpMain.getCurrentItem() == 0) {
                    manager.show();
                }
                tasks.remove(0);
            }
            // Each remaining task is saved under "task" plus its id with the id as value, for
            // example id 3 becomes "task3" = 3. showPop later compares against these values.
            for (int i = 0; i < tasks.size(); i++) {
                //把剩余的任务id保存本地
                PreferenceUtils.putValue(MainActivity.this, "task" + tasks.get(i).getId(), tasks.get(i).getId());
            }
            //弹窗管理
            if (manager == null || !manager.isShowing()) {
                showPop();
            }
        }
    }

    @Override
    public boolean isGuideShow() {
        // && binds tighter than ||, so this is true when any popup exists and is showing.
        return popupWindow != null && popupWindow.isShowing()
                || popWindowOwner != null && popWindowOwner.isShowing()
                || popWindowTanent != null && popWindowTanent.isShowing();
    }

    @Override
    public boolean isBackHelpShowing() {
        return backHelpPop != null && backHelpPop.isShowing();
    }

    @Override
    public void skipHelpActivity() {
        // Requires backHelpPop to be non-null. Steps match the backToHelp click case.
        onClick(idIndicatorFive);
        backHelpPop.dismiss();
        skipActivity(MainActivity.this, HelpActivity.class);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The presenter's return value alone decides whether the key is consumed; super.onKeyDown
        // is not called.
        return mPresenter.onKeyDown(keyCode, event);
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showNetworkError() {

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Runs on both focus gain and focus loss, since hasFocus is not checked. Repeats are
        // harmless for popups, because each show method zeroes its task key.
        super.onWindowFocusChanged(hasFocus);

        //遮罩层不存在 弹窗管理
        if (manager == null) {
            showPop();
        }
        backFlag = PreferenceUtils.getValue(MainActivity.this, "backFlag", false);
        //遮罩层不显示 弹窗不显示
        if (backFlag && (manager == null || !manager.isShowing())
                && (popupWindow == null || !popupWindow.isShowing())
                && (popWindowOwner == null || !popWindowOwner.isShowing())
                && (popWindowTanent == null || !popWindowTanent.isShowing())) {
            backFlag = false;
            PreferenceUtils.putValue(MainActivity.this, "backFlag", backFlag);
            backHelpPop = new PopBackHelp(this);
            backHelpPop.getContentView().findViewById(R.id.backToHelp).setOnClickListener(this);
            backHelpPop.showAtLocation(idIndicatorThree, Gravity.BOTTOM, 0, 0);
        }

        isChangeGuide = PreferenceUtils.getValue(MainActivity.this, "isChangeGuide", false);

        // The mask is created only if none exists. The change flag is reset and
        // "isChangeGuideForCen" is set before showing.
        if (isChangeGuide) {
            if (manager == null) {
                manager = new NewbieGuideManager(this, 1, "Guide1");
                //设置帮助按钮
                MyTitleBar myTitleBar = (MyTitleBar) findViewById(R.id.myTitleBar);
                manager.addView(myTitleBar.getIvBack(), 2);
                PreferenceUtils.putValue(MainActivity.this, "isChangeGuide", false);
                PreferenceUtils.putValue(MainActivity.this, "isChangeGuideForCen", true);
                manager.show();
            }
        }
    }

    /**
     * 显示窗口管理
     */
    public void showPop() {
        // Reads "task0" to "task4" in order. The house popup (2) always shows. The owner popup (3)
        // shows only when the house popup is null or hidden. The tenant popup (4) shows only when
        // both of those are null or hidden; the four tenant branches together amount to that
        // condition. Example: with task2=2 and task3=3, i=2 shows the house popup; at i=3 it is
        // showing, so "task3" stays 3 for a later call.
        for (int i = 0; i < 5; i++) {
            //获取本地保存的2，3，4 则代表有任务可以展示 2 代表第二个步骤的弹窗;3 代表第三个步骤的弹窗;4 代表第四个步骤的弹窗
            if (PreferenceUtils.getValue(MainActivity.this, "task" + i, 0) == (2)) {
                showPopWindow();
                continue;
            }
            if (PreferenceUtils.getValue(MainActivity.this, "task" + i, 0) == (3) && popupWindow != null && !popupWindow.isShowing()) {
                showPopWindowOwner();
                continue;
            }
            if (PreferenceUtils.getValue(MainActivity.this, "task" + i, 0) == (3) && popupWindow == null) {
                showPopWindowOwner();
                continue;
            }
            if (PreferenceUtils.getValue(MainActivity.this, "task" + i, 0) == (4) && popupWindow != null && !popupWindow.isShowing() && popWindowOwner != null && !popWindowOwner.isShowing()) {
                showPopWindowTanent();
                continue;
            }
            if (PreferenceUtils.getValue(MainActivity.this, "task" + i, 0) == (4) && popupWindow != null && !popupWindow.isShowing() && popWindowOwner == null) {
                showPopWindowTanent();
                continue;
            }
            if (PreferenceUtils.getValue(MainActivity.this, "task" + i, 0) == (4) && popWindowOwner != null && !popWindowOwner.isShowing() && popupWindow == null) {
                showPopWindowTanent();
                continue;
            }
            if (PreferenceUtils.getValue(MainActivity.this, "task" + i, 0) == (4) && popWindowOwner == null && popupWindow == null) {
                showPopWindowTanent();
            }
        }
    }

    /**
     * 弹出的菜单布局显示房屋管理模块
     */
    public void showPopWindow() {
        // A new instance is built on every call. Zeroing "task2" afterwards keeps showPop from
        // showing this popup again.
        popupWindow = new GuidePopWHouse(this);
        popupWindow.showAtLocation(idIndicatorThree, Gravity.BOTTOM, 0, 0);
        //统计
        mPresenter.taskEventAnalytics("hm_task2", "show");
        popupWindow.getContentView().findViewById(R.id.guide_icon).setOnClickListener(this);
        popupWindow.getContentView().findViewById(R.id.jump).setOnClickListener(this);
        PreferenceUtils.putValue(MainActivity.this, "task2", 0);
    }

    /**
     * 弹出的菜单布局显示房东任务管理模块
     */
    public void showPopWindowOwner() {
        // Same pattern as showPopWindow, using step "2" analytics key "hm_task3" and clearing
        // "task3".
        popWindowOwner = new PopWindowOwner(this);
        popWindowOwner.showAtLocation(idIndicatorThree, Gravity.BOTTOM, 0, 0);
        //统计
        mPresenter.taskEventAnalytics("hm_task3", "show");
        popWindowOwner.getContentView().findViewById(R.id.guide_icon).setOnClickListener(this);
        popWindowOwner.getContentView().findViewById(R.id.jump).setOnClickListener(this);
        PreferenceUtils.putValue(MainActivity.this, "task3", 0);
    }

    /**
     * 弹出的菜单布局显示房客任务管理模块
     */
    public void showPopWindowTanent() {

        // Same pattern, using "hm_task4" and clearing "task4".
        popWindowTanent = new PopWindowTanent(this);
        popWindowTanent.showAtLocation(idIndicatorThree, Gravity.BOTTOM, 0, 0);
        //统计
        mPresenter.taskEventAnalytics("hm_task4", "show");
        popWindowTanent.getContentView().findViewById(R.id.guide_icon).setOnClickListener(this);
        popWindowTanent.getContentView().findViewById(R.id.jump).setOnClickListener(this);
        PreferenceUtils.putValue(MainActivity.this, "task4", 0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dropping manager means a later showPop check treats the mask as absent.
        manager = null;
    }

    /**
     * 清除弹窗任务
     */
    private void clearTasks() {
        PreferenceUtils.putValue(MainActivity.this, "task2", 0);
        PreferenceUtils.putValue(MainActivity.this, "task3", 0);
        PreferenceUtils.putValue(MainActivity.this, "task4", 0);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The "task" extra picks one path: "1" shows the mask and sets backFlag, while "2" to "4"
        // show the matching popup and set autoBackFlag. Each path first moves to the first tab
        // through onClick when another page is current. Only a value equal to the String "1" to
        // "4" matches; other types fail equals.
        if (intent != null && intent.getExtras() != null) {
            bundle = intent.getExtras();

            if (bundle.containsKey("task") && bundle.get("task").equals("1")) {
                manager = new NewbieGuideManager(this, 1, "Guide1");
                //设置帮助按钮
                MyTitleBar myTitleBar = (MyTitleBar) findViewById(R.id.myTitleBar);
                manager.addView(myTitleBar.getIvBack(), 2);
                if (vpMain.getCurrentItem() != 0) {
                    onClick(idIndicatorOne);
                }

                // Persisted so onWindowFocusChanged can offer the back-help popup once the mask is
                // gone.
                backFlag = true;

                PreferenceUtils.putValue(this, "backFlag", backFlag);

                manager.show();
            }

            if (bundle.containsKey("task") && bundle.get("task").equals("2")) {
                if (vpMain.getCurrentItem() != 0) {
                    onClick(idIndicatorOne);
                }

                autoBackFlag = true;

                PreferenceUtils.putValue(this, "autoBackFlag", autoBackFlag);

                showPopWindow();
            }

            if (bundle.containsKey("task") && bundle.get("task").equals("3")) {
                if (vpMain.getCurrentItem() != 0) {
                    onClick(idIndicatorOne);
                }

                autoBackFlag = true;

                PreferenceUtils.putValue(this, "autoBackFlag", autoBackFlag);

                showPopWindowOwner();
            }

            if (bundle.containsKey("task") && bundle.get("task").equals("4")) {
                if (vpMain.getCurrentItem() != 0) {
                    onClick(idIndicatorOne);
                }

                autoBackFlag = true;

                PreferenceUtils.putValue(this, "autoBackFlag", autoBackFlag);

                showPopWindowTanent();
            }
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // A persisted autoBackFlag with no popup showing means the user came back from a guided
        // screen. The flag is cleared first so the jump to HelpActivity and the fifth tab happens
        // once.
        autoBackFlag = PreferenceUtils.getValue(MainActivity.this, "autoBackFlag", false);
        if (autoBackFlag && (popupWindow == null || !popupWindow.isShowing())
                && (popWindowOwner == null || !popWindowOwner.isShowing())
                && (popWindowTanent == null || !popWindowTanent.isShowing())) {
            autoBackFlag = false;
            PreferenceUtils.putValue(MainActivity.this, "autoBackFlag", autoBackFlag);
            skipActivity(MainActivity.this, HelpActivity.class);
            onClick(idIndicatorFive);
        }
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // All key handling for views using this listener is left to the presenter.
        return mPresenter.onKey(v, keyCode, event);
    }
}
