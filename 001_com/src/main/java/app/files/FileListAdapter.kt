/*
 * Adapter that shows BlobFile rows in a RecyclerView and reports row actions back to its owner
 * through four optional callbacks. ListAdapter uses DiffCallback to find which rows changed, and
 * each FileViewHolder fills one row from one item. Checking a row's box writes item.selected and
 * calls onSelectionChanged. Tapping the error icon calls onItemClick and then rebinds every row. A
 * row tap passes the item and its position to onRowClick. Thumbnails load through Coil's singleton
 * loader, and reset cancels a holder's pending load.
 */
package app.files

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.fs.blobFiles.data.BlobFile
import app.tabs.BaseViewHolder
import app.ui.binding.RowDocumentsBinding
import com.fs.activities.R
import androidx.appcompat.content.res.AppCompatResources
import java.text.SimpleDateFormat
import java.util.Locale
import coil3.SingletonImageLoader
import coil3.asImage
import coil3.request.ImageRequest
import coil3.request.target
import coil3.dispose

class FileListAdapter : ListAdapter<BlobFile, FileListAdapter.FileViewHolder>(FileListAdapter.DiffCallback()) {

    /**
     * Called after a checkbox toggle has already written item.selected, so the owner can read the
     * new selection state from the items.
     */
    var onSelectionChanged: (() -> Unit)? = null
    var onItemClick: ((BlobFile) -> Unit)? = null
    var onItemLongClick: ((BlobFile) -> Boolean)? = null
    var onRowClick: ((BlobFile, Int) -> Unit)? = null

    /**
     * One formatter is shared by every row, using a 24-hour pattern with seconds and the device's
     * default locale.
     */
    private val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FileViewHolder {
        val binding = RowDocumentsBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return FileViewHolder(binding)
    }

    override fun onBindViewHolder(holder: FileViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item)
        // Row clicks are wired only when a callback is set, and they pass the row's current
        // adapter position and the item at that position.
        onRowClick?.let { callback ->
            holder.itemView.setOnClickListener {
                // The position is read when the click happens, not captured at bind time, so the
                // row still reports the right item after inserts or removals; clicks during a
                // pending layout (NO_POSITION) are ignored.
                val pos = holder.bindingAdapterPosition
                if (pos != RecyclerView.NO_POSITION) callback(getItem(pos), pos)
            }
        }
    }

    private class DiffCallback : DiffUtil.ItemCallback<BlobFile>() {
        /**
         * Rows are matched by id alone, so two BlobFile objects with the same id count as the same
         * row.
         */
        override fun areItemsTheSame(oldItem: BlobFile, newItem: BlobFile) =
            oldItem.id == newItem.id

        /**
         * Only progress, status and selected are compared, so a list update that changes only the
         * comment, name, date or file leaves that row unbound.
         */
        override fun areContentsTheSame(oldItem: BlobFile, newItem: BlobFile) =
            oldItem.progress == newItem.progress
                    && oldItem.status == newItem.status
                    && oldItem.selected == newItem.selected
    }

    inner class FileViewHolder(
        private val binding: RowDocumentsBinding
    ) : BaseViewHolder<BlobFile>(binding.root) {

        /**
         * Cancels the thumbnail request on this view, so a recycled row does not show an image
         * loaded for its previous item.
         */
        override fun reset() {
            binding.thumbnailImage.dispose()
        }

        override fun bind(item: BlobFile) = with(binding) {
            bindComment(item)
            bindSelection(item)
            bindClickListeners(item)
            bindDate(item)
            bindName(item)
            bindProgress(item)
            val ctx = itemView.context
            bindThumbnail(ctx, item)
        }

        private fun bindSelection(item: BlobFile) {
            // The listener is replaced before isChecked is set, so the assignment below can only
            // reach this item and never flips selected on the item this view showed before. If the
            // state does change, the listener writes the same value back and fires
            // onSelectionChanged during bind.
            binding.documentCheckBox.setOnCheckedChangeListener { _, isChecked ->
                item.selected = isChecked
                onSelectionChanged?.invoke()
            }
            binding.documentCheckBox.isChecked = item.selected
            // Items whose info failed to send cannot be selected, even when canBeDeleted() is
            // true.
            binding.documentCheckBox.visibility = if (
                item.canBeDeleted() && item.status != BlobFile.SendingState.SENDING_INFO_ERROR
            ) View.VISIBLE else View.GONE
        }

        private fun bindComment(item: BlobFile) = with(binding) {
            // A null, empty or whitespace-only comment hides the view; otherwise the trimmed text
            // is shown.
            if (item.comment.isNullOrBlank()) {
                commentText.visibility = View.GONE
            } else {
                commentText.visibility = View.VISIBLE
                commentText.text = item.comment?.trim()
            }
        }

        private fun bindDate(item: BlobFile) = with(binding) {
            dateText.text = dateFormat.format(item.creationDate)
        }

        private fun bindName(item: BlobFile) = with(binding) {
            nameText.text = item.getBlobFileName()
        }

        private fun bindClickListeners(item: BlobFile) = with(binding) {
            // The icon shows only for SENDING_INFO_ERROR; the listeners are attached in every
            // case, but a GONE view takes no touches.
            errorImage.visibility = if (item.status == BlobFile.SendingState.SENDING_INFO_ERROR) {
                View.VISIBLE
            } else {
                View.GONE
            }
            errorImage.setOnClickListener { v ->
                onDocumentClick(item, v)
            }
            errorImage.setOnLongClickListener { v ->
                onDocumentLongClick(item, v)
            }
        }

        private fun onDocumentClick(item: BlobFile, v: View) {
            onItemClick?.invoke(item)
            // Rebinds every row in the list, not just this one, after the callback has run.
            notifyDataSetChanged()
        }

        private fun onDocumentLongClick(item: BlobFile, v: View): Boolean {
            // With no callback set, this returns false, so the long press is not consumed.
            return onItemLongClick?.invoke(item) ?: false
        }

        private fun bindProgress(item: BlobFile) = with(binding) {
            // NEW and the two sending states show the bar with item.progress; every other status
            // hides it.
            when (item.status) {
                BlobFile.SendingState.SENDING_TO_STORAGE,
                BlobFile.SendingState.SENDING_TO_FLEET,
                BlobFile.SendingState.NEW -> {
                    progressBar.progress = item.progress
                    progressBar.visibility = View.VISIBLE
                }
                else -> progressBar.visibility = View.GONE
            }
        }

        private fun bindThumbnail(ctx: Context, item: BlobFile) {
            // The extension check ignores case, so "REPORT.PDF" matches. PDFs show the bundled
            // pdfbig drawable rather than their contents, with the small pdf icon as placeholder.
            if (item.file.name.endsWith(".pdf", ignoreCase = true)) {
                val imageView = binding.thumbnailImage
                val imageLoader = SingletonImageLoader.get(imageView.context)
                val requestBuilder = ImageRequest.Builder(imageView.context).data(R.drawable.pdfbig).target(imageView)
                requestBuilder.placeholder(AppCompatResources.getDrawable(ctx, R.drawable.pdf)!!.asImage())
                imageLoader.enqueue(requestBuilder.build())
                return
            }

            val imageView = binding.thumbnailImage
            val file = item.file
            val imageLoader = SingletonImageLoader.get(imageView.context)
            // Any other file is handed to Coil as the image source itself, with jpg_1a shown until
            // it loads.
            val requestBuilder = ImageRequest.Builder(imageView.context).data(file).target(imageView)
            requestBuilder.placeholder(AppCompatResources.getDrawable(ctx, R.drawable.jpg_1a)!!.asImage())
            imageLoader.enqueue(requestBuilder.build())
        }
    }
}
