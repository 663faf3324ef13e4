package com.beldavio.chuanbang.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.beldavio.chuanbang.R;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * WeChat calls this activity with the result of a request. A successful login hands its auth code
 * to loginActivity's receiver as the "weixinlogin" extra of ACTION_LOGIN_WX_SUCCEED; every result
 * closes the activity.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

	private IWXAPI wxApi;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		wxApi = WXAPIFactory.createWXAPI(this, getString(R.string.WEIXIN_APP_ID), false);
		// An intent WeChat did not send brings no callback, so the activity closes at once.
		if (!wxApi.handleIntent(getIntent(), this)) {
			finish();
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
		wxApi.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
		finish();
	}

	@Override
	public void onResp(BaseResp resp) {
		if (resp instanceof SendAuth.Resp && resp.errCode == BaseResp.ErrCode.ERR_OK) {
			Intent intent = new Intent("com.beldavio.chuanbang.action.ACTION_LOGIN_WX_SUCCEED");
			intent.putExtra("weixinlogin", ((SendAuth.Resp) resp).code);
			sendBroadcast(intent);
		}
		finish();
	}
}
