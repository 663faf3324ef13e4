/*
 * Names the room and connection events sent to handlers as Message.what by ordinal, so reordering
 * the constants changes the codes.
 */
package com.beldavio.chuanbang.muc;

// 程序定义的muc事件
public enum MucEvent {
    roomjoined,
    roomfailed,
    roominfo,
    wanyou,
    connenct,
    reconnectionSuccessful,
    reconnectionFailed,
    reconnectingIn,
    connectionClosedOnError,
    connectionClosed
}
