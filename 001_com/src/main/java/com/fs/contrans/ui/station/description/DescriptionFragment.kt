/*
 * Lists a station's description rows in a RecyclerView and shows a "no data" text when there are
 * none. The station id from the arguments is given to DescriptionPresenter before the presenter is
 * attached. Rows then arrive through showDescription. The presenter is started and stopped with
 * the fragment and detached when its view is destroyed.
 */
package com.fs.contrans.ui.station.description

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.binding.FragmentRecyclerViewBinding as FragmentBinding
import com.fs.activities.R
import com.fs.tms.ui.station.RowBean
import com.fs.tms.ui.station.RowBeanAdapter
import com.fs.ui.base.BaseFragment
import org.koin.android.ext.android.inject

class DescriptionFragment :
    BaseFragment<FragmentBinding>(),
    DescriptionView {
    private val presenterLazy = inject<DescriptionPresenter>(mode = LazyThreadSafetyMode.SYNCHRONIZED)
    private val presenter: DescriptionPresenter by presenterLazy
    /**
     * Created in onViewCreated, so showDescription must not run before then.
     */
    private lateinit var adapter: RowBeanAdapter

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        val linearLayoutManager = LinearLayoutManager(activity)
        viewBinding.recyclerView.apply {
            layoutManager = linearLayoutManager
            // The dividers follow the layout manager's orientation.
            addItemDecoration(
                DividerItemDecoration(
                    activity,
                    linearLayoutManager.orientation,
                ),
            )
        }

        val stationId = requireArguments().getLong("station_id")

        adapter = RowBeanAdapter()
        viewBinding.recyclerView.adapter = adapter

        // The id is set before onAttach, so the presenter has it once attached.
        presenter.stationId = stationId
        presenter.onAttach(this)
    }

    override fun getBinding(
        inflater: LayoutInflater,
        parent: ViewGroup?,
    ) = FragmentBinding.inflate(inflater, parent, false)

    override fun onDestroyView() {
        // The presenter is detached before the view goes, so it no longer calls back into this
        // fragment.
        presenter.onDetach()
        super.onDestroyView()
    }

    override fun showDescription(details: List<RowBean>) {
        // An empty list clears the adapter and shows the empty view; rows hide it again.
        adapter.rows = details
        if (details.isEmpty()) {
            // The text is set again on each empty result before it is made visible.
            viewBinding.noDataText.setText(R.string.no_data)
            viewBinding.noDataText.visibility = View.VISIBLE
        } else {
            viewBinding.noDataText.visibility = View.GONE
        }
    }

    override fun onStart() {
        super.onStart()
        presenter.onStart()
    }

    override fun onStop() {
        // Stops the presenter before the fragment stops, mirroring onStart.
        presenter.onStop()
        super.onStop()
    }
}

/**
 * Stores stationId under "station_id", which DescriptionFragment reads in onViewCreated.
 */
fun newInstance(stationId: Long): Fragment {
    val fragment = DescriptionFragment()
    val bundle = Bundle()
    bundle.putLong("station_id", stationId)
    fragment.arguments = bundle
    return fragment
}
