/*
 * Turns a numeric resource id into a fetcher for an android.resource URI, or returns null when the
 * app has no resource with that id.
 */
package app.loader

import android.content.ContentResolver
import android.content.Context
import android.content.res.Resources
import app.viewtarget.LoadOptions
import l6.DataFetcher
import l6.FetcherFactory

class ResourceModelLoader : ModelLoader<Any, DataFetcher?> {
    override fun fetch(model: Any, options: LoadOptions): DataFetcher? =
        loadResource((model as Number).toInt(), options)

    fun loadResource(resourceId: Int, options: LoadOptions?): DataFetcher? {
        if (!hasResource(resourceId, options!!.context)) {
            return null
        }

        val loadUri = "${ContentResolver.SCHEME_ANDROID_RESOURCE}://${options.context.packageName}/$resourceId"
        return FetcherFactory.fromString(loadUri)
    }

    private fun hasResource(resourceId: Int, context: Context): Boolean =
        try {
            context.resources.getResourceEntryName(resourceId) != null
        } catch (ignored: Resources.NotFoundException) {
            false
        }
}
