/*
 * Turns a UTF-8 text file of semicolon-separated records into PoiItem objects, one record per
 * non-empty line. parse reads every line, splits and pads each into five fields, and createPoiItem
 * keeps only records with a name and numeric coordinates.
 */
package com.fs.poi.parser

import com.fs.navappclient_common.model.MapsGeocordinate
import com.fs.poi.model.PoiItem
import io.sentry.instrumentation.file.SentryFileInputStream
import java.io.File
import java.io.FileInputStream
import java.io.InputStreamReader

class PoiParser {

    fun parse(file: File): List<PoiItem> {
        if (!file.exists()) return emptyList()

        return InputStreamReader(
            SentryFileInputStream.Factory.create(FileInputStream(file), file),
            Charsets.UTF_8
        ).buffered().use {
            it.readLines()
        }.filter {
            it.isNotEmpty()
        }.mapNotNull {
            // The limit keeps extra semicolons in the description, so "A;B;1.0;2.0;x;y" gives
            // "x;y", and padding makes "A;B" five fields so the indexing below stays in range.
            createPoiItem(it.split(separatorToken, limit = tokenCount).padWithNulls(tokenCount))
        }
    }

    private fun createPoiItem(tokens: List<String?>): PoiItem? {
        val name = tokens[0]
        val address = tokens[1]
        val lat = tokens[2]
        val lng = tokens[3]
        val desc = tokens[4]
        // Fields arrive as latitude then longitude, but the coordinate is built longitude first.
        val geoLocation = if (lng != null && lat != null) {
            // It's fine if we have some POIs without location data, just skip it
            try {
                MapsGeocordinate(lng.toDouble(), lat.toDouble())
            } catch (ex: NumberFormatException) {
                null
            }
        } else {
            null
        }

        // Records without a name or usable coordinates are dropped.
        return if (!name.isNullOrEmpty() && geoLocation != null) {
            PoiItem(name, address, geoLocation, desc)
        } else {
            null
        }
    }

    private fun <E> List<E>.padWithNulls(resultSize: Int): List<E?> {
        val list = toMutableList<E?>()
        while (list.size < resultSize) {
            list.add(null)
        }
        return list
    }

    private companion object {

        const val tokenCount = 5

        const val separatorToken = ";"
    }
}
