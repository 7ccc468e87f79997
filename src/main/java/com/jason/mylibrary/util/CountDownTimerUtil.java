/*
 * Wraps an Android CountDownTimer that reports whole seconds left to a Callback and then calls
 * end. The timer is built lazily by init or by the first start. release drops both the timer and
 * the callback, so no further callbacks are made.
 */
package com.jason.mylibrary.util;

import android.os.CountDownTimer;

/**
 * 倒计时(如验证码重发): start 后每秒回调剩余秒数, 到0时回调 end｡
 */
public class CountDownTimerUtil {

    public interface Callback {
        /** 剩余秒数 */
        void onProgressUpdate(int time);

        void end();
    }

    private final int mSeconds;
    private Callback mCallback;
    private CountDownTimer mTimer;

    public CountDownTimerUtil(int seconds, Callback callback) {
        mSeconds = seconds;
        mCallback = callback;
    }

    /** 准备计时器 */
    public void init() {
        // Total length in ms with a one-second tick. 1000L keeps seconds * 1000 in long
        // arithmetic.
        mTimer = new CountDownTimer(mSeconds * 1000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (mCallback != null) {
                    // Rounds rather than truncates, so a tick with 59,980 ms left reports 60, not
                    // 59.
                    mCallback.onProgressUpdate((int) Math.round(millisUntilFinished / 1000.0));
                }
            }

            @Override
            public void onFinish() {
                if (mCallback != null) {
                    mCallback.end();
                }
            }
        };
    }

    /** 开始(或重新开始)倒计时 */
    public void start() {
        if (mTimer == null) {
            init();
        }
        // Cancelling before start means a repeated start begins again from the full mSeconds.
        mTimer.cancel();
        mTimer.start();
    }

    public void cancel() {
        if (mTimer != null) {
            mTimer.cancel();
        }
    }

    /** 不再回调 */
    public void release() {
        cancel();
        // After release, start would call init again and build a timer whose ticks find a null
        // callback and report nothing.
        mTimer = null;
        mCallback = null;
    }
}
