/*
 * Shows a manual in a WebView for the audience chosen when the fragment is created. That audience
 * is stored as a fragment argument, turned back into a ManualAudience and passed to the Koin-built
 * ManualViewModel. The fragment observes the view model's state for as long as its view lives,
 * switching the progress bar and loading the ready path. It also attaches the view model to the
 * view lifecycle in onViewCreated and detaches it in onDestroyView.
 */
package com.fs.manual

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ui.binding.MenuFragmentHelpBinding
import com.fs.activities.R
import com.fs.ui.base.BaseFragment
import logout.SignOutView
import manual.ManualViewModel
import manual2.ManualAudience
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class ManualFragment : BaseFragment<MenuFragmentHelpBinding>(), SignOutView {
    companion object {
        /**
         * Loading shows the spinner, Error only hides it, and Ready hides it and loads manualPath
         * into the WebView.
         */
        private fun handleUiState(fragment: ManualFragment, state: ManualUiState) {
            when (state) {
                is Loading  -> fragment.viewBinding.progressBar.visibility = View.VISIBLE
                is Error   -> fragment.viewBinding.progressBar.visibility = View.GONE
                is Ready -> {
                    fragment.viewBinding.progressBar.visibility = View.GONE
                    fragment.viewBinding.webView.loadUrl(state.manualPath)
                }
            }
        }
        /**
         * The enum's name is stored under "manual_type" because the viewModel delegate reads it
         * back with valueOf, so both sides must use the same key and name form.
         */
        fun newInstance(manualType: ManualAudience): ManualFragment = ManualFragment().apply {
            arguments = Bundle().apply {
                putString("manual_type", manualType.name)
            }
        }
    }
    /**
     * A missing argument falls back to "INTERNAL", and a name that is not a constant makes valueOf
     * throw IllegalArgumentException.
     */
    private val viewModel: ManualViewModel by viewModel { parametersOf(ManualAudience.valueOf(requireArguments().getString("manual_type", "INTERNAL")!!)) }
    override fun getBinding(inflater: LayoutInflater, container: ViewGroup?): MenuFragmentHelpBinding {
        return MenuFragmentHelpBinding.inflate(inflater, container, false)
    }
    private fun observeViewModel() {
        viewModel.state.observe(viewLifecycleOwner) { state -> handleUiState(this, state) }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // This pairs with addObserver in onViewCreated, so a recreated view never leaves the view
        // model attached to an old view lifecycle.
        viewLifecycleOwner.lifecycle.removeObserver(viewModel)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setTitle(R.string.manual)
        // allowFileAccess lets loadUrl open file paths, while JavaScript stays off.
        viewBinding.webView.apply {
            settings.allowFileAccess = true
            settings.javaScriptEnabled = false
        }
        observeViewModel()
        viewLifecycleOwner.lifecycle.addObserver(viewModel)
    }
}
