/*
 * Declares the fixed set of candidates that ExternalApplicationsViewModel filters on resume: one
 * gallery intent with an icon and a label, and a list of package names. The package constants are
 * private to this file and are reachable only through EXTERNAL_APPS.
 */
@file:JvmName("ExternalApplicationsViewModelKt")

package com.fs.apps.ui

import android.content.Intent
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.GridView
import com.fs.activities.R
import com.fs.apps.model.IntentExternalApplicationItem
import eu.zalvelin.fs.commons.utils.AndroidUtil

private const val AMAZON_RELAY_PACKAGE = "com.amazon.relay"
private const val CISCO_ANYCONNECT_PACKAGE = "com.cisco.anyconnect.vpn.android.avf"
private const val ELEMICA_PACKAGE = "com.elemica.mpod"
private const val E_TOLL_PACKAGE = "pl.gov.mf.etoll"
private const val FIS_PACKAGE = "de.ratioapp.fis"
private const val KISSLOG_PACKAGE = "de.kisslog.app"
private const val NAV_DLC_PACKAGE = "com.navkonzept.NavID2"
private const val PS_MOBILE_PACKAGE = "de.ipus.timasapp"
private const val SIMPLY_MOBILE_PACKAGE = "io.simplymobile.cmms"
private const val SPEDION_PACKAGE = "de.spedion.mobile.android.spedionapp"
private const val TIS_GMBH_PACKAGE = "de.tisgmbh.tislog.mobile.vehicleCheck"

/**
 * The type names images, as an intent carries a single MIME type. When isApi28 holds,
 * EXTRA_MIME_TYPES also names both images and videos.
 */
val GALLERY_INTENT = Intent().apply {
    action = Intent.ACTION_VIEW
    type = "image/*"
    if (AndroidUtil.isApi28()) {
        putExtra(Intent.EXTRA_MIME_TYPES, arrayOf("image/*", "video/*"))
    }
    // Assigning flags replaces any flags set earlier. NEW_TASK lets the intent be started from a
    // context that is not an activity.
    flags = Intent.FLAG_ACTIVITY_NEW_TASK
}

/**
 * This is the only intent entry, and it is listed ahead of every package item in the published
 * list.
 */
internal val INTENTS = listOf(
    IntentExternalApplicationItem(GALLERY_INTENT, Icons.Filled.GridView, R.string.gallery),
)

/**
 * Order here becomes display order after filtering. An entry the validator rejects is dropped, not
 * kept in place.
 */
internal val EXTERNAL_APPS = listOf(
        NAV_DLC_PACKAGE,
        "com.garmin.pnd.hydra",
        "com.brilabex.fleet",
        "com.brilabex.truck",
        "com.nng.igo.primong",
        E_TOLL_PACKAGE,
        ELEMICA_PACKAGE,
        TIS_GMBH_PACKAGE,
        CISCO_ANYCONNECT_PACKAGE,
        SIMPLY_MOBILE_PACKAGE,
        AMAZON_RELAY_PACKAGE,
        SPEDION_PACKAGE,
        PS_MOBILE_PACKAGE,
        FIS_PACKAGE,
        KISSLOG_PACKAGE
)
