/*
 * Holds shared constants for the TMS code: a tag string, a header key, a fleet id read from app
 * settings, a list of scenario names, argument key names and two API version numbers.
 */
package com.fs.tms

import com.fs.FS

object TmsConst {
    val TAG_TMS = "TMS"
    val RABBIT_HEADER_TEST_BRANCH = "test_branch"

    /**
     * The getter queries FS settings under "flota_id" on every read and caches nothing, so each
     * access returns the current stored value.
     */
    val fleetIdForTms: Int
        get() = FS.get().settings.getValueInt("flota_id")

    /**
     * 39 scenario name strings; some carry a dot-separated prefix and others are bare, and
     * SiloUnloading2, SLUnloadingA and SLUnloadingB are distinct entries.
     */
    val SCENARIO_LIST = arrayOf(
        "CommentAndWeight",
        "transCargo.ScenarioLoadingFragment",
        "transCargo.ScenarioUnloadingFragment",
        "wega.ScenarioEndLoadingWegaFragment",
        "wega.ScenarioStartUnloadingWegaFragment",
        "wega.ScenarioEndUnloadingWegaFragment",
        "siuda.ScenarioLoadingFragment",
        "siuda.ScenarioUnloadingFragment",
        "abet.AbetLoading",
        "ZalvelinLoading",
        "ZalvelinUnloading",
        "RobanoLoading",
        "RobanoUnloading",
        "MatexLoading",
        "MatexUnloading",
        "FoltransLoading",
        "FoltransUnloading",
        "epo.ScenarioLoading",
        "epo.ScenarioUnloading",
        "KajMadsenLoading",
        "KajMadsenUnloading",
        "IntraLoading",
        "IntraUnloading",
        "SiloLoading",
        "SiloUnloading",
        "SiloUnloading2",
        "EnterLoading",
        "EnterUnloading",
        "GwizdekLoading",
        "GwizdekUnloading",
        "BabinskiLoading",
        "BabinskiUnloading",
        "TransDanUnloading",
        "TransDanLoading",
        "OverisLoading",
        "OverisUnloading",
        "SLUnloadingA",
        "SLUnloadingB",
        "SLLoading"
    )

    /**
     * Key strings kept together under one nested object; all are compile-time constants.
     */
    object Args {
        const val DYNAMIC_SCENARIO_PROP = "DynamicScenarioProp"
        const val PAGER_OFFSCREEN_PAGE_LIMIT = "PAGER_OFFSCREEN_PAGE_LIMIT"
        const val ROUTE = "Route"
        const val EVENT = "Event"
        const val EVENT_STATUS = "EventStatus"
        const val IS_ARCHIVE = "isArchive"
    }

    const val TMS_API_V1 = 1
    const val TMS_API_V2 = 2

}
