package com.fs.chat.ui.contacts

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import app.chat.UserRole
import app.ui.binding.FragmentRecyclerViewBinding
import app.util.AppConstants
import com.fs.chat.ui.userChat.ChatFragment
import com.fs.ui.base.BaseFragment
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

/**
 * A contacts tab of the chat menu; ARG_TYPE names the UserRole it lists.
 */
class ContactsFragment : BaseFragment<FragmentRecyclerViewBinding>() {

    private val viewModel: ContactsViewModel by viewModel {
        parametersOf(UserRole.valueOf(requireArguments().getString(ARG_TYPE)!!))
    }

    override fun getBinding(inflater: LayoutInflater, group: ViewGroup?) =
        FragmentRecyclerViewBinding.inflate(inflater, group, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewBinding.progressBar.isVisible = false
        viewBinding.noDataText.isVisible = false
        val manager = LinearLayoutManager(activity)
        viewBinding.recyclerView.layoutManager = manager
        viewBinding.recyclerView.addItemDecoration(DividerItemDecoration(requireContext(), manager.orientation))
        val adapter = ContactsAdapter(requireContext(), viewModel)
        viewBinding.recyclerView.adapter = adapter

        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch { viewModel.state.collect { adapter.submitList(it.items) } }
                launch {
                    viewModel.events.collect { event ->
                        when (event) {
                            is ContactsEvent.OpenChat -> openChat(event)
                        }
                    }
                }
            }
        }
        viewModel.loadList()
    }

    private fun openChat(event: ContactsEvent.OpenChat) {
        val chatFragment = ChatFragment().apply {
            arguments = Bundle().apply {
                putString(AppConstants.talkerNameKey, event.userName)
                putInt(AppConstants.talkerIdKey, event.fleetUserId)
            }
        }
        setFragment(chatFragment, true)
    }

    companion object {
        const val ARG_TYPE = "contact_type"
    }
}
