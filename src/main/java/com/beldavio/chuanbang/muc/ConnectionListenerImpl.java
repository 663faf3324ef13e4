/*
 * Relays Smack connection lifecycle callbacks to the owning XmppConnection. Each callback logs the
 * event and calls owner.notifyHandlers with the matching MucEvent ordinal and a payload, which is
 * null, the exception, or the countdown in seconds. Receivers therefore depend on the declaration
 * order of MucEvent.
 */
package com.beldavio.chuanbang.muc;

import android.util.Log;

import org.jivesoftware.smack.XMPPException;

final class ConnectionListenerImpl implements org.jivesoftware.smack.ConnectionListener
{
	final XmppConnection owner;

	ConnectionListenerImpl(XmppConnection xmppconnection)
	{
		this.owner = xmppconnection;
	}

	@Override
	public final void connectionClosed()
	{
		Log.i(XmppConnection.TAG, "connection connectionClosed");
		owner.notifyHandlers(MucEvent.connectionClosed.ordinal(), null);
	}

	@Override
	public final void connectionClosedOnError(Exception e)
	{
		Log.e(XmppConnection.TAG, String.format("connection connectionClosedOnError\n%s", e));
		// Only an XMPPException that carries an XMPPError has a code to log; the exception is
		// forwarded whatever its type.
		if ((e instanceof XMPPException))
		{
			XMPPException xmppe = (XMPPException) e;
			if (xmppe.getXMPPError() != null)
			{
				int icode = xmppe.getXMPPError().getCode();
				Log.e(XmppConnection.TAG, String.format("connection connectionClosedOnError XMPPError Code=%s", icode));
			}
		}
		this.owner.notifyHandlers(MucEvent.connectionClosedOnError.ordinal(), e);
	}

	@Override
	public final void reconnectingIn(int seconds)
	{
		Log.i(XmppConnection.TAG, String.format("connection reconnectingIn %s", new Object[]
		{ Integer.valueOf(seconds) }));
		// The seconds go out boxed as an Integer payload; for example, a countdown of 30 arrives
		// as Integer 30.
		this.owner.notifyHandlers(MucEvent.reconnectingIn.ordinal(), Integer.valueOf(seconds));
	}

	@Override
	public final void reconnectionFailed(Exception exception)
	{
		Log.i(XmppConnection.TAG, String.format("connection reconnectionFailed\n%s", new Object[]
		{ exception }));
		this.owner.notifyHandlers(MucEvent.reconnectionFailed.ordinal(), exception);
	}

	@Override
	public final void reconnectionSuccessful()
	{
		Log.i(XmppConnection.TAG, "connection reconnectionSuccessful");
		this.owner.notifyHandlers(MucEvent.reconnectionSuccessful.ordinal(), null);
	}
}
