/*
 * Consumer of ReceiverEvent streams that handles each broadcast's context and intent.
 */
package app.receiver

import android.content.Context
import android.content.Intent
import io.reactivex.functions.Consumer

interface IntentConsumer : Consumer<ReceiverEvent> {
    fun handleIntent(ctx : Context, intent : Intent)
}
