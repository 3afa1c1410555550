/*
 * Broadcast receiver bound to one SkipActivity; every broadcast it gets calls that activity's
 * setNetworkdetail.
 */
package ixtevio.callerid.location.gps.voicecalculator.splashexit.global;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import ixtevio.callerid.location.gps.voicecalculator.splashexit.activity.SkipActivity;

/**
 * Hands each connectivity broadcast to the launch screen, which fills itself from it.
 */
public class NetworkChangeReceiver extends BroadcastReceiver {
    private final SkipActivity activity;

    public NetworkChangeReceiver(SkipActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The intent is not inspected, so any action the receiver is registered for triggers the
        // call.
        activity.setNetworkdetail();
    }
}
