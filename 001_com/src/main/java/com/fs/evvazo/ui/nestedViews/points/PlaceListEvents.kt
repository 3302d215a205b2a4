/*
 * Shares a single subject that PlacesAdapter fires after removing a place.
 */
package com.fs.evvazo.ui.nestedViews.points

import io.reactivex.subjects.PublishSubject

class PlaceListEvents {

    companion object {
        val subject: PublishSubject<Boolean> = PublishSubject.create()
    }
}
