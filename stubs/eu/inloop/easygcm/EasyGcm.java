// Stand-in for the push library, which no registry here serves, and its push service, which can't be reached:
// the device registers once with a new random id, kept in the app's SharedPreferences and handed to the
// application's GcmListener. Pushes reach the app as calls of GcmListener.onMessage.
package eu.inloop.easygcm;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import java.util.UUID;

public class EasyGcm {

	private static final String TAG = "EasyGcm";
	private static final String PREFERENCES = "easygcm";
	private static final String REGISTRATION_ID = "registration_id";

	private static int loggingLevel = Log.WARN;

	public static void init(Context context) {
		if (isRegistered(context)) {
			log("Already registered: " + getRegistrationId(context));
			return;
		}
		String registrationId = UUID.randomUUID().toString();
		preferences(context).edit().putString(REGISTRATION_ID, registrationId).apply();
		log("Registered: " + registrationId);
		((GcmListener) context.getApplicationContext()).sendRegistrationIdToBackend(registrationId);
	}

	public static boolean isRegistered(Context context) {
		return !TextUtils.isEmpty(getRegistrationId(context));
	}

	public static String getRegistrationId(Context context) {
		return preferences(context).getString(REGISTRATION_ID, null);
	}

	public static void setLoggingLevel(int level) {
		loggingLevel = level;
	}

	private static SharedPreferences preferences(Context context) {
		return context.getApplicationContext().getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
	}

	private static void log(String message) {
		if (loggingLevel <= Log.DEBUG) {
			Log.d(TAG, message);
		}
	}
}
