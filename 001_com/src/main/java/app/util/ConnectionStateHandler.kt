/*
 * Listens to app events. When a connection-changed event reports connected, it schedules a
 * TimeSyncTask on the network scheduler. The delay and the sync subscription both go into one
 * CompositeDisposable, so dispose cancels pending syncs. Sync results and errors are ignored.
 */
package app.util

import app.di4.ComponentHolder
import event.Event
import event.EventType
import app.headers.RabbitUtil
import deviceinfo.TimeSyncTask
import java.util.concurrent.TimeUnit
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer

class ConnectionStateHandler : Consumer<Event> {
    private val disposables = CompositeDisposable()

    override fun accept(event: Event?) {
        if (event != null) {
            when (event.type) {
                EventType.ON_CONNECTION_CHANGED -> {
                    val connected = RabbitUtil.getBooleanValue(event.params, "event_header_key_connected")
                    // A missing or false flag does nothing; each reconnect schedules its own sync.
                    if (connected != null && connected) {
                        // Starts the time sync two seconds after the connection is back
                        disposables.add(
                            io.reactivex.Single.just(true).delay(2L, TimeUnit.SECONDS).subscribe {
                                disposables.add(
                                    TimeSyncTask().toMaybe()
                                        .subscribeOn(ComponentHolder.instance.appComponent.schedulerProvider.network())
                                        .subscribe({ }, { })
                                )
                            }
                        )
                    }
                }

                else -> {}
            }
        }
    }

    fun dispose() {
        // clear disposes current subscriptions; after dispose the composite disposes anything
        // added later at once, so this handler cannot schedule again.
        disposables.clear()
        disposables.dispose()
    }
}
