/*
 * Lists the protocol's damages as DAMAGE rows with a COMMENT row at the end. Each damage's numeric
 * type is shown as a translated label. Only the damage comment is written back to the protocol,
 * through the comment listener. A language change rebuilds the rows and binds that listener again.
 */
package com.fs.handover_protocol.ui.scenarios.arka

import android.os.Bundle
import android.view.View
import com.fs.handover_protocol.R
import com.fs.handover_protocol.ui.scenarios.common.HandoverListBase
import databinding.HandoverListBinding
import items.HandoverItem
import items.ItemType
import viewmodel.HandoverViewModel

class HandoverVehicleDamage : HandoverListBase<HandoverViewModel>() {
    override fun onPrimaryAction() {
    }

    override fun onSecondaryAction() {
    }

    /**
     * Types 1 to 5 each map to their own label; null, 0 or any value above 5 shows the scuff
     * label.
     */
    private fun getDamageLabel(index: Int?) =
        when (index) {
            1 -> getTranslation(R.string.damage_scratch_label)
            2 -> getTranslation(R.string.damage_head_label)
            3 -> getTranslation(R.string.damage_crack_label)
            4 -> getTranslation(R.string.damage_dent_label)
            5 -> getTranslation(R.string.damage_lines_label)
            else -> getTranslation(R.string.damage_scuff_label)
        }

    private fun setDamageComment(text: CharSequence?) {
        getHandoverViewModel().getProtocol().getComments()?.setDamageComment(text.toString())
    }

    /**
     * Only comment edits are written back here; no other row change from the adapter is stored in
     * the protocol.
     */
    private fun bindCallbacks() {
        getAdapter()?.setOnCommentChangeListener(::setDamageComment)
    }

    override fun setupViews(view: View) {
    }

    override fun onLanguageChanged(language: String) {
        super.onLanguageChanged(language)
        reloadItems()
        bindCallbacks()
        (viewBinding as HandoverListBinding).actionButton.text = getTranslation(R.string.scenario_document_title)
        setScreenTitle(getTranslation(R.string.handover_damage_title))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindCallbacks()
        setScreenTitle(getTranslation(R.string.handover_damage_title))
    }

    /**
     * No damage field is required, so this never returns a warning.
     */
    override fun getValidationMessage(): String = ""

    /**
     * With no damage list the result is null and no comment row is added. Each entry must be
     * non-null, because model takes it!!.
     */
    override fun createItems(): Array<HandoverItem>? {
        val handoverItems: MutableList<HandoverItem>? = getHandoverViewModel().getProtocol().getDamages()?.map {
            HandoverItem(
                title = it?.getTitle(),
                note = it?.getDescription(),
                status = getDamageLabel(it?.getType()),
                model = it!!,
                type = ItemType.DAMAGE
            )
        }?.toMutableList()
        handoverItems?.let {
            it += HandoverItem(
                title = getTranslation(R.string.title_comment),
                note = getHandoverViewModel().getProtocol().getComments()?.getDamageComment(),
                type = ItemType.COMMENT
            )
        }
        return handoverItems?.toTypedArray()
    }
}
