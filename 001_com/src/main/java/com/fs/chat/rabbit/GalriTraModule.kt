/*
 * Chat RabbitMQ module that registers a MessageSync as message interceptor and itself as
 * connection-ready listener at construction, and undoes both in finalize. Connection changes start
 * timers held in one CompositeDisposable, which finalize disposes: readiness resets the
 * interpreter and requests the max user id, and loss loads activities if still disconnected when
 * the timer fires.
 */
package com.fs.chat.rabbit

import rabbitmq.RabbitMQConfig
import rabbitmq2.RabbitMQConnection
import com.fs.helpers.Config
import com.fs.injection.Injector
import chat2.MessageSync
import com.fs.rabbit.module.SessionAwareRabbitModule
import com.fs.rx.ISchedulerProvider
import com.google.gson.Gson

import eu.zalvelin.fs.commons.logger.LogFacade as LogMgr

import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable

import java.util.concurrent.TimeUnit

import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.koin.core.qualifier.named

class GalriTraModule(
    private val schedulers: ISchedulerProvider,
    rabbitMQConnection: RabbitMQConnection,
    config: RabbitMQConfig,
    private var mInterpreter: MessageSync,
    gson: Gson
) : SessionAwareRabbitModule(rabbitMQConnection, config, gson), KoinComponent {

    private val mDisposables: CompositeDisposable = CompositeDisposable()

    /**
     * Config comes from Koin under the chat_rabbit_config qualifier on each call; the
     * constructor's config only reaches the superclass.
     */
    override fun getConfig(): RabbitMQConfig = get(named("chat_rabbit_config"))

    override fun getModuleName(): String = "chat_module"

    init {
        this.addMsgInterceptor(mInterpreter)
        this.addConnectionReadyListener(this)
    }

    override fun allowTryInitialize(): Boolean {
        return super.allowTryInitialize() && Config.isChatVisible()
    }

    @Throws(Throwable::class)
    protected override fun finalize() {
        this.removeMsgInterceptor(mInterpreter)
        this.removeConnectionReadyListener(this)
        if (!mDisposables.isDisposed) {
            mDisposables.dispose()
        }
        super.finalize()
    }

    override fun onConnectionReady() {
        try {
            LogMgr.v(LOG_TAG, "onConnectionReady")

            // Wait for 2 seconds, then reset the download state and check for new messages
            val wantedDate = Single.timer(2, TimeUnit.SECONDS, schedulers.computation())
            // Kept in mDisposables so finalize cancels it; the callback runs on the computation
            // scheduler.
            mDisposables.add(wantedDate.subscribe {
                mInterpreter.reset()
                mInterpreter.requestMaxUserId()
            })
        } catch (e: Exception) {
            // Errors are only printed, so super.onConnectionReady() still runs.
            e.printStackTrace()
        }

        super.onConnectionReady()
    }

    override fun onConnectionNotReady() {
        LogMgr.v(LOG_TAG, "onConnectionNotReady")

        // Clear activities if the connection is still down after the delay
        val wantedDate = Single.timer(if (Injector.get().isTestMode) 0 else 15, TimeUnit.SECONDS, Injector.get().schedulers.computation())
        // Delay is 0 seconds in test mode, else 15; isConnected is read when the timer fires.
        mDisposables.add(wantedDate.subscribe {
            if (!this.isConnected) mInterpreter.loadActivities()
        })

        super.onConnectionNotReady()
    }

    /**
     * Removing the old interpreter first keeps only one registered, and finalize then removes the
     * current one.
     */
    fun setInterpreter(mInterpreter: MessageSync) {
        this.removeMsgInterceptor(this.mInterpreter)
        this.mInterpreter = mInterpreter
        this.addMsgInterceptor(mInterpreter)
    }

    companion object {
        private const val LOG_TAG = "GalriTraModule"
    }
}
