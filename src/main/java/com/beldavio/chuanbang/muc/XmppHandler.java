/*
 * Runs on the given Looper and turns incoming Messages into XmppService calls. WHAT_APP_ON joins
 * the room in msg.obj, WHAT_APP_OFF leaves it, and DISCONNECT disconnects.
 */
package com.beldavio.chuanbang.muc;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.beldavio.chuanbang.utils.AppUtils2;

/**
 * 把消息分发给XmppService
 */
final class XmppHandler extends
        Handler {

    final XmppService service;

    public XmppHandler(XmppService _service, Looper looper) {
        super(looper);
        service = _service;
    }

    @Override
    public final void handleMessage(Message msg) {
        synchronized (this) {
            AppUtils2.logDebug(XmppService.TAG, String.format("handleMessage WHAT_APP %s", msg));
            // msg.what是XmppAction的ordinal，msg.obj是RoomRequest
            if (msg.what >= 0 && msg.what < XmppAction.values().length) {
                // Only codes 0 to 2 reach this line; others, such as 3 or -1, are dropped by the
                // range check above.
                XmppAction what_app = XmppAction.values()[msg.what];
                switch (what_app) {
	            	case WHAT_APP_ON:
	            	case WHAT_APP_OFF:
	                    // A join or leave whose obj is not a RoomRequest is ignored.
	                    if (msg.obj instanceof RoomRequest) {
	                    	RoomRequest request = (RoomRequest) msg.obj;
	                        if (XmppAction.WHAT_APP_ON == what_app) {
	                            service.checkAndJoinRoom(request);
	                        } else {
	                            service.checkAndLeaveRoom(request);
	                        }
	                    }
	                    break;
	            	case DISCONNECT:
	                    // Falls into default, which only breaks.
	                    service.disConnect();
	            	default:
	            		break;
            	}
            } 
        }
    }
}
