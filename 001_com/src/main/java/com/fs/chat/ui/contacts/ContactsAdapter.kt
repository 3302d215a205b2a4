/*
 * Feeds a RecyclerView with header rows and contact rows, and ListAdapter diffs each new list
 * through UserDiffUtil. getItemViewType picks the row kind from the item's class.
 * onCreateViewHolder builds the matching holder, and onBindViewHolder passes the item to that
 * holder's bind. A contact row shows the name, an unread badge, and an avatar chosen from the
 * activity and favorite flags, inverted when the day theme is off. Taps go to the optional
 * listener, and recycle removes the handlers that bind installed.
 */
package com.fs.chat.ui.contacts

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import app.chat.ContactListItem
import app.chat.HeaderListItem
import app.chat.UserItem
import com.fs.activities.R
import com.fs.activities.databinding.RowListviewChatBinding
import com.fs.adapters.BindableViewHolder
import com.fs.helpers.Helper

class ContactsAdapter(
    context: Context,
    private val listener: ContactListener?,
) : ListAdapter<ContactListItem, BindableViewHolder<ContactListItem>>(UserDiffUtil()) {
    /**
     * Each callback receives the row's UserItem. The long-click result tells the view whether the
     * press was consumed.
     */
    interface ContactListener {
        fun onItemClick(item: UserItem?)
        fun onAvatarClick(item: UserItem?)
        fun onItemLongClick(item: UserItem?): Boolean
    }

    private val inflater = LayoutInflater.from(context)

    override fun getItemViewType(position: Int): Int {
        // Every item that is not a HeaderListItem gets the contact type, and
        // ContactViewHolder.bind casts it to UserItem, so non-header items must be UserItems.
        return if (getItem(position) !is HeaderListItem) CONTACT_ITEM else HEADER_ITEM
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): BindableViewHolder<ContactListItem> {
        return if (viewType == HEADER_ITEM) {
            // A header gets a bare View with nothing inflated, and its bind does nothing.
            HeaderViewHolder(View(parent.context))
        } else {
            // attachToRoot is false because RecyclerView adds the row to the parent itself.
            val binding = RowListviewChatBinding.inflate(
                inflater, parent, false
            )
            ContactViewHolder(binding)
        }
    }

    override fun onBindViewHolder(
        holder: BindableViewHolder<ContactListItem>,
        position: Int,
    ) {
        val item = getItem(position)
        holder.bind(item)
    }

    private class UserDiffUtil : DiffUtil.ItemCallback<ContactListItem>() {
        /**
         * Users are the same row when fleetUserId matches, and any two headers count as the same.
         * A user and a header never match.
         */
        override fun areItemsTheSame(
            oldItem: ContactListItem,
            newItem: ContactListItem,
        ): Boolean {
            return if (oldItem is UserItem && newItem is UserItem) {
                oldItem.user.fleetUserId == newItem.user.fleetUserId
            } else {
                oldItem is HeaderListItem && newItem is HeaderListItem
            }
        }

        override fun areContentsTheSame(
            oldItem: ContactListItem,
            newItem: ContactListItem,
        ): Boolean {
            // Only these four fields decide whether a row is rebound, so a change to any other
            // user field leaves the old row on screen.
            return if (oldItem is UserItem && newItem is UserItem) {
                oldItem.activity == newItem.activity &&
                        oldItem.user.fullName == newItem.user.fullName &&
                        oldItem.isFavorite == newItem.isFavorite &&
                        oldItem.newMessages == newItem.newMessages
            } else {
                oldItem is HeaderListItem && newItem is HeaderListItem
            }
        }
    }

    inner class HeaderViewHolder(val view: View) :
        BindableViewHolder<ContactListItem>(view) {
        override fun bind(item: ContactListItem) {

        }
    }

    inner class ContactViewHolder(val binding: RowListviewChatBinding) :
        BindableViewHolder<ContactListItem>(binding.root) {

        override fun bind(item: ContactListItem) {
            item as UserItem
            val user = item.user

            binding.textView.text = user.fullName

            // The badge shows only for a positive count. For example, 3 shows "3", while 0 hides
            // the whole layout.
            if (item.newMessages > 0) {
                binding.newMsgLayout.visibility = View.VISIBLE
                binding.textViewNewMsg.text = "${item.newMessages}"
            } else {
                binding.newMsgLayout.visibility = View.GONE
            }

            // Activity picks the active or inactive icon set, and favorite picks the star variant
            // inside it, giving four possible icons.
            val drawable = when {
                item.activity -> if (item.isFavorite) R.drawable.uzytkownik_1a_star else R.drawable.uzytkownik_1a
                else -> if (item.isFavorite) R.drawable.uzytkownik_inactive_star else R.drawable.uzytkownik_inactive
            }

            binding.quickContactBadge1.setImageResource(drawable)
            binding.quickContactBadge1.setOnClickListener {
                listener?.onAvatarClick(item)
            }

            // The inverted copy is made from the badge's current image, so this must run after
            // setImageResource above.
            if (!Helper.isDayTheme(itemView.context))
                binding.quickContactBadge1.setImageDrawable(
                    Helper.createInvertedDrawable(
                        binding.quickContactBadge1,
                        Helper.BRIGHTER_NEGATIVE
                    )
                )

            itemView.setOnClickListener {
                listener?.onItemClick(item)
            }

            itemView.setOnLongClickListener {
                // With no listener this returns false, so the long press is not consumed.
                listener?.onItemLongClick(item) ?: false
            }
        }

        /**
         * Removes the three handlers set in bind, so a reused holder no longer calls back with its
         * previous item.
         */
        override fun recycle() {
            binding.quickContactBadge1.setOnClickListener(null)
            itemView.setOnClickListener(null)
            itemView.setOnLongClickListener(null)
        }
    }
}

/**
 * View type values returned by getItemViewType and checked in onCreateViewHolder.
 */
private const val HEADER_ITEM = 0
private const val CONTACT_ITEM = 1
