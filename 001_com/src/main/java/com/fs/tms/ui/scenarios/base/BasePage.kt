/*
 * Base fragment for one page of a multi-page scenario. Subclasses build widgets into a
 * LinearLayout that is kept across view recreation, supply a validation message, and write their
 * values into a params builder read from the fragment arguments. The go button runs onSubmit. If
 * the message is non-empty it is shown in a dialog; otherwise params are applied and the owning
 * scenario advances, or on the last page the completion callback fires. With no scenario assigned,
 * navigation calls reach nothing.
 */
package com.fs.tms.ui.scenarios.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import app.ui.binding.GenericPageBinding
import com.fs.tms.data.local.Event
import com.fs.tms.rabbit.model.ChangeRouteEventStatusModel
import com.fs.tms.rabbit.model.ChangeRouteEventStatusModel.Data.AdditionalParams
import com.fs.tms.ui.scenarios.widgets.DimensionUtils
import com.fs.tms.ui.scenarios.widgets.ScenarioWidget
import com.fs.tms.ui.scenarios.widgets.WidgetFactory
import com.fs.ui.base.BaseFragment
import logout.SessionControl

abstract class BasePage : BaseFragment<GenericPageBinding>(), SessionControl, WidgetFactory {

    private var builder: ChangeRouteEventStatusModel.Data.AdditionalParams.Builder? = null

    /**
     * Throws if arguments are missing, because requireArguments fails without them.
     */
    val event: Event
        get() = requireArguments().getSerializable(EVENT) as Event

    /**
     * Uses the fragment's hash code, so it identifies this instance rather than its contents.
     */
    protected val identity: Int
        get() = hashCode()

    /**
     * Builder restored lazily from the fragment arguments.
     */
    protected val paramsBuilder: ChangeRouteEventStatusModel.Data.AdditionalParams.Builder?
        get() {
            if (builder == null && arguments != null) {
                builder =
                    arguments?.getSerializable(PARAMS_BUILDER) as ChangeRouteEventStatusModel.Data.AdditionalParams.Builder
            }
            return builder
        }

    /**
     * Falls back to DEFAULT when no scenario is attached.
     */
    protected val mode: BaseScenario.ScenarioType
        get() = scenario?.scenarioType ?: BaseScenario.ScenarioType.DEFAULT

    var scenario: BaseScenario? = null

    abstract fun getMessage(): String

    protected fun getScenarioPage(index: Int): BasePage? {
        return scenario?.getPage(index)
    }

    /**
     * Only one completion callback is held; setting another replaces it, and null clears it.
     */
    private var callback: (() -> Unit)? = null

    private val listeners: HashSet<(AdditionalParams) -> Unit> = HashSet()

    fun setOnCompleteListener(listener: (() -> Unit)?) {
        callback = listener
    }

    abstract fun onInitialize()
    /**
     * Called from onCreateView, before onViewCreated, so on the first creation content is not yet
     * initialized.
     */
    open fun onContentCreated() {
    }

    /**
     * The default advances the scenario; an override that does not call super stops the page from
     * moving forward.
     */
    protected open fun onModeChanged(isCreatedMode: Boolean) {
        scenario?.goToNextPage(isCreatedMode)
    }
    protected open fun onPageHidden() {
        // Implement in children
    }

    abstract fun applyParams(builder: AdditionalParams.Builder)
    /**
     * Built once in onViewCreated and then reused, so the widgets and their state outlive the
     * fragment's view.
     */
    lateinit var content: LinearLayout

    val widgets: Array<ScenarioWidget>
        get() {
            val list = ArrayList<ScenarioWidget>()
            // Only direct children of content that are ScenarioWidget are collected, in layout
            // order; widgets nested deeper are not found.
            for (i in 0..content.childCount) {
                val child = content.getChildAt(i)
                if (child is ScenarioWidget) {
                    list.add(child)
                }
            }
            return list.toTypedArray()
        }

    fun addContentView(view: View, layoutParams: LinearLayout.LayoutParams = DimensionUtils.matchWidthParams()) {
        content.addView(view, layoutParams)
    }

    fun addViews(vararg views: View) {
        for (view in views) {
            addContentView(view)
        }
    }

    /**
     * Applies the page's params if [message] is empty, otherwise shows it in a dialog.
     */
    protected open fun onSubmit() {
        // Without a scenario this is false, so a valid submit calls onModeChanged, which then does
        // nothing.
        val canExit = scenario?.isLastPage() == true
        val error = getMessage()
        if (error.isEmpty()) {
            applyParams(paramsBuilder!!)
            if (canExit) {
                onPageHidden()
                callback?.invoke()
            } else {
                // The program has no manual-navigation option, so goToNextPage is always told the
                // page is in created mode.
                onModeChanged(true)
            }
        } else {
            okDialog(error)
        }
    }

    open fun validateParams(params: ChangeRouteEventStatusModel.Data.AdditionalParams): Boolean {
        return false
    }

    protected fun isMode(mode: BaseScenario.ScenarioType): Boolean {
        return this.mode == mode
    }

    protected fun isNotMode(mode: BaseScenario.ScenarioType): Boolean {
        return this.mode != mode
    }

    protected fun confirmExit() {
        scenario?.handleBackPressed()
    }

    override fun getBinding(inflater: LayoutInflater, container: ViewGroup?): GenericPageBinding {
        return GenericPageBinding.inflate(inflater, container, false)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return super.onCreateView(inflater, container, savedInstanceState).apply {
            onContentCreated()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // On first creation the layout is built and onInitialize runs. After the view is
        // recreated, the kept layout is detached from its old parent first, since a view that
        // already has a parent cannot be added to another.
        if (!::content.isInitialized) {
            content = createLinearLayout()
            onInitialize()
        } else
            (content.parent as ViewGroup).removeView(content)
        viewBinding.pageContainer.addView(content)

        viewBinding.goButton.apply {

            setOnClickListener {
                onSubmit()
            }
        }
    }

    /**
     * Params are written into the builder before each listener receives a freshly built copy, and
     * only then is the scenario asked to refresh its pages.
     */
    fun commitParams() {
        applyParams(paramsBuilder!!)
        for (listener in listeners)
            listener(paramsBuilder!!.build())
        scenario?.notifyPagesChanged()
    }

    /**
     * With no error, switching loading off hides the page before params are applied. With an
     * error, dismissing the dialog hands control to the scenario's back handling.
     */
    override fun setLoading(loading: Boolean) {
        val error = getMessage()
        if (error.isEmpty()) {
            if (!loading) {
                onPageHidden()
            }
            applyParams(paramsBuilder!!)
        } else {
            okDialog(error) { _, _ ->
                confirmExit()
            }
        }
    }

    /**
     * True only when a builder exists and the subclass's validateParams accepts the built params;
     * the base validateParams always returns false.
     */
    override fun isConnected(): Boolean {
        return paramsBuilder != null && validateParams(paramsBuilder!!.build())
    }

    override fun refresh() {

    }

    companion object {
        private const val EVENT = "Event"
        private const val PARAMS_BUILDER = "PARAMS_BUILDER"
    }

}
