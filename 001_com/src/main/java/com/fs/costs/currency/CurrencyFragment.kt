/*
 * Lists currencies from a Koin-resolved CurrencyListPresenter and returns the tapped Label to the
 * target fragment with its request code. The fragment registers itself with the presenter in
 * onViewCreated, starts it in onStart and disposes it in onDestroyView, and the presenter fills
 * the list through showItems.
 */
package com.fs.costs.currency

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.fs.fragments.base.BaseRecyclerFragment
import app.model.CurrencyAdapter
import app.model.CurrencyListPresenter
import app.model.CurrencyListView
import app.model.Label
import fragment.FragmentResultListener
import org.koin.android.ext.android.get

class CurrencyFragment: BaseRecyclerFragment<CurrencyAdapter>(), CurrencyListView {
    companion object {
        /**
         * A null title leaves arguments unset, so no title is applied; an empty string is still
         * stored and leads to a shown action bar with an empty title.
         */
        fun newInstance(title: String?): Fragment = CurrencyFragment().apply {
            title?.let {
                arguments = Bundle().apply {
                    putString("actionBarTitle", it)
                }
            }
        }
    }

    private val viewModelDelegate = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        get<CurrencyListPresenter>()
    }

    private val viewModel by viewModelDelegate

    override fun createAdapter() = CurrencyAdapter()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        adapter2.setOnItemClickListener(::forwardCurrencyResult)
        viewModel.replaceValue(this)

        arguments?.let {
            // The action bar is shown and its title enabled only when a title was passed; the !!
            // cannot fail because newInstance only stores a non-null string.
            if (it.containsKey("actionBarTitle")) {
                currentActivity?.supportActionBar?.let { actionBar ->
                    actionBar.show()
                    actionBar.setDisplayShowTitleEnabled(true)
                }
                setTitle(it.getString("actionBarTitle")!!)
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Loading begins here, after onViewCreated has registered this fragment as the view.
        viewModel.start()
    }

    override fun onDestroyView() {
        viewModel.dispose()
        super.onDestroyView()
    }

    private fun forwardCurrencyResult(currency: Label, position: Int) {
        targetFragment?.let {
            // Targets that do not implement FragmentResultListener get nothing; the unchecked cast
            // means the target must accept a Label.
            if (it is FragmentResultListener<*>) {
                @Suppress("UNCHECKED_CAST")
                (it as FragmentResultListener<Label>).onFragmentResult(currency, targetRequestCode)
            }
        }
    }

    override fun showItems(currencies: List<Label>) {
        adapter2.setItems(currencies.toMutableList())
    }
}
