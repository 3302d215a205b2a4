/*
 * Lists fuel cards from a Koin-resolved FuelPresenter and returns the tapped card to the target
 * fragment. The fragment registers itself as the presenter's view in onViewCreated, asks it to
 * load in onStart, and disposes it in onDestroyView; the presenter answers through showFuels,
 * which replaces the adapter's items.
 */
package com.fs.costs.cards

import android.os.Bundle
import android.view.View
import com.fs.fragments.base.BaseRecyclerFragment
import fragment.FragmentResultListener
import app.fuel.FuelCard
import app.fuel2.FuelAdapter
import app.fuel2.FuelPresenter
import app.fuel2.FuelView
import org.koin.android.ext.android.get

class FuelCardsFragment: BaseRecyclerFragment<FuelAdapter>(), FuelView {
    /**
     * Resolved from Koin on first access and then kept for this fragment instance.
     */
    private val viewModelDelegate = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        get<FuelPresenter>()
    }

    private val viewModel by viewModelDelegate

    override fun createAdapter() = FuelAdapter()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        adapter2.setOnItemClickListener(::forwardCardResult)
        viewModel.replaceValue(this)
    }

    override fun onStart() {
        super.onStart()
        viewModel.load()
    }

    override fun onDestroyView() {
        viewModel.dispose()
        super.onDestroyView()
    }

    private fun forwardCardResult(card: FuelCard, position: Int) {
        val targetFragment = this.targetFragment
        // The result is sent only when the target implements FragmentResultListener; the cast is
        // unchecked, so the target must accept a FuelCard.
        if (targetFragment != null && targetFragment is FragmentResultListener<*>) {
            (targetFragment as FragmentResultListener<FuelCard>).onFragmentResult(card, targetRequestCode)
        }
    }

    override fun showFuels(cards: List<FuelCard>) {
        adapter2.setItems(cards.toMutableList())
    }
}
