/*
 * Adds one check in front of DamagePage: damaged Yes with protocol No returns the Foltrans
 * no-protocol alert before the parent's checks run.
 */
package com.fs.tms.ui.scenarios.foltrans

import com.fs.activities.R
import com.fs.tms.ui.scenarios.pages.DamagePage

class FoltransDamagePage : DamagePage() {
    override fun getMessage(): String {
        return if (damagedQ.isYesSelected && protocolQ.isNoSelected) getString(R.string.foltrans_no_protocol_alert)
        else super.getMessage()
    }
}
