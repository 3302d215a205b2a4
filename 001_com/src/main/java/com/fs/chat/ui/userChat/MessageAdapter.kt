/*
 * Keeps a newest-first list of chat messages and draws each one as one of three row kinds: a
 * continuation bubble, a group header that carries sender and date, or a map row that lists route
 * waypoints. New messages enter at index 0 through addMessage, and older pages are appended
 * through addMessages. Both keep the messages list, the messageIds set and the groupBreakIndexes
 * list in step. getItemViewType groups items by comparing each one with its older neighbour, while
 * shouldShowSender compares it with its newer neighbour to decide where the confirmation indicator
 * appears. The view holders bind the data and send taps, long presses and confirm clicks back to
 * the MessageListener.
 */
package com.fs.chat.ui.userChat

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import chat.state.ChatTag

import com.fs.FS
import com.fs.activities.R
import com.fs.navappclient_common.model.MapsGeocordinate

import eu.zalvelin.fs.commons.logger.LogFacade

import app.util.AppConstants
import app.util.CoordinateParser
import app.util.TimeUtil

import app.navi.tunnel.MapsPlaceMarker
import app.navi.tunnel.NaviUtil

import deviceinfo.Session

import messaging.ChatMessageItem
import messaging.ChatMessageItem.MessageState

import app.chat2.ConfirmationStatusResolver

/**
 * RecyclerView adapter for chat messages.
 *
 * [messages] is kept newest-first.
 */
class MessageAdapter @SuppressLint("UseSparseArrays") constructor(
    private val context: Context,
    private val talkerName: String,
    private val myUserId: Int,
    messageConfigManager: ConfirmationStatusResolver,
    private val listener: MessageListener
) : RecyclerView.Adapter<MessageAdapter.BaseViewHolder>() {

    /**
     * Session read once from FS.instance at construction; it supplies the current user id and the
     * fleet vehicle id.
     */
    private val session: Session = FS.instance.session
    /**
     * Positions that must render as group headers (view type 0) whatever their sender or time,
     * used to mark where a loaded page meets the list. They are plain indexes, so every insert and
     * removal must shift them by hand.
     */
    private val groupBreakIndexes = ArrayList<Int>()
    /**
     * Index 0 is the newest message, so getItemViewType reads position + 1 as the older neighbour
     * and shouldShowSender reads position - 1 as the newer one. The list is public, so writes from
     * outside skip messageIds, groupBreakIndexes and the notify calls.
     */
    val messages = ArrayList<ChatMessageItem>()
    /**
     * Mirrors the ids in messages for constant-time duplicate checks; addMessage, addMessages and
     * removeMessage each update it together with the list.
     */
    private val messageIds = HashSet<Long>()

    init {
        // Stable ids come from getItemId, which returns messageId, so the duplicate filtering in
        // addMessage and addMessages is what keeps the ids unique.
        setHasStableIds(true)
    }

    /**
     * Callbacks raised by the view holders; the adapter does not act on taps itself.
     */
    interface MessageListener {
        fun onConfirmClicked(message: Long)
        fun onAddressClicked(message: ChatMessageItem, geocordinate: MapsGeocordinate)
        fun onMessageLongClicked(message: ChatMessageItem): Boolean
        fun onMapsClicked(message: ChatMessageItem, geocordinates: List<MapsGeocordinate>, index: Int)
    }

    /**
     * Decides whether a row shows its confirmation indicator. Own messages and NOT_REQUIRED
     * messages never do. Otherwise only the newest message of a run that shares sender and state
     * does. Example: positions 0 and 1 from the same peer, both REQUIRED, give true for 0 and
     * false for 1, so only the newest bubble carries the indicator.
     */
    private fun shouldShowSender(position: Int, message: ChatMessageItem): Boolean {
        if (message.senderId == session.resolveUser().id ||
            message.state == MessageState.NOT_REQUIRED
        ) {
            return false
        }

        if (position == 0) {
            return true
        }

        // position - 1 is the newer neighbour because the list is newest-first.
        val previous = messages[position - 1]
        return previous.senderId != message.senderId || previous.state != message.state
    }

    /**
     * Called after an insert at index 0, which moves every existing item one place older; a break
     * at 3 becomes 4.
     */
    private fun shiftGroupBreaks() {
        val previous = ArrayList(groupBreakIndexes)
        groupBreakIndexes.clear()
        for (value in previous) {
            groupBreakIndexes.add(value + 1)
        }
    }

    /**
     * Adds a single message in newest-first order.
     *
     * @return true when a new message was inserted; false when it replaced an existing message
     */
    fun addMessage(message: ChatMessageItem): Boolean {
        // A known id turns the add into an in-place update, so a message that arrives again is not
        // shown twice.
        val existingIndex = indexOfMessage(message.messageId)
        if (existingIndex != -1) {
            replaceMessage(existingIndex, message)
            return false
        }

        messageIds.add(message.messageId)
        messages.add(0, message)
        // Runs before notifyItemInserted so that any rebind caused by the notification sees break
        // indexes that match the new positions.
        shiftGroupBreaks()
        notifyItemInserted(0)
        if (messages.size > 1) {
            // The former newest item now sits at 1, and its shouldShowSender result depends on the
            // item now at 0, so it is rebound.
            notifyItemChanged(1)
        }
        return true
    }

    /**
     * Adds a batch of older messages at the end of the newest-first list.
     *
     * @return number of messages inserted
     */
    fun addMessages(msgList: List<ChatMessageItem>): Int {
        if (msgList.isEmpty()) {
            return 0
        }

        // knownIds catches repeats inside the batch itself, and messageIds catches ids already in
        // the list; the first copy of an id wins.
        val uniqueMessages = ArrayList<ChatMessageItem>(msgList.size)
        val knownIds = HashSet<Long>(msgList.size)

        for (message in msgList) {
            if (messageIds.contains(message.messageId) || !knownIds.add(message.messageId)) {
                continue
            }

            messageIds.add(message.messageId)
            uniqueMessages.add(message)
        }

        if (uniqueMessages.isEmpty()) {
            return 0
        }

        // The current oldest item becomes a forced header, so a group never runs from it into the
        // appended page even when sender, state and time would join them. Example: with 20
        // messages, index 19 becomes a break before 30 older ones fill 20..49.
        if (messages.isNotEmpty()) {
            groupBreakIndexes.add(messages.size - 1)
        }
        // No notify call is made here; the caller must announce the inserted range, which starts
        // at the old size and spans the returned count.
        messages.addAll(uniqueMessages)
        return uniqueMessages.size
    }

    fun containsMessage(messageId: Long): Boolean {
        return messageIds.contains(messageId)
    }

    /**
     * Collects the REQUIRED messages that belong with the one at position. It walks toward older
     * items while the sender matches and the state is REQUIRED, and stops after the first item
     * whose view type is 0. An anchor that is not REQUIRED, or a position past the end, yields an
     * empty list. Example: positions 2..4 from one peer, all REQUIRED, with 4 as header: position
     * 2 returns 2, 3, 4 and position 3 returns 3, 4.
     */
    fun getRequiredGroup(position: Int): ArrayList<ChatMessageItem> {
        if (messages.isEmpty()) {
            return ArrayList()
        }

        // A negative position is clamped to 0 rather than rejected.
        val start = if (position < 0) 0 else position
        if (start < 0 || start >= messages.size) {
            return ArrayList()
        }

        val anchor = messages[start]
        val group = ArrayList<ChatMessageItem>()

        var i = start
        while (i < messages.size) {
            val candidate = messages[i]
            if (candidate.senderId != anchor.senderId ||
                candidate.state != MessageState.REQUIRED
            ) {
                break
            }
            group.add(candidate)
            // The header is added before the loop stops because it is the oldest member of the
            // visual group.
            if (getItemViewType(i) == 0) {
                break
            }
            i += 1
        }

        return group
    }

    /**
     * Linear scan; returns the newest-first index, or -1 when the id is absent.
     */
    fun indexOfMessage(messageId: Long): Int {
        for (i in 0 until messages.size) {
            if (messages[i].messageId == messageId) {
                return i
            }
        }
        return -1
    }

    /**
     * Returns the serverId of the newest message sent by someone other than the current user on
     * the session's fleet vehicle, or 0 when there is none; scanning from index 0 finds the newest
     * match first.
     */
    fun getLastPeerMessageId(): Long {
        val currentFleetVehicleId = session.flotaVehicleId
        val currentUserId = session.resolveUser().id

        for (i in 0 until messages.size) {
            val message = messages[i]
            if (message.senderId != currentUserId &&
                message.fleetVehicleId == currentFleetVehicleId
            ) {
                return message.serverId
            }
        }

        return 0L
    }

    /**
     * Replaces every message of the getRequiredGroup run with an IN_PROGRESS copy and returns
     * their serverIds in newest-to-oldest order. Holders pick up the new objects after the range
     * notification.
     */
    fun markGroupInProgress(position: Int): List<Long> {
        val requiredGroup = getRequiredGroup(position)
        if (requiredGroup.isEmpty()) {
            return emptyList()
        }

        // This local list holds server ids and shadows the messageIds field, which is left
        // untouched.
        val messageIds = ArrayList<Long>(requiredGroup.size)
        val startIndex = if (position < 0) 0 else position

        var index = startIndex
        var groupIndex = 0

        while (index < messages.size && groupIndex < requiredGroup.size) {
            val current = messages[index]
            // The walk restarts from the same clamped start and stops at the first id mismatch, so
            // the list and the group stay aligned item by item.
            if (current.messageId != requiredGroup[groupIndex].messageId) {
                break
            }

            messageIds.add(current.serverId)
            messages[index] = current.copy(state = MessageState.IN_PROGRESS)
            index += 1
            groupIndex += 1
        }

        // The clamped start equals the one getRequiredGroup used, so the notified range is the run
        // that was replaced.
        notifyItemRangeChanged(position.coerceAtLeast(0), requiredGroup.size)
        return messageIds
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        // Binds by holder.adapterPosition instead of the position argument and skips holders that
        // currently have no position.
        val adapterPosition = holder.adapterPosition
        if (adapterPosition == RecyclerView.NO_POSITION) {
            return
        }

        // A holder whose fixed viewType no longer matches the item's current type is logged and
        // left unbound, so an item is never drawn into another type's layout.
        if (getItemViewType(adapterPosition) != holder.viewType) {
            LogFacade.error(ChatTag.TAG, "incorrect view for type!")
            return
        }

        val message = messages[adapterPosition]
        holder.bind(message, shouldShowSender(adapterPosition, message))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        // Types follow getItemViewType: 1 is a continuation bubble, 2 is a map row, and the else
        // branch covers 0, a header with sender and date.
        return when (viewType) {
            1 -> {
                val view = LayoutInflater.from(context)
                    .inflate(R.layout.adapter_chat_message, parent, false)
                MessageViewHolder(view, myUserId, talkerName, listener)
            }

            2 -> {
                val view = LayoutInflater.from(context)
                    .inflate(R.layout.adapter_chat_map_header, parent, false)
                MapHeaderViewHolder(view, talkerName, listener)
            }

            else -> {
                val view = LayoutInflater.from(context)
                    .inflate(R.layout.adapter_chat_header, parent, false)
                HeaderViewHolder(view, myUserId, talkerName, listener)
            }
        }
    }

    /**
     * Drops the long-click listener, which captured the bound message, when a message or header
     * holder returns to the pool; map holders set no long-click listener.
     */
    override fun onViewRecycled(holder: BaseViewHolder) {
        if (holder is MessageViewHolder || holder is HeaderViewHolder) {
            holder.itemView.setOnLongClickListener(null)
        }
    }

    /**
     * Returns the index the message had, or -1 when the id is unknown.
     */
    fun removeMessage(messageId: Long): Int {
        val index = indexOfMessage(messageId)
        if (index == -1) {
            return -1
        }

        // Group break indexes after the removed item move down by one. A break on the removed item
        // moves to the item before it.
        val previousBreaks = ArrayList(groupBreakIndexes)
        groupBreakIndexes.clear()
        for (value in previousBreaks) {
            if (value > index) {
                groupBreakIndexes.add(value - 1)
            } else if (value < index) {
                groupBreakIndexes.add(value)
            } else if (index > 0) {
                groupBreakIndexes.add(index - 1)
            }
        }
        // The list and the set change only after the breaks, which were computed from the index
        // before removal.
        messages.removeAt(index)
        messageIds.remove(messageId)
        notifyItemRemoved(index)
        return index
    }

    /**
     * Out-of-range positions are ignored. messageIds is not updated here, so callers pass a
     * message with the same messageId as the one at position, as addMessage does.
     */
    fun replaceMessage(position: Int, message: ChatMessageItem) {
        if (position < 0 || position >= messages.size) {
            return
        }

        messages[position] = message
        notifyItemChanged(position)
    }

    override fun getItemCount(): Int = messages.size

    /**
     * messageId doubles as the stable id, so two items with the same id must never coexist.
     */
    override fun getItemId(position: Int): Long = messages[position].messageId

    // 2: map message, 1: continues the group of the next item, 0: starts a new group with a header
    override fun getItemViewType(position: Int): Int {
        // Checks run in order. A map message is always 2. A forced break or the oldest item is 0,
        // and so is an item whose older neighbour is a map. Otherwise the item continues the group
        // (1) only if the older neighbour has the same sender and state and was sent at most ten
        // minutes earlier. Example: 12:05 with the neighbour at 11:58 gives 11:55 ≤ 11:58, so 1; a
        // neighbour at 11:50 would give 0.
        return when {
            messages[position].type == 1 -> 2
            // Returning early for the last index also keeps the position + 1 reads below in
            // bounds.
            groupBreakIndexes.contains(position) || position == messages.size - 1 -> 0
            messages[position + 1].type == 1 -> 0
            // 1 * 1000 * 60 * 10 is 600000 ms, the ten-minute window.
            messages[position].senderId == messages[position + 1].senderId &&
                messages[position].sendDate.time - 1L * 1000 * 60 * 10 <= messages[position + 1].sendDate.time &&
                messages[position].state == messages[position + 1].state -> 1

            else -> 0
        }
    }

    /**
     * Shared base for the three holders. viewType is the fixed type each subclass passes, and
     * onBindViewHolder checks it against getItemViewType before calling bind with the
     * shouldShowSender result.
     */
    abstract class BaseViewHolder(
        itemView: View,
        val viewType: Int,
        protected val ownUserId: Int,
        protected val talkerName: String,
        protected val listener: MessageListener
    ) : RecyclerView.ViewHolder(itemView) {

        abstract fun bind(message: ChatMessageItem, shouldShowSender: Boolean)

        /**
         * Styles a peer message: important ones get a red background and bold red text, all others
         * the default look. Both branches set every property, so a recycled holder keeps nothing
         * from its last message.
         */
        fun applyMessageStyle(view: View, data: ChatMessageItem) {
            val textView = view.findViewById<TextView>(R.id.chat_message_text_view)
            val layout = view.findViewById<LinearLayout>(R.id.container_content_msg)
            val context = view.context

            if (data.isImportant) {
                layout.setBackgroundResource(R.color.light_red_background_color)
                textView.setTextColor(androidx.core.content.ContextCompat.getColor(context, R.color.red_text_color))
                textView.setTypeface(null, Typeface.BOLD)
            } else {
                layout.setBackgroundResource(R.color.background)
                textView.setTextColor(androidx.core.content.ContextCompat.getColor(context, R.color.chat_text_color))
                textView.setTypeface(null, Typeface.NORMAL)
            }
        }

        /**
         * amount is the share of the original colour kept, since blendARGB receives 1 - amount as
         * the black ratio; 0.5 mixes half and half, and 1 returns the colour unchanged.
         */
        fun blendWithBlack(color: Int, amount: Float): Int {
            return androidx.core.graphics.ColorUtils.blendARGB(color, Color.BLACK, 1f - amount)
        }

        @SuppressLint("ClickableViewAccessibility")
        protected fun bindAddressTouch(message: ChatMessageItem, textView: TextView) {
            // The text becomes tappable only when CoordinateParser finds a coordinate in it; the
            // tap fires on ACTION_UP and is consumed. The else branch clears a listener left by an
            // earlier message on this holder.
            val geocordinate = CoordinateParser.parseCoordinate(message.message)
            if (geocordinate != null) {
                textView.setOnTouchListener { _, event ->
                    if (event.action == MotionEvent.ACTION_UP) {
                        listener.onAddressClicked(message, geocordinate)
                        true
                    } else {
                        false
                    }
                }
            } else {
                textView.setOnTouchListener(null)
            }
        }

        /**
         * Only the REQUIRED state passes clickable = true; every other state clears the listener,
         * so a reused view cannot confirm another message.
         */
        private fun bindConfirmClick(messageId: Long, clickable: Boolean, imageView: ImageView) {
            if (!clickable) {
                imageView.setOnClickListener(null)
                return
            }

            imageView.setOnClickListener {
                listener.onConfirmClicked(messageId)
            }
        }

        /**
         * Maps confirmation state to the indicator. Own messages and NOT_REQUIRED hide both views.
         * REQUIRED shows a blinking, clickable blue circle, IN_PROGRESS shows only the progress
         * bar, and CONFIRMED shows a still green circle. Every branch calls clearAnimation, so a
         * blink started by an earlier bind stops.
         */
        protected fun bindConfirmState(
            message: ChatMessageItem,
            confirmImageView: ImageView,
            confirmProgressBar: ProgressBar
        ) {
            // This own-message check uses the session user rather than the ownUserId given to the
            // holder.
            if (message.senderId == FS.instance.session.resolveUser().id) {
                confirmImageView.visibility = View.GONE
                confirmProgressBar.visibility = View.GONE
                confirmImageView.clearAnimation()
                return
            }

            when (message.state) {
                MessageState.NOT_REQUIRED -> {
                    confirmImageView.visibility = View.GONE
                    confirmProgressBar.visibility = View.GONE
                    confirmImageView.clearAnimation()
                    bindConfirmClick(message.messageId, false, confirmImageView)
                }

                MessageState.REQUIRED -> {
                    confirmImageView.visibility = View.VISIBLE
                    confirmImageView.background = androidx.core.content.ContextCompat.getDrawable(
                        itemView.context,
                        R.drawable.blue_circle
                    )
                    // The old animation is cleared before the new one starts, so repeated binds do
                    // not stack blinks.
                    confirmImageView.clearAnimation()
                    confirmImageView.startAnimation(
                        AnimationUtils.loadAnimation(itemView.context, R.anim.confirm_anim_blinking)
                    )
                    confirmProgressBar.visibility = View.GONE
                    bindConfirmClick(message.messageId, true, confirmImageView)
                }

                MessageState.IN_PROGRESS -> {
                    confirmProgressBar.visibility = View.VISIBLE
                    confirmImageView.clearAnimation()
                    confirmImageView.visibility = View.GONE
                    bindConfirmClick(message.messageId, false, confirmImageView)
                }

                MessageState.CONFIRMED -> {
                    confirmImageView.background = androidx.core.content.ContextCompat.getDrawable(
                        itemView.context,
                        R.drawable.green_circle
                    )
                    confirmImageView.clearAnimation()
                    confirmImageView.visibility = View.VISIBLE
                    confirmProgressBar.visibility = View.GONE
                    bindConfirmClick(message.messageId, false, confirmImageView)
                }
            }
        }
    }

    /**
     * Binds a group header, type 0, which shows the sender, date and confirmation indicator next
     * to the text.
     */
    class HeaderViewHolder(
        itemView: View,
        ownUserId: Int,
        talkerName: String,
        listener: MessageListener
    ) : BaseViewHolder(itemView, 0, ownUserId, talkerName, listener) {

        private val senderText: TextView = itemView.findViewById(R.id.textViewSender)
        private val container: LinearLayout = itemView.findViewById(R.id.container_content_msg)
        private val dateText: TextView = itemView.findViewById(R.id.textViewDateTalk)
        private val messageText: TextView = itemView.findViewById(R.id.chat_message_text_view)
        private val confirmImage: ImageView = itemView.findViewById(R.id.confirm_image_view)
        private val confirmProgress: ProgressBar = itemView.findViewById(R.id.confirm_progress_bar)
        private val containerIdentify = itemView.findViewById<LinearLayout>(R.id.container_identify)

        override fun bind(message: ChatMessageItem, shouldShowSender: Boolean) {
            // For an own message the label comes from R.string.I, the sender colour is
            // my_msg_color blended halfway toward black, and the text colour depends on whether
            // serverId is still 0.
            if (message.senderId == ownUserId) {
                senderText.text = itemView.resources.getString(R.string.I)

                val color = androidx.core.content.ContextCompat.getColor(itemView.context, R.color.my_msg_color)
                val senderColor = blendWithBlack(color, 0.5f)
                senderText.setTextColor(senderColor)

                container.setBackgroundResource(R.color.colorAccent30)
                containerIdentify.setBackgroundResource(R.color.colorAccent30)
                messageText.setTypeface(null, Typeface.NORMAL)

                if (message.serverId == 0L) {
                    messageText.setTextColor(androidx.core.content.ContextCompat.getColor(itemView.context, R.color.ampm_text_color))
                } else {
                    messageText.setTextColor(androidx.core.content.ContextCompat.getColor(itemView.context, R.color.done_text_color_normal))
                }
            } else {
                senderText.text = talkerName

                // For a peer message the identify strip follows the important flag, and
                // applyMessageStyle then styles the bubble.
                if (message.isImportant) {
                    containerIdentify.setBackgroundResource(R.color.light_red_background_color)
                    senderText.setTextColor(androidx.core.content.ContextCompat.getColor(itemView.context, R.color.red_text_color))
                } else {
                    containerIdentify.setBackgroundResource(R.color.background)
                    senderText.setTextColor(androidx.core.content.ContextCompat.getColor(itemView.context, R.color.dark_gray_text_color))
                }

                applyMessageStyle(itemView, message)
            }

            // Messages from today show only the time. Older ones show formatSeconds output with
            // each space turned into a line break, so its parts stack.
            if (DateUtils.isToday(message.sendDate.time)) {
                dateText.text = TimeUtil.formatTime(message.sendDate)
            } else {
                dateText.text = TimeUtil.formatSeconds(message.sendDate)
                    .replace(" ", "\n")
            }

            messageText.text = message.message

            // The indicator appears only where shouldShowSender holds; other rows hide it and stop
            // any blink left from a previous bind.
            if (shouldShowSender) {
                bindConfirmState(message, confirmImage, confirmProgress)
            } else {
                confirmImage.visibility = View.GONE
                confirmProgress.visibility = View.GONE
                confirmImage.clearAnimation()
            }

            bindAddressTouch(message, messageText)

            // Set on every bind and removed in onViewRecycled.
            itemView.setOnLongClickListener {
                listener.onMessageLongClicked(message)
            }
        }
    }

    /**
     * Binds a continuation bubble, type 1, which has no sender or date line; styling and
     * confirmation handling match the header holder.
     */
    class MessageViewHolder(
        itemView: View,
        ownUserId: Int,
        talkerName: String,
        listener: MessageListener
    ) : BaseViewHolder(itemView, 1, ownUserId, talkerName, listener) {

        private val container = itemView.findViewById<LinearLayout>(R.id.container_content_msg)
        private val messageText: TextView = itemView.findViewById(R.id.chat_message_text_view)
        private val confirmImage: ImageView = itemView.findViewById(R.id.confirm_image_view)
        private val confirmProgress: ProgressBar = itemView.findViewById(R.id.confirm_progress_bar)

        override fun bind(message: ChatMessageItem, shouldShowSender: Boolean) {
            if (message.senderId == ownUserId) {
                if (message.serverId == 0L) {
                    messageText.setTextColor(androidx.core.content.ContextCompat.getColor(itemView.context, R.color.ampm_text_color))
                } else {
                    messageText.setTextColor(androidx.core.content.ContextCompat.getColor(itemView.context, R.color.done_text_color_normal))
                }
                container.setBackgroundResource(R.color.colorAccent30)
                messageText.setTypeface(null, Typeface.NORMAL)
            } else {
                applyMessageStyle(itemView, message)
            }

            messageText.text = message.message
            bindAddressTouch(message, messageText)

            if (shouldShowSender) {
                bindConfirmState(message, confirmImage, confirmProgress)
            } else {
                confirmImage.visibility = View.GONE
                confirmProgress.visibility = View.GONE
                confirmImage.clearAnimation()
            }

            itemView.setOnLongClickListener {
                listener.onMessageLongClicked(message)
            }
        }
    }

    /**
     * Binds a map message, type 2. ownUserId is passed as 0, and the sender label always shows
     * talkerName.
     */
    class MapHeaderViewHolder(
        itemView: View,
        talkerName: String,
        listener: MessageListener
    ) : BaseViewHolder(itemView, 2, 0, talkerName, listener) {

        private val senderText: TextView = itemView.findViewById(R.id.textViewSender)
        private val dateText: TextView = itemView.findViewById(R.id.textViewDateTalk)
        private val messageText: TextView = itemView.findViewById(R.id.chat_message_text_view)
        private val mapContainer: LinearLayout = itemView.findViewById(R.id.map_container)
        private val directionsTitle: View = itemView.findViewById(R.id.directions_title)
        private val confirmImage: ImageView = itemView.findViewById(R.id.confirm_image_view)
        private val confirmProgress: ProgressBar = itemView.findViewById(R.id.confirm_progress_bar)
        private val tunnelImage: ImageView = itemView.findViewById(R.id.image_tunnel)
        private val mapImage: ImageView = itemView.findViewById(R.id.mapImage)

        @SuppressLint("InflateParams", "ClickableViewAccessibility")
        override fun bind(message: ChatMessageItem, shouldShowSender: Boolean) {
            // Rows added by an earlier bind of this holder are removed before the new waypoint
            // rows are inflated.
            mapContainer.removeAllViews()

            senderText.text = talkerName
            senderText.setTextColor(androidx.core.content.ContextCompat.getColor(itemView.context, R.color.fmblue2))
            itemView.setBackgroundResource(R.color.chatMessagefromFlota)

            if (DateUtils.isToday(message.sendDate.time)) {
                dateText.text = TimeUtil.formatTime(message.sendDate)
            } else {
                dateText.text = TimeUtil.formatSeconds(message.sendDate)
                    .replace(" ", "\n")
            }

            if (shouldShowSender) {
                bindConfirmState(message, confirmImage, confirmProgress)
            } else {
                confirmImage.visibility = View.GONE
                confirmProgress.visibility = View.GONE
                confirmImage.clearAnimation()
            }

            val waypoints = ArrayList<MapsPlaceMarker>()
            // The text is split on "~~": part 0 is not shown, part 1 is the description, and parts
            // 2 onward are waypoints. Example: "x~~Go~~A~~B" gives the description "Go", waypoint
            // A at i = 2 and B at i = 3.
            val parts = message.message.split("~~")

            for (i in 1 until parts.size) {
                if (i == 1) {
                    directionsTitle.visibility = View.VISIBLE

                    val text = parts[i]
                    if (text.isEmpty()) {
                        messageText.visibility = View.GONE
                    } else {
                        messageText.visibility = View.VISIBLE
                        messageText.text = text
                        tunnelImage.visibility = if (message.isHasTunnel) {
                            View.VISIBLE
                        } else {
                            View.GONE
                        }
                    }
                    continue
                }

                // Each waypoint part is parsed by MapsPlaceMarker; the same object feeds the row
                // label, the row tap and the whole-route list.
                val waypoint = MapsPlaceMarker(parts[i])
                waypoints.add(waypoint)

                val rowView = LayoutInflater.from(itemView.context)
                    .inflate(R.layout.adapter_chat_map, null, false)

                val mapIcon = rowView.findViewById<View>(R.id.map_icon_view)
                val topLine = rowView.findViewById<View>(R.id.top_line)
                val topEndLine = rowView.findViewById<View>(R.id.top_end_line)
                val mapEndIcon = rowView.findViewById<View>(R.id.map_end_icon_view)
                val addressPoint = rowView.findViewById<TextView>(R.id.addressPoint)

                addressPoint.text = waypoint.address
                // The first waypoint (i == 2) hides its top line. The last one shows the end icon,
                // plus the top end line only when another waypoint comes before it. In the
                // example, A gets the middle icon and no top line, and B gets the end icon with
                // its top end line.
                topLine.visibility = if (i == 2) View.GONE else View.VISIBLE

                if (i < parts.size - 1) {
                    mapIcon.visibility = View.VISIBLE
                    mapEndIcon.visibility = View.GONE
                } else {
                    topEndLine.visibility = if (i > 2) View.VISIBLE else View.GONE
                    mapIcon.visibility = View.GONE
                    mapEndIcon.visibility = View.VISIBLE
                }

                addressPoint.setOnTouchListener { _, event ->
                    if (event.action == MotionEvent.ACTION_UP) {
                        // The list holds only this waypoint, and i - 2 is its zero-based place in
                        // the route, so A reports 0 and B reports 1.
                        listener.onMapsClicked(
                            message,
                            NaviUtil.parseGeoCoordinates(listOf(waypoint)),
                            i - 2
                        )
                        true
                    } else {
                        false
                    }
                }

                mapContainer.addView(rowView)
            }

            // The map image is hidden when the message has a tunnel and NaviUtil's installed-app
            // check passes. Otherwise tapping it sends every waypoint with AppConstants.invalidId
            // as the index.
            if (message.isHasTunnel && NaviUtil.isGarminInstalled(itemView.context)) {
                mapImage.visibility = View.GONE
            } else {
                mapImage.visibility = View.VISIBLE

                // If parsing the waypoints throws, the image stays visible, but its click is
                // cleared and the error is logged.
                try {
                    val mapsGeocordinates = NaviUtil.parseGeoCoordinates(waypoints)

                    mapImage.setOnClickListener {
                        listener.onMapsClicked(message, mapsGeocordinates, AppConstants.invalidId)
                    }
                } catch (e: Exception) {
                    mapImage.setOnClickListener(null)
                    LogFacade.error(ChatTag.TAG, e)
                }
            }
        }
    }
}
