/*
 * Connects a Unity game to the Scoin game SDK. onCreate registers a local broadcast receiver for
 * SDK login, logout and payment actions, then sets up the shared static SDK instance. onDestroy
 * ends the SDK and unregisters the receiver. The static VTC* methods are called from the Unity
 * side, and each one posts an SDK call to the UI thread. Results go back through UnitySendMessage
 * to the "_GameRoot" object as strings separated by semicolons, starting with "1" on success and
 * "0" on error. Static state is filled in by onCreate and VTCShareFacebook, so every VTC* call
 * depends on onCreate having run first.
 */
package com.valraren.daophong;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;
import com.valraren.gamesdk.callback.OnGetGameRatingListener;
import com.valraren.gamesdk.callback.OnGetGameReminderListener;
import com.valraren.gamesdk.callback.OnGetUserBalanceListener;
import com.valraren.gamesdk.callback.OnInviteFBListener;
import com.valraren.gamesdk.callback.OnPublishFBFeedListener;
import com.valraren.gamesdk.callback.TransactionStatusCallback;
import com.valraren.gamesdk.core.ScoinGameSDK;
import com.valraren.gamesdk.core.ScoinReceiver;
import com.valraren.gamesdk.models.ScoinSession;
import com.valraren.gamesdk.models.ScoinTransResult;

public class MainActivity extends UnityPlayerActivity {

    /**
     * Shared by every static entry point and assigned only in onCreate, so it stays null until the
     * activity has been created.
     */
    private static ScoinGameSDK m_sGameSDK = null;
    /**
     * Assigned at the end of onCreate. The Facebook invite, share and activity-result calls pass
     * it to the SDK as their Activity.
     */
    private static MainActivity m_Activity=null;
    /**
     * Null until the first VTCShareFacebook call, and each later share replaces it.
     * onActivityResult hands whatever listener is current to the SDK, so the result of the latest
     * share reaches the listener built there.
     */
    private static OnPublishFBFeedListener m_fbListener =null;

    /**
     * Kept in a field so onDestroy unregisters the same instance that onCreate registered.
     */
    private YourReceiver m_receiver=null;

    private String LiveApiKey ="LIVE_API_KEY_PLACEHOLDER";
    private String sandboxApiKey="SANDBOX_API_KEY_PLACEHOLDER";

    /**
     * Receives the SDK broadcasts registered in onCreate. The callbacks it overrides turn session
     * and payment data into strings for Unity.
     */
    public class YourReceiver extends ScoinReceiver {
        @Override
        public void onLoginSuccess(ScoinSession user) {
            m_sGameSDK.showWelcomMessage(user, MainActivity.this);
            String Token = user.accessToken;
            String RefeshToken =user.refreshToken;
            String UseID =user.userId;
            String UseName =user.userName;
            // Joins the four session fields with ';'. For example, tokens "abc" and "def", id "42"
            // and name "bob" give "abc;def;42;bob", which OnLoginSDK receives as one string.
            String LoginInfo =Token+";"+RefeshToken+";"+UseID+";"+UseName;
            UnityPlayer.UnitySendMessage("_GameRoot", "OnLoginSDK",LoginInfo);
        }
        @Override
        public void onLogoutSuccess() {
        }
        @Override
        public void onPaymentSuccess(ScoinTransResult result) {
            long transID =result.transId;
            String payType=result.paymentType;
            // Uses the same layout as the success message in VTCScoinPayment. For example, transId
            // 12345 and type "card" give "1;12345;card", so OnPayFinish gets one format from both
            // paths.
            String PayInfo ="1;"+transID+";"+payType;
            UnityPlayer.UnitySendMessage("_GameRoot", "OnPayFinish",PayInfo);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        m_receiver= new YourReceiver();
        // The receiver is registered through LocalBroadcastManager, so only broadcasts sent
        // through that manager in this process reach it.
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.scoin.login.success");
        filter.addAction("com.scoin.logout.success");
        filter.addAction("com.scoin.payment.success");
        filter.addAction("com.scoin.payment.sms");
        LocalBroadcastManager.getInstance(this).registerReceiver(m_receiver, filter);

        // Fixed at true, so init always gets the sandbox flag; both keys are passed either way.
        boolean IsSandbox = true;
        m_sGameSDK =ScoinGameSDK.getInstance().init(this,IsSandbox,LiveApiKey,sandboxApiKey);
        // With auto login off, Unity starts login itself by calling VTCLogin.
        m_sGameSDK.setAutoLogin(false);
        m_sGameSDK.trackFBInstall(this);
        m_sGameSDK.trackAppFlyerInstall(this);

        m_Activity =this;

    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every activity result goes to the SDK, together with the current share listener, before
        // the Unity base class handles it.
        ScoinGameSDK.handleActivityResult(m_Activity, requestCode, resultCode, data, m_fbListener);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        // Tears down in the reverse order of onCreate: the SDK is ended first, then the receiver
        // is unregistered.
        m_sGameSDK.end();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(m_receiver);
        super.onDestroy();
    }

    public static void VTCLogin()
    {
        // Each static method posts its SDK call to the UI thread of the activity Unity is running
        // in, rather than calling the SDK on the thread that invoked it.
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
              m_sGameSDK.manualLogin();
            }
        });

    }

    public static void VTClogout()
    {
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                m_sGameSDK.logout(false);
            }
        });
    }

    public static void VTCShowUseInfo()
    {
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
               m_sGameSDK.showUserInfo();
            }
        });

    }

    /**
     * orderID is final so the runnable can capture it; this call passes no result callback.
     */
    public static void VTCMakePay(final String orderID)
    {
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
               m_sGameSDK.makePayment(orderID);
            }
        });
    }

    public static void VTCGetGameRating() {

        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Replies on VTCGameRating with "0" on error, or "1;" followed by the SDK string
                // on success; for example, s = "abc" gives "1;abc".
                m_sGameSDK.getGameRating(new OnGetGameRatingListener() {

                    @Override
                    public void onError() {
                        UnityPlayer.UnitySendMessage("_GameRoot", "VTCGameRating","0");
                    }
                    @Override
                    public void onSuccess(String s) {

                        UnityPlayer.UnitySendMessage("_GameRoot", "VTCGameRating","1;"+s);
                    }
                });
            }
        });

    }

    public static void VTCGetGameReminder() {
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Same reply pattern as the rating call, but sent to VTCGameReminder.
                m_sGameSDK.getReminder((new OnGetGameReminderListener() {


                    @Override
                    public void onError() {
                        UnityPlayer.UnitySendMessage("_GameRoot", "VTCGameReminder","0");
                    }

                    @Override
                    public void onSuccess(String s) {
                        UnityPlayer.UnitySendMessage("_GameRoot", "VTCGameReminder","1;"+s);
                    }
                }));
            }
        });

    }

    public static void VTCGetUserBalance() {
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Same reply pattern again, sent to VTCUserBalance with the SDK string after "1;".
                m_sGameSDK.getUserBalance((new OnGetUserBalanceListener() {

                    @Override
                    public void onError() {
                        UnityPlayer.UnitySendMessage("_GameRoot", "VTCUserBalance","0");
                    }

                    @Override
                    public void onSuccess(String s) {
                        UnityPlayer.UnitySendMessage("_GameRoot", "VTCUserBalance","1;"+s);
                    }
                }));
            }
        });

    }

    public static void VTCScoinPayment(final String orderID, final String amount) {

        // Built only for the debug log below; the SDK receives orderID and amount separately. For
        // example, "A1" and "100" log as "A1;100".
        final String orderInfo =orderID+";"+amount;
        Log.d("pay===",orderInfo);
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
             m_sGameSDK.doScoinPayment(orderID, amount, new TransactionStatusCallback() {

                    @Override
                    public void onTransactionError(String s) {
                        // On error the SDK's message is dropped, and Unity gets only "0".
                        UnityPlayer.UnitySendMessage("_GameRoot","OnPayFinish","0");
                    }

                    @Override
                    public void onTransactionSuccess(ScoinTransResult scoinTransResult) {
                       long transID = scoinTransResult.transId;
                        String payType = scoinTransResult.paymentType;
                        String PayInfo ="1;"+transID+";"+payType;
                        UnityPlayer.UnitySendMessage("_GameRoot","OnPayFinish",PayInfo);
                    }
                });
            }
        });

    }

    public static void VTCInviteFriends()
    {
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
             // On success the request id and the int argument are packed as "1;requestId;int"; for
             // example, "r9" and 3 give "1;r9;3". Errors send only "0".
             m_sGameSDK.InviteFacebook(m_Activity, new OnInviteFBListener() {
                    @Override
                    public void onError(String s) {
                        UnityPlayer.UnitySendMessage("_GameRoot","VTCInviteFriends","0");
                    }

                    @Override
                    public void onSuccess(String s, int i) {
                        String RequestID = s;
                        int ReinviteIds =i;
                        String InviteInfo ="1;"+RequestID+";"+ReinviteIds;
                        UnityPlayer.UnitySendMessage("_GameRoot", "VTCInviteFriends",InviteInfo);
                    }
                });

            }
        });
    }

    public static void VTCShareFacebook(final String name, final String description, final String ImgLink, final String conLink) {

            UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                     // A new listener is built for each share and stored in the static field
                     // before publishing, so onActivityResult can pass the result to it. Its error
                     // reply is "0;" followed by the message, unlike the other error replies,
                     // which send only "0".
                     m_fbListener =new OnPublishFBFeedListener() {
                        @Override
                        public void onError(String msg) {
                            UnityPlayer.UnitySendMessage("_GameRoot", "VTCShareFacebook","0;"+msg);
                        }

                        @Override
                        public void onSuccess(String postID) {
                            UnityPlayer.UnitySendMessage("_GameRoot", "VTCShareFacebook", "1;" + postID);
                        }
                    };

                m_sGameSDK.publishFacebookFeed(name,description,ImgLink, conLink, m_Activity,m_fbListener);

                }
            });
    }

}
