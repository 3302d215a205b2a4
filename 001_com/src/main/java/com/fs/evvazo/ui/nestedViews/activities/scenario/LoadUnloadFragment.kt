/*
 * Shows the products of the current place as editable rows and turns them into activity fields.
 * When the view is created, loadPlace fetches the place off the main thread. It inflates one row
 * for each product with a non-blank name, and hasProducts records whether any row exists. The
 * overrides validate, clearErrors and buildFields all walk the same row container. They do nothing
 * while hasProducts is false.
 */
package com.fs.evvazo.ui.nestedViews.activities.scenario

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.fs.activities.R
import com.fs.evvazo.data.EvvaZoActivityField
import com.fs.evvazo.model.FieldCode
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import app.ui.binding.EvvaZoLoadUnloadBinding
import org.koin.android.ext.android.inject
import com.fs.evvazo.storage.EvvaZoStorageDomain
import app.util2.AndroidUtil

class LoadUnloadFragment : BaseActivityScenarioFragment<EvvaZoLoadUnloadBinding>() {
    /**
     * Set only by loadPlace, and true once at least one row has been added. It guards the other
     * overrides, so they return an empty list or null when no product was shown.
     */
    private var hasProducts = false

    private val placeRepository by inject<EvvaZoStorageDomain>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        loadPlace()
    }

    private fun loadPlace() {
        // Without a place id nothing is fetched, so the product area keeps its layout default and
        // hasProducts stays false.
        val placeId = getPlaceId()?.toInt() ?: return

        // The query runs on the io scheduler and its result is handled on the ui scheduler,
        // because the handler touches views. The subscription is held in the base class's
        // viewStartStopDisposables.
        viewStartStopDisposables.add(placeRepository.getPlace(placeId)
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.ui())
            .subscribe { place ->
                viewBinding.productsContainer.visibility = View.GONE
                // Each result starts from an empty list, so a second emission replaces the rows
                // rather than adding to them.
                viewBinding.productListContainer.removeAllViews()
                hasProducts = false

                if (place.isPresent &&
                    !place.get().products.isNullOrEmpty()) {
                    place.get().products?.forEach { product ->
                        if (!product.name.isNullOrBlank()) {
                            val itemView = AndroidUtil.inflateView(
                                requireContext(),
                                R.layout.fragment_tms_nav_activities_loadunload_product,
                                viewBinding.productListContainer,
                                false
                            ) as LinearLayout

                            // A null productId sets null text, which shows as empty and is later
                            // sent as an empty string.
                            itemView.findViewById<TextView>(R.id.txtProductId).text =
                                product.productId?.toString()
                            itemView.findViewById<TextView>(R.id.txtProductName).text =
                                product.name
                            // The description view shows the product's comment, and buildFields
                            // sends it back under LoadDescription.
                            itemView.findViewById<TextView>(R.id.txtProductDescription).text =
                                product.comment

                            viewBinding.productListContainer.addView(itemView)
                            hasProducts = true
                        }
                    }

                    // The container stays hidden when every product was skipped, even though the
                    // place had products.
                    if (hasProducts) {
                        viewBinding.productsContainer.visibility = View.VISIBLE
                    }
                }
            })
    }

    override fun getBinding(inflater: LayoutInflater, container: ViewGroup?): EvvaZoLoadUnloadBinding =
        EvvaZoLoadUnloadBinding.inflate(inflater, container, false)

    override fun clearErrors() {
        // Only the amount and weight errors are cleared, since those are the only ones validate
        // sets.
        if (hasProducts) {
            for (i in 0 until viewBinding.productListContainer.childCount) {
                val childView = viewBinding.productListContainer.getChildAt(i)
                // Children that are not a LinearLayout are skipped here and in buildFields and
                // validate.
                if (childView is LinearLayout) {
                    childView.findViewById<TextInputLayout>(R.id.txtAmountLayout).error = null
                    childView.findViewById<TextInputLayout>(R.id.txtWeightLayout).error = null
                }
            }
        }
    }

    override fun buildFields(): List<EvvaZoActivityField> {
        val fields = mutableListOf<EvvaZoActivityField>()

        if (hasProducts) {
            // Each row adds six fields in a fixed order, grouped by row, so the two rows from the
            // example give twelve fields.
            for (i in 0 until viewBinding.productListContainer.childCount) {
                val childView = viewBinding.productListContainer.getChildAt(i)
                if (childView is LinearLayout) {
                    val txtProductId = childView.findViewById<TextView>(R.id.txtProductId)
                    val txtProductName = childView.findViewById<TextView>(R.id.txtProductName)
                    val txtProductDescription = childView.findViewById<TextView>(R.id.txtProductDescription)
                    val txtAmount = childView.findViewById<TextInputEditText>(R.id.txtAmount)
                    val txtWeight = childView.findViewById<TextInputEditText>(R.id.txtWeight)
                    val txtProductComment = childView.findViewById<TextInputEditText>(R.id.txtProductComment)

                    // The id label is a fixed string, while the other labels come from string
                    // resources.
                    fields += EvvaZoActivityField(
                        "ProductId", FieldCode.Identifier, txtProductId.text.toString()
                    )
                    fields += EvvaZoActivityField(
                        getString(R.string.name), FieldCode.LoadName, txtProductName.text.toString()
                    )
                    fields += EvvaZoActivityField(
                        getString(R.string.comment), FieldCode.LoadDescription, txtProductDescription.text.toString()
                    )
                    // Amount and weight are sent as typed, and no number parsing happens here.
                    fields += EvvaZoActivityField(
                        getString(R.string.load_volume), FieldCode.LoadVolume, txtAmount.text.toString()
                    )
                    fields += EvvaZoActivityField(
                        getString(R.string.load_weight), FieldCode.LoadWeight, txtWeight.text.toString()
                    )
                    fields += EvvaZoActivityField(
                        getString(R.string.comments), FieldCode.LoadComment, txtProductComment.text.toString()
                    )
                }
            }
        }

        return fields
    }

    override fun validate(): String? {
        var errorMessage: String? = null

        if (hasProducts) {
            // All rows are checked without stopping at the first failure, so every blank amount or
            // weight gets its own error. A text that is null is not flagged.
            for (i in 0 until viewBinding.productListContainer.childCount) {
                val childView = viewBinding.productListContainer.getChildAt(i)
                if (childView is LinearLayout) {
                    val txtAmountLayout = childView.findViewById<TextInputLayout>(R.id.txtAmountLayout)
                    val txtAmount = childView.findViewById<TextInputEditText>(R.id.txtAmount)
                    if (txtAmount.text?.isBlank() == true) {
                        txtAmountLayout.error = getString(R.string.field_required)
                        // The same message is returned however many fields fail, and null means
                        // every field passed.
                        errorMessage = getString(R.string.fill_out_the_form)
                    }
                    val txtWeightLayout = childView.findViewById<TextInputLayout>(R.id.txtWeightLayout)
                    val txtWeight = childView.findViewById<TextInputEditText>(R.id.txtWeight)
                    if (txtWeight.text?.isBlank() == true) {
                        txtWeightLayout.error = getString(R.string.field_required)
                        errorMessage = getString(R.string.fill_out_the_form)
                    }
                }
            }
        }

        return errorMessage
    }
}
