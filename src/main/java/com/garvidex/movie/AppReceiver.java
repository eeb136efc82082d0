/*
 * Broadcast receiver whose onReceive body is empty, so any broadcast delivered to it is ignored.
 */
package com.garvidex.movie;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class AppReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
