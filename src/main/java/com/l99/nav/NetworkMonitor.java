/*
 * Watches connectivity by polling. detectNetType sorts the active network into a NetState, and a
 * singleton keeps the last state seen plus a list of listeners. Adding the first listener starts a
 * daemon Timer that checks the network every 4 seconds and tells each listener the old and new
 * state on any change. Removing the last listener cancels the timer. The stored state starts as
 * NET_CONNECT_WIFI, so the first poll reports a change unless the network is Wi-Fi.
 */
package com.l99.nav;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.concurrent.CopyOnWriteArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class NetworkMonitor {
    private static NetworkMonitor instance;
    /**
     * The last state seen by the poller, returned by getNetType. It is replaced only after every
     * listener has been told of a change.
     */
    NetState netType = NetState.NET_CONNECT_WIFI;
    /**
     * A copy-on-write list, so the timer thread can loop over listeners while other threads add or
     * remove them.
     */
    List<NetChangeListener> listeners=new CopyOnWriteArrayList<NetChangeListener>();
    private Timer timer;

    // Get The State.
    @SuppressLint("MissingPermission")
    public static NetState detectNetType(Context context) {
        NetState netType = NetState.NET_NOT_CONNECT;
        ConnectivityManager manager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // The network must be present, available and connected; otherwise the result is
        // NET_NOT_CONNECT.
        if ((info != null) && (info.isAvailable()) && (info.isConnected())) {
            int tworksType = info.getType();
            switch (tworksType) {
                // Type 1 is ConnectivityManager.TYPE_WIFI and type 0 is TYPE_MOBILE. For mobile,
                // the APN in extraInfo is matched case-insensitively: "cmnet" gives
                // NET_CONNECT_MOBILE, null gives NET_CONNECT_WAP, and any other name gives
                // NET_CONNECT_UNKNOW.
                case 1:
                    netType = NetState.NET_CONNECT_WIFI;
                    break;
                case 0:
                    String extraInfo = info.getExtraInfo();
                    if (extraInfo == null)
                        netType = NetState.NET_CONNECT_WAP;
                    else if (("3GNET".equalsIgnoreCase(extraInfo)) || ("CMNET".equalsIgnoreCase(extraInfo))
                            || ("UNINET".equalsIgnoreCase(extraInfo)) || ("CTNET".equalsIgnoreCase(extraInfo)) || ("INTERNET".equalsIgnoreCase(extraInfo)))
                        netType = NetState.NET_CONNECT_MOBILE;
                    else
                        netType = NetState.NET_CONNECT_UNKNOW;
                    break;
                // Every other transport type counts as unknown.
                default:
                    netType = NetState.NET_CONNECT_UNKNOW;
            }
        }else {
            netType = NetState.NET_NOT_CONNECT;
        }
        return  netType;
    }

    // Instance
    private NetworkMonitor() {
    }

    /**
     * Creates the single instance on the first call and returns it on every later call.
     */
    public static NetworkMonitor getInstance() {
        if (instance == null) {
            instance = new NetworkMonitor();
        }
        return instance;
    }

    public NetState getNetType() {
        return netType;
    }

    public void addListener(Context context, NetChangeListener listener){
        // A listener that is already present is ignored, so adding it twice needs only one
        // removal.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
            // A size of 1 after an add means the list was empty, so polling starts with the first
            // listener; later listeners share the running timer.
            if (listeners.size() == 1) {
                // The application's context is polled, so no screen is kept by the timer.
                timer = startTimer(context.getApplicationContext());
            }
        }
    }

    // A screen removes its listener when destroyed; polling stops once no listener is left.
    public void removeListener(NetChangeListener listener){
        // remove returns false for an unknown listener, so cancel runs only when a real removal
        // empties the list. A later first add creates a new Timer, because a cancelled one cannot
        // be reused.
        if (listeners.remove(listener) && listeners.isEmpty()) {
            timer.cancel();
        }
    }

    // polls the network state every 4 seconds and notifies listeners on change
    private Timer startTimer(final Context context) {
        // A daemon timer thread, so polling does not keep the process alive.
        Timer timer = new Timer(true);
        TimerTask timerTask = new TimerTask() {
            @SuppressLint("MissingPermission")
            public void run() {
                // Runs on the timer thread, so listeners are called off the main thread.
                NetState newNetType = detectNetType(context);
                if (netType != newNetType){
                    for(NetChangeListener listener:listeners){
                        // Listeners get the previous state as oldState, because netType is updated
                        // only after this loop.
                        listener.onNetChanged(netType, newNetType);
                    }
                    netType = newNetType;
                }
            }
        };
        // A delay of 0 runs the first check at once; the period is 4*1000 = 4000 ms.
        timer.schedule(timerTask, 0, 4*1000);
        return timer;
    }
}
