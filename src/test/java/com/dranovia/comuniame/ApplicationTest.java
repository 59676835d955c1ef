/*
 * Checks under Robolectric that each push handed to Application.onMessage posts its own
 * notification. Tapping that notification reopens MainActivity, which receives the push's url
 * inside a JSON string in the PUSH_BODY extra. Two pushes are sent so the test can confirm that
 * the later one neither replaces the earlier notification nor cancels its tap intent.
 */
package com.dranovia.comuniame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ApplicationTest {

	/**
	 * Builds a push with a title under the notification key and the target url as a plain data
	 * entry.
	 */
	private static Bundle push(String title, String url) {
		Bundle push = new Bundle();
		push.putString("gcm.notification.title", title);
		push.putString("url", url);
		return push;
	}

	private static String tappedUrl(Notification notification) throws Exception {
		Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
		assertEquals(MainActivity.class.getName(), tap.getComponent().getClassName());
		// The extra is a JSON string, so the url is parsed back out; the second url holds double
		// quotes and an apostrophe to show they survive that encoding.
		return new JSONObject(tap.getStringExtra(MainActivity.PUSH_BODY)).getString("url");
	}

	@Test
	public void pushShowsANotificationThatOpensTheAppOnItsUrl() throws Exception {
		Application application = (Application) RuntimeEnvironment.getApplication();
		application.onMessage("sender", push("Nuevo mensaje", "http://app.webapp.example/mensajes/1"));
		application.onMessage("sender", push("Otro mensaje", "http://app.webapp.example/buscar?q=\"it's\""));

		NotificationManager manager = (NotificationManager) application.getSystemService(Context.NOTIFICATION_SERVICE);
		List<Notification> notifications = shadowOf(manager).getAllNotifications();
		assertEquals(2, notifications.size());
		// The latest notification is found under notif_id and the one before it under notif_id -
		// 1, so ids rise by one per push.
		Notification notification = shadowOf(manager).getNotification(Application.notif_id);
		// The app name becomes the title, while the push's own title shows up as the text.
		assertEquals(application.getString(R.string.app_name), notification.extras.getString(Notification.EXTRA_TITLE));
		assertEquals("Otro mensaje", notification.extras.getString(Notification.EXTRA_TEXT));

		assertEquals("http://app.webapp.example/buscar?q=\"it's\"", tappedUrl(notification));

		Notification first = shadowOf(manager).getNotification(Application.notif_id - 1);
		assertFalse(shadowOf(first.contentIntent).isCanceled());
		assertEquals("http://app.webapp.example/mensajes/1", tappedUrl(first));
	}
}
