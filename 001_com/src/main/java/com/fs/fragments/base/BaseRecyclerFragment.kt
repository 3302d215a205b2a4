/*
 * Hosts one RecyclerView whose adapter comes from a subclass. The adapter is built once, at
 * construction, through createAdapter. onViewCreated attaches it and adds a divider decoration
 * that matches the layout manager's orientation. getBinding inflates the shared recycler layout.
 */
package com.fs.fragments.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import app.tabs.ClickableListAdapter
import app.ui.binding.FragmentRecyclerViewBinding
import com.fs.ui.base.BaseFragment

abstract class BaseRecyclerFragment<T : ClickableListAdapter<*>> : BaseFragment<FragmentRecyclerViewBinding>() {

    /**
     * createAdapter runs while the base class is being initialised, before the subclass's own
     * properties are assigned, so an implementation must not read subclass fields set in its
     * constructor.
     */
    private val adapter = createAdapter()
    abstract fun createAdapter(): T

    protected val adapter2: T
        get() = adapter

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewBinding.recyclerView.adapter = adapter2

        val lm = viewBinding.recyclerView.layoutManager
        // Dividers are added only for a LinearLayoutManager or a subclass of it. Any other
        // manager, or none, gets no decoration.
        if (lm is LinearLayoutManager) {
            viewBinding.recyclerView.addItemDecoration(
                DividerItemDecoration(
                    view.context,
                    lm.orientation
                )
            )
        }
    }

    override fun getBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentRecyclerViewBinding {
        // attachToParent is false because the fragment framework adds the returned root to the
        // container itself.
        return FragmentRecyclerViewBinding.inflate(inflater, container, false)
    }
}
