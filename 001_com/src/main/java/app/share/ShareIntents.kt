/*
 * Holds fixed share data: one view intent for images, one gallery target built from it, and a list
 * of package names. The public getters return the same private objects on every call, so every
 * caller shares a single Intent instance.
 */
package app.share

import android.content.Intent
import app.payload.IntentPayload
import app.util2.AndroidUtil
import com.fs.activities.R
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.GridView

object ShareIntents {

    val shareIntent: Intent
        get() = SHARE_INTENT

    val galleryTargets: List<IntentPayload>
        get() = GALLERY_TARGETS

    val excludedPackages: List<String>
        get() = EXCLUDED_PACKAGES

    @JvmStatic
    private val SHARE_INTENT = Intent().apply {
        action = Intent.ACTION_VIEW
        // From API 28 the type string names both image and video wildcards; below that it names
        // images only.
        type = if (AndroidUtil.isAtLeastApi28()) {
            "image/*, video/*"
        } else {
            "image/*"
        }
        // The new-task flag lets the intent be started from a context that is not an Activity.
        flags = Intent.FLAG_ACTIVITY_NEW_TASK
    }

    /**
     * The single target pairs the shared intent with a grid icon and the gallery label resource.
     */
    @JvmStatic
    private val GALLERY_TARGETS = listOf(
        IntentPayload(
            SHARE_INTENT,
            Icons.Filled.GridView,
            R.string.gallery
        )
    )

    /**
     * ShareTargetViewModel turns each installed package in this list into a share target.
     */
    @JvmStatic
    private val EXCLUDED_PACKAGES = listOf(
        "com.navkonzept.NavID2",
        "com.obsatro.navpad.navapp",
        "com.garmin.pnd.hydra",
        "com.brilabex.fleet",
        "com.brilabex.truck",
        "com.nng.igo.primong",
        "pl.gov.mf.etoll",
        "com.elemica.mpod",
        "de.tisgmbh.tislog.mobile.vehicleCheck",
        "com.cisco.anyconnect.vpn.android.avf",
        "io.simplymobile.cmms",
        "com.amazon.relay",
        "de.spedion.mobile.android.spedionapp",
        "de.ipus.timasapp",
        "de.ratioapp.fis",
        "de.kisslog.app",
        "com.teamviewer.quicksupport.market",
        "com.mobisystems.office",
        "com.android.vending"
    )
}
