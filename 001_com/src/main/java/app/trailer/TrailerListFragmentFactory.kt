/*
 * Builds a trailer list fragment that receives the vehicle id in its arguments under "vehicleId".
 */
package app.trailer

import android.os.Bundle
import com.fs.handover_protocol.ui.VirtualTrailerListFragment

object TrailerListFragmentFactory {

    fun createFragment(vehicleId: Int): VirtualTrailerListFragment {

        val fragment = VirtualTrailerListFragment()

        val args = Bundle()
        args.putInt("vehicleId", vehicleId)

        fragment.arguments = args

        return fragment
    }
}
