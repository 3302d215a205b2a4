/*
 * Builds the Description tab of an event card from the Event in the arguments. It holds at most
 * three label/value rows, in a fixed order: order coordinator, route coordinator, then loading or
 * unloading info. Each row is added only when its source text is not blank. items is lazy and
 * reads event, so it may first be touched only after onViewCreated assigns event; an earlier
 * access throws UninitializedPropertyAccessException. An empty result shows the no-data text.
 */
package com.fs.tms.ui.station

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import app.station.ui.ItemInfo
import app.ui.binding.FragmentRecyclerViewBinding
import com.fs.activities.R
import com.fs.tms.data.local.Event
import com.fs.ui.base.BaseFragment

/**
 * Фрагмент таба Описание в карточка заявки.
 */
class DescriptionFragment : BaseFragment<FragmentRecyclerViewBinding>() {

    private lateinit var event: Event

    private fun addCoordinatorItem(items: ArrayList<ItemInfo>) {
        // One non-blank field is enough; a blank name with phone "123" gives subItem " 123".
        if (event.orderCoordinatorName.isNotBlank() || event.orderCoordinatorPhone.isNotBlank()) {
            items += ItemInfo(
                item = getString(R.string.order_dispatcher),
                subItem = "${event.orderCoordinatorName} ${event.orderCoordinatorPhone}"
            )

        }
    }

    private fun addRouteItem(items: ArrayList<ItemInfo>) {
        // A null station or route adds no row.
        event.station?.route?.let {
            if (it.routeCoordinatorName.isNotBlank() || it.routeCoordinatorPhone.isNotBlank()) {
                items += ItemInfo(
                    item = getString(R.string.route_dispatcher),
                    subItem = "${it.routeCoordinatorName} ${it.routeCoordinatorPhone}"
                )
            }
        }
    }

    private fun addInfoItem(items: ArrayList<ItemInfo>) {
        if (event.info.isNotBlank()) {
            items += ItemInfo(
                item = getString(if (event.isLoading) R.string.loading_info else R.string.unloading_info),
                subItem = event.info
            )
        }
    }

    /**
     * Built once per fragment instance and reused if the view is recreated.
     */
    private val items: List<ItemInfo> by lazy {
        // Формируем список содержимого раздела
        arrayListOf<ItemInfo>().apply {
            addCoordinatorItem(this)
            addRouteItem(this)
            addInfoItem(this)
        }
    }

    override fun getBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentRecyclerViewBinding {
        return FragmentRecyclerViewBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must run before the first read of items below.
        event = requireArguments().getSerializable("Event") as Event
        val layoutManager =  LinearLayoutManager(activity)
        viewBinding.recyclerView.layoutManager = layoutManager
        viewBinding.recyclerView.addItemDecoration(DividerItemDecoration(activity, layoutManager.orientation))
        // Показываем сообщение если нет данных
        if (items.isEmpty()) {
            viewBinding.noDataText.setText(R.string.no_data)
            viewBinding.noDataText.visibility = View.VISIBLE
        }
        // The adapter gets the same list, even when it is empty.
        viewBinding.recyclerView.adapter = PhotoAdapter().apply { setItems(items) } // Формируем список и переавем в адаптер
    }
}
