/*
 * A scenario page that collects a weight in kilograms and a free-text description. It never blocks
 * submission, and its go button reads as a send button.
 */
package com.fs.tms.ui.scenarios.pages

import android.os.Bundle
import android.view.View
import com.fs.activities.R
import com.fs.tms.rabbit.model.ChangeRouteEventStatusModel
import com.fs.tms.ui.scenarios.base.BasePage
import com.fs.tms.ui.scenarios.widgets.FieldRow
import com.fs.tms.ui.scenarios.widgets.ScenarioEditText

class CommentAndWeightPage : BasePage() {
  private lateinit var txtWeight: FieldRow
  private lateinit var txtComment: ScenarioEditText
  override fun applyParams(paramsBuilder: ChangeRouteEventStatusModel.Data.AdditionalParams.Builder) {
    // The weight is read as a float from a field in SMALLINT_POSITIVE mode.
    paramsBuilder.setWeight(txtWeight.valueFloat)
    paramsBuilder.setComment(txtComment.getValue())
  }

  override fun getMessage(): String {
    return "" // always ok
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // This runs after super.onViewCreated, so viewBinding is available when the button label is
    // replaced.
    viewBinding.goButton.text = getString(R.string.button_send)
  }

  override fun onInitialize() {
    txtWeight = createFieldWithTextRes(R.string.kg,
      R.string.weight,
      ScenarioEditText.FieldMode.SMALLINT_POSITIVE)
    addContentView(txtWeight)

    txtComment = createField(getString(R.string.description), ScenarioEditText.FieldMode.STRING)
    addContentView(txtComment)
  }
}
