/*
 * Shows the place name as the title for an OTHER_TASK activity that uses no products and collects
 * a single required comment. loadPlace fetches the place off the main thread when the view is
 * created. validate marks the comment layout when the text is blank and returns a message.
 * clearErrors removes that mark, and buildFields sends the text as one LoadComment field.
 */
package com.fs.evvazo.ui.nestedViews.activities.scenario

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.fs.activities.R
import com.fs.evvazo.data.EvvaZoActivityField
import com.fs.evvazo.model.ActivityType
import com.fs.evvazo.model.FieldCode
import app.ui.binding.EvvaZoOtherBinding
import org.koin.android.ext.android.inject
import com.fs.evvazo.storage.EvvaZoStorageDomain

class OtherFragment : BaseActivityScenarioFragment<EvvaZoOtherBinding>() {
    private val placeRepository by inject<EvvaZoStorageDomain>()

    override fun getActivityType(): ActivityType = ActivityType.OTHER_TASK

    override fun usesProducts(): Boolean = false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        loadPlace()
    }

    private fun loadPlace() {
        // Without a place id the title keeps its layout default.
        val placeId = getPlaceId()?.toInt() ?: return

        viewStartStopDisposables.add(placeRepository.getPlace(placeId)
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.ui())
            .subscribe { place ->
                if (place.isPresent) {
                    // An absent place leaves the title unchanged.
                    viewBinding.titleText.text = place.get().name
                }
            })
    }
    
    override fun getBinding(inflater: LayoutInflater, container: ViewGroup?): EvvaZoOtherBinding =
        EvvaZoOtherBinding.inflate(inflater, container, false)

    override fun clearErrors() {
        viewBinding.commentsLayout.error = null
    }

    override fun buildFields(): List<EvvaZoActivityField> {
        val fields = mutableListOf<EvvaZoActivityField>()

        // The comment is sent even when it is blank, and rejecting it is left to validate.
        fields += EvvaZoActivityField(
            getString(R.string.comments), FieldCode.LoadComment, viewBinding.commentsInput.text.toString()
        )

        return fields
    }

    override fun validate(): String? {
        var errorMessage: String? = null

        if (viewBinding.commentsInput.text?.isBlank() == true) {
            viewBinding.commentsLayout.error = getString(R.string.field_required)
            errorMessage = getString(R.string.fill_out_the_form)
        }

        return errorMessage
    }
}
