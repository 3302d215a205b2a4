/*
 * Writes tunnel coordinates as CSV files into a "tunnels" folder under the app's external files
 * directory. onMakeTunnel saves the raw coordinate lists it is given, while onPrepareTunnelModel
 * first collects each section's point coordinates from a Tunnel and saves those. Both go through
 * saveTunnel, which flattens the lists and launches a coroutine on the injected dispatcher to
 * build the CSV text and write the file. The % in each file name is replaced by the current
 * date-time string, and write failures are only logged.
 */
package com.fs.navigation.base

import android.content.Context
import com.fs.helpers.TimeUtil
import eu.zalvelin.fs.commons.logger.LogFacade as LogMgr
import io.sentry.instrumentation.file.SentryFileWriter
import java.io.File
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

private const val RAW_TUNNEL_FILENAME = "tunnel-%-raw.csv"
private const val FINAL_TUNNEL_FILENAME = "tunnel-%.csv"

class CsvTunnelExporter(
    private val context: Context,
    private val dispatcher: CoroutineDispatcher
) : TunnelExporter, CoroutineScope {

    override val coroutineContext: CoroutineContext get() = dispatcher

    override fun onMakeTunnel(latitudes: List<List<Double>>, longitudes: List<List<Double>>) {
        saveTunnel(RAW_TUNNEL_FILENAME, latitudes, longitudes)
    }

    override fun onPrepareTunnelModel(tunnel: Tunnel) {
        val latitudes = mutableListOf<MutableList<Double>>()
        val longitudes = mutableListOf<MutableList<Double>>()

        tunnel.sections.forEach { section ->
            latitudes.add(mutableListOf())
            longitudes.add(mutableListOf())
            section.points.forEach {
                latitudes.last().add(it.geocordinate.latitude)
                longitudes.last().add(it.geocordinate.longitude)
            }
        }

        saveTunnel(FINAL_TUNNEL_FILENAME, latitudes, longitudes)
    }

    private fun saveTunnel(fileName: String, latitudes: List<List<Double>>, longitudes: List<List<Double>>) {
        // flatten builds new lists, so the coroutine works on its own copies; section boundaries
        // are dropped and every point becomes one CSV row.
        val latitudesCopy = latitudes.flatten()
        val longitudesCopy = longitudes.flatten()

        launch {
            writeFileOnInternalStorage(
                fileName.replace("%", TimeUtil.getCurrentDateTimeString()),
                createCsvContent(latitudesCopy, longitudesCopy)
            )
        }
    }

    private fun writeFileOnInternalStorage(fileName: String, body: String) {
        val dir = File(context.getExternalFilesDir(null), "tunnels")
        if (!dir.exists()) {
            dir.mkdir()
        }

        try {
            val tunnelFile = File(dir, fileName)
            SentryFileWriter(tunnelFile).use { fileWriter ->
                fileWriter.append(body)
                fileWriter.flush()
            }
        } catch (e: Exception) {
            LogMgr.d("CsvTunnelExporter", "Unable to export tunnel to file $fileName, reason: ${e.message}")
        }
    }

    private fun createCsvContent(latitudes: List<Double>, longitudes: List<Double>): String {
        val content = StringBuilder()
        // Rows pair values by index, e.g. [1.0, 2.0] and [3.0, 4.0] give "1.0,3.0\n2.0,4.0\n";
        // longitudes must be at least as long as latitudes.
        latitudes.forEachIndexed { i, _ ->
            content.append(latitudes[i]).append(",")
                .append(longitudes[i]).append("\n")
        }

        return content.toString()
    }
}
