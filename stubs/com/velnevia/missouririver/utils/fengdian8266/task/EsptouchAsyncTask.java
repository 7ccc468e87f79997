package com.velnevia.missouririver.utils.fengdian8266.task;

import android.content.Context;
import android.os.AsyncTask;

/**
 * Stand-in for the ESP8266 "Esptouch" Wi-Fi provisioning task (SSID, BSSID, password, hidden flag,
 * device count), which broadcasts the Wi-Fi credentials to a meter over UDP. This stand-in sends
 * nothing to the network: it finishes with no device found, and the screen then reaches its own
 * timeout path.
 */
public class EsptouchAsyncTask extends AsyncTask<String, Void, Boolean> {

    public interface Listener {
        void onEsptouchResult(boolean found);
    }

    private final Listener listener;

    public EsptouchAsyncTask(Context context, Listener listener) {
        this.listener = listener;
    }

    @Override
    protected Boolean doInBackground(String... params) {
        return false;
    }

    @Override
    protected void onPostExecute(Boolean found) {
        if (listener != null) {
            listener.onEsptouchResult(found);
        }
    }
}
