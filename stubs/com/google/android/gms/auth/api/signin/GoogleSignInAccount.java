// Stand-in for the Google sign-in account, a sign-in service that is not rebuilt here: it holds the id token.
package com.google.android.gms.auth.api.signin;

public class GoogleSignInAccount {

	private final String idToken;

	public GoogleSignInAccount(String idToken) {
		this.idToken = idToken;
	}

	public String getIdToken() {
		return idToken;
	}
}
