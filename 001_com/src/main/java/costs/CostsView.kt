/*
 * Screen operations CostsPresenter calls to show rows and open cost flows.
 */
package costs

import com.fs.db.Vehicles
import com.fs.row_beans.CostRow

interface CostsView {
    fun showCostRows(costRows: List<CostRow>)
    fun showTrailer(trailer: Vehicles?)
    fun showFuelingForm()
    fun showAdditionalCosts()
}
