/*
 * Background task that fetches the friend list from the server, parses the "friend" array inside
 * the response's "data" object, and merges it into FriendProvider for the fragment's account. It
 * shares state with MessageFriendsFrangment: onPreExecute switches the empty holder to its loading
 * state, and onPostExecute or onCancelled clear fragment.loadTask, end the pull-to-refresh and
 * show the empty view again. The task only reports success or failure; the rows on screen come
 * from MessageFriendsLoaderCallbacks, which queries FriendProvider.
 */
package com.beldavio.chuanbang.fragment;

import android.app.Activity;
import android.os.AsyncTask;
import android.view.View;

import com.beldavio.chuanbang.message.FriendProvider;
import com.beldavio.chuanbang.models.TaggedList;
import com.beldavio.chuanbang.network.ApiClient2;

import org.json.JSONObject;

final class FriendsLoadTask extends AsyncTask {
    final MessageFriendsFrangment fragment;

	FriendsLoadTask(MessageFriendsFrangment fragment) {
		super();
		this.fragment = fragment;
	}

	/**
	 * Returns true only if the request and JSON parsing finish without an exception; any
	 * exception, including a missing "data" key, gives false. When the host activity or account is
	 * null the merge is skipped but true is still returned.
	 */
	private Boolean loadFriends() {
        boolean isSuccess = false;
        try {
            String jsonString = ApiClient2.getInstance(fragment.getHostActivity()).getFriendList();
            JSONObject object = new JSONObject(jsonString);
            TaggedList list = MessageFriendsFrangment.parseMessages(object.getJSONObject("data").optJSONArray("friend"));
            Activity activity = fragment.getHostActivity();
            if (activity != null && fragment.account != null) {
                FriendProvider.mergeFriends(activity, list, fragment.account);
            }
            isSuccess = true;
        } catch (Exception ex) {
            isSuccess = false;
        }
        return isSuccess;
    }
	
	@Override
	protected Object doInBackground(Object[] params) {
		// onPostExecute resets the UI the same way whether this Boolean is true or false.
		return loadFriends();
	}
	
	@Override
    protected void onPreExecute() {
        super.onPreExecute();
        // The empty view shows its loading state only when listView.isRefreshing() returns false.
        if (fragment.emptyHolder != null) {
            fragment.emptyHolder.emptyView.setVisibility(View.GONE);
            if (fragment.listView.isRefreshing()) {
                fragment.emptyHolder.loadingView.setVisibility(View.GONE);
                fragment.emptyController.stopAnimation();
            } else {
                fragment.emptyHolder.loadingView.setVisibility(View.VISIBLE);
                fragment.emptyController.startAnimation();
            }
        }
    }

    @Override
    protected void onCancelled(Object result) {
        // Clearing loadTask lets the fragment start a new load; the completion path does the same.
        fragment.loadTask = null;
        fragment.listView.onRefreshComplete();
        if (fragment.emptyHolder != null) {
        	fragment.emptyHolder.emptyView.setVisibility(View.VISIBLE);
        	fragment.emptyHolder.loadingView.setVisibility(View.GONE);
        	fragment.emptyController.stopAnimation();
        }
    }

    @Override
    protected void onPostExecute(Object result) {
        fragment.loadTask = null;
        fragment.listView.onRefreshComplete();
        if (fragment.emptyHolder != null) {
            fragment.emptyHolder.emptyView.setVisibility(View.VISIBLE);
            fragment.emptyHolder.loadingView.setVisibility(View.GONE);
            fragment.emptyController.stopAnimation();
        }
    }

}
