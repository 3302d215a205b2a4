/*
 * Base fragment for one scenario page. When its view is created it builds a content layout and
 * lets the subclass add its fields into it. It then attaches that layout to the page container and
 * sends go-button clicks to the callback's onSubmit. Subclasses supply the fields, the title and
 * how their values fill the status-change parameters.
 */
package com.fs.contrans.ui.scenario.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import app.ui.binding.GenericPageBinding as PageBinding
import com.fs.tms.rabbit.model.ChangeRouteEventStatusModel
import com.fs.tms.ui.scenarios.widgets.DimensionUtils
import com.fs.tms.ui.scenarios.widgets.WidgetFactory
import com.fs.ui.base.BaseFragment

abstract class BasePage : BaseFragment<PageBinding>(), WidgetFactory {
    /**
     * The scenario that hosts the pages: told when a page is submitted and when a page is left.
     */
    interface PageCallback {
        fun onSubmit()
        fun onPreviousStep()
    }

    /**
     * Assigned in onViewCreated just before createFields, so addView throws if it is called any
     * earlier.
     */
    private lateinit var content: LinearLayout
    /**
     * When this is null, submit and hide events are dropped without notice.
     */
    private var callback: PageCallback? = null

    protected fun addViews(vararg views: View) = views.forEach {
        addView(it)
    }

    protected fun addView(
        view: View,
        params: LinearLayout.LayoutParams = DimensionUtils.matchWidthParams()
    ) {
        content.addView(view, params)
    }

    abstract fun createFields()
    abstract fun fillParams(paramsBuilder: ChangeRouteEventStatusModel.Data.AdditionalParams.Builder)
    abstract fun getPageTitle(): String
    open fun isSkippable(): Boolean = false

    private fun onButtonClicked(view: View) {
        callback?.onSubmit()
    }

    override fun getBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ) = PageBinding.inflate(
        inflater, container, false
    )

    fun setCallback(callback: PageCallback?) {
        this.callback = callback
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        // content has to exist before createFields, because the subclass's addView calls write
        // into it.
        content = createLinearLayout()
        createFields()
        viewBinding.pageContainer.addView(content)
        viewBinding.goButton.setOnClickListener(this::onButtonClicked)
    }

    /**
     * Does nothing unless a subclass overrides it.
     */
    open fun reset() {

    }

    open fun onVisibilityChanged(visible: Boolean) {
        // Only hiding the page reports onPreviousStep; becoming visible triggers nothing here.
        if (!visible) {
            callback?.onPreviousStep()
        }
    }
}
