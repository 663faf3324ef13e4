package com.beldavio.chuanbang.muc;

/**
 * Holds its owner only and declares no methods of its own.
 */
final class MucUserListener
        implements org.jivesoftware.smackx.muc.q {

    final MucSmackImp owner;

    MucUserListener(MucSmackImp mucSmackImp) {
        owner = mucSmackImp;
    }
}
