/*
 * Loads one page of notification messages for MessageNotifiesFrangment in the background and
 * appends them to its adapter. The fragment's page field drives paging: page 1 clears the adapter
 * first, and any non-empty page advances page by one. A failure is kept in the error field and
 * shown as a toast instead. onPreExecute and the end callbacks manage the fragment's empty view,
 * loading animation, loadTask and pull-to-refresh state.
 */
package com.beldavio.chuanbang.fragment;

import android.os.AsyncTask;
import android.view.View;

import com.beldavio.chuanbang.R;
import com.beldavio.chuanbang.network.ApiClient2;
import com.beldavio.chuanbang.utils.AppPrefs;
import com.beldavio.chuanbang.utils.AppUtils2;
import com.beldavio.chuanbang.utils.ToastUtils;

import java.util.ArrayList;

final class NotifiesLoadTask extends AsyncTask {
    final MessageNotifiesFrangment fragment;
    private Exception error = null;

    public NotifiesLoadTask(MessageNotifiesFrangment fragment) {
        super();
        this.fragment = fragment;
    }

    /**
     * Any exception is stored in error and null is returned; onPostExecute checks error, not the
     * result, to choose its branch.
     */
    private ArrayList loadNotifies() {
        ArrayList songs = null;
        try {
            songs = ApiClient2.getInstance(fragment.getHostActivity()).getMessages(fragment.page);
        } catch (Exception ex) {
            ex.printStackTrace();
            error = ex;
            songs = null;
        }
        return songs;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return loadNotifies();
    }

    @Override
    protected void onCancelled() {
        fragment.loadTask = null;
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
    	ArrayList pMessages = (ArrayList) result;
    	super.onPostExecute(pMessages);
    	// The notify flag is reset to 0 whether or not the load succeeded.
    	AppPrefs.setNotifyFlags(0);
        if (error == null) {
            if (fragment.page == 1) {
            	fragment.adapter.clear();
            }
            // An empty page leaves page unchanged, so the next request asks for the same page.
            if (pMessages.size() > 0) {
            	fragment.page++;
            }
            // A page shorter than 500 entries is taken as the last one: hasMore becomes false and
            // the footer loading view hides. For example 500 items keep the footer visible and
            // leave hasMore unchanged, while 120 items end paging.
            if (pMessages.size() < 500) {
                fragment.hasMore = false;
                fragment.loadingView.setVisibility(View.GONE);
            } else {
                fragment.loadingView.setVisibility(View.VISIBLE);
            }
            fragment.adapter.addAll(pMessages);
        } else {
            if (fragment.getHostActivity() != null) {
                ToastUtils.showToast(fragment.getHostActivity(), AppUtils2.getErrorMessage(fragment.getHostActivity(),error, R.string.message_query_failed));
            }
        }
        // This cleanup runs on both branches, so a new load can start and the refresh indicator
        // stops.
        fragment.loadTask = null;
        fragment.listView.onRefreshComplete();
        if (fragment.emptyHolder != null) {
            fragment.emptyHolder.emptyView.setVisibility(View.VISIBLE);
            fragment.emptyHolder.loadingView.setVisibility(View.GONE);
            fragment.emptyController.stopAnimation();
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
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

}
