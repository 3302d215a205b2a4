/*
 * Wraps a Uri model in a fetcher from UriFetcherFactory, and load options are unused.
 */
package app.loader

import android.net.Uri
import app.viewtarget.LoadOptions
import l6.DataFetcher
import l6.UriFetcherFactory

class UriModelLoader : ModelLoader<Uri, DataFetcher> {
    override fun fetch(model: Uri, options: LoadOptions): DataFetcher = UriFetcherFactory.create(model)
}
