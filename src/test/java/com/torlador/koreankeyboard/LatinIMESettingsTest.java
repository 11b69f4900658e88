/*
 * Drives LatinIMESettings through Robolectric. Each test starts the activity with start, clicks
 * preference rows with click and reads the intent each click started. It then checks what the
 * activity left behind: values in default shared preferences, its ad objects, and the toasts,
 * dialogs and logs Robolectric records. Online values come from online_params.properties, which
 * online writes before a start. Ad-policy times are kept under pref_adpolicy_loadtime plus a
 * suffix, and several tests seed them to steer when an ad may show. Static state in
 * LatinIMESettings and IabHelper is reset after every test.
 */
package com.torlador.koreankeyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.admob.module.AdmobFullscreenAds;
import com.android.common.inbuymodule.InappBuy;
import com.android.common.inbuymodule.TrackerWrapper;
import com.android.common.inbuymodule.UpdateVersion;
import com.android.common.inbuymodule.bill.IabHelper;
import com.google.android.gms.ads.AdView;
import com.melmerel.module.AdLoadPolicy;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The settings screen and what its rows, its start and its back key lead to.
 */
@RunWith(RobolectricTestRunner.class)
public class LatinIMESettingsTest {
    /**
     * Set before each test; the files dir and default preferences used below belong to this
     * application.
     */
    private Application mApp;

    @Before
    public void setUp() {
        mApp = RuntimeEnvironment.getApplication();
    }

    /**
     * Both values are static and outlive the test instance, so a loaded interstitial or an owned
     * pro item from one test would otherwise change the next.
     */
    @After
    public void tearDown() {
        LatinIMESettings.sAdmobFullAds = null;
        IabHelper.setOwnedForTest(InappBuy.SKU_PRO, false);
    }

    /**
     * Replaces the whole properties file, since the stream does not append, so each call states
     * the full set of online values the next start will see.
     */
    private void online(String params) throws Exception {
        try (FileOutputStream out = new FileOutputStream(new java.io.File(mApp.getFilesDir(), "online_params.properties"))) {
            out.write(params.getBytes("UTF-8"));
        }
    }

    private ActivityController<LatinIMESettings> start(Intent intent) {
        ActivityController<LatinIMESettings> controller = Robolectric.buildActivity(LatinIMESettings.class, intent).setup();
        // setup runs the activity through create, start, post-create, resume and visible; idling
        // then runs work posted to the main looper, such as the load callbacks AdView and
        // InterstitialAd post.
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    /**
     * Returns the intent the row's click started, or null when it started none. The queue is
     * drained first so an activity opened during start, such as the loading screen, is not taken
     * for the click's result.
     */
    private Intent click(LatinIMESettings settings, String key) {
        while (shadowOf(mApp).getNextStartedActivity() != null) {
            // Drops what the start opened.
        }
        // Passing the screen lets the preference run the same click handling a tap on the row
        // would.
        settings.findPreference(key).performClick(settings.getPreferenceScreen());
        return shadowOf(mApp).getNextStartedActivity();
    }

    @Test
    public void launcherShowsThePreferences() {
        // The launcher intent comes from the merged manifest, so this pins LatinIMESettings as the
        // entry point and MyApp as the application class Robolectric created.
        Intent launch = mApp.getPackageManager().getLaunchIntentForPackage(mApp.getPackageName());
        assertEquals(LatinIMESettings.class.getName(), launch.getComponent().getClassName());
        assertTrue(mApp instanceof MyApp);
        LatinIMESettings settings = start(launch).get();
        // The key doubles as the assertion message, so a failure names the missing row.
        for (String key : new String[] {"pref_key_enable_emoji", "pref_key_sef_default", "sound_on", "vibrate_on",
                "pref_key_scanfont", "pref_key_choosefont", "pref_key_buy_app", "pref_key_ads", "pref_key_aboutme"}) {
            assertNotNull(key, settings.findPreference(key));
        }
        assertEquals("Enable keyboard", settings.findPreference("pref_key_enable_emoji").getTitle());
    }

    /** The time the exit ad was last shown, seeded long ago so that its policy lets it load. */
    private long exitAdShown() {
        return PreferenceManager.getDefaultSharedPreferences(mApp).getLong("pref_adpolicy_loadtimeexit", 0);
    }

    @Test
    public void enableOpensInputMethodSettingsThenTheExitAdShowsOnce() {
        // A stored time of 1 is easy to recognise: exitAdShown stays 1 until the activity writes a
        // new time.
        PreferenceManager.getDefaultSharedPreferences(mApp).edit().putLong("pref_adpolicy_loadtimeexit", 1).commit();
        ActivityController<LatinIMESettings> controller = start(new Intent());
        // A pause and resume before any row is clicked must not show the exit ad, so the time is
        // still 1.
        controller.pause().resume();
        assertEquals(1, exitAdShown());
        assertEquals(Settings.ACTION_INPUT_METHOD_SETTINGS, click(controller.get(), "pref_key_enable_emoji").getAction());
        // Coming back after the enable click shows the ad and writes the current time, which is
        // larger than 1.
        controller.pause().resume();
        long shown = exitAdShown();
        assertTrue(shown > 1);
        // A second round trip through the same row leaves the time unchanged, so the ad shows only
        // once here.
        click(controller.get(), "pref_key_enable_emoji");
        controller.pause().resume();
        assertEquals(shown, exitAdShown());
    }

    @Test
    public void defaultShowsThePickerAndArmsTheExitAd() {
        PreferenceManager.getDefaultSharedPreferences(mApp).edit().putLong("pref_adpolicy_loadtimeexit", 1).commit();
        ActivityController<LatinIMESettings> controller = start(new Intent());
        // Clicking the default row and then coming back writes a new exit-ad time, just as the
        // enable row does.
        click(controller.get(), "pref_key_sef_default");
        controller.pause().resume();
        assertTrue(exitAdShown() > 1);
    }

    @Test
    public void aboutOpensTheOnlineThemeUrl() throws Exception {
        // Only theme_url is set, and the about row must open exactly that address with
        // ACTION_VIEW.
        online("theme_url=https://example.com/themes\n");
        Intent opened = click(start(new Intent()).get(), "pref_key_aboutme");
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://example.com/themes", opened.getDataString());
    }

    @Test
    public void scanAndChooseOpenTheirScreens() {
        LatinIMESettings settings = start(new Intent()).get();
        assertEquals(ScanTtfFonts.class.getName(), click(settings, "pref_key_scanfont").getComponent().getClassName());
        assertEquals(TtfFontsList.class.getName(), click(settings, "pref_key_choosefont").getComponent().getClassName());
    }

    private ViewGroup adRow(LatinIMESettings settings) {
        Preference ads = settings.findPreference("pref_key_ads");
        // Builds the ads row's view into a throwaway parent; returns null once the row has been
        // removed from the screen, as after a pro purchase.
        return ads == null ? null : (ViewGroup) ads.getView(null, new LinearLayout(settings));
    }

    @Test
    public void adsRowHoldsABannerUnlessOnlineForbids() throws Exception {
        // By default the row's first child is a banner AdView; with publish-allow=FALSE written
        // before the next start, that start builds the row with no children.
        assertTrue(adRow(start(new Intent()).get()).getChildAt(0) instanceof AdView);
        online("publish-allow=FALSE\n");
        assertEquals(0, adRow(start(new Intent()).get()).getChildCount());
    }

    @Test
    public void buyProStaysUnpaidAndABoughtProRemovesTheAdsRow() {
        // The buy row restarts this activity with CHECK_ACTION set to buypro. Starting with that
        // intent runs the purchase, which stays unpaid while nothing is marked owned.
        Intent buy = click(start(new Intent()).get(), "pref_key_buy_app");
        assertEquals("buypro", buy.getStringExtra(LatinIMESettings.CHECK_ACTION));
        start(buy);
        assertFalse(UpdateVersion.getStatus(mApp));
        // handleActivityResult is true only for the request code the last purchase flow received,
        // so 10001 shows the flow was launched with that code, while 1 does not match.
        assertTrue(InappBuy.getInstance(mApp).getHelper().handleActivityResult(10001, 0, null));
        assertFalse(InappBuy.getInstance(mApp).getHelper().handleActivityResult(1, 0, null));

        // Marking the pro SKU owned makes the next purchase flow report it purchased, which sets
        // the status and drops the ads row on the following start.
        IabHelper.setOwnedForTest(InappBuy.SKU_PRO, true);
        start(buy);
        assertTrue(UpdateVersion.getStatus(mApp));
        assertNull(start(new Intent()).get().findPreference("pref_key_ads"));
    }

    /**
     * Sends a full press, down then up, and reports whether the activity began finishing.
     */
    private boolean back(LatinIMESettings settings) {
        settings.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        settings.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        return settings.isFinishing();
    }

    @Test
    public void backOnceWarnsAndShowsTheBannerTwiceWithinFourSecondsLeaves() {
        LatinIMESettings settings = start(new Intent()).get();
        // A first press does not finish the activity; it shows a toast and a dialog instead.
        assertFalse(back(settings));
        assertEquals("Press back again to exit.", ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // Waiting 4100 ms passes the four-second window, so the next press counts as a first press
        // again and only warns; the press right after it falls inside the window and finishes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4100));
        assertFalse(back(settings));
        assertTrue(back(settings));
    }

    @Test
    public void loadingScreenCountsDownThenSettingsShowTheInterstitial() {
        // With no stored policy times, this start opens MyLoadingActivity, which click is not used
        // for, so it stays in the queue for the next line.
        ActivityController<LatinIMESettings> settings = start(new Intent());
        Intent loading = shadowOf(mApp).getNextStartedActivity();
        assertEquals(MyLoadingActivity.class.getName(), loading.getComponent().getClassName());
        MyLoadingActivity screen = Robolectric.buildActivity(MyLoadingActivity.class, loading).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The countdown starts at 3 beside the app name; after four seconds the screen has
        // finished and the interstitial is loaded.
        assertEquals("3", ((TextView) screen.findViewById(R.id.loading_tip_tv)).getText().toString());
        assertEquals("Korean Keyboard", ((TextView) screen.findViewById(R.id.message_tv)).getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertTrue(screen.isFinishing());
        assertTrue(LatinIMESettings.sAdmobFullAds.getStatus());

        // Resuming settings shows the interstitial, and show clears its loaded flag, so getStatus
        // turns false. No native ad is kept, and the start policy's error key and an
        // event_activity log are recorded.
        settings.pause().resume();
        assertFalse(LatinIMESettings.sAdmobFullAds.getStatus());
        assertNull(LatinIMESettings.sAdmobFullAds.getNativeAd());
        assertTrue(PreferenceManager.getDefaultSharedPreferences(mApp).contains("pref_adpolicy_loadtime_error_start"));
        assertTrue(ShadowLog.getLogsForTag("MobclickAgent").toString().contains("event_activity"));
        // Both policies now wait: the next start opens no loading screen.
        shadowOf(mApp).clearNextStartedActivities();
        start(new Intent());
        assertNull(shadowOf(mApp).getNextStartedActivity());
    }

    @Test
    public void adPolicyAllowsOneLoadAnInterval() {
        // With suffix _test the policy reads pref_adpolicy_loadtime_test, and with no time stored
        // it allows a load.
        AdLoadPolicy policy = new AdLoadPolicy(mApp, "_test", 60 * 1000);
        assertTrue(policy.isNeedLoadAds());
        policy.setNewLoadTime();
        // Each new AdLoadPolicy reads the stored time afresh, so the time setNewLoadTime wrote
        // blocks a second load within 60 s.
        assertFalse(new AdLoadPolicy(mApp, "_test", 60 * 1000).isNeedLoadAds());
        // Backdating the time by 61 s: 61 > 60, so a 60 s policy loads again, while 61 < 120 keeps
        // a 120 s policy waiting.
        PreferenceManager.getDefaultSharedPreferences(mApp).edit()
                .putLong("pref_adpolicy_loadtime_test", System.currentTimeMillis() - 61 * 1000).commit();
        assertTrue(new AdLoadPolicy(mApp, "_test", 60 * 1000).isNeedLoadAds());
        assertFalse(new AdLoadPolicy(mApp, "_test", 120 * 1000).isNeedLoadAds());
    }

    @Test
    public void exitAdLoadsAgainAfterDestroyAndAnEmptyIdLoadsNothing() {
        // Each load posts its callback to the main looper, so the idle after it delivers the
        // callback before the next step.
        AdmobFullscreenAds ads = new AdmobFullscreenAds(mApp, "_again", "ca-app-pub-0000000000000000/0000000000", 60 * 1000);
        ads.loadAds(mApp);
        shadowOf(Looper.getMainLooper()).idle();
        // Loading again after destroyAds and then showing must still write
        // pref_adpolicy_loadtime_again, so destroy must not stop later loads.
        ads.destroyAds();
        ads.loadAds(mApp);
        shadowOf(Looper.getMainLooper()).idle();
        ads.showAds(mApp);
        assertTrue(PreferenceManager.getDefaultSharedPreferences(mApp).contains("pref_adpolicy_loadtime_again"));
        // With an empty unit id nothing is shown, so no load time is stored under _none.
        AdmobFullscreenAds none = new AdmobFullscreenAds(mApp, "_none", "", 60 * 1000);
        none.loadAds(mApp);
        shadowOf(Looper.getMainLooper()).idle();
        none.showAds(mApp);
        assertFalse(PreferenceManager.getDefaultSharedPreferences(mApp).contains("pref_adpolicy_loadtime_none"));
    }

    @Test
    public void updateDialogOffersANewerVersionUntilIgnored() throws Exception {
        // An online update_version_code of 2 makes the next start show the update dialog.
        online("update_version_code=2\n");
        start(new Intent());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        ((CheckBox) dialog.findViewById(R.id.update_ignore)).setChecked(true);
        dialog.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        // Clearing the recorded dialog means a null afterwards can only mean that no new dialog
        // appeared.
        ShadowAlertDialog.reset();
        start(new Intent());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        // With update_version_code=1, even an explicit checkUpdateStart call offers nothing.
        online("update_version_code=1\n");
        UpdateVersion.checkUpdateStart(start(new Intent()).get(), false);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void unsetOnlineValueIsEmpty() {
        // Once params are loaded, a key absent from them reads as an empty string rather than
        // null.
        TrackerWrapper.updateParams(mApp);
        assertEquals("", TrackerWrapper.getOnlineKeyValue(mApp, "no_such_key"));
    }

    @Test
    public void testScreenShowsItsText() {
        SettingActivity screen = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals("I Love you!!", ((TextView) screen.findViewById(R.id.emoji_text_test)).getText().toString());
    }
}
