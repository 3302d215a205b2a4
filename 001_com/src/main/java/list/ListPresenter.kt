/*
 * Presents damage protocols from DalviRixRepository to a bound ListView, pushing each LiveData
 * update to it while the given lifecycle owner is active.
 */
package list

import androidx.lifecycle.LifecycleOwner
import app.db.dalvirix.DalviRixEntity
import app.db.dalvirix.DalviRixRepository
import presenter.BasePresenter

class ListPresenter(private val repository: DalviRixRepository):
    BasePresenter<ListView>(),
    ListScreenBinder
{
    override fun observe(viewLifecycleOwner: LifecycleOwner) {
        val livedata = repository.observeDamageProtocols()
        // The observer is tied to viewLifecycleOwner, so updates stop once that lifecycle is
        // destroyed.
        livedata.observe(viewLifecycleOwner) { items: List<DalviRixEntity>? ->
            updateList(items)
        }
    }

    override fun bind(view: ListView) {
        super.replaceValue(view)
        storeValue(view)
    }

    private fun updateList(items: List<DalviRixEntity>?) {
       view?.showItems(items!!)
    }
}
