/*
 * Callbacks WebAppInterface invokes, one per recognized message event.
 */
package com.dranovia.comuniame.interfaces;

public interface WebEvents {

    void doGoogleLogin();

    void doFacebookLogin();

    void getPushToken();

    void ready();
}
