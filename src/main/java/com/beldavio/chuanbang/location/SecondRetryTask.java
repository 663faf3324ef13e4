/*
 * Posted by LocationListener 2000 ms after a first invalid fix. It asks the static client for
 * another fix and logs the int that requestLocation returns.
 */
package com.beldavio.chuanbang.location;

import android.util.Log;

final class SecondRetryTask implements Runnable {

	final LocationListener listener;

    SecondRetryTask(LocationListener locationlistener) {
        listener = locationlistener;
    }

    @Override
    public final void run() {
        int i = LocationProvider.locationClient.requestLocation();
        Log.d("LocationProvider", String.format("3 requestLocation result=%s", new Object[] {Integer.valueOf(i)})
        );
    }
}
