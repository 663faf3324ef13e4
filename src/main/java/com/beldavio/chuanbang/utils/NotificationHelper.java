/*
 * Posts a high-priority, auto-cancelling notification. Tapping it launches a caller-supplied
 * Intent, such as those from createMainIntent or createMessageIntent, which carry the extra
 * from=NOTIFICATION; dismissing it starts DeleteService.
 */
package com.beldavio.chuanbang.utils;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.SystemClock;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;

import com.beldavio.chuanbang.MainActivity;
import com.beldavio.chuanbang.R;
import com.beldavio.chuanbang.activity.MessageActivity;
import com.beldavio.chuanbang.push.DeleteService;

public final class NotificationHelper {

	public static Intent createMainIntent(Context context) {
		Intent it = new Intent(context, MainActivity.class);
		it.putExtra("from", "NOTIFICATION");
		return it;
	}

	/**
	 * tabidx travels as an int extra for MessageActivity to read.
	 */
	public static Intent createMessageIntent(Context context, int tabidx) {
		Intent it = new Intent(context, MessageActivity.class);
		it.putExtra("from", "NOTIFICATION");
		it.putExtra("tabidx", tabidx);
		return it;
	}

	/**
	 * Posting again with the same notifyId replaces the earlier notification.
	 */
	public static void showNotification(Context context, String title, String ticker, int notifyId, Intent intent) {
		NotificationCompat.Builder builder = new NotificationCompat.Builder(context);

		builder.setSmallIcon(R.drawable.logo_48);
		builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_launcher));
		builder.setContentTitle(title);
		builder.setContentText(ticker);
		builder.setWhen(System.currentTimeMillis());

		Intent deleteIntent = new Intent(context, DeleteService.class);
		// The request code comes from the uptime clock so each call gets its own PendingIntent;
		// with a fixed code, FLAG_UPDATE_CURRENT would overwrite the extras held by earlier
		// notifications. Two calls in the same millisecond still share one.
		builder.setDeleteIntent(PendingIntent.getService(context, (int) SystemClock.uptimeMillis(), deleteIntent, PendingIntent.FLAG_UPDATE_CURRENT));

		// The stack holds only this one intent, so tapping starts the target through the task
		// stack builder with no parent activities added.
		TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
		stackBuilder.addNextIntent(intent);
		builder.setContentIntent(stackBuilder.getPendingIntent((int) SystemClock.uptimeMillis(), PendingIntent.FLAG_UPDATE_CURRENT));

		builder.setAutoCancel(true);
		builder.setPriority(Notification.PRIORITY_MAX);
		builder.setTicker(ticker);
		// -1 is DEFAULT_ALL: default sound, vibration and lights.
		builder.setDefaults(-1);

		Notification notify = builder.build();
		NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		manager.notify(notifyId, notify);
	}

}
