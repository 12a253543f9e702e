/*
 * Backs an expandable server picker: each group is a country code from titleList, and its children
 * are the ServerItemList entries stored under that code in dataList. Both row builders get the
 * flag and the localized name from one CountryData created at construction, using English when the
 * default locale reports an empty language. Tapping a server row records it in selectedPosition,
 * redraws the list and passes that server to the callback. Tapping a country row saves the country
 * name in shared preferences and passes one of its servers chosen at random.
 */
package app.server.list

import android.content.Context
import android.graphics.Color
import android.preference.PreferenceManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseExpandableListAdapter
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import app.server.list.country.CountryData
import com.fenledex.vpnproxy.unlimitedvpn.R
import com.fenledex.vpnproxy.unlimitedvpn.SelectServerActivity_ac
import java.io.IOException
import java.util.Locale
import kotlin.random.Random

class ServerListAdapter(
    private val context: Context,
    private val titleList: List<String>,
    private val dataList: HashMap<String, out List<ServerItemList>>,
    private val selectedServer: (SelectedServer) -> Unit
) :
    BaseExpandableListAdapter() {


    /**
     * Shared by both row builders for flags and names; it is assigned in init and stays unassigned
     * if the CountryData constructor throws IOException.
     */
    private lateinit var worldata: CountryData
    /**
     * -1 matches no row, because both positions are never negative.
     */
    var selectedPosition = -1;
    init {
        """titleList:  ${titleList}""".toString()
        try {
            worldata = CountryData(context)
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    override fun getChild(listPosition: Int, expandedListPosition: Int): Any {
        return this.dataList[this.titleList[listPosition]]!![expandedListPosition]
    }

    override fun getChildId(listPosition: Int, expandedListPosition: Int): Long {
        // Child ids repeat across groups, which hasStableIds returning false allows.
        return expandedListPosition.toLong()
    }

    override fun getChildView(
        listPosition: Int,
        expandedListPosition: Int,
        isLastChild: Boolean,
        convertView: View?,
        parent: ViewGroup?
    ): View {
        val countryData = getChild(listPosition, expandedListPosition) as ServerItemList

        var convertView = convertView
        if (convertView == null) {
            val layoutInflater = context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            // Only a new view is inflated; a recycled convertView keeps its old widgets and is
            // refilled below.
            convertView = layoutInflater.inflate(R.layout.list_item, null)
        }
        val listItemText = convertView!!.findViewById<TextView>(R.id.listView)
        val countryCode = countryData.countryCode


        val imageView = convertView.findViewById<ImageView>(R.id.countryFlag)
        val flag = worldata.getFlag(countryCode)

        // With no flag found, a recycled row keeps the drawable it showed before.
        if (flag != null) {
            imageView.setImageDrawable(flag)
        }
        var language = Locale.getDefault().language
        if (language == "") {
            language = "en"
        }
        val name = worldata.getName(countryCode, language)

        // For example, the third server of a country shows as its name followed by "-3".
        listItemText.text =  "$name" + "-" + (expandedListPosition + 1).toString();
        val ping = convertView.findViewById<TextView>(R.id.pingInfo)
        ping.setText("" + countryData.ping + "ms")
        var pingMs = 0
        // A ping of "-" is treated as 0 and gets the first color; any other non-numeric text makes
        // toInt throw.
        if(countryData.ping!="-"){
            pingMs = countryData.ping.toInt()
        }
        // Two thresholds pick the color: a ping of 80 gets the first, 150 the second, and 250 the
        // third.
        if (pingMs < 100) {
            ping.setTextColor(Color.parseColor("#6dd400"))
        } else if (pingMs < 200) {
            ping.setTextColor(Color.parseColor("#f7b500"))
        } else {
            ping.setTextColor(Color.parseColor("#fd2e55"))
        }





        val layout = convertView.findViewById<RelativeLayout>(R.id.buttonLayout)
        val imageBtn = convertView.findViewById<ImageView>(R.id.buttonIcon)

        // the selected child is encoded as group * 100 + child
        if (selectedPosition == (listPosition*100)+expandedListPosition)
            imageBtn.setImageDrawable(context.getDrawable(R.drawable.ic_select))
        else
            imageBtn.setImageDrawable(context.getDrawable(R.drawable.ic_unselect))

        layout.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                selectedPosition = (listPosition*100)+expandedListPosition
                // Invalidating redraws every row, so each child checks selectedPosition again and
                // only the tapped one shows the selected icon.
                notifyDataSetInvalidated()
                // The label is built the same way as the row text, so the callback receives
                // exactly what the row displayed.
                selectedServer(SelectedServer(countryCode, "$name" + "-" +(expandedListPosition + 1).toString(), countryData.configData))
            }
        })

        return convertView
    }


    override fun getChildrenCount(listPosition: Int): Int {
        // The row count comes straight from the mapped list, so an empty list gives a group with
        // no children.
        return dataList[titleList[listPosition]]!!.size
    }

    override fun getGroup(listPosition: Int): Any {
        return titleList[listPosition]
    }

    override fun getGroupCount(): Int {
        return titleList.size
    }

    override fun getGroupId(listPosition: Int): Long {
        return listPosition.toLong()
    }

    override fun getGroupView(
        listPosition: Int,
        isExpanded: Boolean,
        convertView: View?,
        parent: ViewGroup?
    ): View {
        var convertView = convertView

        val countryCode = getGroup(listPosition) as String
        if (convertView == null) {
            val layoutInflater = context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            convertView = layoutInflater.inflate(R.layout.list_group, null)
        }

        val rowInfo = convertView!!.findViewById<TextView>(R.id.rowInfo)
        rowInfo.text = AppStrings.getString("")
        val groupImageIndicator = convertView.findViewById<ImageView>(R.id.groupIndicatorImage)
        if (isExpanded) {
            groupImageIndicator.setImageDrawable(context.getDrawable(R.drawable.ic_dropdown))
        } else {
            groupImageIndicator.setImageDrawable(context.getDrawable(R.drawable.ic_close2))
        }

        val imageView = convertView.findViewById<ImageView>(R.id.countryFlag)
        val flag = worldata.getFlag(countryCode)

        if (flag != null) {
            imageView.setImageDrawable(flag)
        }

        var language = Locale.getDefault().language
        if (language == "") {
            language = "en"
        }
        val name = worldata.getName(countryCode, language)

        val listTitleTextView = convertView.findViewById<TextView>(R.id.listView)
        listTitleTextView.text = name



        val layout = convertView.findViewById<RelativeLayout>(R.id.buttonLayout)
        val imageBtn = convertView.findViewById<ImageView>(R.id.buttonIcon)
        // A country row's icon depends on whether its localized name contains
        // SelectServerActivity_ac.countryCode, not on selectedPosition.
        if (name.contains(SelectServerActivity_ac.countryCode)) {

            imageBtn.setImageDrawable(context.getDrawable(R.drawable.ic_select))
        } else {
            imageBtn.setImageDrawable(context.getDrawable(R.drawable.ic_unselect))
        }

        // selecting a whole country picks one of its servers at random
        layout.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // The localized name, not a position, is saved under the "CountryPosition" key.
                PreferenceManager.getDefaultSharedPreferences(context).edit().putString("CountryPosition", name).apply()
                notifyDataSetInvalidated()
                val items = dataList[titleList[listPosition]]!!
                // The index falls in [0, size); a country with 5 servers yields 0 to 4 and a label
                // suffix of 1 to 5, and an empty list makes nextInt throw.
                val randomIndex = Random.nextInt(0, items.size)

                selectedServer(SelectedServer(countryCode, "$name" + "-" + (randomIndex + 1).toString(), items[randomIndex].configData))
            }
        })

        return convertView
    }

    override fun hasStableIds(): Boolean {
        return false
    }

    override fun isChildSelectable(listPosition: Int, expandedListPosition: Int): Boolean {
        return true
    }
}
