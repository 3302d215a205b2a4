/*
 * A scenario page with two questions: whether the CMR has a stamp and signature, and whether the
 * goods were received. The goods question sits in a layout linked to the CMR Yes answer. Either No
 * answer triggers dialogs right away. A No on goods can still lead to submission if the user
 * confirms that the dispatcher gave permission. applyParams turns only the goods answer into a
 * fixed CMR note text.
 */
package com.fs.tms.ui.scenarios.pages

import android.content.DialogInterface
import com.fs.activities.R
import com.fs.tms.rabbit.model.ChangeRouteEventStatusModel
import com.fs.tms.ui.scenarios.base.BasePage
import com.fs.tms.ui.scenarios.widgets.YesNoRadioView

class CmrVerificationPage : BasePage() {
  private lateinit var cmrYesNo: YesNoRadioView
  private lateinit var goodsYesNo: YesNoRadioView

  override fun applyParams(
    paramsBuilder: ChangeRouteEventStatusModel.Data.AdditionalParams.Builder
  ) {
    // Only the goods answer picks the note, and an unanswered goods question counts as No.
    val cmrNote = getString(if (goodsYesNo.isYesSelected) R.string.gwizdek_cmr_yes else R.string.gwizdek_cmr_no)
    paramsBuilder.setCmrNote(cmrNote)
  }

  /**
   * Both questions must be answered, and a No on the CMR question blocks with the same text its
   * dialog showed.
   */
  override fun getMessage(): String = when {
    cmrYesNo.isEmpty() || goodsYesNo.isEmpty() -> getString(R.string.fill_out_the_form)
    cmrYesNo.isNoSelected -> getString(R.string.unloader_cmr_message)
    else -> ""
  }

  override fun onInitialize() {
    createLabel(R.string.is_stamp_and_signature_on_cmr).also(::addContentView)
    cmrYesNo = createTextButtonEmpty()
    cmrYesNo.setOnSelectionChangedListener { isYes ->
      if (!isYes) okDialog(R.string.unloader_cmr_message)
    }
    // Fixed content descriptions give each radio button a stable identifier.
    cmrYesNo.yesRadioBtn.contentDescription = "cmrYes"
    cmrYesNo.noRadioBtn.contentDescription = "cmrNo"
    addContentView(cmrYesNo)

    val obtainDispatcherPermissionLayout = createLinearLayout(vertical = true).apply {
      createLabel(R.string.goods_received_question).also(::addView)
      goodsYesNo = createTextButtonEmpty()
      goodsYesNo.setOnSelectionChangedListener { isYes ->
        if (!isYes) {
          // After the info dialog, ask whether the dispatcher gave permission:
          // yes submits the page, no clears the answer
          okDialog(getString(R.string.contact_dispatcher_and_explain_message)) { _, _ ->
            val yesListener: DialogInterface.OnClickListener = DialogInterface.OnClickListener { _, _ -> onSubmit() }
            // Clearing the selection makes goodsYesNo empty again, so getMessage blocks until it
            // is answered. The Yes branch submits even though the goods answer is No.
            val noListener: DialogInterface.OnClickListener = DialogInterface.OnClickListener { _, _ -> goodsYesNo.resetSelection() }

            yesNoDialog(getString(R.string.obtain_dispatcher_permission), yesListener, noListener)
          }
        }
      }
      goodsYesNo.yesRadioBtn.contentDescription = "goodsYes"
      goodsYesNo.noRadioBtn.contentDescription = "goodsNo"
      addView(goodsYesNo)
    }
    addContentView(obtainDispatcherPermissionLayout)
    cmrYesNo.yesLayout = obtainDispatcherPermissionLayout
  }
}
