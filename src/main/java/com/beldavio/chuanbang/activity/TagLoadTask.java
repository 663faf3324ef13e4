/*
 * Searches tags for TagListActivity.tagString on a background thread while the activity's
 * tagLoader animates. A non-empty result is stored in activity.tags and shown through showTagList.
 * A null or empty result replaces the loading label's text with R.string.empty. The animation
 * stops both on completion and on cancellation.
 */
package com.beldavio.chuanbang.activity;

import android.os.AsyncTask;
import android.widget.TextView;

import com.beldavio.chuanbang.R;
import com.beldavio.chuanbang.network.ApiClient2;
import com.beldavio.chuanbang.network.ApiException;
import com.beldavio.chuanbang.network.CodedException;

import java.util.ArrayList;

final class TagLoadTask extends AsyncTask {
    final TagListActivity activity;
    
    public TagLoadTask(TagListActivity activity) {
        this.activity = activity;
    }
    
    /**
     * Only ApiException and CodedException are caught and turned into a null result; any other
     * exception is not caught here.
     */
    private ArrayList loadTags() {
        ArrayList list = null;
        try {
            final ApiClient2 client = ApiClient2.getInstance(activity);
            
            list = client.searchTags(activity.tagString);
        } catch (final ApiException e) {
            e.printStackTrace();
        } catch (final CodedException e) {
            e.printStackTrace();
        }
        return list;
    }
    
    @Override
    protected final Object doInBackground(Object[] arguments) {
        return loadTags();
    }

    @Override
    protected final void onCancelled() {
        super.onCancelled();
        if (activity.tagLoader != null) {
            activity.tagLoader.stopAnimation();
        }
    }

    @Override
    protected final void onPostExecute(Object tags) {
        ArrayList list = (ArrayList) tags;
        super.onPostExecute(list);
        if (activity.tagLoader != null) {
            activity.tagLoader.stopAnimation();
        }
        if (list != null && list.size() > 0) {
            activity.tags = list;
            
            TagListActivity.showTagList(activity);
        } else {
            // The label is looked up by id each time and may be absent, hence the null check.
            final TextView loading = (TextView) activity.findViewById(R.id.loading);
            if (loading != null) {
                loading.setText(R.string.empty);
            }
        }
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
        if (activity.tagLoader != null) {
            activity.tagLoader.stopAnimation();
        }
        if (activity.tagLoader != null) {
            activity.tagLoader.startAnimation();
        }
    }
}
