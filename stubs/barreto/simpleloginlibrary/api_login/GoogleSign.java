// Stand-in for the sign-in library's Google login, a sign-in service that is not rebuilt here: signIn() starts the
// provider's sign-in screen for a result, and resultGoogleLogin turns that screen's result into the callback's calls.
package barreto.simpleloginlibrary.api_login;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.ConnectionResult;

public class GoogleSign {

	public static final String ACTION_SIGN_IN = "barreto.simpleloginlibrary.GOOGLE_SIGN_IN";
	public static final int REQUEST_CODE = 9001;
	/** Result extras of the sign-in screen: the id token, or a Play services error code. */
	public static final String EXTRA_TOKEN = "token";
	public static final String EXTRA_ERROR_CODE = "error_code";

	private final Activity activity;
	private final InfoLoginGoogleCallback callback;

	public GoogleSign(Activity activity, InfoLoginGoogleCallback callback) {
		this.activity = activity;
		this.callback = callback;
	}

	public void signIn() {
		activity.startActivityForResult(new Intent(ACTION_SIGN_IN), REQUEST_CODE);
	}

	public void resultGoogleLogin(int requestCode, int resultCode, Intent data) {
		if (requestCode != REQUEST_CODE) {
			return;
		}
		if (data != null && data.hasExtra(EXTRA_ERROR_CODE)) {
			callback.connectionFailedApiClient(new ConnectionResult(data.getIntExtra(EXTRA_ERROR_CODE, 0)));
		} else if (resultCode == Activity.RESULT_OK && data != null && data.hasExtra(EXTRA_TOKEN)) {
			callback.getInfoLoginGoogle(new GoogleSignInAccount(data.getStringExtra(EXTRA_TOKEN)));
		} else {
			callback.loginFailed();
		}
	}

	public interface InfoLoginGoogleCallback {

		void getInfoLoginGoogle(GoogleSignInAccount googleSignInAccount);

		void connectionFailedApiClient(ConnectionResult connectionResult);

		void loginFailed();
	}
}
