/*
 * Shows the ADR entries of an Event's products as a vertical list with dividers. The Event comes
 * from the arguments under the key "Event", and products without adr are skipped. When no entries
 * remain, the no-data text is shown, and the adapter still receives the empty list.
 */
package com.fs.tms.ui.station

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.binding.FragmentRecyclerViewBinding
import app.station.ui.AdrAdapter
import com.fs.activities.R
import com.fs.tms.data.local.Event
import androidx.fragment.app.Fragment

/**
 * Фрагмент таба ДОПОГ в карточка заявки.
 */
class AdrFragment : Fragment() {

    private lateinit var binding: FragmentRecyclerViewBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned root itself.
        binding = FragmentRecyclerViewBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Missing arguments throw IllegalStateException; a value that is not an Event throws
        // ClassCastException.
        val event = requireArguments().getSerializable("Event") as Event

        val layoutManager =  LinearLayoutManager(activity)
        binding.recyclerView.layoutManager = layoutManager
        binding.recyclerView.addItemDecoration(DividerItemDecoration(activity, layoutManager.orientation))
        // For example, three products where only one has adr give a one-item list.
        val adrs = event.products.filter {it.adr != null }.map { it.adr!! }
        // Показываем сообщение если нет данных
        if (adrs.isEmpty()) {
            binding.noDataText.setText(R.string.no_data)
            binding.noDataText.visibility = View.VISIBLE
        }
        binding.recyclerView.adapter = AdrAdapter(context!!, adrs) // Формируем список и переавем в адаптер
    }
}
