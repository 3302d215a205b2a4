/*
 * Applies a request's transformations to an engine result. The result comes back unchanged when
 * there are no transformations, or when the image is not a bitmap and conversion is not allowed.
 * Otherwise the image becomes a bitmap, and each transformation runs in order between the
 * listener's start and end events. The return value is a copy of the result holding the final
 * bitmap.
 */
package app.engine

import coil3.BitmapImage
import coil3.EventListener
import coil3.asImage
import coil3.intercept.EngineInterceptor.ExecuteResult
import app.viewtarget.ImageRequest
import coil3.request.Options
import coil3.request.allowConversionToBitmap
import coil3.request.transformations
import app.imaging.Logger
import kotlinx.coroutines.ensureActive
import kotlin.coroutines.coroutineContext

suspend fun transform(
    result: ExecuteResult,
    request: ImageRequest,
    options: Options,
    listener: EventListener,
    logger: Logger?
): ExecuteResult {
    val transformations = request.transformations
    if (transformations.isEmpty()) return result

    val image = result.image
    // A BitmapImage always proceeds, while any other image type proceeds only when the request
    // permits conversion to a bitmap.
    val allowBitmapConversion = image is BitmapImage || request.allowConversionToBitmap
    if (!allowBitmapConversion) {
        if (logger != null) {
            val level = Logger.Level.Info
            // The message is logged only when the logger's threshold is at or below Info.
            if (logger.minLevel <= level) {
                logger.log(
                    TAG,
                    level,
                    "allowConversionToBitmap=false, skipping transformations for type ${result.image::class.simpleName}.",
                    null
                )
            }
        }
        return result
    }

    // Convert the input to a bitmap if it isn't already one.
    var bitmap = convertToBitmap(image, options, transformations, logger)

    // Apply each of the transformations to the bitmap.
    listener.transformStart(request, bitmap)
    for (transformation in transformations) {
        // Each transformation receives the previous one's output, sized to options.size.
        bitmap = transformation.transform(bitmap, options.size)
        // This throws if the coroutine was cancelled, so the remaining transformations are skipped
        // and transformEnd is not reported.
        coroutineContext.ensureActive()
    }
    listener.transformEnd(request, bitmap)

    return result.copy(image = bitmap.asImage())
}

private const val TAG = "EngineInterceptor"
