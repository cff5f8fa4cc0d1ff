/*
 * Robolectric tests that drive the game's Unity-facing calls on MainActivity and act as the player
 * on every screen those calls open. Each test checks the text sent back through
 * UnityPlayer.messages. Every test starts a MainActivity with a fresh random ANDROID_ID, so Play
 * now makes a new quick account. The @After logout clears the SDK singleton's session for the next
 * test. The helpers chain: a call starts an activity, next builds it from the started intent, and
 * click or submit act on it, with idle draining the main looper so local broadcasts arrive.
 */
package com.valraren.daophong;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.*;
import android.widget.TextView;

import com.appsflyer.AppsFlyerLib;
import com.facebook.Facebook;
import com.scoin.server.ScoinServer;
import com.unity3d.player.UnityPlayer;
import com.valraren.gamesdk.*;
import com.valraren.gamesdk.core.ScoinGameSDK;
import com.valraren.gamesdk.models.ScoinTransResult;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.UUID;

import unnamed.AccountType;

/** Each job through the real MainActivity, launched on a new device; the helpers act as the player. */
@RunWith(RobolectricTestRunner.class)
public class GameTest {
    /**
     * Live list of messages sent to Unity; assertions read it, and clearing it drops earlier
     * output.
     */
    final List<String> unity = UnityPlayer.messages;
    ActivityController<MainActivity> game;
    MainActivity main;

    @Before
    public void launch() {
        unity.clear();
        game = Robolectric.buildActivity(MainActivity.class).setup();
        main = game.get();
        // A new random id per test gives Play now a new device, so accounts never carry over
        // between tests.
        Settings.Secure.putString(main.getContentResolver(), Settings.Secure.ANDROID_ID, UUID.randomUUID().toString());
    }

    @After
    public void close() {
        // Skips tests that already destroyed main. Otherwise logout(false) clears the shared
        // session without opening the login screen, and idle delivers its broadcast before
        // destroy.
        if (!main.isDestroyed()) {
            ScoinGameSDK.getInstance().logout(false);
            idle();
            game.destroy();
        }
    }

    static void idle() {
        // Runs pending main-looper work, which is where LocalBroadcastManager delivers.
        shadowOf(Looper.getMainLooper()).idle();
    }

    String last() {
        idle();
        // Latest Unity message, read after pending broadcasts have landed.
        return unity.get(unity.size() - 1);
    }

    static Intent started(Activity from, Class<?> type) {
        // Takes the next activity the given one started and fails unless its class matches.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    static <T extends Activity> T next(Activity from, Class<T> type) {
        // Builds the started screen from its real intent so the extras reach it, then idles for
        // any broadcasts its setup sends.
        T screen = Robolectric.buildActivity(type, started(from, type)).setup().get();
        idle();
        return screen;
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    static <T extends Activity> T click(T screen, int id) {
        screen.findViewById(id).performClick();
        idle();
        return screen;
    }

    static String submit(Activity screen, String... inputs) {
        int[] ids = { R.id.input1, R.id.input2 };
        // Fills as many inputs as given, in order; any input not given stays blank.
        for (int i = 0; i < inputs.length; i++) {
            ((TextView) screen.findViewById(ids[i])).setText(inputs[i]);
        }
        // Returns the message line, which is empty when submit did not refuse.
        return text(click(screen, R.id.button1), R.id.message);
    }

    /** OnLoginSDK's fields: token, refresh token, user id, user name. */
    String[] login() {
        // Example: "OnLoginSDK t;r;42;name" gives [t, r, 42, name].
        return last().substring("OnLoginSDK ".length()).split(";");
    }

    String[] playNow() {
        MainActivity.VTCLogin();
        // button2 is Play now on the sign-in form.
        click(next(main, AuthenActivity.class), R.id.button2);
        return login();
    }

    String signIn(String name, String password) {
        MainActivity.VTCLogin();
        // Returns the sign-in form's message, which is empty on success.
        return submit(next(main, AuthenActivity.class), name, password);
    }

    /** A Play now account named "u" + its id, password "pw123", signed in by them. */
    String[] named() throws Exception {
        String[] quick = playNow();
        // Uses the quick account's token, quick[0], to give it a name built from its id, quick[2].
        ScoinServer.get().register(quick[0], "u" + quick[2], "pw123");
        signIn("u" + quick[2], "pw123");
        return login();
    }

    FloatActivity panel() {
        MainActivity.VTCShowUseInfo();
        return next(main, FloatActivity.class);
    }

    <T extends Activity> T screen(int button, Class<T> type) {
        // Opens the panel, clicks an account button there and builds the screen that button
        // starts.
        return next(click(panel(), button), type);
    }

    boolean finishes(int button, Class<? extends Activity> type, String... inputs) {
        Activity screen = screen(button, type);
        submit(screen, inputs);
        // A screen that closes itself has accepted the input.
        return screen.isFinishing();
    }

    // Unity's calls

    @Test
    public void startSetsUpTheSdkAndReceiverAndDestroyUndoesThem() {
        // The stub libraries' counters are read first, because other tests also increase them.
        int fb = Facebook.activations, appsFlyer = AppsFlyerLib.installs;
        Robolectric.buildActivity(MainActivity.class).setup().destroy();
        // Starting a second MainActivity adds exactly one activation and one install.
        assertEquals(fb + 1 + ";" + (appsFlyer + 1), Facebook.activations + ";" + AppsFlyerLib.installs);
        MainActivity.VTCGetGameRating();
        assertEquals("VTCGameRating 1;12+", last());
        // main is still alive, so its receiver still reports the payment as "OnPayFinish 1;7;sms".
        ScoinGameSDK.getInstance().broadcast(main, "com.scoin.payment.sms", new ScoinTransResult(7, "sms"));
        assertEquals("OnPayFinish 1;7;sms", last());
        game.destroy();
        ScoinGameSDK.getInstance().broadcast(main, "com.scoin.payment.sms", null);
        idle();
        // After main is destroyed the broadcast reaches nobody, so only the rating and payment
        // messages remain.
        assertEquals(2, unity.size());
    }

    @Test
    public void reminderComesFromTheServerOrZeroForAnUnknownGame() {
        MainActivity.VTCGetGameReminder();
        // After re-initialising with a key the server does not know, both lookups answer 0.
        ScoinGameSDK.getInstance().init(main, false, "UNKNOWN_KEY", null);
        MainActivity.VTCGetGameRating();
        MainActivity.VTCGetGameReminder();
        idle();
        assertEquals("[VTCGameReminder 1;Bảo trì lúc 2 giờ sáng thứ Hai., VTCGameRating 0, VTCGameReminder 0]", unity.toString());
    }

    @Test
    public void balanceIsTheWalletWhileSignedInElseZero() {
        MainActivity.VTCGetUserBalance();
        assertEquals("VTCUserBalance 0", last());
        String id = playNow()[2];
        MainActivity.VTCGetUserBalance();
        assertEquals("VTCUserBalance 1;0", last());
        // topUp credits the quick account by its user id.
        ScoinServer.get().topUp(id, 500);
        MainActivity.VTCGetUserBalance();
        assertEquals("VTCUserBalance 1;500", last());
        MainActivity.VTClogout();
        MainActivity.VTCGetUserBalance();
        assertEquals("VTCUserBalance 0", last());
    }

    @Test
    public void scoinPaymentAnswersOnceWithANewIdOrZero() {
        // Example: 300 is credited and two payments of 100 leave 100. o-3 for 500 then fails,
        // "abc" fails, and o-4 fails after logout.
        ScoinServer.get().topUp(playNow()[2], 300);
        unity.clear();
        MainActivity.VTCScoinPayment("o-1", "100");
        MainActivity.VTCScoinPayment("o-2", "100");
        MainActivity.VTCGetUserBalance();
        MainActivity.VTCScoinPayment("o-3", "500");
        MainActivity.VTCScoinPayment("o-3", "abc");
        MainActivity.VTClogout();
        MainActivity.VTCScoinPayment("o-4", "50");
        idle();
        assertTrue(unity.get(0).matches("OnPayFinish 1;\\d+;scoin") && unity.get(1).matches("OnPayFinish 1;\\d+;scoin"));
        // Each payment gets its own transaction id.
        assertNotEquals(unity.get(0), unity.get(1));
        assertEquals("[VTCUserBalance 1;100, OnPayFinish 0, OnPayFinish 0, OnPayFinish 0]", unity.subList(2, unity.size()).toString());
    }

    @Test
    public void inviteSendsANewRequestToTheFriendsEachTime() {
        MainActivity.VTCInviteFriends();
        MainActivity.VTCInviteFriends();
        int n = Facebook.requests.size();
        // Request ids count up with the stub's list of requests, and each invite reaches 3
        // friends.
        assertEquals("[VTCInviteFriends 1;req_" + (n - 1) + ";3, VTCInviteFriends 1;req_" + n + ";3]", unity.toString());
    }

    @Test
    public void shareGivesThePostIdOrTheDialogsMessage() {
        // The expected post id is computed before share runs, as the feed size plus one.
        assertEquals("VTCShareFacebook 1;post_" + (Facebook.feed.size() + 1), share("http://game.vn", true));
        assertEquals("VTCShareFacebook 0;Đã hủy chia sẻ", share("http://game.vn", false));
        // An empty link comes back as an error extra, not as a cancel.
        assertEquals("VTCShareFacebook 0;Chưa có liên kết", share("", true));
    }

    String share(String link, boolean post) {
        MainActivity.VTCShareFacebook("Tên", "Mô tả", "http://game.vn/a.png", link);
        IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        // Builds the dialog from the intent started for a result, then posts by clicking its first
        // content view or cancels with back.
        Facebook.ShareActivity dialog = Robolectric.buildActivity(Facebook.ShareActivity.class, request.intent).setup().get();
        if (post) {
            ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0).performClick();
        } else {
            dialog.onBackPressed();
        }
        // Hands the dialog's result code and intent back to main as its result, which reaches
        // handleActivityResult.
        shadowOf(main).receiveResult(request.intent, shadowOf(dialog).getResultCode(), shadowOf(dialog).getResultIntent());
        return last();
    }

    // Sign-in and payment

    @Test
    public void playNowSignsInTheDeviceAccountAgainWithNewTokens() {
        String[] first = playNow();
        // The welcome toast carries the user name, field 3.
        assertEquals("Xin chào " + first[3], ShadowToast.getTextOfLatestToast());
        String[] again = playNow();
        // The same device gives the same user id, yet both tokens are new.
        assertEquals(first[2], again[2]);
        assertFalse(first[0].equals(again[0]) || first[1].equals(again[1]));
        // With auto login on and a session held, VTCLogin sends the session again and starts no
        // screen.
        ScoinGameSDK.getInstance().setAutoLogin(true);
        MainActivity.VTCLogin();
        assertEquals("OnLoginSDK " + String.join(";", again), last());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void gameInReviewHasNoPlayNowAndNoStatusGivesTheDefaultSignIn() {
        // The sandbox review key gives a sign-in form without Play now.
        ScoinGameSDK.getInstance().init(main, true, null, "REVIEW_API_KEY");
        MainActivity.VTCLogin();
        assertEquals(View.GONE, next(main, AuthenActivity.class).findViewById(R.id.button2).getVisibility());
        // Started without the status extra, AuthenActivity shows Play now.
        AuthenActivity plain = Robolectric.buildActivity(AuthenActivity.class).setup().get();
        assertEquals(View.VISIBLE, plain.findViewById(R.id.button2).getVisibility());
    }

    @Test
    public void quickLoginPlayerPicksANameThenReachesTheSameOrder() {
        String id = playNow()[2];
        MainActivity.VTCMakePay("order-1");
        PaymentActivity pay = next(main, PaymentActivity.class);
        // A quick-login account does not pay at once: the payment screen closes and starts the
        // name form.
        assertTrue(pay.isFinishing());
        QuickLoginUserUpdateActivity update = next(pay, QuickLoginUserUpdateActivity.class);
        assertEquals(AccountType.QUICK_LOGIN, update.getIntent().getSerializableExtra("com.valraren.gamesdk.acc.type"));
        // Empty inputs are refused and the form stays open.
        assertEquals("Thiếu tên đăng nhập hoặc mật khẩu", submit(update));
        submit(update, "ten" + id, "matkhau");
        // The reopened payment screen still has order-1 because the extras were copied over.
        assertEquals("Đơn hàng: order-1", text(next(update, PaymentActivity.class), R.id.title));
        signIn("ten" + id, "matkhau");
        // The new name signs in to the same user id.
        assertEquals(id, login()[2]);
    }

    @Test
    public void scoinPaymentNeedsTheBalanceThenReportsOnce() throws Exception {
        // named() gives an account with a password, which reaches the payment form; it gets 100.
        ScoinServer.get().topUp(named()[2], 100);
        PaymentActivity pay = payScreen("order-2");
        // 500 exceeds the balance of 100 and is refused in the message line; 100 then succeeds.
        assertEquals("Số dư Scoin không đủ", submit(pay, "500"));
        submit(pay, "100");
        assertTrue(pay.isFinishing());
        // payScreen cleared unity, so exactly one report came from this payment.
        assertEquals(1, unity.size());
        assertTrue(last().matches("OnPayFinish 1;\\d+;scoin"));
    }

    @Test
    public void smsPaymentAsksTheServerWhenTheSmsAppReturns() throws Exception {
        named();
        PaymentActivity pay = payScreen("order-3");
        // The first return finds no SMS, so the message shows and nothing reaches Unity.
        assertEquals("Chưa nhận được SMS của đơn hàng order-3", sms(pay));
        assertTrue(unity.isEmpty());
        // Marks the order's SMS as received, so the next return pays.
        ScoinServer.get().smsArrived("order-3");
        sms(pay);
        assertTrue(pay.isFinishing());
        assertTrue(last().matches("OnPayFinish 1;\\d+;sms"));
    }

    @Test
    public void nobodySignedInGetsTheLoginScreenOverThePayment() {
        MainActivity.VTCMakePay("order-4");
        started(main, AuthenActivity.class);
        // Both the login screen and the payment screen start, and the payment screen still carries
        // order-4.
        assertEquals("order-4", started(main, PaymentActivity.class).getStringExtra(ScoinGameSDK.EXTRA_ORDER_ID));
    }

    PaymentActivity payScreen(String order) {
        MainActivity.VTCMakePay(order);
        unity.clear();
        // recreate checks that a restored activity does not add a second form fragment.
        PaymentActivity pay = Robolectric.buildActivity(PaymentActivity.class, started(main, PaymentActivity.class)).setup().recreate().get();
        assertEquals(1, ((ViewGroup) pay.findViewById(R.id.container)).getChildCount());
        return pay;
    }

    String sms(PaymentActivity pay) {
        IntentForResult smsApp = shadowOf(click(pay, R.id.button2)).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_SENDTO, smsApp.intent.getAction());
        assertTrue(smsApp.intent.getStringExtra("sms_body").contains("order-3"));
        // A cancelled result still triggers the server check, since PaymentFragment ignores the
        // result code.
        shadowOf(pay).receiveResult(smsApp.intent, Activity.RESULT_CANCELED, null);
        idle();
        return text(pay, R.id.message);
    }

    // The player panel and the account screens its HỖ TRỢ page opens

    @Test
    public void panelOpensOnTheNoticeAndTheSupportTabShowsTheAccount() {
        String name = playNow()[3];
        FloatActivity panel = panel();
        ViewGroup tabs = panel.findViewById(R.id.indicator);
        // FragmentPagerAdapter tags its fragments "android:switcher:" plus the pager id and
        // position.
        TextView notice = (TextView) ((ViewGroup) panel.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.pager + ":0").getView()).getChildAt(0);
        assertEquals("THÔNG BÁO", ((TextView) tabs.getChildAt(0)).getText().toString());
        assertEquals("Bảo trì lúc 2 giờ sáng thứ Hai.", notice.getText().toString());
        assertTrue(tabs.getChildAt(0).isSelected());
        tabs.getChildAt(1).performClick();
        // Clicking tab 1 moves the pager, and the selected state moves with it.
        assertTrue(tabs.getChildAt(1).isSelected() && !tabs.getChildAt(0).isSelected());
        assertTrue(text(panel, R.id.info).startsWith("Tài khoản: " + name + "\nSố điện thoại: chưa có"));
        assertTrue(click(panel, R.id.btn_back).isFinishing());
    }

    @Test
    public void eachButtonOpensItsScreenWithTheAccountAsItIsWhenThePageComesBack() throws Exception {
        String token = playNow()[0];
        MainActivity.VTCShowUseInfo();
        ActivityController<FloatActivity> panel = Robolectric.buildActivity(FloatActivity.class, started(main, FloatActivity.class)).setup();
        idle();
        // With no ID on file, is_update_id is false.
        assertFalse(started(click(panel.get(), R.id.btn_id), AddIDActivity.class).getBooleanExtra("is_update_id", true));
        ScoinServer.get().setIdNumber(token, "012345678", false);
        // pause then resume reruns onResume, which reads the account again.
        panel.pause().resume();
        assertTrue(started(click(panel.get(), R.id.btn_id), AddIDActivity.class).getBooleanExtra("is_update_id", false));
    }

    @Test
    public void windowsTakeTheSizeTheirDeviceTypeGives() {
        Activity phone = Robolectric.buildActivity(AuthenActivity.class).setup().get();
        // The default phone-sized configuration locks the sign-in screen to portrait.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, phone.getRequestedOrientation());
        // On an 800dp-wide tablet the panel takes half the width and a third of the height. On a
        // 600dp one the sign-in screen takes two thirds each way.
        assertSize("sw800dp-w800dp-h1280dp-port", FloatActivity.class, 1, 2, 1, 3);
        assertSize("sw600dp-w600dp-h960dp-port", AuthenActivity.class, 2, 3, 2, 3);
    }

    static void assertSize(String qualifiers, Class<? extends Activity> type, int w, int ofW, int h, int ofH) {
        // Changes the configuration for activities built afterwards.
        RuntimeEnvironment.setQualifiers(qualifiers);
        DisplayMetrics screen = RuntimeEnvironment.getApplication().getResources().getDisplayMetrics();
        WindowManager.LayoutParams window = Robolectric.buildActivity(type).setup().get().getWindow().getAttributes();
        // Multiplies before dividing, so the integer division rounds only once.
        assertEquals(screen.widthPixels * w / ofW + "x" + screen.heightPixels * h / ofH, window.width + "x" + window.height);
    }

    @Test
    public void passwordChangesOnlyWithTheRightOldOneAndAWrongOneSignsNobodyIn() throws Exception {
        String name = named()[3];
        // A wrong old password is refused, and the right one then changes it.
        assertEquals("Mật khẩu cũ không đúng", submit(screen(R.id.btn_update_pass, UpdatePassActivity.class), "sai", "moi456"));
        assertTrue(finishes(R.id.btn_update_pass, UpdatePassActivity.class, "pw123", "moi456"));
        unity.clear();
        // The old password now fails, and no login message reaches Unity.
        assertEquals("Sai tên đăng nhập hoặc mật khẩu", signIn(name, "pw123"));
        idle();
        assertTrue(unity.isEmpty());
        // An empty message means the new password signed in.
        assertEquals("", signIn(name, "moi456"));
    }

    @Test
    public void phoneVerifiesAndChoosesTheSecurityScreenWhichTurnsSecurityOn() {
        playNow();
        // With no phone, the security button leads to the phone form.
        next(click(screen(R.id.btn_security, AdvanceSecurityActivity.class), R.id.button1), UpdatePhoneActivity.class);
        assertEquals("Số điện thoại không hợp lệ", submit(screen(R.id.btn_update_phone, UpdatePhoneActivity.class), "abc"));
        // A domestic number is accepted; after that the security screen's button turns security
        // on.
        assertTrue(finishes(R.id.btn_update_phone, UpdatePhoneActivity.class, "0912345678"));
        assertTrue(finishes(R.id.btn_security, AdvanceSecurityActivity.class));
        assertEquals("Số điện thoại trong nước: 0912345678\nBảo mật nâng cao: đang bật",
                text(screen(R.id.btn_security, AdvanceSecurityActivity.class), R.id.title));
        // Switching to a foreign number changes only the title's wording, and security stays on.
        assertTrue(finishes(R.id.btn_update_phone, UpdatePhoneActivity.class, "+14155550100"));
        assertEquals("Số điện thoại nước ngoài: +14155550100\nBảo mật nâng cao: đang bật",
                text(screen(R.id.btn_security, AdvanceSecurityActivity.class), R.id.title));
    }

    @Test
    public void idIsAddedOnceThenReplaced() {
        playNow();
        // An ID that is too short is refused.
        assertEquals("Số CMND không hợp lệ", submit(screen(R.id.btn_id, AddIDActivity.class), "12"));
        assertTrue(finishes(R.id.btn_id, AddIDActivity.class, "012345678"));
        // A second ID replaces the first, as the panel then shows.
        assertTrue(finishes(R.id.btn_id, AddIDActivity.class, "098765432"));
        assertTrue(text(panel(), R.id.info).contains("Số CMND: 098765432"));
    }

    @Test
    public void removeOpenIdNeedsAPasswordThenFreesTheDevice() throws Exception {
        playNow();
        assertEquals("Tài khoản chưa có mật khẩu",
                submit(screen(R.id.btn_remove_openid, RemoveOpenIdAccActivity.class)));
        String[] named = named();
        assertTrue(finishes(R.id.btn_remove_openid, RemoveOpenIdAccActivity.class));
        // After unbinding, Play now on this device makes a different account.
        assertNotEquals(named[2], playNow()[2]);
        signIn(named[3], "pw123");
        // The named account still signs in with its password.
        assertEquals(named[2], login()[2]);
    }
}
