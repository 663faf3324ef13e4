/*
 * Sends a like for one post on a background thread and applies the result on the main thread.
 * doInBackground calls the API client and keeps any exception in error instead of throwing it.
 * onPostExecute then shows the server message or an error text; on success it puts the logged-in
 * user at the front of the post's likers and marks the post liked. The adapter's flipperHelper is
 * cleared on completion or cancellation, so another like can start.
 */
package com.beldavio.chuanbang.fragment;

import android.os.AsyncTask;

import com.beldavio.chuanbang.R;
import com.beldavio.chuanbang.models.CircleNews;
import com.beldavio.chuanbang.models.UserBrief;
import com.beldavio.chuanbang.models.UserInfo;
import com.beldavio.chuanbang.network.ApiClient2;
import com.beldavio.chuanbang.utils.AccountUtils;
import com.beldavio.chuanbang.utils.AppUtils2;

import java.util.Iterator;

import org.json.JSONObject;

public final class LikeTask2 extends AsyncTask {
    /**
     * Set on the background thread and read in onPostExecute; when it is non-null the result is
     * null and only the error-toast path runs.
     */
    private Exception error;
    final CircleItemAdapter fragment;
    private CircleNews item;

    public LikeTask2(CircleItemAdapter fragment2, CircleNews circle) {
        super();
        error = null;
        fragment = fragment2;
        item = circle;
    }

    private JSONObject requestLike() {
        ApiClient2 apiClient;
        JSONObject result = null;
        try {
            apiClient = ApiClient2.getInstance(fragment.activity);
            result = apiClient.likeCircle(item.circleId);
        } catch (Exception e) {
            e.printStackTrace();
            error = e;
        }
        return result;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        return requestLike();
    }

    @Override
    protected final void onCancelled(Object obj) {
        fragment.flipperHelper = null;
    }

    @Override
    protected final void onPostExecute(Object obj) {
        JSONObject resp = (JSONObject) obj;
        super.onPostExecute(resp);
        // Cleared before any result handling, so the next tap can start a new request whatever
        // branch follows.
        fragment.flipperHelper = null;
        if (error == null) {
            int success = resp.optInt("success");
            String msg = resp.optString("msg");
            if (success == 1) {
                UserInfo user1 = AccountUtils.loadAccount();
                if (user1 != null) {
                    // A brief copy of the stored account, shaped like the entries in likeUsers.
                    UserBrief user = new UserBrief();
                    user.nickname = user1.nickname;
                    user.avatarUrl = user1.avatarUrl;
                    user.uid = user1.uid;
                    user.userType = user1.userType;
                    boolean exists = false;
                    Iterator iterator = item.likeUsers.iterator();
                    // the current user is only added once to the list of likers
                    while (iterator.hasNext()) {
                        if (((UserBrief) iterator.next()).uid.equals(user.uid)) {
                            exists = true;
                            break;
                        }
                    }
                    if (!exists) {
                        // Inserted at index 0 so the newest liker comes first in the list.
                        item.likeUsers.add(0, user);
                        // ifLike is a string flag; "1" marks the post as liked.
                        item.ifLike = "1";
                        fragment.fragment.circleAdapter.notifyDataSetChanged();
                    }
                }
                // The message toast shows whether or not the user was added; a missing account
                // skips only the list update.
                fragment.activity.showToast(msg);
                return;
            }
            fragment.activity.showToast(msg);
            return;
        }
        String errorMsg1 = AppUtils2.getErrorMessage(fragment.activity.getApplicationContext(), error, R.string.suit_like_failed);
        fragment.activity.showToast(errorMsg1);
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
    }
}
