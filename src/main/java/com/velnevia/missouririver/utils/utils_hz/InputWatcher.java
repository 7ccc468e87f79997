/*
 * Polls the visible display frame every 30 ms on a background HandlerThread to detect the soft
 * keyboard opening or closing. When the frame changes, it calls onRangeChange with the new and
 * previous frames. The constructor forces resize input mode so the frame shrinks, then starts
 * polling; the loop reschedules itself until destory is called.
 */
package com.velnevia.missouririver.utils.utils_hz;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.View;
import android.view.WindowManager;

import com.velnevia.missouririver.utils.LogUtil;

import java.lang.ref.WeakReference;

/**
 * 用来在初始化时添加软件盘的监听回调
 */
public class InputWatcher implements Runnable, View.OnFocusChangeListener{
    /**
     * Weak so that polling does not keep a finished activity alive.
     */
    private WeakReference<Activity> activityWeakReference;
    private HandlerThread           handlerThread;
    private Handler                 handler;
    private static final int        TIME=30;
    private       Rect              currentFrame=new Rect();
    private       Rect              lastFrame=new Rect();

    public InputWatcher(Activity activity) {
        // With no activity or window, no thread is started and destory does nothing.
        if(activity!=null&&activity.getWindow()!=null){

            WindowManager.LayoutParams attributes = activity.getWindow().getAttributes();
            attributes.softInputMode|= WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE;
            activity.getWindow().setAttributes(attributes);
            activityWeakReference =new WeakReference<>(activity);
            handlerThread=new HandlerThread(getClass().getSimpleName());
            handlerThread.start();
            handler=new Handler(handlerThread.getLooper());
            handler.post(this);
        }
    }

    public void destory(){
        if(handlerThread==null){
            return;
        }
        handler.removeCallbacksAndMessages(null);
        handlerThread.quit();
    }

    @Override
    public void onFocusChange(View focuseView, boolean focuse) {
        if(focuse){//得到焦点
            LogUtil.log("focuseView",focuseView);
        }
    }

    @Override
    public void run() {
        // Rescheduling first keeps the loop running even on the early returns below.
        handler.postDelayed(this,TIME);
        if(activityWeakReference !=null&& activityWeakReference.get()!=null){
            Activity activity= activityWeakReference.get();
            if(activity.getCurrentFocus()==null){
                return;
            }
            View currentFocus = activity.getCurrentFocus();
            if(currentFocus!=null){
                try {
                    // If this throws, currentFrame keeps its old value and no change is reported
                    // this round.
                    currentFocus.getWindowVisibleDisplayFrame(currentFrame);
                } catch (Exception e) {

                }
            }

            // lastFrame is empty until the first sample, so the first reading never fires a
            // change.
            if(!lastFrame.isEmpty()&&!currentFrame.equals(lastFrame)){//软件盘状态改变
                // This runs on the HandlerThread, not the main thread, so view updates in an
                // override have to be posted to the main thread.
                onRangeChange(currentFrame,lastFrame);
            }

            lastFrame.set(currentFrame);

        }
    }

    /**
     * 弹出/关闭时调用
     */
    public void onRangeChange(Rect cur, Rect last) {

    }
}
