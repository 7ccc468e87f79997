/*
 * Runs the five-tab main screen and the onboarding overlays drawn over it. A presenter handles tab
 * switching, key presses and analytics; this activity sets up the pager and shows the views. Each
 * guide popup is tied to a task number (2, 3 or 4) stored in preferences under "focus_task<n>".
 * showpop decides from those entries which popup to open, and opening or skipping a popup resets
 * its entry to 0. Persisted flags (backFlagCen, autoBackFlagCen) carry a pending "go to help" step
 * across intents and restarts, where onWindowFocusChanged and onRestart act on them.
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
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.jason.mylibrary.util.PreferenceUtils;
import com.jason.mylibrary.widget.NoScrollViewPager;
import com.velnevia.missouririver.R;
import com.velnevia.missouririver.manager.NewbieGuideManager;
import com.velnevia.missouririver.model.GuideTask;
import com.velnevia.missouririver.presenter.CentralizeMainPresenter;
import com.velnevia.missouririver.presenter.imp.CentralizeMainPresenterImp;
import com.velnevia.missouririver.utils.LogUtil;
import com.velnevia.missouririver.view.ICentralizeMainView;
import com.velnevia.missouririver.widget.GuidePWHouseCentra;
import com.velnevia.missouririver.widget.MyTitleBar;
import com.velnevia.missouririver.widget.PopBackHelp;
import com.velnevia.missouririver.widget.PopWindowOwner;
import com.velnevia.missouririver.widget.PopWindowTanent;

import java.util.List;

/**
 * Listens for clicks on its own tab views and on buttons inside the guide popups, and implements
 * ICentralizeMainView so the presenter can call back into it.
 */
public class CentralizeMainActivity extends BaseAppCompatActivity implements View.OnClickListener, ICentralizeMainView {
    /**
     * Built in initView with this activity as both context and view; tab clicks, key presses and
     * analytics events are all delegated to it.
     */
    private CentralizeMainPresenter mPresenter;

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
     * Mirrors the preference of the same name; set by a task "1" intent and used once in
     * onWindowFocusChanged to show the back-to-help popup.
     */
    private boolean backFlagCen;
    /**
     * Mirrors the preference of the same name; set by task "2"–"4" intents, and while true,
     * skipping a guide or returning in onRestart sends the user to HelpActivity and the fifth tab.
     */
    private boolean autoBackFlagCen;
    private GuidePWHouseCentra popupWindow;
    private NewbieGuideManager manager;

    /**
     * Extras of the launching or newest intent; while non-null the automatic showpop calls are
     * suppressed, and onStop clears it.
     */
    private Bundle bundle;
    private PopWindowOwner popWindowOwner;
    private PopWindowTanent popWindowTanent;
    /**
     * True when the launch extra "guide" equals "YES"; consumed once by onWindowFocusChanged.
     */
    private boolean showGuidePage;
    private PopBackHelp backHelpPop;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_main_3_new;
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
        mPresenter = new CentralizeMainPresenterImp(this, this);
        mPresenter.initialize();
        mPresenter.postRegistrationId();

        // The answer comes back through isToDay(boolean), which fetches steps only when it is not
        // today.
        mPresenter.isToDay();

        bundle = getIntent().getExtras();
        LogUtil.log("判断 guide 字段", bundle);
        // Comparing from the literal side keeps a missing "guide" extra (null) from throwing.
        if (bundle != null && "YES".equals(bundle.getString("guide"))) {
            showGuidePage = true;
        }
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
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.id_indicator_one:
                // Tabs one, two, four and five clear every selection before the presenter selects
                // theirs; tab three skips the clear, so the prior selection stays marked.
                mPresenter.clearIndicatorStatus();
                mPresenter.indicatorOneClick(idIndicatorOne, vpMain);
                break;
            case R.id.id_indicator_two:
                mPresenter.clearIndicatorStatus();
                mPresenter.indicatorTwoClick(idIndicatorTwo, vpMain);
                break;
            case R.id.id_indicator_three:
                mPresenter.indicatorThreeClick(idIndicatorThree, vpMain);
                break;
            case R.id.id_indicator_four:
                mPresenter.clearIndicatorStatus();
                mPresenter.indicatorFourClick(idIndicatorFour, vpMain);
                break;
            case R.id.id_indicator_five:
                mPresenter.clearIndicatorStatus();
                mPresenter.indicatorFiveClick(idIndicatorFive, vpMain);
                break;
            // Every popup that was ever created logs a "jump" event under its task key and is
            // dismissed, including ones already hidden.
            case R.id.jump:
                if (popWindowOwner != null) {
                    mPresenter.taskEventAnalytics("jz_task3", "jump");
                    popWindowOwner.dismiss();
                }
                if (popupWindow != null) {
                    mPresenter.taskEventAnalytics("jz_task2", "jump");
                    popupWindow.dismiss();
                }
                if (popWindowTanent != null) {
                    mPresenter.taskEventAnalytics("jz_task4", "jump");
                    popWindowTanent.dismiss();
                }
                // A pending auto-back is consumed here: the flag is cleared in preferences, then
                // HelpActivity opens and tab five is selected through the normal click path.
                if (autoBackFlagCen) {
                    autoBackFlagCen = false;
                    PreferenceUtils.putValue(CentralizeMainActivity.this, "autoBackFlagCen", autoBackFlagCen);
                    skipActivity(CentralizeMainActivity.this, HelpActivity.class);
                    onClick(idIndicatorFive);
                }
                // Zeroing all focus entries stops showpop from reopening any skipped guide.
                clearTasks();
                break;
            // Only popups currently showing are handled; tasks 2, 3 and 4 open
            // CentralQuickOperateActivity with step "1", "2" and "3" respectively. Replacing the
            // bundle field also keeps automatic showpop suppressed until onStop.
            case R.id.guide_icon:
                if (popWindowOwner != null && popWindowOwner.isShowing()) {
                    bundle = new Bundle();
                    bundle.putString("step", "2");
                    // 代办打点
                    mPresenter.taskEventAnalytics("jz_task3", "funOnClick");
                    skipActivity(CentralizeMainActivity.this, CentralQuickOperateActivity.class, bundle);
                    popWindowOwner.dismiss();
                }
                if (popupWindow != null && popupWindow.isShowing()) {
                    bundle = new Bundle();
                    bundle.putString("step", "1");
                    // 代办打点
                    mPresenter.taskEventAnalytics("jz_task2", "funOnClick");
                    skipActivity(CentralizeMainActivity.this, CentralQuickOperateActivity.class, bundle);
                    popupWindow.dismiss();
                }
                if (popWindowTanent != null && popWindowTanent.isShowing()) {
                    bundle = new Bundle();
                    bundle.putString("step", "3");
                    // 代办打点
                    mPresenter.taskEventAnalytics("jz_task4", "funOnClick");
                    skipActivity(CentralizeMainActivity.this, CentralQuickOperateActivity.class, bundle);
                    popWindowTanent.dismiss();
                }
                break;
            case R.id.backToHelp:
                // Selects the fifth tab before leaving so it is the visible page on return.
                onClick(idIndicatorFive);
                backHelpPop.dismiss();
                skipActivity(this, HelpActivity.class);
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
        // Serves pages straight from the supplied list; the list is held by reference, so getCount
        // reflects its size at each call.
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
        // A limit of 4 keeps up to four pages on each side of the current one, so with five or
        // fewer pages none is destroyed when switching.
        vpMain.setOffscreenPageLimit(4);
        // Selects the first tab once the adapter is in place.
        mPresenter.indicatorOneClick(idIndicatorOne, vpMain);
    }

    @Override
    public void skipQuickOperate() {
        skipActivity(this, CentralQuickOperateActivity.class);
    }

    @Override
    public void close() {
        finish();
    }

    @Override
    public void isToDay(boolean isToday) {
        if (!isToday) {
            mPresenter.getSteps();
        }
    }

    /**
     * A first task with id 1 triggers the newbie guide over the title bar's back icon (only on
     * page 0 and if not already showing) and is removed. Remaining tasks are stored as
     * "focus_task<id>" = id, the values showpop matches. Example: tasks [1, 3] show the guide and
     * store focus_task3 = 3.
     */
    @Override
    public void getGuideTasks(List<GuideTask> guideTasks) {
        LogUtil.log("GuideTasks     ", guideTasks);
        if (guideTasks != null && guideTasks.size() != 0) {
            if (guideTasks.get(0).getId() == 1) {
                manager = new NewbieGuideManager(CentralizeMainActivity.this, 0, "Guide2");
                manager.addView(((MyTitleBar) findViewById(R.id.myTitleBar)).getIvBack(), 2);
                if (!manager.isShowing() && vpMain.getCurrentItem() == 0) {
                    manager.show();
                }
                guideTasks.remove(0);
            }
            for (int i = 0; i < guideTasks.size(); i++) {
                PreferenceUtils.putValue(this, "focus_task" + guideTasks.get(i).getId(), guideTasks.get(i).getId());
            }
            // Any created guide manager, or a live bundle, blocks the popups here.
            if (manager == null && bundle == null) {
                showpop();
            }
        }
    }

    @Override
    public boolean isGuideShow() {
        // The newbie guide manager is not counted, only the three task popups.
        return (popupWindow != null && popupWindow.isShowing()) ||
                (popWindowOwner != null && popWindowOwner.isShowing()) ||
                (popWindowTanent != null && popWindowTanent.isShowing());
    }

    @Override
    public boolean isBackHelpShowing() {
        return backHelpPop != null && backHelpPop.isShowing();
    }

    @Override
    public void skipHelpActivity() {
        onClick(idIndicatorFive);
        backHelpPop.dismiss();
        skipActivity(this, HelpActivity.class);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The presenter alone decides whether the key is consumed; super is not called here.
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

    /**
     * Runs on every focus gain and loss, so pending task popups are re-evaluated each time.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The newbie guide shows only once per launch flag and only while "isChangeGuideForCen" is
        // unset.
        if (showGuidePage && !PreferenceUtils.getValue(CentralizeMainActivity.this, "isChangeGuideForCen", false)) {
            manager = new NewbieGuideManager(CentralizeMainActivity.this, 0, "Guide2");
            manager.addView(((MyTitleBar) findViewById(R.id.myTitleBar)).getIvBack(), 2);
            manager.show();
            showGuidePage = false;
        } else {
            if (manager == null && bundle == null) {
                showpop();
            }
        }
        // The back-to-help popup waits until no guide or task popup is visible; the flag is
        // cleared in preferences first so it appears only once.
        backFlagCen = PreferenceUtils.getValue(this, "backFlagCen", false);
        if (backFlagCen && (manager == null || !manager.isShowing()) && (popupWindow == null || !popupWindow.isShowing()) && (popWindowOwner == null || !popWindowOwner.isShowing()) && (popWindowTanent == null || !popWindowTanent.isShowing())) {
            backFlagCen = false;
            PreferenceUtils.putValue(this, "backFlagCen", backFlagCen);
            backHelpPop = new PopBackHelp(this);
            backHelpPop.getContentView().findViewById(R.id.backToHelp).setOnClickListener(this);
            // A PopupWindow is shown through VdsAgent so the analytics SDK records it; otherwise
            // showAtLocation is called directly.
            if (!(backHelpPop instanceof PopupWindow)) {
                backHelpPop.showAtLocation(idIndicatorThree, Gravity.BOTTOM, 0, 0);
            } else {
                VdsAgent.showAtLocation(backHelpPop, idIndicatorThree, Gravity.BOTTOM, 0, 0);
            }
        }
    }

    /**
     * Creates a new popup only when none is showing, so repeated calls don't stack. Writing
     * focus_task2 = 0 stops showpop from opening it again.
     */
    public void showPopWindow() {
        if (popupWindow == null || !popupWindow.isShowing()) {
            popupWindow = new GuidePWHouseCentra(CentralizeMainActivity.this);
            if (!(popupWindow instanceof PopupWindow)) {
                popupWindow.showAtLocation(idIndicatorThree, Gravity.BOTTOM, 0, 0);
            } else {
                VdsAgent.showAtLocation(popupWindow, idIndicatorThree, Gravity.BOTTOM, 0, 0);
            }
            mPresenter.taskEventAnalytics("jz_task2", "show");
            popupWindow.getContentView().findViewById(R.id.guide_icon).setOnClickListener(this);
            popupWindow.getContentView().findViewById(R.id.jump).setOnClickListener(this);
            PreferenceUtils.putValue(this, "focus_task2", 0);
        }
    }

    /**
     * Unlike showPopWindow there is no showing check, so each call creates and shows a new
     * instance; focus_task3 is zeroed afterwards.
     */
    public void showPopWindowOwner() {
        popWindowOwner = new PopWindowOwner(CentralizeMainActivity.this);
        if (!(popWindowOwner instanceof PopupWindow)) {
            popWindowOwner.showAtLocation(idIndicatorThree, Gravity.BOTTOM, 0, 0);
        } else {
            VdsAgent.showAtLocation(popWindowOwner, idIndicatorThree, Gravity.BOTTOM, 0, 0);
        }
        mPresenter.taskEventAnalytics("jz_task3", "show");
        popWindowOwner.getContentView().findViewById(R.id.guide_icon).setOnClickListener(this);
        popWindowOwner.getContentView().findViewById(R.id.jump).setOnClickListener(this);
        PreferenceUtils.putValue(this, "focus_task3", 0);
    }

    /**
     * Same pattern as showPopWindowOwner for task 4, zeroing focus_task4.
     */
    public void showPopWindowTanent() {
        popWindowTanent = new PopWindowTanent(CentralizeMainActivity.this);
        if (!(popWindowTanent instanceof PopupWindow)) {
            popWindowTanent.showAtLocation(idIndicatorThree, Gravity.BOTTOM, 0, 0);
        } else {
            VdsAgent.showAtLocation(popWindowTanent, idIndicatorThree, Gravity.BOTTOM, 0, 0);
        }
        mPresenter.taskEventAnalytics("jz_task4", "show");
        popWindowTanent.getContentView().findViewById(R.id.guide_icon).setOnClickListener(this);
        popWindowTanent.getContentView().findViewById(R.id.jump).setOnClickListener(this);
        PreferenceUtils.putValue(this, "focus_task4", 0);
    }

    private void clearTasks() {
        PreferenceUtils.putValue(this, "focus_task2", 0);
        PreferenceUtils.putValue(this, "focus_task3", 0);
        PreferenceUtils.putValue(this, "focus_task4", 0);
    }

    /**
     * Scans keys focus_task0..4, whose stored value equals the task id. 2 opens the task-2 popup;
     * 3 opens the owner popup only if the task-2 popup isn't showing; 4 opens the tenant popup
     * only if neither other popup is showing. Example: focus_task2 = 2 and focus_task3 = 3 open
     * the task-2 popup at i=2, so at i=3 the owner popup waits for a later call.
     */
    private void showpop() {
        for (int i = 0; i < 5; i++) {
            if (PreferenceUtils.getValue(this, "focus_task" + i, 0) == 2) {
                showPopWindow();
            } else if (PreferenceUtils.getValue(this, "focus_task" + i, 0) == 3 && popupWindow != null && !popupWindow.isShowing()) {
                showPopWindowOwner();
            } else if (PreferenceUtils.getValue(this, "focus_task" + i, 0) == 3 && popupWindow == null) {
                showPopWindowOwner();
            } else if (PreferenceUtils.getValue(this, "focus_task" + i, 0) == 4 && popupWindow != null && !popupWindow.isShowing() && popWindowOwner != null && !popWindowOwner.isShowing()) {
                showPopWindowTanent();
            } else if (PreferenceUtils.getValue(this, "focus_task" + i, 0) == 4 && popupWindow != null && !popupWindow.isShowing() && popWindowOwner == null) {
                showPopWindowTanent();
            } else if (PreferenceUtils.getValue(this, "focus_task" + i, 0) == 4 && popWindowOwner != null && !popWindowOwner.isShowing() && popupWindow == null) {
                showPopWindowTanent();
            } else if (PreferenceUtils.getValue(this, "focus_task" + i, 0) == 4 && popWindowOwner == null && popupWindow == null) {
                showPopWindowTanent();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Clearing the bundle lets later focus changes run showpop again.
        bundle = null;
    }

    @Override
    @Instrumented
    protected void onNewIntent(Intent intent) {
        VdsAgent.onNewIntent(this, intent);
        super.onNewIntent(intent);
        if (intent != null && intent.getExtras() != null) {
            bundle = intent.getExtras();
            // Task "1" starts the newbie guide on the first tab and arms backFlagCen, so the
            // back-to-help popup follows once the guide is gone.
            if (bundle.containsKey("task") && bundle.get("task").equals("1")) {
                manager = new NewbieGuideManager(CentralizeMainActivity.this, 0, "Guide2");
                manager.addView(((MyTitleBar) findViewById(R.id.myTitleBar)).getIvBack(), 2);
                if (vpMain.getCurrentItem() != 0) {
                    onClick(idIndicatorOne);
                }
                backFlagCen = true;
                PreferenceUtils.putValue(this, "backFlagCen", backFlagCen);
                PreferenceUtils.putValue(this, "isChangeGuide", backFlagCen);
                manager.show();
            }
            // Tasks "2"–"4" each switch to the first tab, arm autoBackFlagCen and open the
            // matching popup.
            if (bundle.containsKey("task") && bundle.get("task").equals("2")) {
                if (vpMain.getCurrentItem() != 0) {
                    onClick(idIndicatorOne);
                }
                autoBackFlagCen = true;
                PreferenceUtils.putValue(this, "autoBackFlagCen", autoBackFlagCen);
                showPopWindow();
            }
            if (bundle.containsKey("task") && bundle.get("task").equals("3")) {
                if (vpMain.getCurrentItem() != 0) {
                    onClick(idIndicatorOne);
                }
                autoBackFlagCen = true;
                PreferenceUtils.putValue(this, "autoBackFlagCen", autoBackFlagCen);
                showPopWindowOwner();
            }
            if (bundle.containsKey("task") && bundle.get("task").equals("4")) {
                if (vpMain.getCurrentItem() != 0) {
                    onClick(idIndicatorOne);
                }
                autoBackFlagCen = true;
                PreferenceUtils.putValue(this, "autoBackFlagCen", autoBackFlagCen);
                showPopWindowTanent();
            }
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Reloaded from preferences because the flag may have been armed or cleared elsewhere.
        // Example: after task "2" the user taps the guide icon, returns here, and with no popup
        // showing is sent to HelpActivity and tab five.
        autoBackFlagCen = PreferenceUtils.getValue(this, "autoBackFlagCen", false);
        if (autoBackFlagCen && (popupWindow == null || !popupWindow.isShowing()) && (popWindowOwner == null || !popWindowOwner.isShowing()) && (popWindowTanent == null || !popWindowTanent.isShowing())) {
            autoBackFlagCen = false;
            PreferenceUtils.putValue(this, "autoBackFlagCen", autoBackFlagCen);
            skipActivity(this, HelpActivity.class);
            onClick(idIndicatorFive);
        }
    }
}
