/*
 * Builds and posts a notification whose tap opens the given intent. Each call draws a fresh number
 * from UniqueIdGenerator and uses it as both the pending intent's request code and the
 * notification id, so a new notification doesn't replace an earlier one and each keeps its own
 * intent. Method 1 shows the supplied bitmap in big-picture style; any other value shows the
 * content as HTML in big-text style. The title falls back to the app name when the heading is
 * empty.
 */
package com.calvezo.pcgeek.utils;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.text.Html;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.calvezo.pcgeek.R;

public class NotificationHelper {

	public static void showNotification(Context context, String content, String heading, Intent intent, int method, Bitmap image) {
		NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		if (manager != null) {
			int requestCode = UniqueIdGenerator.getInstance(context).nextId();
			// FLAG_UPDATE_CURRENT only updates a pending intent with the same request code, and
			// each call gets a new code, so earlier notifications keep their own extras.
			PendingIntent contentIntent = PendingIntent.getActivity(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
			NotificationCompat.Builder notificationBuilder;
			switch (method) {
				case 1:
					notificationBuilder = new NotificationCompat.Builder(context)
							.setSmallIcon(getSmallIconResource()) // Icon that appears in status bar
							.setStyle(new NotificationCompat.BigPictureStyle().bigPicture(image).setSummaryText(content).setBigContentTitle(heading))
							.setAutoCancel(true)
							.setContentTitle(TextUtils.isEmpty(heading) ? context.getString(R.string.app_name) : heading); // Content Title in the notification
					break;
				case 0: // Use default style
					notificationBuilder = new NotificationCompat.Builder(context)
							.setSmallIcon(getSmallIconResource()) // Icon that appears in status bar
							.setAutoCancel(true)
							.setContentTitle(TextUtils.isEmpty(heading) ? context.getString(R.string.app_name) : heading) // Content Title in the notification
							.setStyle(new NotificationCompat.BigTextStyle().bigText(Html.fromHtml(content))); // Content on the drop down

					break;
				default: // Use default style
					notificationBuilder = new NotificationCompat.Builder(context)
							.setSmallIcon(getSmallIconResource()) // Icon that appears in status bar
							.setAutoCancel(true)
							.setContentTitle(TextUtils.isEmpty(heading) ? context.getString(R.string.app_name) : heading) // Content Title in the notification
							.setStyle(new NotificationCompat.BigTextStyle().bigText(Html.fromHtml(content))); // Content on the drop down

			}
			// Channels exist only from API 26; creating an existing channel id again does no harm,
			// so this runs on every call.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
				manager.createNotificationChannel(new NotificationChannel("news", context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
			}
			// The channel id is set on every version; older versions simply don't use it.
			notificationBuilder.setChannelId("news");
			notificationBuilder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher));
			// Priority, defaults and visibility govern how the notification behaves before API 26;
			// from API 26 on, the channel's importance governs it.
			notificationBuilder.setPriority(NotificationCompat.PRIORITY_MAX);
			notificationBuilder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC);
			notificationBuilder.setDefaults(NotificationCompat.DEFAULT_ALL);
			// Set for every method, so the collapsed view shows the content text even in
			// big-picture style.
			notificationBuilder.setContentText(Html.fromHtml(content));
			notificationBuilder.setAutoCancel(true);
			notificationBuilder.setContentIntent(contentIntent);

			manager.notify(requestCode, notificationBuilder.build());
		}
	}

	/**
	 * Returns the status-bar icon resource, the same one on every API level.
	 */
	private static int getSmallIconResource() {
		int smallIcon = R.mipmap.ic_notification_small;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
		}
		return smallIcon;
	}
}
