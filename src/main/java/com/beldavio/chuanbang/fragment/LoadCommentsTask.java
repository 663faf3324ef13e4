/*
 * Runs the comment request off the main thread and keeps any exception instead of throwing it. On
 * the main thread it then either rebuilds the comment list from the "comments" array or shows the
 * server message or an error text. Every outcome calls notifyDataSetChanged, so rows redraw with
 * loadingComments now false. onPreExecute shows the spinner inside the clicked view before the
 * request starts.
 */
package com.beldavio.chuanbang.fragment;

import android.os.AsyncTask;
import android.view.View;
import android.widget.TextView;

import com.beldavio.chuanbang.R;
import com.beldavio.chuanbang.models.CircleComment;
import com.beldavio.chuanbang.models.CircleNews;
import com.beldavio.chuanbang.network.ApiClient2;
import com.beldavio.chuanbang.utils.AppUtils2;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Fetches the full comment list of one post and replaces item.commentList with it.
 * item.loadingComments stays true from onPreExecute until the task finishes or is cancelled.
 */
public final class LoadCommentsTask extends AsyncTask {
    private Exception error;
    final CircleItemAdapter fragment;
    private CircleNews item;
    /**
     * The clicked view; onPreExecute looks up progressBar1 and tvMore inside it, so it must
     * contain both ids.
     */
    private View rootView;

    public LoadCommentsTask(CircleItemAdapter fragment2, CircleNews circle, View view) {
        super();
        error = null;
        fragment = fragment2;
        item = circle;
        rootView = view;
    }

    private JSONObject requestComments() {
        ApiClient2 apiClient;
        JSONObject result = null;
        try {
            apiClient = ApiClient2.getInstance(fragment.activity);
            result = apiClient.getCircleComments(item.circleId);
        } catch (Exception e) {
            e.printStackTrace();
            error = e;
        }
        return result;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        return requestComments();
    }

    @Override
    protected final void onCancelled(Object obj) {
        item.loadingComments = false;
        fragment.flipperHelper = null;
    }

    @Override
    protected final void onPostExecute(Object obj) {
        int i = 0;
        // When error is set the result is null, and only the error branch runs.
        JSONObject res = (JSONObject) obj;
        super.onPostExecute(res);
        item.loadingComments = false;
        fragment.fragment.feedHelper = null;
        if (error == null) {
            int success = res.optInt("success");
            String msg = res.optString("msg");
            if (success == 1) {
                // Parsed into a new list first and then swapped in, so a parse failure leaves
                // commentList unchanged. A missing array empties the list.
                ArrayList c = new ArrayList();
                JSONArray comments = res.optJSONArray("comments");
                if (comments != null) {
                    while (i < comments.length()) {
                        c.add(CircleComment.fromJson(comments.optJSONObject(i)));
                        i++;
                    }
                }
                item.commentList.clear();
                item.commentList.addAll(c);
                fragment.fragment.circleAdapter.notifyDataSetChanged();
                return;
            }
            // A refused request still redraws, so the row is rebuilt with loadingComments false,
            // and then the server message is shown.
            fragment.fragment.circleAdapter.notifyDataSetChanged();
            fragment.activity.showToast(msg);
            return;
        }
        String errorMsg = AppUtils2.getErrorMessage(fragment.activity.getApplicationContext(), error, R.string.comment_add_failed);
        fragment.fragment.circleAdapter.notifyDataSetChanged();
        fragment.activity.showToast(errorMsg);
    }

    @Override
    protected final void onPreExecute() {
        item.loadingComments = true;
        TextView moreView = (TextView) rootView.findViewById(R.id.tvMore);
        rootView.findViewById(R.id.progressBar1).setVisibility(View.VISIBLE);
        // Removes the text's compound drawables while the spinner is visible.
        moreView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        super.onPreExecute();
    }
}
