package com.fs.poi.ui

/**
 * Different actions the user can decide to execute on each POI item.
 */
enum class Action {
    /**
     * Each value needs a matching string in getActionString, whose when has no else branch.
     */
    SHOW_ON_MAP,
    NAVIGATE,
    COPY_GPS
}
