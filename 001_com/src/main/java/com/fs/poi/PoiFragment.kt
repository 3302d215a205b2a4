package com.fs.poi

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.SearchView
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.core.view.MenuProvider
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.fs.activities.R
import com.fs.compose.CustomAlertDialog
import com.fs.poi.model.PoiItem
import com.fs.poi.ui.Action
import com.fs.poi.ui.ActionListItem
import com.fs.poi.ui.EmptyPoiView
import com.fs.poi.ui.PoiListItem
import com.fs.poi.ui.PoiScreenProgressIndicator
import com.fs.ui.base.ComposeFragment
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The menu's POI screen: the POI list of the Compose PoiScreen, searched from the action bar.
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
        setupSearchMenu()
    }

    private fun setupSearchMenu() {
        val provider = object : MenuProvider {
            override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
                menuInflater.inflate(R.menu.search_menu, menu)
                val searchView = menu.findItem(R.id.action_search).actionView as SearchView
                searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
                    override fun onQueryTextSubmit(query: String): Boolean = false

                    override fun onQueryTextChange(newText: String): Boolean {
                        viewModel.searchPoi(newText)
                        return true
                    }
                })
            }

            override fun onMenuItemSelected(menuItem: MenuItem): Boolean = false
        }
        // Bound to the view lifecycle, so a recreated view does not add a second search menu.
        requireActivity().addMenuProvider(provider, viewLifecycleOwner)
    }

    override fun onDestroyView() {
        viewLifecycleOwner.lifecycle.removeObserver(viewModel)
        super.onDestroyView()
    }
}

/**
 * The POI list: tapping a row opens a dialog with one row per Action.
 */
@SuppressLint("UnusedMaterial3ScaffoldPaddingParameter")
@Composable
fun PoiScreen(viewModel: PoiViewModel) {
    val context = LocalContext.current
    val uiState by viewModel.state.collectAsStateWithLifecycle()
    MaterialTheme {
        Scaffold {
            PoiList(uiState.poiList, uiState.isLoading) { item, action ->
                when (action) {
                    Action.SHOW_ON_MAP -> viewModel.show(item.geocordinate)
                    Action.NAVIGATE -> viewModel.navigateTo(item.geocordinate)
                    Action.COPY_GPS -> viewModel.copyCoordinates(context, item.geocordinate)
                }
            }
        }
    }
}

@Composable
fun PoiList(poiList: List<PoiItem>, isLoading: Boolean, onActionListener: (PoiItem, Action) -> Unit) {
    // No selection at first, so the dialog stays hidden until a row is tapped.
    val selectedItem = rememberSaveable { mutableStateOf<PoiItem?>(null) }
    Box(modifier = Modifier.fillMaxSize().background(colorResource(id = R.color.background))) {
        if (poiList.isEmpty()) {
            // While loading only the progress indicator shows.
            if (!isLoading) {
                EmptyPoiView()
            }
        } else {
            ListView(poiList, selectedItem)
        }
        AnimatedVisibility(visible = isLoading, modifier = Modifier.align(Alignment.Center)) {
            PoiScreenProgressIndicator()
        }
    }
    // Clearing the selection closes the dialog.
    if (selectedItem.value != null) {
        CustomAlertDialog(
            content = {
                Action.entries.forEachIndexed { index, action ->
                    if (index > 0) {
                        HorizontalDivider()
                    }
                    ActionListItem(selectedItem, onActionListener, action)
                }
            },
            dismissOnBackPress = true,
            dismissOnClickOutside = true,
            onDismiss = { selectedItem.value = null },
        )
    }
}

@Composable
private fun ListView(list: List<PoiItem>, selectedItem: MutableState<PoiItem?>) {
    LazyColumn(modifier = Modifier.fillMaxSize()) {
        itemsIndexed(list) { index, item ->
            if (index > 0) {
                HorizontalDivider()
            }
            PoiListItem(item) { selectedItem.value = item }
        }
    }
}
