/*
 * Callbacks through which the points-list presenter pushes loaded places, status updates, photo
 * lists and a captured photo path to its view.
 */
package com.fs.evvazo.ui.nestedViews.points

import com.fs.blobFiles.data.BlobFile
import com.fs.evvazo.data.EvvaZoPlace

internal interface EvvaZoPointsListViewListener {
    fun loadPoints(evvaZoPlaces: List<EvvaZoPlace>)
    fun onPlaceStatusUpdate(evvaZoPlace: EvvaZoPlace)
    fun loadPhotos(blobFiles: List<BlobFile>)
    fun showDocumentTypesFragment(path: String)
}
