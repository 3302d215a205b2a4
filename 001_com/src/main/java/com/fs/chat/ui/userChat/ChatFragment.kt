/*
 * Shows a chat with one talker and keeps a reversed message list in step with a view model. Its
 * arguments must hold the talker id and name. onViewCreated builds the list, menu and input
 * listeners, starts collecting the view model's state and one-off effects, and then opens the
 * conversation. Effects pass through handleEvent into the adapter, dialogs and snackbars. Adapter
 * callbacks and typed input go back to the view model. The destroyed flag and the null-safe
 * chatAdapter getter stop late callbacks from touching a torn-down view.
 */
package com.fs.chat.ui.userChat

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.MenuProvider
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.ui.binding.ChatFragmentBinding
import chat.state.DialogData
import com.fs.FS
import com.fs.activities.R
import com.fs.navappclient_common.model.MapsGeocordinate
import com.fs.ui.base.BaseFragment
import com.raizlabs.android.dbflow.structure.BaseModel.Action
import app.util.AppConstants
import app.util.AppHelper
import app.util.SnackbarBuilder
import app.chat2.ConfirmationStatusResolver
import com.fs.tms.ui.stationList.StringListDialog
import kotlinx.coroutines.launch
import messaging.ChatMessageItem
import com.fs.widgets.MsgBox
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.util2.AndroidUtil

class ChatFragment : BaseFragment<ChatFragmentBinding>(), SwipeRefreshLayout.OnRefreshListener, View.OnKeyListener,
    TextWatcher, MessageAdapter.MessageListener {

    private val viewModel: UserChatViewModel by viewModel()
    private val dataService: ConfirmationStatusResolver by inject()

    /**
     * Set in onDestroy; the scroll listener and the message handlers check it and return early
     * once it is true.
     */
    private var destroyed = false
    /**
     * Set while a delayed full refresh is queued, so bursts of message changes share one
     * notifyDataSetChanged.
     */
    private var scrollPending = false
    /**
     * Last first and last visible adapter positions seen by the scroll listener. Because the
     * layout is reversed, position 0 is the bottom row.
     */
    private var firstVisiblePos = 0
    private var lastVisiblePos = 0

    private var progressDialog: AlertDialog? = null
    private var gpsPicker: StringListDialog? = null
    private var targetId = 0
    private var talkerName = ""
    private var chatActionBar: ActionBar? = null
    /**
     * Action bar display options captured the first time showActionBar runs, so onDestroyView can
     * put them back.
     */
    private var savedDisplayOptions = 0

    /**
     * Resolves through safeViewBinding, so it returns null once the binding is gone instead of
     * throwing.
     */
    private val chatAdapter: MessageAdapter?
        get() =
            (safeViewBinding?.chatRecyclerView?.adapter as? MessageAdapter)

    /* ---------------------------- 1) LISTENERS & CALLBACKS ---------------------------- */

    private val scrollListener = object : RecyclerView.OnScrollListener() {
        // Each time the first or last visible position changes, that row is posted for a redraw.
        // When the last visible position is the final adapter index, the top (oldest) row is on
        // screen and older messages are requested. For example, with 40 items, reaching position
        // 39 calls loadMore.
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            if (destroyed || recyclerView.layoutManager == null) return
            val lm = recyclerView.layoutManager as LinearLayoutManager

            if (firstVisiblePos != lm.findFirstVisibleItemPosition()) {
                firstVisiblePos = lm.findFirstVisibleItemPosition()
                post(recyclerView, firstVisiblePos)
            }
            if (lastVisiblePos != lm.findLastVisibleItemPosition()) {
                lastVisiblePos = lm.findLastVisibleItemPosition()
                post(recyclerView, lastVisiblePos)
            }
            val a = chatAdapter
            if (a != null && lastVisiblePos == a.itemCount - 1) {
                viewModel.loadMore()
            }
        }

        // Posting defers notifyItemChanged until after the current scroll pass, rather than
        // changing the adapter during onScrolled.
        private fun post(rv: RecyclerView, position: Int) {
            rv.post { scrollPostedItem(rv, position) }
        }

        private fun scrollPostedItem(rv: RecyclerView, position: Int) {
            rv.adapter?.notifyItemChanged(position)
        }
    }

    private val layoutChangeListener = View.OnLayoutChangeListener { v, l, t, r, b, ol, ot, orr, ob ->
        onLayoutChanged(v, l, t, r, b, ol, ot, orr, ob)
    }

    private fun onLayoutChanged(
        v: View?, left: Int, top: Int, right: Int, bottom: Int,
        oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
    ) {
        // When the view's bottom edge moves up, the list is shrinking from below, so it is
        // scrolled to keep the newest row in view.
        if (bottom < oldBottom) {
            scrollToBottom()
        }
    }

    /* ---------------------------- 2) FRAGMENT LIFECYCLE ---------------------------- */

    override fun getBinding(inflater: LayoutInflater, container: ViewGroup?): ChatFragmentBinding =
        ChatFragmentBinding.inflate(inflater, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The talker id and name come only from arguments; without them the fragment fails at once
        // instead of opening an empty chat.
        if (arguments == null) throw RuntimeException("arguments is empty")
        targetId = requireArguments().getInt(AppConstants.talkerIdKey)
        talkerName = requireArguments().getString(AppConstants.talkerNameKey) ?: ""
        showActionBar(false)

        // UI wiring
        viewBinding.swipeContainer.setOnRefreshListener(this)
        viewBinding.swipeContainer.setColorSchemeResources(
            android.R.color.holo_blue_bright,
            android.R.color.holo_green_light,
            android.R.color.holo_orange_light,
            android.R.color.holo_red_light
        )
        viewBinding.editMessage.setOnKeyListener(this)
        viewBinding.editMessage.addTextChangedListener(this)
        viewBinding.sendImage.setOnClickListener { onSendClicked() }

        val ctx = requireContext()
        // The adapter has to exist before bindVm starts collecting, because the effect handlers
        // return early when chatAdapter is null.
        setupRecyclerView(ctx)
        setupMenu()
        bindVm()

        // VM wiring + initial open
        viewModel.open(targetId,
            requireContext().applicationContext
        )

    }

    private fun setupRecyclerView(ctx: Context) {
        val a = MessageAdapter(ctx, talkerName, userId(), dataService, this)
        // stackFromEnd together with reverseLayout puts adapter position 0 at the bottom. That is
        // why scrolling to the bottom means scrolling to position 0.
        val lm = LinearLayoutManager(ctx).also {
            it.stackFromEnd = true
            it.reverseLayout = true
        }
        viewBinding.chatRecyclerView.layoutManager = lm
        viewBinding.chatRecyclerView.adapter = a
        viewBinding.chatRecyclerView.addOnLayoutChangeListener(layoutChangeListener)
        viewBinding.chatRecyclerView.addOnScrollListener(scrollListener)
        viewBinding.chatRecyclerView.setHasFixedSize(false)
        viewBinding.chatRecyclerView.setItemViewCacheSize(30)
        (viewBinding.chatRecyclerView.itemAnimator)?.apply {
            changeDuration = 0L
            addDuration = 120L
            removeDuration = 0L
            moveDuration = 0L
            if (this is SimpleItemAnimator) setSupportsChangeAnimations(false)
        }
        scrollToBottom()
    }

    private fun bindVm() {
        val owner = viewLifecycleOwner

        owner.lifecycleScope.launch {
            // Both flows are collected in parallel child coroutines. They are cancelled when the
            // view drops below STARTED and relaunched when it starts again.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    viewModel.state.collect { st ->
                        viewBinding.swipeContainer.isRefreshing = st.isRefreshing
                        // Runs on every state emission. It inflates a fresh action bar view each
                        // time with the current online status.
                        showActionBar(st.isOnline)
                    }
                }
                launch {
                    viewModel.eventsFlow.collect { event -> handleEvent(event) }
                }
            }
        }
    }

    /* ---------------------------- 3) VM EVENT ROUTER ---------------------------- */

    private fun handleEvent(d: ChatEffect) {
        when (d) {
            is ChatEffect.HistoryLoaded -> handleMessagesList(d.messages)
            is ChatEffect.MessageUpserted -> handleMessageChange(d.message, d.action)
            is ChatEffect.MessageDeleted -> handleMessageId(d.messageId)
            is ChatEffect.ShowSnackBar -> snackBar(d.text)
            is ChatEffect.SetProgressVisible ->
                viewBinding.progressView.visibility = if (d.visible) View.VISIBLE else View.GONE

            is ChatEffect.SetGpsDialogVisible -> {
                if (d.visible) {
                    progressDialog = progressDialog(R.string.gps_positioning)
                } else {
                    progressDialog?.dismiss()
                    progressDialog = null
                }
            }
            is ChatEffect.ShowAddressDialog -> showPositions(d.resources)
            is ChatEffect.ShowMissingGpsFix -> showMissingGpsDialog(d.data, d.exportTunnel, d.precomputed)
            is ChatEffect.ShowMsgBox -> MsgBox.create(
                requireContext(),
                getString(d.titleRes),
                getString(d.messageRes) + (d.extra?.let { "\n$it" } ?: "")
            ).show()

            is ChatEffect.CopyToClipboard ->
                AndroidUtil.copyToClipboard(requireContext(), d.label, d.text)
        }
    }

    /**
     * Removes a deleted message from the adapter; it does nothing after destroy.
     */
    private fun handleMessageId(messageId: Long) {
        if (!destroyed) chatAdapter?.removeMessage(messageId)
    }

    /**
     * Appends a loaded batch. When rows are already laid out, only the new range is inserted. A
     * full refresh plus a scroll to the bottom is used when nothing is visible yet, or when the
     * new count minus one equals the batch size (for example, 1 existing plus 20 loaded gives 21,
     * and 20 equals 20).
     */
    private fun handleMessagesList(list: List<ChatMessageItem>) {
        if (destroyed) return
        val lm = safeViewBinding?.chatRecyclerView?.layoutManager as? LinearLayoutManager ?: return
        val a = chatAdapter ?: return
        if (list.isNotEmpty()) {
            val start = a.itemCount
            val added = a.addMessages(list)
            if (added != 0) {
                if (lm.findLastVisibleItemPosition() >= 0 && (a.itemCount - 1) != list.size) {
                    a.notifyItemRangeInserted(start, added)
                } else {
                    a.notifyDataSetChanged()
                    scrollToBottom()
                }
            }
        }
    }

    /**
     * Handles an inserted or updated message. A message the adapter doesn't hold is dropped when
     * its id is below that of messages[0]. An UPDATE for an unknown message is ignored. A known
     * message is replaced in place, and a new one is added only if its id is above getItemId(0).
     */
    private fun handleMessageChange(message: ChatMessageItem, action: Action) {
        if (destroyed) return
        val a = chatAdapter ?: return
        if (a.messages.isNotEmpty() && !a.containsMessage(message.messageId) &&
            message.messageId < a.messages[0].messageId) return

        val pos = a.indexOfMessage(message.messageId)
        if (action == Action.UPDATE && pos == -1) return

        if (pos != -1) {
            a.replaceMessage(pos, message)
        } else {
            if (a.messages.isNotEmpty() && message.messageId <= a.getItemId(0)) return
            // Sync resumes before the add, and the follow-up calls run only when addMessage
            // reports the message was actually added.
            viewModel.resumeSync()
            if (a.addMessage(message)) {
                onMessageAdded(message)
                viewModel.deleteMessage(1)
            }
        }
        if (!scrollPending) {
            scrollPending = true
            // Only the first change in a 500 ms window schedules the refresh. Later changes in
            // that window ride on it until notifyAdapterDelayed clears the flag.
            Handler(Looper.getMainLooper()).postDelayed({ notifyAdapterDelayed() }, 500)
        }
        // The list follows new messages only when the bottom row is the first visible one.
        if (firstVisiblePos == 0) scrollToBottom()
    }

    private fun notifyAdapterDelayed() {
        // If the view is gone by the time the delayed call runs, chatAdapter is null and nothing
        // is notified.
        chatAdapter?.notifyDataSetChanged()
        scrollPending = false
    }

    private fun onMessageAdded(msg: ChatMessageItem) {
        // Triggers a global refresh only for messages sent by someone other than the current user.
        if (msg.senderId!= userId()) AppHelper.refreshAll()
    }

    private fun scrollToBottom() {
        // Posted so the scroll runs after any pending layout. Position 0 is the bottom row because
        // of the reversed layout.
        safeViewBinding?.chatRecyclerView?.post { scrollListToTop() }
    }

    private fun scrollListToTop() {
        safeViewBinding?.chatRecyclerView?.scrollToPosition(0)
    }

    /* ---------------------------- 4) INPUT / ACTIONS ---------------------------- */

    private fun onSendClicked() {
        sendMessage(viewBinding.editMessage.text.toString())
    }

    private fun sendMessage(mText: String) {
        // Nothing is sent, and the typed text stays, when there is no adapter or it yields no last
        // peer message id.
        val msgId = chatAdapter?.getLastPeerMessageId() ?: return
        viewModel.sendMessage(mText, msgId)
        // Clearing the field fires the TextWatcher, which disables the send button again.
        viewBinding.editMessage.setText(null)
    }

    /**
     * Looked up from the session on every call instead of being cached.
     */
    private fun userId(): Int = FS.getInstance().sessionController.resolveUser().id

    /* ---------------------------- 5) UI HELPERS ---------------------------- */

    private fun showActionBar(pushed: Boolean) {
        if (activity is AppCompatActivity) {
            val a = (activity as AppCompatActivity).supportActionBar ?: return
            // chatActionBar is null only on the first call, so repeated calls never overwrite the
            // original options with the chat ones.
            if (chatActionBar == null) savedDisplayOptions = a.displayOptions
            chatActionBar = a
            a.displayOptions = ActionBar.DISPLAY_SHOW_HOME or
                    ActionBar.DISPLAY_SHOW_CUSTOM
            a.setDisplayHomeAsUpEnabled(true)
            a.setDisplayShowCustomEnabled(true)
            a.setDisplayShowTitleEnabled(false)
            a.customView = LayoutInflater.from(activity).inflate(R.layout.actionbar_chat_talk, null)
            val titleTextView = a.getCustomView().findViewById<TextView>(R.id.title)
            val statusImageView = a.getCustomView().findViewById<ImageView>(R.id.statusImage)
            titleTextView.text = talkerName
            statusImageView.setImageResource(
                if (pushed) com.fs.activities.R.drawable.chat_actionbar_status_online
                else com.fs.activities.R.drawable.chat_actionbar_status_offline
            )
            a.customView.invalidate()
        }
    }

    /**
     * The provider is bound to viewLifecycleOwner, so the menu entries go away with the view. The
     * GPS item sends with the last peer message id, or 0 when there is none.
     */
    private fun setupMenu() {
        val provider = object : MenuProvider {
            override fun onCreateMenu(menu: Menu, inflater: MenuInflater) {
                inflater.inflate(R.menu.chat_menu, menu)
            }

            override fun onMenuItemSelected(item: MenuItem): Boolean = when (item.itemId) {
                R.id.send_gps_pos -> {
                    viewModel.requestLocationAndSend(
                        chatAdapter?.getLastPeerMessageId() ?: 0L
                    )
                    true
                }
                else -> false
            }
        }
        requireActivity().addMenuProvider(provider, viewLifecycleOwner)
    }

    private fun showPositions(data: List<Int>) {
        // Any picker already open is closed first, so only one list dialog is shown at a time.
        gpsPicker?.dismiss()
        gpsPicker = object : StringListDialog(context, data) {
            override fun onItemClicked(position: Int) {
                viewModel.onMenuItemSelected(position)
                dismiss()
            }
        }.also { it.show() }
    }

    /**
     * On OK, the tunnel route starts with the effect's data and flags unchanged.
     */
    private fun showMissingGpsDialog(data: DialogData, exportTunnel: Boolean, precomputed: Boolean) {
        okDialog(getString(R.string.missingGpsFixMessage)
        ) { _, _ ->
            viewModel.startTunnelRoute(data, exportTunnel, precomputed)
        }
    }

    /* ---------------------------- 6) CALLBACKS FROM ADAPTER ---------------------------- */

    override fun onMessageLongClicked(msg: ChatMessageItem): Boolean {
        // The message text is copied under the talker's name as the label. Returning true consumes
        // the long click.
        AndroidUtil.copyToClipboard(requireContext(), talkerName, msg.message)
        SnackbarBuilder(viewBinding.chatRecyclerView)
            .setText(getString(R.string.copied) + " " + msg.message)
            .show()
        return true
    }

    override fun onMapsClicked(msg: ChatMessageItem, r: List<MapsGeocordinate>, track: Int) {
        viewModel.showRouteOptions(msg, r, track)
    }

    override fun onAddressClicked(msg: ChatMessageItem, data: MapsGeocordinate) {
        viewModel.showSingleRouteOptions(msg, data)
    }

    override fun onConfirmClicked(messageId: Long) {
        // Unknown ids are ignored. For a known one, the adapter marks its group as in progress and
        // returns the ids to delete.
        val a = chatAdapter ?: return
        val pos = a.indexOfMessage(messageId)
        if (pos != -1) {
            val confirmedIds = a.markGroupInProgress(pos)
            viewModel.deleteMessages(confirmedIds)
        }
    }

    /* ---------------------------- 7) INPUT LISTENERS ---------------------------- */

    override fun afterTextChanged(editable: Editable) {
        // The send button is enabled only for text that isn't blank after trimming, and is dimmed
        // otherwise.
        val has = editable.toString().trim().isNotEmpty()
        viewBinding.sendImage.isEnabled = has
        viewBinding.sendImage.alpha = if (has) 1f else 0.4f
    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        // A newline typed or pasted into the field sends the text with all newlines removed. The
        // clear inside sendMessage re-enters this callback with empty text, so it does not loop.
        if (s.toString().contains("\n"))
            sendMessage(viewBinding.editMessage.text.toString().replace("\n", ""))
    }

    override fun onKey(v: View, keyCode: Int, event: KeyEvent): Boolean {
        // Enter is acted on only for ACTION_DOWN, so one press sends once. The event is consumed
        // so no newline is inserted.
        if (keyCode == KeyEvent.KEYCODE_ENTER && event.action == KeyEvent.ACTION_DOWN) {
            sendMessage(viewBinding.editMessage.text.toString())
            return true
        }
        return false
    }

    /* ---------------------------- 8) TEARDOWN ---------------------------- */

    override fun onDestroy() {
        destroyed = true
        super.onDestroy()
    }

    /**
     * The saved display options and an empty custom view are restored, and open dialogs are
     * dismissed so none outlive the view.
     */
    override fun onDestroyView() {
        chatActionBar?.run {
            displayOptions = savedDisplayOptions
            customView = null
            setHomeAsUpIndicator(null)
        }
        chatActionBar = null
        progressDialog?.dismiss()
        progressDialog = null
        gpsPicker?.dismiss()
        gpsPicker = null
        super.onDestroyView()
    }

    /**
     * onResume and resumeSync are paired with onPause in onStop, so syncing follows the visible
     * lifetime.
     */
    override fun onStart() {
        super.onStart()
        viewModel.onResume()
        viewModel.resumeSync()
    }

    override fun onStop() {
        viewModel.onPause()
        super.onStop()
    }

    /* ---------------------------- 9) SWIPE REFRESH ---------------------------- */
    override fun onRefresh() {
        // Pull-to-refresh loads older messages, the same request the scroll listener makes at the
        // top row.
        viewModel.loadMore()
    }
}
