/*
 * Stand-in for the Baidu location SDK (com.baidu.location, not served by any registry): it makes no fix of
 * its own. Once started, each requestLocation answers the registered listeners with onReceiveLocation on the
 * main looper, as the real client does. When the device's LocationManager has a last known location (GPS
 * first, then network) the result carries it (type 61 for GPS, 161 for network) with the place names the
 * device's Geocoder gives for it; otherwise its type says no fix could be made (62) and its place names say
 * plainly they are not real. Only the members the app calls.
 */
package com.baidu.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class LocationClient {

    /** The SDK's result type for "no location could be determined". */
    private static final int TYPE_NO_FIX = 62;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final ArrayList<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
    private LocationClientOption option;
    private boolean started;
    private final Context context;
    private final Geocoder geocoder;

    public LocationClient(Context context) {
        this.context = context;
        this.geocoder = Geocoder.isPresent() ? new Geocoder(context, Locale.CHINA) : null;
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
                fillFromDevice(location);
                for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
                    listener.onReceiveLocation(location);
                }
            }
        });
        return 0;
    }

    /** Puts the device's last known location and its Geocoder place names into the result, when there is one. */
    private void fillFromDevice(BDLocation location) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        String[] providers = { LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER };
        for (int i = 0; i < providers.length; i++) {
            Location fix;
            try {
                fix = manager == null ? null : manager.getLastKnownLocation(providers[i]);
            } catch (SecurityException e) {
                fix = null;
            }
            if (fix == null) {
                continue;
            }
            location.locType = i == 0 ? 61 : 161;
            location.latitude = fix.getLatitude();
            location.longitude = fix.getLongitude();
            location.radius = fix.getAccuracy();
            location.speed = fix.getSpeed();
            location.addrStr = location.province = location.city = location.district = null;
            try {
                List<Address> found = geocoder == null ? null
                        : geocoder.getFromLocation(fix.getLatitude(), fix.getLongitude(), 1);
                if (found != null && !found.isEmpty()) {
                    Address a = found.get(0);
                    location.addrStr = a.getAddressLine(0);
                    location.province = a.getAdminArea();
                    location.city = a.getLocality();
                    location.district = a.getSubLocality();
                }
            } catch (java.io.IOException e) {
                // no place names: the fix stays without them
            }
            return;
        }
    }
}
