/*
 * Turns a RemoteUrl into a string and passes it to FetcherFactory.fromString, and options are
 * unused.
 */
package app.loader

import app.viewtarget.LoadOptions
import fs.RemoteUrl
import l6.DataFetcher
import l6.FetcherFactory

class UrlModelLoader : ModelLoader<RemoteUrl, DataFetcher> {
    override fun fetch(model: RemoteUrl, options: LoadOptions): DataFetcher =
        FetcherFactory.fromString(model.toString())
}
