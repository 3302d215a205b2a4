/*
 * Lets the user assign a chamber to each product of a loading event through one spinner row per
 * product. Choosing a chamber writes it into that Product's zoneId, and applyParams sends the same
 * product array. Each selection and each hiding of the page recompute the intersected temperature
 * range of every chamber over the scenario's current route and show a dialog. The arguments must
 * hold a serializable Event under "Event", besides the two flags that newInstance puts.
 */
package com.fs.tms.ui.scenarios.robano

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.TextView
import androidx.appcompat.widget.AppCompatSpinner
import com.fs.activities.R
import com.fs.tms.data.local.Event
import com.fs.tms.data.local.EventStatus
import com.fs.tms.data.local.Product
import com.fs.tms.data.local.Route
import com.fs.tms.rabbit.model.ChangeRouteEventStatusModel
import com.fs.tms.ui.scenarios.base.BasePage
import eu.zalvelin.fs.commons.logger.LogFacade
import app.util2.AndroidUtil

class PickZonePage : BasePage() {

    /**
     * Same array as the event's products, so zoneId changes made by the spinners land in the
     * objects that applyParams sends.
     */
    private lateinit var mProducts: Array<Product>
    private var temperatureRequired = false
    /**
     * Lets showTemperatureWarnings skip work until onViewCreated has run.
     */
    private var viewCreated = false
    private lateinit var mEvent: Event


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewCreated = true
    }

    override fun onInitialize() {
        // A missing "Event" entry fails this non-null cast.
        mEvent = arguments?.getSerializable("Event") as Event
        mProducts = mEvent.products

        val from: String = mEvent.station?.address?.cityAndCountry ?: ""
        val to = mEvent.secondEvent?.station?.address?.cityAndCountry ?: ""

        val loadText: String = String.format(
            getString(R.string.load_from_to), from, to
        )
        addContentView(createLabel(AndroidUtil.fromHtml2(loadText)))

        // Defaults to 2 chambers when the key is absent. The !! only fails if arguments is null.
        val chambersCount: Int = arguments?.getInt("bundle_chambers_count", 2)!!

        temperatureRequired = arguments?.getBoolean("bundle_temperature_required", false)!!
        // When temperature is required, only products with both bounds get a row. The others keep
        // their zoneId but are still sent by applyParams.
        val productsFiltered = mProducts.filterIndexed { index, chamberProduct ->
            !temperatureRequired || (chamberProduct.tempMin != null && chamberProduct.tempMax != null)

        }
        // Rows are numbered by position in the filtered list. With products A (no bounds) and B
        // (both bounds) and temperature required, B is labelled 1.
        productsFiltered.forEachIndexed { index, chamberProduct ->
            addContentView(createChamberRow(index + 1, chamberProduct, chambersCount))
        }
    }

    override fun applyParams(paramsBuilder: ChangeRouteEventStatusModel.Data.AdditionalParams.Builder) {
        paramsBuilder.setProductZone(mProducts)
    }

    class ChamberSelectedListener(private val product: Product, private val page: PickZonePage) : AdapterView.OnItemSelectedListener {
        override fun onItemSelected(adapterView: AdapterView<*>, view: View?, position: Int, id: Long) {
            // Position 0 is the "pick chamber" hint, the following positions are chamber numbers
            product.zoneId = if (position < 1) NO_CHAMBER else position
            // Uses the default showWarnings false, so only chambers with non-overlapping ranges
            // are reported right away.
            page.showTemperatureWarnings()
        }

        override fun onNothingSelected(adapterView: AdapterView<*>) {}
    }

    @SuppressLint("DefaultLocale", "InflateParams")
    private fun createChamberRow(chamberNumber: Int, product: Product, chambersCount: Int): View {
        val view: View = requireActivity().layoutInflater.inflate(R.layout.pick_chamber_row, null)
        val productText = view.findViewById<TextView>(R.id.productText)
        val chamberSpinner = view.findViewById<AppCompatSpinner>(R.id.chamgerSpinner)
        // Produces text like "2: Milk min: 2.0 max: 6.0". Name and bounds are each left out when
        // blank or null.
        val sb = StringBuilder()
        sb.append(chamberNumber)
        if (!product.name.isBlank()) {
            sb.append(": ")
            sb.append(product.name)
        }
        if (product.tempMin != null) {
            sb.append(" min: ")
            sb.append(product.tempMin!!)
        }
        if (product.tempMax != null) {
            sb.append(" max: ")
            sb.append(product.tempMax!!)
        }
        productText.text = sb.toString()
        val list = ArrayList<String>()
        list.add(getString(R.string.pick_chamber))
        val chamberNumberPront = getString(R.string.chamber_d)
        // Spinner position i corresponds to chamber i because the hint occupies position 0.
        for (i in 1..chambersCount) {
            list.add(String.format(chamberNumberPront, i))
        }

        val adapter = ChamberAdapter(list, requireContext())

        chamberSpinner.adapter = adapter
        chamberSpinner.onItemSelectedListener = ChamberSelectedListener(product, this)
        return view
    }

    // Shows the merged temperature range of each chamber (if requested) and warns about chambers whose products' ranges don't overlap
    fun showTemperatureWarnings(showWarnings: Boolean = false) {
        if (!viewCreated) return
        // Uses the whole current route, not just this event. The !! fails if there is no scenario
        // or no route.
        val ranges: Map<Int, Array<Float>> = getChamberTemperatureRanges(scenario?.getCurrentRoute()!!)
        if (ranges.isEmpty()) return
        var text = ""
        // Each chamber adds a newline even when it adds no text. With chamber 1 overlapping and
        // chamber 2 not, and no showWarnings, the text "\n<incorrect 2>\n" trims to one line.
        for (chamberNumber in ranges.keys) {
            val range = ranges[chamberNumber]
            if (range!!.isNotEmpty()) {
                if (showWarnings) {
                    val t1 = range[0]
                    val t2 = range[1]
                    text += getString(R.string.chamber_temp_range, chamberNumber, t1, t2)
                }
            } else {
                text += getString(R.string.chamber_temp_range_incorrect, chamberNumber)
            }
            text += "\n"
        }
        text = text.trim()
        if (text.isNotEmpty()) {
            okDialog(text)
        }
    }

    /**
     * Uses the same filter as the rows, so only listed products must have a chamber. Only a zoneId
     * equal to NO_CHAMBER counts as unpicked.
     */
    override fun getMessage(): String = if (mProducts.any { (!temperatureRequired || it.tempMin != null && it.tempMax != null) && it.zoneId == NO_CHAMBER }) getString(R.string.pick_chamber_for_all_products) else ""

    override fun onPageHidden() {
        // Leaving the page also lists the valid range of each chamber, not only the conflicts.
        showTemperatureWarnings(true)
    }

    /**
     * Only getView is overridden, so the closed spinner shows item 0 as a hint, while the dropdown
     * list still shows it as plain text.
     */
    class ChamberAdapter(list: ArrayList<String>, context: Context) : ArrayAdapter<String>(context, R.layout.pick_chamber_spinner_row, list) {
        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            val view = super.getView(position, convertView, parent)
            val tv = view as TextView
            if (position == 0) {
                tv.text = ""
                tv.hint = getItem(0)
            }
            return tv
        }
    }

    companion object {

        private const val NO_CHAMBER = -1

        /**
         * Sets only the two flags. The "Event" entry must be added to the arguments before the
         * page initializes.
         */
        fun newInstance(temperatureRequired: Boolean = false, chambersCount: Int = 2): PickZonePage {
            val args = Bundle()
            args.putBoolean("bundle_temperature_required", temperatureRequired)
            args.putInt("bundle_chambers_count", chambersCount)
            return PickZonePage().apply { arguments = args }
        }

        // For each chamber, intersects the temperature ranges of the products assigned to it on loading events;
        // an empty array means the ranges don't overlap
        fun getChamberTemperatureRanges(route: Route): Map<Int, Array<Float>> {
            LogFacade.debug("PickChamberFragment", "afterChamberPick, route: $route")
            // Collects, per chamber number, the list of [min, max] ranges of its products.
            val ranges: MutableMap<Int, MutableList<Array<Float>>> = HashMap(2)
            for (station in route.stations) {
                for (event in station.events) {
                    // Only loading events are used, and any whose current status is END_UNLOADING
                    // are skipped.
                    if (event.isLoading && event.currentStatus != EventStatus.Type.END_UNLOADING) {
                        val availableEventStatuses = event.availableEventStatuses
                        var loadingFinished = false
                        // loadingFinished becomes true when END_LOADING is among the available
                        // statuses.
                        for (status in availableEventStatuses) {
                            if (status.type == EventStatus.Type.END_LOADING) {
                                loadingFinished = true
                            }
                        }
                        if (!loadingFinished) continue
                        for (product in event.products) {
                            if (product.tempMin != null && product.tempMax != null) {
                                // Skips unassigned products, since NO_CHAMBER is -1, and also
                                // skips zone 0.
                                if (product.zoneId > 0) {
                                    val range: MutableList<Array<Float>> = ranges.getOrPut(product.zoneId) { ArrayList() }
                                    range.add(arrayOf(product.tempMin!!, product.tempMax!!))
                                }
                            }
                        }
                    }
                }
            }
            val rangeMerged: MutableMap<Int, Array<Float>> = HashMap(2)
            for (chamber in ranges.keys) {
                val chamberRanges = ranges[chamber]!!
                // Starts from a wide range and narrows it to the largest min and the smallest max.
                // Ranges [2,8] and [4,10] give [4,8], while [2,4] and [6,10] give min 6 and max 4.
                var t1 = -32768.0f
                var t2 = 32767.0f
                for (range in chamberRanges) {
                    if (range[0] > t1) {
                        t1 = range[0]
                    }
                    if (range[1] < t2) {
                        t2 = range[1]
                    }
                }
                // Equal bounds, such as [5,5], still count as a valid range. A chamber with no
                // qualifying products gets no entry, so the map can be empty.
                if (t2 >= t1) {
                    rangeMerged[chamber] = arrayOf(t1, t2)
                } else {
                    rangeMerged[chamber] = arrayOf()
                }
            }
            return rangeMerged
        }
    }
}
