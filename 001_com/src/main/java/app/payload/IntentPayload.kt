/*
 * Payload that carries an Intent plus an optional icon and request code.
 */
package app.payload

import android.content.Intent
import androidx.compose.ui.graphics.vector.ImageVector

class IntentPayload(value: Intent, val origin: ImageVector?, val requestCode: Int?) : Payload<Intent>(value)
