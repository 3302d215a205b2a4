/*
 * Draws one entry for a PoiItem. A horizontal node holds a column of three texts (name, address,
 * description) and then an element given PoiListItemLambdas.moreIconLambda and a cached lambda
 * that calls onMoreListener(item). The int parameter carries change bits for each argument; when
 * both slots hold their lower values and s() is true, w() replaces the whole body. The row and the
 * column each pass their node through the same sequence: measure policy, local map, composite key
 * hash, then the materialized modifier. On either path, a lambda registered on the scope from v()
 * reruns the entry through InlinedPoiListItem.
 */
package poi2

import androidx.compose.foundation.layout.o_2
import androidx.compose.ui.node.c_2
import b0.b_2
import b0.e0_2
import b0.i0_2
import b0.j_2
import com.fs.activities.R
import i1.n_2
import poi.PoiItem
import r0.w0_2
import r0.w_2
import r0.z_2
import u0.e6_2
import u0.f0_2
import u0.t_2
import u0.x3_2

fun PoiListItem(item: PoiItem, onMoreListener: (PoiItem) -> Unit, composer: t_2, i: Int) {
    val restartComposer = composer.o(-2082736808)
    var i2 = i
    // Bits 1-2 (mask 6) describe item; when the caller leaves them at 0, they become 4 if k(item)
    // is true and 2 otherwise.
    if ((i and 6) == 0) {
        i2 = i2 or (if (restartComposer.k(item)) 4 else 2)
    }
    // Bits 4-5 (mask 0x30) do the same for onMoreListener, giving 32 or 16.
    if ((i and 0x30) == 0) {
        i2 = i2 or (if (restartComposer.k(onMoreListener)) 32 else 16)
    }
    // 0x13 keeps bit 0 and the lower bit of each slot. With i = 0 and both k calls false, i2 = 2
    // or 16 = 18, and only then can s() lead to w(). If k(item) is true, i2 = 4 or 16 = 20, and 20
    // and 0x13 = 16, so the body runs.
    if ((i2 and 0x13) == 18 && restartComposer.s()) {
        restartComposer.w()
    } else {
        if (f0_2.m()) {
            f0_2.q(-2082736808, i2, -1, "com.fs.poi.ui.PoiListItem (PoiListItem.kt:29)")
        }
        val modifierCompanion = n_2.a_5
        val rowModifier = o_2.g(
            androidx.compose.foundation.layout.k_2.h(modifierCompanion, m2.e_2.a(R.dimen.margin_small, restartComposer, 6)),
            0.0f, 1, null
        )
        val arrangement = b_2.a
        val horizontalArrangement = arrangement.d()
        val alignment = i1.e_2.a
        val rowMeasurePolicy = e0_2.b(horizontalArrangement, alignment.h(), restartComposer, 54)
        val compositeKeyHash = u0.n_2.a(restartComposer, 0)
        val r0Local = restartComposer.E()
        val rowMaterialized = i1.k_2.e(restartComposer, rowModifier)
        val nodeCompanion = c_2.a_5
        val rowFactory = nodeCompanion.a()
        // u0.n_2.d() is called only when t() returns null; the node sequence below still follows.
        if (restartComposer.t() == null) {
            u0.n_2.d()
        }
        restartComposer.r()
        // When l() is true, a new node is made from rowFactory through q; otherwise H() is called
        // instead.
        if (restartComposer.l()) {
            restartComposer.q(rowFactory)
        } else {
            restartComposer.H()
        }
        val rowUpdater = e6_2.a(restartComposer)
        e6_2.b(rowUpdater, rowMeasurePolicy, nodeCompanion.c())
        e6_2.b(rowUpdater, r0Local, nodeCompanion.e())
        val setCompositeKeyHash = nodeCompanion.b()
        // The hash is written when l() is true or when f() differs from compositeKeyHash, so an
        // unchanged node skips the rewrite.
        if (rowUpdater.l() || rowUpdater.f() != compositeKeyHash) {
            rowUpdater.K(compositeKeyHash)
            rowUpdater.x(compositeKeyHash, setCompositeKeyHash)
        }
        e6_2.b(rowUpdater, rowMaterialized, nodeCompanion.d())
        // The column repeats the row's node sequence with its own modifier, measure policy and key
        // hash, and it must open after the row's sequence to sit inside it.
        val columnModifier = i0_2.a.a(modifierCompanion, 1.0f, false)
        val columnMeasurePolicy = b0.f_2.a(arrangement.g(), alignment.j(), restartComposer, 0)
        val columnKeyHash = u0.n_2.a(restartComposer, 0)
        val r0Local2 = restartComposer.E()
        val columnMaterialized = i1.k_2.e(restartComposer, columnModifier)
        val columnFactory = nodeCompanion.a()
        if (restartComposer.t() == null) {
            u0.n_2.d()
        }
        restartComposer.r()
        if (restartComposer.l()) {
            restartComposer.q(columnFactory)
        } else {
            restartComposer.H()
        }
        val columnUpdater = e6_2.a(restartComposer)
        e6_2.b(columnUpdater, columnMeasurePolicy, nodeCompanion.c())
        e6_2.b(columnUpdater, r0Local2, nodeCompanion.e())
        val setCompositeKeyHash2 = nodeCompanion.b()
        if (columnUpdater.l() || columnUpdater.f() != columnKeyHash) {
            columnUpdater.K(columnKeyHash)
            columnUpdater.x(columnKeyHash, setCompositeKeyHash2)
        }
        e6_2.b(columnUpdater, columnMaterialized, nodeCompanion.d())
        val columnScope = j_2.a
        val theme = z_2.a
        val typographyKey = z_2.b
        val nameStyle = theme.c(restartComposer, typographyKey).g()
        w0_2.b(item.name, null, m2.a_2.a(R.color.text_primary, restartComposer, 6), 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, nameStyle, restartComposer, 0, 0, 65530)
        // A null address or description becomes an empty string, so the column always emits three
        // text calls in the same order.
        val address = item.address ?: ""
        val addressStyle = theme.c(restartComposer, typographyKey).m()
        w0_2.b(address, null, m2.a_2.a(R.color.text_secondary, restartComposer, 6), 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, addressStyle, restartComposer, 0, 0, 65530)
        val description = item.description ?: ""
        val descriptionStyle = theme.c(restartComposer, typographyKey).m()
        w0_2.b(description, null, m2.a_2.a(R.color.text_secondary, restartComposer, 6), 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, descriptionStyle, restartComposer, 0, 0, 65530)
        restartComposer.Q()
        // Cached click handler, recreated when the item or the listener changes
        restartComposer.U(-1633490746)
        // 0x70 covers bits 4-6 of the listener slot; 32 appears when k(onMoreListener) was true
        // above, and a caller-supplied value in those bits is tested as given.
        val listenerChanged = (i2 and 0x70) == 32
        val invalid = restartComposer.k(item) or listenerChanged
        var onMoreClick = restartComposer.f()
        // f() returning the sentinel t_2.a.a() covers the first pass. Otherwise the stored lambda
        // is kept unless item or listener were flagged, so the element receives the same instance
        // across passes.
        if (invalid || onMoreClick === t_2.a.a()) {
            onMoreClick = { onMoreListener(item) }
            restartComposer.K(onMoreClick)
        }
        restartComposer.I()
        @Suppress("UNCHECKED_CAST")
        w_2.a(onMoreClick as () -> Unit, null, false, null, null, PoiListItemLambdas.moreIconLambda, restartComposer, 196608, 30)
        restartComposer.Q()
        if (f0_2.m()) {
            f0_2.p()
        }
    }
    // When v() returns null, no rerun lambda is registered.
    val scope = restartComposer.v()
    if (scope != null) {
        scope.a { c, i4 -> InlinedPoiListItem(item, onMoreListener, i, c, i4) }
    }
}

/**
 * Fits the two-argument shape that scope.a takes and restarts PoiListItem with the original flags,
 * bit 0 set, after x3_2.a.
 */
private fun InlinedPoiListItem(item: PoiItem, onMoreListener: (PoiItem) -> Unit, changed: Int, composer: t_2, force: Int) {
    PoiListItem(item, onMoreListener, composer, x3_2.a(changed or 1))
}
