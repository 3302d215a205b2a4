/*
 * A base page that lists document types as checkboxes and refuses to continue unless the CMR entry
 * is ticked. Subclasses supply only the list's string resource ids, and the selection is sent as
 * an array of document types.
 */
package com.fs.tms.ui.scenarios.pages

import androidx.annotation.StringRes
import com.fs.activities.R
import com.fs.tms.rabbit.model.ChangeRouteEventStatusModel
import com.fs.tms.ui.scenarios.base.BasePage
import com.fs.tms.ui.scenarios.widgets.CheckBoxGroup

abstract class BaseDocumentsPage : BasePage() {
  lateinit var list: CheckBoxGroup

  override fun applyParams(
    paramsBuilder: ChangeRouteEventStatusModel.Data.AdditionalParams.Builder
  ) {
    paramsBuilder.setDocTypes(list.getSelectedArray())
  }

  override fun getMessage(): String {
    // Selected entries are compared as label text against the cmr string, so the check depends on
    // the displayed wording.
    val selected = list.selected

    if(!selected.contains(getString(R.string.cmr))) {
      // A period is added only if the first message lacks one, so a text ending in "." is not
      // doubled. The required-CMR line follows on a new line.
      return getString(R.string.cantContinueRoute).run { if(endsWith('.')) this else "$this." } + "\n" +
        getString(R.string.cmr_is_required)
    }
    return ""
  }

  override fun onInitialize() {
    addContentView(createLabel(R.string.WhatDocumentsYouHave))
    list = createSpinnerFromResIds(getDocumentTypes())
    addContentView(list)
  }

  /**
   * The returned ids should include R.string.cmr, or getMessage can never pass.
   */
  @StringRes abstract fun getDocumentTypes(): Array<Int>
}
