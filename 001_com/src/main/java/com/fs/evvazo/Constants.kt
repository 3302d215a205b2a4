package com.fs.evvazo

/**
 * Helper place for all strings that are required in whole module EvvaZo
 *
 */
object Constants {
    /**
     * Argument key names; each value equals its constant's name.
     */
    interface Args {
        companion object {
            const val ACTIVITY_TYPE = "ACTIVITY_TYPE"
            const val PLACE_ID = "PLACE_ID"
        }
    }
}
