/*
 * Sends one like for a suit in the background and applies the answer on the UI thread. On success
 * it raises the suit's like count, marks it liked and refreshes the adapter; otherwise it shows
 * the server message or an error toast. The adapter's likeTask field marks a request in flight and
 * is cleared both on completion and on cancellation.
 */
package com.beldavio.chuanbang.activity;

import android.os.AsyncTask;

import com.beldavio.chuanbang.R;
import com.beldavio.chuanbang.network.ApiClient2;
import com.beldavio.chuanbang.models.Suit2;
import com.beldavio.chuanbang.utils.AppUtils2;

import org.json.JSONObject;

public final class LikeTask2 extends AsyncTask {
    private Exception error = null;
    final TagSuitAdapter adapter;



    private Suit2 suit;

    public LikeTask2(TagSuitAdapter adapter, Suit2 suit) {
        super();
        this.adapter = adapter;
        this.suit = suit;
    }

    private JSONObject requestLike() {
        JSONObject result = null;

        try {
            result = ApiClient2.getInstance(adapter.context).likeSuit(suit);
        } catch (final Exception ex) {
            ex.printStackTrace();
            // The exception is kept for onPostExecute, which then shows the error toast instead of
            // reading the response. result stays null in that case.
            error = ex;
        }

        return result;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        return requestLike();
    }

    @Override
    protected final void onCancelled(Object result) {
        adapter.likeTask = null;
    }

    @Override
    protected final void onPostExecute(Object result) {
        JSONObject success = (JSONObject) result;
        super.onPostExecute(success);
        // Cleared before the result is handled, so the next tap can start a new request.
        adapter.likeTask = null;
        if (error == null) {
            if (success.optInt("success") == 1) {
                // likes is held as a decimal string, so "12" becomes "13".
                suit.likes = String.valueOf(Integer.parseInt(suit.likes) + 1);
                suit.liked = "1";
                adapter.notifyDataSetChanged();
            } else {
                // Any answer whose success is not 1 shows its msg field as the toast.
                adapter.context.showToast(success.optString("msg"));
            }
        } else {
            adapter.context.showToast(AppUtils2.getErrorMessage(adapter.context.getApplicationContext(), error,
                    R.string.suit_like_failed));
        }
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
    }
}
