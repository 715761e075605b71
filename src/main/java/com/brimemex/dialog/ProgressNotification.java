package com.brimemex.dialog;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

/**
 * A status bar notification that shows the progress of a download running in the background.
 */
public class ProgressNotification {

	private static final String CHANNEL_ID = "downloads";

	private final NotificationManager notificationManager;
	private final NotificationCompat.Builder builder;
	private final int id;

	/**
	 * @param context the app's context
	 * @param id the notification's id
	 * @param icon the small icon's drawable resource
	 * @param title the title
	 * @param contentIntent what a tap opens; may be null
	 */
	public ProgressNotification(Context context, int id, int icon, String title, PendingIntent contentIntent) {
		this.id = id;
		notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		if (Build.VERSION.SDK_INT >= 26) {
			notificationManager.createNotificationChannel(
					new NotificationChannel(CHANNEL_ID, title != null ? title : CHANNEL_ID, NotificationManager.IMPORTANCE_LOW));
		}
		builder = new NotificationCompat.Builder(context, CHANNEL_ID)
				.setSmallIcon(icon)
				.setContentTitle(title)
				.setContentIntent(contentIntent)
				.setOnlyAlertOnce(true);
	}

	/**
	 * Shows the notification with this text.
	 */
	public void fire(String contentText) {
		builder.setContentText(contentText);
		notificationManager.notify(id, builder.build());
	}

	/**
	 * Shows how much is done; at 100 or more the bar goes and the notification can be swiped away.
	 *
	 * @param progress percent done
	 */
	public void updateProgress(int progress) {
		boolean finished = progress >= 100;
		builder.setProgress(finished ? 0 : 100, finished ? 0 : progress, false)
				.setOngoing(!finished)
				.setAutoCancel(finished);
		notificationManager.notify(id, builder.build());
	}
}
