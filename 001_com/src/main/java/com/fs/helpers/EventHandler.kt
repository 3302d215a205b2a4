/*
 * Reacts to connection-change events by starting a time sync after reconnecting. When the
 * connected flag is true, it waits two seconds and then runs TimeSyncRxTask on the network
 * scheduler. Both the delay and the sync subscription go into one CompositeDisposable, so dispose
 * cancels whichever is pending. The offset and any error from the sync are ignored.
 */
package com.fs.helpers

import com.fs.injection.Injector
import com.fs.rabbit.RabbitUtil
import com.fs.system.TimeSyncRxTask
import com.fs.system.events.Event
import com.fs.system.events.EventType
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import java.util.concurrent.TimeUnit

class EventHandler : Consumer<Event> {

    private val mDisposables = CompositeDisposable()

    override fun accept(event: Event?) {
        event?.let { event ->
            when(event.type) {
                EventType.ON_CONNECTION_CHANGED -> {
                    val isConnected: Boolean? = RabbitUtil.mapValueBool(event.params, "event_header_key_connected")
                    // A missing flag or false does nothing; only a true flag schedules a sync.
                    isConnected?.let {
                        if (it) {
                            mDisposables.add(
                                Single.just(true)
                                    .delay(2, TimeUnit.SECONDS)
                                    .subscribe {
                                        mDisposables.add(
                                            TimeSyncRxTask()
                                                .asMaybe()
                                                .subscribeOn(Injector.get().schedulers.network())
                                                .subscribe({ offset ->

                                                }, {

                                                })
                                        )
                                    }
                            )
                        }
                    }
                }
                else -> {}
            }
        }
    }

    /**
     * After dispose, RxJava disposes anything later added to the composite at once, so this
     * handler cannot schedule syncs again.
     */
    fun dispose() {
        mDisposables.clear()
        mDisposables.dispose()
    }
}
