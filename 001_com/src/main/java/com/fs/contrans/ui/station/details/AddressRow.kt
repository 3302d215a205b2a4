/*
 * Marks address rows whose station has a geocoordinate; otherwise behaves as RowBean.
 */
package com.fs.contrans.ui.station.details

import com.fs.tms.ui.station.RowBean

internal class AddressRow(title: String, address: String, name: String) : RowBean(title, address, name)
