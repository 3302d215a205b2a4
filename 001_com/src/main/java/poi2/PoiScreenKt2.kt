/*
 * Builds the POI screen from a PoiViewModel. PoiScreen collects viewModel.uiState, nests its
 * content in a0_2.a and j0_2.a, and passes the list and the loading flag to PoiList along with a
 * cached listener that maps each PoiAction to a viewModel call. PoiList keeps the selected item in
 * an o2_2 holder that starts at null. It draws EmptyPoiView or PoiListView inside a background
 * box, adds an indicator driven by isLoading, and opens a CustomAlertDialog listing every
 * PoiAction while an item is selected. PoiListView writes a tapped entry into that shared holder,
 * and dismissing the dialog sets it back to null.
 */
package poi2

import android.annotation.SuppressLint
import android.content.Context
import app.compose2.CustomAlertDialog
import androidx.compose.foundation.layout.c_2
import androidx.compose.foundation.layout.o_2
import b0.x_2
import d0.b_2
import d0.y_2
import i1.n_2
import poi.PoiItem
import r0.a0_2
import r0.j0_2
import u0.a6_2
import u0.e6_2
import u0.f0_2
import u0.n5_2
import u0.o2_2
import u0.t_2
import u0.x3_2
import poi.viewmodel.PoiViewModel

/**
 * Fills a lazy list through b_2.a. The content lambda registers list.size entries; each entry is
 * built by an inner lambda that looks up list[index], calls r0.r_2.a before every entry except the
 * first, and gives PoiListItem a click lambda that stores that entry in selectedItem.
 */
private fun PoiListView(list: List<PoiItem>, selectedItem: o2_2<PoiItem?>, composer: t_2, changedHash: Int) {
    var changed = changedHash
    val restartComposer = composer.o(2074243274)
    // list is tested with k and selectedItem with T, giving 4/2 and 32/16 in the same bit slots as
    // PoiListItem.
    if ((changedHash and 6) == 0) {
        changed = (if (restartComposer.k(list)) 4 else 2) or changedHash
    }
    if ((changedHash and 0x30) == 0) {
        changed = changed or (if (restartComposer.T(selectedItem)) 32 else 16)
    }
    // Skipping needs 2 and 16 in the two slots and bit 0 clear, which gives 18.
    if ((changed and 0x13) == 18 && restartComposer.s()) {
        restartComposer.w()
    } else {
        if (f0_2.m()) {
            f0_2.q(2074243274, changed, -1, "com.fs.poi.ui.ListView (PoiScreen.kt:102)")
        }
        val listModifier = o_2.e(n_2.a_5, 0.0f, 1, null)
        restartComposer.U(-1633490746)
        // The content lambda captures both list and selectedItem, so it is rebuilt when k(list) is
        // true or the selectedItem slot holds 32; otherwise entries would still index the old
        // list.
        val invalid = restartComposer.k(list) or ((changed and 0x70) == 32)
        var listContent = restartComposer.f()
        if (invalid || listContent === t_2.a.a()) {
            listContent = { lazyColumn: y_2 ->
                lazyColumn.a(
                    list.size,
                    null,
                    // Content type: reads the item and reports no type
                    { index: Int ->
                        list[index]
                        // The content-type lambda reads list[index] and returns null for every
                        // entry, so all entries share one null type.
                        null
                    },
                    @Suppress("UNCHECKED_CAST")
                    (c1.k_2.b(-1091073711, true, { itemScope: d0.c_2, index: Int, itemComposer: t_2, itemChanged: Int ->
                        var dirty = if ((itemChanged and 6) == 0) {
                            (if (itemComposer.T(itemScope)) 4 else 2) or itemChanged
                        } else {
                            // A caller-supplied value in the itemScope slot is kept as given.
                            itemChanged
                        }
                        if ((itemChanged and 0x30) == 0) {
                            dirty = dirty or (if (itemComposer.h(index)) 32 else 16)
                        }
                        // 0x93 keeps bits 0, 1, 4 and 7; the body runs only when the masked value
                        // differs from 146 (128 + 16 + 2), and otherwise w() is called. Bit 0 of
                        // dirty also goes to z.
                        if (itemComposer.z((dirty and 0x93) != 146, dirty and 1)) {
                            if (f0_2.m()) {
                                f0_2.q(-1091073711, dirty, -1, "androidx.compose.foundation.lazy.itemsIndexed.<anonymous> (LazyDsl.kt:214)")
                            }
                            val item = list[index]
                            itemComposer.U(362620719)
                            itemComposer.U(1674265336)
                            // For a list of 3, r0.r_2.a is called twice, before entries 1 and 2;
                            // entry 0 gets none.
                            if (index > 0) {
                                r0.r_2.a(null, 0.0f, 0L, itemComposer, 0, 7)
                            }
                            itemComposer.I()
                            itemComposer.U(-1633490746)
                            // The click lambda ignores its PoiItem argument and writes the
                            // captured entry, so it is rebuilt when T(selectedItem) or k(item) is
                            // true.
                            val itemInvalid = itemComposer.T(selectedItem) or itemComposer.k(item)
                            var onPoiClick = itemComposer.f()
                            if (itemInvalid || onPoiClick === t_2.a.a()) {
                                onPoiClick = { _: PoiItem -> selectedItem.value = item }
                                itemComposer.K(onPoiClick)
                            }
                            itemComposer.I()
                            // Flags of 0 leave PoiListItem to compute both of its slots itself.
                            PoiListItem(item, onPoiClick as (PoiItem) -> Unit, itemComposer, 0)
                            itemComposer.I()
                            if (f0_2.m()) {
                                f0_2.p()
                            }
                        } else {
                            itemComposer.w()
                        }
                    }) as (d0.c_2, Int, t_2, Int) -> Unit)
                )
            }
            restartComposer.K(listContent)
        }
        restartComposer.I()
        @Suppress("UNCHECKED_CAST")
        b_2.a(listModifier, null, null, false, null, null, null, false, null, listContent as (y_2) -> Unit, restartComposer, 6, 510)
        if (f0_2.m()) {
            f0_2.p()
        }
    }
    // The rerun passes the original changedHash with bit 0 set, not the locally computed flags.
    val scope = restartComposer.v()
    if (scope != null) {
        scope.a { c, _ -> PoiListView(list, selectedItem, c, x3_2.a(changedHash or 1)) }
    }
}

/**
 * Shows poiList with a loading state and a selection dialog. The flag slots are poiList in bits
 * 1-2, isLoading in bits 4-5 (tested with c) and onActionListener in bits 7-8, where 0x180 gives
 * 256 or 128.
 */
fun PoiList(poiList: List<PoiItem>, isLoading: Boolean, onActionListener: (PoiItem, PoiAction) -> Unit, composer: t_2, changedHash: Int) {
    var changed = changedHash
    val restartComposer = composer.o(1778891734)
    if ((changedHash and 6) == 0) {
        changed = (if (restartComposer.k(poiList)) 4 else 2) or changedHash
    }
    if ((changedHash and 0x30) == 0) {
        changed = changed or (if (restartComposer.c(isLoading)) 32 else 16)
    }
    if ((changedHash and 0x180) == 0) {
        changed = changed or (if (restartComposer.k(onActionListener)) 256 else 128)
    }
    // For example, changedHash 0 with all three checks false gives 2 or 16 or 128 = 146, the only
    // value that lets s() lead to w().
    if ((changed and 0x93) == 146 && restartComposer.s()) {
        restartComposer.w()
    } else {
        if (f0_2.m()) {
            f0_2.q(1778891734, changed, -1, "com.fs.poi.ui.PoiList (PoiScreen.kt:56)")
        }
        val inputs = arrayOf<Any>()
        restartComposer.U(1849434622)
        var stateFactory = restartComposer.f()
        val composerCompanion = t_2.a
        // The factory lambda is built only when f() returns the sentinel, so later passes hand the
        // stored factory to e1.d_2.f.
        if (stateFactory === composerCompanion.a()) {
            // The holder starts at null, so no dialog shows until an entry is tapped.
            stateFactory = { n5_2.f<PoiItem?>(null, null, 2, null) }
            restartComposer.K(stateFactory)
        }
        restartComposer.I()
        @Suppress("UNCHECKED_CAST")
        val selectedItem = e1.d_2.f(inputs, stateFactory as () -> o2_2<PoiItem?>, restartComposer, 48) as o2_2<PoiItem?>
        val modifierCompanion = n_2.a_5
        val boxModifier = androidx.compose.foundation.a_2.b(
            o_2.e(modifierCompanion, 0.0f, 1, null),
            m2.a_2.a(com.fs.activities.R.color.background, restartComposer, 6), null, 2, null
        )
        val alignment = i1.e_2.a
        val boxMeasurePolicy = c_2.g(alignment.n(), false)
        val compositeKeyHash = u0.n_2.a(restartComposer, 0)
        val r0Local = restartComposer.E()
        val boxMaterialized = i1.k_2.e(restartComposer, boxModifier)
        val nodeCompanion = androidx.compose.ui.node.c_2.a_5
        val boxFactory = nodeCompanion.a()
        if (restartComposer.t() == null) {
            u0.n_2.d()
        }
        restartComposer.r()
        if (restartComposer.l()) {
            restartComposer.q(boxFactory)
        } else {
            restartComposer.H()
        }
        val boxUpdater = e6_2.a(restartComposer)
        e6_2.b(boxUpdater, boxMeasurePolicy, nodeCompanion.c())
        e6_2.b(boxUpdater, r0Local, nodeCompanion.e())
        val setCompositeKeyHash = nodeCompanion.b()
        if (boxUpdater.l() || boxUpdater.f() != compositeKeyHash) {
            boxUpdater.K(compositeKeyHash)
            boxUpdater.x(compositeKeyHash, setCompositeKeyHash)
        }
        e6_2.b(boxUpdater, boxMaterialized, nodeCompanion.d())
        val boxScope = androidx.compose.foundation.layout.e_2.a
        // An empty list shows EmptyPoiView only when isLoading is false; while loading with no
        // items, the box holds just the indicator.
        if (poiList.isEmpty()) {
            restartComposer.U(-217472656)
            if (!isLoading) {
                EmptyPoiView(restartComposer, 0)
            }
            restartComposer.I()
        } else {
            restartComposer.U(-217382415)
            // changed and 0xe passes only the poiList slot (bits 1-3); the selectedItem slot stays
            // 0, so PoiListView tests it with T itself.
            PoiListView(poiList, selectedItem, restartComposer, changed and 0xe)
            restartComposer.I()
        }
        // (changed shr 3) and 0xe moves the isLoading slot from bits 4-5 to bits 1-2: 32 becomes 4
        // and 16 becomes 2. 0x30000 is then added. boxScope.a with alignment.d() gives the
        // indicator's modifier.
        t.c_2.d(isLoading, boxScope.a(modifierCompanion, alignment.d()), null, null, null, PoiScreenLambdas.progressIndicatorLambda, restartComposer, ((changed shr 3) and 0xe) or 0x30000, 28)
        restartComposer.Q()
        // The dialog exists only while selectedItem.value is non-null; onDismiss writes null, so
        // the next pass drops this branch.
        if (selectedItem.value != null) {
            val actionsContent = c1.k_2.d(1958203128, true, { composer2: t_2, i3: Int ->
                if ((i3 and 3) == 2 && composer2.s()) {
                    composer2.w()
                } else {
                    if (f0_2.m()) {
                        f0_2.q(1958203128, i3, -1, "com.fs.poi.ui.PoiList.<anonymous> (PoiScreen.kt:85)")
                    }
                    // Each PoiAction entry gets one ActionListItem in declaration order, and
                    // r0.r_2.a runs before each one except index 0. Every item shares selectedItem
                    // and onActionListener.
                    PoiAction.entries.forEachIndexed { index, action ->
                        composer2.U(637533226)
                        if (index > 0) {
                            r0.r_2.a(null, 0.0f, 0L, composer2, 0, 7)
                        }
                        composer2.I()
                        ActionListItem(selectedItem, onActionListener, action, composer2, 0)
                    }
                    if (f0_2.m()) {
                        f0_2.p()
                    }
                }
            }, restartComposer, 54)
            restartComposer.U(5004770)
            val invalid = restartComposer.T(selectedItem)
            var onDismiss = restartComposer.f()
            // onDismiss captures selectedItem, so it is rebuilt when T(selectedItem) is true or on
            // the first pass.
            if (invalid || onDismiss === composerCompanion.a()) {
                onDismiss = { selectedItem.value = null }
                restartComposer.K(onDismiss)
            }
            restartComposer.I()
            @Suppress("UNCHECKED_CAST")
            CustomAlertDialog(null, actionsContent as (t_2, Int) -> Unit, null, null, true, true, onDismiss as () -> Unit, restartComposer, 221232, 13)
        }
        if (f0_2.m()) {
            f0_2.p()
        }
    }
    val scope = restartComposer.v()
    if (scope != null) {
        scope.a { c, _ -> PoiList(poiList, isLoading, onActionListener, c, x3_2.a(changedHash or 1)) }
    }
}

@SuppressLint(["UnusedMaterial3ScaffoldPaddingParameter"])
fun PoiScreen(viewModel: PoiViewModel, composer: t_2, i: Int) {
    var i2 = i
    val restartComposer = composer.o(-1136632430)
    // Only the viewModel slot is computed, so the skip test uses mask 3 and needs the value 2 with
    // bit 0 clear.
    if ((i and 6) == 0) {
        i2 = i2 or (if (restartComposer.k(viewModel)) 4 else 2)
    }
    if ((i2 and 3) == 2 && restartComposer.s()) {
        restartComposer.w()
    } else {
        if (f0_2.m()) {
            f0_2.q(-1136632430, i2, -1, "com.fs.poi.ui.PoiScreen (PoiScreen.kt:38)")
        }
        // context is captured by the action listener, and COPY_GPS uses it when showing
        // coordinates.
        val context: Context = restartComposer.B(androidx.compose.ui.platform.r0_2.g())
        val uiState = s4.a_2.b(viewModel.uiState, null, null, null, restartComposer, 0, 7)
        @Suppress("UNCHECKED_CAST")
        a0_2.a(null, null, null, c1.k_2.d(-806413978, true, { composer3: t_2, i3: Int ->
            if ((i3 and 3) == 2 && composer3.s()) {
                composer3.w()
            } else {
                if (f0_2.m()) {
                    f0_2.q(-806413978, i3, -1, "com.fs.poi.ui.PoiScreen.<anonymous> (PoiScreen.kt:43)")
                }
                j0_2.a(null, null, null, null, null, 0, 0L, 0L, null, c1.k_2.d(1629559223, true, { it: x_2, composer4: t_2, i4: Int ->
                    if ((i4 and 0x11) == 16 && composer4.s()) {
                        composer4.w()
                    } else {
                        if (f0_2.m()) {
                            f0_2.q(1629559223, i4, -1, "com.fs.poi.ui.PoiScreen.<anonymous>.<anonymous> (PoiScreen.kt:44)")
                        }
                        // Both fields come from the same collected uiState through unwrapUiState.
                        val poiList = unwrapUiState(uiState).poiList
                        val isLoading = unwrapUiState(uiState).isLoading
                        composer4.U(-1633490746)
                        // The listener is rebuilt when k(viewModel) or k(context) is true, or on
                        // the first pass. Each branch passes item.geocordinate to a viewModel
                        // method, and COPY_GPS also passes context.
                        val invalid = composer4.k(viewModel) or composer4.k(context)
                        var onAction = composer4.f()
                        if (invalid || onAction === t_2.a.a()) {
                            val listener: (PoiItem, PoiAction) -> Unit = { item, action ->
                                when (action) {
                                    PoiAction.SHOW_ON_MAP -> viewModel.showPointOnMap(item.geocordinate)
                                    PoiAction.NAVIGATE -> viewModel.navigateToPoint(item.geocordinate)
                                    PoiAction.COPY_GPS -> viewModel.showCoordinates(context, item.geocordinate)
                                }
                            }
                            onAction = listener
                            composer4.K(onAction)
                        }
                        composer4.I()
                        // Flags of 0 leave PoiList to compute all three of its slots itself.
                        PoiList(poiList, isLoading, onAction as (PoiItem, PoiAction) -> Unit, composer4, 0)
                        if (f0_2.m()) {
                            f0_2.p()
                        }
                    }
                }, composer3, 54) as (x_2, t_2, Int) -> Unit, composer3, 805306368, 511)
                if (f0_2.m()) {
                    f0_2.p()
                }
            }
        }, restartComposer, 54) as (t_2, Int) -> Unit, restartComposer, 3072, 7)
        if (f0_2.m()) {
            f0_2.p()
        }
    }
    val scope = restartComposer.v()
    if (scope != null) {
        // The rerun passes the original i with bit 0 set, through x3_2.a.
        scope.a { c, _ -> PoiScreen(viewModel, c, x3_2.a(i or 1)) }
    }
}

/**
 * Returns state.value; the inner content lambda reads it twice, once for poiList and once for
 * isLoading.
 */
private fun unwrapUiState(state: a6_2<PoiUiState>): PoiUiState {
    return state.value
}
