/*
 * Content observer that asks the main activity to refresh its message count whenever the watched
 * content changes. The Handler given to the constructor goes to ContentObserver, which delivers
 * onChange on that handler's thread, so updateMessageCount runs there.
 */
package com.beldavio.chuanbang;

import android.database.ContentObserver;
import android.os.Handler;

import com.beldavio.chuanbang.utils.AppUtils2;

final class MessageChangeObserver extends ContentObserver
{
    final MainActivity activity;

    public MessageChangeObserver(MainActivity paramMainActivity, Handler paramHandler)
    {
        super(paramHandler);

        this.activity = paramMainActivity;

        AppUtils2.logDebug("MessageCountChangedReceiver", "MessageFriendsObserver()");
    }

    @Override
    public final void onChange(boolean paramBoolean)
    {
        super.onChange(paramBoolean);

        AppUtils2.logDebug("MessageCountChangedReceiver", "onChange()");

        activity.updateMessageCount();
    }
}
