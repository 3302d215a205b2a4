package app.permissions

import android.content.Context

/**
 * The message comes from a string resource, so building it needs a Context.
 */
class PermissionDeniedException(
    requestCode: Int,
    context: Context
) : Throwable(context.getString(PermissionStrings.requestCodeMessage, requestCode))
