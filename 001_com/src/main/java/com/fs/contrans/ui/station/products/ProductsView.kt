/*
 * Contract the products presenter uses to display its rows.
 */
package com.fs.contrans.ui.station.products

import com.fs.tms.ui.station.RowBean

interface ProductsView {
    fun showProducts(products: List<RowBean>)
}
