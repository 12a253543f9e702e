/*
 * Lists the available servers grouped by country in an expandable list and returns the user's
 * choice to the caller through setResult. populateServers groups ServerRepository.servers by
 * upper-cased country code, records each code's country name in ServerRepository.cache, moves US,
 * CA and SI to the front, and binds a ServerListAdapter whose callback returns smartSelect 0 with
 * the chosen server. The smart button returns smartSelect 1 with no server. The reload button
 * shows a non-cancelable "Updating..." dialog and starts
 * ServerRepository.ServerFetcher.fetchServers with a WaitDialogCallback bound to this activity.
 */
package com.fenledex.vpnproxy.unlimitedvpn

import android.app.AlertDialog
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.preference.PreferenceManager
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ExpandableListView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.setPadding

import com.fenledex.vpnproxy.unlimitedvpn.Ads.AppInterAds
import com.fenledex.vpnproxy.unlimitedvpn.Ads.Glob
import com.fenledex.vpnproxy.unlimitedvpn.Ads.Google_Native_Banner

import app.server.list.ServerItemList
import app.server.list.ServerListAdapter
import app.server.list.ServerRepository
import app.server.list.SelectedServer
import app.server.list.WaitDialogCallback

import java.util.Locale

class SelectServerActivity_ac: AppCompatActivity() {

    /**
     * Set from the layout in onCreate; populateServers dereferences it with !!, so it may only run
     * after this is non-null.
     */
    var serverList: ExpandableListView? = null
    var serverAdapter: ServerListAdapter? = null
    /**
     * Refers to the same list object as keysList in populateServers, so it reflects the US, CA and
     * SI reordering done afterwards.
     */
    lateinit var countryKeys: List<String>
    /**
     * Assigned only when reload is tapped, so reading it before the first reload throws.
     */
    lateinit var loadingDialog: AlertDialog

    companion object {
        lateinit var savedCountryPref: String
        /**
         * Holds the text before the first "-" of the saved preference, so "AB-xyz" gives "AB", and
         * a value without "-" gives the whole string.
         */
        lateinit var countryCode: String
    }

    fun populateServers() {

        // The cache is cleared first so country names from an earlier call do not linger.
        ServerRepository.cache.clear()
        val countryMap = HashMap<String, ArrayList<ServerItemList>>()

        for (server in ServerRepository.servers) {

            // Every server needs a non-null countryCode. Codes are upper-cased with the default
            // locale, so "us" and "US" fall into one group.
            if (countryMap[server.countryCode!!.uppercase(Locale.getDefault())] == null) {
                countryMap[server.countryCode!!.uppercase(Locale.getDefault())] = ArrayList()

                // Only the first server seen for a code sets that code's country name in the
                // cache.
                ServerRepository.cache[server.countryCode!!.uppercase(Locale.getDefault())] =
                    server.country
            }

            countryMap[server.countryCode!!.uppercase(Locale.getDefault())]!!.add(
                ServerItemList(
                    server.hostName,
                    server.ip,
                    server.ping,
                    server.country,
                    server.countryCode,
                    server.configData
                )
            )
        }

        // HashMap key order is unspecified, which is why the preferred countries are then pinned
        // by swapping.
        val keysList = ArrayList(countryMap.keys)

        countryKeys = keysList

        if (keysList.isEmpty()) {
            // An empty server list returns before any adapter is built, so serverAdapter keeps its
            // previous value, which is null on the first call.
            return
        } else {
            //US Make First

            var position = keysList.indexOf("US")
            // A swap keeps every other key. For example, [DE, FR, US] becomes [US, FR, DE].
            if ((position != 0) && (position >= 0)) {
                keysList[position] = keysList[0]
                keysList[0] = "US"
            }

            //CA Make Second
            position = keysList.indexOf("CA")
            // The size check prevents writing index 1 in a one-element list. For example, [CA, DE]
            // with no US becomes [DE, CA].
            if ((position != 1) && (position >= 0) && (keysList.size > 1)) {
                keysList[position] = keysList[1]
                keysList[1] = "CA"
            }

            //SI Make Third
            position = keysList.indexOf("SI")
            // Because US and CA are already pinned, only index 2 changes. For example, [US, SI,
            // FR] with no CA becomes [US, FR, SI].
            if ((position != 2) && (position >= 0) && (keysList.size > 2)) {
                keysList[position] = keysList[2]
                keysList[2] = "SI"
            }
        }

        // The callback sends smartSelect 0 plus the server under "SelectedServer".
        // MainActivity_min reads that extra back with getSerializableExtra.
        serverAdapter = ServerListAdapter(this, keysList, countryMap, { selectedServer ->
            "onCreate:  $selectedServer"
            val intent = Intent()
            intent.putExtra("smartSelect", 0)
            intent.putExtra("SelectedServer", selectedServer)

            setResult(RESULT_OK, intent)
            finish()
        })

        serverList!!.setAdapter(serverAdapter)
        serverAdapter!!.notifyDataSetChanged()


    }

    override fun onBackPressed() {
        // super.onBackPressed is not called, so leaving this screen depends on BackPressHandler.
        BackPressHandler.handleBackPress(this)
        AppInterAds.googleinter_show(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_select_server_srv)

        val stackTrace = Thread.currentThread().stackTrace
        for (i in 1 until 5) {
            stackTrace[i].toString()
        }
        Glob.FireBaseLogEvent("Oncrt_SelectServerAct", this)

        AppInterAds.googleinter_show(this)

        // The "" default keeps the !! from throwing when the preference is missing.
        savedCountryPref = PreferenceManager.getDefaultSharedPreferences(this@SelectServerActivity_ac)
            .getString("CountryName22", "")!!
        countryCode = savedCountryPref.split("-")[0]

        findViewById<LinearLayout>(R.id.backButton).setOnClickListener(
            object : View.OnClickListener {

                override fun onClick(v: View?) {
                    onBackPressed()
                }
            })

        Google_Native_Banner.Show_Native_Banner(
            this,
            findViewById(R.id.google_native_banner),
            findViewById(R.id.native_banner_lyt_hide_show)
        )

        findViewById<TextView>(R.id.selectRegion).setText("Select Server")
        findViewById<TextView>(R.id.smartServerFinnder).setText("Fast Server Finder")
        findViewById<TextView>(R.id.fast).setText("Auto")

        serverList = findViewById(R.id.listServer)
        // Without the list view, servers are not loaded and the reload button gets no listener.
        if (serverList != null) {

            populateServers()
            val buttonReload = findViewById<LinearLayout>(R.id.buttonReload)
            buttonReload.setOnClickListener(object : View.OnClickListener {

                override fun onClick(v: View?) {

                    val alertDialogBuilder = AlertDialog.Builder(this@SelectServerActivity_ac)
                    val linearLayout1 = LinearLayout(this@SelectServerActivity_ac)
                    linearLayout1.orientation = LinearLayout.HORIZONTAL
                    // The core-ktx setPadding applies 30 pixels to all four sides.
                    linearLayout1.setPadding(30)
                    linearLayout1.gravity = Gravity.CENTER
                    var layoutParams = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                    )
                    layoutParams.gravity = Gravity.CENTER
                    linearLayout1.layoutParams = layoutParams

                    val progressBar = ProgressBar(this@SelectServerActivity_ac)
                    progressBar.isIndeterminate = true
                    progressBar.setPadding(0, 0, 30, 0)
                    progressBar.layoutParams = layoutParams

                    layoutParams = LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                    layoutParams.gravity = Gravity.CENTER
                    val tvText = TextView(this@SelectServerActivity_ac)
                    tvText.text = ""
                    tvText.setTextColor(Color.parseColor("#000000"))
                    tvText.textSize = 20f
                    tvText.layoutParams = layoutParams

                    linearLayout1.addView(progressBar)
                    linearLayout1.addView(tvText)

                    alertDialogBuilder.setCancelable(false)
                    alertDialogBuilder.setMessage("Updating...")
                    alertDialogBuilder.setView(linearLayout1)
                    this@SelectServerActivity_ac.setTheme(R.style.StyledDialog)

                    loadingDialog = alertDialogBuilder.create()

                    val layoutParams2 = WindowManager.LayoutParams()
                    // Copies the dialog window's existing attributes before changing only the
                    // size; with no window, the ?. calls leave the attributes untouched.
                    layoutParams2.copyFrom(loadingDialog.window?.attributes)
                    layoutParams2.width = ViewGroup.LayoutParams.WRAP_CONTENT
                    layoutParams2.height = ViewGroup.LayoutParams.WRAP_CONTENT
                    loadingDialog.window?.attributes = layoutParams2

                    loadingDialog.show()

                    // This listener does not repopulate the list itself after the fetch.
                    ServerRepository.ServerFetcher.fetchServers(WaitDialogCallback(this@SelectServerActivity_ac))




                }
            })

        }

        val buttonLayout = findViewById<LinearLayout>(R.id.buttonLayout)
        val buttonIcon = findViewById<ImageView>(R.id.buttonIcon)


        buttonLayout.setOnClickListener(object : View.OnClickListener {

            override fun onClick(v: View?) {
                // A position of -1 clears the highlighted server. Invalidating forces every row to
                // redraw.
                // With no servers there is no adapter and nothing to clear.
                serverAdapter?.selectedPosition = -1
                serverAdapter?.notifyDataSetInvalidated()
            }
        })

        val smartFastButton = findViewById<LinearLayout>(R.id.buttonSmart)
        smartFastButton.setOnClickListener(object : View.OnClickListener {

            override fun onClick(v: View?) {

                val intent = Intent()
                // No server extra is added, so MainActivity_min treats this result as automatic
                // mode and shows the fastest-server label.
                intent.putExtra("smartSelect", 1)
                setResult(RESULT_OK, intent)

                finish()
            }
        })



    }
}
