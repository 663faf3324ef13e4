/*
 * Drives WeChat sign-in and webpage sharing through the WeChat open SDK. Each constructor call
 * registers the app id again with the static wxApi, which all instances share and which
 * shareWebpage also uses, registering first if it is still null. start2 sends an authorization
 * request, and the code that comes back arrives as an Intent extra in handleResult. handleResult
 * shows a loading dialog, stores the code in authCode and runs tokenRunnable on a new thread. That
 * runnable posts the token response to tokenHandler, so the helper must be built on a thread with
 * a Looper.
 */
package com.beldavio.chuanbang.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;

import com.beldavio.chuanbang.GlobalApplication;
import com.beldavio.chuanbang.R;
import com.beldavio.chuanbang.dialog.LoadingDialog;
import com.beldavio.chuanbang.utils.BitmapUtils;
import com.beldavio.chuanbang.utils.ToastUtils;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public final class WeChatHelper extends AuthBase {
    Activity activity;
    Context appContext;
    public String authCode;

    // weixin token url (the chuanbang.server setting points it at that server)
    String accessTokenUrl = (System.getProperty("chuanbang.server") != null ? "http://" + System.getProperty("chuanbang.server")
            : "https://api.weixin.qq.com") + "/sns/oauth2/access_token?";

    // fetches the access token for authCode
    Runnable tokenRunnable = new WeChatTokenTask(this);

    /**
     * Runs WeChatTokenHandler.handleMessage on the Looper thread that created this helper, so the
     * token response fetched on the background thread is handled there.
     */
    Handler tokenHandler = new WeChatTokenHandler(this);

    // do all share stuff with this obj
    public static IWXAPI wxApi = null;

    public static boolean registered = false;

    private static final String externalStorageDir = Environment.getExternalStorageDirectory()
            .getAbsolutePath();

    /**
     * handler is inherited from AuthBase and receives the auth result codes; registration here
     * replaces any wxApi created earlier.
     */
    public WeChatHelper(Activity activity, Handler handler) {
        this.activity = activity;
        this.appContext = activity.getApplicationContext();
        this.handler = handler;

        registerApp2(appContext);
    }

    /**
     * Builds the shared IWXAPI from the WEIXIN_APP_ID string resource and registers that id. Any
     * exception is only printed, and wxApi keeps whatever value it had before.
     */
    private static void registerApp2(Context context) {

        try {
            String appId = context.getString(R.string.WEIXIN_APP_ID);
            wxApi = WXAPIFactory.createWXAPI(context, appId, true);
            wxApi.registerApp(appId);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * destType 1 sends to a chat session and any other value sends to the timeline. Every
     * exception thrown while building or sending is caught and printed, so callers get no failure
     * signal.
     */
    public static void shareWebpage(Context context, String url, String title,
                                    String description, Bitmap bitmap, int destType) {
        try {
            if (wxApi == null) {
                registerApp2(context);
            }

            if (!wxApi.isWXAppInstalled()) {
                ToastUtils.showToast(GlobalApplication.instance, "本机未安装微信，请安装微信后分享");
                return;
            }

            WXWebpageObject localWXWebpageObject = new WXWebpageObject(url);
            WXMediaMessage localWXMediaMessage = new WXMediaMessage(localWXWebpageObject);
            localWXMediaMessage.title = title;
            // A null or empty description leaves the message's description unset instead of
            // sending an empty one.
            if (!TextUtils.isEmpty(description)) {
                localWXMediaMessage.description = description;
            }

            localWXMediaMessage.thumbData = BitmapUtils.readThumbData(bitmap, false);
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            // The transaction id is the current time in milliseconds, so two shares in the same
            // millisecond share an id.
            req.transaction = String.valueOf(System.currentTimeMillis());
            req.message = localWXMediaMessage;
            if (destType == 1) {
                req.scene = SendMessageToWX.Req.WXSceneSession;
            } else {
                req.scene = SendMessageToWX.Req.WXSceneTimeline;
            }
            wxApi.sendReq(req);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Relies on wxApi having been set, which the constructor does. Requests the snsapi_userinfo
     * scope and sends the fixed state string with the request.
     */
    @Override
    public final void start2() {
        if (!wxApi.isWXAppInstalled()) {
            ToastUtils.showToast(GlobalApplication.instance, "本机未安装微信，请先下载安装微信");
            return;
        }

        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "wechat_sdk_chuanbang";
        wxApi.sendReq(req);
    }

    /**
     * Only the weixinlogin extra is read; requestCode and resultCode are ignored, and an empty
     * code leaves everything unchanged. The dialog is created once, then reused and shown again if
     * it is hidden.
     */
    @Override
    public final void handleResult(int requestCode, int resultCode, Intent intent) {
        String authCode = intent.getStringExtra("weixinlogin");
        if (TextUtils.isEmpty(authCode) || TextUtils.isEmpty(authCode)) {
        } else {
            if (progressDialog == null) {
                progressDialog = LoadingDialog.create(activity);
                progressDialog.setMessage(activity.getResources().getString(R.string.loading));
                progressDialog.show();
            } else if (!progressDialog.isShowing()) {
                progressDialog.show();
            }

            // Must be stored before the thread starts, because WeChatTokenTask reads
            // owner.authCode only when it runs.
            this.authCode = authCode;
            new Thread(tokenRunnable).start();
        }
    }
}
