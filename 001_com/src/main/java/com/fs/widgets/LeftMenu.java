/*
 * Side menu view that builds its list of MainMenuItem rows from settings and turns row clicks into
 * a fragment change, a navigation start, a launcher start or a positioning toggle dialog.
 * Process-wide atomic counters are raised by route, event planner, EvvaZo place and chat message
 * observers, and every change posts notifyDataSetChanged to the UI thread so that bindView redraws
 * the row badges from those counters. attachObservers registers a database observer on a
 * background HandlerThread and calls updateMenu, which attaches the other observers and reopens
 * the previously visible module. detachObservers and prepareForLogout undo this and reset the
 * counters. Chat recounts are coalesced through the pendingUpdate and reloadPending flags under
 * the instance lock.
 */
package com.fs.widgets;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.annoy.AnnoyManager;
import app.di4.ComponentHolder;
import app.popup.DeletedRoutesPopUp;
import app.popup.MainPopUp;
import app.route.RouteSyncer;
import app.tabs.ViewHolderAdapter;
import app.util.AppHelper;
import app.util.AppSettings;
import app.util.LauncherUtils;
import app.wfm2.EventPlannersChecker;
import app.chat.database.MessageAdapter;

import com.fs.FS;
import com.fs.activities.BaseActivity;
import com.fs.activities.R;
import com.fs.chat.data.Message;
import com.fs.chat.data.Message_Table;
import com.fs.fragments.EmptyFragment;
import com.fs.tms.data.local.Route;
import com.fs.evvazo.data.EvvaZoPlace;
import com.fs.evvazo.model.PlaceStatus;
import com.fs.ui.base.BaseFragment;
import com.fs.wfm.data.local.EventPlanner;
import com.raizlabs.android.dbflow.structure.BaseModel;

import androidx.core.content.ContextCompat;

import org.koin.java.KoinJavaComponent;

import io.reactivex.disposables.CompositeDisposable;

import eu.zalvelin.fs.commons.logger.LogFacade;

import deviceinfo.Session;

import com.fs.rx.ISchedulerProvider;

import com.raizlabs.android.dbflow.runtime.FlowContentObserver;

import com.fs.evvazo.EvvaZoPlaceStatusesManager;

import fuellevel.FuelLevelViewModel;

import com.raizlabs.android.dbflow.sql.language.SQLOperator;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.raizlabs.android.dbflow.sql.language.Method;

import io.sentry.android.core.SentryLogcatAdapter;

import kotlin.jvm.functions.Function1;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Observable;
import java.util.Observer;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

import logout.SignOutView;

import com.fs.navigation.base.NavigationProvider;


import com.raizlabs.android.dbflow.rx2.language.RXSQLite;

import qh.MainMenuItem;

import kotlin.Unit;

import com.annimon.stream.Stream;

import task.Job;

import io.reactivex.functions.Consumer;

public class LeftMenu extends FrameLayout implements FlowContentObserver.OnModelStateChangedListener, Consumer<Session.LogonEvent> {

    /**
     * Process-wide counters shared by every LeftMenu instance: the incrementers and resetters
     * below change them, and bindView reads them to draw row badges. chatTimestamp holds the
     * unread chat count stored by onMessageCountLoaded.
     */
    public static final AtomicInteger ordersCounter = new AtomicInteger(0);
    public static final AtomicLong chatTimestamp = new AtomicLong(0);
    public static final AtomicBoolean importantChat = new AtomicBoolean(false);
    public static final AtomicInteger brigadesCounter = new AtomicInteger(0);
    public static final AtomicInteger evvaZoCounter = new AtomicInteger(0);
    public static final AtomicInteger evvaZoPlacesCounter = new AtomicInteger(0);


    /**
     * Fed by RouteSyncer once updateMenu registers it. Updates that arrive while the Orders module
     * is on screen are dropped, and only a non-empty Route array reaches onNewRoutes.
     */
    private final Observer routeObserver = new Observer() {
        @Override
        public void update(Observable observable, Object obj) {
            if (obj instanceof Route[]) {
                LogFacade.debug("NewRouteObserver", "onUpdate, obj: " + Arrays.toString((Route[]) obj));
            } else {
                LogFacade.debug("NewRouteObserver", "onUpdate, obj: " + obj);
            }
            if (isModuleVisible(MainMenuItem.Orders)) {
                LogFacade.debug("NewRouteObserver", "isModuleCurrentlyVisible (Orders) " + true);
                return;
            }

            if (obj instanceof Route[] && ((Route[]) obj).length > 0) {
                onNewRoutes(Arrays.asList((Route[]) obj));
            }
        }
    };

    /**
     * Attached in attachPlannerObserver and attachEvvaZoListener and removed through the detach
     * methods; the public flags below only record that those calls took effect.
     */
    final Observer eventPlannerObserver = new EventPlannerObserver();
    final Function1<List<EvvaZoPlace>, Unit> evvaZoPlacesListener = new EvvaZoPlacesListener();

    private final List<MainMenuItem> menuItems = new ArrayList<>();
    private MainPopUp mainPopUp;

    /**
     * Row position of the module fragment last opened through handleItemClick, or -1 before any.
     * isModuleVisible, updateMenu and the cancel path of ItemClickCallback all read it.
     */
    private int visibleIndex = -1;
    private BaseActivity activity;

    private FlowContentObserver dbObserver;
    private ISchedulerProvider schedulers;
    /**
     * These two flags coalesce chat recounts: pendingUpdate is true while a count started by
     * onModelStateChanged is running, and reloadPending marks that another message change came in
     * meanwhile.
     */
    private boolean reloadPending = false;
    /**
     * Started at most once, in attachObservers; its looper delivers the database change callbacks.
     */
    private HandlerThread observerThread = new HandlerThread("LeftMenu Obeserver");
    private boolean pendingUpdate;
    /**
     * Holds every Rx subscription this view makes; detachObservers clears it so that later
     * subscriptions can still be added.
     */
    private CompositeDisposable disposables = new CompositeDisposable();
    public boolean plannerObserverSet = false;
    public boolean plannerObserverCleared = false;
    public boolean evvaZoListenerSet = false;
    public boolean evvaZoListenerCleared = false;
    private ListView listView;
    private SignOutView menuFragment;
    private LinearLayout fuelConditionLayout;
    private FuelLevelViewModel fuelModel;

    /**
     * Created in a field initializer, which runs after the FrameLayout constructor, so
     * getContext() is already set here.
     */
    private final ViewHolderAdapter<MainMenuItem> menuAdapter = new ViewHolderAdapter<MainMenuItem>(getContext(), 0, menuItems, R.layout.row_main_menu) {
        @Override
        public void bindView(ViewHolder<MainMenuItem> holder, int position) {
            // Each row first gets its plain icon and a hidden corner marker, so each case below
            // only switches on what it shows.
            ImageView menuImage = (ImageView) holder.findView(R.id.menuImage);
            ImageView menuImageTopRight = (ImageView) holder.findView(R.id.menuImageTopRight);
            MainMenuItem menuItem = holder.item;
            int icon = menuItem.iconRes;
            menuImage.setImageResource(icon);
            menuImage.setContentDescription(getContext().getString(menuItem.strRes));
            menuImageTopRight.setVisibility(INVISIBLE);
            switch (menuItem) {
                case Chat:
                    // When an unread important message exists, the chat icon turns to the
                    // important variant and the corner marker appears; the badge shows the unread
                    // count.
                    boolean isImportant = importantChat.get();
                    long timestamp = chatTimestamp.get();
                    int iconResourse = isImportant ? R.drawable.menu_important_chat : icon;
                    menuImage.setImageResource(iconResourse);
                    if (isImportant) {
                        menuImageTopRight.setVisibility(VISIBLE);
                    }
                    if (timestamp > 0) {
                        showBlinkBadge(holder, String.valueOf(timestamp));
                    } else {
                        hideBlinkBadge(holder);
                    }
                    return;
                case Brigades:
                    AtomicInteger brigades = brigadesCounter;
                    // The brigades badge stays hidden while the Brigades module itself is on
                    // screen, even when the counter is above zero.
                    if (brigades.get() > 0 && !isModuleVisible(MainMenuItem.Brigades)) {
                        showBlinkBadge(holder, String.valueOf(brigades.get()));
                        return;
                    } else {
                        hideBlinkBadge(holder);
                        return;
                    }
                case Orders:
                    AtomicInteger orders = ordersCounter;
                    if (orders.get() > 0) {
                        showBlinkBadge(holder, String.valueOf(orders.get()));
                        return;
                    } else {
                        hideBlinkBadge(holder);
                        return;
                    }
                case Positioning:
                    // Positioning shows no count; its indicator colour reflects whether the
                    // location job is active.
                    setPositioningStatus(holder);
                    return;
                case EvvaZo:
                    AtomicInteger evvaZo = evvaZoCounter;
                    if (evvaZo.get() > 0) {
                        showBlinkBadge(holder, String.valueOf(evvaZo.get()));
                        return;
                    } else {
                        hideBlinkBadge(holder);
                        return;
                    }
                default:
                    hideBlinkBadge(holder);
                    return;
            }
        }
    };

    /**
     * Each incrementer bumps one shared counter, raises the matching popup and redraws the list.
     * They can run on observer threads, which is why the redraw goes through notifyAdapterChanged.
     * Cancelled places also use the EvvaZo popup.
     */
    private synchronized void incrementEvvaZoPlaces() {
        evvaZoPlacesCounter.getAndIncrement();
        mainPopUp.show(MainMenuItem.EvvaZo);
        notifyAdapterChanged();
    }

    private synchronized void incrementBrigades() {
        brigadesCounter.getAndIncrement();
        mainPopUp.show(MainMenuItem.Brigades);
        notifyAdapterChanged();
    }

    private synchronized void incrementOrders() {
        ordersCounter.getAndIncrement();
        mainPopUp.show(MainMenuItem.Orders);
        notifyAdapterChanged();
    }

    private synchronized void incrementEvvaZo() {
        evvaZoCounter.getAndIncrement();
        mainPopUp.show(MainMenuItem.EvvaZo);
        notifyAdapterChanged();
    }

    private void triggerMenuItem(MainMenuItem menu) {
        // indexOfMenuItem yields -1 when settings have removed the item from the list, and such a
        // request is only logged.
        int position = indexOfMenuItem(menu);
        if (position == -1) {
            SentryLogcatAdapter.e("LeftMenu", "menuItem :" + menu + " is disabled");
        } else {
            performListItemClick(position);
        }
    }

    /**
     * While the shown fragment is a SignOutView, the click is not handled here. It is wrapped in
     * an ItemClickCallback for that fragment, whose onConfirm later runs handleItemClick and whose
     * cancel re-checks the previous row.
     */
    private void onMenuItemClick(AdapterView<?> adapterView, View v, int position, long id) {
        if (menuFragment != null) {
            menuFragment.setCallback(new ItemClickCallback(this, v, position));
        } else {
            handleItemClick(v, position);
        }

    }

    /**
     * Cancelled places go to the places counter and sent or delivered ones to the EvvaZo counter;
     * any other status changes nothing.
     */
    private void onEvvaZoPlace(EvvaZoPlace place) {
        if (place.getStatus() == PlaceStatus.CANCELLED) {
            incrementEvvaZoPlaces();
        } else if (place.getStatus() == PlaceStatus.SENT || place.getStatus() == PlaceStatus.DELIVERED) {
            incrementEvvaZo();
        }
    }

    /**
     * A false result from showNavigation means navigation did not start, and it gets the same
     * error dialog as a failure, just without details.
     */
    private void onNavigationStarted(Boolean success) {
        if (!success) {
            MsgBox.makeText(getContext(), getContext().getString(R.string.navigation_error), getContext().getString(R.string.unable_to_start_navigation)).show();
            AppHelper.showEventNotification();
        }
    }

    private void onNavigationError(Throwable throwable) {
        MsgBox.makeText(getContext(), getContext().getString(R.string.navigation_error), getContext().getString(R.string.unable_to_start_navigation_with_info) + "\n" + throwable.getMessage()).show();
        AppHelper.showEventNotification();
    }

    private void onPositioningConfirmed(Job job, boolean active, DialogInterface dialog, int which) {
        job.setActive(active);
        notifyAdapterChanged();
    }

    /**
     * Adds an item that is now enabled but absent, and removes one that is disabled but present;
     * the other combinations leave the list alone. Additions go to the end, so updateMenu sorts
     * afterwards.
     */
    private void updateMenuItemVisibility(MainMenuItem menuItem) {
        boolean isItemEnabled = menuItem.isVisible.get().booleanValue();
        int positionOfMenuItem = indexOfMenuItem(menuItem);
        if (!isItemEnabled || positionOfMenuItem != -1) {
            if (!isItemEnabled && positionOfMenuItem != -1) {
                menuItems.remove(positionOfMenuItem);
            }
        } else {
            menuItems.add(menuItem);
        }
    }

    /**
     * Runs on the computation scheduler. pendingUpdate stays true across the delayed recount, so
     * further changes keep setting reloadPending instead of starting parallel counts; only a
     * result with no reload pending clears it.
     */
    private void onMessageCountLoaded(int userId, Long count, Throwable throwable) {
        synchronized (this) {
            // A message change arrived while counting, so count again after a short delay.
            if (reloadPending) {
                reloadPending = false;
                disposables.add(io.reactivex.Observable.timer(500L, TimeUnit.MILLISECONDS).subscribeOn(schedulers.computation()).subscribe(aLong -> {
                    onDelayedUpdate(aLong);
                }));
                return;
            }
            pendingUpdate = false;
        }
        AtomicLong timestamp = chatTimestamp;
        // The unread count is stored only when it changed, and the annoy manager is restarted with
        // whether any unread messages remain.
        if (timestamp.get() != count) {
            timestamp.set(count);
            AnnoyManager.INSTANCE.startAnnoy(count > 0);
        }

        // Same query as loadMessageCounts narrowed to important messages, run synchronously on
        // this thread. Any match sets the flag that bindView uses for the chat icon.
        boolean important = SQLite.selectCountOf().from(Message.class).where(MessageAdapter.recipientIdProperty.eq(userId)).and(Message_Table.readDate.isNull()).and(MessageAdapter.addedFromUserIdProperty.eq(userId)).and(MessageAdapter.isImportantProperty.eq(true)).count() > 0;

        AtomicBoolean atomicImportantChat = importantChat;
        if (atomicImportantChat.get() != important) {
            atomicImportantChat.set(important);
        }

        try {
            // Both branches redraw the list on the UI scheduler. Only unread messages while the
            // Chat module is not on screen also raise the chat popup.
            if (!isModuleVisible(MainMenuItem.Chat) && count > 0) {
                disposables.add(io.reactivex.Observable.just(true).observeOn(schedulers.ui()).subscribe(b -> {
                    onChatCountReady(b);
                }));
            } else {
                disposables.add(io.reactivex.Observable.just(true).observeOn(schedulers.ui()).subscribe(b -> {
                    onChatCountUnchanged(b);
                }));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onDelayedUpdate(Long aLong) {
        loadMessageCounts();
    }

    private void onChatCountReady(Boolean b) {
        mainPopUp.show(MainMenuItem.Chat);
        notifyAdapterChanged();
    }

    private void onChatCountUnchanged(Boolean b) {
        notifyAdapterChanged();
    }

    /**
     * Builds a fresh row view for the position so the click listener can read its tag.
     * performItemClick then goes through onMenuItemClick, including the SignOutView hand-off.
     */
    private synchronized void performListItemClick(int position) {
        LogFacade.verbose("LeftMenu", "listViewItemClick, actionPosition: " + position);
        View view = menuAdapter.getView(position, null, null);
        ListView listView = this.listView;
        listView.performItemClick(view, position, listView.getAdapter().getItemId(position));
    }

    /**
     * Callers may run on observer or Rx threads, so adapter refreshes are posted to the UI thread.
     * This needs activity, which is only set when the context is a BaseActivity.
     */
    private void notifyAdapterChanged() {
        activity.runOnUiThread(menuAdapter::notifyDataSetChanged);
    }

    private void onNewEvvaZoPlaces(List<EvvaZoPlace> evvaZoPlaces) {
        LogFacade.verbose("LeftMenu", "Observer onNewEvvaZoPlaces " + evvaZoPlaces);
        Stream.of(evvaZoPlaces).forEach(place -> {
            onEvvaZoPlace(place);
        });
    }

    /**
     * Clicks on a view without a ViewHolder tag are ignored. Navigation, Launcher and Positioning
     * act in place and leave visibleIndex unchanged; any other item replaces the content fragment
     * and becomes the visible module.
     */
    private void handleItemClick(View v, int position) {
        LogFacade.verbose("LeftMenu", "listView.onItemClickListener, view: " + v);
        Object tag = v.getTag();
        if (tag != null) {
            ViewHolderAdapter.ViewHolder<MainMenuItem> holder = (ViewHolderAdapter.ViewHolder) tag;
            MainMenuItem item = (MainMenuItem) holder.item;
            // Visibility 0 is VISIBLE, so any handled click shows a hidden menu again.
            if (getVisibility() != 0) {
                setVisibility(View.VISIBLE);
            }
            if (item == MainMenuItem.Navigation) {
                // The navigation subscription is kept in disposables, so detachObservers drops it
                // if it has not finished.
                NavigationProvider navigationHelper = KoinJavaComponent.<NavigationProvider>inject(NavigationProvider.class, new org.koin.core.qualifier.StringQualifier("navigation")).getValue();
                disposables.add(navigationHelper.showNavigation().subscribe(aBoolean -> {
                    onNavigationStarted(aBoolean);
                }, throwable -> {
                    onNavigationError(throwable);
                }));
            } else if (item == MainMenuItem.Launcher) {
                LauncherUtils.INSTANCE.launchConfiguredLauncher(getContext(), FS.getInstance().getSettings());
            } else if (item != MainMenuItem.Positioning) {
                BaseFragment newFragment = item.getFragment.get();
                // Remembering a SignOutView makes onMenuItemClick route the next click through it;
                // any other fragment clears that.
                if (newFragment instanceof SignOutView) {
                    menuFragment = (SignOutView) newFragment;
                } else {
                    menuFragment = null;
                    LogFacade.info("LeftMenu", "Menu newFragment is not instanceOf IMenuFragment");
                }
                setFragment(newFragment);
                visibleIndex = position;
            } else {
                Job locationJob = (Job) KoinJavaComponent.inject(Job.class).getValue();
                // A result of 0 is PERMISSION_GRANTED.
                boolean fineLocationPermission = ContextCompat.checkSelfPermission(getContext(),
                        "android.permission.ACCESS_FINE_LOCATION") == 0;
                // active is the state the job would switch to: an active job is offered disabling,
                // and an inactive one enabling.
                boolean active = !locationJob.isActive();
                // With fine location granted, a confirm dialog applies the toggle. Without it,
                // only an attempt to enable gets a notice, and an attempt to disable does nothing.
                if (fineLocationPermission) {
                    int messageId = locationJob.isActive() ? R.string.disablePositioningMessage
                            : R.string.enablePositioningMessage;
                    int okButtonLabelId = locationJob.isActive() ? R.string.disable : R.string.enable;
                    MsgBox
                            .create(getContext(), getContext().getString(R.string.positioningTitle),
                                    getContext().getString(messageId), null, false)
                            .setPositiveButton(getContext().getString(okButtonLabelId),
                                    (dialog, which) -> onPositioningConfirmed(locationJob, active, dialog, which))
                            .setButton(getContext().getString(R.string.cancel),
                                    (dialog, which) -> {
                                    })
                            .show();
                } else if (active) {
                    MsgBox.create(getContext(),
                            getContext().getString(R.string.permissionsTitle),
                            getContext().getString(R.string.missingLocationPermissionMessage), null, false)
                            .setButton(getContext().getString(R.string.ok),
                                    (dialog, which) -> {
                                    }).show();
                }

            }
        }
    }

    private void stopLocationUpdates() {
        ComponentHolder.instance.getHandoverComponent().getScenarioCoordinator().unsubscribe();
    }

    /**
     * Puts the text into the row's badge and restarts the blink animation; clearing it first makes
     * a rebind start the blink over.
     */
    private void showBlinkBadge(ViewHolderAdapter.ViewHolder<MainMenuItem> holder, String text) {
        RelativeLayout blinkLayout = (RelativeLayout) holder.findView(R.id.blinkLayout);
        TextView textMsg = (TextView) holder.findView(R.id.textMsg);
        ImageView blinkImage = (ImageView) holder.findView(R.id.blinkImage);
        textMsg.setText(text);
        blinkLayout.setVisibility(VISIBLE);
        blinkImage.setBackgroundResource(R.drawable.info_red);
        blinkLayout.clearAnimation();
        blinkLayout.startAnimation(AnimationUtils.loadAnimation(blinkLayout.getContext(), R.anim.badge_blink));
    }

    private void hideBlinkBadge(ViewHolderAdapter.ViewHolder<MainMenuItem> holder) {
        RelativeLayout blinkLayout = (RelativeLayout) holder.findView(R.id.blinkLayout);
        blinkLayout.clearAnimation();
        blinkLayout.setVisibility(INVISIBLE);
    }

    /**
     * These package-level static accessors let ItemClickCallback reach the private selection
     * state, the list and handleItemClick.
     */
    static int getLastVisibleIndex(LeftMenu leftMenu) {
        return leftMenu.visibleIndex;
    }

    static ListView getListView(LeftMenu leftMenu) {
        return leftMenu.listView;
    }

    static void forwardItemClick(LeftMenu leftMenu, View view, int position) {
        leftMenu.handleItemClick(view, position);
    }

    /**
     * Each step is tried on its own and failures are only printed, so a back-stack error does not
     * stop the new fragment from being set.
     */
    private void setFragment(final Fragment fragment) {
        try {
            activity.clearBackStack();
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }

        try {
            activity.setFragment(fragment, true);
            androidx.appcompat.app.ActionBar sBar = activity.getSupportActionBar();
            if (sBar != null)
                sBar.show();

        } catch (Exception ignored) {
            ignored.printStackTrace();
        }

    }

    /**
     * The badge is always shown for positioning: a green background with one alert colour when the
     * location job is active, red with another when it is not. setVisibility(0) is VISIBLE.
     */
    private void setPositioningStatus(ViewHolderAdapter.ViewHolder<MainMenuItem> holder) {
        Job j = (Job) KoinJavaComponent.inject(Job.class).getValue();
        ((RelativeLayout) holder.findView(R.id.blinkLayout)).setVisibility(0);
        ImageView blinkImage = (ImageView) holder.findView(R.id.blinkImage);
        blinkImage.setBackgroundResource(j.isActive() ? R.drawable.info_green : R.drawable.info_red);
        blinkImage.setColorFilter(ContextCompat.getColor(this.getContext(),
                j.isActive() ? R.color.alert_level_2 : R.color.alert_level_4));
    }

    /**
     * Matches by getAsInt value rather than by identity. The index returned is the list and
     * adapter position, or -1 when the item is not in the menu.
     */
    private int indexOfMenuItem(MainMenuItem item) {
        int i = 0;
        Iterator it = menuItems.iterator();
        while (it.hasNext()) {
            if (((MainMenuItem) it.next()).getAsInt() == item.getAsInt()) {
                return i;
            }
            i++;
        }
        return -1;
    }

    /**
     * activity stays null unless the context is a BaseActivity. The fuel texts are observed for
     * the whole lifetime of the view, and updateMenu at the end does nothing until a user is
     * logged in.
     */
    public LeftMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (context instanceof BaseActivity) {
            this.activity = (BaseActivity) context;
        }
        if (inflater != null) {
            inflater.inflate(R.layout.left_menu, this, true);
            fuelModel = (FuelLevelViewModel) KoinJavaComponent.inject(FuelLevelViewModel.class).getValue();
            TextView fuelText = findViewById(R.id.txtViewFuelCondition), fuelDateText = findViewById(R.id.txtViewFuelConditionDate);
            fuelModel.getFuelText().observeForever(text -> fuelText.setText(String.valueOf(text)));
            fuelModel.getLastUpdateText().observeForever(text -> fuelDateText.setText(String.valueOf(text)));
        }
        listView = (ListView) findViewById(R.id.menuListView);
        fuelConditionLayout = findViewById(R.id.linLayFuelCondition);
        mainPopUp = new MainPopUp(activity, this);
        // Logon events arrive in accept, which resets the counters after logout.
        this.disposables.add(FS.getInstance().getSession().subscribeLogonEvents(this));

        this.schedulers = ComponentHolder.instance.getAppComponent().getSchedulers();

        listView.setAdapter(this.menuAdapter);
        listView.setOnItemClickListener(this::onMenuItemClick);
        updateMenu();
    }

    @Override
    public synchronized void onModelStateChanged(Class<?> table, BaseModel.Action action, SQLOperator[] changeInfo) {
        if (Message.class.equals(table) && action != BaseModel.Action.SAVE) {
            if (this.pendingUpdate) {
                this.reloadPending = true;
            } else {
                this.pendingUpdate = true;
                loadMessageCounts();
            }
        }
    }

    @SuppressLint({"RestrictedApi"})
    protected void attachEvvaZoListener(boolean isEnabled, boolean isLoggedIn) {
        // Registers only when both flags are true; the set flag is never reset here.
        if (isEnabled && isLoggedIn) {
            ((EvvaZoPlaceStatusesManager) KoinJavaComponent.inject(EvvaZoPlaceStatusesManager.class).getValue()).addObserver(this.evvaZoPlacesListener);

            this.evvaZoListenerSet = true;
        }
    }

    @SuppressLint({"RestrictedApi"})
    protected void attachPlannerObserver(boolean isEnabled, boolean isLoggedIn) {
        if (isEnabled && isLoggedIn) {

            //noinspection ConstantConditions
            ((EventPlannersChecker) KoinJavaComponent.inject(EventPlannersChecker.class).getValue())
                    .addObserver(this.eventPlannerObserver);

            this.plannerObserverSet = true;
        }
    }

    /**
     * True only when the module's row is the last opened one, the main activity is not active and
     * the popup is not showing. Example: Orders at row 2, visibleIndex 2, popup hidden and main
     * activity inactive gives true, so new routes raise no badge.
     */
    public synchronized boolean isModuleVisible(MainMenuItem module) {
        return (indexOfMenuItem(module) == visibleIndex) && (!AppHelper.isMainActivityActive() && !mainPopUp.isShowing());
    }

    /**
     * A planner counts when its deleted value is null or 0. Each counted planner raises the popup
     * and redraws once, so three new planners add 3 to the counter.
     */
    public void onNewEventPlanners(List<EventPlanner> eventPlanners) {
        LogFacade.verbose("LeftMenu", "Observer onNewEventPlanners " + eventPlanners);

        for (EventPlanner eventPlanner : eventPlanners) {
            if (eventPlanner.getDeleted() == null) {
                incrementBrigades();
            } else if (eventPlanner.getDeleted() != null && eventPlanner.getDeleted() == 0) {
                LogFacade.verbose("LeftMenu", "Observer incrementNewBrigadesCounter()");
                incrementBrigades();
            }
        }

    }

    private final class EvvaZoPlacesListener implements Function1<List<EvvaZoPlace>, Unit> {

        @Override
        public Unit invoke(List<EvvaZoPlace> evvaZoPlaces) {
            // Empty lists are ignored.
            if (!evvaZoPlaces.isEmpty()) {
                onNewEvvaZoPlaces(evvaZoPlaces);
            }
            return Unit.INSTANCE;
        }
    }

    private final class EventPlannerObserver implements Observer {
        @Override
        public void update(Observable object, Object argument) {
            LogFacade.verbose("LeftMenu",
                    "Observer  NewEventPlannerObserver() update() object: " + object + " argument: " + argument);
            // Any argument that is not a List is only logged, and an empty list is ignored.
            if (argument != null && argument instanceof List<?>) {
                List<EventPlanner> eventPlanners = (List) argument;
                if (!eventPlanners.isEmpty()) {
                    onNewEventPlanners(eventPlanners);
                }
            } else {
                LogFacade.warning("LeftMenu", "NewEventPlannerObserver() update -> arg null or not instanceof List<?>");
            }
        }
    }

    /**
     * Each reset sets one shared counter to 0 and redraws, so the badge is hidden on the next
     * bind.
     */
    public synchronized void resetEvvaZoPlacesCounter() {
        LeftMenu.evvaZoPlacesCounter.set(0);
        notifyAdapterChanged();
    }

    public synchronized void resetBrigadesCounter() {
        LeftMenu.brigadesCounter.set(0);
        notifyAdapterChanged();
    }

    public synchronized void resetOrdersCounter() {
        LeftMenu.ordersCounter.set(0);
        notifyAdapterChanged();
    }

    @Override
    protected void finalize() throws Throwable {
        // Disposes the subscriptions when the view is garbage-collected, in case detachObservers
        // never ran.
        disposables.dispose();
        super.finalize();
    }

    public synchronized void resetEvvaZoCounter() {
        LeftMenu.evvaZoCounter.set(0);
        notifyAdapterChanged();
    }

    public synchronized MainMenuItem getCurrentlyVisibleModule() {
        // visibleIndex + 1 <= size is the same as visibleIndex < size; the method returns null
        // when nothing is selected or the list has shrunk.
        if (visibleIndex >= 0 && visibleIndex + 1 <= menuItems.size()) {
            return menuItems.get(visibleIndex);
        }

        return null;
    }

    public MainPopUp getMainPopUp() {
        return mainPopUp;
    }

    /**
     * Unlike the single resets, this does not redraw the list; it also clears the popup's advice.
     */
    public synchronized void resetAllCounters() {
        LeftMenu.ordersCounter.set(0);
        LeftMenu.brigadesCounter.set(0);
        LeftMenu.chatTimestamp.set(0);
        LeftMenu.evvaZoCounter.set(0);
        LeftMenu.importantChat.set(false);
        LeftMenu.evvaZoPlacesCounter.set(0);
        mainPopUp.clearAdvice();
    }

    public void setFuelConditionVisible(boolean visible) {
        if (visible) {
            fuelConditionLayout.setVisibility(View.VISIBLE);
        } else {
            fuelConditionLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Rebuilds the menu from settings and reopens the current module. It also re-attaches the
     * observers on every call, and attachObservers calls it each time the menu becomes visible.
     */
    public synchronized void updateMenu() {
        LogFacade.verbose("LeftMenu", "updateMenu");

        if (!FS.getInstance().getSession().isLoggedIn()) {
            LogFacade.verbose("LeftMenu", "updateMenu isLoggedIn return false");

            return;
        }

        boolean isRoutesVisible = AppSettings.isRoutesVisible();
        boolean isLoggedIn = FS.getInstance().getSession().isLoggedIn();
        boolean isBrigadesVisible = AppSettings.isShowBrigades();
        boolean isTmsnVisible = AppSettings.isShowTmsn();
        // Returns before touching observers or the list if the hosting activity is finishing.
        if (activity.isFinishing()) {
            return;
        }

        if (AppSettings.isChatVisible() && isLoggedIn) {
            loadMessageCounts();
        }

        if (isRoutesVisible) {
            ((RouteSyncer) KoinJavaComponent.inject(RouteSyncer.class).getValue()).addObserver(routeObserver);
        }

        attachPlannerObserver(isBrigadesVisible, isLoggedIn);
        attachEvvaZoListener(isTmsnVisible, isLoggedIn);
        if (AppSettings.isHandoverProtocol()) ComponentHolder.instance.getHandoverComponent().getScenarioCoordinator().subscribe();

        setFuelConditionVisible(AppSettings.isShowFuelCondition());

        // The current module is captured before the list is rebuilt, because adding, removing and
        // sorting shift the positions.
        MainMenuItem menuItem = null;

        if (!menuItems.isEmpty() && visibleIndex != -1 && visibleIndex < menuItems.size()) {
            menuItem = menuItems.get(visibleIndex);
        }

        Stream.of(MainMenuItem.values()).forEach(this::updateMenuItemVisibility);

        // Ascending getAsInt values define the menu order; these are the same values that
        // indexOfMenuItem compares.
        Collections.sort(menuItems, (m1, m2) -> Integer.compare(m1.getAsInt(), m2.getAsInt()));

        menuAdapter.notifyDataSetChanged();


        // Example: Chat was at row 1, and Orders, now enabled, sorts before it; Chat moves to row
        // 2, and row 2 is clicked. An item that has disappeared falls back to row 0, and an empty
        // menu shows the no-data fragment.
        if (menuItems.isEmpty()) {
            Fragment fragment = EmptyFragment.Companion.newInstance(R.string.no_data);
            setFragment(fragment);

        } else if (menuItem == null) {
            performListItemClick(0);
        } else {
            int itemPos = indexOfMenuItem(menuItem);
            if (itemPos != -1) {
                performListItemClick(itemPos);
            } else {
                performListItemClick(0);
            }
        }
    }


    /**
     * Counts unread messages (no read date) whose recipientId and addedFromUserId properties both
     * equal the logged-in user's id, queried on the io scheduler. onMessageCountLoaded handles the
     * result on the computation scheduler.
     */
    public synchronized void loadMessageCounts() {
        int userId = FS.getInstance().getSession().getUser().id;

        disposables.add(RXSQLite.rx(new Select(Method.count())
                .from(Message.class)
                .where(MessageAdapter.recipientIdProperty.eq(userId))
                .and(Message_Table.readDate.isNull())
                .and(MessageAdapter.addedFromUserIdProperty.eq(userId)))
                .count().subscribeOn(this.schedulers.io())
                .observeOn(this.schedulers.computation())
                .subscribe((count, throwable) -> onMessageCountLoaded(userId, count, throwable)));
    }

    @Override
    protected void onDetachedFromWindow() {
        // Unregisters the database observer but keeps the reference; attachObservers unregisters
        // it again before replacing it.
        Context context = getContext();
        FlowContentObserver dbObserver = this.dbObserver;

        if (dbObserver != null && context != null) {
            dbObserver.unregisterForContentChanges(context);
        }

        super.onDetachedFromWindow();
    }

    /**
     * Showing the menu attaches observers and refreshes it; hiding it detaches them and resets all
     * counters.
     */
    public void setVisible(boolean visibility) {
        setVisibility(visibility ? VISIBLE : GONE);
        if (visibility) {
            attachObservers();
        } else {
            detachObservers();
        }
    }

    public void onNewRoutes(List<Route> routes) {
        LogFacade.verbose("LeftMenu", "onNewRoutes");

        // Each route that is not deleted adds one to the orders counter; deleted routes only show
        // a popup with their route number.
        for (Route route : routes) {
            if (!route.isDeleted()) {
                incrementOrders();
            } else {
                DeletedRoutesPopUp.show(route.getRouteNumber());
            }
        }
    }

    /**
     * The thread check lets this method run many times, since starting a thread twice would throw.
     * Any previous database observer is unregistered first, so that only one observer delivers
     * changes.
     */
    public void attachObservers() {
        if (!observerThread.isAlive()) {
            observerThread.start();
        }

        if (dbObserver != null) {
            dbObserver.unregisterForContentChanges(FS.getInstance());
        }
        // The Handler on observerThread's looper makes onModelStateChanged run on that thread
        // rather than on the UI thread.
        dbObserver = new FlowContentObserver(new Handler(observerThread.getLooper()), "com.dbflow.authority");
        dbObserver.registerForContentChanges(FS.getInstance(), Message.class);
        dbObserver.addModelChangeListener(this);// register for database changes

        updateMenu();

        if (AppSettings.isShowFuelCondition() && fuelModel != null) {
            fuelModel.startObserving();
        }
    }

    /**
     * clear rather than dispose keeps the container usable for the next attachObservers. Counters
     * are reset here too, so a hidden menu starts again from zero.
     */
    public void detachObservers() {
        if (dbObserver != null) {
            dbObserver.unregisterForContentChanges(FS.getInstance());// unregisters database change listeners
            dbObserver = null;
        }

        AnnoyManager.INSTANCE.stop();
        resetAllCounters();

        disposables.clear();
        menuFragment = null;

        if (fuelModel != null) {
            fuelModel.stopObserving();
        }
    }

    @SuppressLint({"RestrictedApi"})
    protected void detachEvvaZoListener(boolean isEnabled) {
        // Removes the listener only when isEnabled; prepareForLogout passes the setting's current
        // value.
        if (isEnabled) {
            ((EvvaZoPlaceStatusesManager) KoinJavaComponent.inject(EvvaZoPlaceStatusesManager.class).getValue()).deleteObserver(this.evvaZoPlacesListener);

            this.evvaZoListenerCleared = true;
        }
    }

    @SuppressLint({"RestrictedApi"})
    protected void detachPlannerObserver(boolean isEnabled) {
        // Removes the observer only when isEnabled; prepareForLogout passes the setting's current
        // value.
        if (isEnabled) {
            ((EventPlannersChecker) KoinJavaComponent.inject(EventPlannersChecker.class).getValue())
                    .removeObserver(this.eventPlannerObserver);

            this.plannerObserverCleared = true;
        }
    }

    @Override
    public void accept(Session.LogonEvent logonEvent) {
        // Only the after-logout event clears the counters; null and all other events are ignored.
        if (logonEvent != null) {
            if (logonEvent.type == Session.LogonAction.AFTER_LOGOUT) {
                resetAllCounters();
            }
        }
    }

    /**
     * Runs the click on the UI thread because it builds and clicks list views, so callers on other
     * threads can use it.
     */
    public synchronized void clickMenu(MainMenuItem menu) {
        LogFacade.verbose("LeftMenu", "clickMenu, menu: " + menu);

        activity.runOnUiThread(() -> {
            triggerMenuItem(menu);
        });
    }

    /**
     * Undoes what updateMenu attached, using each setting's current value, then detaches the
     * database observer and resets the counters.
     */
    public void prepareForLogout() {
        LogFacade.verbose("LeftMenu", "doBeforeSessionLogout");

        if (AppSettings.isRoutesVisible()) {
            ((RouteSyncer) KoinJavaComponent.inject(RouteSyncer.class).getValue()).removeObserver(routeObserver);
        }

        detachPlannerObserver(AppSettings.isShowBrigades());
        detachEvvaZoListener(AppSettings.isShowTmsn());

        if (AppSettings.isHandoverProtocol()) stopLocationUpdates();

        detachObservers();
    }
}
