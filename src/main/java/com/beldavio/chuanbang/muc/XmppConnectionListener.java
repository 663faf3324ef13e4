/*
 * Connection creation callback registered by XmppConnection's constructor; it only logs, and
 * doDisconnect unregisters it.
 */
package com.beldavio.chuanbang.muc;

import android.util.Log;

import org.jivesoftware.smack.Connection;

final class XmppConnectionListener
        implements org.jivesoftware.smack.ConnectionCreationListener {

    final XmppConnection owner;

    XmppConnectionListener(XmppConnection xmppConnection) {
        owner = xmppConnection;
    }
    
    @Override
    public final void connectionCreated(Connection connection) {
        Log.i(XmppConnection.TAG, "connectionCreated");
    }
}
