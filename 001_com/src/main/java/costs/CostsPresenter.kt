package costs

import com.fs.activities.R
import com.fs.db.Vehicles
import app.fueling.ExpenseType
import model.CostRow
import presenter.BasePresenter

class CostsPresenter : BasePresenter<CostsView>() {
    private var selectedType: ExpenseType? = null

    private fun populateCostRows() {
        // Rows appear in this order, and each name is a string resource id.
        val rows = listOf(CostRow(R.string.fueling, ExpenseType.FUELING),
            CostRow(R.string.fueling_trailer, ExpenseType.FUELING_TRAILER),
            CostRow(R.string.AdditonalCosts, ExpenseType.ADDITIONAL_COSTS))
        getView()?.showCostRows(rows)
    }

    override fun load() {
        populateCostRows()
    }

    /**
     * Show trailer details
     */
    fun showTrailerDetails(trailer: Vehicles) {
        getView()?.showTrailer(trailer)
    }

    fun onCostRowSelected(costRow: CostRow) {
        // The chosen type is kept before dispatching to the view.
        selectedType = costRow.type
        when (costRow.type) {
            ExpenseType.FUELING -> {
                // FUELING passes null to showTrailer, while FUELING_TRAILER opens the fueling
                // form.
                getView()?.showTrailer(null)
            }

            ExpenseType.FUELING_TRAILER -> {
                getView()?.showFuelingForm()
            }

            ExpenseType.ADDITIONAL_COSTS -> {
                getView()?.showAdditionalCosts()
            }

            else -> {}
        }
    }


}
