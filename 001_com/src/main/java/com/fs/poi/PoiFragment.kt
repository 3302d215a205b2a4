package com.fs.poi

import android.os.Bundle
import android.view.View
import androidx.compose.runtime.Composable
import com.fs.activities.R
import com.fs.poi.ui.PoiScreen
import com.fs.ui.base.ComposeFragment
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The menu's POI screen: the POI list of the Compose PoiScreen.
 */
class PoiFragment : ComposeFragment() {

    private val viewModel: PoiViewModel by viewModel()

    @Composable
    override fun ScreenContent() {
        PoiScreen(viewModel)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewLifecycleOwner.lifecycle.addObserver(viewModel)
        setTitle(R.string.poiTitle)
    }

    override fun onDestroyView() {
        viewLifecycleOwner.lifecycle.removeObserver(viewModel)
        super.onDestroyView()
    }
}
