/*
 * Base for wrapping a callback-style job as an RxJava Maybe. asMaybe wraps this object with
 * Maybe.create, adds an optional timeout and subscribes on a scheduler. Each subscription stores
 * its emitter and calls the subclass's onSubscribe, which must later call onSuccess, onError or
 * onComplete. Those calls run the afterTaskDone and afterError hooks and then signal the stored
 * emitter.
 */
package eu.zalvelin.fs.commons.utils

import eu.zalvelin.fs.commons.logger.LogFacade as LogMgr

import io.reactivex.Maybe
import io.reactivex.MaybeEmitter
import io.reactivex.MaybeOnSubscribe
import io.reactivex.Scheduler
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException

/**
 * Task that can be used in RxJava.
 * - extend this abstract class
 * - override onSubscribe() AND when asynchronous operation is finished, call onSuccess(), onError() or onComplete() depending on how it finished.
 * - treat this as Maybe asMaybe()
 */
abstract class AbstractRxMaybeTask<T>(
        private val mTimeout: Long = DEFAULT_TIMEOUT)
    : MaybeOnSubscribe<T> {

    /**
     * Holds the emitter of the latest subscription only; a second subscription replaces it. Before
     * any subscription, the finishing calls run their hooks but signal nobody.
     */
    private var mEmitter: MaybeEmitter<T>? = null

    protected open var tag = DEFAULT_TAG

    companion object {
        private const val DEFAULT_TAG = "AbstractRxSinglePublisherTask"
        const val DEFAULT_TIMEOUT = 20000L
    }

    fun asMaybe(): Maybe<T> = Maybe.create(this)
            .let { if (mTimeout > 0)
                // This fallback runs when the timeout fires: it runs the onTimeout hooks and then
                // fails downstream with the TimeoutException.
                it.timeout(mTimeout, TimeUnit.MILLISECONDS, io.reactivex.MaybeSource {
                    val err = TimeoutException()
                    onTimeout(err)
                    it.onError(err)
                })
            else it }
            .subscribeOn(getSubscribeScheduler())

    /**
     * Real task to be done; it finishes by calling onSuccess, onError or onComplete.
     */
    abstract fun onSubscribe()

    override fun subscribe(emitter: MaybeEmitter<T>) {
        LogMgr.v(tag, "subscribe, thread: ${Thread.currentThread().name}")
        mEmitter = emitter
        onSubscribe()
    }

    protected fun onSuccess(t: T) {
        LogMgr.v(tag, "onSuccess: $t")

        afterTaskDone(t)
        // A Maybe cannot emit null, so a null result throws here after afterTaskDone has already
        // run.
        mEmitter?.onSuccess(t!!)
    }

    protected fun onError(th: Throwable) {
        if(shouldLogAsError(th))
            LogMgr.e(tag, "onError: $th", th)
        else
            LogMgr.i(tag, "onError: $th", th)

        afterTaskDone(null)
        afterError(th)
        // The error is skipped once the subscriber has disposed, as happens after a timeout.
        mEmitter?.run { if(!isDisposed) onError(th) }
    }

    protected open fun afterTaskDone(results: T?) {}

    protected open fun afterError(throwable: Throwable) {}

    protected open fun onTimeout(th: Throwable) {
        LogMgr.d(tag, "onTimeout")
        afterTaskDone(null)
        afterError(th)
    }

    /**
     * Override to return false so that expected failures are logged at info level.
     */
    protected open fun shouldLogAsError(th: Throwable) = true

    /**
     * Decides the thread on which subscribe, and so onSubscribe, runs.
     */
    protected open fun getSubscribeScheduler(): Scheduler {
        return Schedulers.computation()
    }

    protected fun onComplete() {
        LogMgr.v(tag, "onComplete")
        afterTaskDone(null)
        mEmitter?.onComplete()
    }

}
