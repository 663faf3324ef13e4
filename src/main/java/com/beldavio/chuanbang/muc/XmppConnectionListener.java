package com.beldavio.chuanbang.muc;

import android.util.Log;

import org.jivesoftware.smack.d_2;

final class XmppConnectionListener
        implements org.jivesoftware.smack.i {

    final XmppConnection owner;

    XmppConnectionListener(XmppConnection xmppConnection) {
        owner = xmppConnection;
    }
    
    /**
     * Only logs; owner is kept but never read.
     */
    @Override
    public final void a(d_2 connection) {
        Log.i(XmppConnection.TAG, "connectionCreated");
    }
}
