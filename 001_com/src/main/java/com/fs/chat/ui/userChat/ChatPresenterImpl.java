/*
 * Drives a chat screen between two users, connecting its RecyclerView, a ChatInteractor and DBFlow
 * database change notifications. The constructor configures the list, starts the first history
 * load and registers for Message and LocalSettings changes. Scrolling to the oldest item loads
 * further pages, and onModelStateChanged re-queries single changed messages to update, insert or
 * remove them in the adapter. Clicking coordinates in a message stores a DialogData, and the
 * option the user then picks is dispatched to the clipboard, the map or navigation, including
 * navigation along a tunnel fetched by message id. clearPresenter must be called to unregister the
 * observer, dispose subscriptions and drop the view, and mDisposed then stops pending callbacks.
 */
package com.fs.chat.ui.userChat;

import android.content.Context;
import android.os.Handler;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.fs.FS;
import com.fs.activities.BuildConfig;
import com.fs.activities.R;
import com.fs.chat.data.ActivitiesModel;
import com.fs.chat.data.ChatTunnelDataProvider;
import com.fs.chat.data.DestinationTunnelDataProvider;
import com.fs.chat.data.Message;
import com.fs.chat.data.Message_Table;
import com.fs.chat.rabbit.response.MessageHistoryResponse;
import com.fs.chat.ui.MessageConfigManager;
import com.fs.data.local.settings.LocalSettings;
import com.fs.data.local.settings.LocalSettings_Table;
import com.fs.db.Users;
import com.fs.helpers.Constants;
import com.fs.helpers.Helper;
import com.fs.helpers.SnackBarBuilder;
import com.fs.helpers.TimeUtil;
import com.fs.navappclient_common.model.MapType;
import com.fs.navappclient_common.model.MapsGeocordinate;
import com.fs.navappclient_common.model.TunnelDataProvider;
import com.fs.navigation.base.NavigationProvider;
import com.fs.rabbit.response.BaseResponse;
import com.fs.rx.ISchedulerProvider;
import com.fs.system.Location;
import com.fs.tms.data.local.TmsTunnelDataProvider;
import com.fs.widgets.MsgBox;
import com.garmin.android.fleet.api.NoGpsFixException;
import com.garmin.android.fleet.api.TruckProfileNotAcceptedException;
import com.google.gson.Gson;
import com.raizlabs.android.dbflow.runtime.FlowContentObserver;
import com.raizlabs.android.dbflow.rx2.language.RXSQLite;
import com.raizlabs.android.dbflow.sql.language.SQLOperator;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.raizlabs.android.dbflow.structure.BaseModel;

import eu.zalvelin.fs.commons.logger.LogFacade;
import eu.zalvelin.fs.commons.utils.AndroidUtil;

import io.reactivex.Single;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.TimeoutException;

/**
 * Acts as the view's presenter, as the interactor's listener for send and load results, as the
 * adapter's click listener and as the DBFlow observer's model change listener.
 */
public class ChatPresenterImpl implements ChatPresenter, ChatInteractor.ChatListener, ChatAdapter.ChatAdapterListener,
        FlowContentObserver.OnModelStateChangedListener {

    private static final String TAG = ChatPresenterImpl.class.getSimpleName();
    private ChatView mChatView;
    private ChatInteractor mChatInteractor;
    private Context mContext;
    private ISchedulerProvider mISchedulerProvider;
    private FlowContentObserver mMessageObserver;
    private NavigationProvider navigationProvider;
    private Location location;
    /**
     * Last seen first and last visible adapter positions; with the reversed layout, a first
     * position of 0 means the newest message is on screen, which later decides whether a new
     * message triggers a scroll.
     */
    private int mFirstVisiblePosition = 0;
    private int mLastVisiblePosition = 0;
    /**
     * Receiver and sender ids, used as an IN filter on senderId when a changed message is
     * re-queried, so rows whose sender is neither of these are not shown; filled only at the end
     * of the constructor.
     */
    private final List<Integer> users = new ArrayList<>();

    /**
     * Set by clearPresenter so that scroll events and asynchronous results arriving after teardown
     * return early instead of touching a view that has been set to null.
     */
    private boolean mDisposed = false;
    /**
     * True while a delayed full refresh is pending, so a burst of message changes schedules only
     * one notifyDataSetChanged per 500 ms window.
     */
    private boolean mInRequestRefresh = false;
    /**
     * Data of the last opened address dialog, read by addressOptionSelected when the user picks an
     * option; stays null until a coordinate click opens a dialog.
     */
    private DialogData temporaryDialogData;
    private final MessageConfigManager messageConfigManager;

    /**
     * Holds database queries and navigation subscriptions; mCompositeDisposable below holds only
     * the GPS-position send. Both are disposed in clearPresenter.
     */
    private CompositeDisposable compositeDisposable = new CompositeDisposable();
    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    /**
     * Order matters: the listener is set before the first load so its result reaches this
     * presenter, and the list is configured before loading because onLoadMessages returns early
     * when no adapter is attached.
     */
    public ChatPresenterImpl(ChatView chatView, NavigationProvider navigationProvider, ISchedulerProvider iSchedulerProvider, Location location, ChatInteractor chatInteractor, MessageConfigManager messageConfigManager) {
        mContext = chatView.getViewContext();
        mChatView = chatView;
        this.navigationProvider = navigationProvider;
        mChatInteractor = chatInteractor;
        mISchedulerProvider = iSchedulerProvider;
        this.location = location;
        this.messageConfigManager = messageConfigManager;
        mChatInteractor.setChatListener(this);

        configureRecyclerView(mContext);
        mChatView.onStartRefresh();
        mChatInteractor.loadMoreMessages(mChatView.getSenderId(), mChatView.getReceiverId());

        // observe changes
        mMessageObserver = new FlowContentObserver(new Handler(), "com.dbflow.authority");
        mMessageObserver.registerForContentChanges(mContext, Message.class);
        mMessageObserver.registerForContentChanges(mContext, LocalSettings.class);
        mMessageObserver.addModelChangeListener(this);

        checkOnlineUser();

        // The receiver is added first, then the sender; the order does not matter to the IN query
        // that uses this list.
        users.add(chatView.getReceiverId());
        users.add(chatView.getSenderId());
    }

    /**
     * True between onStart and onStop; gates read confirmations and online-status refreshes so
     * they only happen while the screen is shown.
     */
    private boolean isVisibled = false;

    /**
     * Listen for scroll changes - call load more messages.
     */
    private RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
        // Rebinds the items that newly became the first or last visible row, and requests the next
        // older page once the last adapter index is visible. Example: with 20 items, a last
        // visible position of 19 starts the refresh indicator and calls loadMoreMessages.
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            if (mDisposed)
                return;

            if (recyclerView.getLayoutManager() == null)
                return;

            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

            if (mFirstVisiblePosition != layoutManager.findFirstVisibleItemPosition()) {
                mFirstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
                postItemChange(recyclerView, mFirstVisiblePosition);
            }

            if (mLastVisiblePosition != layoutManager.findLastVisibleItemPosition()) {
                mLastVisiblePosition = layoutManager.findLastVisibleItemPosition();

                postItemChange(recyclerView, mLastVisiblePosition);
            }

            // In the reversed layout the last adapter index is the oldest message at the top of
            // the screen, so reaching it means the user has scrolled up to the end of the loaded
            // history.
            if (getAdapter() != null && mLastVisiblePosition == getAdapter().getItemCount() - 1) {
                mChatView.onStartRefresh();
                loadMoreMessages();
            }
        }

        /**
         * Posts a rebind of the item after the scroll.
         */
        private void postItemChange(RecyclerView recyclerView, int mFirstVisiblePosition) {
            // The parameter shadows the field and carries whichever position was passed, first or
            // last. The change is posted because RecyclerView does not allow adapter notifications
            // from inside a scroll callback.
            recyclerView.post(() -> {
                RecyclerView.Adapter adapter = recyclerView.getAdapter();
                if (adapter != null) adapter.notifyItemChanged(mFirstVisiblePosition);
            });
        }
    };

    /**
     * Scrolls to the newest message only when the view's right edge changes, for example when the
     * width changes; changes to height alone, such as a shrinking bottom edge, do not scroll.
     */
    private View.OnLayoutChangeListener onLayoutChangeListener =
            ((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
                if (right != oldRight) {
                    if (mChatView != null && mChatView.getRecyclerView() != null) {
                        scrollToBottom();
                    }
                }
            });

    @Override
    public void onSendMessage(BaseResponse baseResponse) {
    }

    /**
     * Appends a page of older history. startAt and newSize assume addMessages puts the whole page
     * at the end of the list, so the inserted range starts at the old item count.
     */
    @Override
    public void onLoadMessages(MessageHistoryResponse messages) {
        if (mDisposed || mChatView.getRecyclerView() == null || mChatView.getRecyclerView().getLayoutManager() == null)
            return;

        // An empty or null page only stops the refresh indicator; the list is not touched.
        if (messages == null || messages.isEmpty()) {
            mChatView.onStopRefresh();
            return;
        }
        ChatAdapter adapter = getAdapter();
        if (adapter == null)
            return;
        LinearLayoutManager layoutManager = (LinearLayoutManager) mChatView.getRecyclerView().getLayoutManager();
        int startAt = adapter.getItemCount();
        int newSize = messages.size();
        adapter.addMessages(messages);

        // Example: with 30 items shown and 20 added, the count becomes 50, 49 differs from 20, and
        // items 30 to 49 are inserted. On the first load nothing is laid out yet, the last visible
        // position is -1, and the list is fully refreshed and scrolled to the newest message.
        if (layoutManager.findLastVisibleItemPosition() >= 0 && (adapter.getItemCount() - 1 != messages.size())) {
            if (newSize > 0)
                adapter.notifyItemRangeInserted(startAt, newSize);
        } else {
            adapter.notifyDataSetChanged();
            scrollToBottom();
        }

        if (mChatView != null)
            mChatView.onStopRefresh();
    }

    @Override
    public void onErrorSendMessage(Throwable t) {
        t.printStackTrace();
    }

    /**
     * Only stops the refresh indicator so the user can retry by scrolling; the exception is
     * printed and nothing else changes.
     */
    @Override
    public void onErrorLoadMoreMessages(Exception e) {
        if (mChatView != null)
            mChatView.onStopRefresh();
        e.printStackTrace();
    }

    @Override
    public void onReadMessages(ArrayList<Long> messages) {
    }


    /**
     * Builds an outgoing text message of type 0 from the current session user and vehicle to the
     * receiver; empty text, or an attached list without an adapter, sends nothing.
     */
    @Override
    public void sendMessage(String msg) {
        if (msg == null || msg.isEmpty() || getAdapter() == null)
            return;

        Message message = new Message();
        // The root id comes from the adapter's last message of the other party.
        message.setRootId(getAdapter().getTalkerLastMessageId());
        message.setType(0);
        message.setMessage(msg);
        message.setSendDate(TimeUtil.getCurrentTime());
        message.setSenderId(FS.get().getSession().getCurrentUser().id);
        message.setRecipientId(mChatView.getReceiverId());
        message.setFleetVehicleId(FS.get().getSession().getCurrentLoggedInFleetVehicleId());

        // The recipient type is set only when the receiver exists in the local Users table;
        // otherwise the message is sent without it.
        Users user = Users.getUser(mChatView.getReceiverId());
        if (user != null)
            message.setRecipientType(user.typ);

        mChatInteractor.sendMessage(message);
    }

    /**
     * Position 0 holds the newest message, which the reversed layout draws at the bottom. The
     * scroll is posted so it runs after pending layout, and the view is checked again because
     * clearPresenter may have set it to null meanwhile.
     */
    @Override
    public void scrollToBottom() {
        if (mChatView != null) {
            mChatView.getRecyclerView().post(() -> {
                if (mChatView != null && mChatView.getRecyclerView() != null) {
                    mChatView.getRecyclerView().scrollToPosition(0);
                }
            });
        }
    }

    /**
     * Uses the interactor's own paging state, which updateChangesMessage moves forward with
     * addOffset when live messages are added.
     */
    @Override
    public void loadMoreMessages() {
        mChatInteractor.loadMoreMessages(mChatView.getSenderId(), mChatView.getReceiverId());
    }

    /**
     * Teardown. mDisposed is set first so callbacks already queued return early, and mChatView is
     * set to null last; methods that dereference the view, such as loadMoreMessages, must not be
     * called afterwards.
     */
    @Override
    public void clearPresenter() {
        mDisposed = true;
        mMessageObserver.removeModelChangeListener(this);
        mMessageObserver.unregisterForContentChanges(mContext);

        mCompositeDisposable.dispose();
        mChatInteractor.onDestroy();
        compositeDisposable.dispose();

        if (mChatView.getRecyclerView() != null) {
            mChatView.getRecyclerView().removeOnScrollListener(onScrollListener);
        }
        mChatInteractor.setChatListener(null);
        mChatView = null;
    }

    /**
     * Reports the conversation's messages as displayed to the interactor, but only while the
     * screen is visible, so messages arriving in the background stay unconfirmed.
     */
    @Override
    public void updateReadMessages() {
        if (isVisibled)
            mChatInteractor.sendDisplayedMessages(mChatView.getReceiverId());
    }

    /**
     * Coming to the foreground confirms displayed messages and refreshes online state, which may
     * have changed while LocalSettings updates were ignored during onStop.
     */
    @Override
    public void onStart() {
        isVisibled = true;
        updateReadMessages();
        checkOnlineUser();
    }

    @Override
    public void onStop() {
        isVisibled = false;
    }

    /**
     * Reads the current location, formats it off the UI thread and sends it as an ordinary text
     * message; both paths hide the progress shown by the view, and a failure shows a snackbar with
     * the error text.
     */
    @Override
    public void sendGPSPosition() {
        Disposable disposable = location.getCurrentLocation()
                .observeOn(mISchedulerProvider.computation())
                .map(currentLocation -> {
                    String strAddress = navigationProvider.getAddressFromLocation(currentLocation);
                    // Up to six decimals with a dot separator regardless of device locale.
                    // Example: latitude 48.12345678 and longitude 17.1 give "48.123457" and
                    // "17.1".
                    DecimalFormat df = new DecimalFormat("#.######", new DecimalFormatSymbols(Locale.US));
                    String lon = df.format(currentLocation.getLongitude());
                    String lat = df.format(currentLocation.getLatitude());

                    // Example: with address "Main St" the text is "Main St (48.123457, 17.1)";
                    // with no address it is "(48.123457, 17.1)".
                    return strAddress == null ? String.format("(%s, %s)", lat, lon) : String.format("%s (%s, %s)", strAddress, lat, lon);
                })
                .observeOn(mISchedulerProvider.ui())
                .subscribe(
                        loc -> {
                            sendMessage(loc);
                            mChatView.hideProgress();
                        },
                        throwable -> {
                            mChatView.hideProgress();
                            mChatView.showSnackBar(mContext.getString(R.string.error_read_gps_pos) + ": " + throwable.getMessage());
                        });

        mCompositeDisposable.add(disposable);
    }

    /**
     * Maps the string resource id of the chosen dialog option to an action; the two boolean
     * arguments of navigateToPoint are export and precomputed tunnel. Unknown ids and a missing
     * dialog do nothing.
     */
    @Override
    public void addressOptionSelected(int selectedResource) {
        if (temporaryDialogData == null)
            return;

        switch (selectedResource) {
            case R.string.copy_gps_coordinates:
                copyCoordinatesToClipboard(temporaryDialogData);
                break;
            case R.string.menu_show_on_map:
                showPoint(temporaryDialogData);
                break;
            case R.string.navigateToThisPoint:
                navigateToPoint(temporaryDialogData, false, false);
                break;
            case R.string.navigateToThisPointWithExport:
                navigateToPoint(temporaryDialogData, true, false);
                break;
            case R.string.navigateToThisPointPrecomputed:
                navigateToPoint(temporaryDialogData, true, true);
                break;
        }
    }

    /**
     * Creates the adapter and layout manager and attaches the listeners; clearPresenter later
     * removes the scroll listener.
     */
    private void configureRecyclerView(Context context) {
        ChatAdapter messageAdapter =
                new ChatAdapter(context, mChatView.getTalkerName(), mChatView.getSenderId(), messageConfigManager, this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        // Reverse layout with stack-from-end puts index 0, the newest message, at the bottom and
        // fills the list upward from there.
        linearLayoutManager.setStackFromEnd(true);
        linearLayoutManager.setReverseLayout(true);

        mChatView.getRecyclerView().setLayoutManager(linearLayoutManager);
        mChatView.getRecyclerView().setAdapter(messageAdapter);
        mChatView.getRecyclerView().addOnLayoutChangeListener(onLayoutChangeListener);
        mChatView.getRecyclerView().addOnScrollListener(onScrollListener);

        mChatView.getRecyclerView().setHasFixedSize(false);

        // saves memory and unnecessary binding
        mChatView.getRecyclerView().setItemViewCacheSize(30);
        // Keeps up to 30 off-screen item views bound so short scrolls do not rebind them.
        mChatView.getRecyclerView().setDrawingCacheEnabled(true);
        mChatView.getRecyclerView().setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);

        // disable change animation
        RecyclerView.ItemAnimator animator = mChatView.getRecyclerView().getItemAnimator();
        // Only inserts animate, for 120 ms; other durations are zero and change animations are
        // off, so the frequent rebinds from scrolling and status updates do not cross-fade.
        if (animator != null) {
            animator.setChangeDuration(0);
            animator.setAddDuration(120);
            animator.setRemoveDuration(0);
            animator.setMoveDuration(0);
            if (animator instanceof SimpleItemAnimator) {
                ((SimpleItemAnimator) animator).setSupportsChangeAnimations(false);
            }
        }

        scrollToBottom();
    }

    /**
     * Confirms a whole group of messages at once: the adapter position is found from the clicked
     * item id and every message in that group is sent as read by server id. An unknown id is only
     * logged.
     */
    @Override
    public void onClickConfirmIcon(long positionId) {
        ChatAdapter adapter = getAdapter();
        if (adapter != null) {
            int index = adapter.getPositionAtItemId(positionId);
            if (index != RecyclerView.NO_POSITION) {
                // get list of messages
                ArrayList<Message> messages = adapter.getGroupMessages(index);
                // ids of message to send to server
                ArrayList<Long> idsToSend = new ArrayList<>();
                // Each message is set to IN_PROGRESS locally before the request so the waiting
                // state shows at once; the following notifyItemChanged uses the payload overload,
                // rebinding the single item at index with the group size as payload.
                for (Message message : messages) {
                    idsToSend.add(message.getServerId());
                    // set state to in-progress status in adapter
                    message.setState(Message.ConfirmationStatus.IN_PROGRESS);
                }
                // notify adapter that we have to display waiting status
                adapter.notifyItemChanged(index, messages.size());
                // send request
                mChatInteractor.sendReadMessages(idsToSend);
            } else {
                LogFacade.i(TAG, "Illegal index of message: " + index);
            }
        }
    }

    @Override
    public boolean onMessageLongClick(Message msg) {
        // The talker name is the clipboard label; returning true consumes the long click.
        AndroidUtil.INSTANCE.copyToClipboard(mContext, mChatView.getTalkerName(), msg.getMessage());
        new SnackBarBuilder(mChatView.getRecyclerView())
                .setMessage(mContext.getString(R.string.copied) + " " + msg.getMessage())
                .show();
        return true;
    }

    /**
     * Coordinate is clicked, open a dialog with the options.
     *
     * @param geocordinates
     */
    @Override
    public void onCoordinatesClick(Message msg, MapsGeocordinate geocordinates) {
        // Index 0 marks a single coordinate, so the dialog offers no tunnel options and
        // navigateToPoint takes the direct route.
        createAndShowAddressDialog(msg, Collections.singletonList(geocordinates), 0);
    }

    /**
     * Message is clicked by geocoordinates - start navigation
     *
     * @param msg
     * @param index starting from 1
     */
    @Override
    public void onClickMap(Message msg, List<MapsGeocordinate> geocordinates, int index) {
        // Constants.MAP_ALL_POINTS skips the dialog and starts navigation over all points with
        // tunnel export enabled; any other index opens the dialog unless the list is empty.
        if (index == Constants.MAP_ALL_POINTS) {
            navigateToPoint(new DialogData(msg, geocordinates, index), true, false);
        } else if (!geocordinates.isEmpty()) {
            createAndShowAddressDialog(msg, geocordinates, index);
        }
    }

    /**
     * Creates list and calls {@link ChatView#showAddressDialog(List)} to display a dialog with the options.
     *
     * @param msg
     * @param geocordinates
     * @param index
     */
    private void createAndShowAddressDialog(Message msg, List<MapsGeocordinate> geocordinates, int index) {
        // The data is stored before the dialog appears so addressOptionSelected can find it. The
        // options are built in order: navigate, developer options, show on map, copy coordinates;
        // with MapType.NONE only copy is offered.
        temporaryDialogData = new DialogData(msg, geocordinates, index);
        List<Integer> resources = new ArrayList<Integer>() {{
            if (navigationProvider.getNavigationType() != MapType.NONE) {
                add(R.string.navigateToThisPoint);
                addDeveloperOption(this, msg, index);
                add(R.string.menu_show_on_map);
            }
            add(R.string.copy_gps_coordinates);
        }};

        mChatView.showAddressDialog(resources);
    }

    /**
     * Appends into the caller's list so the developer options appear right after plain navigation.
     */
    private void addDeveloperOption(List<Integer> resources, Message msg, int index) {
        // These options appear only in test builds, for messages with a tunnel and a non-zero
        // index. The precomputed variant is offered only with BRILABEX.
        if (BuildConfig.TEST_ENV && msg.isHasTunnel() && index != 0) {
            if (navigationProvider.getNavigationType() == MapType.BRILABEX)
                resources.add(R.string.navigateToThisPointPrecomputed);
            resources.add(R.string.navigateToThisPointWithExport);
        }
    }

    /**
     * Start navigation - with or without tunnel.
     *
     * @param data
     * @param createComplexTunnel whether tunnel will be exported
     * @param precomputedTunnel   whether use live-stream, or precomputed tunnel
     */
    private void navigateToPoint(DialogData data, boolean createComplexTunnel, boolean precomputedTunnel) {
        // Chooses between tunnel navigation, for messages with a tunnel and a non-zero index, and
        // direct navigation to the coordinate list. With no navigation type set, only an error box
        // is shown.
        if (navigationProvider.getNavigationType() == MapType.NONE) {
            MsgBox.makeText(mContext, mContext.getString(R.string.navigation_error), mContext.getString(R.string.no_navigation)).show();
            return;
        }
        if (data.message.isHasTunnel() && data.selectedIndex != 0) {
            try {
                // An empty coordinate list and missing tunnel support both stop here with the same
                // error box.
                if (data.geocordinates.isEmpty()) {
                    MsgBox.makeText(mContext, mContext.getString(R.string.navigation_error), mContext.getString(R.string.navigation_not_support_tunnel))
                            .show();
                    return;
                }
                if (!navigationProvider.isSupportTunnelNavigation()) {
                    MsgBox.makeText(mContext, mContext.getString(R.string.navigation_error), mContext.getString(R.string.navigation_not_support_tunnel))
                            .show();
                    return;
                }

                // The location is requested first so that a fix can be checked; without a fix, or
                // on a TimeoutException, the view shows its missing-fix prompt with the same
                // arguments, from which runTunnelNavigation can be started later.
                Disposable disposable = location.getCurrentLocation()
                        .doOnSubscribe(consumer -> mChatView.showGpsProgress())
                        .observeOn(mISchedulerProvider.ui())
                        .subscribe(result -> {
                            mChatView.hideGpsProgress();
                            if (navigationProvider.hasGpsFix()) {
                                runTunnelNavigation(data, createComplexTunnel, precomputedTunnel);
                            } else {
                                mChatView.showMissingGpsFix(data, createComplexTunnel, precomputedTunnel);
                            }
                        }, throwable -> {
                            mChatView.hideGpsProgress();
                            if (throwable instanceof TimeoutException) {
                                mChatView.showMissingGpsFix(data, createComplexTunnel, precomputedTunnel);
                            } else {
                                showError(navigationProvider, throwable);
                            }
                        });
                compositeDisposable.add(disposable);

            } catch (Exception ex) {
                if (mChatView != null) {
                    mChatView.showSnackBar(mContext.getString(R.string.cantCalculateRouteFromTunnel));
                }
            }
        } else if (data.geocordinates != null) {
            // Direct route: all coordinates go to the navigation provider, and a false result
            // shows an error box.
            compositeDisposable.add(navigationProvider.runNavigation(data.geocordinates).subscribe(result -> {
                        if (!result) {
                            MsgBox.makeText(mContext, mContext.getString(R.string.navigation_error), mContext.getString(R.string.unable_to_start_navigation)).show();
                        }
                    }, throwable -> {
                        showError(navigationProvider, throwable);
                    }
            ));
        }
    }

    /**
     * Fetches the message's tunnel, builds the list of tunnel parts and destination on the
     * computation scheduler, and starts tunnel navigation. A false result or an error shows a
     * message and calls Helper.bringFsToForeground.
     */
    @Override
    public void runTunnelNavigation(DialogData data, boolean createComplexTunnel, boolean precomputedTunnel) {
        Disposable disposable = mChatInteractor.getTunnel(data.message.getServerId())
                .observeOn(mISchedulerProvider.computation())
                .flatMap(tunnel -> {
                    int index = data.selectedIndex;
                    // All points: part i is paired with coordinate i, so the coordinate list must
                    // hold at least as many entries as the tunnel has parts, and the last
                    // coordinate becomes a destination with empty tunnel data. Example: 3 parts
                    // and 3 coordinates give parts 0 to 2 plus a destination at coordinate 2.
                    if (index == Constants.MAP_ALL_POINTS) {
                        List<TunnelDataProvider> supportedTunnels = new ArrayList<>();

                        // add complex tunnels

                        for (int i = 0; i < tunnel.getPartsCount(); i++) {
                            MapsGeocordinate mapsGeocordinate = new MapsGeocordinate(data.geocordinates.get(i).longitude, data.geocordinates.get(i).latitude);
                            TunnelDataProvider item = new ChatTunnelDataProvider(i, tunnel, mapsGeocordinate);
                            supportedTunnels.add(item);
                        }

                        MapsGeocordinate mapsGeocordinate = new MapsGeocordinate(data.geocordinates.get(data.geocordinates.size() - 1).longitude, data
                                .geocordinates.get(data.geocordinates.size() - 1).latitude);
                        TunnelDataProvider destinationTunnel = new TmsTunnelDataProvider(mapsGeocordinate, new double[][]{}, new ArrayList<>(),
                                new ArrayList<>());
                        supportedTunnels.add(destinationTunnel);

                        return navigationProvider.navigateToByTunnel(supportedTunnels, createComplexTunnel, precomputedTunnel);
                    }
                    // A single part: the 1-based index selects part index minus 1, with the first
                    // coordinate as destination. Example: index 2 with 3 parts uses part 1.
                    if (index != 0 && tunnel.getPartsCount() >= index) {
                        List<TunnelDataProvider> supportedTunnels = new ArrayList<>();
                        // add the selected tunnel part
                        supportedTunnels.add(new ChatTunnelDataProvider(index - 1, tunnel, null));
                        MapsGeocordinate mapsGeocordinate = new MapsGeocordinate(data.geocordinates.get(0).longitude, data.geocordinates.get(0).latitude);
                        supportedTunnels.add(new DestinationTunnelDataProvider(mapsGeocordinate));

                        return navigationProvider.navigateToByTunnel(supportedTunnels, createComplexTunnel, precomputedTunnel);
                    }

                    // Index 0, or an index larger than the part count, ends as false, which shows
                    // the unable-to-start box.
                    return Single.just(false);
                })
                .observeOn(mISchedulerProvider.ui())
                .subscribe(result -> {
                    if (!result) {
                        MsgBox.makeText(
                                mContext, mContext.getString(R.string.navigation_error),
                                mContext.getString(R.string.unable_to_start_navigation)).show();
                        Helper.bringFsToForeground();
                    }
                }, throwable -> {
                    throwable.printStackTrace();
                    showError(navigationProvider, throwable);
                    Helper.bringFsToForeground();
                });
        compositeDisposable.add(disposable);
    }

    private void copyCoordinatesToClipboard(DialogData data) {
        if (!data.geocordinates.isEmpty()) {
            // Only the first coordinate is copied, as latitude then longitude separated by a
            // space, with an empty clipboard label.
            MapsGeocordinate mapCoordinates = data.geocordinates.get(0);
            AndroidUtil.INSTANCE.copyToClipboard(mContext, "", mapCoordinates.latitude + " " +
                    mapCoordinates.longitude);
        }
    }

    /**
     * Shows the first coordinate on the map; the list must not be empty because get(0) is called
     * without a check.
     */
    private void showPoint(DialogData data) {
        compositeDisposable.add(navigationProvider.showOnMap(data.geocordinates.get(0)).subscribe(
                success -> {
                    if (!success) {
                        MsgBox.makeText(mContext, mContext.getString(R.string.navigation_error), mContext.getString(R.string.unable_to_start_navigation)).show();
                    }
                }, throwable -> {
                    showError(navigationProvider, throwable);
                }
        ));
    }

    /**
     * Garmin navigation gets two special cases: a missing GPS fix shows a dedicated message, and a
     * rejected truck profile opens the navigation screen without any dialog. All other errors show
     * the generic message with the throwable text.
     */
    private void showError(NavigationProvider navigationProvider, Throwable throwable) {
        if (navigationProvider.getNavigationType() == MapType.GARMIN) {
            if (throwable instanceof NoGpsFixException) {
                MsgBox.makeText(mContext, mContext.getString(R.string.navigation_error),
                        mContext.getString(R.string.noGPSSignal) + "\n" + throwable.getMessage()).show();
                return;
            } else if (throwable instanceof TruckProfileNotAcceptedException) {
                navigationProvider.showNavigation().subscribe();
                return;
            }
        }

        MsgBox.makeText(mContext, mContext.getString(R.string.navigation_error),
                mContext.getString(R.string.unable_to_start_navigation_with_info) + "\n" + throwable.getMessage()).show();
    }

    /**
     * Update, add or remove a message in the recycler view.
     *
     * @param messageId
     * @param action
     */
    private void updateChangesMessage(long messageId, BaseModel.Action action) {
        // Applies one database change to the list. Index 0 holds the newest message, so a change
        // to a message that is not shown and has a lower id than that message belongs to older
        // history that paging will load. Example: newest shown id 500, change for id 120 is
        // ignored, change for id 501 proceeds.
        if (getAdapter() == null)
            return;

        if ((!getAdapter().getItems().isEmpty() && !getAdapter().existsMessage(messageId))
                && (messageId < getAdapter().getItems().get(0).getMessageId())) {
            // message is not shown and older than the newest shown message
            return;
        }
        int itemPosition = getAdapter().getPositionAtItemId(messageId);
        // Deletes are applied directly; a delete for a message not in the list does nothing.
        if (action == BaseModel.Action.DELETE) {
            if (itemPosition != RecyclerView.NO_POSITION) {
                getAdapter().getItems().remove(itemPosition);
                getAdapter().notifyItemRemoved(itemPosition);
            }
        }
        else if (action == BaseModel.Action.INSERT ||
                (action == BaseModel.Action.UPDATE && itemPosition != RecyclerView.NO_POSITION) ||
                (action == BaseModel.Action.CHANGE)) {
            // Inserts, changes and updates of shown messages re-read the row on the SQLite read
            // scheduler; a query error leaves the list unchanged because the message list is then
            // null.
            compositeDisposable.add(
                    RXSQLite.rx(new Select().from(Message.class)
                            .where(Message_Table.messageId.eq(messageId))
                            .and(Message_Table.senderId.in(users)))
                            .queryList()
                            .subscribeOn(mISchedulerProvider.sqliteRead())
                            .observeOn(mISchedulerProvider.ui())
                            .subscribe((messages, throwable) -> {
                        // The adapter is fetched again because the presenter may have been cleared
                        // while the query ran.
                        ChatAdapter adapter = getAdapter();
                        if (adapter != null) {
                            int positionAtItemId = adapter.getPositionAtItemId(messageId);
                            if (messages != null && !messages.isEmpty()) {
                                Message message = messages.get(0);
                                if (positionAtItemId != RecyclerView.NO_POSITION) {
                                    adapter.updateMessage(positionAtItemId, message);
                                } else {
                                    // is already displayed message
                                    if (!adapter.getItems().isEmpty() && message.getMessageId() <= adapter.getItemId(0))
                                        return;

                                    // A new live message is confirmed as displayed and added; the
                                    // sound is played only for messages from the other party.
                                    updateReadMessages();
                                    getAdapter().addMessage(message);
                                    maybePlaySound(message);
                                    // the number of messages displayed in the recycler view has changed
                                    // update the offset so that for the next load to not skip the messages
                                    // to which it refers
                                    if (mChatInteractor != null) {
                                        mChatInteractor.addOffset(1);
                                    }
                                }

                                // Example: three changes within half a second schedule one full
                                // refresh, and mInRequestRefresh is cleared again only after it
                                // runs.
                                if (!mInRequestRefresh) {
                                    mInRequestRefresh = true;
                                    // refresh the whole list once after a short delay
                                    new Handler().postDelayed(() -> {
                                        if (getAdapter() != null) {
                                            getAdapter().notifyDataSetChanged();
                                        }
                                        mInRequestRefresh = false;
                                    }, 500L);
                                }

                                // Auto-scroll only when the newest message was already at the
                                // bottom of the screen, so a user reading older history is not
                                // pulled away.
                                if (mFirstVisiblePosition == 0
                                        && mChatView != null
                                        && mChatView.getRecyclerView() != null) {
                                    scrollToBottom();
                                }
                            }
                        }
                    }));
        }
    }

    private void maybePlaySound(Message message) {
        // Compares the message's sender with this chat's sender id, so the user's own messages are
        // silent.
        if (message.getSenderId() != mChatView.getSenderId()) {
            Helper.soundAndVibration();
        }
    }

    /**
     * Check if user is online and display it in toolbar.
     */
    private void checkOnlineUser() {
        // Reads the "current_activities" setting, a JSON ActivitiesModel, and marks the receiver
        // online if it contains the receiver id; when no row exists the receiver is shown offline.
        compositeDisposable.add(RXSQLite.rx(new Select().from(LocalSettings.class)
                .where(LocalSettings_Table.name.eq("current_activities")))
                .queryList()
                .subscribeOn(mISchedulerProvider.sqliteRead())
                .observeOn(mISchedulerProvider.ui())
                .subscribe((settings, throwable) -> {
                    // The query may finish after clearPresenter, when mChatView is already null.
                    if (mDisposed)
                        return;
                    if (settings.size() > 0) {
                        String data = settings.get(0).getValue();
                        ActivitiesModel list = new Gson().fromJson(data, ActivitiesModel.class);
                        mChatView.updateUserIsOnline(list.contains(mChatView.getReceiverId()));
                    } else {
                        mChatView.updateUserIsOnline(false);
                    }
                }));
    }

    /**
     * Check changes in db.
     *
     * @param table
     * @param action
     * @param primaryKeyValues
     */
    @Override
    public void onModelStateChanged(Class<?> table, BaseModel.Action action, SQLOperator[] primaryKeyValues) {
        // Receives row changes for Message and LocalSettings; other tables and a null table are
        // ignored.
        if (table == null) {
            return;
        }

        if (table.equals(Message.class)) {
            if (primaryKeyValues.length > 0) {
                // The first primary key value is taken as the message id, parsed from a string;
                // SAVE actions are ignored, other actions run updateChangesMessage on the UI
                // scheduler.
                long messageId = Long.parseLong((String) Objects.requireNonNull(primaryKeyValues[0].value()));
                // handle the change on the UI thread
                if (action != BaseModel.Action.SAVE) {
                    Single.create(emitter -> {
                        updateChangesMessage(messageId, action);
                        emitter.onSuccess(true);
                    }).subscribeOn(mISchedulerProvider.ui()).subscribe();
                }
            }

            for (SQLOperator operator : primaryKeyValues) {
                LogFacade.d(TAG, "action: " + action + " table: " + table.getSimpleName() + " column" + operator.columnName() + " value: " + operator.value());
            }

        } else if (table.equals(LocalSettings.class)) {
            // LocalSettings: refreshes online state only while visible, and only for the
            // "current_activities" key or when no key is given.
            if (primaryKeyValues.length == 0 || "current_activities".equals(primaryKeyValues[0].value())) {
                if (isVisibled)
                    checkOnlineUser();
            }
        }
    }

    /**
     * Returns null when the view was cleared or has no RecyclerView; callers check this. The cast
     * relies on the ChatAdapter set in configureRecyclerView.
     */
    private ChatAdapter getAdapter() {
        if (mChatView == null || mChatView.getRecyclerView() == null)
            return null;
        return (ChatAdapter) mChatView.getRecyclerView().getAdapter();
    }

    /**
     * Carries a message, its coordinates and the selected index between the dialog, the
     * missing-fix prompt and navigation. The index is 0 for a single coordinate, 1-based for a
     * tunnel part, or Constants.MAP_ALL_POINTS; the presenter reads the private fields directly.
     */
    public class DialogData {
        private Message message;
        private List<MapsGeocordinate> geocordinates;
        private int selectedIndex;

        /**
         * @param message   message that triggered this creation
         * @param index     starting from 1
         */
        public DialogData(Message message, List<MapsGeocordinate> geocordinates, int index) {
            this.message = message;
            this.geocordinates = geocordinates;
            this.selectedIndex = index;
        }
    }
}
