/*
 * Shows one activity scenario for one place and activity type, both read from the arguments that
 * newInstance writes. On view creation it asks BaseActivityScenarioFragment.create for a child,
 * puts it in the container and sets the title from the activity type. Send clears the child's
 * errors and validates it, then hands it to the view model, closes this screen and notifies the
 * listener. The view model gets the place id as a Koin parameter and observes this fragment's
 * lifecycle from onCreate to onDestroy. When its cancelled value becomes true, the fragment pops
 * itself off the back stack.
 */
package com.fs.evvazo.ui.nestedViews.points.pointScenario

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ui.binding.EvvaZoPointActivityBinding
import com.fs.activities.R
import com.fs.evvazo.model.ActivityType
import com.fs.evvazo.ui.nestedViews.activities.scenario.BaseActivityScenarioFragment
import com.fs.ui.base.BaseFragment
import eu.zalvelin.fs.commons.logger.LogFacade
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf
import places.PlaceStatusViewModel

class PointActivitiesFragment : BaseFragment<EvvaZoPointActivityBinding>() {

	/**
	 * The view model receives -1 when PLACE_ID is absent, whereas placeId below falls back to 0.
	 */
	val viewModel: PlaceStatusViewModel by inject { parametersOf(arguments?.getInt("PLACE_ID", -1)) }

	private var placeId: Int = 0
	private var activityType: ActivityType? = null
	/**
	 * Set from outside through setListener; it is only called after a successful send.
	 */
	private var listener: OnActivitySavedListener? = null

	fun setListener(listener: OnActivitySavedListener?) {
		this.listener = listener
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		// Registered here and removed in onDestroy, so the view model follows the whole fragment
		// lifecycle rather than the view lifecycle.
		lifecycle.addObserver(viewModel)
	}

	override fun onDestroy() {
		lifecycle.removeObserver(viewModel)
		super.onDestroy()
	}

	override fun getBinding(inflater: LayoutInflater, container: ViewGroup?) = EvvaZoPointActivityBinding.inflate(inflater, container, false)

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)

		arguments?.let {
			placeId = it.getInt("PLACE_ID", 0)
		}

		arguments?.let {
			// A missing key reads as 0 before it is passed to fromId.
			val activityTypeId = it.getInt("ACTIVITY_TYPE")
			activityType = ActivityType.fromId(activityTypeId)
		}

		// The !! throws when arguments are null, because activityType then stays unset, or when
		// fromId gives null.
		val activityFragment = BaseActivityScenarioFragment.create(placeId, activityType!!)

		// When create returns null, no child is shown and the title keeps its layout value.
		// The buttons are still wired below.
		activityFragment?.let {
			childFragmentManager
				.beginTransaction()
				.replace(R.id.fragmentContainer, it)
				.commit()

			viewBinding.titleText.text = getString(activityType!!.strResource)
			viewBinding.titleText.visibility = if (it.usesProducts()) View.VISIBLE else View.GONE
		}
		viewBinding.backButton.setOnClickListener(::onBackButtonClicked)
		viewBinding.sendButton.setOnClickListener(::onSendButtonClicked)
		// Tied to viewLifecycleOwner, so the observer goes away with the view.
		viewModel.cancelled.observe(viewLifecycleOwner, ::onFinishRequested)
	}

	private fun onFinishRequested(finish: Boolean) {
		if (finish) parentFragmentManager.popBackStack()
	}

	private fun onSendButtonClicked(view: View) {
		// Errors are cleared before validation so only the latest input is reported. A validation
		// error leaves the fragment open. Any throw from save or navigation is only logged.
		childFragmentManager.findFragmentById(R.id.fragmentContainer).let {
			// If the container holds nothing or another fragment type, the click does nothing.
			if (it is BaseActivityScenarioFragment<*>)
				try {
					it.clearErrors()
					it.validate()?.let { errorMessage ->
						snackbarError(errorMessage)
						return
					}

					viewModel.sendScenario(it)
					snackBar(R.string.status_send)
					// popBackStack is asynchronous, so the listener below runs before the pop
					// takes effect.
					parentFragmentManager.popBackStack()
					listener?.onActivitySaved()
				} catch (ex: Throwable) {
					LogFacade.e("PointActivitiesFragment", ex)
				}
		}
	}

	private fun onBackButtonClicked(view: View) {
		LogFacade.d("PointActivitiesFragment", "backButtonAP")
		parentFragmentManager.popBackStack()
	}

	companion object {
		/**
		 * The keys written here must match the ones read in onViewCreated and by the view model's
		 * injection.
		 */
		fun newInstance(placeId: Int, activityType: ActivityType): PointActivitiesFragment {
			val args = Bundle().apply {
				putInt("ACTIVITY_TYPE", activityType.value)
				putInt("PLACE_ID", placeId)
			}

			return PointActivitiesFragment().apply { arguments = args }
		}
	}

	interface OnActivitySavedListener {
		fun onActivitySaved()
	}
}
