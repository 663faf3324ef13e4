/*
 * Inherits the no-op callbacks of DefaultUserStatusListener, so status events for the own user are
 * accepted and ignored.
 */
package com.beldavio.chuanbang.muc;

final class MucUserListener
        extends org.jivesoftware.smackx.muc.DefaultUserStatusListener {

    final MucSmackImp owner;

    MucUserListener(MucSmackImp mucSmackImp) {
        owner = mucSmackImp;
    }
}
