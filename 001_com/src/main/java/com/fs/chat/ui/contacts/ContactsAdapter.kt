package com.fs.chat.ui.contacts

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import com.fs.activities.R
import com.fs.activities.databinding.RowListviewChatBinding
import com.fs.adapters.BindableViewHolder
import com.fs.helpers.Helper

class ContactsAdapter(
    context: Context,
    private val listener: ContactsAdapterListener?,
) : ListAdapter<ContactsAdapterItem, BindableViewHolder<ContactsAdapterItem>>(UserDiffUtil()) {
    interface ContactsAdapterListener {
        fun onItemClicked(item: UserItem)
        fun onUserClicked(item: UserItem)
        fun onItemLongClicked(item: UserItem): Boolean
    }

    private val inflater = LayoutInflater.from(context)

    override fun getItemViewType(position: Int): Int {
        return if (getItem(position) !is HeaderItem) CONTACT_ITEM else HEADER_ITEM
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): BindableViewHolder<ContactsAdapterItem> {
        return if (viewType == HEADER_ITEM) {
            HeaderViewHolder(View(parent.context))
        } else {
            val binding = RowListviewChatBinding.inflate(
                inflater, parent, false
            )
            ContactViewHolder(binding)
        }
    }

    override fun onBindViewHolder(
        holder: BindableViewHolder<ContactsAdapterItem>,
        position: Int,
    ) {
        val item = getItem(position)
        holder.bind(item)
    }

    private class UserDiffUtil : DiffUtil.ItemCallback<ContactsAdapterItem>() {
        override fun areItemsTheSame(
            oldItem: ContactsAdapterItem,
            newItem: ContactsAdapterItem,
        ): Boolean {
            return if (oldItem is UserItem && newItem is UserItem) {
                oldItem.users.flota_user_id == newItem.users.flota_user_id
            } else {
                oldItem is HeaderItem && newItem is HeaderItem
            }
        }

        override fun areContentsTheSame(
            oldItem: ContactsAdapterItem,
            newItem: ContactsAdapterItem,
        ): Boolean {
            return if (oldItem is UserItem && newItem is UserItem) {
                oldItem.isActive == newItem.isActive &&
                        oldItem.users.imie == newItem.users.imie &&
                        oldItem.users.nazwisko == newItem.users.nazwisko &&
                        oldItem.isFavorite == newItem.isFavorite &&
                        oldItem.newMessages == newItem.newMessages
            } else {
                oldItem is HeaderItem && newItem is HeaderItem
            }
        }
    }

    inner class HeaderViewHolder(val view: View) :
        BindableViewHolder<ContactsAdapterItem>(view) {
        override fun bind(item: ContactsAdapterItem) {

        }
    }

    inner class ContactViewHolder(val binding: RowListviewChatBinding) :
        BindableViewHolder<ContactsAdapterItem>(binding.root) {

        override fun bind(item: ContactsAdapterItem) {
            item as UserItem
            val user = item.users

            binding.textView.text = user.imie + " " + user.nazwisko

            if (item.newMessages > 0) {
                binding.newMsgLayout.visibility = View.VISIBLE
                binding.textViewNewMsg.text = "${item.newMessages}"
            } else {
                binding.newMsgLayout.visibility = View.GONE
            }

            val drawable = when {
                item.isActive -> if (item.isFavorite) R.drawable.uzytkownik_1a_star else R.drawable.uzytkownik_1a
                else -> if (item.isFavorite) R.drawable.uzytkownik_inactive_star else R.drawable.uzytkownik_inactive
            }

            binding.quickContactBadge1.setImageResource(drawable)
            binding.quickContactBadge1.setOnClickListener {
                listener?.onUserClicked(item)
            }

            if (!Helper.isDayTheme(itemView.context))
                binding.quickContactBadge1.setImageDrawable(
                    Helper.createInvertedDrawable(
                        binding.quickContactBadge1,
                        Helper.BRIGHTER_NEGATIVE
                    )
                )

            itemView.setOnClickListener {
                listener?.onItemClicked(item)
            }

            itemView.setOnLongClickListener {
                listener?.onItemLongClicked(item) ?: false
            }
        }

        override fun recycle() {
            binding.quickContactBadge1.setOnClickListener(null)
            itemView.setOnClickListener(null)
            itemView.setOnLongClickListener(null)
        }
    }
}

private const val HEADER_ITEM = 0
private const val CONTACT_ITEM = 1
