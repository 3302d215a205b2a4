/*
 * Turns a File into a fetcher from FetcherFactory.create with kind "file" and the file's path, and
 * ignores options.
 */
package app.loader

import app.viewtarget.LoadOptions
import java.io.File
import l6.DataFetcher
import l6.FetcherFactory

class FileModelLoader : ModelLoader<File, DataFetcher> {
    override fun fetch(model: File, options: LoadOptions): DataFetcher =
        FetcherFactory.create("file", path = model.path)
}
