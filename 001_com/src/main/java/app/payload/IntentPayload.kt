package app.payload

import android.content.Intent
import u1.d_2

/**
 * Both origin and requestCode may be null, so callers must handle either being absent.
 */
class IntentPayload(value: Intent, val origin: d_2?, val requestCode: Int?) : Payload<Intent>(value)
