/*
 * Turns the SDK's local broadcasts into three callbacks for the game. A subclass implements the
 * callbacks and is registered for the action names that onReceive compares.
 */
package com.valraren.gamesdk.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.valraren.gamesdk.models.ScoinSession;
import com.valraren.gamesdk.models.ScoinTransResult;

/** Takes the SDK's local broadcasts; the session or payment rides in ScoinGameSDK.EXTRA_DATA. */
public abstract class ScoinReceiver extends BroadcastReceiver {

    public abstract void onLoginSuccess(ScoinSession session);

    public abstract void onLogoutSuccess();

    public abstract void onPaymentSuccess(ScoinTransResult result);

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // The login payload is the ScoinSession from ScoinGameSDK.onLogin, cast back from its
        // extra.
        if ("com.scoin.login.success".equals(action)) {
            onLoginSuccess((ScoinSession) intent.getSerializableExtra(ScoinGameSDK.EXTRA_DATA));
        } else if ("com.scoin.logout.success".equals(action)) {
            onLogoutSuccess();
        } else if ("com.scoin.payment.success".equals(action) || "com.scoin.payment.sms".equals(action)) {
            onPaymentSuccess((ScoinTransResult) intent.getSerializableExtra(ScoinGameSDK.EXTRA_DATA));
        }
    }
}
