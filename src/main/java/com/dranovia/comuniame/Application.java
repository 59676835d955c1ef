/*
 * Receives push messages as the process-wide application object and turns each one into a system
 * notification that reopens MainActivity. onMessage gets the title and the url from the message
 * bundle through the two getter helpers. It packs the url as a small JSON string under
 * MainActivity.PUSH_BODY and posts the notification, with the static counter keeping notifications
 * apart. onCreate prepares the cookie sync manager that MainActivity later starts and stops.
 */
package com.dranovia.comuniame;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.util.Log;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import eu.inloop.easygcm.GcmListener;

import org.json.JSONObject;

/**
 * Recibimos el push y lo mostramos al usuario
 */
public class Application extends android.app.Application implements GcmListener {

	/**
	 * Shared counter. onMessage uses its current value as the pending intent request code, then
	 * increments it and uses the new value as the notification id, so the first message uses 101
	 * and 102.
	 */
	public static int notif_id = 101;

	@Override
	public void onCreate() {
		super.onCreate();
		// Must run before MainActivity calls CookieSyncManager.getInstance in onResume and
		// onPause.
		CookieSyncManager.createInstance(this);
		CookieManager.getInstance().setAcceptCookie(true);

	}

	@Override
	public void onMessage(String from, Bundle bundle) {
		Intent notificationIntent = new Intent(this, MainActivity.class);
		notificationIntent.putExtra(MainActivity.PUSH_BODY, getNotificationData(bundle));
		notificationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

		// FLAG_CANCEL_CURRENT drops any earlier pending intent with the same request code, so the
		// new extras are the ones delivered.
		PendingIntent intent = PendingIntent.getActivity(this, notif_id,
			notificationIntent, PendingIntent.FLAG_CANCEL_CURRENT);

		final NotificationCompat.Builder builder = new NotificationCompat.Builder(this)
			.setSmallIcon(R.drawable.ic_notification)
			.setColor(getResources().getColor(R.color.primary_color))
			.setContentTitle(getString(R.string.app_name))
			.setContentText(getNotificationTitle(bundle))
			.setStyle(new NotificationCompat.BigTextStyle()
					.bigText(getNotificationTitle(bundle)))
			.setContentIntent(intent)
			.setAutoCancel(true)
			.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));

		notif_id++;
		NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		notificationManager.notify(notif_id, builder.build());
	}

	@Override
	public void sendRegistrationIdToBackend(String registrationId) {

	}

	public String getNotificationTitle(Bundle bundle) {
		String data = "";
		try {
			// Bundle returns null when the key is absent; an exception, such as one from a null
			// bundle, leaves the empty string.
			data = bundle.getString("gcm.notification.title");
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return data;
	}

	public String getNotificationData(Bundle bundle) {
		String data = "";
		try {
			Log.e("push", bundle.toString());
			String url = bundle.getString("url");

			// JSONObject.quote escapes the value; a missing url becomes the text null, giving
			// {"url":"null"}.
			data = "{\"url\":" + JSONObject.quote(String.valueOf(url)) + "}";
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return data;
	}

	// Código ejemplo para enviar una notificación
	public void sendNotification(View view) {

		// Builds a notification whose tap opens a web page; the builder and manager stay local to
		// this method.
		final NotificationCompat.Builder builder = new NotificationCompat.Builder(this);
		final Intent openURL = new Intent(Intent.ACTION_VIEW, Uri.parse("http://tutorials.example/"));

		final PendingIntent pendingIntent = PendingIntent.getActivity(this, 0,
			openURL, 0);

		builder.setContentIntent(pendingIntent);

		builder.setLargeIcon(BitmapFactory.decodeResource(getResources(),
			R.drawable.ic_launcher));

		builder.setContentTitle("Notifications Title");

		builder.setContentText("Your notification content here.");

		builder.setSubText("Tap to view documentation about notifications.");

		final NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
	}
}
