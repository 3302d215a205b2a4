/*
 * Shows one product's fields as a list of label and value rows. The Product comes from the
 * fragment arguments under the Product class's simple name, which ProductDetailsPager uses when it
 * creates each page. buildDetailItems calls small helpers that each append a row only when the
 * value qualifies, so absent, blank or non-positive fields simply produce no row. If no row is
 * left, a no-data text is shown, and the adapter is still set with the empty list.
 */
package com.fs.tms.ui.productDetails

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.fs.activities.R
import com.fs.tms.data.local.Product
import app.ui.binding.FragmentRecyclerViewBinding
import app.station.ui.ItemInfo
import statusadapter.StatusAdapter
import java.util.Locale

class ProductDetailsFragment : Fragment() {

  private lateinit var binding: FragmentRecyclerViewBinding

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                            savedInstanceState: Bundle?): View? {
    binding = FragmentRecyclerViewBinding.inflate(inflater, container, false)
    return binding.root
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    // Missing arguments make requireArguments throw, and a missing or non-Product entry fails the
    // cast.
    val product = requireArguments().getSerializable(Product::class.java.simpleName) as Product
    val mgr = LinearLayoutManager(activity)
    binding.recyclerView.layoutManager = mgr
    binding.recyclerView.addItemDecoration(DividerItemDecoration(activity, mgr.orientation))
    val items = buildDetailItems(product)
    // Only this branch touches noDataText, so its visibility otherwise comes from the layout.
    if (items.isEmpty()) {
      binding.noDataText.setText(R.string.no_data)
      binding.noDataText.visibility = View.VISIBLE
    }
    val adapter = StatusAdapter()
    adapter.setItems(items.toMutableList())
    binding.recyclerView.adapter = adapter
  }

  /**
   * The order of the calls below is the order of the rows on screen.
   */
  private fun buildDetailItems(product: Product): List<ItemInfo> {
    val result = ArrayList<ItemInfo>()
    addStringItem(result, this, product.cargoNumber, R.string.cargoNr)
    addStringItem(result, this, product.name, R.string.name)
    addIntItem(result, this, product.quantity, R.string.amount)
    addStringItem(result, this, product.registrationNumber, R.string.registration_number)
    addStringItem(result, this, product.vinNumber, R.string.vinNr)
    addStringItem(result, this, product.brand, R.string.brand)
    addStringItem(result, this, product.model, R.string.model)
    addStringItem(result, this, product.palletType, R.string.palletType)
    addIntItem(result, this, product.palletNumber, R.string.countOfPallets)
    addStringItem(result, this, product.cnCode, R.string.cnCode)
    if (product.packageUnit > 0f) {
      addPositiveFloatItem(result, this, product.packageUnit, R.string.packageUnit)
    }
    addStringItem(result, this, product.packageUnitMeasurement, R.string.packageUnitMeasurement)
    addIntItem(result, this, product.litres, R.string.litres)
    if (product.cubature > 0f) {
      // Uses Float's default text rather than a fixed format, e.g. 1.5f gives "1.5 m³".
      result.add(ItemInfo(getString(R.string.cubature), "${product.cubature} m³"))
    }
    if (product.weight > 0f) {
      // Locale.US fixes the dot as decimal separator, e.g. 12.5f gives "12.50 kg"; zero or
      // negative weight shows no row.
      result.add(ItemInfo(getString(R.string.weight), "%.2f kg".format(Locale.US, product.weight)))
    }
    // Temperatures skip only null, so 0 and negatives are shown, e.g. -18f gives "-18.00 ℃".
    addTemperatureItem(result, this, product.tempMin, R.string.tempMin)
    addTemperatureItem(result, this, product.tempMax, R.string.tempMax)
    addTemperatureItem(result, this, product.tempSetting, R.string.tempSettings)
    addStringItem(result, this, product.packageType, R.string.packageType)
    addIntItem(result, this, product.packageQuantity, R.string.packageQuantity)
    addStringItem(result, this, product.wasteCode, R.string.waste_code)
    // ADR rows appear only when the adr object exists; each of its fields is still filtered by its
    // own helper.
    if (product.adr != null) {
      addStringItem(result, this, product.adr!!.clazz, R.string.adr_class)
      addStringItem(result, this, product.adr!!.group, R.string.adr_group)
      addStringItem(result, this, product.adr!!.material, R.string.adr_material)
      addIntItem(result, this, product.adr!!.unrnr, R.string.adr_unrnr)
    }
    if (product.loadingMeters > 0f) {
      addPositiveFloatItem(result, this, product.loadingMeters, R.string.loading_meters)
    }
    return result
  }

  /**
   * Every caller passes this as fragment, and the label is resolved from that fragment's
   * resources.
   */
  private fun addStringItem(result: ArrayList<ItemInfo>, fragment: ProductDetailsFragment,
                            value: String?, id: Int) {
    // Blank values such as "  " are skipped like null.
    if (value != null && !value.isBlank()) {
      result.add(ItemInfo(fragment.getString(id), value))
    }
  }

  private fun addIntItem(result: ArrayList<ItemInfo>, fragment: ProductDetailsFragment,
                         value: Int?, id: Int) {
    // Zero and negative counts are skipped, e.g. a quantity of 0 shows no row.
    if (value != null && value > 0) {
      result.add(ItemInfo(fragment.getString(id), "$value"))
    }
  }

  private fun addPositiveFloatItem(result: ArrayList<ItemInfo>, fragment: ProductDetailsFragment,
                                   value: Float?, id: Int) {
    if (value != null && value > 0f) {
      // Formats to two decimals with a dot, e.g. 2.5f gives "2.50".
      result.add(ItemInfo(fragment.getString(id), "%.2f".format(Locale.US, value)))
    }
  }

  private fun addTemperatureItem(result: ArrayList<ItemInfo>, fragment: ProductDetailsFragment,
                                 value: Float?, id: Int) {
    if (value != null) {
      result.add(ItemInfo(fragment.getString(id), "%.2f ℃".format(Locale.US, value)))
    }
  }
}
