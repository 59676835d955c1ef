// Stand-in for the push library's listener, which no registry here serves: the application implements it.
package eu.inloop.easygcm;

import android.os.Bundle;

public interface GcmListener {

	/** A push, as the service delivers it. */
	void onMessage(String from, Bundle data);

	void sendRegistrationIdToBackend(String registrationId);
}
