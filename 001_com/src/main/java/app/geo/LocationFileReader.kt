/*
 * Reads a semicolon-separated text file into PoiItem entries and silently drops any line that has
 * no name or whose coordinates do not parse. readLocations splits each non-empty line into at most
 * five fields and pads short lines to five, and parseLocation then reads the fields by position.
 */
package app.geo

import com.fs.navappclient_common.model.MapsGeocordinate
import io.sentry.instrumentation.file.SentryFileInputStream
import java.io.File
import java.io.FileInputStream
import poi.PoiItem

class LocationFileReader {

    private fun parseLocation(d: List<String?>): PoiItem? {
        return run {
            val name = d[0]
            val address = d[1]
            // Fields run name;address;Y;X;phone, and the coordinate is built with the fourth field
            // first and the third second.
            val posY = d[2]
            val posX = d[3]
            val phone = d[4]

            val geoCoordinate = if (posX != null && posY != null) {
                try {
                    MapsGeocordinate(posX.toDouble(), posY.toDouble())
                } catch (_: NumberFormatException) {
                    null
                }
            } else null

            if (
                name.isNullOrEmpty() || geoCoordinate == null
            ) {
                null
            } else {
                PoiItem(
                    name = name,
                    address = address,
                    geocordinate = geoCoordinate,
                    description = phone
                )
            }
        }
    }

    private fun <E> List<E?>.padToSize(size: Int): MutableList<E?> {
        return toMutableList().apply{
            while (size > this.size) {
                add(null)
            }
        }
    }
    fun readLocations(file: File): List<PoiItem> =
        if(!file.exists())
            listOf()
        else{
            SentryFileInputStream.Factory.create(FileInputStream(file),file).bufferedReader().useLines { linesList ->
                linesList
                    .filter { it.isNotEmpty() }
                    .mapNotNull {
                        // With limit 5, any further semicolons stay inside the fifth (phone)
                        // field. Padding turns a short line such as "Shop;Main St" into nulls for
                        // the later fields, so the line is dropped for missing coordinates instead
                        // of failing on a missing index.
                        parseLocation(it.split(";", limit = 5).padToSize(5))
                    }.toList()
            }
        }

}
