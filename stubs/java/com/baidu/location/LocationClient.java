/*
 * Stand-in for the Baidu location SDK (com.baidu.location, not served by any registry): it gets no real
 * fix. Once started, each requestLocation answers the registered listeners with onReceiveLocation on the
 * main looper, as the real client does, with a result whose type says no fix could be made (62) and whose
 * place names say plainly they are not real. Only the members the app calls.
 */
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class LocationClient {

    /** The SDK's result type for "no location could be determined". */
    private static final int TYPE_NO_FIX = 62;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final ArrayList<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
    private LocationClientOption option;
    private boolean started;

    public LocationClient(Context context) {
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public boolean isStarted() {
        return started;
    }

    public void start() {
        started = true;
    }

    public void stop() {
        started = false;
        mainHandler.removeCallbacksAndMessages(null);
    }

    public String getVersion() {
        return "stand-in";
    }

    /** Returns 0 when a result will be delivered, 1 when the client is not started. */
    public int requestLocation() {
        if (!started) {
            return 1;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                BDLocation location = new BDLocation();
                location.time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
                location.locType = TYPE_NO_FIX;
                location.addrStr = "stand-in location";
                location.province = "定位替身省";
                location.city = "定位替身市";
                location.district = "定位替身区";
                for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
                    listener.onReceiveLocation(location);
                }
            }
        });
        return 0;
    }
}
