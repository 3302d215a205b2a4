/*
 * Lists DalviRix entities pushed by the injected ListScreenBinder and hosts a navigation graph for
 * building a new protocol in a container that stays hidden until the create button is pressed.
 * Dagger fills the presenter through injectDagger, and onViewCreated binds and observes it on the
 * view lifecycle. The container's visibility is the shared state: when it is hidden, sign-out and
 * auto sign-in proceed for this screen directly, and when it is shown, the screen counts as
 * editing and a sign-out needs confirmation.
 */
package com.fs.damage_protocol.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.navigation.findNavController
import androidx.navigation.fragment.FragmentNavigator
import androidx.recyclerview.widget.DividerItemDecoration
import com.fs.activities.R
import com.fs.common.protocol.ProtocolBaseLanguage
import app.damage.ui.DamageListAdapter
import app.ui.binding.ZalleVoMainBinding
import app.di4.ComponentHolder
import app.db.dalvirix.DalviRixEntity
import javax.inject.Inject
import list.ListScreenBinder
import list.ListView
import logout.Callback
import logout.FragmentResumeHandler
import logout.SignOutView

open class DalviRixListFragment : ProtocolBaseLanguage<ZalleVoMainBinding>(), ListView,
	SignOutView, FragmentResumeHandler {

	@Inject
	lateinit var presenter: ListScreenBinder

	private lateinit var zalleVoAdapter: DamageListAdapter

	override fun allowsLandscape(): Boolean = true

	override fun showItems(dalviRixEntity: List<DalviRixEntity>) {
		zalleVoAdapter.addItems(dalviRixEntity.toMutableList())
	}

	override fun getBinding(inflater: LayoutInflater, container: ViewGroup?): ZalleVoMainBinding =
		ZalleVoMainBinding.inflate(inflater, container, false)

	override fun onFragmentResumed() {
		// forward to the first child fragment of the container
		val child = currentFragment
		if (child != null && child is FragmentResumeHandler) {
			child.onFragmentResumed()
		}

		// check own container
		if (viewBinding.fragmentContainer.visibility != View.VISIBLE) {
			SignOutView.SignOutViewHelper.checkAutoSignIn(this)
		}
	}

	override fun showLogin() {
		SignOutView.SignOutViewHelper.showLogoutDialog(this)
	}

	override fun setCallback(callbackFn: Callback) {
		// Once the fragment is detached there is no view to inspect, so the callback runs without
		// asking.
		if (!isAdded) {
			SignOutView.SignOutViewHelper.runCallback(this, callbackFn)
			return
		}

		val topGraph =
			viewBinding.fragmentContainer.findNavController().currentDestination

		// while the container is shown, ask for confirmation unless its destination is this fragment
		if (viewBinding.fragmentContainer.visibility != View.VISIBLE || (topGraph as FragmentNavigator.Destination).className == javaClass.name) {
			// For example, with the container GONE the first test is true, the || short-circuits,
			// the destination is never read, and the callback runs at once.
			SignOutView.SignOutViewHelper.runCallback(this, callbackFn)
		} else {
			currentActivity?.let {
				// Positive confirms the pending action; negative cancels it and closes the dialog.
				AlertDialog.Builder(it, R.style.MyAlertDialogStyle)
					.setTitle(getString(R.string.attention) + "!")
					.setMessage(getString(R.string.abortEditDalviRix))
					.setPositiveButton(
						getString(R.string.ok)
					) { _, _ ->
						callbackFn.onConfirm()
					}
					.setNegativeButton(
						getString(R.string.cancel)
					) { dialog, _ ->
						callbackFn.cancel()
						dialog.dismiss()
					}
					.show()
			}
		}
	}

	/**
	 * Yields the first child of the fragment held in the container, or null when it has none, and
	 * reads the manager afresh on each access.
	 */
	private val currentFragment: Fragment? get() {
		val fragments = viewBinding.fragmentContainer.getFragment<Fragment>().childFragmentManager.fragments
		return if (fragments.size > 0) {
			viewBinding.fragmentContainer.getFragment<Fragment>().childFragmentManager.fragments[0]
		} else null
	}

	override fun onBackPress(): Boolean {
		return true
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		saveCurrentLanguage()
	}

	override fun injectDagger() {
		ComponentHolder.instance
			.dalviRixComponent.inject(this)
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		// Starts empty, and rows are added later through showItems.
		zalleVoAdapter = DamageListAdapter(context, ArrayList())
		viewBinding.recyclerView.adapter = zalleVoAdapter
		viewBinding.recyclerView.addItemDecoration(
			DividerItemDecoration(
				context,
				DividerItemDecoration.VERTICAL
			)
		)
		// Bound only after the adapter exists, so any items the presenter pushes on binding have
		// an adapter to receive them.
		presenter.bind(this)

		viewBinding.createProtocolButton.setOnClickListener {
			openDalviRixNavGraph()
		}

		setTitle(getString(R.string.dalviRix))

		presenter.observe(viewLifecycleOwner)
	}

	private fun openDalviRixNavGraph() {
		// This visibility switch is what makes setCallback and onFragmentResumed treat the screen
		// as being in edit mode.
		viewBinding.createProtocolButton.visibility = View.GONE
		viewBinding.fragmentContainer.visibility = View.VISIBLE
		// Setting the graph opens its start destination inside the now-visible container.
		viewBinding.fragmentContainer.findNavController()
			.setGraph(R.navigation.dp_nav_graph)
	}
}
