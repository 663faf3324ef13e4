/*
 * Runs on a background thread to exchange the stored WeChat authorization code for an access
 * token. It builds the app id, secret, grant type and code as URL parameters and sends a GET to
 * the owner's accessTokenUrl. The raw response is then posted to the owner's tokenHandler.
 */
package com.beldavio.chuanbang.share;

import android.os.Bundle;
import android.os.Message;

import com.beldavio.chuanbang.R;
import com.beldavio.chuanbang.network.ApiClient2;
import com.beldavio.chuanbang.network.CodedException;
import com.beldavio.chuanbang.utils.UrlParamBuilder;

import org.apache.http.conn.ConnectTimeoutException;

final class WeChatTokenTask implements Runnable {
    @Override
    public final void run() {
        try {
            UrlParamBuilder builder = new UrlParamBuilder();
            builder.addParam("appid", owner.activity.getResources().getString(R.string.WEIXIN_APP_ID));
            builder.addParam("secret",
                    owner.activity.getResources().getString(R.string.WEIXIN_APP_SECRET));
            builder.addParam("grant_type", "authorization_code");
            // owner.authCode is read at run time, so it is the value handleResult stored just
            // before starting this thread.
            builder.addParam("code", owner.authCode);

            ApiClient2 client = ApiClient2.getInstance(owner.activity);
            // On a connect timeout or a CodedException, the catch blocks only print, and no
            // message reaches tokenHandler.
            String response = client.sendRequest(owner.accessTokenUrl, builder, "GET");

            // The response travels in a Bundle under the weixin key, which is the key
            // WeChatTokenHandler reads on its own thread.
            Message msg = new Message();
            Bundle bundle = new Bundle();
            bundle.putString("weixin", response);
            msg.setData(bundle);

            owner.tokenHandler.sendMessage(msg);
        } catch (ConnectTimeoutException e) {
            e.printStackTrace();
        } catch (CodedException e) {
            e.printStackTrace();
        }
    }

    private final WeChatHelper owner;

    WeChatTokenTask(final WeChatHelper owner) {
        this.owner = owner;
    }
}
