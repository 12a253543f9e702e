/*
 * Drives the home screen of a VPN client: a connect button, status text, a timer, traffic figures,
 * and the chosen server's name and flag. The connection state arrives as local "connectionState"
 * broadcasts. Their "state" extra goes through setStatus, which switches the view between its
 * connected and disconnected looks and may open a success or disconnect screen; the other extras
 * update the timer and byte counts. A tap on connect checks the network and asks for VPN consent
 * if needed; startVpn then decodes the chosen server's Base64 config and passes it to
 * VpnConnector. The fields connected and connectStage, together with static flags on
 * MainActivity_min, VpnStatus and DisconnectVPNActivity, decide which follow-up runs. onStop saves
 * the server choice to prefs and onViewCreated restores it.
 */
package app.server.list

import android.app.Activity
import android.app.AlertDialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.SharedPreferences
import android.graphics.Color
import android.net.VpnService
import android.os.Bundle
import android.os.HandlerThread
import android.os.RemoteException
import android.preference.PreferenceManager
import android.util.Base64
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.fragment.app.Fragment
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.fenledex.vpnproxy.unlimitedvpn.Ads.AppInterAds
import com.fenledex.vpnproxy.unlimitedvpn.Ads.AppOpenManagerNew
import com.fenledex.vpnproxy.unlimitedvpn.Ads.CreateSDKApplication
import com.fenledex.vpnproxy.unlimitedvpn.Ads.Glob
import com.fenledex.vpnproxy.unlimitedvpn.Ads.Google_Native_Banner
import com.fenledex.vpnproxy.unlimitedvpn.Connection_Successful_cs
import com.fenledex.vpnproxy.unlimitedvpn.DisconnectActivity_dc
import com.fenledex.vpnproxy.unlimitedvpn.MainActivity_min
import com.fenledex.vpnproxy.unlimitedvpn.R
import com.fenledex.vpnproxy.unlimitedvpn.SelectServerActivity_ac
import com.fenledex.vpnproxy.unlimitedvpn.SettingActivity_sa

import de.blinkt.openvpn.DisconnectVPNActivity
import de.blinkt.openvpn.core.OpenVPNService

import app.server.list.country.CountryData
import app.vpn.connector.VpnConnector
import app.vpn.core.LogManager
import app.vpn.core.LogWriterHandler
import app.vpn.core.VpnStatus
import app.vpn.core.engine.OpenVpnEngine
import app.vpn.core.engine.OpenVpnManager

import java.io.IOException
import kotlin.random.Random

class HomeFragment : Fragment() {

    lateinit var rootView: View
    lateinit var timeText: TextView
    lateinit var spinKitBack : ImageView
    lateinit var spinKit: d.g.a.a.a.c.a
    lateinit var worldData : CountryData
    lateinit var statusText: TextView
    lateinit var prefs: SharedPreferences
    /**
     * Set true as soon as startVpn hands off a config, before any CONNECTED state arrives.
     * setStatus reads it for the success toast and, on DISCONNECTED, to choose between the summary
     * screen and a reconnect.
     */
    @JvmField
    var connected = false
    var server : SelectedServer? = null
    /**
     * 1 once a CONNECTED state has been shown and 0 after any DISCONNECTED. Only at 1 does onStop
     * save the server, and only at 1 does DISCONNECTED open the summary or reconnect.
     */
    var connectStage = 0

    /**
     * These hold the last values taken from the broadcast extras, so the disconnect screen can
     * show them after the connection has ended.
     */
    var duration = ""
    var downloadSpeed = ""
    var uploadSpeed = ""
    var connectionReceiver: BroadcastReceiver? = null

    val networkChecker: InternetChecker = InternetChecker()

    companion object {
        // Shared by all instances; true between onPause and onResume. While it is true, a
        // CONNECTED state opens no success screen.
        var inBackground = false
    }

    /**
     * Uses context!!, so it must only be called while the fragment is attached.
     */
    fun hasInternet(): Boolean {
        return networkChecker.isOnline(context!!)
    }

    /**
     * Only CONNECTED and DISCONNECTED change the view. Null, unknown values, RECONNECTING,
     * NONETWORK, AUTH and WAIT leave it as it is.
     */
    fun setStatus(connectionState: String?) {
        when (connectionState) {
            "CONNECTED" -> {
                val defaultPreferences = PreferenceManager.getDefaultSharedPreferences(context)
                val ipAddress = defaultPreferences.getString("ipaddress", "")!!.split("/")[0]
                rootView.findViewById<TextView>(R.id.IP_text).text = "IP ${ipAddress}"
                // With attemptFailed cleared here, a later DISCONNECTED counts as a normal stop
                // and shows the "Disconnected Successfully" toast.
                VpnStatus.attemptFailed = false
                rootView.findViewById<ImageView>(R.id.imageConnect).setImageResource(R.drawable.ic_stop_butt)
                rootView.findViewById<ImageView>(R.id.disconnect_image).setImageResource(R.drawable.ic_connected)
                statusText.text = "Connected"
                timeText.setTextColor(resources.getColor(R.color.white))
                rootView.findViewById<View>(R.id.viewDownload).visibility = View.GONE
                rootView.findViewById<View>(R.id.viewUpload).visibility = View.GONE
                rootView.findViewById<View>(R.id.uploadGraph).visibility = View.VISIBLE
                rootView.findViewById<View>(R.id.downloadGraph).visibility = View.VISIBLE
                connectStage = 1
                spinKit.stop()
                spinKit.setVisible(false, true)
                // The toast only shows when connected was already true, as startVpn leaves it. A
                // CONNECTED replayed into a freshly created view, where connected is still false,
                // sets the flag without a toast.
                if(connected){
                    Toast.makeText(requireActivity(),"VpnConnect_Successfully", Toast.LENGTH_SHORT).show()
                    Glob.FireBaseLogEvent("VpnConnect_Successfully",context)
                }
                connected = true

                // The local copy of the field lets the null checks below smart-cast.
                val server: SelectedServer? = server
                val connectedServerFlag:ImageView = rootView.findViewById<ImageView>(R.id.selectedServerCountryLogo)
                val connectedServerName:TextView = rootView.findViewById<TextView>(R.id.selectedServerName)
                "connectedServerFlag---$server"
                // A server chosen in this session has its name and code saved under CountryName
                // and CountryCode. Otherwise the last saved pair is shown, with empty strings when
                // nothing was saved.
                if (server != null) {
                    PreferenceManager.getDefaultSharedPreferences(
                        requireActivity()
                    ).edit().putString("CountryName", server.name).apply()
                    PreferenceManager.getDefaultSharedPreferences(
                        requireActivity()
                    ).edit().putString("CountryCode", server.code).apply()
                    connectedServerName.text = server.name
                    connectedServerFlag.setImageDrawable(worldData.getFlag(server.code))
                } else {
                    connectedServerName.text = PreferenceManager.getDefaultSharedPreferences(
                        requireActivity()
                    ).getString("CountryName", "")
                    ("setStatus:  " + connectedServerName.text)
                    val ccode: String = PreferenceManager.getDefaultSharedPreferences(
                        requireActivity()
                    ).getString("CountryCode", "")!!
                    connectedServerFlag.setImageDrawable(
                        worldData.getFlag(ccode)
                    )
                }
                rootView.findViewById<ImageView>(R.id.imageConnect).isClickable = true
                // A replay on a recreated view, before any server is restored, opens no success screen.
                if (server != null && !inBackground && (activity != null) &&  MainActivity_min.backAdShowing==false) {
                    MainActivity_min.backAdShowing = false
                    // CountryName32 and CountryName35 are what the DISCONNECTED branch reads for
                    // the summary screen when this instance holds no server.
                    PreferenceManager.getDefaultSharedPreferences(requireActivity()).edit().putString("CountryName32", server!!.name).apply()
                    PreferenceManager.getDefaultSharedPreferences(requireActivity()).edit().putString("CountryName35", server!!.code).apply()
                    val intent: Intent = Intent(requireActivity().applicationContext, Connection_Successful_cs::class.java)
                    intent.putExtra("nameCountry", server!!.name)
                    intent.putExtra("country_code", server!!.code)
                    startActivity(intent)
                }else{
                    // backAdShowing is cleared on both branches, so the first CONNECTED after the
                    // disconnect dialog sets it resets it again.
                    MainActivity_min.backAdShowing = false
                }
            }
            "RECONNECTING" -> {}
            "NONETWORK" -> {}

            "AUTH" -> {
                rootView
            }
            "WAIT" -> {
                rootView
            }
            "DISCONNECTED" -> {
                // Restores the idle look: start icon, placeholder IP, static traffic views in
                // place of the graphs, and a stopped, hidden spinner.
                timeText.setTextColor(resources.getColor(R.color.AMRNativeAdBodyColor))
                rootView.findViewById<ImageView>(R.id.imageConnect).setImageResource(R.drawable.ic_start_butt)
                rootView.findViewById<ImageView>(R.id.disconnect_image).setImageResource(R.drawable.ic_disconnected)
                statusText.text = "Disconnected"
                rootView.findViewById<TextView>(R.id.IP_text).text = "IP 00.00.00.0"
                rootView.findViewById<View>(R.id.viewDownload).visibility = View.VISIBLE
                rootView.findViewById<View>(R.id.viewUpload).visibility = View.VISIBLE
                rootView.findViewById<View>(R.id.uploadGraph).visibility = View.GONE
                rootView.findViewById<View>(R.id.downloadGraph).visibility = View.GONE
                spinKit.stop()
                spinKit.setVisible(false, true)
                // With OpenVPNService.b set to an empty string, the setStatus(OpenVPNService.b)
                // call in onViewCreated matches no state and changes nothing.
                OpenVPNService.b = ""
                val startButton:ImageView = rootView.findViewById<ImageView>(R.id.imageConnect)
                startButton.isClickable = true

                // attemptFailed is set true by startVpn's catch and cleared on CONNECTED. When it
                // is true, connected is dropped so the next tap starts a connection instead of
                // opening the disconnect dialog.
                if(VpnStatus.attemptFailed==false){
                    Toast.makeText(requireActivity(), "Disconnected Successfully", Toast.LENGTH_SHORT).show()
                    Glob.FireBaseLogEvent("Vpn_Disconnected", context)
                }else{
                    connected = false
                    startButton.isClickable = true
                    Toast.makeText(requireContext(),"Connection attempt failed! Please retry..", Toast.LENGTH_SHORT).show()
                }
                // Runs only after a CONNECTED was shown. If connected is false and the app is
                // visible, the summary screen opens. If connected is still true and
                // DisconnectVPNActivity.b is false, startVpn runs again, drawing a new server in
                // mode 1.
                if (connectStage == 1) {
                    if (!connected && MainActivity_min.appVisible) {
                        timeText.text = "00:00:00"
                        val intent: Intent = Intent(activity!!, DisconnectActivity_dc::class.java)
                        intent.putExtra("duration", duration)
                        // The country fields fall back to the CountryName32 and CountryName35
                        // values saved on CONNECTED when this instance holds no server.
                        if (server == null) intent.putExtra(
                            "country_name",
                            PreferenceManager.getDefaultSharedPreferences(
                                requireActivity()
                            ).getString("CountryName32", "")
                        ) else intent.putExtra("country_name", server!!.name)
                        if (server == null) intent.putExtra(
                            "country_code",
                            PreferenceManager.getDefaultSharedPreferences(
                                requireActivity()
                            ).getString("CountryName35", "")
                        ) else intent.putExtra("country_code", server!!.code)
                        // These are the parts before the first "-" of the last byte strings the
                        // receiver saw.
                        intent.putExtra("download", downloadSpeed)
                        intent.putExtra("upload", uploadSpeed)
                        startActivity(intent)
                    } else if(!DisconnectVPNActivity.b) {
                        DisconnectVPNActivity.b = false
                        startVpn()
                    }
                }
                // Reset after every DISCONNECTED, so a repeated DISCONNECTED neither reopens the
                // summary nor reconnects.
                connectStage = 0
            }
            else -> {}
        }
    }


    /**
     * Shows the spinner, picks a server and starts the connection. Mode 1 draws from
     * ServerRepository.servers; any other mode uses MainActivity_min's current server. The host
     * activity must be a MainActivity_min, since the casts are not inside a matching catch.
     */
    fun startVpn() {
        spinKit.setVisible(true, true)
        spinKit.start()
        try {
                if ((activity as MainActivity_min).serverMode == 1) {
                    // Smart mode: pick a server from the fetched list at random
                    if (Random.nextInt() == 0) {
                        val smart = ServerRepository.servers[41]
                        server = SelectedServer(smart.countryCode, smart.country + "-" + 42.toString(), smart.configData)
                    } else {
                        // The index is 0-based, but the name suffix is 1-based, so index 0 is
                        // shown as "<country>-1". An empty serverItems list makes nextInt throw
                        // IllegalArgumentException, caught below as a failed attempt.
                        val i = Random.nextInt(0, ServerRepository.servers.size)
                        val smart = ServerRepository.servers[i]
                        server = SelectedServer(smart.countryCode, smart.country + "-" + (i+1).toString(), smart.configData)
                    }
                }
                else { server = (activity as MainActivity_min).server }
                // configData holds Base64 text; it is trimmed, decoded with Base64.DEFAULT and
                // read as UTF-8. Malformed Base64 makes decode throw IllegalArgumentException,
                // which the catch below treats as a failed attempt.
                val configText = String(Base64.decode(server!!.configData.trim(), Base64.DEFAULT), Charsets.UTF_8)
                VpnConnector.start(context,configText,server!!.name,"vpn","vpn")
                // This is set as soon as the start call returns, not when the tunnel is up;
                // setStatus relies on it for the success toast.
                connected = true

        } catch (e: RemoteException) {
            (e.message.toString())

        } catch (e: IllegalArgumentException) {
            // No server to pick: shown as a failed attempt, which stops the spinner and frees the
            // button, with no follow-up.
            connectStage = 0
            VpnStatus.attemptFailed = true
            setStatus("DISCONNECTED")
        }

    }

    /**
     * Receives the VPN consent result from request 1000. requestCode is not checked, so any
     * RESULT_OK result delivered to this fragment starts the VPN.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            startVpn()
        }
    }

    /**
     * Builds the view, resets shared flags, wires the buttons and registers the state receiver,
     * which onDestroyView unregisters.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        rootView = inflater.inflate(R.layout.fragment_home, container, false)
        timeText = rootView.findViewById(R.id.timeInfo2)

        // These shared flags are reset on each view creation, so the first DISCONNECTED on a new
        // view is reported as a normal stop.
        VpnStatus.attemptFailed = false
        DisconnectVPNActivity.b = false
        AppInterAds.AdsShowIntervaltime = false
        if (AppOpenManagerNew.appOpenAd == null) {
            val appOpenManagerNew = AppOpenManagerNew(CreateSDKApplication.getInstance())
        }

        val googleNativeLayout: FrameLayout = rootView.findViewById<FrameLayout>(R.id.google_native_banner)
        val native_banner_lyt_hide_show: RelativeLayout = rootView.findViewById<RelativeLayout>(R.id.native_banner_lyt_hide_show)
        Google_Native_Banner.Show_Native_Banner(activity, googleNativeLayout, native_banner_lyt_hide_show)

        statusText = rootView.findViewById(R.id.ConnectionStatus)
        val settingButton:View =  rootView.findViewById<View>(R.id.settingBtn)
        settingButton.setOnClickListener {
            val intent = Intent(requireActivity(),SettingActivity_sa::class.java)
            startActivity(intent)
        }
        // Named prefs file that onStop writes and onViewCreated reads for the saved server choice.
        // It is separate from the default preferences used in setStatus.
        prefs = activity!!.getSharedPreferences("com.fenledex.vpnproxy.unlimitedvpn", Context.MODE_PRIVATE)

        spinKitBack = rootView.findViewById(R.id.spin_kit_back)
        spinKit = d.g.a.a.a.c.a()
        spinKit.c(Color.parseColor("#C19AB5"))
        spinKitBack.setImageDrawable(spinKit)

        (rootView.findViewById<TextView>(R.id.downloadText)).text = AppStrings.getString("downloadText")
        (rootView.findViewById<TextView>(R.id.uploadText)).text = AppStrings.getString("uploadText")

        activity!!.getSharedPreferences("com.fenledex.vpnproxy.unlimitedvpn", Context.MODE_PRIVATE)

        val currentActivity = activity!!
        try {
            // If this throws, worldData stays uninitialized, and any later getFlag call throws
            // UninitializedPropertyAccessException.
            worldData = CountryData(currentActivity)
        } catch (e:IOException){
            e.printStackTrace()
        }
        rootView.findViewById<ImageView>(R.id.hamburgerIconId).setOnClickListener {
            activity as MainActivity_min
            MainActivity_min.drawerLayout.openDrawer(Gravity.START)
        }

        // Each tap with network access disables the button first; setStatus enables it again on
        // CONNECTED or DISCONNECTED. While connected, a tap opens a confirm dialog, unless the
        // last attempt failed; in that case the engine is stopped at once.
        val connectButton:ImageView =  rootView.findViewById<ImageView>(R.id.imageConnect)
        connectButton.setOnClickListener {

            val internet: Boolean = hasInternet()
            if (internet) {
                connectButton.isClickable = false

                if (!connected) {

                    if (!hasInternet()) return@setOnClickListener

                    // VpnService.prepare returns an Intent while user consent is still needed and
                    // null once it is granted. The consent result comes back through
                    // onActivityResult.
                    val consentIntent: Intent? = VpnService.prepare(requireContext())
                    if (consentIntent != null) {
                        startActivityForResult(consentIntent, 1000)
                    } else {
                        startVpn()
                    }

                } else {
                    // backAdShowing stays true while the dialog is open. The next CONNECTED state
                    // then opens no success screen and resets the flag.
                    if(VpnStatus.attemptFailed == false){
                        MainActivity_min.backAdShowing = true
                        val builder = AlertDialog.Builder(requireContext(), R.style.AlertDialog)
                        builder.setTitle("Are you sure!")
                            .setMessage(resources.getString(R.string.disableAlert)).setCancelable(false)
                            .setPositiveButton(
                                resources.getString(R.string.yes), ConfirmDisconnectListener( this@HomeFragment )
                            )
                        builder.setNegativeButton(
                            resources.getString(R.string.cancel), CancelConnectListener( this@HomeFragment )
                            )
                        val dialog = builder.create()
                        builder.setCancelable(false)
                        dialog.show()
                    }else{
                        // A failed attempt is torn down without asking: the flags are reset, the
                        // engine and manager are shut down, and connected is cleared so the next
                        // tap connects.
                        MainActivity_min.backAdShowing = false
                        VpnStatus.attemptFailed = false
                        OpenVpnEngine.stop()
                        OpenVpnManager.destroy()
                        connected = false
                    }
                    // appVisible is set on both disconnect paths, which lets a later DISCONNECTED
                    // at stage 1 open the summary screen.
                    MainActivity_min.appVisible = true
                    spinKit.stop()
                    spinKit.setVisible(false, true)
                }
            } else {
                Toast.makeText(currentActivity, "Please check your internet connection !", Toast.LENGTH_SHORT).show()
            }
        }

        val buttonSelectServer = rootView.findViewById<RelativeLayout>(R.id.buttonSelectServer)
        // The picker is started on the host activity with request code 2000, so its result goes to
        // MainActivity_min's onActivityResult, not to this fragment's.
        buttonSelectServer.setOnClickListener {

            val intent = Intent((activity as MainActivity_min), SelectServerActivity_ac::class.java)
            (activity as MainActivity_min).startActivityForResult(intent, 2000)
        }

        // Each broadcast passes its "state" extra through setStatus first. An exception there is
        // printed, and the timer and traffic extras are still read.
        connectionReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent?) {
                try {
                    setStatus(intent!!.getStringExtra("state"))
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                if (intent != null) {
                    // A missing duration is shown and stored as "00:00:00", and missing byte
                    // strings become "0B - 0b/s".
                    var duration:String? = intent.getStringExtra("duration")
                    if (duration != null) {
                        timeText!!.text = duration
                    } else {
                        timeText!!.text = "00:00:00"
                    }
                    val lastPacketReceive = intent.getStringExtra("lastPacketReceive")
                    if (duration == null) duration = "00:00:00"
                    var byteIn = intent.getStringExtra("byteIn")
                    var byteOut = intent.getStringExtra("byteOut")
                    if (byteIn == null) {
                        byteIn = "0B - 0b/s"
                    }
                    if (byteOut == null) {
                        byteOut = "0B - 0b/s"
                    }
                    val download: TextView = rootView.findViewById(R.id.downloadInfo)
                    val upload: TextView = rootView.findViewById(R.id.uploadInfo)
                    download.text = byteIn
                    upload.text = byteOut
                    this@HomeFragment.duration = duration
                    // The strings are split on "-". For example, "1.2MB - 30kB/s" gives a
                    // downloadSpeed of "1.2MB " with its trailing space, and the default gives "0B
                    // ".
                    val downloadParts: List<String> = byteIn.split("-")
                    val uploadParts: List<String> = byteOut.split("-")
                    downloadSpeed = downloadParts[0]
                    uploadSpeed = uploadParts[0]
                } else {
                    try {
                        intent!!
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        }
        // Only intents sent through LocalBroadcastManager with the action connectionState reach
        // the receiver.
        val intentFilter = IntentFilter("connectionState")

        LocalBroadcastManager.getInstance(context!!).registerReceiver(connectionReceiver!!, intentFilter)

        return rootView
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The receiver registered in onCreateView goes with the view it updates.
        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(connectionReceiver!!)
    }

    override fun onResume() {
        super.onResume()
        inBackground = false
    }

    /**
     * On every pause, the server name currently shown is saved under CountryName22.
     */
    override fun onPause() {
        super.onPause()
        inBackground = true
        PreferenceManager.getDefaultSharedPreferences(requireActivity()).edit().putString("CountryName22", rootView.findViewById<TextView>(R.id.selectedServerName).text.toString()).apply()
    }

    /**
     * Saves the choice only when connectStage is 1. Mode 1 stores just smart=1. Other modes store
     * smart=0 with the server's name, code and config, which onViewCreated reads back.
     */
    override fun onStop() {
        if (connectStage == 1) {
            val edit = prefs!!.edit()
            if ((activity as MainActivity_min).serverMode == 1) {
                edit.putInt("smart", 1)
                edit.apply()
            } else {
                server.toString()
                edit.putInt("smart", 0)
                edit.putString("name", server!!.name)
                edit.putString("countryCode", server!!.code)
                edit.putString("configData", server!!.configData)
                edit.apply()
            }
        }
        super.onStop()
    }

    /**
     * Passes OpenVPNService.b to setStatus, so a value equal to CONNECTED or DISCONNECTED redraws
     * that state on the new view. It then restarts the log writer thread and restores the saved
     * server choice.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        setStatus(OpenVPNService.b)

        // Start the log file writer thread on the cache directory
        val cacheDir = activity!!.cacheDir
        val logBuffer = LogManager.logBuffer
        // Each view creation quits the previous thread, then starts a new low-priority thread and
        // replaces the shared thread and handler. Message 102 hands the cache directory to
        // LogWriterHandler.
        LogManager.logThread?.quitSafely()
        LogManager.logThread =  HandlerThread("LogFileWriter", Thread.MIN_PRIORITY)
        LogManager.logThread.start()
        LogManager.logHandler = LogWriterHandler(LogManager.logThread.looper)
        LogManager.logHandler.sendMessage(LogManager.logHandler.obtainMessage(LogWriterHandler.OPEN_LOG_FILE, cacheDir));

        // smart is -1 when nothing was saved, so neither branch runs and the layout's default
        // server stays. 1 restores mode 1. 0 rebuilds the saved server, with empty strings for
        // missing keys, and shows its name and flag.
        val smart: Int = prefs!!.getInt("smart", -1)
        if (smart == 1) {
            val serverName2: TextView = rootView.findViewById(R.id.selectedServerName)
            (activity as MainActivity_min).serverMode = 1
        } else if (smart == 0) {

            val name2 = prefs!!.getString("name", "") as String
            val country_id = prefs.getString("countryCode", "") as String
            val config = prefs.getString("configData", "") as String
            // The arguments go in the order code, name, config, as in startVpn. The rebuilt server
            // is also handed to the host, so the non-smart path in startVpn uses it.
            server = SelectedServer(country_id, name2, config)

            ("this.server-$server")
            (activity as MainActivity_min).server = server!!

            val serverName2: TextView = rootView.findViewById(R.id.selectedServerName)
            serverName2.text = server!!.name

            (activity as MainActivity_min).serverMode = 0
            val logo: ImageView = rootView.findViewById(R.id.selectedServerCountryLogo)
            val wwd = worldData.getFlag(country_id)
            // getFlag may return null. In that case the logo keeps its layout image.
            if (wwd != null) {
                logo.setImageDrawable(wwd)
            }
        }

    }
}
