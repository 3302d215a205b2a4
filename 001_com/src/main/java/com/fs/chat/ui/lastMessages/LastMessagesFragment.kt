/*
 * Shows last-message items in a recycler view and leaves loading to a presenter, which reports
 * back through showLastMessages, showActiveUsers and showEmptyState. The fragment is handed to
 * presenter.setValue in onViewCreated and cleared with clearValue in onDestroyView. Refresh runs
 * on every resume, and dispose runs on destroy. Tapping an item opens a chat fragment for that
 * item's user.
 */
package com.fs.chat.ui.lastMessages

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.fs.activities.R
import com.fs.chat.ui.userChat.ChatFragment
import com.fs.ui.base.BaseFragment
import app.util.AppConstants
import app.ui.binding.FragmentRecyclerViewBinding
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf

class LastMessagesFragment : BaseFragment<FragmentRecyclerViewBinding>(), LastMessagesView{

    // Resolved from Koin with this fragment passed as the presenter's parameter
    val presenter: LastMessagesPresenter by inject { parametersOf(this) }
    override fun getBinding(inflater: LayoutInflater, group: ViewGroup?) 
    = FragmentRecyclerViewBinding.inflate(inflater,group,false)

    override fun onDestroy() {
       presenter.dispose()
        super.onDestroy()
    }

    override fun onDestroyView() {
        // Paired with setValue in onViewCreated, and called before super while the view still
        // exists.
        presenter.clearValue()
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the list reloads when the user comes back, for example from the
        // ChatFragment opened in onMessageClicked.
        presenter.refresh()

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The progress bar stays visible and the empty text stays hidden until showEmptyState is
        // called.
        viewBinding.progressBar.isVisible = true; viewBinding.noDataText.isVisible = false; viewBinding.noDataText.setText(R.string.no_messages)
        val manager = LinearLayoutManager(activity)
        viewBinding.recyclerView.layoutManager = manager
        viewBinding.recyclerView.addItemDecoration(DividerItemDecoration(requireContext(),
            manager.orientation))
        // The show methods cast the adapter back to LastMessagesAdapter, so it must be set before
        // the presenter is given this view.
        viewBinding.recyclerView.adapter = LastMessagesAdapter(requireContext(),this)
        presenter.setValue(this)

    }

    override fun onMessageClicked(lastMessage: LastMessageItem) {
        val chatFragment = ChatFragment().apply {
            arguments = Bundle().apply {
                putString(AppConstants.talkerNameKey, lastMessage.userName)
                putInt(AppConstants.talkerIdKey, lastMessage.otherUserId)
            }
        }
        setFragment(chatFragment, true)
    }

    override fun showLastMessages(messages: List<LastMessageItem>) {
        (viewBinding.recyclerView.adapter as LastMessagesAdapter).setMessages(messages)
    }

    override fun showActiveUsers(activeUsersIds: List<Int>) {
        (viewBinding.recyclerView.adapter as LastMessagesAdapter).setActiveUserIds(activeUsersIds)
    }

    override fun showEmptyState(isEmpty: Boolean) {
        // Any report hides the progress bar. The empty text appears only when isEmpty is true.
        viewBinding.progressBar.isVisible = false; viewBinding.noDataText.isVisible = isEmpty
    }
}
