/*
 * Lets page JavaScript send JSON messages into the app and turns each one into a WebEvents
 * callback. postMessage parses the text, reads its "event" field and calls the callback whose
 * constant matches. Unknown events are logged, and any exception while parsing or running a
 * callback is caught and printed.
 */
package com.dranovia.comuniame.interfaces;

import android.text.TextUtils;
import android.util.Log;
import android.webkit.JavascriptInterface;

import org.json.JSONObject;

public class WebAppInterface {
    private static final String FACEBOOK_EVENT = "login_facebook";
    private static final String GOOGLE_EVENT = "login_google";
    private static final String PUSH_EVENT = "push";
    private static final String READY_EVENT = "ready";

    WebEvents webEvents;

    public WebAppInterface(WebEvents webEvents) {
        this.webEvents = webEvents;
    }

    /**
     * The annotation exposes this method to script in a WebView where this object is registered.
     */
    @JavascriptInterface
    public void postMessage(String jsonMessage) {
        try {
            JSONObject message = new JSONObject(jsonMessage);
            // A missing "event" field yields an empty string, which matches no constant and ends
            // in the log branch.
            String event = message.optString("event");
            if (TextUtils.equals(event, FACEBOOK_EVENT)) {
                webEvents.doFacebookLogin();
            } else if (TextUtils.equals(event, GOOGLE_EVENT)) {
                webEvents.doGoogleLogin();
            } else if (TextUtils.equals(event, READY_EVENT)) {
                webEvents.ready();
            } else if (TextUtils.equals(event, PUSH_EVENT)) {
                webEvents.getPushToken();
            } else {
                Log.e(WebAppInterface.class.getSimpleName(), "Evento no reconocido en: " + jsonMessage);
            }
        } catch (Exception ex) {
            // Malformed JSON or a failing callback stops here, so no error reaches the calling
            // script.
            ex.printStackTrace();
        }
    }
}
