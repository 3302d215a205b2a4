/*
 * Asks two seal questions: whose seals protect the semitrailer (shipper or own) and, once that is
 * answered, whether the seal number is in the waybill. The second question sits in a layout that
 * stays hidden until the first group's listener reveals it. applyParams stores only the seal-type
 * answer, as a fixed literal that JamoxExpolLoading's summary compares against.
 */
package com.fs.tms.ui.scenarios.jamoxexpol

import android.view.View
import android.view.ViewGroup
import com.fs.activities.R
import com.fs.tms.rabbit.model.ChangeRouteEventStatusModel
import com.fs.tms.ui.scenarios.base.BasePage
import com.fs.tms.ui.scenarios.widgets.DimensionUtils
import com.fs.tms.ui.scenarios.widgets.OptionGroupView
import selection.SelectionCallback

class JamoxExpolLoadingSealPage : BasePage() {

    private lateinit var properSealQ: OptionGroupView
    private lateinit var numberSealQ: OptionGroupView

    private lateinit var numberSealQLayout: ViewGroup

    override fun applyParams(
        paramsBuilder: ChangeRouteEventStatusModel.Data.AdditionalParams.Builder,
    ) {
        with(paramsBuilder) {
            // Anything other than shipper seals, including no selection, stores the own-seal
            // literal; getMessage reports an empty selection before this matters.
            setGoodsProtectedComment(if (properSealQ.getSelected() == getString(R.string.shipper_seals)) "Plomby oryginalne" else "Plomby własne")
        }
    }


    override fun getMessage(): String = when {
        properSealQ.getSelected() == null      -> getString(R.string.selectOneOptions)
        numberSealQ.getSelected() == null      -> getString(R.string.selectOneOptions)
        // A "no" is not accepted: the page asks for the seal number to be written into the
        // waybill, so only "yes" gives an empty message.
        numberSealQ.getSelected() == getString(R.string.no) -> getString(R.string.write_seal_number_to_waybill)
        else                              -> ""
    }


    override fun onInitialize() {
        properSealQ = createOptionsFromResIds(arrayOf(R.string.shipper_seals, R.string.own_seals))

        // — Step 1 —
        addContentView(
            createLabel(R.string.is_semitrailer_properly_sealed)
        )
        properSealQ.addSelectionListener(object : SelectionCallback<String> {
            override fun onSelectionChanged(selected: String?) {
                // show step 2 only if user chose “shipper” or “own”
                numberSealQLayout.visibility =
                    if (selected == null) View.GONE else View.VISIBLE
            }
        })

        numberSealQ = createOptionsFromResIds(arrayOf(R.string.yes, R.string.no))

        // The label and the options both span the full width, and the whole step starts hidden.
        numberSealQLayout = createLinearLayout().apply {
            val q2 = createLabel(R.string.is_seal_number_in_waybill)
            addView(q2, DimensionUtils.matchWidthParams())
            addView(numberSealQ, DimensionUtils.matchWidthParams())
            tag = "sealNumber"
            visibility = View.GONE
        }

        // properSealQ is created early so the listener can attach to it, but it is added here,
        // after its label, so that the label appears first on screen.
        addContentView(properSealQ)
        addContentView(numberSealQLayout)
    }

    companion object
}
