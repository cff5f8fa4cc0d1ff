/*
 * Holds one shared SDK state for the host game: the activity from init, the API key it picked and
 * the signed-in session, which onLogin sets and logout clears. init must run first, because every
 * screen launch and server lookup reads the activity or key it stores. Sign-in, sign-out and
 * payment outcomes go out as local broadcasts carrying a Serializable in EXTRA_DATA. Rating,
 * reminder, balance and Scoin payment answer through listener calls before the method returns.
 * Facebook sharing is split: publishFacebookFeed starts the dialog for a result, and the host
 * passes that result to handleActivityResult.
 */
package com.valraren.gamesdk.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.Toast;

import com.appsflyer.AppsFlyerLib;
import com.facebook.Facebook;
import com.scoin.server.ScoinServer;
import com.valraren.gamesdk.AuthenActivity;
import com.valraren.gamesdk.FloatActivity;
import com.valraren.gamesdk.PaymentActivity;
import com.valraren.gamesdk.callback.OnGetGameRatingListener;
import com.valraren.gamesdk.callback.OnGetGameReminderListener;
import com.valraren.gamesdk.callback.OnGetUserBalanceListener;
import com.valraren.gamesdk.callback.OnInviteFBListener;
import com.valraren.gamesdk.callback.OnPublishFBFeedListener;
import com.valraren.gamesdk.callback.TransactionStatusCallback;
import com.valraren.gamesdk.models.ScoinSession;
import com.valraren.gamesdk.models.ScoinTransResult;

import java.io.Serializable;

import unnamed.SdkConfig;

/**
 * Keeps the host activity, the API key and the session; reports sign-in, sign-out and payments to
 * ScoinReceiver through LocalBroadcastManager.
 */
public class ScoinGameSDK {

    /**
     * Key under which broadcast attaches its payload and ScoinReceiver reads it back.
     */
    public static final String EXTRA_DATA = "com.valraren.gamesdk.data";
    /**
     * Key for the order id that makePayment hands to PaymentActivity and that PaymentFragment
     * reads from its arguments.
     */
    public static final String EXTRA_ORDER_ID = "com.valraren.gamesdk.order.id";
    /**
     * Request code the share dialog is started with; handleActivityResult ignores results with any
     * other code.
     */
    public static final int REQUEST_FB_SHARE = 6420;

    /**
     * Eager singleton, so every caller, fragment and screen shares one session and one key.
     */
    private static final ScoinGameSDK instance = new ScoinGameSDK();

    private Activity activity;
    private String apiKey;
    /**
     * On by default, so a second manualLogin while signed in reports the held session instead of
     * showing the login screen.
     */
    private boolean autoLogin = true;
    private ScoinSession session;

    public static ScoinGameSDK getInstance() {
        return instance;
    }

    public ScoinGameSDK init(Activity activity, boolean isSandbox, String liveApiKey, String sandboxApiKey) {
        this.activity = activity;
        // Only one key is kept, so switching between sandbox and live needs a fresh init. Example:
        // init(a, true, null, "REVIEW_API_KEY") keeps "REVIEW_API_KEY".
        this.apiKey = isSandbox ? sandboxApiKey : liveApiKey;
        return this;
    }

    /** When on, manualLogin hands back the session it holds without showing the screen. */
    public void setAutoLogin(boolean autoLogin) {
        this.autoLogin = autoLogin;
    }

    /**
     * Null while nobody is signed in; server calls that use the token receive that null as it is.
     */
    public String getToken() {
        return session == null ? null : session.accessToken;
    }

    public void manualLogin() {
        // The held session is sent again as a login success, so receivers cannot tell it from a
        // new sign-in.
        if (autoLogin && session != null) {
            broadcast(activity, "com.scoin.login.success", session);
        } else {
            activity.startActivity(loginIntent());
        }
    }

    private Intent loginIntent() {
        Intent intent = new Intent(activity, AuthenActivity.class);
        try {
            // The game's status from the server travels as an extra so AuthenActivity can choose
            // its sign-in form; the tests see Play now hidden for the review key.
            intent.putExtra("com.valraren.gamesdk.app.status", ScoinServer.get().game(apiKey).status);
        } catch (Exception ignored) {
            // A game the server doesn't know gets AuthenActivity's default screen.
        }
        return intent;
    }

    public void onLogin(Context context, ScoinServer.Session s) {
        // Copies the four fields the game needs into a Serializable ScoinSession so it can travel
        // in a broadcast extra.
        session = new ScoinSession(s.accessToken, s.refreshToken, s.account.userId, s.account.userName);
        // An account without a password is a quick-login one, so status becomes 1; a named account
        // stores 0.
        SdkConfig.getInstance().getConfig(context).setStatus(s.account.password == null ? 1 : 0);
        broadcast(context, "com.scoin.login.success", session);
    }

    public void logout(boolean showLogin) {
        // The server logout uses the token before the session is cleared; swapping these lines
        // would send a null token.
        ScoinServer.get().logout(getToken());
        session = null;
        SdkConfig.getInstance().getConfig(activity).setStatus(0);
        // The logout broadcast carries no payload, so ScoinReceiver calls onLogoutSuccess without
        // reading EXTRA_DATA.
        broadcast(activity, "com.scoin.logout.success", null);
        if (showLogin) {
            manualLogin();
        }
    }

    public void broadcast(Context context, String action, Serializable data) {
        // LocalBroadcastManager delivers on the main thread after this call returns, so receivers
        // see the message only once the looper runs, which is why GameTest calls idle.
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(action).putExtra(EXTRA_DATA, data));
    }

    /** Opens a screen, with the login screen over it when nobody is signed in. */
    private void open(Intent intent) {
        if (session == null) {
            // Both screens start in one call with the login screen last. The login screen sits on
            // top, and the requested screen is beneath it once sign-in finishes.
            activity.startActivities(new Intent[] { intent, loginIntent() });
        } else {
            activity.startActivity(intent);
        }
    }

    public void showUserInfo() {
        open(new Intent(activity, FloatActivity.class));
    }

    public void makePayment(String orderID) {
        open(new Intent(activity, PaymentActivity.class).putExtra(EXTRA_ORDER_ID, orderID));
    }

    public void getGameRating(OnGetGameRatingListener listener) {
        try {
            // Any exception from the lookup, such as one for an unknown key, becomes onError.
            listener.onSuccess(ScoinServer.get().game(apiKey).rating);
        } catch (Exception e) {
            listener.onError();
        }
    }

    public void getReminder(OnGetGameReminderListener listener) {
        try {
            listener.onSuccess(ScoinServer.get().game(apiKey).reminder);
        } catch (Exception e) {
            listener.onError();
        }
    }

    public void getUserBalance(OnGetUserBalanceListener listener) {
        try {
            // The numeric balance is turned into text. With no session the token is null, and any
            // exception from the lookup becomes onError.
            listener.onSuccess(String.valueOf(ScoinServer.get().account(getToken()).balance));
        } catch (Exception e) {
            listener.onError();
        }
    }

    /** Pays from the Scoin wallet and answers only through the callback. */
    public void doScoinPayment(String orderID, String amount, TransactionStatusCallback callback) {
        try {
            long transId = ScoinServer.get().pay(getToken(), orderID, amount);
            // The server's transaction id comes back tagged "scoin"; the message of any exception
            // goes to onTransactionError instead.
            callback.onTransactionSuccess(new ScoinTransResult(transId, "scoin"));
        } catch (Exception e) {
            callback.onTransactionError(e.getMessage());
        }
    }

    public void InviteFacebook(Activity activity, OnInviteFBListener listener) {
        String requestId = Facebook.gameRequest("Cùng vào chơi với mình nhé!", Facebook.FRIENDS);
        listener.onSuccess(requestId, Facebook.FRIENDS.length);
    }

    public void publishFacebookFeed(String name, String description, String picture, String link,
                                    Activity activity, OnPublishFBFeedListener listener) {
        Intent intent = new Intent(activity, Facebook.ShareActivity.class);
        intent.putExtra("name", name).putExtra("description", description);
        intent.putExtra("picture", picture).putExtra("link", link);
        activity.startActivityForResult(intent, REQUEST_FB_SHARE);
    }

    public static void handleActivityResult(Activity activity, int requestCode, int resultCode, Intent data,
                                            OnPublishFBFeedListener listener) {
        // Results with other request codes are left untouched, so the host may forward every
        // result here.
        if (requestCode != REQUEST_FB_SHARE) {
            return;
        }
        // The checks run in order: a cancelled dialog first, then an error extra, then the post
        // id.
        if (resultCode != Activity.RESULT_OK) {
            listener.onError("Đã hủy chia sẻ");
        } else if (data.hasExtra("error")) {
            listener.onError(data.getStringExtra("error"));
        } else {
            listener.onSuccess(data.getStringExtra("post_id"));
        }
    }

    public void trackFBInstall(Context context) {
        Facebook.activateApp(context);
    }

    public void trackAppFlyerInstall(Context context) {
        AppsFlyerLib.trackInstall(context);
    }

    public void showWelcomMessage(ScoinSession user, Context context) {
        // Reads only the user name; the tests expect this toast after Play now.
        Toast.makeText(context, "Xin chào " + user.userName, Toast.LENGTH_SHORT).show();
    }

    public void end() {
        // Drops only the activity reference; the session and key stay in place.
        activity = null;
    }
}
