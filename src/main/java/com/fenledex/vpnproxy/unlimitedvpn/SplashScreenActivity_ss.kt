/*
 * Runs the app's splash screen. On create it resets the shared interstitial ad counters in
 * AppInterAds, starts a remote config fetch whose result goes to RemoteConfigListener, and posts
 * SplashRunnable after 6000 ms. When online it downloads translated strings, then shows the
 * animated logo, and fetches servers; when offline it shows a blocking dialog that closes the app.
 * The handler and delayedLaunch fields are the shared launch state: onPause cancels the pending
 * runnable and sets the companion's wasPaused, onResume reposts it, and scheduleLaunch swaps in
 * OpenMainRunnable once servers arrive.
 */
package com.fenledex.vpnproxy.unlimitedvpn

import android.app.AlertDialog
import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView

import com.daimajia.androidanimations.library.Techniques
import com.daimajia.androidanimations.library.YoYo
import com.fenledex.vpnproxy.unlimitedvpn.Ads.AppInterAds
import com.fenledex.vpnproxy.unlimitedvpn.Ads.AppOpenManagerNew
import com.fenledex.vpnproxy.unlimitedvpn.Ads.CreateSDKApplication
import com.fenledex.vpnproxy.unlimitedvpn.Ads.Glob
import com.fenledex.vpnproxy.unlimitedvpn.Ads.SplashOpenAds

import app.server.list.AppStrings
import app.server.list.InternetChecker
import app.server.list.NoOpRunnable
import app.server.list.OpenMainRunnable
import app.server.list.PlayStoreClickListener
import app.server.list.RemoteConfigListener
import app.server.list.ServerRepository
import app.server.list.SplashRunnable
import app.server.list.StoreLinkClickListener

import cloud.sdk.core.CloudApp
import cloud.sdk.core.config.ApplySettingsTask
import cloud.sdk.core.config.ConfigComponent
import cloud.sdk.core.config.ConfigSettings
import cloud.sdk.core.config.FetchSuccessStep
import cloud.sdk.core.config.RemoteConfig
import cloud.sdk.core.config.fetch.FetchContinuation
import cloud.sdk.core.config.fetch.FetchHandler
import cloud.sdk.play.services.common.tasks.TaskCalls

import androidx.appcompat.app.AppCompatActivity

import java.net.MalformedURLException
import java.net.URL

class SplashScreenActivity_ss : AppCompatActivity() {
    lateinit var logoImageView: ImageView
    lateinit var logoTextView: ImageView
    @JvmField
    var useRemoteAdIds = false
    var handler: Handler? = null
    /**
     * The one pending runnable that onPause cancels and onResume reposts; whichever runnable was
     * assigned last is the one they act on.
     */
    var delayedLaunch: Runnable? = null
    val networkChecker: InternetChecker = InternetChecker()
    @JvmField
    var paused = false

    /**
     * Assigned in onCreate before the fetch chain is built; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var remoteConfig: RemoteConfig

    /**
     * The fetch callback replaces the handler and runnable with an OpenMainRunnable and posts it.
     */
    fun scheduleLaunch() {
        ServerRepository.ServerFetcher.fetchServers {
            // From here on, onPause and onResume cancel and repost OpenMainRunnable rather than
            // the runnable posted in onCreate, because both fields are overwritten.
            handler = Handler()
            delayedLaunch = OpenMainRunnable(this@SplashScreenActivity_ss)
            this.handler!!.postDelayed(delayedLaunch!!, 100)
        }
    }

    override fun onBackPressed() {
        onBackPressedDispatcher.onBackPressed()
        // The static app-open ad is cleared after the back press is dispatched, so later screens
        // do not reuse a loaded splash ad.
        SplashOpenAds.appOpenAd = null
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash_spp)
        val steArray = Thread.currentThread().stackTrace
        for (i in 1 until 5) {
            val paths = steArray[i].toString()
        }
        // The static interstitial limits and counters are reset each time the splash is created,
        // so values from an earlier run of the activity do not carry over.
        AppInterAds.ginter_max_inter_ads_show = 10
        AppInterAds.Origional_ads_show = 0
        AppInterAds.adsclick = 0
        AppInterAds.ginter_gapbetweentwointer = 3
        AppInterAds.ginter_CountDownTimer = 30000
        AppInterAds.AdsShowIntervaltime = false
        AppInterAds.firsttime = false
        AppOpenManagerNew.isShowingAd = true

        // Remote config: no minimum fetch interval, then fetch and report to the listener
        CloudApp.initializeApp(this);
        val app = CloudApp.getInstance();
        app.checkState();
        val components = app.components;

        remoteConfig = components.get(ConfigComponent::class.java).getDefault();

        val settingsBuilder = ConfigSettings.Builder();
        settingsBuilder.minimumFetchIntervalInSeconds = 0L;
        val settings = ConfigSettings(settingsBuilder, null)

        // The settings task is called on the config's own executor before the interval is read and
        // the fetch chain is built.
        TaskCalls.call(remoteConfig.executor, ApplySettingsTask(remoteConfig, settings))
        val fetchHandler = remoteConfig.fetchHandler
        // When no interval is stored under this key,
        // FetchHandler.DEFAULT_MINIMUM_FETCH_INTERVAL_IN_SECONDS is used.
        val minimumFetchInterval = fetchHandler.metadata.preferences.getLong(
            "minimum_fetch_interval_in_seconds",
            FetchHandler.DEFAULT_MINIMUM_FETCH_INTERVAL_IN_SECONDS
        )
        // The chain starts from the cached fetch result, runs FetchContinuation with that
        // interval, and runs FetchSuccessStep only on success; RemoteConfigListener, registered
        // with this activity, is told of completion in both the success and the failure case.
        fetchHandler.fetchedCache.get()
            .continueWithTask(fetchHandler.executor, FetchContinuation(fetchHandler, minimumFetchInterval))
            .onSuccessTask(FetchSuccessStep.INSTANCE)
            .addOnCompleteListener(this, RemoteConfigListener(this))

        // This is the first launch schedule; the 6000 ms delay is restarted as 3000 ms if the
        // activity is paused and resumed before it fires.
        handler = Handler()
        delayedLaunch = SplashRunnable(this)
        handler!!.postDelayed(delayedLaunch!!, 6000)
        SplashOpenAds.isShowingAd = false
        SplashOpenAds.appOpenAd = null
        val splashOpenAds = SplashOpenAds(CreateSDKApplication.getInstance())
        Glob.FireBaseLogEvent("Oncrt_SplashScreenAct", this@SplashScreenActivity_ss)
        // If the launch intent carries an action_url extra, that URI is opened with ACTION_VIEW,
        // while the splash setup below continues regardless.
        if (intent != null && intent.extras != null) {
            val url = intent.extras!!.getString("action_url")
            if (url != null) {
                val surl = Uri.parse(url)
                val intent = Intent(Intent.ACTION_VIEW, surl)
                startActivity(intent)
            }
        }
        // Only an Online or Offline event is logged here; the separate networkChecker check below
        // decides which UI path runs.
        if (Glob.isInternetConnection(this)) {
            Glob.FireBaseLogEvent("Online", this@SplashScreenActivity_ss)
        } else {
            Glob.FireBaseLogEvent("Offline", this@SplashScreenActivity_ss)
        }
        if (networkChecker.isOnline(this)) {
            // This callback is handed to ConfigDownloadTask. It sets the layout again, looks up
            // the logo views, shows them with a 3000 ms ZoomIn and a 2500 ms FadeIn, and fills the
            // findingServer text through AppStrings.
            val callback: Function0<Unit> = {
                setContentView(R.layout.activity_splash_spp)
                logoImageView = findViewById(R.id.logoImage)
                logoImageView.setVisibility(View.VISIBLE)
                YoYo.with(Techniques.ZoomIn).duration(3000).repeat(0).playOn(logoImageView)
                logoTextView = findViewById(R.id.logoText)
                logoTextView.setVisibility(View.VISIBLE)
                YoYo.with(Techniques.FadeIn).duration(2500).repeat(0).playOn(logoTextView)
                findViewById<TextView>(R.id.findingServer).setText(
                    AppStrings.getString(
                        "findingServer"
                    )
                )
            }
            // If TRANSLATIONS_URL cannot be parsed, only the stack trace is printed and the
            // callback is never handed to a task.
            try {
                val url = URL(AppStrings.TRANSLATIONS_URL)
                val configDownloadTask =
                    AppStrings.StringLookup.ConfigDownloadTask(url, callback)
                configDownloadTask.execute()
            } catch (ex: MalformedURLException) {
                ex.printStackTrace()
            }
            // The server fetch runs alongside the translation download; when it completes,
            // NoOpRunnable is posted to the UI thread.
            ServerRepository.ServerFetcher.fetchServers {
                runOnUiThread(NoOpRunnable(this@SplashScreenActivity_ss))
            }
        } else {
            // Offline path: the dialog cannot be dismissed by back or by touching outside it, and
            // OK finishes this activity and every activity below it in the same task.
            val builder = AlertDialog.Builder(this)
            builder.setTitle(R.string.app_name)
            builder.setMessage("Internet connection is failed, please try later!")
            builder.setCancelable(false)
            builder.setPositiveButton("OK") { dialog, which ->
                finish()
                finishAffinity()
            }
            val alertDialog = builder.create()
            alertDialog.show()
        }
    }

    public override fun onDestroy() {
        super.onDestroy()
        SplashOpenAds.appOpenAd = null
    }

    public override fun onPause() {
        super.onPause()
        paused = true
        // isShowingAd is set only when Glob.updatenow equals exactly "yes".
        if (Glob.updatenow.equals("yes")) {
            SplashOpenAds.isShowingAd = true
        }
        // wasPaused is set only if a launch is actually pending, so a pause with nothing scheduled
        // leaves onResume with nothing to repost.
        if (handler != null && delayedLaunch != null) {
            wasPaused = true
            handler!!.removeCallbacks(delayedLaunch!!)
        }
    }

    public override fun onResume() {
        super.onResume()
        // The delay restarts at a flat 3000 ms instead of the time left. For example, pausing 5 s
        // into the 6000 ms wait and then resuming launches 3 s after the resume, about 8 s after
        // creation plus the time spent paused.
        if (wasPaused && handler != null && delayedLaunch != null) {
            handler!!.postDelayed(delayedLaunch!!, 3000)
            wasPaused = false
        }
    }

    public override fun onStart() {
        super.onStart()
    }

    companion object {
        /**
         * This flag lives in the companion, so it is shared by every instance of the activity; a
         * pause in one instance can trigger a repost in another instance's onResume.
         */
        @JvmField
        var wasPaused: Boolean = false

        @JvmStatic
        fun showUpdateDialog(mainActivity: SplashScreenActivity_ss) {
            val dialog = Dialog(mainActivity)
            dialog.setContentView(R.layout.dialog_common)
            dialog.getWindow()!!.setGravity(Gravity.CENTER)
            dialog.getWindow()!!.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
            dialog.getWindow()!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            dialog.setCancelable(false)
            dialog.show()
            dialog.findViewById<View>(R.id.lytDialog).setOnClickListener(StoreLinkClickListener(mainActivity, dialog))
            dialog.findViewById<View>(R.id.btnUpdateApp).setOnClickListener(PlayStoreClickListener(mainActivity, dialog))
        }
    }
}
