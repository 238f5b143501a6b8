/*
 * Robolectric tests that drive JPlatform's static calls against a freshly set-up SuperStarChef
 * activity, with the ad, billing and time SDKs replaced by stubs. Each test calls JPlatform, then
 * runs the main looper with idle() so that posted callbacks finish. It then checks the results in
 * three places: messages under the "Unity" log tag, Android shadows (started intents, dialogs,
 * notifications, vibrator), or the log lines the SDKs write. Static state shared between tests
 * (the billing paid flag and the two file properties) is reset after each test.
 */
package com.fenvirix.yummy.kitchen.fever.madness.gp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.Vibrator;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.TextView;

import com.adjust.sdk.Adjust;
import com.facebook.FacebookSdk;
import com.facebook.LoggingBehavior;
import com.yifants.sdk.purchase.GoogleBillingUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class JPlatformTest {
    private static final String GP = "com.fenvirix.yummy.kitchen.fever.madness.gp.";
    /**
     * The application Robolectric created for this test run; connectivity, packages, assets and
     * system services are read and faked through it.
     */
    private final Context app = RuntimeEnvironment.getApplication();
    private ActivityController<SuperStarChef> controller;
    private SuperStarChef game;

    @Before
    public void startGame() {
        // setup() takes the activity through create, start and resume, so SDKAgent.onCreate and
        // onResume have already run when a test begins.
        controller = Robolectric.buildActivity(SuperStarChef.class).setup();
        game = controller.get();
        // Callbacks posted during startup run here, so a test sees only what its own calls cause.
        idle();
    }

    @After
    public void unpaid() {
        // The paid flag is static, so without this reset a paid purchase would leak into the next
        // test; the properties are cleared so the remote-config and game-code lookups fail again,
        // as the first step of each of those tests expects.
        GoogleBillingUtil.setPaid(false);
        System.clearProperty("remoteconfig.file");
        System.clearProperty("gamecode.file");
    }

    private static void idle() {
        // The main looper only runs posted work when told to, so every test calls this after a
        // JPlatform call whose answer arrives on a callback.
        shadowOf(Looper.getMainLooper()).idle();
    }

    // What Java sent to Unity's GameManager.method, in order.
    private static List<String> unity(String method) {
        List<String> texts = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity")) {
            if (item.msg.startsWith("GameManager." + method + ": ")) {
                // Skips "GameManager." (12 characters) plus ": " (2 characters), so with
                // "GetWebTime" (10 characters) the text starts at index 24.
                texts.add(item.msg.substring(method.length() + 14));
            }
        }
        return texts;
    }

    private static boolean logged(String tag, String text) {
        // Matches a substring anywhere in any message under the tag, so the order and count of
        // matching lines are not checked.
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(item -> item.msg.contains(text));
    }

    private void offline() {
        // Both the application and the activity context are cut off, so the code under test sees
        // no network whichever context it asks.
        for (Context context : new Context[]{app, game}) {
            shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        }
    }

    // A new start of the game, with the network back.
    private void restartOnline() {
        // The old activity is destroyed before a new one is built, so the next onCreate runs as a
        // fresh start of the game.
        controller.pause().stop().destroy();
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, true));
        startGame();
    }

    private static String file(String text) throws Exception {
        // A temporary properties file; its path goes into a system property that the remote-config
        // or game-code lookup reads.
        File file = File.createTempFile("settings", ".properties");
        try (FileWriter writer = new FileWriter(file)) {
            writer.write(text);
        }
        return file.getPath();
    }

    private Intent started() {
        // Each call removes and returns the oldest started intent, so successive calls see the
        // starts in order, and null means nothing was started.
        return shadowOf(game).getNextStartedActivity();
    }

    @Test
    public void startCreatesTheGameAndForwardsItsLifecycle() {
        assertNotNull(game.mJPlatform);
        assertNotNull(game.mJPurchases);
        assertNotNull(game.loadDialog);
        assertTrue(Adjust.isEnabled());
        assertTrue(FacebookSdk.isInitialized());
        assertTrue(logged("Ironsource Video", "true"));
        assertTrue(logged("SDKAgent", "onResume"));
        controller.pause().stop().destroy();
        // The stub SDKAgent only logs these lifecycle calls, so the log lines show that the
        // activity passed them on.
        assertTrue(logged("SDKAgent", "onPause"));
        assertTrue(logged("SDKAgent", "onDestroy"));
    }

    @Test
    public void isDebugFollowsTheDebuggableFlag() {
        assertFalse(JPlatform.IsDebug());
        app.getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        ((Application) app).onCreate();
        assertTrue(JPlatform.IsDebug());
    }

    @Test
    public void remoteConfigSendsEachEntryOrZeroOnFailure() throws Exception {
        JPlatform.GetFirebaseRemoteConfigValue();
        idle();
        // With no config file the fetch fails and a single "0" is sent.
        assertEquals(List.of("0"), unity("OnGetFirebaseRemoteConfigValue"));

        System.setProperty("remoteconfig.file", file("level_cap=30\nshow_ads=true\n"));
        JPlatform.GetFirebaseRemoteConfigValue();
        idle();
        List<String> values = unity("OnGetFirebaseRemoteConfigValue");
        // Three messages: the "0" from the first call plus one "key&value" pair per file entry;
        // containsAll leaves their order open.
        assertEquals(3, values.size());
        assertTrue(values.containsAll(List.of("level_cap&30", "show_ads&true")));
    }

    @Test
    public void getTimeSendsTheTimeOrEmptyOffline() {
        long now = System.currentTimeMillis() / 1000;
        JPlatform.GetTime();
        // The stub answers in seconds since the epoch; a 5-second margin absorbs the time between
        // the two clock reads.
        assertTrue(Math.abs(Long.parseLong(unity("GetWebTime").get(0)) - now) < 5);
        offline();
        JPlatform.GetTime();
        // A failed time fetch sends an empty string rather than nothing, so the second message
        // exists and is empty.
        assertEquals("", unity("GetWebTime").get(1));
    }

    @Test
    public void escapeAsksBeforeExiting() {
        JPlatform.GameEscapeClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        // "No" closes the dialog and leaves the activity running; only "Yes" reaches
        // SDKAgent.exit, which finishes it.
        assertFalse(game.isFinishing());
        JPlatform.GameEscapeClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(game.isFinishing());
    }

    @Test
    public void parentsMailOpensThePageAtItsSize() throws Exception {
        JPlatform.ShowParentsMail();
        Intent intent = started();
        assertEquals(GP + "WebViewDialog", intent.getComponent().getClassName());
        WebViewDialog dialog = Robolectric.buildActivity(WebViewDialog.class, intent).setup().get();
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        // The dialog window is 90% of the screen width, truncated by the cast: a 320-pixel-wide
        // screen gives 288.
        assertEquals((int) (app.getResources().getDisplayMetrics().widthPixels * 0.9), params.width);
        // The WebView is the first child of the content frame.
        WebView page = (WebView) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("file:///android_asset/parents.html", shadowOf(page).getLastLoadedUrl());
        String html = new String(app.getAssets().open("parents.html").readAllBytes());
        assertTrue(html.contains("support@helpdesk.example"));
    }

    @Test
    public void rateFeedbackAndFacebookStartTheirIntents() {
        JPlatform.ShowRate();
        assertEquals("market://details?id=com.fenvirix.yummy.kitchen.fever.madness.gp", started().getDataString());

        JPlatform.FeedBackGame();
        // Feedback starts a chooser, so the mail intent is carried inside it as EXTRA_INTENT.
        Intent mail = started().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:support@helpdesk.example", mail.getDataString());

        JPlatform.OpenFacebook();
        // Without the Facebook app installed, the web page is opened.
        assertEquals("https://www.facebook.com/examplegamepage/", started().getDataString());
        PackageInfo facebook = new PackageInfo();
        facebook.packageName = "com.facebook.katana";
        facebook.applicationInfo = new ApplicationInfo();
        facebook.applicationInfo.packageName = facebook.packageName;
        shadowOf(app.getPackageManager()).installPackage(facebook);
        JPlatform.OpenFacebook();
        // Once the com.facebook.katana package is present, the app's own scheme is used instead.
        assertTrue(started().getDataString().startsWith("fb://facewebmodal/"));

        // From here Robolectric throws when no activity can handle an intent; a null result shows
        // that ShowRate caught the failure and started nothing.
        shadowOf((Application) app).checkActivities(true);
        JPlatform.ShowRate();
        assertEquals(null, started());
    }

    @Test
    public void customEventTracksRevenueAndRecordsABadPay() throws Exception {
        JPlatform.CustomEvent("badpay", "x");
        // "x" cannot be parsed as revenue, so the NumberFormatException is recorded and no Adjust
        // event is sent.
        assertTrue(logged("FirebaseCrashlytics", "NumberFormatException"));
        JPlatform.CustomEvent("gems99", "1.99");
        File queue = new File(app.getFilesDir(), "AdjustIoPackageQueue");
        String packages = "";
        // Adjust writes its queue on a background thread; the loop polls for up to 100 × 100 ms,
        // about 10 seconds.
        for (int i = 0; i < 100 && !packages.contains("gems99"); i++) {
            Thread.sleep(100);
            // ISO-8859-1 maps every byte to one character, so the binary queue file can be
            // searched without decoding errors.
            packages = queue.exists() ? new String(Files.readAllBytes(queue.toPath()), "ISO-8859-1") : "";
        }
        assertTrue(packages.contains("gems99"));
        assertTrue(packages.contains("USD"));
        // The bad payment never reached Adjust's queue.
        assertFalse(packages.contains("badpay"));
    }

    @Test
    public void analyticsEventsCarryTheirBundles() {
        JPlatform.FireBaseCustomEvent("level_up", "5");
        JPlatform.FireBaseCustomEvent("start", "");
        JPlatform.FireBaseParamCustomEvent("coins", "10");
        JPlatform.FireBaseAdsEvent("ad_inter", "true");
        JPlatform.FireBaseAdsEvent("ad_video", "false");
        JPlatform.FirebasePurchesEvent("buy_gems");
        JPlatform.GACustomEvent("level:1:done");
        assertTrue(logged("FirebaseAnalytics", "level_up {value=5}"));
        // An empty value gives an empty bundle rather than a "value" key.
        assertTrue(logged("FirebaseAnalytics", "start {}"));
        // The param event uses the event name as the bundle key.
        assertTrue(logged("FirebaseAnalytics", "coins {coins=10}"));
        assertTrue(logged("fireBase", "插屏广告统计   =====>   token ad_inter"));
        // true selects the first log text and false the second, under the same tag.
        assertTrue(logged("fireBase", "视频广告统计   =====>   token ad_video"));
        assertTrue(logged("FirebaseAnalytics", "buy_gems {}"));
        assertTrue(logged("GameAnalytics", "level:1:done"));
    }

    @Test
    public void facebookPurchaseIsLoggedInProduction() {
        // Debug mode and the APP_EVENTS behaviour make the Facebook SDK log each event, so its
        // parameters can be read from the log.
        FacebookSdk.setIsDebugEnabled(true);
        FacebookSdk.addLoggingBehavior(LoggingBehavior.APP_EVENTS);
        JPlatform.FaceBookPurchaseEvent("gems", "4.99");
        assertTrue(logged("FacebookSDK.AppEvents", "fb_mobile_purchase"));
        assertTrue(logged("FacebookSDK.AppEvents", "\"_valueToSum\":4.99"));
        JPlatform.FaceBookPurchaseEvent("gems", "free");
        // "free" is not a price, so no purchase is logged and the failure is written under the tag
        // "facebook " (with a trailing space).
        assertTrue(logged("facebook ", "失败"));
    }

    @Test
    public void interstitialShowsWhenReadyAndReloads() {
        assertTrue(JPlatform.HasInsterstitial("home"));
        JPlatform.ShowInsterstitial("level");
        idle();
        assertTrue(logged("Ironsource Interstitial", "插屏广告关闭"));
        // Closing an interstitial reloads one, so an ad is ready again.
        assertTrue(JPlatform.HasInsterstitial("home"));
        JPlatform.SetHomeInsterstitial(true);
        idle();
        // One showing from ShowInsterstitial plus one from SetHomeInsterstitial(true) gives two.
        assertEquals(2, ShadowLog.getLogsForTag("Ironsource Interstitial").stream()
                .filter(item -> item.msg.contains("插屏广告展示成功")).count());
    }

    @Test
    public void rewardedVideoReportsTheReward() {
        assertTrue(JPlatform.HasVideo("shop"));
        JPlatform.ShowVideo("shop");
        idle();
        assertEquals(List.of("true"), unity("OnVideoPlayerFinish"));
    }

    @Test
    public void purchaseItemUnpaidPaidAndOffline() {
        String gems = GP + "gems1";
        JPlatform.PurchaseItem(gems);
        idle();
        // An unpaid purchase completes with code -1 and no type or product.
        assertEquals(List.of("-1,NULL,NULL"), unity("OnPurchaseItemComplete"));

        GoogleBillingUtil.setPaid(true);
        JPlatform.PurchaseItem(gems);
        idle();
        assertEquals(List.of(gems), unity("OnPurchaseSuccess"));
        // A completion reads code, product type and product; the unpaid attempt is still at index
        // 0.
        assertEquals("0,inapp," + gems, unity("OnPurchaseItemComplete").get(1));
        assertFalse(game.loadDialog.isShowing());

        offline();
        JPlatform.PurchaseItem(gems);
        idle();
        assertEquals(List.of(gems), unity("VerifyPurchaseNetworkFaile"));
        // Offline, the paid product goes to VerifyPurchaseNetworkFaile and no third completion is
        // sent.
        assertEquals(2, unity("OnPurchaseItemComplete").size());
    }

    @Test
    public void purchasePaidOfflineIsRestoredOnceAtTheNextStart() {
        String gems = GP + "gems2";
        GoogleBillingUtil.setPaid(true);
        offline();
        JPlatform.PurchaseItem(gems);
        idle();
        assertEquals(List.of(gems), unity("VerifyPurchaseNetworkFaile"));
        restartOnline();
        // At the next online start the purchase paid offline is completed.
        assertEquals(List.of("0,inapp," + gems), unity("OnPurchaseItemComplete"));
        restartOnline();
        // Log messages add up across restarts within a test, so one message after the second
        // restart shows the purchase was not completed again.
        assertEquals(1, unity("OnPurchaseItemComplete").size());
    }

    @Test
    public void purchaseSubsCompletesWhenPaid() {
        String weekly = GP + "subweekly";
        JPlatform.PurchaseSubs(weekly);
        idle();
        assertEquals(List.of("-1,NULL,NULL"), unity("OnPurchaseItemComplete"));
        GoogleBillingUtil.setPaid(true);
        JPlatform.PurchaseSubs(weekly);
        idle();
        assertEquals("0,subs," + weekly, unity("OnPurchaseItemComplete").get(1));
    }

    @Test
    public void querySubsReportsEachState() {
        String monthly = GP + "submonthly";
        JPlatform.QuerySubs();
        idle();
        GoogleBillingUtil.setPaid(true);
        JPlatform.PurchaseSubs(monthly);
        idle();
        // One day (86,400,000 ms) after and before now, as expiry times.
        long later = System.currentTimeMillis() + 86_400_000L;
        long earlier = System.currentTimeMillis() - 86_400_000L;
        JPlatform.QuerySubs();
        idle();
        GoogleBillingUtil billing = GoogleBillingUtil.getInstance();
        billing.setSubscriptionState(monthly, 2, later, true);
        JPlatform.QuerySubs();
        idle();
        billing.setSubscriptionState(monthly, 0, earlier, true);
        JPlatform.QuerySubs();
        idle();
        billing.setSubscriptionState(monthly, 1, earlier, false);
        JPlatform.QuerySubs();
        idle();
        List<String> states = unity("OnFinishQuerySubValid");
        // The first query, before any purchase.
        assertEquals("0,0,0", states.get(0));
        assertTrue(states.get(1).matches("2,\\d+,\\d+"));
        // The expiry is sent in seconds, so the third field is later / 1000.
        assertTrue(states.get(2).matches("1,\\d+," + later / 1000));
        // With the expiry in the past, the answer is code 5 followed by the product.
        assertEquals("5," + monthly, states.get(3));
        assertEquals("3,0,0", states.get(4));
    }

    @Test
    public void historyListsOwnedItems() {
        GoogleBillingUtil.setPaid(true);
        JPlatform.PurchaseItem(GP + "noads");
        idle();
        JPlatform.QueryHistoryInApp();
        idle();
        assertEquals(List.of(GP + "noads"), unity("OnQueryHistoryInAppComplete"));
    }

    @Test
    public void loadBoxShowsAndHides() {
        JPlatform.ShowLoad(true);
        assertTrue(game.loadDialog.isShowing());
        TextView text = game.loadDialog.findViewById(R.id.loadtext);
        assertEquals(app.getText(R.string.loading), text.getText());
        JPlatform.HideLoad();
        assertFalse(game.loadDialog.isShowing());

        // An empty text still gives a dialog that shows.
        LoadDialog plain = new LoadDialog(game).isShowText(true, "");
        plain.show();
        assertTrue(plain.isShowing());
    }

    @Test
    public void vibratorPlaysThePattern() {
        JPlatform.SetVibrator();
        Vibrator vibrator = (Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE);
        assertTrue(shadowOf(vibrator).isVibrating());
        // A repeat of -1 means the pattern plays once.
        assertEquals(-1, shadowOf(vibrator).getRepeat());
    }

    @Test
    public void gameCodeQueriesAndActivatesOnce() throws Exception {
        JPlatform.QueryGameCode("GIFT2024");
        // With no game-code file, the first query answers "2".
        idle();
        System.setProperty("gamecode.file", file("GIFT2024=gems:100\n"));
        // A code the file does not contain answers "1".
        JPlatform.QueryGameCode("NOPE");
        idle();
        JPlatform.QueryGameCode("GIFT2024");
        idle();
        JPlatform.QueryGameCode("GIFT2024");
        idle();
        // A known code gives "0,GIFT2024" both times.
        assertEquals(List.of("2", "1", "0,GIFT2024", "0,GIFT2024"), unity("QueryGameCodeComplete"));
        List<String> activations = unity("ActivateGameCodeComplete");
        assertEquals("0,GIFT2024,gems:100", activations.get(0));
        // Only the first activation gives "0" with the reward; the second gives another numeric
        // code.
        assertTrue(activations.get(1).matches("\\d+,GIFT2024"));
    }

    @Test
    public void pushPostsANotificationOpeningTheGame() {
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Extras with the gcm.notification prefix, the form in which a notification message
        // arrives as an intent.
        Intent push = new Intent().putExtra("gcm.notification.title", "Sale").putExtra("gcm.notification.body", "50% off");
        // startCommand hands the intent to the service as if the message had just arrived.
        Robolectric.buildService(FCMMessagingService.class, push).create().startCommand(0, 1);
        Notification shown = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("Sale", shadowOf(shown).getContentTitle());
        assertEquals("50% off", shadowOf(shown).getContentText());
        // Tapping the notification opens the game's main activity.
        assertEquals(GP + "SuperStarChef", shadowOf(shown.contentIntent).getSavedIntent().getComponent().getClassName());

        // Plain "title" and "body" extras are read as well.
        push = new Intent().putExtra("title", "Daily").putExtra("body", "Cook today");
        Robolectric.buildService(FCMMessagingService.class, push).create().startCommand(0, 2);
        assertEquals("Daily", shadowOf(shadowOf(manager).getAllNotifications().get(0)).getContentTitle());
    }
}
