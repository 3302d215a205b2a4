/*
 * Lists users sorted by surname, marks the logged-in user with its own icon and scrolls to that
 * user. getItems loads and sorts the users and keeps them in users. onDataReady then finds the
 * logged-in user's index, and the search listener rebuilds the adapter from a filtered subset of
 * that stored list. The same listener serves the fragment's own search view and the search view in
 * the menu it adds.
 */
package com.fs.fragments

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import app.tabs.ViewHolderAdapter
import app.util.AppSettings
import com.fs.activities.ListFragmentActivity
import com.fs.activities.R
import com.fs.db.Users
import java.util.ArrayList
import java.util.Locale
import androidx.core.view.MenuProvider

open class DriversListFragmentGeneric : ListFragmentActivity<Users>() {
    /**
     * Stays 0 when the logged-in user is not in the list, so no scrolling happens.
     */
    private var selectedIndex = 0
    private var users: List<Users> = ArrayList()
    private var loggedInUserId = -1

    private val searchListener: SearchView.OnQueryTextListener = object : SearchView.OnQueryTextListener {
        override fun onQueryTextSubmit(s: String): Boolean {
            return false
        }


        // Matching ignores case, using the default locale, and tests first name or surname as a
        // substring; for example, "ko" matches surname "Kowalski". An empty query matches every
        // user, because every string contains "".
        override fun onQueryTextChange(newText: String): Boolean {
            // Before the list view exists, the query is reported as not handled.
            if (listView == null) return false
            val filteredVehicles: MutableList<Users> = ArrayList()
            for (t in users) {
                val lowercaseTableVehicle: String =
                    t.imie?.lowercase(Locale.getDefault())!!
                val lowercaseQuery = newText.lowercase(Locale.getDefault())
                if (lowercaseTableVehicle.contains(lowercaseQuery) || t
                        .nazwisko?.lowercase(Locale.getDefault())!!.contains(lowercaseQuery)
                ) {
                    filteredVehicles.add(t)
                }
            }
            // The adapter is rebuilt on each change while users stays whole, so clearing the query
            // brings back the full list.
            setupAdapter(
                filteredVehicles,
                R.layout.row_vehicle,
                this@DriversListFragmentGeneric.listView.id
            )
            return true
        }
    }

    private fun setupSearchMenu() {
        // Tied to viewLifecycleOwner, so the menu provider is removed when the view is destroyed.
        requireActivity().addMenuProvider(
            object : MenuProvider {
                override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
                    menuInflater.inflate(R.menu.search_menu, menu)

                    val searchActionMenu = menu.findItem(R.id.action_search)
                    val searchActionMenuView = searchActionMenu.actionView
                    val searchView = searchActionMenuView as SearchView
                    searchView.setOnQueryTextListener(searchListener)
                }

                override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
                    // The up/home button is handled as a back press; all other items are left to
                    // other handlers.
                    if (menuItem.getItemId() == android.R.id.home) {
                        requireActivity().onBackPressed()
                        return true
                    }
                    return false
                }
            },
            viewLifecycleOwner
        )
    }

    /**
     * A linear scan by id: with ids [4, 9, 2] and logged-in id 9, selectedIndex becomes 1 and the
     * list moves to row 1. Index 0 is already at the top, so it is not set.
     */
    override fun onDataReady() {
        var size = users.size
        for (i in 0..<size) {
            if (users.get(i).id == loggedInUserId) {
                selectedIndex = i
                break
            }
        }
        if (selectedIndex > 0) {
            listView.setSelection(selectedIndex)
        }
    }


    @SuppressLint("SetTextI18n")
    override fun bindItem(holder: ViewHolderAdapter.ViewHolder<Users>?, i: Int) {
        val tvName = holder?.findView(R.id.textViewSearchVehicle) as TextView
       val imgVehicle: ImageView = holder.findView(R.id.imgView) as ImageView


        val item =
            holder.item

        // A positive stored id is needed, so no row is marked when no user is logged in.
        if (loggedInUserId > 0 && item != null && item.id == loggedInUserId) {
            imgVehicle.setImageResource(R.drawable.tak_40)
        } else {
            imgVehicle.setImageResource(R.drawable.dalej_dark)
        }

        // Shows first name and surname joined by one space.
        tvName.setText(item?.imie + " " + item?.nazwisko)
    }

    override fun getItems(): List<Users?>? {
        val users_: MutableList<Users>? = Users.getUsers()

        // Both surnames are lowercased with the default locale, so the sort ignores case.
        users_!!.sortWith { x: Users, y: Users ->
            x.nazwisko.lowercase(Locale.getDefault())
                .compareTo(y.nazwisko.lowercase(Locale.getDefault()))
        }
        // Kept so search and onDataReady work on the sorted list.
        users = users_
        return users
    }

    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
    }

    @SuppressLint("MissingSuperCall")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val title = getString(R.string.selectUser)
        setTitle(title)
        // Read here, before the content view is created.
        loggedInUserId = AppSettings.getInt2("logged_in_user_id")
        createContentView(R.layout.row_vehicle)
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The fragment's own search view may be null; the menu search view gets the same listener
        // in setupSearchMenu.
        searchView?.setOnQueryTextListener(searchListener)
        setupSearchMenu()
    }
}
