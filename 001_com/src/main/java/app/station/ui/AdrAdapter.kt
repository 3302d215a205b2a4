/*
 * Shows a fixed list of Adr records in a RecyclerView, one AdrRowBinding row per record. Rows are
 * inflated with the context passed to the constructor rather than the parent's. Each row shows a
 * fixed header and four labeled values: class, group, material and unrnrString.
 */
package app.station.ui

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.AdrRowBinding
import com.fs.activities.R
import com.fs.tms.data.local.Adr

internal class AdrAdapter(
    private val context: Context,
    private val adrs: List<Adr>,
) :
    RecyclerView.Adapter<AdrAdapter.AdrViewHolder>() {

    class AdrViewHolder(val binding: AdrRowBinding) : RecyclerView.ViewHolder(binding.root)

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: AdrViewHolder, position: Int) {
        val adr = adrs[position]
        holder.binding.apply {
            adrPointText.setText(R.string.adr_point)
            // Each value line is built as "<label>: <value>" by concatenating strings; the
            // SetTextI18n suppression on this method covers these lines.
            adrClassText.text = context.getString(R.string.adr_class) + ": " + adr.clazz
            adrGroupText.text = context.getString(R.string.adr_group) + ": " + adr.group
            adrMaterialText.text = context.getString(R.string.adr_material) + ": " + adr.material
            adrUnrnrText.text = context.getString(R.string.adr_unrnr) + ": " + adr.unrnrString
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AdrViewHolder {
        val binding = AdrRowBinding.inflate(LayoutInflater.from(context), parent, false)
        return AdrViewHolder(binding)
    }

    /**
     * The list is set in the constructor and never changed here, so the count stays the same.
     */
    override fun getItemCount(): Int {
        return adrs.size
    }

}
