/*
 * Drives MainActivity under Robolectric, started through the manifest's launch intent, and checks
 * how the native shell and the web page talk to each other. Messages from the page go in through
 * the NativeAndroidApp JavaScript interface. Replies are read back as the last javascript: URL the
 * WebView loaded, in the postNativeAppMessage format that the helpers here rebuild. Sign-in
 * outcomes are injected as activity results, and timers are advanced on the paused main looper.
 * Started intents show how links and new windows are routed to the in-app browser, the mail
 * chooser, sharing and the market. A local HttpServer supplies real redirects for the market case.
 */
package com.dranovia.comuniame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Looper;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import barreto.simpleloginlibrary.api_login.FacebookSign;
import barreto.simpleloginlibrary.api_login.GoogleSign;

import com.dranovia.comuniame.interfaces.WebAppInterface;
import com.sun.net.httpserver.HttpServer;
import com.thefinestartist.finestwebview.FinestWebViewActivity;

import eu.inloop.easygcm.EasyGcm;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

import java.net.InetSocketAddress;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	private ActivityController<MainActivity> controller;
	private MainActivity activity;
	/**
	 * Shadow of the current activity's WebView; launch replaces it, so it follows the newest
	 * activity.
	 */
	private ShadowWebView webView;
	/**
	 * Expected first load: the web app with app=android and the installed versionName appended.
	 */
	private String startUrl;

	@Before
	public void setUp() throws Exception {
		launch(new Intent());
		startUrl = "http://app.webapp.example/?app=android&ver="
			+ activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
	}

	private void launch(Intent extras) throws Exception {
		// Start.launch adds the extras to the launcher intent and runs the activity through setup,
		// so each call builds a fresh activity.
		controller = Start.launch(extras);
		activity = controller.get();
		webView = shadowOf(activity.webView);
	}

	private void post(String message) {
		((WebAppInterface) webView.getJavascriptInterface("NativeAndroidApp")).postMessage(message);
		// The message's effects only show once the main looper runs, so idle drains the queue
		// before any assertion.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private String pageMessage(String event, String data) {
		// Rebuilds a reply with both arguments in single quotes and no escaping, so data passed
		// here must not contain a single quote.
		return "javascript:window.postNativeAppMessage('" + event + "','" + data + "')";
	}

	private String pushReceived(String data) {
		// Push bodies are quoted with JSONObject.quote instead, which is why payloads with
		// apostrophes below can still be matched.
		return "javascript:window.postNativeAppMessage('pushReceived'," + JSONObject.quote(data) + ")";
	}

	private void signInResult(String event, int resultCode, Intent result) {
		post("{\"event\":\"" + event + "\"}");
		// Hands the result back for exactly the intent that the event started, as the provider's
		// screen would, then drains the looper so the callback's effects land.
		shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), resultCode, result);
		shadowOf(Looper.getMainLooper()).idle();
	}

	private String snackbar() {
		TextView text = activity.findViewById(R.id.snackbar_text);
		// Null when no snackbar has been shown.
		return text == null ? null : text.getText().toString();
	}

	@Test
	public void startLoadsTheWebAppWithItsVersionOnce() throws Exception {
		assertEquals(startUrl, webView.getLastLoadedUrl());
		assertNotNull(webView.getJavascriptInterface("NativeAndroidApp"));
		assertEquals(activity.getString(R.string.app_name), activity.toolbar.getTitle());

		// Relaunching must load the same URL; the shadow now belongs to the new activity, so this
		// checks its first load.
		launch(new Intent());
		assertEquals(startUrl, webView.getLastLoadedUrl());
	}

	@Test
	public void finishedPageFadesTheSplashAndCancelsTheProgress() {
		// Reports the start page as finished without any real load.
		webView.getWebViewClient().onPageFinished(activity.webView, startUrl);
		assertTrue(activity.splash.getAnimation() instanceof AlphaAnimation);
		// Five seconds after the page finished, the progress indicator has still not appeared.
		ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
		assertEquals(View.GONE, activity.progress.getVisibility());

		// The hidden splash must stay hidden through a configuration change.
		controller.configurationChange(new Configuration());
		assertEquals(View.GONE, activity.splash.getVisibility());
	}

	@Test
	public void slowPageShowsTheProgressAndKeepsTheSplash() {
		// With no page finish, the progress appears between four and five seconds after launch:
		// still gone at 4 s, visible at 5 s.
		ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
		assertEquals(View.GONE, activity.progress.getVisibility());
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		assertEquals(View.VISIBLE, activity.progress.getVisibility());

		// An unfinished page keeps the splash through a configuration change.
		controller.configurationChange(new Configuration());
		assertEquals(View.VISIBLE, activity.splash.getVisibility());
	}

	@Test
	public void pageEventsReachTheirHandlers() {
		// Each login event starts its provider's sign-in screen, recognised by the intent action.
		post("{\"event\":\"login_google\"}");
		assertEquals(GoogleSign.ACTION_SIGN_IN, shadowOf(activity).getNextStartedActivity().getAction());
		post("{\"event\":\"login_facebook\"}");
		assertEquals(FacebookSign.ACTION_SIGN_IN, shadowOf(activity).getNextStartedActivity().getAction());
	}

	@Test
	public void unknownEventsAndMalformedMessagesReachNoHandler() {
		// Sends an event with no handler, a message with no event, and truncated JSON. The ten
		// seconds cover the delay of a pending push reply, so a misrouted message would have shown
		// by then.
		post("{\"event\":\"logout\"}");
		post("{}");
		post("{\"event\":\"push\"");
		ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
		assertNull(shadowOf(activity).getNextStartedActivity());
		assertEquals(startUrl, webView.getLastLoadedUrl());
	}

	@Test
	public void googleTokenReachesThePage() {
		// A successful result's token goes back to the page as a token object under the same event
		// name, with a success snackbar.
		signInResult("login_google", Activity.RESULT_OK, new Intent().putExtra(GoogleSign.EXTRA_TOKEN, "g-token"));
		assertEquals(pageMessage("login_google", "{\"token\":\"g-token\"}"), webView.getLastLoadedUrl());
		assertEquals(activity.getString(R.string.login_google_success), snackbar());
	}

	@Test
	public void failedGoogleLoginShowsTheError() {
		// A cancel with no data loads nothing and shows the Google error text.
		signInResult("login_google", Activity.RESULT_CANCELED, null);
		assertEquals(startUrl, webView.getLastLoadedUrl());
		assertEquals(activity.getString(R.string.login_google_error), snackbar());
	}

	@Test
	public void facebookTokenReachesThePage() {
		signInResult("login_facebook", Activity.RESULT_OK, new Intent().putExtra(FacebookSign.EXTRA_TOKEN, "f-token"));
		assertEquals(pageMessage("login_facebook", "{\"token\":\"f-token\"}"), webView.getLastLoadedUrl());
		assertEquals(activity.getString(R.string.login_facebook_sucess), snackbar());
	}

	@Test
	public void cancelledFacebookLoginPostsNothingAndAnErrorShowsIt() {
		// A plain cancel is silent, while a result carrying an error extra shows the error
		// snackbar; neither sends anything to the page.
		signInResult("login_facebook", Activity.RESULT_CANCELED, null);
		assertEquals(startUrl, webView.getLastLoadedUrl());
		assertNull(snackbar());

		signInResult("login_facebook", Activity.RESULT_CANCELED, new Intent().putExtra(FacebookSign.EXTRA_ERROR, "denied"));
		assertEquals(startUrl, webView.getLastLoadedUrl());
		assertEquals(activity.getString(R.string.login_facebook_error), snackbar());
	}

	@Test
	public void pushTokenGoesAtOnceWhenRegisteredElseAfterTenSeconds() {
		// With an id already stored, the reply carries it at once.
		post("{\"event\":\"push\"}");
		String registered = pageMessage("push", "{\"token\": \"" + EasyGcm.getRegistrationId(activity) + "\"}");
		assertEquals(registered, webView.getLastLoadedUrl());

		// Clearing the preferences removes the id, so the reply is held back; init then stores a
		// fresh random id during the wait.
		activity.getSharedPreferences("easygcm", Context.MODE_PRIVATE).edit().clear().commit();
		post("{\"event\":\"push\"}");
		EasyGcm.init(activity);
		// Not sent at 9 s, sent at 10 s, carrying the id stored in the meantime.
		ShadowLooper.idleMainLooper(9, TimeUnit.SECONDS);
		assertEquals(registered, webView.getLastLoadedUrl());
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		assertEquals(pageMessage("push", "{\"token\": \"" + EasyGcm.getRegistrationId(activity) + "\"}"),
			webView.getLastLoadedUrl());

		// If no id shows up within ten seconds, the reply still goes out, with the string null as
		// the token.
		activity.getSharedPreferences("easygcm", Context.MODE_PRIVATE).edit().clear().commit();
		post("{\"event\":\"push\"}");
		ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
		assertEquals(pageMessage("push", "{\"token\": \"null\"}"), webView.getLastLoadedUrl());
	}

	@Test
	public void tappedPushesWaitForTheReadyPage() throws Exception {
		// One push arrives in the launch intent and one as a new intent, both before the page is
		// ready, so nothing is loaded yet.
		launch(new Intent().putExtra(MainActivity.PUSH_BODY, "{\"url\":\"a\"}"));
		controller.newIntent(new Intent().putExtra(MainActivity.PUSH_BODY, "{\"url\":\"b'\"}"));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(startUrl, webView.getLastLoadedUrl());

		((WebAppInterface) webView.getJavascriptInterface("NativeAndroidApp")).postMessage("{\"event\":\"ready\"}");
		// Each pending push runs as its own looper task, so stepping one task at a time shows they
		// go out in arrival order.
		shadowOf(Looper.getMainLooper()).runOneTask();
		assertEquals(pushReceived("{\"url\":\"a\"}"), webView.getLastLoadedUrl());
		shadowOf(Looper.getMainLooper()).runOneTask();
		assertEquals(pushReceived("{\"url\":\"b'\"}"), webView.getLastLoadedUrl());

		// Once the page is ready, a newly tapped push is sent without waiting.
		controller.newIntent(new Intent().putExtra(MainActivity.PUSH_BODY, "{\"url\":\"c's\"}"));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(pushReceived("{\"url\":\"c's\"}"), webView.getLastLoadedUrl());
	}

	@Test
	public void webAppLinksStayAndOtherSitesOpenInTheBrowser() {
		WebViewClient client = webView.getWebViewClient();
		// Links on the web app's host stay in the WebView and start nothing.
		assertFalse(client.shouldOverrideUrlLoading(activity.webView, "http://app.webapp.example/perfil"));
		assertNull(shadowOf(activity).getNextStartedActivity());

		assertTrue(client.shouldOverrideUrlLoading(activity.webView, "http://news.example/"));
		assertBrowser("http://news.example/");
		// The host decides, not the whole URL: the web app's host inside a query string doesn't
		// keep the link.
		assertTrue(client.shouldOverrideUrlLoading(activity.webView, "http://news.example/?ref=app.webapp.example"));
		assertBrowser("http://news.example/?ref=app.webapp.example");
	}

	@Test
	public void mailLinksOpenTheChooserWithSubjectAndBody() {
		// The mailto link is overridden, and its subject and body arrive URL-decoded.
		assertTrue(webView.getWebViewClient().shouldOverrideUrlLoading(activity.webView,
			"mailto:?subject=Hola%20amigo&body=Entra%20en%20la%20app"));
		assertMail();
	}

	@Test
	public void marketLinksAndWindowsAreFollowedThroughTheirRedirects() throws Exception {
		// Port 0 picks a free port. The server answers /a with a 301 to /b, and /b with a 302 to
		// the market URL.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			boolean first = exchange.getRequestURI().getPath().equals("/a");
			String next = "http://127.0.0.1:" + exchange.getLocalAddress().getPort() + "/b";
			exchange.getResponseHeaders().add("Location", first ? next : "market://details?id=com.dranovia.comuniame");
			exchange.sendResponseHeaders(first ? 301 : 302, -1);
			exchange.close();
		});
		server.start();
		try {
			// The query names market only as text, so the market intent can only come from
			// following both redirects.
			String link = "http://127.0.0.1:" + server.getAddress().getPort() + "/a?to=market://details";
			assertTrue(webView.getWebViewClient().shouldOverrideUrlLoading(activity.webView, link));
			assertMarketOpened();
			// A window opened on the same link must be followed the same way.
			openWindow(link);
			assertMarketOpened();
		} finally {
			server.stop(0);
		}
	}

	private void assertMarketOpened() throws InterruptedException {
		Intent opened = null;
		// Polls up to 100 times at 50 ms, about five seconds, since the market intent starts only
		// after the redirects are fetched; if nothing starts, opened stays null and the next line
		// fails.
		for (int i = 0; i < 100 && opened == null; i++) {
			Thread.sleep(50);
			opened = shadowOf(activity).getNextStartedActivity();
		}
		assertEquals(Intent.ACTION_VIEW, opened.getAction());
		assertEquals("market://details?id=com.dranovia.comuniame", opened.getDataString());
	}

	private boolean openWindow(String target) {
		// onCreateWindow gets no URL of its own, so the target is planted as the WebView's anchor
		// hit-test result first.
		webView.setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.SRC_ANCHOR_TYPE, target));
		return webView.getWebChromeClient().onCreateWindow(activity.webView, false, true, null);
	}

	@Test
	public void windowOpenRoutesLikeLinks() {
		// An empty target opens no window and starts nothing.
		assertFalse(openWindow(""));
		assertNull(shadowOf(activity).getNextStartedActivity());

		openWindow("http://news.example/");
		assertBrowser("http://news.example/");
		// A web-app URL carrying subject and body counts as an invitation and opens the mail
		// chooser.
		openWindow("http://app.webapp.example/invitar?subject=Hola%20amigo&body=Entra%20en%20la%20app");
		assertMail();

		// The share link becomes ACTION_SEND aimed at that app's package, with its text decoded.
		openWindow("whatsapp://send?text=Mira%20esto%3A%20http%3A%2F%2Fapp.webapp.example%2F");
		Intent whatsapp = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, whatsapp.getAction());
		assertEquals("com.whatsapp", whatsapp.getPackage());
		assertEquals("Mira esto: http://app.webapp.example/", whatsapp.getStringExtra(Intent.EXTRA_TEXT));
	}

	private void assertBrowser(String url) {
		Intent browser = shadowOf(activity).getNextStartedActivity();
		// The in-app browser is recognised by its activity class and its url extra.
		assertEquals(FinestWebViewActivity.class.getName(), browser.getComponent().getClassName());
		assertEquals(url, browser.getStringExtra("url"));
	}

	private void assertMail() {
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The chooser title is a fixed Spanish text rather than a string resource.
		assertEquals("Invitar mediante", chooser.getCharSequenceExtra(Intent.EXTRA_TITLE));
		Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("Hola amigo", mail.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals("Entra en la app", mail.getStringExtra(Intent.EXTRA_TEXT));
	}
}
