/*
 * Thrown when a request code has no permissions configured, with a localized message.
 */
package app.permissions

import android.content.Context
import com.fs.activities.R

class PermissionDeniedException(
    requestCode: Int,
    context: Context
) : Throwable(context.getString(R.string.permission_request_code_unknown, requestCode))
