/*
 * Robolectric tests of the ad helpers, which keep their state in static fields shared across tests
 * and classes; resetAdState puts those fields back to a known start before and after each test. Ad
 * callbacks arrive as tasks on the paused main looper, so a test calls idle to let them run and
 * coolDownPasses to move the clock past the interstitial cool-down. GOOD_ID and BAD_ID are swapped
 * into the Glob ids to steer each load toward success or failure.
 */
package com.fenledex.vpnproxy.unlimitedvpn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.lifecycle.ProcessLifecycleOwner;

import com.facebook.ads.NativeAdLayout;
import com.fenledex.vpnproxy.unlimitedvpn.Ads.AppInterAds;
import com.fenledex.vpnproxy.unlimitedvpn.Ads.AppOpenManagerNew;
import com.fenledex.vpnproxy.unlimitedvpn.Ads.CreateSDKApplication;
import com.fenledex.vpnproxy.unlimitedvpn.Ads.FB_Google_Adaptive_Banner;
import com.fenledex.vpnproxy.unlimitedvpn.Ads.FB_Google_Native_Banner;
import com.fenledex.vpnproxy.unlimitedvpn.Ads.Glob;
import com.fenledex.vpnproxy.unlimitedvpn.Ads.GoogleInterBAds;
import com.fenledex.vpnproxy.unlimitedvpn.Ads.Google_Native_Banner;
import com.fenledex.vpnproxy.unlimitedvpn.Ads.SplashOpenAds;
import com.google.android.gms.ads.appopen.AppOpenAd;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** Interstitial pacing, GoogleInterBAds, app-open ads, and the banner and native helpers. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    /**
     * In these tests loads with GOOD_ID succeed and loads with BAD_ID fail, as the isFailedtoLoad
     * assertions show.
     */
    private static final String GOOD_ID = "ca-app-pub-1/2";
    private static final String BAD_ID = "-ca-app-pub-3940256099942544/1";
    private Activity activity;
    private int closes;

    @Before
    public void startActivity() {
        // setup takes the activity through create, start and resume, so it can host ads.
        activity = Robolectric.buildActivity(MainActivity_yyy.class).setup().get();
    }

    /** Before each test, and after it for the other test classes that share these statics in one JVM. */
    @Before
    @After
    public void resetAdState() {
        AppInterAds.admobINter = null;
        // The chained assignment sets all four flags to false.
        AppInterAds.firsttime = AppInterAds.AdsShowIntervaltime = AppInterAds.aderror = AppInterAds.interad = false;
        AppInterAds.adsclick = AppInterAds.Origional_ads_show = 0;
        // The defaults: at most 10 interstitials, a gap of 3 requests and a 30000 ms cool-down.
        AppInterAds.ginter_max_inter_ads_show = 10;
        AppInterAds.ginter_gapbetweentwointer = 3;
        AppInterAds.ginter_CountDownTimer = 30000;
        GoogleInterBAds.admobINter = null;
        AppOpenManagerNew.appOpenAd = SplashOpenAds.appOpenAd = null;
        AppOpenManagerNew.isShowingAd = SplashOpenAds.isShowingAd = SplashOpenAds.isFailedtoLoad = false;
        // Every id starts out failing; each test switches on only what it needs.
        Glob.google_interstitial = Glob.google_open_ads = Glob.splash_appopen = BAD_ID;
        Glob.google_banner = Glob.google_native_banner = BAD_ID;
        // An empty id skips the Facebook step of the native waterfall.
        Glob.fb_native_banner = "";
    }

    private static void idle() {
        // Runs every task queued on the main looper, which is where ad callbacks are delivered.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void coolDownPasses() {
        // Moves the looper clock forward by the cool-down, so timers waiting that long fire.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(AppInterAds.ginter_CountDownTimer));
    }

    /** One request through AppInterAds.googleinter_show; true when an ad was shown. */
    private boolean interShown() {
        // A rise in the shown counter is the only sign an ad appeared.
        int shown = AppInterAds.Origional_ads_show;
        AppInterAds.googleinter_show(activity);
        idle();
        return AppInterAds.Origional_ads_show > shown;
    }

    @Test
    public void interstitialPacingFirstShowCoolDownGapAndCap() {
        Glob.google_interstitial = GOOD_ID;
        AppInterAds.GoogleIntrestial(activity);
        idle();
        // The first request after a load shows an ad.
        assertTrue(interShown());
        AppInterAds.adsclick = 5;
        // Enough clicks are recorded, but the cool-down is still running, so no ad.
        assertFalse(interShown());
        coolDownPasses();
        assertTrue(interShown());
        coolDownPasses();
        // After a show the gap applies: the 1st and 2nd requests are refused and the 3rd passes.
        assertFalse(interShown());
        assertFalse(interShown());
        assertTrue(interShown());
        coolDownPasses();
        // With the cap equal to the shown count, no ad appears even after the cool-down and enough
        // clicks.
        AppInterAds.ginter_max_inter_ads_show = AppInterAds.Origional_ads_show;
        AppInterAds.adsclick = 5;
        assertFalse(interShown());
    }

    @Test
    public void interstitialWithListenerCallsBackAtOnceWithoutAdAndAfterDismissalWithOne() {
        AppInterAds.googleinter_show(activity, () -> closes++);
        // With no ad loaded the listener runs inside the call, before any idle.
        assertEquals(1, closes);
        Glob.google_interstitial = GOOD_ID;
        AppInterAds.GoogleIntrestial(activity);
        idle();
        AppInterAds.googleinter_show(activity, () -> closes++);
        // With an ad the listener waits until the dismissal is delivered on the looper.
        assertEquals(1, closes);
        idle();
        assertEquals(2, closes);
    }

    /** Regression: after a failed load (aderror) or with no ad after the first show, the callback comes at once. */
    @Test
    public void interstitialWithListenerCallsBackWhenNoAdIsReady() {
        AppInterAds.GoogleIntrestial(activity);
        // BAD_ID is still set, so this load fails.
        idle();
        AppInterAds.googleinter_show(activity, () -> closes++);
        idle();
        assertEquals(1, closes);
        // Sets up the second case: past the first show, no error flag and no ad held.
        AppInterAds.firsttime = true;
        AppInterAds.aderror = false;
        AppInterAds.googleinter_show(activity, () -> closes++);
        idle();
        assertEquals(2, closes);
    }

    @Test
    public void googleInterBAdsCallsBackAtOnceWithoutAdAndAfterDismissalWithOne() {
        GoogleInterBAds.showInter(activity, () -> closes++);
        // GoogleInterBAds shows the same at-once and after-dismissal pattern.
        assertEquals(1, closes);
        Glob.google_interstitial = GOOD_ID;
        GoogleInterBAds.loadInterAds(activity);
        idle();
        GoogleInterBAds.showInter(activity, () -> closes++);
        assertEquals(1, closes);
        idle();
        assertEquals(2, closes);
        GoogleInterBAds.showFiftyInter(activity, () -> closes++);
        // showFiftyInter records "fiftyBack" as true in the default shared preferences.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("fiftyBack", false));
        idle();
        assertEquals(3, closes);
    }

    @Test
    public void appOpenManagerShowsCachedAdOnceThenFetchesAnother() {
        Glob.google_open_ads = GOOD_ID;
        AppOpenManagerNew manager = new AppOpenManagerNew(CreateSDKApplication.getInstance());
        assertFalse(manager.isAdAvailable());
        Robolectric.buildActivity(MainActivity_yyy.class).setup();
        manager.fetchAd();
        idle();
        assertTrue(manager.isAdAvailable());
        AppOpenAd first = AppOpenManagerNew.appOpenAd;
        // While isShowingAd is true a show request changes nothing, so the same ad stays cached.
        AppOpenManagerNew.isShowingAd = true;
        manager.showAdIfAvailable();
        idle();
        assertSame(first, AppOpenManagerNew.appOpenAd);
        AppOpenManagerNew.isShowingAd = false;
        manager.showAdIfAvailable();
        idle();
        // After a real show a new ad has been fetched in its place and the showing flag is
        // cleared.
        assertNotSame(first, AppOpenManagerNew.appOpenAd);
        assertTrue(manager.isAdAvailable());
        assertFalse(AppOpenManagerNew.isShowingAd);
        // ProcessLifecycleOwner is process-wide, so the manager is removed to stop it reacting in
        // later tests.
        ProcessLifecycleOwner.get().getLifecycle().removeObserver(manager);
    }

    @Test
    public void splashOpenAdLoadFailsOrLoadsAndListenerRunsAfterDismissal() {
        SplashOpenAds.loadAd(activity);
        idle();
        // BAD_ID makes the load fail and leaves no ad.
        assertTrue(SplashOpenAds.isFailedtoLoad);
        assertFalse(SplashOpenAds.isAdAvailable());
        Glob.splash_appopen = GOOD_ID;
        SplashOpenAds.loadAd(activity);
        idle();
        // A later successful load clears the failure flag.
        assertFalse(SplashOpenAds.isFailedtoLoad);
        assertTrue(SplashOpenAds.isAdAvailable());
        SplashOpenAds.showAdIfAvailable1(activity, () -> closes++);
        // The listener does not run until the ad's dismissal is delivered.
        assertEquals(0, closes);
        idle();
        assertEquals(1, closes);
        // A shown ad is consumed and not kept for another display.
        assertFalse(SplashOpenAds.isAdAvailable());
    }

    @Test
    public void bannerHelpersShowLoadedAdAndKeepPlaceholderOnFailure() {
        FrameLayout google = new FrameLayout(activity);
        FrameLayout fb = new FrameLayout(activity);
        FrameLayout hide = new FrameLayout(activity);
        // The Google container starts GONE so a switch to VISIBLE can be seen.
        google.setVisibility(View.GONE);
        FB_Google_Adaptive_Banner.Show_Google_Adaptive_Banner(activity, google, fb, hide);
        idle();
        // On failure the placeholder stays visible and the Google container stays hidden.
        assertEquals(View.VISIBLE, hide.getVisibility());
        assertEquals(View.GONE, google.getVisibility());
        Glob.google_banner = GOOD_ID;
        FB_Google_Adaptive_Banner.Show_Google_Adaptive_Banner(activity, google, fb, hide);
        idle();
        // On success the placeholder becomes INVISIBLE, Google VISIBLE and Facebook GONE.
        assertEquals(View.INVISIBLE, hide.getVisibility());
        assertEquals(View.VISIBLE, google.getVisibility());
        assertEquals(View.GONE, fb.getVisibility());

        FrameLayout nativeSlot = new FrameLayout(activity);
        RelativeLayout nativeHide = new RelativeLayout(activity);
        Google_Native_Banner.Show_Native_Banner(activity, nativeSlot, nativeHide);
        idle();
        assertEquals(View.VISIBLE, nativeHide.getVisibility());
        // A failed native load adds nothing to the slot.
        assertEquals(0, nativeSlot.getChildCount());
        Glob.google_native_banner = GOOD_ID;
        Google_Native_Banner.Show_Native_Banner(activity, nativeSlot, nativeHide);
        idle();
        assertEquals(View.INVISIBLE, nativeHide.getVisibility());
        assertNotNull(nativeSlot.findViewById(R.id.gl_native_banner_ad_unified_view));
    }

    /** FB_Google_Native_Banner: Facebook, else Google, else the in-house banner in main_ad. */
    @Test
    public void nativeBannerWaterfall() {
        Glob.fb_native_banner = "123";
        Slot slot = new Slot().show();
        assertNotNull(slot.fb.findViewById(R.id.fb_native_banner_ad_body));
        // Regression: a second Facebook ad in the same slot was stacked on the first.
        slot.show();
        // The second show leaves one child in the Facebook container, not two.
        assertEquals(1, slot.fb.getChildCount());
        assertEquals(View.INVISIBLE, slot.hide.getVisibility());

        Glob.fb_native_banner = "";
        Glob.google_native_banner = GOOD_ID;
        slot = new Slot().show();
        assertNotNull(slot.frame.findViewById(R.id.gl_native_banner_ad_unified_view));
        // With Google filling the frame, main_ad is left empty.
        assertEquals(0, slot.mainAd.getChildCount());
        assertEquals(View.INVISIBLE, slot.hide.getVisibility());

        Glob.google_native_banner = BAD_ID;
        slot = new Slot().show();
        // With both ids failing, the frame stays empty and the in-house banner is placed in
        // mainAd.
        assertEquals(0, slot.frame.getChildCount());
        assertNotNull(slot.mainAd.findViewById(R.id.apps_native_banner_ad_body));
        assertEquals(View.INVISIBLE, slot.hide.getVisibility());
    }

    /** The containers FB_Google_Native_Banner fills. */
    private final class Slot {
        /**
         * Each Slot has fresh views, so no child from one case carries into the next.
         */
        final FrameLayout frame = new FrameLayout(activity);
        final NativeAdLayout fb = new NativeAdLayout(activity);
        final LinearLayout mainAd = new LinearLayout(activity);
        final RelativeLayout hide = new RelativeLayout(activity);

        /**
         * Returns this so a test can build, show and check in one expression.
         */
        Slot show() {
            FB_Google_Native_Banner.Show_Native_Banner(activity, frame, fb, mainAd, hide);
            idle();
            return this;
        }
    }
}
