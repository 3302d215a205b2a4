/*
 * Drives the costs screen. load pushes three fixed cost rows to the attached view. Selecting a row
 * records its cost type and sends the view to the trailer choice, the fueling form or the
 * additional costs. Every view call is skipped when getValue2 returns null.
 */
package costs

import com.fs.activities.R
import com.fs.db.Vehicles
import com.fs.costs.type.model.TypeOfCosts
import com.fs.row_beans.CostRow
import presenter.BasePresenter

class CostsPresenter : BasePresenter<CostsView>() {
    private var selectedType: TypeOfCosts? = null

    private fun populateCostRows() {
        // The rows are built fresh on each load, in this order: fueling, trailer fueling,
        // additional costs.
        val rows = listOf(CostRow(R.string.fueling, TypeOfCosts.FUELING),
            CostRow(R.string.fueling_trailer, TypeOfCosts.FUELING_TRAILER),
            CostRow(R.string.AdditonalCosts, TypeOfCosts.ADDITIONAL_COSTS))
        getValue2()?.showCostRows(rows)
    }

    fun load() {
        populateCostRows()
    }

    /**
     * Show trailer details
     */
    fun showTrailerDetails(trailer: Vehicles) {
        getValue2()?.showTrailer(trailer)
    }

    fun onCostRowSelected(costRow: CostRow) {
        selectedType = costRow.typeOfCosts
        when (costRow.typeOfCosts) {
            TypeOfCosts.FUELING -> {
                // Plain fueling clears any shown trailer by passing null.
                getValue2()?.showTrailer(null)
            }

            TypeOfCosts.FUELING_TRAILER -> {
                getValue2()?.showFuelingForm()
            }

            TypeOfCosts.ADDITIONAL_COSTS -> {
                getValue2()?.showAdditionalCosts()
            }

            else -> {}
        }
    }


}
