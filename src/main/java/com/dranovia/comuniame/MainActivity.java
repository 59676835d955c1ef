/*
 * Hosts the web app in a WebView and bridges it to native features. onCreate builds the start URL
 * with the app version and sets up push registration and Google and Facebook sign-in. It also adds
 * a splash that fades when the first page finishes and a progress view that appears only if
 * loading passes five seconds. Link clicks and new-window requests are then routed: mail links
 * open an email chooser, market links resolve redirects off the main thread, and foreign hosts
 * open in a separate web viewer. Results go back to the page by loading javascript: URLs that call
 * window.postNativeAppMessage, and push payloads wait in a queue until the page calls ready().
 */
package com.dranovia.comuniame;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Parcelable;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.webkit.CookieSyncManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import barreto.simpleloginlibrary.api_login.FacebookSign;
import barreto.simpleloginlibrary.api_login.GoogleSign;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.crashlytics.android.Crashlytics;
import com.facebook.FacebookException;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.ConnectionResult;
import com.dranovia.comuniame.interfaces.WebAppInterface;
import com.dranovia.comuniame.interfaces.WebEvents;
import com.thefinestartist.finestwebview.FinestWebView;

import eu.inloop.easygcm.EasyGcm;

import io.fabric.sdk.android.Fabric;

import org.json.JSONObject;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

public class MainActivity extends AppCompatActivity implements WebEvents, GoogleSign.InfoLoginGoogleCallback, FacebookSign.InfoLoginFaceCallback {


	private String URL_MAIN = "http://app.webapp.example/?app=android&ver=";
	private final int MAX_LOAD_TIME = 5000; // Si la webapp carga antes de 5 segundos,
											// no mostramos el progress circle

	@Bind(R.id.webView)
	WebView webView;
	@Bind(R.id.splash)
	View splash;
	@Bind(R.id.progress)
	View progress;
	@Bind(R.id.toolbar)
	Toolbar toolbar;

	// Para que el progress circle no aparezca si la web cargar en menos de 5 segundos
	Handler loadingHandler;
	Runnable loadingRunnable;

	/**
	 * True until the first onPageFinished starts the fade. Later page loads skip the fade, and
	 * onConfigurationChanged hides the splash once this is false.
	 */
	private boolean splashVisible;

	GoogleSign googleSign;
	FacebookSign facebookSign;

	/**
	 * Push payloads received before the page called ready(); sendPendingNotifications drains them
	 * in arrival order.
	 */
	private List<String> pendingNotifications = new ArrayList<>();

	public static final String PUSH_BODY = "push_body"; // Nombre del parametro en el que recibimos el push

	/**
	 * Set by ready() and never reset; while false, notifyPushReceived queues payloads instead of
	 * delivering them.
	 */
	private boolean isReady;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Fabric.with(this, new Crashlytics());

		setContentView(R.layout.activity_main);
		ButterKnife.bind(this);

		// Fills the trailing ver= query parameter with the app version.
		URL_MAIN += Utils.getAppVersion(this);

		setSupportActionBar(toolbar);
		setTitle(R.string.app_name);

		// Push notifications inicialization
		EasyGcm.init(this);
		EasyGcm.setLoggingLevel(Log.DEBUG);

		// Inicializamos google login
		googleSign = new GoogleSign(this, this);
		facebookSign = new FacebookSign(this, this);

		splashVisible = true;
		loadingHandler = new Handler();
		loadingRunnable = new Runnable() {
			@Override
			public void run() {
				progress.setVisibility(View.VISIBLE);
			}
		};

		// Pasados MAX_LOAD_TIME ms llamamos al runnable para mostrar el progress
		loadingHandler.postDelayed(loadingRunnable, MAX_LOAD_TIME);

		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setDomStorageEnabled(true);
		webView.getSettings().setSupportMultipleWindows(true); // Para poder usar window.open
		webView.getSettings().setDatabaseEnabled(true);

		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
			// Older releases take the WebView database location from this setting, so it points at
			// the app's private databases directory.
			webView.getSettings().setDatabasePath("/data/data/" + webView.getContext().getPackageName() + "/databases/");
		}

		// Exposes WebAppInterface to page scripts as the global NativeAndroidApp object.
		webView.addJavascriptInterface(new WebAppInterface(this), "NativeAndroidApp");

		webView.loadUrl(URL_MAIN);
		webView.setWebViewClient(new WebViewClient() {

			@Override
			public void onPageFinished(WebView view, String url) {
				if (splashVisible) {
					loadingHandler.removeCallbacks(loadingRunnable); // Si termino antes de MAX_LOAD_TIME no mostraremos el circulo de progreso

					AlphaAnimation anim = new AlphaAnimation(1.0f, 0.0f);
					anim.setDuration(500);
					// setFillAfter keeps the splash at zero alpha after the 500 ms fade, but its
					// visibility is unchanged; onConfigurationChanged later sets it GONE.
					anim.setFillAfter(true);
					splash.startAnimation(anim);
					splashVisible = false;
				}
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Abrimos en webview alternativo aquellos enlaces que no sean de la webapp
				if (url.contains("?subject=") && url.contains("&body=")) {
					// Mailto Link
					try {
						String mailtoUrl = URLDecoder.decode(url, "UTF-8");
						// Offsets 9 and 6 are the lengths of ?subject= and &body=. The URL is
						// decoded first, so ...?subject=Hi&body=See%20you gives subject Hi and
						// body See you.
						String subject = mailtoUrl.substring(mailtoUrl.indexOf("?subject=") + 9, mailtoUrl.indexOf("&body="));
						String body = mailtoUrl.substring(mailtoUrl.indexOf("&body=") + 6);

						newEmailIntent(MainActivity.this, "", subject, body, "");
					} catch (Exception ex) {
						ex.printStackTrace();
					}
					// Returning true stops the WebView from loading the mail link itself.
					return true;
				} else if (url.contains("market://")) {
					// getFinalURL does network I/O, which the main thread does not allow, so it
					// runs on a plain thread that also calls startActivity.
					new Thread() {

						@Override
						public void run() {
							try {
								String urlGooglePlay = getFinalURL(url);

								if (!TextUtils.isEmpty(urlGooglePlay)) {
									startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(urlGooglePlay)));
								}
							} catch (Exception ex) {
								ex.printStackTrace();
							}
						}
					}.start();
					return true;
				} else if (!("." + Uri.parse(url).getHost()).endsWith(".webapp.example")) {
					// Abrimos en un navegador

					new FinestWebView.Builder(MainActivity.this)
						.showSwipeRefreshLayout(false)
						.webViewDomStorageEnabled(true)
						.show(url);
					// The leading dot makes the suffix test accept the domain itself and its
					// subdomains, but not a host that only ends in the same letters. For suffix
					// .d, hosts d and a.d stay in this view and xd does not. A URL with no host
					// gives .null and opens externally.
					return true; // Cancel loading the URL.
				} else {
					// Dejamos que se cargue en el propio webview
					return false;
				}
			}
		});

		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
				// The hit test describes the link under the last touch; its extra is the URL the
				// page tried to open in a new window.
				if (view != null && view.getHitTestResult() != null) {
					final WebView.HitTestResult result = view.getHitTestResult();
					// aquí tenéis la url que se quería cargar
					final String data = result.getExtra();

					// Returning false tells the WebView no window was created. Every path ends
					// with false except a failed share below.
					if (TextUtils.isEmpty(data))
						return false;

					if (data.contains("?subject=") && data.contains("&body=")) {
						// Mailto Link
						try {
							String mailtoUrl = URLDecoder.decode(data, "UTF-8");
							String subject = mailtoUrl.substring(mailtoUrl.indexOf("?subject=") + 9, mailtoUrl.indexOf("&body="));
							String body = mailtoUrl.substring(mailtoUrl.indexOf("&body=") + 6);

							newEmailIntent(MainActivity.this, "", subject, body, "");
						} catch (Exception ex) {
							ex.printStackTrace();
						}

					} else if (data.contains("market://")) {
						// Same redirect resolution as in shouldOverrideUrlLoading, here for a
						// new-window request.
						new Thread() {

							@Override
							public void run() {
								try {
									String urlGooglePlay = getFinalURL(data);

									if (!TextUtils.isEmpty(urlGooglePlay)) {
										startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(urlGooglePlay)));
									}
								} catch (Exception ex) {
									ex.printStackTrace();
								}
							}
						}.start();
					} else if (data.contains("whatsapp://")) {

						try {
							// Takes everything after text= as the message and decodes it, so
							// ...?text=Hola%20amigo gives Hola amigo.
							String mensaje = URLDecoder.decode(data.substring(data.indexOf("text=") + 5, data.length()), "UTF-8");

							// 1. Crear el intent
							Intent waIntent = new Intent();

							// 2. Configurar como un ACTION_SEND
							waIntent.setAction(Intent.ACTION_SEND);

							// 3. Establecer el mensaje
							waIntent.putExtra(Intent.EXTRA_TEXT, mensaje);

							// 4. WhatsApp como target
							waIntent.setPackage("com.whatsapp");

							// 5. Establecer el tipo MIME
							waIntent.setType("text/plain");

							// 6. Invocar startActivity
							startActivity(waIntent);
						} catch (Exception ex) {
							ex.printStackTrace();

							return true;
						}

					} else {
						// Abrimos en un navegador

						new FinestWebView.Builder(MainActivity.this)
							.showSwipeRefreshLayout(false)
							.webViewDomStorageEnabled(true)
							.show(data);
					}
				}

				return false;
			}
		});

		// A tapped push that started this instance arrives in the launch intent. isReady is still
		// false here, so the payload is queued.
		if (getIntent().hasExtra(PUSH_BODY)) {
			notifyPushReceived(getIntent().getStringExtra(PUSH_BODY));
		}
	}

	@Override
	public void onResume() {
		super.onResume();

		// Cookies are synced in the background while the activity is in the foreground; onPause
		// flushes them and stops syncing.
		CookieSyncManager.getInstance().startSync();
	}

	@Override
	public void onPause() {
		super.onPause();

		CookieSyncManager.getInstance().sync();
		CookieSyncManager.getInstance().stopSync();
	}

	private void newEmailIntent(Context context, String address, String subject, String body, String cc) {
		Intent i = new Intent(Intent.ACTION_SEND);
		i.setType("*/*");

		i.putExtra(Intent.EXTRA_SUBJECT, subject);
		i.putExtra(Intent.EXTRA_TEXT, body);

		startActivity(createEmailOnlyChooserIntent(i, "Invitar mediante"));
	}

	/**
	 * Finds installed apps that accept a mailto send-to and copies the source intent once per such
	 * package. The first copy becomes the chooser's main intent and the rest go in
	 * EXTRA_INITIAL_INTENTS, so three mail apps give one base plus two extras. With none, the
	 * chooser is built over the untargeted source.
	 */
	public Intent createEmailOnlyChooserIntent(Intent source, CharSequence chooserTitle) {
		Stack<Intent> intents = new Stack<Intent>();
		// Solo se usa para encontrar las apps de correo instaladas
		Intent i = new Intent(Intent.ACTION_SENDTO,
			Uri.fromParts("mailto", "info@mail.example", null));
		List<ResolveInfo> activities = getPackageManager()
			.queryIntentActivities(i, 0);

		for (ResolveInfo ri : activities) {
			Intent target = new Intent(source);
			target.setPackage(ri.activityInfo.packageName);
			intents.add(target);
		}

		if (!intents.isEmpty()) {
			Intent chooserIntent = Intent.createChooser(intents.remove(0),
				chooserTitle);
			chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS,
				intents.toArray(new Parcelable[intents.size()]));

			return chooserIntent;
		} else {
			return Intent.createChooser(source, chooserTitle);
		}
	}

	/**
	 * Follows 301 and 302 responses by recursing on the Location header and returns the first URL
	 * that does not redirect. Any exception, including URL rejecting an unknown scheme, returns
	 * the URL of the current step unchanged.
	 */
	public static String getFinalURL(final String url) {
		try {
			HttpURLConnection con = (HttpURLConnection) new URL(url).openConnection();
			con.setInstanceFollowRedirects(false); // you still need to handle redirect manully.
			con.connect();

			// The response code and Location header are read after the stream is closed, from the
			// same connection.
			con.getInputStream().close();
			if (con.getResponseCode() == HttpURLConnection.HTTP_MOVED_PERM
				|| con.getResponseCode() == HttpURLConnection.HTTP_MOVED_TEMP) {
				String redirectUrl = con.getHeaderField("Location");

				return getFinalURL(redirectUrl);
			}
		} catch (Exception ex) {
		}

		return url;
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);

		// Handles a push tapped while this instance is alive; notifyPushReceived queues or
		// delivers it depending on isReady.
		if (intent.hasExtra(PUSH_BODY)) {
			notifyPushReceived(intent.getStringExtra(PUSH_BODY));
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Once the splash has faded, it is removed from layout so it stays hidden after the
		// change.
		if (!splashVisible) {
			splash.setVisibility(View.GONE);
		}
	}

	@Override
	public void doFacebookLogin() {
		facebookSign.signIn();
	}

	@Override
	public void doGoogleLogin() {
		googleSign.signIn();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Both sign-in helpers receive every activity result.
		googleSign.resultGoogleLogin(requestCode, resultCode, data);
		facebookSign.resultFaceLogin(requestCode, resultCode, data);
	}

	@Override
	public void getInfoLoginGoogle(GoogleSignInAccount googleSignInAccount) {
		Log.e("WEBVIEW", "javascript:window.postNativeAppMessage('login_google', ...)");
		// Sends the ID token to the page inside a JSON string argument; the log line above leaves
		// the token out.
		webView.loadUrl("javascript:window.postNativeAppMessage('login_google','{\"token\":\"" + googleSignInAccount.getIdToken() + "\"}')");
		Snackbar.make(webView, R.string.login_google_success, Snackbar.LENGTH_SHORT).show();
	}

	@Override
	public void connectionFailedApiClient(ConnectionResult connectionResult) {
		Log.e("LOG", "Connection Failed API " + connectionResult.getErrorMessage());
	}

	@Override
	public void loginFailed() {
		Snackbar.make(webView, R.string.login_google_error, Snackbar.LENGTH_SHORT).show();
	}

	@Override
	public void getInfoFace(String token, String name, String email, String photo) {
		webView.loadUrl("javascript:window.postNativeAppMessage('login_facebook','{\"token\":\"" + token + "\"}')");
		Log.e("WEBVIEW", "javascript:window.postNativeAppMessage('login_facebook', ...)");
		Snackbar.make(webView, R.string.login_facebook_sucess, Snackbar.LENGTH_SHORT).show();
	}

	@Override
	public void cancelLoginFace() {
		Log.e("LOG", "Login cancel");
	}

	@Override
	public void erroLoginFace(FacebookException error) {
		Snackbar.make(webView, R.string.login_facebook_error, Snackbar.LENGTH_SHORT).show();
	}

	@Override
	public void ready() {
		// Called when the page reports it is ready. Afterwards pushes go straight to the page, and
		// the queue is flushed here.
		isReady = true;
		sendPendingNotifications();
	}

	public void notifyPushReceived(final String data) {
		Log.d("PUSH", data);

		// Posting to the main looper lets this be called from any thread, because the WebView is
		// used on the main thread. JSONObject.quote turns the payload into a JavaScript string
		// literal.
		if (webView != null && isReady) {
			// run on UI thread
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					webView.loadUrl("javascript:window.postNativeAppMessage('pushReceived'," + JSONObject.quote(data) + ")");
					Log.e("WEBVIEW", "javascript:window.postNativeAppMessage('pushReceived','" + data + "')");
				}
			});
		} else {
			if (pendingNotifications == null) {
				pendingNotifications = new ArrayList<>();
			}
			pendingNotifications.add(data);
		}
	}

	public void sendPendingNotifications() {
		if (webView != null && isReady) {

			// Each payload gets its own posted runnable, so they run in list order after this
			// loop. Clearing right after is fine because each runnable holds its own string.
			for (String data : pendingNotifications) {
				// run on UI thread
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					@Override
					public void run() {
						webView.loadUrl("javascript:window.postNativeAppMessage('pushReceived'," + JSONObject.quote(data) + ")");
						Log.e("WEBVIEW", "javascript:window.postNativeAppMessage('pushReceived','" + data + "')");
					}
				});

			}

			pendingNotifications.clear();
		}
	}

	@Override
	public void getPushToken() {
		// When not yet registered, checks once more after 10000 ms, then sends the id or null.
		if (EasyGcm.isRegistered(this)) {
			sendPushToken(EasyGcm.getRegistrationId(this));
		} else {
			// Esperamos por si acaso fuera necesario
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					if (EasyGcm.isRegistered(MainActivity.this)) {
						sendPushToken(EasyGcm.getRegistrationId(MainActivity.this));
					} else {
						sendPushToken(null);
					}
				}
			}, 10000);
		}
	}

	public void sendPushToken(final String token) {

		if (webView != null) {
			// run on UI thread
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					// The token is placed inside a JSON string as {"token": "value"}; a null token
					// is written as the text null.
					webView.loadUrl("javascript:window.postNativeAppMessage('push','{\"token\": \"" + token + "\"}')");
					Log.e("WEBVIEW", "javascript:window.postNativeAppMessage('push', ...)");
				}
			});

		}
	}
}
