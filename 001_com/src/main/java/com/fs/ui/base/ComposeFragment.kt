package com.fs.ui.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import app.ui.binding.ComposeFragmentBinding

/**
 * A fragment whose view is a ComposeView showing ScreenContent.
 */
abstract class ComposeFragment : BaseFragment<ComposeFragmentBinding>() {

    @Composable
    abstract fun ScreenContent()

    override fun getBinding(inflater: LayoutInflater, container: ViewGroup?): ComposeFragmentBinding =
        ComposeFragmentBinding.inflate(inflater, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewBinding.composeView.setContent { ScreenContent() }
    }
}
