/*
 * Shows a vehicle list and hands the tapped vehicle back through a MutableLiveData supplied by
 * whoever creates the fragment, then removes itself from its parent's child fragment manager. The
 * title passed at construction is set once the base view exists.
 */
package com.fs.common.protocol

import app.tabs.ViewHolderAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import androidx.lifecycle.MutableLiveData
import com.fs.db.Vehicles
import com.fs.fragments.VehiclesListFragmentGeneric
import logout.LogoutListener

class ProtocolVehicleListFragment(private val mutableLiveData: MutableLiveData<Vehicles?>, private val title: String): VehiclesListFragmentGeneric(), LogoutListener {

    /**
     * Publishes the chosen vehicle to the shared LiveData, where observers of that LiveData
     * receive it.
     */
    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        if (view != null) {
            // The row tag must be a ViewHolderAdapter.ViewHolder holding a Vehicles item, or these
            // casts throw ClassCastException.
            val viewHolder = view.tag as ViewHolderAdapter.ViewHolder<*>
            mutableLiveData.setValue(viewHolder.item as Vehicles)
        }
        // Runs even when view is null, so the list closes without posting any value;
        // requireParentFragment throws if the fragment is not nested.
        requireParentFragment().childFragmentManager.beginTransaction().remove(this).commit()
    }

    override fun signOut() {
        // Sign-out calls the onStop lifecycle callback directly instead of removing the fragment.
        onStop()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view =  super.onCreateView(inflater, container, savedInstanceState)
        setTitle(title)
        return view
    }
}
