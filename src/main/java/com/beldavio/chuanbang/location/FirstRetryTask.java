package com.beldavio.chuanbang.location;

import android.util.Log;

/**
 * Runs 2000 ms after the first null result and logs the int returned by requestLocation() on the static client.
 */
final class FirstRetryTask implements Runnable {

	final LocationListener listener;

    FirstRetryTask(LocationListener locationlistener) {
        listener = locationlistener;
    }

    @Override
    public final void run() {
        int i = LocationProvider.locationClient.requestLocation();
        Log.d("LocationProvider", String.format("1 requestLocation result=%s", new Object[] {
            Integer.valueOf(i)
        }));
    }
}
