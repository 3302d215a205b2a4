/*
 * Exposes fixed app constants for the route code, plus the flota_id value read from the FS data
 * store on every access.
 */
package app.route

import com.fs.FS

object TmsConstants {

    private val APP_NAME = "TMS"
    private val TEST_BRANCH = "test_branch"

    /**
     * Entries are plain strings kept in declared order; this object does not resolve or validate
     * them.
     */
    private val SCENARIO_NAMES = arrayOf("CommentAndWeight",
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
            "SLLoading")

    /**
     * Not cached: each read queries the data store, so a stored change is seen on the next access.
     */
    val flotaId: Int
        get() = FS.getInstance().dataStore.getInt("flota_id")

    /**
     * Always returns the same fixed branch value.
     */
    val branch: String
        get() = TEST_BRANCH

    /**
     * Returns the backing array itself, not a copy, so a caller that writes into it changes the
     * list for every other caller.
     */
    val scenarioNames: Array<String>
        get() = SCENARIO_NAMES

    val appName: String
        get() = APP_NAME
}
