/*
 * Persists a Weibo access token and its expiry time in the com_weibo_sdk_android preferences file.
 * commit writes synchronously on the calling thread.
 */
package com.beldavio.chuanbang.share;

import android.content.Context;
import android.content.SharedPreferences;

public final class WeiboTokenKeeper{
	  public static void save(Context context, com.sina.weibo.sdk.auth.Oauth2AccessToken accessToken)
	  {
	    SharedPreferences.Editor editor = context.getSharedPreferences("com_weibo_sdk_android", 32768).edit();
	    editor.putString("token", accessToken.getToken());
	    editor.putLong("expiresTime", accessToken.getExpiresTime());
	    editor.commit();
	    
	  }
}
