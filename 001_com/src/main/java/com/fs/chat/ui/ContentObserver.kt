package com.fs.chat.ui

import android.content.Context

import com.raizlabs.android.dbflow.runtime.FlowContentObserver
import com.raizlabs.android.dbflow.sql.language.SQLOperator
import com.raizlabs.android.dbflow.structure.BaseModel

class ContentObserver<T>(
        private val context: Context,
        private val model: Class<T>
) : FlowContentObserver("com.dbflow.authority"), FlowContentObserver.OnModelStateChangedListener {

    // region Properties

    private var modelChangeListener: ((Class<T>) -> Unit)? = null

    var observer: FlowContentObserver = FlowContentObserver("com.dbflow.authority")

    // endregion

    // region Methods

    fun observe(listener: (Class<T>) -> Unit) {
        modelChangeListener = listener
        observer.registerForContentChanges(context, model)
        observer.addModelChangeListener(this)
    }

    fun dispose() {
        observer.removeModelChangeListener(this)
        observer.unregisterForContentChanges(context)
        modelChangeListener = null
    }

    // endregion

    // region Overriden Methods

    @Suppress("UNCHECKED_CAST")
    override fun onModelStateChanged(table: Class<*>?, action: BaseModel.Action?, primaryKeyValues: Array<out SQLOperator>) {
        if (table != null && table == model) {
            modelChangeListener?.invoke(table as Class<T>)
        }
    }

    // endregion
}
