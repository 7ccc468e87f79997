/*
 * Finishes the Activity given as context when receive runs; a context that is not an Activity
 * makes the cast throw.
 */
package com.velnevia.missouririver.receiver;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class FinishActivityReceiver extends BaseReceiver {

    public static final String ACTION = "android.intent.action.finish_activity";

    @Override
    protected void receive(Context context, Intent intent) {
        ((Activity) context).finish();
    }

}
