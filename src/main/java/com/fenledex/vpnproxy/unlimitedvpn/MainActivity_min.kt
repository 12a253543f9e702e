/*
 * Serves as the VPN app's main screen. It hosts a navigation drawer with share, rate,
 * privacy-policy and server-picking entries, loads HomeFragment into the content area, and
 * prepares an exit-confirmation dialog that carries a banner ad. A back press closes the drawer if
 * it is open; otherwise it shows an interstitial through AppInterAds and opens the exit dialog
 * from the ad's close callback. Server picking launches SelectServerActivity_ac with request 2000,
 * and onActivityResult turns the returned extras into serverMode, the shown name and flag, and a
 * click on the connect image. The activity also observes the process lifecycle to track foreground
 * and background in appState.
 */
package com.fenledex.vpnproxy.unlimitedvpn

import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner

import com.fenledex.vpnproxy.unlimitedvpn.Ads.AppInterAds
import com.fenledex.vpnproxy.unlimitedvpn.Ads.AppOpenManagerNew
import com.fenledex.vpnproxy.unlimitedvpn.Ads.CreateSDKApplication
import com.fenledex.vpnproxy.unlimitedvpn.Ads.Glob
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView

import app.server.list.AppStrings
import app.server.list.ConfirmExitListener
import app.server.list.DismissDialogListener
import app.server.list.HomeFragment
import app.server.list.RateAppListener
import app.server.list.SelectedServer
import app.server.list.country.CountryData

import java.io.IOException

class MainActivity_min:AppCompatActivity(),LifecycleObserver{

    private lateinit var shareLayout: LinearLayout
    private lateinit var rateLayout: LinearLayout
    private lateinit var policyLayout: LinearLayout
    private lateinit var drawerToggle: ActionBarDrawerToggle
    /**
     * Holds "background" after a process ON_STOP and "foreground" after ON_START, and is compared
     * as a plain string.
     */
    private var appState = "foreground"

    private lateinit var adView: AdView
    private lateinit var bannerContainer: LinearLayout
    private lateinit var selectServerLayout: LinearLayout
    /**
     * Built anew on every setupViews call, so it must exist before a back press reaches the branch
     * that shows it.
     */
    internal lateinit var exitDialog: Dialog

    /**
     * A value of 1 means automatic fastest-server mode and 0 means a specific server from
     * SelectServerActivity_ac; only onActivityResult changes it.
     */
    var serverMode = 1

    /**
     * Assigned only when a result carries "SelectedServer", so reading it before the first such
     * result throws.
     */
    lateinit var server: SelectedServer

    companion object{
        /**
         * Lives in the companion, so it is shared by all instances; it is true between onResume
         * and onPause.
         */
        var appVisible : Boolean = false
        @JvmField
        var backAdShowing  : Boolean? = false
        /**
         * Each setupViews reassigns this shared reference, so it always points at the drawer of
         * the most recently set-up instance.
         */
        lateinit var drawerLayout: DrawerLayout


    }

    /**
     * These events come from ProcessLifecycleOwner, so they fire when the whole app leaves the
     * foreground, not when only this activity stops.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public fun onAppBackgrounded() {
        appState = "background"
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public fun onAppForegrounded() {
        // App in foreground
        if (appState == "background") {

        }
        appState = "foreground"
    }

    /**
     * The drawer is checked first, so a back press with the drawer open only closes it and shows
     * no ad.
     */
    override fun onBackPressed() {
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START)
        }else{
            backAdShowing= true
            // The exit dialog opens only inside the close callback, so it appears after
            // AppInterAds reports the interstitial closed.
            AppInterAds.googleinter_show(this@MainActivity_min, object : AppInterAds.onAdsClose {
                override fun AdsIsClose() {
                    exitDialog.show()
                }
            })
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        backAdShowing =false
        // Each onCreate adds this instance as a process observer; onDestroy removes it.
        ProcessLifecycleOwner.get().lifecycle.addObserver(this@MainActivity_min)
        setupViews()
        val stackTrace = Thread.currentThread().stackTrace
        for (i in 1 until 5) {
            stackTrace[i].toString()
        }

    }

    override fun onResume() {
        super.onResume()
        appVisible = true

        // Runs on every resume, so the drawer is never left open when the user returns from the
        // share, rate, policy or server screens.
        drawerLayout.closeDrawer(GravityCompat.START)
    }

    override fun onPause() {
        super.onPause()
        appVisible = false
    }

    override fun onDestroy() {
        super.onDestroy()
        ProcessLifecycleOwner.get().lifecycle.removeObserver(this@MainActivity_min)
    }

    /**
     * Inflates the layout, builds the exit dialog and its banner, the drawer and its listeners,
     * and the home fragment. It runs from onCreate and again when a 3000 result arrives, which
     * rebuilds every view, dialog and ad object.
     */
    internal fun setupViews() {

        setContentView(R.layout.activity_main_mm)

        exitDialog = Dialog(this@MainActivity_min)

        exitDialog.setContentView(R.layout.exit_confirm_dialog_layout)
        // The transparent background and match-parent size let the dialog's own layout fill the
        // whole screen.
        exitDialog.window!!.setBackgroundDrawableResource(android.R.color.transparent)

        exitDialog.window!!.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)

        exitDialog.findViewById<LinearLayout>(R.id.llYes).setOnClickListener(ConfirmExitListener(this@MainActivity_min))
        exitDialog.findViewById<RelativeLayout>(R.id.llNo).setOnClickListener(DismissDialogListener(this@MainActivity_min))
        exitDialog.findViewById<LinearLayout>(R.id.rateButton).setOnClickListener(RateAppListener(this@MainActivity_min))

        // The banner container sits inside the dialog layout, so the ad is requested during setup,
        // before the dialog is ever shown.
        bannerContainer = exitDialog.findViewById(R.id.google_banner)

        adView = AdView(this@MainActivity_min)
        adView.setAdUnitId(Glob.GOOGLE_BANNER1)

        bannerContainer.addView(adView)

        val adRequest = AdRequest.Builder().build()

        val display = windowManager.defaultDisplay
        val outMetrics = DisplayMetrics()
        display.getMetrics(outMetrics)

        val widthPixels = outMetrics.widthPixels.toFloat()
        val density = outMetrics.density

        val adWidth = (widthPixels / density).toInt()
        AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this@MainActivity_min, adWidth)

        // MEDIUM_RECTANGLE is the fixed 300x250 dp size from the Google Mobile Ads library.
        adView.setAdSize(AdSize.MEDIUM_RECTANGLE)
        adView.loadAd(adRequest)

        AppOpenManagerNew.isShowingAd = false
        // A new AppOpenManagerNew is constructed for the application only when no app-open ad is
        // already held.
        if (AppOpenManagerNew.appOpenAd == null) {
            val appOpenManager = AppOpenManagerNew(CreateSDKApplication.getInstance())
        }
        AppInterAds.AdsShowIntervaltime = false

        drawerLayout = findViewById(R.id.my_drawer_layout)

        drawerToggle = ActionBarDrawerToggle(this@MainActivity_min, drawerLayout, R.string.nav_open,
            R.string.nav_close
        )
        drawerLayout.addDrawerListener(drawerToggle)
        // Matches the toggle's indicator to the drawer's current open or closed state.
        drawerToggle.syncState()

        shareLayout = findViewById(R.id.text_shareApp)
        rateLayout = findViewById(R.id.text_rate)
        policyLayout = findViewById(R.id.text_policy)
        selectServerLayout = findViewById(R.id.selectServer)

        Glob.FireBaseLogEvent("Oncrt_Main_act", this)

        shareLayout.setOnClickListener(object : View.OnClickListener {

            override fun onClick(v: View?) {

                drawerLayout.closeDrawer(GravityCompat.START)
                val shareIntent = Intent(Intent.ACTION_SEND)
                shareIntent.type = "text/plain"
                // The share text embeds the app name and a store link built from this app's
                // package name.
                val shareBody = "I am ${resources.getString(R.string.app_name)}, Now Search Unlimited Using VPN for Free: \n\nhttps://play.google.com/store/apps/details?id=${packageName}"
                shareIntent.putExtra(Intent.EXTRA_TEXT, shareBody)
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, resources.getString(R.string.app_name))
                startActivity(Intent.createChooser(shareIntent, "Share Using"))

            }
        })

        rateLayout.setOnClickListener(object : View.OnClickListener {

            override fun onClick(v: View?) {
                drawerLayout.closeDrawer(GravityCompat.START)
                val browserIntent = Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=${packageName}")
                )

                startActivity(browserIntent)

            }
        })


        policyLayout.setOnClickListener(object : View.OnClickListener {

            override fun onClick(v: View?) {
                drawerLayout.closeDrawer(GravityCompat.START)
                val browserIntent = Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://privacy-policy.example")
                )

                startActivity(browserIntent)

            }
        })

        selectServerLayout.setOnClickListener(object : View.OnClickListener {

            override fun onClick(v: View?) {
                drawerLayout.closeDrawer(GravityCompat.START)
                val intent= Intent(this@MainActivity_min, SelectServerActivity_ac::class.java)
                // Request code 2000 is the one onActivityResult matches to read the chosen server.
                startActivityForResult(intent, 2000)
            }
        })


        val homeFragment = HomeFragment()
         // Uses replace rather than add, so a repeated setupViews swaps in one fresh HomeFragment
         // instead of stacking copies.
         supportFragmentManager.beginTransaction().replace(R.id.activity_main_content_id, homeFragment).commit()


    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {

        super.onActivityResult(requestCode, resultCode, data)
        // A result other than RESULT_OK, such as leaving the server screen without a choice,
        // leaves the current selection unchanged.
        if (resultCode == RESULT_OK){
            resultCode.toString()

            if (requestCode == 2000) {

                // A missing extra defaults to 1. For example, the smart button's result
                // (smartSelect 1) shows the fastest-server label and server icon, while a list
                // pick (smartSelect 0) goes to the else branch.
                if(data!!.getIntExtra("smartSelect", 1) == 1){
                    serverMode = 1
                    findViewById<TextView>(R.id.selectedServerName).setText(AppStrings.getString("smartFastestServer"))
                    findViewById<ImageView>(R.id.selectedServerCountryLogo).setImageDrawable(getDrawable(R.drawable.ic_server))
                }else{
                    serverMode = 0
                    // If smartSelect is 0 but no server extra is present, serverMode still becomes
                    // 0 while the name, flag and server keep their old values.
                    if (data.hasExtra("SelectedServer")) {
                        val sel = data.getSerializableExtra("SelectedServer")
                        "onActivityResult:  $sel"
                        server = sel as SelectedServer
                        findViewById<TextView>(R.id.selectedServerName).setText(server.name)
                        var countryData : CountryData? = null

                        try {
                             countryData = CountryData(this@MainActivity_min)
                        } catch (e: IOException) {
                            e.printStackTrace()
                        }

                        // The flag is looked up by the server's code, and a null drawable keeps
                        // whatever icon was shown before.
                        val drawable = countryData!!.getFlag(server.code)
                        if (drawable != null) {
                            findViewById<ImageView>(R.id.selectedServerCountryLogo).setImageDrawable(drawable)
                        }
                    }

                }
                // Fires the connect image's click listener, so a new selection is followed by the
                // same action as a user tapping connect.
                findViewById<ImageView>(R.id.imageConnect).performClick()


            }else if(requestCode == 3000){
                // A 3000 result rebuilds the entire screen through setupViews.
                setupViews()
            }
        }
    }


}
