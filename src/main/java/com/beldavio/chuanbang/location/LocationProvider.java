package com.beldavio.chuanbang.location;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.baidu.location.k;

/**
 * The location client is static and shared with LocationListener and the retry tasks; each
 * startLocation call replaces it.
 */
public final class LocationProvider {
    Context context;

	static com.baidu.location.e locationClient = null;

	private static LocationListener locationListener;

	Handler handler;

	public String address;
	public String city;

    public LocationProvider(Context ctx) {
        address = "";
        city = "";
        handler = new Handler();
    	context = ctx;
    }

    /**
     * Static, so it can be called without a provider instance; does nothing until startLocation
     * has created the client.
     */
    public static void updateLocation() {
	      Log.d("LocationProvider", "updateLocation");
	        if(locationClient != null) {
	            if(!locationClient.c()) {
	              Log.d("LocationProvider", (new StringBuilder()).append("updateLocation").append(" && ").append("start").toString());
	              locationClient.e();
	              locationClient.b();
	            } else {
	              locationClient.b();
	            }
	        }
    }

	  public final void startLocation() {
	        Log.d("LocationProvider", "startLocation");
	        // A second call drops the earlier client and listener references and builds new ones.
	        locationClient = new com.baidu.location.e(context);
	        locationListener = new LocationListener(this);
	        k k1 = new k();
	        k1.b();
	        k1.b("all");
	        k1.a("bd09ll");
	        k1.c();
	        k1.e();
	        k1.d();
	        k1.c("com.beldavio.chuanbang");
	        // Options and the listener are attached before e() and b() run, the same e() then b()
	        // order updateLocation uses.
	        locationClient.a(k1);
	        locationClient.a(locationListener);
	        locationClient.e();
	        locationClient.b();
	  }

}
