/*
 * Serves as the base for activity scenario screens. The companion create maps an ActivityType to a
 * concrete subclass and writes the place id and type value into its arguments Bundle. getPlaceId
 * and getActivityType read those values back, though subclasses that return a fixed type never
 * consult the Bundle. Each subclass turns its inputs into EvvaZoActivityField entries through
 * buildFields, and may override clearErrors and validate, where a null result from validate means
 * the form passed.
 */
package com.fs.evvazo.ui.nestedViews.activities.scenario

import android.os.Bundle
import com.fs.evvazo.data.EvvaZoActivityField
import com.fs.evvazo.model.ActivityType
import com.fs.evvazo.model.FieldCode
import com.fs.ui.base.BaseFragment
import com.google.android.material.textfield.TextInputEditText
import com.fs.rx.ISchedulerProvider as SchedulerProvider
import eu.zalvelin.fs.commons.logger.LogFacade
import app.di4.ComponentHolder
import androidx.viewbinding.ViewBinding

abstract class BaseActivityScenarioFragment<T : ViewBinding> : BaseFragment<T>() {
    companion object {
        // Returns the scenario fragment for the given type, or null when the type has no scenario screen.
        fun create(placeId: Int?, type: ActivityType): BaseActivityScenarioFragment<*>? {
            val fragment: BaseActivityScenarioFragment<*>? =
                when (type) {
                    ActivityType.TRAILER_ATTACH -> TrailerAttachFragment()
                    ActivityType.TRAILER_DETACH -> TrailerDetachFragment()
                    ActivityType.LOAD_CONTAINER -> ContainerLoadFragment()
                    ActivityType.UNLOAD_CONTAINER -> ContainerUnloadFragment()
                    ActivityType.LOAD_FROM_DEPOSIT -> DepositLoadFragment()
                    ActivityType.UNLOAD_TO_DEPOSIT -> DepositUnloadFragment()
                    ActivityType.OTHER_TASK -> OtherFragment()
                    ActivityType.LOAD, ActivityType.UNLOAD -> LoadUnloadFragment()
                    else -> {
                        LogFacade.warning("BaseFragment", "No instance for type: $type")
                        null
                    }
                }

            fragment?.apply {
                arguments =
                    Bundle().apply {
                        // A null place id leaves PLACE_ID unset, and getPlaceId later reads that
                        // as null through its -1 default.
                        if (placeId != null) {
                            putInt("PLACE_ID", placeId)
                        }
                        putInt("ACTIVITY_TYPE", type.value)
                    }
            }

            return fragment
        }
    }

    /**
     * Read from the app component in the property initializer, so it is fetched as soon as the
     * fragment object is constructed, including inside create.
     */
    protected val schedulers: SchedulerProvider =
        ComponentHolder.instance.appComponent.schedulers

    /**
     * Uses the input's hint as the field label and its current text as the value.
     */
    protected fun createField(
        txt: TextInputEditText,
        code: FieldCode,
    ): EvvaZoActivityField = EvvaZoActivityField(txt.hint.toString(), code, txt.text.toString())

    abstract fun buildFields(): List<EvvaZoActivityField>

    open fun clearErrors() {
    }

    open fun validate(): String? = null

    open fun getActivityTitle(): String = getString(getActivityType().strResource)

    fun getPlaceId(): Int? {
        // A missing key returns the -1 default and ends as null. Missing arguments give a null id,
        // which fails the -1 test and is returned as null. A stored -1 is also treated as absent.
        val id = arguments?.getInt("PLACE_ID", -1)
        if (id == -1) {
            return null
        }
        return id
    }

    /**
     * Throws IllegalStateException when the arguments are absent, when the type key is missing, or
     * when fromId knows no such id.
     */
    open fun getActivityType(): ActivityType {
        val args =
            arguments
                ?: throw IllegalStateException("ActivityType enum not found: empty args")
        val id = args.getInt("ACTIVITY_TYPE", -1)
        if (id == -1) {
            throw IllegalStateException("ActivityType enum with id $id not found")
        }

        val type = ActivityType.fromId(id)
        if (type == null) {
            throw IllegalStateException("ActivityType enum with id $id not found")
        }

        return type
    }

    open fun usesProducts() = true
}
