// Stand-in for Play services' connection result, part of a sign-in service that is not rebuilt here: it holds the error code.
package com.google.android.gms.common;

public class ConnectionResult {

	private final int errorCode;

	public ConnectionResult(int errorCode) {
		this.errorCode = errorCode;
	}

	public String getErrorMessage() {
		return "Error code " + errorCode;
	}
}
