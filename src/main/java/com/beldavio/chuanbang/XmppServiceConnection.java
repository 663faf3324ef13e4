/*
 * Service connection that, once the service is bound, takes the XMPP service from its binder,
 * stores it on MainActivity and asks the activity to join a room. A disconnect is only logged.
 */
package com.beldavio.chuanbang;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.beldavio.chuanbang.muc.XmppBinder;
import com.beldavio.chuanbang.muc.XmppService;
import com.beldavio.chuanbang.utils.AppUtils2;

final class XmppServiceConnection implements ServiceConnection {

	XmppServiceConnection(MainActivity mainActivity) {
		activity = mainActivity;
	}

	@Override
	public void onServiceConnected(ComponentName componentname, IBinder ibinder) {
		AppUtils2.logDebug(XmppService.TAG, "onServiceConnected");
		  // The cast needs the binder to be an XmppBinder, which a service running in this process
		  // hands back. joinRoom runs only after xmppService is set, so it can use the service.
		  activity.xmppService = ((XmppBinder)ibinder).getService();
	        activity.joinRoom();
	}
	
    @Override
    public void onServiceDisconnected(ComponentName componentname) {
    	// xmppService is not cleared here, so MainActivity still holds the last service reference
    	// after a disconnect.
    	AppUtils2.logDebug(XmppService.TAG, "onServiceDisconnected");
    }


	final MainActivity activity;
	
}
