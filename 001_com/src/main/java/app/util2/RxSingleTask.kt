/*
 * Adapts a callback-style job into an RxJava Maybe. Subclasses implement start() and report
 * through succeed(), fail() or complete(). toMaybe() wraps this object with Maybe.create,
 * optionally adds a timeout, and subscribes on createScheduler(). Subscribing stores the emitter
 * and then calls start(). Every outcome first passes the onResult hook, and failures and timeouts
 * also pass afterError, before the emitter is signalled.
 */
package app.util2

import android.text.format.DateUtils
import eu.zalvelin.fs.commons.logger.LogFacade
import io.reactivex.Maybe
import io.reactivex.MaybeEmitter
import io.reactivex.MaybeOnSubscribe
import io.reactivex.Scheduler
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException

/**
 * timeoutMillis defaults to 20 seconds (1000 × 20 = 20000 ms); zero or a negative value skips the
 * timeout in toMaybe().
 */
abstract class RxSingleTask<T> @JvmOverloads constructor(
    private val timeoutMillis: Long = DateUtils.SECOND_IN_MILLIS * 20
) : MaybeOnSubscribe<T> {
    private var emitter: MaybeEmitter<T>? = null
    private var tag = "AbstractRxSinglePublisherTask"

    override fun subscribe(emitter: MaybeEmitter<T>) {
        LogFacade.v(getLogTag(), "subscribe, thread: " + Thread.currentThread().name)
        // The emitter is stored before start() so that results reported synchronously from start()
        // reach the subscriber.
        this.emitter = emitter
        start()
    }

    protected open fun onResult(obj: T?) {
    }

    abstract fun start()

    protected open fun afterError(throwable: Throwable) {
    }

    /**
     * Builds a new Maybe on each call; start() runs on the createScheduler() thread.
     */
    fun toMaybe(): Maybe<T> {
        var createObserver = Maybe.create(this)
        if (this.timeoutMillis > 0) {
            createObserver = createObserver.timeout(
                this.timeoutMillis,
                TimeUnit.MILLISECONDS
            ) { v ->
                // Let the task react to the timeout, then fail the subscriber with it.
                val e = TimeoutException()
                onTimeout(e)
                v.onError(e)
            }
        }
        return createObserver.subscribeOn(createScheduler())
    }

    protected open fun createScheduler(): Scheduler {
        return Schedulers.computation()
    }

    protected abstract fun getLogTag(): String?

    protected fun complete() {
        LogFacade.v(getLogTag(), "onComplete")
        onResult(null as T?)
        emitter?.onComplete()
    }

    protected fun fail(th: Throwable) {
        if (isErrorLoggable(th)) {
            LogFacade.e(getLogTag(), "onError: $th", th)
        } else {
            LogFacade.i(getLogTag(), "onError: $th", th)
        }
        onResult(null as T?)
        afterError(th)
        // Unlike complete() and succeed(), fail() skips the emitter once the subscriber has
        // disposed.
        emitter?.let { if (!it.isDisposed) it.onError(th) }
    }

    protected open fun isErrorLoggable(th: Throwable): Boolean {
        return true
    }

    protected fun succeed(t: T) {
        LogFacade.v(getLogTag(), "onSuccess: $t")
        onResult(t)
        emitter?.onSuccess(t!!)
    }

    protected open fun onTimeout(th: Throwable) {
        LogFacade.d(getLogTag(), "onTimeout")
        // The timeout fallback in toMaybe() fails the subscriber itself, so only the hooks run
        // here and the emitter is never touched.
        onResult(null as T?)
        afterError(th)
    }

    companion object
}
