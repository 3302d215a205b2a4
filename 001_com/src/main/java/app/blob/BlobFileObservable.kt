/*
 * Turns DBFlow content-change notifications for the BlobFile table into an RxJava stream. Each
 * subscription builds a ChangeEmitter, which starts its own HandlerThread, registers a
 * FlowContentObserver on that thread's looper and listens for model changes. Each callback is
 * filtered by table and by the shared actions array. It then either re-reads the changed row and
 * emits it, or emits an empty BlobFile for a delete. Disposing the emitter unregisters the
 * observer and quits its thread.
 */
package app.blob

import android.content.Context
import android.os.Handler
import android.os.HandlerThread
import com.fs.blobFiles.data.BlobFile
import com.raizlabs.android.dbflow.runtime.FlowContentObserver
import com.raizlabs.android.dbflow.sql.language.SQLOperator
import com.raizlabs.android.dbflow.sql.language.Select
import com.raizlabs.android.dbflow.structure.BaseModel
import eu.zalvelin.fs.commons.logger.LogFacade
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import io.reactivex.internal.disposables.DisposableHelper
import java.util.concurrent.atomic.AtomicReference

/**
 * Emits a BlobFile for each change to the BlobFile table whose action is in actions. Each
 * subscriber gets its own emitter, content observer and handler thread.
 */
open class BlobFileObservable(
    private val context: Context,
) : Observable<BlobFile>() {

    companion object {
        private const val TAG = "BlobFileObserver"
    }

    /**
     * All emitters of this observable share this array and read it on every change, so setActions
     * also affects subscribers that are already active. The default accepts every action, and an
     * empty array suppresses all emissions.
     */
    private var actions: Array<out BaseModel.Action> = BaseModel.Action.values()

    override fun subscribeActual(source: Observer<in BlobFile>) {
        // Building the ChangeEmitter already registers the content observer, so a change can be
        // delivered on the observer thread before the downstream's onSubscribe has returned.
        val disposableObserver = ChangeEmitter(context, source)
        source.onSubscribe(disposableObserver)
    }

    inner class ChangeEmitter(
        context: Context,
        private val downstream: Observer<in BlobFile>,
    ) : AtomicReference<Disposable>(),
        Observer<BlobFile>,
        Disposable, FlowContentObserver.OnModelStateChangedListener {

        private var upstream: Disposable? = null
        /**
         * The emitter's own HandlerThread, started when it is built, delivers its content-change
         * callbacks. dispose quits it.
         */
        private val observerThread = HandlerThread("BlobFileObserver").apply {
            start()
        }

        /**
         * Change callbacks are posted to observerThread's looper, so onModelStateChanged,
         * including its synchronous database query, runs off the subscriber's thread.
         */
        private val tableObserver = FlowContentObserver(
            Handler(observerThread.looper),
            "com.dbflow.authority"
        ).apply {
            registerForContentChanges(context, BlobFile::class.java)
            addModelChangeListener(this@ChangeEmitter)
        }

        override fun onSubscribe(d: Disposable) {
            if (DisposableHelper.validate(upstream, d)) {
                upstream = d
                downstream.onSubscribe(this@ChangeEmitter)
            }
        }

        override fun onModelStateChanged(
            tableChanged: Class<*>?,
            action: BaseModel.Action?,
            primaryKeyValues: Array<SQLOperator>,
        ) {

            if (tableChanged == null) return
            if (tableChanged != BlobFile::class.java) return
            // With actions set to INSERT and UPDATE, a DELETE change returns here; a null action
            // never matches, because the array holds only enum values.
            if (!getActions().contains(action)) return

            if (action == BaseModel.Action.DELETE) {
                LogFacade.debug(
                    TAG, buildString {
                        append("action: ")
                        append(action)
                        append(", primaryKeyValues: ")
                        append(primaryKeyValues)
                    }
                )
                // The deleted row can no longer be queried, so an empty BlobFile is emitted.
                onNext(BlobFile())
                return
            }

            // Only the first primary-key condition is used. A table-level change names no key, so
            // nothing is emitted for it.
            val blobFile = Select()
                .from(BlobFile::class.java)
                .where(primaryKeyValues.firstOrNull() ?: return)
                .querySingle()

            if (blobFile == null) return

            LogFacade.debug(
                TAG, buildString {
                    append("action: ")
                    append(action)
                    append(", blobFile: ")
                    append(blobFile)
                }
            )

            onNext(blobFile)
        }

        override fun onNext(t: BlobFile) {
            downstream.onNext(t)
        }

        override fun onError(t: Throwable) {
            downstream.onError(t)
        }

        override fun onComplete() {
            downstream.onComplete()
        }

        override fun dispose() {
            // Marks this reference DISPOSED first so isDisposed reports true. It then unregisters
            // using the outer observable's context, because the constructor's context parameter is
            // not stored, and stops the handler thread.
            DisposableHelper.dispose(this)
            tableObserver.unregisterForContentChanges(context)
            observerThread.quit()
            upstream?.dispose()
        }

        override fun isDisposed() = DisposableHelper.isDisposed(get())
    }

    /**
     * Returns this so it can be chained after construction; it replaces the whole array rather
     * than adding to it.
     */
    fun setActions(vararg actions: BaseModel.Action): BlobFileObservable {
        this.actions = actions
        return this
    }

    fun getActions() = actions
}
