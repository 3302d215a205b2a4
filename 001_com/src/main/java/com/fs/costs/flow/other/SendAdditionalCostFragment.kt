/*
 * Collects the amount, approver and note for one additional cost and lets the presenter validate
 * and send it. The cost arrives as a parcelable argument. It is handed to the injected presenter
 * once per fragment instance in onViewCreated, and then onStart lets the presenter fill in the
 * name, field visibility and currency label. The currency is picked on a separate
 * CurrencyFragment, whose result comes back through onFragmentResult. The three text properties
 * read the edit texts on each access, so the presenter always sees the current input.
 */
package com.fs.costs.flow.other

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.ui.binding.SendAdditionalCostBinding
import com.fs.activities.R
import com.fs.costs.currency.CurrencyFragment
import com.fs.costs.type.CostTypeFragment
import com.fs.db.Additional_costs
import com.fs.ui.base.BaseFragment
import fragment.FragmentResultListener
import app.model.Label
import org.koin.android.ext.android.inject

open class SendAdditionalCostFragment : BaseFragment<SendAdditionalCostBinding>(), SendAdditionalCostView, FragmentResultListener<Any> {

    companion object {
        /**
         * onViewCreated reads the cost back under the same "cost" key with !!, so the two keys
         * must match or that read throws.
         */
        fun newInstance(cost: Additional_costs): Fragment {
            val fragment = SendAdditionalCostFragment()
            val args = Bundle()
            args.putParcelable("cost", cost)
            fragment.arguments = args
            return fragment
        }
    }

    open val presenter: SendAdditionalCostPresenter by inject()

    private var costLoaded = false

    override fun getBinding(inflater: LayoutInflater, container: ViewGroup?): SendAdditionalCostBinding =
        SendAdditionalCostBinding.inflate(inflater, container, false)

    override fun onDestroyView() {
        presenter.dispose()
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        setTitle(R.string.AdditonalCosts)
    }

    override fun onStart() {
        super.onStart()
        presenter.start()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The view is attached before setCost and before onStart, because start() reaches the view
        // only through getValue2().
        presenter.replaceValue(this)

        if (!costLoaded) arguments?.let {
            presenter.setCost(it.getParcelable<Additional_costs>("cost")!!)
        }

        // Marked after the first read. A later onViewCreated on this instance skips setCost and keeps
        // the cost the presenter already holds.
        costLoaded = true

        viewBinding.btnSend.setOnClickListener {
            presenter.submit()
        }

        viewBinding.btnCurrency.setOnClickListener {
            presenter.requestCurrency()
        }
    }

    override fun setCostName(name: String) {
        viewBinding.txtViewLabel.text = name
    }

    /**
     * Raw text; the presenter decides whether it parses as a number.
     */
    override val value: String get() = viewBinding.editTxtValue.text.toString()
    override val whoAccepted: String get() = viewBinding.editTxtWhoAccepted.text.toString()
    override val description: String get() = viewBinding.editTxtComment.text.toString()

    override fun errorMissingValue() {
        snackBar(R.string.FillCostValue)
    }

    override fun errorMissingWhoAccepted() {
        snackBar(R.string.FillWhoAcceptedOthersCosts)
    }

    override fun errorCurrency() {
        snackBar(R.string.select_currency)
    }

    override fun goToCostTypeScreen() {
        // Returns to the screen registered under the CostTypeFragment tag once a send is accepted.
        currentActivity?.popBackStackByTag(CostTypeFragment::class.java.simpleName)
    }

    override fun goToCurrencyScreen(screenTitle: String) {
        val fragment = CurrencyFragment.newInstance(screenTitle)
        // 3423 is the request code for the currency picker result
        fragment.setTargetFragment(this@SendAdditionalCostFragment, 3423)
        currentActivity?.setFragment(fragment, true)
    }

    override fun setCurrencyName(name: String) {
        viewBinding.btnCurrency.text = name
    }

    override fun showSuccessMessage() {
        snackBar(R.string.CostHasBeenAdded)
    }

    override fun hideWhoAccepted() {
        viewBinding.linLayWhoAccepted.visibility = View.GONE
    }

    override fun hideDescription() {
        viewBinding.linLayComment.visibility = View.GONE
    }

    override fun onFragmentResult(data: Any?, requestCode: Int) {
        // Results with any other request code, or data that is not a Label, are ignored and cause
        // no pop.
        when (requestCode) {
            3423 -> {
                if (data is Label) {
                    // The presenter keeps the currency, so a later onStart after the view is
                    // recreated shows it again through start().
                    presenter.setCurrency(data)
                    // return to this screen, closing the currency picker
                    currentActivity?.popBackStackByTag(SendAdditionalCostFragment::class.java.simpleName)
                }
            }
        }
    }

}
