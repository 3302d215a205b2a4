package app.util

import app.di4.ComponentHolder
import event.Event2
import event.EventType
import app.headers.RabbitUtil
import deviceinfo.TimeSyncTask
import java.util.concurrent.TimeUnit
import to.b_2
import vo.f_2

/**
 * Only ON_CONNECTION_CHANGED events whose connected header is true schedule a time sync. All other
 * events are ignored.
 */
class ConnectionStateHandler : f_2<Event2> {
    private val disposables = b_2()

    override fun accept(event: Event2?) {
        if (event != null) {
            when (event.type) {
                EventType.ON_CONNECTION_CHANGED -> {
                    val connected = RabbitUtil.getBoolean(event.headers, "event_header_key_connected")
                    // A missing or non-boolean header counts as disconnected, and nothing is
                    // scheduled.
                    if (connected != null && connected) {
                        // Starts the time sync two seconds after the connection is back
                        disposables.a(
                            po.s_2.y(true).j(2L, TimeUnit.SECONDS).H {
                                disposables.a(
                                    TimeSyncTask().execute()
                                        .p(ComponentHolder.instance.appComponent.schedulerProvider.getScheduler())
                                        .m({ }, { })
                                )
                            }
                        )
                    }
                }

                else -> {}
            }
        }
    }

    /**
     * Call this once the handler is no longer subscribed to events.
     */
    fun dispose() {
        disposables.e()
        disposables.dispose()
    }
}
