package detail

import androidx.fragment.app.FragmentManager
import com.fs.handover_protocol.ui.damages.HandoverDamagePage

/**
 * Shows or hides the damage page's detail container whenever its child back stack changes.
 */
class BackStackListener(private val page: HandoverDamagePage) : FragmentManager.OnBackStackChangedListener {
    override fun onBackStackChanged() {
        HandoverDamagePage.refreshFragmentVisibility(page)
    }
}
