/*
 * Shows the list of activities, the form of the clicked activity in fragmentContainer, and a send
 * button. When the view is created it fills the adapter with every EvvaZoActivity value and
 * selects the first one, which swaps in that activity's form and shows btnSend. Pressing btnSend
 * clears old errors, validates the form and hands it to the presenter. The presenter's callback
 * reports whether the send succeeded, and the fragment then shows a message and clears the form,
 * or shows the button again.
 */
package com.fs.evvazo.ui.nestedViews.activities

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.binding.FragmentEvvaZoActivitiesListBinding
import com.fs.activities.R
import com.fs.fragments.EmptyFragment
import com.fs.evvazo.model.EvvaZoActivity
import com.fs.evvazo.ui.nestedViews.activities.scenario.BaseActivityScenarioFragment
import com.fs.ui.base.BaseFragment
import eu.zalvelin.fs.commons.logger.LogFacade
import org.koin.android.ext.android.inject

class EvvaZoActivitiesListFragment : BaseFragment<FragmentEvvaZoActivitiesListBinding>(),
    ActivitiesAdapter.OnActivityClickListener {

    private val presenter: EvvaZoActivitiesPresenter by inject()

    private var adapter: ActivitiesAdapter? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The adapter stays null if the fragment has no context, and the later adapter?. calls
        // then do nothing.
        adapter = context?.let { ActivitiesAdapter(it, this) }

        // Old activities are deleted through the presenter each time the view is created, before
        // the list is shown.
        presenter.deleteOldActivities()

        with(viewBinding) {
            recyclerView.adapter = adapter
            recyclerView.setHasFixedSize(true)
            recyclerView.layoutManager = LinearLayoutManager(context)
            recyclerView.addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL))
        }

        // values() supplies every activity in declaration order. selectFirstItem then calls
        // onActivityClick for the first one, so a form is shown at start.
        adapter?.setActivities(EvvaZoActivity.values())
        adapter?.selectFirstItem()

        safeOnClick(viewBinding.btnSend, ::btnSendAP)
    }

    fun showSuccessMessage() {
        snackBar(R.string.status_send)
    }

    override fun getBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentEvvaZoActivitiesListBinding {
        return FragmentEvvaZoActivitiesListBinding.inflate(inflater, container, false)
    }


    override fun onActivityClick(activity: EvvaZoActivity) {
        LogFacade.verbose(TAG, "onItemClick() activity:$activity")
        whenSafe {
            // Each click builds a new form from activity.newFragment() and replaces any form
            // shown, including one with unsent input. The cast throws if the result is not a
            // Fragment.
            childFragmentManager.beginTransaction()
                .apply { replace(R.id.fragmentContainer, activity.newFragment() as Fragment) }
                .commit()
            viewBinding.btnSend.visibility = View.VISIBLE
        }
    }

    private fun btnSendAP() {
        LogFacade.verbose(TAG, "btnSendAP")
        val f: Fragment? = childFragmentManager.findFragmentById(R.id.fragmentContainer)
        // Does nothing unless the container holds a scenario fragment. After a successful send it
        // holds EmptyFragment, so pressing again is ignored.
        if (f != null && f is BaseActivityScenarioFragment<*>) {
            try {
                // Earlier errors are cleared before validate checks the form.
                f.clearErrors()
                // validate returns null when the form passes. Otherwise its result goes to
                // snackbarError and nothing is sent.
                val error = f.validate()
                if (error != null) {
                    snackbarError(error)
                } else {
                    presenter.sendActivity(f) { sent ->
                        whenSafe {
                            if (sent) {
                                // Shown once the server has taken the activity.
                                showSuccessMessage()
                                // Clears the form, unless another activity was opened meanwhile.
                                if (childFragmentManager.findFragmentById(R.id.fragmentContainer) === f) {
                                    childFragmentManager.beginTransaction()
                                        .apply {
                                            replace(R.id.fragmentContainer, EmptyFragment())
                                        }.commit()
                                }
                            } else {
                                // A failed send keeps the form, so it can be sent again.
                                viewBinding.btnSend.visibility = View.VISIBLE
                            }
                        }
                    }

                    // Hidden while the send runs; after a send btnSend stays hidden until another
                    // activity is clicked.
                    viewBinding.btnSend.visibility = View.INVISIBLE
                }
            } catch (e: Throwable) {
                // Any throwable from clearErrors, validate or starting the send is only logged,
                // and btnSend keeps its current visibility.
                LogFacade.error(TAG, e)
            }
        }
    }

    companion object {
        /**
         * The class's simple name, used by both log calls.
         */
        private val TAG = EvvaZoActivitiesListFragment::class.java.simpleName
    }

}
