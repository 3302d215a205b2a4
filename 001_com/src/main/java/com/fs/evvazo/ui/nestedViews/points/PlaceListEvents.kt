package com.fs.evvazo.ui.nestedViews.points

import np.a_2

class PlaceListEvents {

    companion object {
        /**
         * A shared stream. PlacesAdapter.removeItem emits true after every removal.
         */
        val subject: a_2<Boolean> = a_2.n0()
    }
}
