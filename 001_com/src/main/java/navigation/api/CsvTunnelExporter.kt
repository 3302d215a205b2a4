/*
 * Writes tunnel geometry as CSV files into a tunnels folder under the app's external files
 * directory. Both export entry points reduce their input to per-section latitude and longitude
 * lists. saveTunnel flattens these lists and hands them to a coroutine on the injected dispatcher,
 * so an export call returns before the file exists. Each file name gets the current date-time
 * string in place of its percent sign, and write errors are only logged.
 */
package navigation.api

import android.content.Context
import com.fs.helpers.TimeUtil
import eu.zalvelin.fs.commons.logger.LogFacade
import io.sentry.instrumentation.file.SentryFileWriter
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import java.io.File

class CsvTunnelExporter(private val context: Context, private val dispatcher: CoroutineDispatcher) : TunnelExporter,
    CoroutineScope {

    override val coroutineContext: CoroutineContext
        get() = dispatcher

    /** One "latitude,longitude" line per point; both lists are read by the same index. */
    private fun buildCsvContent(latitudes: List<Double>, longitudes: List<Double>): String {
        return buildString {
            // The loop runs over the latitude indices, so longitudes needs at least as many
            // entries; for [1.0, 2.0] and [3.0, 4.0] the result is "1.0,3.0\n2.0,4.0\n".
            for (index in latitudes.indices) {
                append(latitudes[index])
                append(",")
                append(longitudes[index])
                append("\n")
            }
        }
    }

    private fun saveTunnel(fileName: String, latitudes: List<List<Double>>, longitudes: List<List<Double>>) {
        // Flattening copies the values into new lists before the launch, so the coroutine reads a
        // snapshot; section boundaries are dropped, leaving one line per point.
        val flatLatitudes = latitudes.flatten()
        val flatLongitudes = longitudes.flatten()
        launch {
            val timestamp = TimeUtil.getCurrentDateTimeString()
            val formattedFileName = fileName.replace("%", timestamp)
            writeFile(formattedFileName, buildCsvContent(flatLatitudes, flatLongitudes))
        }

    }

    private fun writeFile(fileName: String, content: String) {
        val folder = File(context.getExternalFilesDir(null), "tunnels")
        if (!folder.exists()) {
            // The result of mkdir is not checked; if the folder cannot be created, opening the
            // file below throws, and that exception is caught and logged.
            folder.mkdir()
        }

        try {
            val file = File(folder, fileName)
            SentryFileWriter(file).use { writer ->
                writer.append(content)
                writer.flush()
            }
        } catch (e: Exception) {
            LogFacade.debug("CsvTunnelExporter", "Unable to export tunnel to file $fileName, reason: ${e.message}")
        }
    }

    override fun exportTunnel(tunnel: Tunnel) {
        val latitudes = mutableListOf<MutableList<Double>>()
        val longitudes = mutableListOf<MutableList<Double>>()
        tunnel.sections.forEach { section ->
            latitudes.add(mutableListOf())
            longitudes.add(mutableListOf())
            section.points.forEach { point ->
                latitudes.last().add(point.geocordinate.latitude)
                longitudes.last().add(point.geocordinate.longitude)
            }
        }

        saveTunnel("tunnel-%.csv", latitudes, longitudes)
    }

    override fun exportRawTunnel(
        latitudes: List<List<Double>>,
        longitudes: List<List<Double>>,
    ) {
        saveTunnel("tunnel-%-raw.csv", latitudes, longitudes)
    }
}
