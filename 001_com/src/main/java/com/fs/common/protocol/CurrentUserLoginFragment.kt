/*
 * Password login screen. A click checks the password locally and passes it to
 * LoginViewModel.login. The view model's uiState flow is collected for the lifetime of the view
 * and drives the progress bar and the button's enabled state. On Success it navigates to the
 * handover initialize screen, and on Error it shows a toast. Each of those two outcomes ends with
 * viewModel.reset().
 */
package com.fs.common.protocol

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import app.keyboard.showKeyboard
import app.login.LoginViewModel
import app.login.UiState
import app.ui.binding.CurrentUserLoginBinding
import com.fs.activities.R
import com.fs.ui.base.BaseFragment
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

class CurrentUserLoginFragment : BaseFragment<CurrentUserLoginBinding>() {
    private val viewModel: LoginViewModel by viewModel()

    /**
     * If the text is null, orEmpty turns it into "", so empty, null and whitespace-only input are
     * all rejected here. The rejection uses the same wrong-password toast as the Error state, and
     * login is not called.
     */
    private fun onLoginClicked(@Suppress("unused") view: View) {
        val password = viewBinding.passwordEditText.text?.toString().orEmpty()

        if (password.isBlank()) {
            Toast.makeText(requireContext(), getString(R.string.wrong_pass), Toast.LENGTH_SHORT).show()
            return
        }

        viewModel.login(password)
    }

    /**
     * Each branch sets the progress visibility and the button state together. The button is
     * disabled only while Loading, so a second login cannot be started from it mid-request.
     */
    private suspend fun handleLoginState(uiState: UiState) {
        when (uiState) {
            is UiState.Idle -> {
                viewBinding.progress.visibility = View.GONE
                viewBinding.loginButton.isEnabled = true
            }
            is UiState.Loading -> {
                viewBinding.progress.visibility = View.VISIBLE
                viewBinding.loginButton.isEnabled = false
            }
            is UiState.Success -> {
                viewBinding.progress.visibility = View.GONE
                viewBinding.loginButton.isEnabled = true
                // Navigation runs before reset, so the view model is reset only after the UI has
                // acted on Success.
                findNavController().navigate(CurrentUserLoginFragmentDirections.actionCurrentUserLoginFragmentToHandoverInitializeFragment())
                viewModel.reset()
            }
            is UiState.Error -> {
                viewBinding.progress.visibility = View.GONE
                viewBinding.loginButton.isEnabled = true
                Toast.makeText(requireContext(), getString(R.string.wrong_pass), Toast.LENGTH_SHORT).show()
                viewModel.reset()
            }
        }
    }

    override fun getBinding(inflater: LayoutInflater, container: ViewGroup?) = CurrentUserLoginBinding.inflate(inflater, container, false)

    override fun onResume() {
        super.onResume()
        showKeyboard(viewBinding.passwordEditText)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This is set before onResume runs, where showKeyboard targets this same field.
        viewBinding.passwordEditText.isFocusableInTouchMode = true
        viewBinding.loginButton.setOnClickListener { onLoginClicked(it) }
        observeLoginState()
    }

    private fun observeLoginState() {
        // The coroutine runs in the view lifecycle scope. It is cancelled when the view is
        // destroyed and started again by the next onViewCreated, so viewBinding is never touched
        // without a view.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.uiState.collect { uiState ->
                handleLoginState(uiState)
            }
        }
    }

}
