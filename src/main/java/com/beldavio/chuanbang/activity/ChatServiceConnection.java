/*
 * Binding callback for the chat activity's XmppService. On connect it logs, unwraps the service
 * from the XmppBinder, stores it in the activity, and only then calls joinRoom, so the reference
 * is set before joining.
 */
package com.beldavio.chuanbang.activity;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.beldavio.chuanbang.muc.XmppBinder;
import com.beldavio.chuanbang.muc.XmppService;
import com.beldavio.chuanbang.utils.AppUtils2;

final class ChatServiceConnection implements ServiceConnection {

    final ChatActionActivity activity;

    ChatServiceConnection(ChatActionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onServiceConnected(ComponentName name, IBinder service) {
        AppUtils2.logDebug(XmppService.TAG, "onServiceConnected");

        // The cast expects the bound service to return an XmppBinder; any other binder type throws
        // ClassCastException here.
        activity.xmppService = ((XmppBinder) service).getService();

        activity.joinRoom();
    }

    @Override
    public final void onServiceDisconnected(ComponentName name) {
        // Disconnection is only logged; activity.xmppService keeps its previous reference.
        AppUtils2.logDebug(XmppService.TAG, "onServiceDisconnected");
    }

}
