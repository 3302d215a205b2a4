/*
 * Pairs the context and intent of one received broadcast for stream consumers.
 */
package app.receiver

import android.content.Context
import android.content.Intent

class ReceiverEvent(
    val context: Context,
    val intent: Intent
)
