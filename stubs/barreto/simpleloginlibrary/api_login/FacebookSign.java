// Stand-in for the sign-in library's Facebook login, a sign-in service that is not rebuilt here: signIn() starts the
// provider's sign-in screen for a result, and resultFaceLogin turns that screen's result into the callback's calls.
package barreto.simpleloginlibrary.api_login;

import android.app.Activity;
import android.content.Intent;

import com.facebook.FacebookException;

public class FacebookSign {

	public static final String ACTION_SIGN_IN = "barreto.simpleloginlibrary.FACEBOOK_SIGN_IN";
	public static final int REQUEST_CODE = 64206;
	/** Result extras of the sign-in screen: the token and profile, or an error message. */
	public static final String EXTRA_TOKEN = "token";
	public static final String EXTRA_NAME = "name";
	public static final String EXTRA_EMAIL = "email";
	public static final String EXTRA_PHOTO = "photo";
	public static final String EXTRA_ERROR = "error";

	private final Activity activity;
	private final InfoLoginFaceCallback callback;

	public FacebookSign(Activity activity, InfoLoginFaceCallback callback) {
		this.activity = activity;
		this.callback = callback;
	}

	public void signIn() {
		activity.startActivityForResult(new Intent(ACTION_SIGN_IN), REQUEST_CODE);
	}

	public void resultFaceLogin(int requestCode, int resultCode, Intent data) {
		if (requestCode != REQUEST_CODE) {
			return;
		}
		if (data != null && data.hasExtra(EXTRA_ERROR)) {
			callback.erroLoginFace(new FacebookException(data.getStringExtra(EXTRA_ERROR)));
		} else if (resultCode == Activity.RESULT_OK && data != null && data.hasExtra(EXTRA_TOKEN)) {
			callback.getInfoFace(data.getStringExtra(EXTRA_TOKEN), data.getStringExtra(EXTRA_NAME),
				data.getStringExtra(EXTRA_EMAIL), data.getStringExtra(EXTRA_PHOTO));
		} else {
			callback.cancelLoginFace();
		}
	}

	public interface InfoLoginFaceCallback {

		void getInfoFace(String token, String name, String email, String photo);

		void cancelLoginFace();

		void erroLoginFace(FacebookException error);
	}
}
