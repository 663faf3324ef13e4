/*
 * Handles each fix delivered to the static location client. A null result and a location type
 * outside the accepted set share one retry through requestCount. The first such result posts a new
 * request 2000 ms later on the provider's handler, and any later one stops the client. An accepted
 * result has its city and coordinates written to GlobalApplication.settings, which is created as a
 * LocationInfo if it is null, and then the client is stopped. Every non-null result is logged
 * before it is judged.
 */
package com.beldavio.chuanbang.location;

import android.util.Log;

import com.beldavio.chuanbang.GlobalApplication;
import com.beldavio.chuanbang.utils.ToastUtils;

/**
 * Receives results for the static client. A null or unrecognised result gets one delayed retry; a
 * usable one is copied into GlobalApplication.locationInfo and the client is stopped.
 */
public final class LocationListener implements com.baidu.location.BDLocationListener {

	/**
	 * Supplies the handler that runs delayed retries and the context used for the toast.
	 */
	final LocationProvider provider;

    public LocationListener(LocationProvider locationprovider) {
        provider = locationprovider;
    }

    /**
     * Starts at 0 and is never reset here, and both the null path and the invalid path raise it to
     * 1. Example: a null result first (count goes 0 to 1, retry posted), then an unlisted type
     * (count is 1, so the client stops and nothing is stored).
     */
    private int requestCount;

    @Override
    public final void onReceiveLocation(com.baidu.location.BDLocation location) {
        Log.i("LocationProvider", String.format("onReceiveLocation count=%s %s", new Object[] {
            Integer.valueOf(requestCount), location
        }));

        // Null result: retry once after 2000 ms, but only if the client exists and is started.
        if(location == null) {
            if(requestCount == 0) {
            	requestCount ++;
                Log.i("LocationProvider", String.format("onReceiveLocation location is null requestLocation"));
                // If the client is missing or stopped, this returns without retrying. The count is
                // already 1, so the next null or invalid result will stop the client instead of
                // retrying.
                if(LocationProvider.locationClient == null || !com.beldavio.chuanbang.location.LocationProvider.locationClient.isStarted()) {
                    Log.d("LocationProvider", (new StringBuilder()).append("1").append(" locClient is null or not started").toString());
                    return;
                }
                provider.handler.postDelayed(new FirstRetryTask(this), 2000L);
                return;
            }
            // From the second null result on, this branch logs and stops the client.
            Log.i("LocationProvider", String.format("onReceiveLocation location is null stop"));
            if(LocationProvider.locationClient == null || !LocationProvider.locationClient.isStarted()) {
                Log.d("LocationProvider", (new StringBuilder()).append("2").append(" is null or not started").toString());
                return;
            }
            LocationProvider.locationClient.stop();
        } else {
            StringBuffer stringbuffer = new StringBuffer(256);
            stringbuffer.append("time : ");
            stringbuffer.append(location.getTime());
            stringbuffer.append("\nerror code : ");
            stringbuffer.append(location.getLocType());
            stringbuffer.append("\nlatitude : ");
            stringbuffer.append(location.getLatitude());
            stringbuffer.append("\nlontitude : ");
            stringbuffer.append(location.getLongitude());
            stringbuffer.append("\nradius : ");
            stringbuffer.append(location.getRadius());
            // Type 61 adds speed and satellite count, and type 161 adds province, city, district
            // and address. Other types get only the common fields.
            if(location.getLocType() == 61) {
                stringbuffer.append("\nspeed : ");
                stringbuffer.append(location.getSpeed());
                stringbuffer.append("\nsatellite : ");
                stringbuffer.append(location.getSatelliteNumber());
            } else
            if(location.getLocType() == 161) {
                stringbuffer.append((new StringBuilder()).append("\n").append(location.getProvince()).toString());
                stringbuffer.append((new StringBuilder()).append("\n").append(location.getCity()).toString());
                stringbuffer.append((new StringBuilder()).append("\n").append(location.getDistrict()).toString());
                stringbuffer.append("\naddr : ");
                stringbuffer.append(location.getAddrStr());
            }
            stringbuffer.append("\nsdk version : ");
            // Requires locationClient to be non-null here, as it is after startLocation.
            stringbuffer.append(LocationProvider.locationClient.getVersion());
            stringbuffer.append("\nisCellChangeFlag : ");
            stringbuffer.append(location.isCellChangeFlag());
            Log.i("LocationProvider", String.format("onReceiveLocation %s", new Object[] {
                stringbuffer.toString()
            }));
            int i = location.getLocType();
            boolean invalid = true;
            // Any type outside these six is treated as invalid and goes to the retry logic below.
            if(i == 61 || i == 65 || i == 66 || i == 161 || i == 68 || i == 63) {
                // 68 and 63 are still accepted and stored, but first show the toast and stop the
                // client.
                if(i == 68 || i == 63) {
                    ToastUtils.showToast(provider.context, "\u7F51\u7EDC\u8FDE\u63A5\u5931\u8D25!\u8BF7\u68C0\u67E5\u7F51\u7EDC\u662F\u5426\u6253\u5F00");
                    if(LocationProvider.locationClient != null) {
                        Log.d("LocationProvider", "not Foreground stopListener");
                        LocationProvider.locationClient.stop();
                    }
                }
                invalid = false;
            }
            // Follows the same one-retry rule as the null path and shares requestCount with it,
            // but the delayed request is a SecondRetryTask.
            if(invalid) {
                Log.i("LocationProvider", String.format("onReceiveLocation isInvalid"));
                if(requestCount == 0) {
                	requestCount ++;
                    Log.i("LocationProvider", String.format("onReceiveLocation isInvalid requestLocation"));
                    if(LocationProvider.locationClient == null || !LocationProvider.locationClient.isStarted()) {
                        Log.d("LocationProvider", (new StringBuilder()).append("3").append(" is null or not started").toString());
                        return;
                    }
                    provider.handler.postDelayed(new SecondRetryTask(this), 2000L);
                    return;
                }
                Log.i("LocationProvider", String.format("onReceiveLocation isInvalid stop"));
                if(LocationProvider.locationClient == null || !LocationProvider.locationClient.isStarted()) {
                    Log.d("LocationProvider", (new StringBuilder()).append("4").append("  is null or not started").toString());
                    return;
                }
                LocationProvider.locationClient.stop();
            } else {
            	// Errors while copying are printed and swallowed so stop() below still runs.
            	try {
            		System.out.println("LocationToString " + stringbuffer.toString());
            		if(GlobalApplication.settings == null) {
            			GlobalApplication.settings = new LocationInfo();
            		}
            		// Only the city and the coordinates are written, so the address field of the
            		// LocationInfo keeps whatever value it had.
            		GlobalApplication.settings.city = location.getCity();
            		GlobalApplication.settings.latitude = location.getLatitude();
            		GlobalApplication.settings.longitude = location.getLongitude();
            	} catch(Exception e) {
            		e.printStackTrace();
            	}
            	// Stopping here means no further fixes arrive until updateLocation starts the
            	// client again.
            	LocationProvider.locationClient.stop();
            }
        }
    }

    /**
     * Returns at once on null. Otherwise it builds a summary in a local buffer, adding the address
     * for type 161 and any POI data, and then returns.
     */
    @Override
    public final void onReceivePoi(com.baidu.location.BDLocation location) {
        if(location == null) {
            return;
        }
        StringBuffer stringbuffer = new StringBuffer(256);
        stringbuffer.append("Poi time : ");
        stringbuffer.append(location.getTime());
        stringbuffer.append("\nerror code : ");
        stringbuffer.append(location.getLocType());
        stringbuffer.append("\nlatitude : ");
        stringbuffer.append(location.getLatitude());
        stringbuffer.append("\nlontitude : ");
        stringbuffer.append(location.getLongitude());
        stringbuffer.append("\nradius : ");
        stringbuffer.append(location.getRadius());
        if(location.getLocType() == 161) {
            stringbuffer.append("\naddr : ");
            stringbuffer.append(location.getAddrStr());
        }
        if(location.hasPoi()) {
            stringbuffer.append("\nPoi:");
            stringbuffer.append(location.getPoi());
            return;
        } else {
            stringbuffer.append("noPoi information");
            return;
        }
    }


}
