/*
 * Forwards DBFlow model-change notifications for one model class to a single Kotlin callback. The
 * inner notifier registers for the class when the object is built, so content changes are watched
 * before subscribe runs. subscribe stores the callback, registers again if an earlier unsubscribe
 * undid it, and adds this object as the change listener; unsubscribe reverses those steps and
 * drops the callback.
 */
package app.chat2

import android.content.Context
import com.raizlabs.android.dbflow.runtime.FlowContentObserver
import com.raizlabs.android.dbflow.sql.language.SQLOperator
import com.raizlabs.android.dbflow.structure.BaseModel

class ModelObserver<T>(context: Context, private val model: Class<T>) :
    FlowContentObserver("com.dbflow.authority"), FlowContentObserver.OnModelStateChangedListener {

    private val notifier = FlowContentObserver("com.dbflow.authority").apply { registerForContentChanges(context, model) }

    private val appContext: Context = context.applicationContext

    /**
     * Starts true because the notifier registers during construction; it keeps registration and
     * unregistration from being repeated.
     */
    private var registered = true

    private var listener: ((Class<T>) -> Unit)? = null

    @Suppress("UNCHECKED_CAST")
    override fun onModelStateChanged(
        changedClass: Class<*>?,
        action: BaseModel.Action?,
        primaryKeyValues: Array<SQLOperator>
    ) {
        // Changes to other classes are ignored, so the unchecked cast below only runs on the
        // observed class.
        if (changedClass != null && model == changedClass) {
            listener?.invoke(changedClass as Class<T>)
        }
    }

    fun unsubscribe() {
        notifier.removeModelChangeListener(this)
        if (registered) {
            notifier.unregisterForContentChanges(appContext)
            registered = false
        }
        listener = null
    }

    fun subscribe(listener: (Class<T>) -> Unit) {
        this.listener = listener
        if (!registered) {
            notifier.registerForContentChanges(appContext, model)
            registered = true
        }
        notifier.addModelChangeListener(this)
    }
}
