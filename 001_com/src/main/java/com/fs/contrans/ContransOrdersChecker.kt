/*
 * Keeps locally stored Contrans orders in step with the server over RabbitMQ. Once onStart has
 * registered it, each incoming routes message with a successful body feeds a debounced subject
 * that triggers a refresh. A connection becoming ready triggers a refresh directly. A refresh
 * removes old orders, fetches remote ones and passes the result to UI observers through a second
 * debounced subject. onStop undoes the registration and cancels pending work.
 */
package com.fs.contrans

import rx.DataHandler
import rabbitmq2.RabbitMQConnection
import com.fs.contrans.storage.OrdersRepository
import com.fs.rabbit.module.SessionAwareRabbitModule
import com.fs.rabbit.response.BaseServerResponse
import com.fs.rx.ISchedulerProvider
import deviceinfo.Session
import com.rabbitmq.client.AMQP

import eu.zalvelin.fs.commons.logger.LogFacade as LogMgr

import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.Subject

import java.util.concurrent.TimeUnit

private const val TAG = "CONTRANS_RC"

class ContransOrdersChecker(
    private val rabbitModule: SessionAwareRabbitModule,
    private val ordersRepository: OrdersRepository,
    private val schedulers: ISchedulerProvider,
    private val session: Session
) : RabbitMQConnection.ConnectionReadyListener, DataHandler {

    /**
     * Stops onStart from registering the listeners and the debounce subscription twice until
     * onStop resets it.
     */
    private var initialized = false

    /**
     * Holds the debounce subscription and every running refresh so that onStop can cancel them
     * together.
     */
    private var compositeDisposable = CompositeDisposable()

    private val fromServerSubject: Subject<Boolean> = PublishSubject.create()

    private val updateOrdersSubject: Subject<Boolean> = PublishSubject.create()

    fun onStart() {
        LogMgr.v(TAG, "onStart")
        if (initialized) return
        rabbitModule.addMsgInterceptor(this)
        rabbitModule.addConnectionReadyListener(this)
        // A disposed CompositeDisposable disposes anything added to it at once, so after an onStop
        // a fresh one is needed.
        if (compositeDisposable.isDisposed) {
            compositeDisposable = CompositeDisposable()
        }
        // Messages that arrive within 500 ms of each other collapse into one refresh. Signals at
        // 0, 200 and 400 ms lead to a single updateOrders call at about 900 ms, run on the
        // computation scheduler.
        compositeDisposable.add(
            fromServerSubject
                .debounce(
                    500,
                    TimeUnit.MILLISECONDS,
                    schedulers.computation()
                )
                .subscribe { updateOrders() }
        )
        initialized = true
    }

    fun onStop() {
        LogMgr.v(TAG, "onStop")
        // This also cancels any refresh still running, because its subscription lives in the same
        // composite.
        compositeDisposable.dispose()
        rabbitModule.removeConnectionReadyListener(this)
        rabbitModule.removeMsgInterceptor(this)
        initialized = false
    }

    fun updateOrdersFromServer() {
        LogMgr.v(TAG, "updateRoutesFromServer")
        if (isRabbitConnected()) {
            updateOrders()
        } else {
            LogMgr.d(TAG, "Rabbit not connected")
        }
    }

    /**
     * Each call builds a new chain on the shared PublishSubject, which passes on only the results
     * emitted after subscription. These are debounced by 500 ms and delivered on the UI scheduler.
     */
    fun registerUpdateOrdersObserver(): Observable<Boolean> {
        return updateOrdersSubject
            .debounce(
                500,
                TimeUnit.MILLISECONDS,
                schedulers.computation()
            )
            .observeOn(schedulers.ui())
    }

    override fun onConnectionReady() {
        LogMgr.v(TAG, "onConnectionReady")
        updateOrdersFromServer()
    }

    override fun onConnectionNotReady() {
    }

    override fun onMessage(properties: AMQP.BasicProperties?, body: ByteArray?) {
        LogMgr.v(
            TAG,
            "onMessage, type: " + (if (properties != null) properties.type else "") + ", body: " + body?.decodeToString()
        )
        LogMgr.v(TAG, "onMessage, this: $this")
        LogMgr.v(TAG, "onMessage, ContransRabbitModule: $rabbitModule")
        if (properties?.type == null || body == null || body.isEmpty()) {
            return
        }
        // Parse errors are logged and swallowed, so a bad message is not rethrown from the
        // interceptor.
        try {
            if (properties.type == "contrans.routes") {
                val bodyString = String(body, Charsets.UTF_8)
                val baseResponse =
                    rabbitModule.gson.fromJson(bodyString, BaseServerResponse::class.java)
                if (BaseServerResponse.isSuccess(baseResponse)) {
                    fromServerSubject.onNext(true)
                } else {
                    LogMgr.w(TAG, "Not success response, body: $bodyString")
                }
            }
        } catch (e: Exception) {
            LogMgr.e(TAG, "Error while intercepting msg", e)
        }
    }

    private fun updateOrders() {
        LogMgr.v(TAG, "Updating routes")
        // The refresh is skipped when nobody is logged in, whichever path asked for it.
        if (!session.isLoggedIn) {
            LogMgr.d(TAG, "Not logged in, skipping")
            return
        }
        // andThen makes old-order removal finish before the remote update starts. A failure in
        // either step goes to the error handler, and observers then receive nothing.
        compositeDisposable.add(
            ordersRepository.removeOldOrders()
                .andThen(ordersRepository.updateRemoteOrders())
                .subscribeOn(schedulers.network())
                .subscribe({
                    updateOrdersSubject.onNext(it)
                    LogMgr.i(TAG, "updateRoutes() state: $it")
                }, {
                    LogMgr.e(TAG, "updateRoutes() failed", it)
                })
        )
    }

    private fun isRabbitConnected(): Boolean {
        return rabbitModule.isConnected
    }
}
