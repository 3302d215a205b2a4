/*
 * Drives a one-to-one chat screen: UI state lives in a StateFlow, and one-off UI effects go out
 * through a buffered SharedFlow. Loading history, polling and sending are handed to the chat
 * presenter, whose results come back through the ChatCallback methods. open must run first,
 * because it stores the peer id and context, fills the sender filter for database lookups,
 * registers a DBFlow content observer and starts the first history load. Database changes to
 * messages and settings arrive in onModelStateChanged, which turns them into delete or upsert
 * effects or a new online flag. Location and route actions choose a navigation path from the map
 * type, the tunnel flag and the selected index, and every Rx subscription is collected in one
 * CompositeDisposable that onCleared releases.
 */
package com.fs.chat.ui.userChat

import android.content.Context
import android.location.Location
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.ViewModel
import chat.state.DialogData
import chat.state.UserChatState
import com.fs.activities.R
import com.fs.chat.data.ActivitiesModel
import com.fs.chat.data.Message
import com.fs.chat.rabbit.response.MessageHistoryResponse
import com.fs.db.Users
import com.fs.navappclient_common.model.MapsGeocordinate
import com.fs.rabbit.response.ResponseBase
import com.fs.tms.data.local.TmsTunnelDataProvider
import com.garmin.android.fleet.api.NoGpsFixException
import com.garmin.android.fleet.api.TruckProfileNotAcceptedException
import com.google.gson.Gson
import com.raizlabs.android.dbflow.structure.BaseModel.Action
import com.fs.chat.data.ChatTunnelDataProvider
import com.fs.chat.data.DestinationTunnelDataProvider
import app.chat.database.MessageAdapter
import app.config.SupportedLanguages
import app.mapper.MessageMapper
import app.util.AppConstants
import app.util.AppHelper
import app.util.TimeUtil
import app.chat2.ConfirmationStatusResolver
import deviceinfo.LocationProvider
import deviceinfo.Session
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.text.NumberFormat
import java.util.ArrayList
import java.util.Locale
import java.util.concurrent.TimeoutException
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import messaging.ChatMessageItem
import messaging.ChatMessageItem.MessageState
import com.fs.navigation.base.NavigationProvider
import com.fs.navappclient_common.model.MapType
import com.fs.navappclient_common.model.TunnelDataProvider
import io.reactivex.Single
import com.fs.rx.ISchedulerProvider as SchedulerProvider
import com.fs.data.local.settings.LocalSettings as Setting
import com.fs.data.local.settings.LocalSettings_Table as SettingColumns
import io.reactivex.disposables.CompositeDisposable
import com.raizlabs.android.dbflow.sql.language.SQLOperator
import com.raizlabs.android.dbflow.sql.language.Select
import com.raizlabs.android.dbflow.runtime.FlowContentObserver

/**
 * Registers itself as the presenter's callback at construction and as a model change listener once
 * open runs; onCleared undoes both links.
 */
class UserChatViewModel(
    private val session: Session,
    private val chatInteractor: ChatPresenter,
    private val navigationProvider: NavigationProvider,
    private val location: LocationProvider,
    private val schedulers: SchedulerProvider,
    private val gson: Gson,
    private val messageConfigManager: ConfirmationStatusResolver
) : ViewModel(), ChatPresenter.ChatCallback, FlowContentObserver.OnModelStateChangedListener {

    /**
     * Peer user id. A value of 0 means open has not run, and resumeSync, loadMore and
     * refreshActiveState treat it as having no chat.
     */
    private var userId = 0
    /**
     * Set by onResume and cleared by onPause; resumeSync polls for new messages only while this is
     * true.
     */
    private var resumed = false
    /**
     * Non-null while registered. registerObserver returns early when it is set, so calling open
     * again adds no second observer.
     */
    private var contentObserver: FlowContentObserver? = null
    private var appContext: Context? = null
    private val disposables = CompositeDisposable()
    /**
     * Sender ids accepted when a changed message is reloaded: the peer and the current user,
     * rebuilt on each open. Example: open(42) with current user 7 gives [42, 7].
     */
    private val queryIds = ArrayList<Int>(2)

    private val mutableState = MutableStateFlow(UserChatState())
    val state = mutableState.asStateFlow()

    /**
     * With 64 extra buffer slots, tryEmit succeeds without suspending while there is room. There
     * is no replay, so an effect emitted while nothing collects is lost.
     */
    private val events = MutableSharedFlow<ChatEffect>(extraBufferCapacity = 64)
    val eventsFlow = events.asSharedFlow()

    init {
        // Set before any load so that presenter results reach onHistoryLoaded, onFailure and
        // onError.
        this.chatInteractor.setCallback(this)
    }

    private fun setLoading(isLoading: Boolean) {
        mutableState.value = mutableState.value.copy(isRefreshing = isLoading)
    }

    private fun registerObserver(context: Context) {
        if (contentObserver != null) return
        // Notifications are dispatched through a main-looper Handler, so onModelStateChanged runs
        // on the main thread.
        FlowContentObserver(Handler(Looper.getMainLooper()), "com.dbflow.authority").apply {
            registerForContentChanges(context, Message::class.java)
            registerForContentChanges(context, Setting::class.java)
            addModelChangeListener(this@UserChatViewModel)
            this@UserChatViewModel.contentObserver = this
        }
    }

    /**
     * Starts the first history load with isRefreshing set to true; onHistoryLoaded or onError sets
     * it back to false.
     */
    fun open(userId: Int, applicationContext: Context) {
        this.userId = userId
        appContext = applicationContext

        // Cleared first so that reopening for another peer does not keep the previous pair of ids.
        queryIds.clear()
        queryIds.add(userId)
        queryIds.add(session.resolveUser().id)
        registerObserver(applicationContext)

        setLoading(true)
        chatInteractor.loadHistory(session.resolveUser().id, userId)
        refreshActiveState()
    }

    /**
     * Does nothing until both onResume and open have happened.
     */
    fun resumeSync() {
        if (!resumed || userId == 0) return
        chatInteractor.checkNewMessages(userId)
    }

    fun onResume() {
        resumed = true
        resumeSync()
        refreshActiveState()
    }

    fun onPause() {
        resumed = false
    }

    fun loadMore() {
        // isRefreshing also acts as the guard against overlapping history requests; this issues
        // the same loadHistory call as open.
        if (userId == 0 || mutableState.value.isRefreshing) return
        setLoading(true)
        chatInteractor.loadHistory(session.resolveUser().id, userId)
    }

    /**
     * Blank or whitespace-only text is dropped. The recipient type is copied from the local user
     * record when one exists; otherwise it keeps the value Message() was created with.
     */
    fun sendMessage(text: String, replyId: Long) {
        if (text.trim().isEmpty()) return

        val message = Message().apply {
            rootId = replyId
            type = 0
            this.message = text
            sendDate = TimeUtil.now()
            senderId = session.resolveUser().id
            recipientId = userId
            fleetVehicleId = session.flotaVehicleId

            Users.getUser(userId)?.let {
                recipientType = it.typ
            }
        }

        chatInteractor.sendMessage(message)
    }

    fun deleteMessage(messageId: Int) {
        chatInteractor.addToLoadedCount(messageId)
    }

    fun deleteMessages(ids: List<Long>) {
        if (ids.isEmpty()) return
        chatInteractor.confirmMessages(ArrayList(ids))
    }

    /**
     * Formats each emitted location on the io scheduler and sends it as a reply on the main
     * scheduler. The progress effect is shown on subscribe and hidden on either outcome. If the
     * observable emits more than once, each emission sends its own message.
     */
    fun requestLocationAndSend(replyId: Long) {
        val locationFlow = location.getLocationObservable()
        disposables.add(
            locationFlow
                .observeOn(schedulers.io())
                .map { formatLocation(it) }
                .observeOn(schedulers.main())
                .doOnSubscribe { events.tryEmit(ChatEffect.SetProgressVisible(true)) }
                .subscribe(
                    { locationText ->
                        sendMessage(locationText, replyId)
                        events.tryEmit(ChatEffect.SetProgressVisible(false))
                    },
                    { error ->
                        events.tryEmit(ChatEffect.SetProgressVisible(false))
                        // getStringOrThrow needs appContext, so this error path relies on open
                        // having run.
                        events.tryEmit(ChatEffect.ShowSnackBar(getStringOrThrow(R.string.error_read_gps_pos) + ": " + error.message))
                    }
                )
        )
    }

    /**
     * Uses up to six decimals with a dot separator whatever the device locale. For example,
     * latitude 48.1234567 and longitude 11.5 give "(48.123457, 11.5)", prefixed by the address
     * when the provider returns one.
     */
    private fun formatLocation(location: Location): String {
        val placemarkName = navigationProvider.getAddressFromLocation(location)
        val numberFormat: NumberFormat = DecimalFormat("#.######", DecimalFormatSymbols(Locale.US))
        val longitude = numberFormat.format(location.longitude)
        val latitude = numberFormat.format(location.latitude)
        return if (placemarkName == null) "($latitude, $longitude)" else "$placemarkName ($latitude, $longitude)"
    }

    /**
     * Tunnel routing applies only when the message has a tunnel and selectedIndex is not 0. It
     * needs coordinates and provider tunnel support, then waits for a location emission before
     * calling startTunnelRoute. Every other case passes the coordinates straight to runNavigation.
     */
    private fun startNavigation(data: DialogData, includeTmsPrecompute: Boolean, throughTunnels: Boolean) {
        if (navigationProvider.getNavigationType() == MapType.NONE) {
            events.tryEmit(ChatEffect.ShowMsgBox(R.string.navigation_error, R.string.no_navigation))
            return
        }
        if (data.message.isHasTunnel && data.selectedIndex != 0) {
            try {
                if (data.geocoordinates.isEmpty()) {
                    events.tryEmit(ChatEffect.ShowMsgBox(R.string.navigation_error, R.string.navigation_not_support_tunnel))
                    return
                }
                if (!navigationProvider.isSupportTunnelNavigation()) {
                    events.tryEmit(ChatEffect.ShowMsgBox(R.string.navigation_error, R.string.navigation_not_support_tunnel))
                    return
                }
                // Wait for a position fix before routing through the tunnel.
                disposables.add(
                    location.getLocationObservable()
                        .doOnSubscribe { events.tryEmit(ChatEffect.SetGpsDialogVisible(true)) }
                        .observeOn(schedulers.main())
                        .subscribe(
                            {
                                events.tryEmit(ChatEffect.SetGpsDialogVisible(false))
                                // When a location arrives but the provider reports no fix,
                                // ShowMissingGpsFix carries the same arguments that
                                // startTunnelRoute takes.
                                if (navigationProvider.hasGpsFix()) {
                                    startTunnelRoute(data, includeTmsPrecompute, throughTunnels)
                                } else {
                                    events.tryEmit(ChatEffect.ShowMissingGpsFix(data, includeTmsPrecompute, throughTunnels))
                                }
                            },
                            { throwable ->
                                events.tryEmit(ChatEffect.SetGpsDialogVisible(false))
                                // A timeout is reported as a missing fix rather than as a
                                // navigation failure.
                                if (throwable is TimeoutException) {
                                    events.tryEmit(ChatEffect.ShowMissingGpsFix(data, includeTmsPrecompute, throughTunnels))
                                } else {
                                    handleNavigationError(throwable)
                                }
                            }
                        )
                )
            } catch (e: Exception) {
                // Catches only exceptions thrown while the subscription is built; errors from
                // inside the stream go to the error callback above.
                events.tryEmit(ChatEffect.ShowSnackBar(getStringOrThrow(R.string.cantCalculateRouteFromTunnel)))
            }
        } else {
            // Non-tunnel path: a false result shows the generic failure box, and errors go through
            // handleNavigationError.
            disposables.add(
                navigationProvider.runNavigation(data.geocoordinates)
                    .subscribe(
                        { success -> if (!success) events.tryEmit(ChatEffect.ShowMsgBox(R.string.navigation_error, R.string.unable_to_start_navigation)) },
                        { handleNavigationError(it) }
                    )
            )
        }
    }

    /**
     * Loads the tunnel for the message's serverId, builds the waypoints on io and asks the
     * provider to route through them. invalidId means the whole tunnel. Any other value is a
     * 1-based index into the tunnel parts: only that part is used, with the first coordinate as
     * the destination.
     */
    fun startTunnelRoute(data: DialogData, includeTmsPrecompute: Boolean, throughTunnels: Boolean) {
        disposables.add(
            chatInteractor.getChatTunnel(data.message.serverId)
                .observeOn(schedulers.io())
                .flatMap { tunnel ->
                    var selectedIndex = data.selectedIndex
                    val partsCount = tunnel.partsCount
                    // Route through every tunnel part and end at the last coordinate.
                    if (selectedIndex == AppConstants.invalidId) {
                        val waypoints = ArrayList<TunnelDataProvider>()
                        // Part i is paired with coordinate i, and the final coordinate becomes the
                        // destination. Example: with partsCount 3 and four coordinates, parts 0 to
                        // 2 take coordinates 0 to 2 and coordinate 3 ends the route. An
                        // out-of-range index here reaches the error callback.
                        for (index in 0 until partsCount) {
                            val geocoordinate = data.geocoordinates[index]
                            waypoints.add(ChatTunnelDataProvider(index, tunnel, MapsGeocordinate(geocoordinate.longitude, geocoordinate.latitude)))
                        }
                        val destination = data.geocoordinates[data.geocoordinates.size - 1]
                        waypoints.add(
                            TmsTunnelDataProvider(
                                MapsGeocordinate(destination.longitude, destination.latitude),
                                emptyArray<DoubleArray>(),
                                ArrayList(),
                                ArrayList()
                            )
                        )
                        return@flatMap navigationProvider.navigateToByTunnel(waypoints, includeTmsPrecompute, throughTunnels)
                    }
                    // Valid indices run from 1 to partsCount. With partsCount 3, for example,
                    // index 2 selects part 1, while 0 or 4 resolves to false and shows the failure
                    // box.
                    if (selectedIndex == 0 || partsCount < selectedIndex) {
                        return@flatMap Single.just(false)
                    }
                    val waypoints = ArrayList<TunnelDataProvider>()
                    // The part is passed without its own coordinate; only the destination carries
                    // one.
                    waypoints.add(ChatTunnelDataProvider(selectedIndex - 1, tunnel, null))
                    val destination = data.geocoordinates[0]
                    waypoints.add(DestinationTunnelDataProvider(MapsGeocordinate(destination.longitude, destination.latitude)))
                    navigationProvider.navigateToByTunnel(waypoints, includeTmsPrecompute, throughTunnels)
                }
                .observeOn(schedulers.main())
                .subscribe(
                    { success ->
                        if (!success) {
                            // Both the false result and the error path report
                            // AppHelper.showEventNotification, which brings the app forward.
                            events.tryEmit(ChatEffect.ShowMsgBox(R.string.navigation_error, R.string.unable_to_start_navigation))
                            AppHelper.showEventNotification()
                        }
                    },
                    {
                        handleNavigationError(it)
                        AppHelper.showEventNotification()
                    }
                )
        )
    }

    /**
     * Garmin exceptions are handled specially. A missing fix shows a GPS message, and a rejected
     * truck profile calls showNavigation, ignores its result and shows nothing. Any other error or
     * map type shows the generic message with the throwable's text.
     */
    private fun handleNavigationError(throwable: Throwable) {
        if (navigationProvider.getNavigationType() == MapType.GARMIN) {
            if (throwable is NoGpsFixException) {
                events.tryEmit(ChatEffect.ShowMsgBox(R.string.navigation_error, R.string.noGPSSignal, throwable.message))
                return
            }
            if (throwable is TruckProfileNotAcceptedException) {
                disposables.add(
                    navigationProvider.showNavigation()
                        .subscribe(
                            { },
                            { }
                        )
                )
                return
            }
        }
        events.tryEmit(
            ChatEffect.ShowMsgBox(
                R.string.navigation_error,
                R.string.unable_to_start_navigation_with_info,
                throwable.message
            )
        )
    }

    private fun addNavigationActions(menuItems: MutableList<Int>, message: ChatMessageItem, selectedIndex: Int) {
        // Tunnel-specific entries need the language flag, a tunnel message and a non-zero index.
        // The precomputed entry is offered only for BRILABEX maps.
        if (!SupportedLanguages.defaultFlag || !message.isHasTunnel || selectedIndex == 0) return
        if (navigationProvider.getNavigationType() == MapType.BRILABEX) {
            menuItems.add(R.string.navigateToThisPointPrecomputed)
        }
        menuItems.add(R.string.navigateToThisPointWithExport)
    }

    /**
     * Context of the last menu shown, which onMenuItemSelected acts on. Each showMessageMenu call
     * replaces it, and nothing here clears it.
     */
    private var dialogData: DialogData? = null

    /**
     * invalidId skips the menu and starts whole-tunnel navigation with precompute on and
     * through-tunnels off. Any other index shows the menu, unless the list is empty, in which case
     * nothing happens.
     */
    fun showRouteOptions(msg: ChatMessageItem, mapsGeocoordinate: List<MapsGeocordinate>, selectedIndex: Int) {
        if (selectedIndex == AppConstants.invalidId) {
            startNavigation(DialogData(msg, mapsGeocoordinate, selectedIndex), true, false)
        } else if (mapsGeocoordinate.isNotEmpty()) {
            showMessageMenu(msg, mapsGeocoordinate, selectedIndex)
        }
    }

    /**
     * Index 0 stops addNavigationActions from adding tunnel entries and makes startNavigation use
     * plain navigation.
     */
    fun showSingleRouteOptions(msg: ChatMessageItem, geocoordinate: MapsGeocordinate) {
        showMessageMenu(msg, listOf(geocoordinate), 0)
    }

    private fun showMessageMenu(message: ChatMessageItem, geocoordinates: List<MapsGeocordinate>, selectedIndex: Int) {
        dialogData = DialogData(message, geocoordinates, selectedIndex)
        val actions = ArrayList<Int>()
        // With MapType.NONE, only the copy entry is offered.
        if (navigationProvider.getNavigationType() != MapType.NONE) {
            actions.add(R.string.navigateToThisPoint)
            // Placed between the plain entry and show-on-map, so the menu order is plain,
            // precomputed, export, map, copy.
            addNavigationActions(actions, message, selectedIndex)
            actions.add(R.string.menu_show_on_map)
        }
        actions.add(R.string.copy_gps_coordinates)
        // The action ids are string resource ids, and onMenuItemSelected matches on the same ids.
        events.tryEmit(ChatEffect.ShowAddressDialog(actions))
    }

    /**
     * Flag pairs passed to startNavigation are (false, false) for plain, (true, true) for
     * precomputed and (true, false) for export. Unknown ids, and calls made before any menu was
     * shown, do nothing.
     */
    fun onMenuItemSelected(action: Int) {
        val data = dialogData ?: return
        when (action) {
            R.string.navigateToThisPoint -> startNavigation(data, false, false)
            R.string.navigateToThisPointPrecomputed -> startNavigation(data, true, true)
            R.string.navigateToThisPointWithExport -> startNavigation(data, true, false)
            R.string.menu_show_on_map -> showOnMap(data)
            R.string.copy_gps_coordinates -> copyGpsCoordinates(data)
        }
    }

    /**
     * Only the first coordinate is used; an empty list does nothing.
     */
    private fun showOnMap(data: DialogData) {
        val firstGeocoordinate = data.geocoordinates.firstOrNull() ?: return
        disposables.add(
            navigationProvider.showOnMap(firstGeocoordinate)
                .subscribe(
                    { success -> if (!success) events.tryEmit(ChatEffect.ShowMsgBox(R.string.navigation_error, R.string.unable_to_start_navigation)) },
                    { handleNavigationError(it) }
                )
        )
    }

    private fun copyGpsCoordinates(data: DialogData) {
        val firstGeocoordinate = data.geocoordinates.firstOrNull() ?: return
        // The copied text is the latitude, a space, then the longitude.
        events.tryEmit(
            ChatEffect.CopyToClipboard(
                "",
                firstGeocoordinate.latitude.toString() + " " + firstGeocoordinate.longitude
            )
        )
    }

    /**
     * The peer is online when the current_activities setting exists and its JSON, parsed as
     * ActivitiesModel, contains the peer id. A missing row, or any exception from the query or the
     * parse, gives offline.
     */
    fun refreshActiveState() {
        try {
            if (userId == 0) {
                mutableState.value = mutableState.value.copy(isOnline = false)
                return
            }
            val activitiesSetting = Select().from(Setting::class.java)
                .where(SettingColumns.name.eq("current_activities"))
                .querySingle() as Setting?
            val isOnline = activitiesSetting != null &&
                    gson.fromJson(activitiesSetting.value, ActivitiesModel::class.java).contains(userId)
            mutableState.value = mutableState.value.copy(isOnline = isOnline)
        } catch (e: Exception) {
            mutableState.value = mutableState.value.copy(isOnline = false)
        }
    }

    /**
     * Reverses registerObserver and clears the field, so a later registerObserver can register
     * again.
     */
    private fun unregisterObserver() {
        val context = appContext ?: return
        contentObserver?.let {
            it.removeModelChangeListener(this)
            it.unregisterForContentChanges(context)
            contentObserver = null
        }
    }

    /**
     * The user's own messages need no confirmation, and a local IN_PROGRESS state wins over the
     * resolver. Otherwise REQUIRED and CONFIRMED map across, and any other status becomes
     * NOT_REQUIRED.
     */
    private fun resolveConfirmationState(message: Message): MessageState {
        if (message.senderId == session.resolveUser().id) return MessageState.NOT_REQUIRED
        if (message.state == Message.ConfirmationStatus.IN_PROGRESS) return MessageState.IN_PROGRESS

        return when (messageConfigManager.getConfirmationStatus(message)) {
            Message.ConfirmationStatus.REQUIRED -> MessageState.REQUIRED
            Message.ConfirmationStatus.CONFIRMED -> MessageState.CONFIRMED
            else -> MessageState.NOT_REQUIRED
        }
    }

    private fun toMessageItem(message: Message): ChatMessageItem {
        // The state set by the mapper is overwritten with the resolved confirmation state.
        return MessageMapper.toMessageModel(message).copy(state = resolveConfirmationState(message))
    }

    override fun onHistoryLoaded(response: MessageHistoryResponse?) {
        // Cleared before the empty check, so a null or empty response still ends the refresh while
        // emitting nothing.
        setLoading(false)
        if (response.isNullOrEmpty()) return
        events.tryEmit(ChatEffect.HistoryLoaded(response.map { toMessageItem(it) }))
    }

    override fun onResponse(response: ResponseBase?) {
    }

    override fun onFailure(e: Throwable) {
        // Uses a fixed text when the throwable has no message.
        events.tryEmit(ChatEffect.ShowSnackBar(e.message ?: "Error"))
    }

    override fun onError(e: Exception) {
        setLoading(false)
    }

    /**
     * Reads the first primary key value as a String message id; keys that are not Strings or not
     * numeric are ignored.
     */
    override fun onModelStateChanged(table: Class<*>?, action: Action, primaryKeyValues: Array<SQLOperator>) {
        when (table) {
            Message::class.java -> {
                if (primaryKeyValues.isEmpty()) return

                val messageId = (primaryKeyValues[0].value() as? String)?.toLongOrNull() ?: return
                // Plain SAVE notifications are ignored; other changes reload the message.
                if (action == Action.DELETE) {
                    events.tryEmit(ChatEffect.MessageDeleted(messageId))
                } else if (action != Action.SAVE) {
                    // The query is limited to messages whose sender is the peer or the current
                    // user; only the first match is upserted.
                    val items = Select()
                        .from(Message::class.java)
                        .where(MessageAdapter.messageIdProperty.eq(messageId))
                        .and(MessageAdapter.senderIdProperty.`in`(queryIds))
                        .queryList()
                    if (items.isNotEmpty()) {
                        events.tryEmit(ChatEffect.MessageUpserted(toMessageItem(items[0]), action))
                    }
                }
            }
            Setting::class.java -> {
                // Only a change to the current_activities row triggers the online refresh.
                if (primaryKeyValues.isNotEmpty() && "current_activities" == primaryKeyValues[0].value()) {
                    refreshActiveState()
                }
            }
        }
    }

    /**
     * requireNotNull throws IllegalArgumentException when called before open or after onCleared.
     */
    private fun getStringOrThrow(resId: Int): String {
        return requireNotNull(appContext).getString(resId)
    }

    /**
     * Unregisters before appContext is cleared, because unregisterObserver needs the context. It
     * then detaches the presenter callback and disposes the presenter and all Rx subscriptions.
     */
    override fun onCleared() {
        unregisterObserver()
        chatInteractor.setCallback(null)
        chatInteractor.dispose()
        disposables.dispose()
        appContext = null
        super.onCleared()
    }
}
