package app.viewtarget

import android.view.View
import app.ids.ResourceIds

internal object ViewRequestManagers {

    /**
     * Unlocked tag read first; the view lock ensures one manager per view, added once as listener.
     */
    fun requestManagerFor(view: View): ViewTargetRequestManager {
        val resourceId = ResourceIds.requestManagerTag
        val currentManager = view.getTag(resourceId) as? ViewTargetRequestManager
        if (currentManager != null) return currentManager

        return synchronized(view) {
            val currentManager2 = view.getTag(resourceId) as? ViewTargetRequestManager
            if (currentManager2 != null) return currentManager2

            val newManager = ViewTargetRequestManager(view)
            view.addOnAttachStateChangeListener(newManager)
            view.setTag(resourceId, newManager)
            newManager
        }
    }
}
