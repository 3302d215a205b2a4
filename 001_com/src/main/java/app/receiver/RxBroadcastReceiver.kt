/*
 * Base for receivers used as stream consumers: each non-null event is optionally logged with all
 * its extras, then passed to handleIntent.
 */
package app.receiver

import android.util.Log

abstract class RxBroadcastReceiver : IntentConsumer {

    override fun accept(event: ReceiverEvent?) {
        event?.apply {
            if (logExtras()) {
                Log.d("RxBroadcastReceiver", "onReceive intent, action: ${intent.action}")
                intent.extras?.apply { keySet().forEach { key -> Log.d("RxBroadcastReceiver", "extra, $key: ${get(key)}") } }
            }
            this@RxBroadcastReceiver.handleIntent(context, intent)
        }
    }

    /**
     * Subclasses return false to skip that logging.
     */
    protected open fun logExtras() : Boolean {
        return true
    }

    companion object

}
