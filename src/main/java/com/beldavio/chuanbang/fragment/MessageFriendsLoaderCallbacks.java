/*
 * Supplies the friend list cursor: onCreateLoader queries FriendProvider for rows whose
 * receive_uid and receive_jid match the fragment's account, newest date first, and onLoadFinished
 * hands the cursor to the fragment's adapter and scrolls to the top. The fragment's account must
 * be set before the loader is created.
 */
package com.beldavio.chuanbang.fragment;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;

import com.beldavio.chuanbang.message.FriendProvider;
import com.beldavio.chuanbang.utils.AppPrefs;

final class MessageFriendsLoaderCallbacks implements LoaderManager.LoaderCallbacks {
	final MessageFriendsFrangment fragment;
	
	MessageFriendsLoaderCallbacks(MessageFriendsFrangment fragment) {
		this.fragment = fragment;
	}
	
	@Override
    public Loader onCreateLoader(int id, Bundle args) {
        StringBuffer where = new StringBuffer();
        where.append("receive_uid=?");
        where.append(" and ");
        where.append("receive_jid=?");
        // These bind in order to the two ? placeholders of the selection built above.
        String[] params = new String[]{
        		fragment.account.uid, 
        		fragment.account.jid
        };
        return new CursorLoader(fragment.getHostActivity(), 
        		FriendProvider.CONTENT_URI, 
        		MessageFriendsFrangment.columnNames, 
        		where.toString(), 
        		params,
        		"date DESC");
    }

    @Override
    public void onLoadFinished(Loader loader, Object data) {
    	Cursor c = (Cursor) data;
        fragment.adapter.swapCursor(c);
        fragment.listView.getRefreshableView().setSelection(0);
        // Each finished load resets the stored friends flag to 0.
        AppPrefs.setFriendsFlags(0);
    }

    @Override
    public void onLoaderReset(Loader loader) {
    	// Swapping in null on reset keeps the adapter from holding the loader's old cursor.
    	fragment.adapter.swapCursor(null);
    }
    
}
