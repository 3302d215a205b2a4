/*
 * Turns DBFlow content-change notifications for BlobFile rows into an RxJava stream. Each
 * subscription builds its own BlobFileObservable, which registers a FlowContentObserver on a
 * private HandlerThread, so change callbacks and their follow-up queries run on that thread.
 * Callbacks are filtered by the shared actions array and turned into emissions. Disposing
 * unregisters the content observer and stops that subscription's thread.
 */
package com.fs.blobFiles.storage

import android.content.Context
import android.os.Handler
import android.os.HandlerThread

import com.fs.blobFiles.data.BlobFile
import com.raizlabs.android.dbflow.runtime.FlowContentObserver
import com.raizlabs.android.dbflow.sql.language.SQLOperator
import com.raizlabs.android.dbflow.sql.language.Select
import com.raizlabs.android.dbflow.structure.BaseModel.Action

import eu.zalvelin.fs.commons.logger.LogFacade as LogMgr

import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import io.reactivex.internal.disposables.DisposableHelper

import java.util.concurrent.atomic.AtomicReference

/**
 * Emits BlobFile rows changed through DBFlow content notifications. Each subscriber gets its own
 * content observer and handler thread.
 */
class BlobFileObserver(private val context: Context) : Observable<BlobFile>() {

    /**
     * Shared by every subscription and read at each change callback, so replacing it also changes
     * filtering for streams that are already subscribed.
     */
    var actions: Array<out Action> = Action.values()

    override fun subscribeActual(source: Observer<in BlobFile>) {
        // The observable is built and registered before the downstream receives it, so a change
        // may be delivered right after onSubscribe.
        source.onSubscribe(BlobFileObservable(context, source))
    }

    /**
     * Returns this so it can be chained before subscribing; passing no values blocks every action.
     */
    fun filterAction(vararg values: Action): BlobFileObserver {
        this.actions = values
        return this
    }

    /**
     * The AtomicReference value serves only as the disposed marker that DisposableHelper sets and
     * reads.
     */
    inner class BlobFileObservable(context: Context, private val downstream: Observer<in BlobFile>) : AtomicReference<Disposable>(), Observer<BlobFile>, Disposable, FlowContentObserver.OnModelStateChangedListener {

        private var upstream: Disposable? = null

        /**
         * Each subscriber gets its own named thread, whose looper drives the content observer's
         * Handler.
         */
        private val handler = HandlerThread("BlobFileObserver").apply { start() }

        private val flowContentObserver: FlowContentObserver = FlowContentObserver(Handler(handler.looper), "com.dbflow.authority").apply {
            registerForContentChanges(context, BlobFile::class.java)
            addModelChangeListener(this@BlobFileObservable)
        }

        override fun onSubscribe(d: Disposable) {
            if (DisposableHelper.validate(upstream, d)) {
                upstream = d
                downstream.onSubscribe(this)
            }
        }

        /**
         * The content observer is unregistered before the thread quits so no callback is posted to
         * a dead looper.
         */
        override fun dispose() {
            DisposableHelper.dispose(this)
            flowContentObserver.unregisterForContentChanges(context)
            handler.quit()
            upstream?.dispose()
        }

        override fun isDisposed(): Boolean {
            return DisposableHelper.isDisposed(get())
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

        /**
         * Runs on the HandlerThread; a null table is ignored.
         */
        override fun onModelStateChanged(table: Class<*>?, action: Action, primaryKeyValues: Array<SQLOperator>) {
            table ?: return
            if (table == BlobFile::class.java && actions.contains(action)) {
                if (action == Action.DELETE) {
                    // the deleted row can no longer be read, so an empty BlobFile is emitted
                    LogMgr.d(TAG, "action: $action, primaryKeyValues: $primaryKeyValues")
                    onNext(BlobFile())
                } else {
                    // Only the first primary-key condition is used for the lookup. If the row is
                    // already gone, or a table-level change names no key, nothing is emitted.
                    val blobFile = Select().from(BlobFile::class.java).where(primaryKeyValues.firstOrNull() ?: return).querySingle()
                    if (blobFile != null) {
                        LogMgr.d(TAG, "action: $action, blobFile: $blobFile")
                        onNext(blobFile)
                    }
                }
            }
        }
    }

    companion object {
        const val TAG = "BlobFileObserver"
    }
}
