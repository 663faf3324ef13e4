/*
 * Receives subject changes from the joined MultiUserChat and only logs the room and the new
 * subject; nothing is stored or sent to handlers.
 */
package com.beldavio.chuanbang.muc;

import android.util.Log;

final class MucSubjectListener implements org.jivesoftware.smackx.muc.SubjectUpdatedListener {

    final MucSmackImp owner;

    MucSubjectListener(MucSmackImp mucSmackImp) {
        owner = mucSmackImp;
    }

    @Override
    public final void subjectUpdated(String room, String subject) {
        Log.i(MucSmackImp.TAG, String.format("subjectUpdated %s %s", room, subject));
    }

} // MucSubjectListener
