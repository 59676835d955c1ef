package com.dranovia.comuniame;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ApplicationTest {

	private static Bundle push(String title, String url) {
		Bundle push = new Bundle();
		push.putString("gcm.notification.title", title);
		push.putString("url", url);
		return push;
	}

	@Test
	public void pushShowsANotificationThatOpensTheAppOnItsUrl() {
		Application application = (Application) RuntimeEnvironment.getApplication();
		application.onMessage("sender", push("Nuevo mensaje", "http://app.webapp.example/mensajes/1"));
		application.onMessage("sender", push("Otro mensaje", "http://app.webapp.example/mensajes/2"));

		NotificationManager manager = (NotificationManager) application.getSystemService(Context.NOTIFICATION_SERVICE);
		List<Notification> notifications = shadowOf(manager).getAllNotifications();
		assertEquals(2, notifications.size());
		Notification notification = shadowOf(manager).getNotification(Application.notif_id);
		assertEquals(application.getString(R.string.app_name), notification.extras.getString(Notification.EXTRA_TITLE));
		assertEquals("Otro mensaje", notification.extras.getString(Notification.EXTRA_TEXT));

		Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
		assertEquals(MainActivity.class.getName(), tap.getComponent().getClassName());
		assertEquals("{\"url\":\"http://app.webapp.example/mensajes/2\"}", tap.getStringExtra(MainActivity.PUSH_BODY));
	}
}
