/*
 * Turns each broadcast it receives into a NetworkEvent on the default EventBus, so subscribers
 * learn the connected state without registering a receiver themselves.
 */
package com.lorralia.immers.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.lorralia.immers.event.NetworkEvent;

import org.greenrobot.eventbus.EventBus;

/*
   网络变化广播 (android.net.conn.CONNECTIVITY_CHANGE)
* */
public class NetworkChangeReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when no network is active; that case posts false, the
        // same as a network that is present but not connected.
        NetworkInfo info = manager.getActiveNetworkInfo();
        EventBus.getDefault().post(new NetworkEvent(info != null && info.isConnected()));
    }
}
