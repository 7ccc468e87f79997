/*
 * Broadcast receiver base whose onReceive only forwards to the abstract receive, so subclasses
 * implement receive instead of onReceive.
 */
package com.velnevia.missouririver.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 广播接收者基类: hands each broadcast to receive.
 */
public abstract class BaseReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        receive(context, intent);
    }

    protected abstract void receive(Context context, Intent intent);
}
