/*
 * Tells the provider's ContentResolver that NotifierProvider.contentUri has changed, so observers
 * registered on that URI are notified. Passing null as the observer means none is excluded.
 */
package com.beldavio.chuanbang.muc;

import android.util.Log;

final class NotifyChangeRunnable2
        implements Runnable {

    final NotifierProvider provider;

    NotifyChangeRunnable2(NotifierProvider gdiProvider) {
        provider = gdiProvider;
    }

    @Override
    public final void run() {
        Log.d(NotifierProvider.TAG, "notifying change");
        provider.getContext().getContentResolver()
                .notifyChange(NotifierProvider.contentUri, null);
    }
}
