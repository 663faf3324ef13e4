/*
 * Handles push SDK callbacks and turns them into app state, notifications and broadcasts. Each
 * shown notification is saved through NotificationStore, and then a list-update broadcast is sent.
 * Pass-through text messages are routed by the "mtype" field of their JSON custom content. That
 * field can update AppPrefs counters, show a notification whose id is built from
 * notificationIdBase, or send local broadcasts. A successful register or unregister starts a
 * QueryTask, and tag results are only reported. Every callback reports through Log.d and
 * showToast, which shows toasts only when AppConfig.debuggable is set.
 */
package com.beldavio.chuanbang.push;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.beldavio.chuanbang.AppConfig;
import com.beldavio.chuanbang.activity.MyCircleActivity;
import com.beldavio.chuanbang.fragment.KeyValuePair;
import com.beldavio.chuanbang.task.QueryTask;
import com.beldavio.chuanbang.task.TaskExecutor;
import com.beldavio.chuanbang.utils.AccountUtils;
import com.beldavio.chuanbang.utils.AppPrefs;
import com.beldavio.chuanbang.utils.NotificationHelper;
import com.tencent.android.tpush.XGPushBaseReceiver;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushRegisterResult;
import com.tencent.android.tpush.XGPushShowedResult;
import com.tencent.android.tpush.XGPushTextMessage;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 信鸽推送回调：记录展示的通知，并按 mtype 分发透传消息。
 */
public class MessageReceiver extends XGPushBaseReceiver {
	/**
	 * Offset for pass-through notification ids, which are mtype + 200000 (mtype 4 gives 200004),
	 * so every mtype has one fixed id.
	 */
	final int notificationIdBase = 200000;

	/**
	 * One Intent instance is reused for every shown-notification broadcast and sent app-wide with
	 * context.sendBroadcast.
	 */
	private Intent updateListIntent = new Intent( "com.qq.xgdemo.activity.UPDATE_LISTVIEW");

	// 通知展示
	@Override
	public void onNotifactionShowedResult(Context context,
			XGPushShowedResult notifiShowedRlt) {
		if (context == null || notifiShowedRlt == null) {
			return;
		}
		// Copies the shown notification's fields and stamps it with the current local time as
		// "yyyy-MM-dd HH:mm:ss".
		NotificationRecord record=new NotificationRecord();
		record.msgId=notifiShowedRlt.getMsgId();
		record.title=notifiShowedRlt.getTitle();
		record.content=notifiShowedRlt.getContent();
		record.notificationActionType=notifiShowedRlt.getNotificationActionType();
		record.activity=notifiShowedRlt.getActivity();
		record.updateTime=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Calendar.getInstance().getTime());
		// The save comes before the broadcast, so a listener that reloads the list can see the new
		// row.
		NotificationStore.getInstance(context).saveNotification(record);
		context.sendBroadcast(updateListIntent);
		
		showToast(context, "您有1条新消息" + ", " + "通知被展示 ， " +
		 notifiShowedRlt.toString());
	}

	/**
	 * In non-debug builds no toast appears, and the callbacks only write to the log.
	 */
	private static void showToast(final Context context, final String msg) {
		if(AppConfig.debuggable){
			Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onDeleteTagResult(Context context, int i, String s) {
		if (context == null) {
			return;
		}
		String text = "";
		// Zero means success, and any other value is reported as the error code.
		if (i == 0) {
			text = "\"" + s + "\"删除成功";
		} else {
			text = "\"" + s + "\"删除失败,错误码：" + i;
		}
		Log.d("TPushReceiver", text);
		showToast(context, text);
	}

	@Override
	public void onNotifactionClickedResult(Context context,
			XGPushClickedResult message) {
		if (context == null || message == null) {
			return;
		}
		// Action type 0 means opened and 2 means cleared; any other type leaves text null.
		String text = null;
		// 通知被打开
		if (message.getActionType() == 0L) {
			text = "通知被打开 :" + message;
		} else if (message.getActionType() == 2L) {
			// 通知被清除
			text = "通知被清除 :" + message;
		}
		// 获取自定义key-value
		String customContent = message.getCustomContent();
		// Custom content is optional JSON, and only its "key" entry is read and logged. Malformed
		// JSON is printed and skipped.
		if (customContent != null && customContent.length() != 0) {
			try {
				JSONObject obj = new JSONObject(customContent);
				if (!obj.isNull("key")) {
					String value = obj.getString("key");
					Log.d("TPushReceiver", "get custom value:" + value);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		Log.d("TPushReceiver", text);
		showToast(context, text);
	}

	@Override
	public void onRegisterResult(Context context, int errorCode,
			XGPushRegisterResult result) {
		if (context == null || result == null) {
			return;
		}
		String text = "";
		// Only on success is the token handed to QueryTask, which is built on the application
		// context rather than the receiver's context.
		if (errorCode == 0) {
			text = result + "注册成功";
			// 在这里拿token
			String token = result.getToken();
			TaskExecutor.executeTask(new QueryTask(context.getApplicationContext()), new String[]{token});
		} else {
			text = result + "注册失败，错误码：" + errorCode;
		}
		Log.d("TPushReceiver","uuid is "+ AppConfig.deviceId);
		Log.d("TPushReceiver", text);
		showToast(context, text);
	}

	@Override
	public void onSetTagResult(Context context, int i, String s) {
		if (context == null) {
			return;
		}
		String text = "";
		// Same convention as tag deletion: zero is success, and anything else is an error code.
		if (i == 0) {
			text = "\"" + s + "\"设置成功";
		} else {
			text = "\"" + s + "\"设置失败,错误码：" + i;
		}
		Log.d("TPushReceiver", text);
		showToast(context, text);
	}

	@Override
	// 接收透传消息
	public void onTextMessage(Context context, XGPushTextMessage message) {

		String text = "收到消息:" + message.toString();
		// 获取自定义key-value
		String customContent = message.getCustomContent();
		// With no custom content there is no dispatch, and the message is only logged and toasted.
		if (customContent != null && customContent.length() != 0) {
			try {
				JSONObject obj = new JSONObject(customContent);
				obj.optInt("suitID");
				// optInt gives 0 when "mtype" is absent or not numeric, so such messages fall to
				// the final else branch. optString gives "" for missing fields.
				int mtype = obj.optInt("mtype");
				String score = obj.optString("score");
				String feedSum = obj.optString("feedSum");
				String url = obj.optString("url");
				// Types 1, 2, 3 and 5, like the final else branch, add one to the notify flags and
				// show a notification built from createMessageIntent(context, 1).
				if (mtype == 1) {
					AppPrefs.addNotifyFlags(1); 
					Intent intent = NotificationHelper.createMessageIntent(context,1);
					NotificationHelper.showNotification(context,message.getTitle(),message.getContent(),mtype+notificationIdBase,intent);
				}else if(mtype == 2){
					AppPrefs.addNotifyFlags(1); 
					Intent intent = NotificationHelper.createMessageIntent(context,1);
					NotificationHelper.showNotification(context,message.getTitle(),message.getContent(),mtype+notificationIdBase,intent);
				} else if (mtype == 3) {
					AppPrefs.addNotifyFlags(1); 
					Intent intent = NotificationHelper.createMessageIntent(context,1);
					NotificationHelper.showNotification(context,message.getTitle(),message.getContent(),mtype+notificationIdBase,intent);
				} else if (mtype == 4) {
					// 聊天消息，未登录时跳过
					if(AccountUtils.isLoggedIn()){
						AppPrefs.incrementFriendsFlags(); 
						Intent intent = NotificationHelper.createMessageIntent(context,0);
						NotificationHelper.showNotification(context,message.getTitle(),message.getContent(),mtype+notificationIdBase,intent);
					}else{
						Log.d("TPushReceiver", "islogin ==false skip chat message 0");
					}
				} else if (mtype == 5) {
					AppPrefs.addNotifyFlags(1); 
					Intent intent = NotificationHelper.createMessageIntent(context,1);
					NotificationHelper.showNotification(context,message.getTitle(),message.getContent(),mtype+notificationIdBase,intent);
				}else if (mtype == 6) {
					// Type 6 broadcasts feedSum locally under PUSH_SCORE and shows a notification
					// that opens the main screen.
					Intent intent = new Intent("com.beldavio.chuanbang.PUSH_SCORE");
					intent.putExtra("feed_Sum", feedSum);
					LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
					Intent intent1 = NotificationHelper.createMainIntent(context);
					NotificationHelper.showNotification(context,message.getTitle(),message.getContent(),mtype+notificationIdBase,intent1);
				}else if (mtype == 7) {
					// Type 7 does the same as type 6, and also sends PUSH_GET_FEED with feedSum
					// and the avatar url.
					Intent intent = new Intent("com.beldavio.chuanbang.PUSH_SCORE");
					intent.putExtra("feed_Sum", feedSum);
					LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
					Intent intent2 = new Intent("com.beldavio.chuanbang.PUSH_GET_FEED");
					intent2.putExtra("feed_Sum", feedSum);
					intent2.putExtra("avatar_url", url);
					LocalBroadcastManager.getInstance(context).sendBroadcast(intent2);
					Intent intent1 = NotificationHelper.createMainIntent(context);
					NotificationHelper.showNotification(context,message.getTitle(),message.getContent(),mtype+notificationIdBase,intent1);
				}else if(mtype==8){
					// Type 8 reuses the PUSH_SCORE action but carries "push_score" instead of
					// "feed_Sum", so listeners tell the cases apart by the extra. It shows no
					// notification.
					Intent intent = new Intent("com.beldavio.chuanbang.PUSH_SCORE");
					intent.putExtra("push_score", score);
					LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
				}else if (mtype == 9) {
					String sword = obj.optString("sword");
					// When "sword" is empty, type 9 shows nothing. Otherwise the notification
					// opens MyCircleActivity with a KeyValuePair(2, sword).
					if(!TextUtils.isEmpty(sword)){
						KeyValuePair showInfo = new KeyValuePair(2, sword);
						Intent i=new Intent(context,MyCircleActivity.class);
						i.putExtra("EXTRA_SHOW_FROM", showInfo);
						i.putExtra("EXTRA_FLUSH_TIME", "");
						i.putExtra("from", "NOTIFICATION");
						NotificationHelper.showNotification(context,message.getTitle(),message.getContent(),mtype+notificationIdBase,i);
					}
				}
				else{
					// Reached for any other mtype, including 0 from a missing field.
					AppPrefs.addNotifyFlags(1); 
					Intent intent = NotificationHelper.createMessageIntent(context, 1);
					NotificationHelper.showNotification(context,message.getTitle(),message.getContent(),mtype+notificationIdBase,intent);
				}
			} catch (JSONException e) {
				// If the JSON is malformed, no notification is shown, but the log and toast below
				// still run.
				e.printStackTrace();
			}
		}
		Log.d("TPushReceiver", text);
		showToast(context, text);
	}

	@Override
	public void onUnregisterResult(Context context, int errorCode) {
		if (context == null) {
			return;
		}
		String text = "";
		if (errorCode == 0) {
			text = "反注册成功";
			// After a successful unregister, QueryTask runs with no parameters.
			TaskExecutor.executeTask(new QueryTask(context.getApplicationContext()));
		} else {
			text = "反注册失败" + errorCode;
		}
		Log.d("TPushReceiver", text);
		showToast(context, text);
	}

}
