/*
 * Configures and starts the location client and offers a static way to ask it for a fresh fix.
 * startLocation replaces the static locationClient that LocationListener and the retry tasks read
 * directly, so updateLocation does nothing until it has run. The handler made in the constructor
 * is where the listener posts its delayed retries.
 */
package com.beldavio.chuanbang.location;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.baidu.location.LocationClientOption;

public final class LocationProvider {
    Context context;

	static com.baidu.location.LocationClient locationClient = null;

	private static LocationListener locationListener;

	Handler handler;

	public String address;
	public String city;

    /**
     * new Handler() binds to the Looper of the constructing thread, so this must be constructed on
     * a thread that has one.
     */
    public LocationProvider(Context ctx) {
        address = "";
        city = "";
        handler = new Handler();
    	context = ctx;
    }

    /**
     * Does nothing while locationClient is null. A stopped client is started before the request.
     */
    public static void updateLocation() {
	      Log.d("LocationProvider", "updateLocation");
	        if(locationClient != null) {
	            if(!locationClient.isStarted()) {
	              Log.d("LocationProvider", (new StringBuilder()).append("updateLocation").append(" && ").append("start").toString());
	              locationClient.start();
	              locationClient.requestLocation();
	            } else {
	              locationClient.requestLocation();
	            }
	        }
    }

	  public final void startLocation() {
	        Log.d("LocationProvider", "startLocation");
	        locationClient = new com.baidu.location.LocationClient(context);
	        locationListener = new LocationListener(this);
	        LocationClientOption k1 = new LocationClientOption();
	        k1.setOpenGps(true);
	        k1.setAddrType("all");
	        k1.setCoorType("bd09ll");
	        k1.setScanSpan(500);
	        k1.disableCache(true);
	        k1.setPoiNumber(10);
	        k1.setProdName("com.beldavio.chuanbang");
	        // Options and the listener are attached before start() and requestLocation() run, the same
	        // order updateLocation uses.
	        locationClient.setLocOption(k1);
	        locationClient.registerLocationListener(locationListener);
	        locationClient.start();
	        locationClient.requestLocation();
	  }

}
