/*
 * Shows damage entries in a RecyclerView, with the newest damage date first. addItems fills the
 * backing list, sorts it and refreshes the view. onCreateViewHolder inflates a row binding, and
 * onBindViewHolder hands each entry to the inner holder. That holder fills the relates-to and
 * date-time texts using the adapter's date and time formats.
 */
package app.damage.ui

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.db.dalvirix.DalviRixEntity
import app.ui.binding.ZalleVoRowBinding
import com.fs.activities.R
import java.text.DateFormat
import java.util.Comparator
import java.util.Locale

class DamageListAdapter(
    val context: Context?,
    private var items: MutableList<DalviRixEntity>,
) : RecyclerView.Adapter<DamageViewHolder>() {
    inner class DamageItemViewHolder(private val binding: ZalleVoRowBinding) :
        DamageViewHolder(binding.root) {
        @SuppressLint("SetTextI18n")
        override fun bind(item: DalviRixEntity) {
            val frameDate = item.damageDate
            val relatesToView: TextView = binding.dpRelatesTo
            // When relatesToId equals 3, the row shows the upper-cased load string instead of the
            // registration number. With a null context, that text is set to null.
            if(item.relatesToId == 3)
                relatesToView.text = context?.getString(R.string.load)?.uppercase(Locale.ROOT);
            else
                relatesToView.text = item.registrationNumber
            // Date and time come from the same damageDate, joined by a space and followed by a
            // trailing space.
            binding.dpDamageDate.text =
                "${dateFormat.format(frameDate)} ${timeFormat.format(frameDate)} "
        }
    }

    /**
     * Both formats follow the device locale and 12/24-hour setting through the context. They are
     * created once when the adapter is built, so later setting changes are not picked up.
     */
    private val timeFormat: DateFormat = android.text.format.DateFormat.getTimeFormat(context)
    private val dateFormat: DateFormat = android.text.format.DateFormat.getDateFormat(context)

    // Sorts the newest damage date first.
    class ReverseTimeComparator : Comparator<DalviRixEntity> {
        // Swapping the arguments reverses the natural order. For example, dates 1 and 5 June sort
        // as 5 June, then 1 June.
        override fun compare(lhs: DalviRixEntity, rhs: DalviRixEntity) =
            compareValues(rhs.damageDate, lhs.damageDate)
    }

    fun addItems(dalviRixEntity: MutableList<DalviRixEntity>) {
        // Each call brings the whole list, which replaces the shown entries before sorting.
        items.clear()
        items.addAll(dalviRixEntity)
        // A list of zero or one entries is already in order, so sorting is skipped.
        if(items.size > 1)
            items.sortWith(ReverseTimeComparator())
        // Every row is rebound, because the whole list may have been replaced and reordered.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: DamageViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DamageViewHolder {
        val binding = ZalleVoRowBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return DamageItemViewHolder(binding)
    }
}
