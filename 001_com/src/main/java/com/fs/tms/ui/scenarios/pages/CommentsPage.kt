/*
 * A scenario page with a single free-text comment field. It never blocks, and applyParams copies
 * the text into the params builder.
 */
package com.fs.tms.ui.scenarios.pages

import com.fs.activities.R
import com.fs.tms.rabbit.model.ChangeRouteEventStatusModel
import com.fs.tms.ui.scenarios.base.BasePage
import com.fs.tms.ui.scenarios.widgets.ScenarioEditText

class CommentsPage : BasePage() {
  private lateinit var txtComment: ScenarioEditText

  override fun applyParams(
    paramsBuilder: ChangeRouteEventStatusModel.Data.AdditionalParams.Builder
  ) {
    paramsBuilder.setComment(txtComment.getValue())
  }

  /**
   * There is no validation, so an empty comment passes.
   */
  override fun getMessage(): String {
    return ""
  }

  override fun onInitialize() {
    val lb = createLabel(R.string.comment_colon)
    addContentView(lb)

    txtComment = createField(getString(R.string.comment), ScenarioEditText.FieldMode.STRING)
    addContentView(txtComment)
  }
}
