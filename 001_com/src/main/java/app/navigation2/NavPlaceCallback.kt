/*
 * Receives place lists, a single place, blob file lists or a text message to display.
 */
package app.navigation2

import com.fs.blobFiles.data.BlobFile
import com.fs.evvazo.data.EvvaZoPlace

interface NavPlaceCallback {
	fun showPlaces(places: List<EvvaZoPlace>)
	fun showPlace(place: EvvaZoPlace)
	fun showItems(files: List<BlobFile>)
	fun showMessage(message: String)
}
