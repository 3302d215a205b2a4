/*
 * Passes a string model unchanged to FetcherFactory.fromString, and load options are unused.
 */
package app.loader

import app.viewtarget.LoadOptions
import l6.DataFetcher
import l6.FetcherFactory

class StringModelLoader : ModelLoader<String, DataFetcher> {
    override fun fetch(model: String, options: LoadOptions): DataFetcher =
        FetcherFactory.fromString(model)
}
