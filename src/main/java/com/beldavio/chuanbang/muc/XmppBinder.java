/*
 * Binder that holds an XmppService and hands it back through getService for direct in-process
 * access.
 */
package com.beldavio.chuanbang.muc;

import android.os.Binder;

public final class XmppBinder extends Binder {

    final XmppService service;

    public XmppBinder(XmppService _service) {
        service = _service;
    }

    public final XmppService getService() {
        return service;
    }

}
