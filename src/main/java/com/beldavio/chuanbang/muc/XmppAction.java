/*
 * Commands sent to XmppHandler by ordinal in Message.what: join a room, leave a room, or
 * disconnect.
 */
package com.beldavio.chuanbang.muc;

public enum XmppAction {
	WHAT_APP_ON,
    WHAT_APP_OFF,
    DISCONNECT
}
