package com.fs.chat.ui

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Bundle

import androidx.fragment.app.Fragment

import com.fs.activities.R
import com.fs.adapters.PagerAdapterFactory
import com.fs.chat.ui.contacts.ContactsFragment
import com.fs.chat.ui.lastMessages.LastMessagesFragment

class ChatPagerAdapterFactory(private val context: Context)
    : PagerAdapterFactory {

    // region Properties

    override fun getItemCount(): Int = 3

    // endregion

    // region Methods

    override fun getItem(position: Int): Fragment {
        return when (position) {
            0 -> {
                val bundle = Bundle()
                bundle.putString(ContactsFragment.ARG_TYPE, "DISPATCHER")
                val dispatcherFragment = ContactsFragment()
                dispatcherFragment.arguments = bundle
                dispatcherFragment
            }
            1 -> {
                val bundle = Bundle()
                bundle.putString(ContactsFragment.ARG_TYPE, "DRIVER")
                val driverFragment = ContactsFragment()
                driverFragment.arguments = bundle
                driverFragment
            }
            else -> {
                LastMessagesFragment()
            }
        }
    }

    override fun getTitle(position: Int): String {
        return when (position) {
            0 -> context.getString(R.string.dispatchers)
            1 -> context.getString(R.string.drivers)
            2 -> context.getString(R.string.last)
            else -> ""
        }
    }

    override fun getIcon(position: Int): Drawable? {
        return null
    }


// endregion
}
