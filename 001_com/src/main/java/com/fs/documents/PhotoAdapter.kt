/*
 * Shows a list of BlobFile rows in a RecyclerView, each with the file's name, creation time,
 * optional comment, a selection checkbox, an error icon, an upload progress bar and a thumbnail.
 * The owner sets the four listener properties and submits lists. The DiffUtil callback decides
 * which rows rebind, and ViewHolder.bind repaints every view of a row from one file. Checking a
 * box writes the selected flag straight into the BlobFile, so the list items themselves carry the
 * selection state.
 */
package com.fs.documents

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.content.res.AppCompatResources
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import coil3.asImage
import coil3.load
import coil3.util.CoilUtils
import com.fs.activities.R
import com.fs.activities.databinding.RowDocumentsBinding
import com.fs.adapters.BindableViewHolder
import com.fs.blobFiles.data.BlobFile
import java.text.SimpleDateFormat
import java.util.Locale

internal class PhotoAdapter : ListAdapter<BlobFile, PhotoAdapter.ViewHolder>(PhotoDiffUtil()) {
    var itemClickListener: ((BlobFile, Int) -> Unit)? = null
    var checkboxSelectionChangedListener: (() -> Unit)? = null
    var errorImgSelectedListener: ((BlobFile) -> Unit)? = null
    var errorImgLongPressListener: ((BlobFile) -> Boolean)? = null
    /**
     * One formatter is shared by every row and is used only while binding. It gives 24-hour time
     * with seconds in the device locale.
     */
    private val dateDf: SimpleDateFormat = run {
        val timeFormatString = "yyyy-MM-dd HH:mm:ss"
        SimpleDateFormat(timeFormatString, Locale.getDefault())
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = RowDocumentsBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val photoFile = getItem(position)
        holder.bind(photoFile)
        // The click listener is captured when the row is bound, so assigning itemClickListener
        // later only affects rows bound after that. When it is null, no new click listener is set.
        itemClickListener?.let { l ->
            holder.itemView.setOnClickListener {
                // Receives the row's current adapter position and the item at that position.
                val pos = holder.bindingAdapterPosition
                // NO_POSITION means the row is no longer tied to an item, for example while it is
                // being removed, and the click is dropped.
                if (pos != RecyclerView.NO_POSITION) l.invoke(getItem(pos), pos)
            }
        }
    }

    internal inner class ViewHolder(val binding: RowDocumentsBinding) : BindableViewHolder<BlobFile>(binding.root) {

        /**
         * Each helper sets both the visibility and the content of its views, because a reused row
         * still shows the previous file's state.
         */
        override fun bind(item: BlobFile) {
            comment(item)
            checkBox(item)
            errorImg(item)
            date(item)
            documentName(item)
            progressBar(item)
            thumbnail(itemView.context, item)
        }

        /**
         * Cancels the thumbnail request, so a late result cannot land in a row that is now bound
         * to another file.
         */
        override fun recycle() {
            CoilUtils.dispose(binding.imageViewDocumentThumb)
        }

        private fun comment(file: BlobFile) {
            val comment = file.comment
            if (comment.isNullOrBlank()) {
                binding.commentTV.visibility = View.GONE
            } else {
                binding.commentTV.visibility = View.VISIBLE
                binding.commentTV.text = comment.trim()
            }
        }

        private fun checkBox(file: BlobFile) {
            // The listener is replaced before isChecked is assigned, so that assignment cannot
            // write into the file this row showed before.
            binding.documentCheckBox.setOnCheckedChangeListener {
                    _, selected ->
                file.selected = selected
                checkboxSelectionChangedListener?.invoke()
            }
            binding.documentCheckBox.isChecked = file.selected
            binding.documentCheckBox.visibility =
                if (file.canBeDeleted() && file.state != BlobFile.SendingState.SENDING_INFO_ERROR)
                    View.VISIBLE
                else
                    View.GONE
        }

        private fun errorImg(file: BlobFile) {
            binding.errorImg.visibility = when {
                file.state == BlobFile.SendingState.SENDING_INFO_ERROR -> View.VISIBLE
                else -> View.GONE
            }
            binding.errorImg.run {
                setOnClickListener {
                    errorImgSelectedListener?.invoke(file)
                    // Rebinds every row after the listener runs, so a change the listener made to
                    // the file in place shows without a new list being submitted.
                    notifyDataSetChanged()
                }
                setOnLongClickListener {
                    // With no listener set this returns false, so the long press is not consumed.
                    errorImgLongPressListener?.invoke(file) ?: false
                }
            }
        }

        private fun date(file: BlobFile) {
            binding.textViewDocumentDate.text = dateDf.format(file.creationDate)
        }

        private fun documentName(file: BlobFile) {
            binding.textViewDocumentName.text = file.blobFileName
        }

        private fun progressBar(file: BlobFile) {
            when (file.state) {
                // Only these three states show progress. Any other state hides the bar and leaves
                // its last progress value unchanged.
                BlobFile.SendingState.SENDING_TO_STORAGE, BlobFile.SendingState.SENDING_TO_FLEET, BlobFile.SendingState.NEW -> {
                    binding.progressBarDocument.progress = file.progress
                    binding.progressBarDocument.visibility = View.VISIBLE
                }
                else -> {
                    binding.progressBarDocument.visibility = View.GONE
                }
            }
        }

        private fun thumbnail(context: Context, file: BlobFile) {
            // The extension check ignores case, so a name ending in .PDF also counts. PDFs show a
            // fixed drawable, and any other file is loaded from disk as an image.
            if (file.file.name.endsWith(".pdf", ignoreCase = true)) {
                binding.imageViewDocumentThumb.load(R.drawable.pdfbig) {
                    // The !! throws if the placeholder drawable cannot be loaded.
                    placeholder(AppCompatResources.getDrawable(context, R.drawable.pdf)!!.asImage())
                }
            } else {
                binding.imageViewDocumentThumb.load(file.file) {
                    placeholder(AppCompatResources.getDrawable(context, R.drawable.jpg_1a)!!.asImage())
                }
            }
        }
    }

    private class PhotoDiffUtil : DiffUtil.ItemCallback<BlobFile>() {
        override fun areItemsTheSame(oldItem: BlobFile, newItem: BlobFile)
            = oldItem.id == newItem.id

        override fun areContentsTheSame(oldItem: BlobFile, newItem: BlobFile) =
                (oldItem.progress == newItem.progress)
                        && (oldItem.state == newItem.state)
                        && oldItem.selected == newItem.selected
    }

}
