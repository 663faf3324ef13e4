/*
 * Parses the WeChat token response on the handler's thread. When the response holds both an access
 * token and an openid, it builds a weixin UserInfo on the owning WeChatHelper and hands it to
 * SaveAccountTask with an AuthCallback. An empty response, or one lacking either field, is dropped
 * without any message. Malformed JSON is only printed.
 */
package com.beldavio.chuanbang.share;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.beldavio.chuanbang.models.UserInfo;
import com.beldavio.chuanbang.task.TaskExecutor;
import com.beldavio.chuanbang.utils.DateUtils;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

final class WeChatTokenHandler extends Handler {
    @Override
    public final void handleMessage(final Message msg) {
        Bundle data = msg.getData();
        // WeChatTokenTask puts the response body under the weixin key; a null body stops at the
        // isEmpty check below.
        String response = (String) data.get("weixin");

        if (!TextUtils.isEmpty(response)) {
            JSONObject object = null;
            String accessToken = null;
            String expire = null;
            String openId = null;

            try {
                object = new JSONObject(response);
                accessToken = object.optString("access_token");
                expire = object.optString("expires_in");
                openId = object.optString("openid");

                // optString returns an empty string for missing keys, so this check rejects error
                // replies that carry no token or openid.
                if (!TextUtils.isEmpty(accessToken) && !TextUtils.isEmpty(openId)) {

                    // expires_in is in seconds, so it is scaled to milliseconds: a value of 7200
                    // gives a date 7,200,000 ms, two hours, from now.
                    Date expireDate = new Date();
                    expireDate
                            .setTime(System.currentTimeMillis() + Long.parseLong(expire) * 1000);

                    owner.account = new UserInfo();
                    owner.account.accessToken = accessToken;
                    owner.account.platform = "weixin";
                    owner.account.expireTime = DateUtils.formatDate(expireDate);
                    owner.account.openId = openId;

                    // source tells the callback which platform produced the account.
                    owner.source = "weixin";
                    // The task receives the new account together with a null second element.
                    TaskExecutor.executeTask(new SaveAccountTask(owner.appContext, new AuthCallback(owner,
                            owner.activity)), new UserInfo[]{owner.account, null});
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    private final WeChatHelper owner;

    WeChatTokenHandler(final WeChatHelper owner) {
        super();
        this.owner = owner;
    }
}
