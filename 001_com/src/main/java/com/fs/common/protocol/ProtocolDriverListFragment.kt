/*
 * Driver picker placed inside a protocol page's container. Tapping a row publishes the chosen
 * Users to the shared LiveData, and the picker then removes itself from the parent fragment's
 * child manager.
 */
package com.fs.common.protocol

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import androidx.lifecycle.MutableLiveData
import app.tabs.ViewHolderAdapter
import com.fs.db.Users
import com.fs.fragments.DriversListFragmentGeneric
import logout.LogoutListener

class ProtocolDriverListFragment (
    private var driversLiveData: MutableLiveData<Users?>,
    private val title: String

) : DriversListFragmentGeneric(), LogoutListener {



    /**
     * The row's tag must be a ViewHolder whose item is a Users; when view is null, no driver is
     * published but the picker is still removed.
     */
    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        if (view != null) {
            val viewHolder = view.tag as ViewHolderAdapter.ViewHolder<*>
            val driver = viewHolder.item as Users
            driversLiveData.value = driver
        }

        // Close the list fragment
        requireParentFragment()
            .childFragmentManager
            .beginTransaction()
            .remove(this)
            .commit()
    }
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        // The title is set after the parent class has built the view.
        setTitle(title)
        return view
    }

    /**
     * Empty override, so a back press does nothing while the picker is shown.
     */
    override fun onBackPressed() {
    }
}
