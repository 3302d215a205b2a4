/*
 * Page that collects the loaded weight plus two confirmations: the load was counted and photos
 * were sent. The load-counted question stays hidden until a first submit with a weight, so moving
 * on takes two taps. Its yes answer is tied to the photos question through yesLayout. getMessage
 * reports the first unmet requirement, and applyParams passes the weight and the counted answer to
 * the builder.
 */
package com.fs.tms.ui.scenarios.enter

import android.text.InputFilter
import android.view.View
import android.view.ViewGroup
import com.fs.activities.R
import com.fs.tms.rabbit.model.ChangeRouteEventStatusModel
import com.fs.tms.ui.scenarios.base.BasePage
import com.fs.tms.ui.scenarios.widgets.DimensionUtils
import com.fs.tms.ui.scenarios.widgets.FieldRow
import com.fs.tms.ui.scenarios.widgets.ScenarioEditText
import com.fs.tms.ui.scenarios.widgets.YesNoRadioView
import eu.zalvelin.fs.commons.text.InputFilterMinMax
import app.keyboard.hideKeyboard

class EnterLoadingWeightPage : BasePage() {

    companion object EnterLoadingWeightKeys

    private lateinit var weightText: FieldRow
    private lateinit var loadCheckedLayout: ViewGroup
    private lateinit var loadChecked: YesNoRadioView
    private lateinit var photosSentLayout: ViewGroup
    private lateinit var photosSent: YesNoRadioView

    override fun applyParams(paramsBuilder: ChangeRouteEventStatusModel.Data.AdditionalParams.Builder) {
        // A null valueInt is passed on as a null weight.
        paramsBuilder.setWeight(weightText.valueInt?.toFloat())
        paramsBuilder.setCheckedGoods(loadChecked.isYesSelected)
    }

    /**
     * Checks run in order, so a weight of 1200 with the load not counted returns the count_load
     * message even if the photos question is unanswered.
     */
    override fun getMessage(): String {
        if (weightText.isEmpty())
            return getString(R.string.goods_weight_error)

        if (!loadChecked.isYesSelected)
            return getString(R.string.count_load)

        if (!photosSent.isYesSelected)
            return getString(R.string.send_photos_by_whatsup)

        return ""
    }

    override fun onSubmit() {
        hideKeyboard(this.content)

        // An empty weight shows an error. The first submit with a weight only reveals the hidden
        // section, and the next submit proceeds.
        if (weightText.isEmpty())
            okDialog(R.string.goods_weight_error)
        else if (loadCheckedLayout.visibility != View.VISIBLE)
            loadCheckedLayout.visibility = View.VISIBLE
        else
            super.onSubmit()
    }

    override fun onInitialize() {
        addContentView(createLabel(R.string.put_loading_info))

        val container = createLinearLayout(false)
        container.addView(createLabel(R.string.goods_weight))

        weightText = createFieldWithTextRes(R.string.kg, R.string.weight, ScenarioEditText.FieldMode.SMALLINT_POSITIVE)
        // Replaces any filters already on the field. The bounds 1 and 32767 are the positive range
        // of a 16-bit signed integer, which matches SMALLINT_POSITIVE.
        weightText.field.filters = arrayOf<InputFilter>(InputFilterMinMax(1, 32767))
        weightText.tag = "weight"

        container.addView(weightText)

        addContentView(container)

        loadCheckedLayout = createLinearLayout(false)
        loadChecked = YesNoRadioView(requireContext(), text = getString(R.string.is_load_count))
        loadChecked.noRadioBtn.setOnClickListener { okDialog(R.string.count_load) }

        // Index -1 appends the view at the end.
        loadCheckedLayout.addView(loadChecked, -1, DimensionUtils.matchWidthParams())
        loadCheckedLayout.visibility = View.GONE

        loadChecked.yesRadioBtn.contentDescription = "loadCheckedYes"
        loadChecked.noRadioBtn.contentDescription = "loadCheckedNo"

        addContentView(loadCheckedLayout)

        photosSentLayout = createLinearLayout(false)

        photosSent = YesNoRadioView(requireContext(), text = getString(R.string.are_photos_sent_by_whatsup))
        photosSent.noRadioBtn.setOnClickListener { okDialog(R.string.send_photos_by_whatsup) }

        photosSentLayout.addView(photosSent, -1, DimensionUtils.matchWidthParams())

        photosSent.yesRadioBtn.contentDescription = "photosSentYes"
        photosSent.noRadioBtn.contentDescription = "photosSentNo"

        addContentView(photosSentLayout)

        loadChecked.yesLayout = photosSentLayout
    }
}
