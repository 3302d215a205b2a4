/*
 * Hosts the app's main screen. At start it picks the emergency screen, first-launch setup, the
 * login screen or a restored session, then swaps fragments as the session changes. Session logon
 * events drive the post-login and post-logout steps. Application events (auto logon and logout,
 * messages, new APKs, work-time alerts) arrive in onAppEvent, and a client listener reacts to
 * server command statuses by resetting state, logging out or showing dialogs. Rx work is held in
 * three CompositeDisposables that are emptied at onStop or onDestroy, and a flag keeps the
 * connection-ready listener from being registered twice.
 */
package com.fs.activities;

import android.annotation.SuppressLint;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Insets;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowInsets;
import android.widget.ProgressBar;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.fs.FS;
import com.fs.alerts.ui.dialog.AlertDialogFragment;
import com.fs.db.TableUsers;
import com.fs.db.Users;
import com.fs.db.Vehicles;
import com.fs.emergency.ui.EmergencyActivity;
import com.fs.fragments.ConfirmationLastVehicleFragment;
import com.fs.fragments.EmptyFragment;
import com.fs.fragments.FirstLaunchFragment;
import com.fs.fragments.LoginFragment;
import com.fs.fragments.VehiclesListFragment;
import com.fs.widgets.LeftMenu;
import com.fs.widgets.OfflineAlert;

import com.fs.widgets.MsgBox;

import app.util.AppConstants;
import app.util.AppHelper;
import app.util.AppSettings;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import deviceinfo.Session;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;

import kotlin.Unit;
import kotlin.Lazy;

import app.actions.AlertAction;
import app.actions.AutoLogonAction;
import alerts.AlertsDataSource;
import v8.AlertsObserver;
import app.annoy.AnnoyManager;
import apk.ApkDownloader;
import apk.ApkInstaller;
import app.autologin.AutologinData;
import app.autologin.AutologinObserver;
import app.autologin.NoAutologinData;
import io.reactivex.functions.Consumer;
import app.sync.parser.BaseClient;
import com.fs.clientTCP.CurrentVehicleObserver;
import androidx.core.content.ContextCompat;
import app.fs.modules.FssModule;
import app.di4.ComponentHolder;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import event.Event;
import app.headers.RabbitUtil;
import org.koin.java.KoinJavaComponent;
import app.sync.message.InitMessage;
import app.sync.message.Message2;
import app.navi.tunnel.NaviUtil;
import com.fs.newappclient_api.TomTomUtil;
import rabbitmq2.RabbitMQConnection;
import app.permissions.PermissionRequester;
import requests.PermissionRequests;
import protocol.response.CommandResponse;
import protocol.response.KeyResponse;
import com.fs.rx.ISchedulerProvider;
import selection.callbacks.FileSelectionCallback;
import worktime4.WorkTimeAlert;
import eu.zalvelin.fs.commons.logger.LogFacade;

/**
 * Implements FileSelectionCallback so permission requests go through onFilesSelected, Consumer for
 * logon events, and the connection-ready listener so the offline banner follows connectivity.
 */
public class MainActivity extends BaseActivity implements FileSelectionCallback, Consumer<Session.LogonEvent>, RabbitMQConnection.ConnectionReadyListener {
    

    /**
     * Public static reference assigned at the start of every onCreate, so it points at the most
     * recently created instance, not necessarily one that is still alive.
     */
    @Deprecated
    public static MainActivity instance;
    public View mainLayout;
    /**
     * Null until onCreate finds the view. After that it is used on logout, on KEY_EXPIRED resets
     * and to show or hide navigation.
     */
    public LeftMenu leftMenu = null;
    
    ProgressBar topProgressBar;
    /**
     * Auto-logon dialog currently on screen. It is dismissed before a new one is stored, so at
     * most one of these is visible at a time.
     */
    private AlertDialog currentDialog;
    /**
     * Built on first use by showUnknownUserDialog and reused after that.
     */
    AlertDialog unknownUserDialog;
    
    
    /**
     * Holds auto-logout checks, connection timers and the current-vehicle subscription. onDestroy
     * clears it rather than disposing it, so the container itself stays usable.
     */
    private CompositeDisposable sessionSubscriptions = new CompositeDisposable();
    /**
     * Emptied in onStop, so a pending TomTom-version message is dropped if the activity stops
     * before it is delivered.
     */
    private CompositeDisposable eventSubscriptions = new CompositeDisposable();
    
    
    /**
     * Language last applied by this activity, whether from the system or from the override.
     * onConfigurationChanged compares against it to detect a real language change.
     */
    private static String languageCode = "";
    
    /**
     * Created in initNavigationView only when alerts are enabled, released in hideNavigationAndMap
     * and refreshed on every resume.
     */
    private AlertsObserver mapView;
    private ISchedulerProvider scheduler;
    /**
     * Assigned only after onCreate passes the emergency check. onDestroy uses its null state to
     * skip teardown.
     */
    private ApkDownloader updater;
    private OfflineAlert offlineAlert;
    /**
     * Disposed and set to null in onStop when it is still active.
     */
    private Disposable pendingDisposable;
    /**
     * True from onStop until the next onStart. isStopped reads it.
     */
    private boolean stopped;

    
    /**
     * Created with the activity. onFilesSelected configures it and onRequestPermissionsResult
     * passes it the results.
     */
    private final PermissionRequester permissionHelper = new PermissionRequester(this);
    
    public MainActivity() {
        super();
    }

    
    /**
     * Koin lazy injection, first resolved in subscribeToEvents.
     */
    private final Lazy<CurrentVehicleObserver> sessionProvider = KoinJavaComponent.inject(CurrentVehicleObserver.class);

    /**
     * Runs when the observed current vehicle changes and logs the session's user in again with the
     * new vehicle id. Without a user in the session it does nothing.
     */
    private final Function1<Vehicles, Unit> vehicleSelectedHandler = vehicle -> {
        Users u = FS.getInstance().getSession().getUser();
        if (u != null) {
            FS.getInstance().getSession().logIn(u, vehicle.id);
        }
        return Unit.INSTANCE;
    };
    
    
    /**
     * Lazily injected auto-login observer, wired up in subscribeToEvents and torn down in
     * unsubscribeFromEvents.
     */
    private final Lazy<AutologinObserver> autoLoginProvider = KoinJavaComponent.inject(AutologinObserver.class);
    
    /**
     * Success callback handed to the auto-login observer. It forwards to handleAutoLogin.
     */
    private final Function1<? super AutologinData, Unit> autoLoginDataHandler = data -> handleAutoLogin(data);
    
    /**
     * Only logs auto-login failures, so an error leaves the current screen unchanged.
     */
    private final Function1<? super Throwable, Unit> autoLoginErrorHandler = error -> {
        LogFacade.debug(TAG, "Handle autologin error");
        LogFacade.warning(TAG, error);
        return Unit.INSTANCE;
    };
    
    
    
    private void setStatusBarColor() {
        // From API 35 the content is drawn behind the status bar, so its colour and padding are applied by hand
        if (Build.VERSION.SDK_INT >= 35) {
            getWindow().getDecorView().setOnApplyWindowInsetsListener(new View.OnApplyWindowInsetsListener() {
                @Override
                public WindowInsets onApplyWindowInsets(View v, WindowInsets insets) {
                    
                    Insets statusInsets = insets.getInsets(WindowInsets.Type.statusBars());
                    
                    // The decor view is painted with the accent colour, so the area exposed by its
                    // top padding reads as the status-bar colour.
                    v.setBackgroundColor(ContextCompat.getColor(MainActivity.this, R.color.colorAccent));
                    
                    
                    // Top padding equal to the status-bar inset keeps the decor's content below
                    // the bar. For example, a 24 px bar gives a 24 px top padding.
                    v.setPadding(0, statusInsets.top, 0, 0);
                    
                    
                    // The root layout gets the same inset as negative top padding, which moves its
                    // content back up inside the padded decor. With a 24 px bar that is 24 on the
                    // decor and -24 on the root.
                    MainActivity.this.findViewById(R.id.mainActivityRootLayout).setPadding(0, -statusInsets.top, 0, 0);
                    
                    // Insets are returned unconsumed, so child views still receive them.
                    return insets;
                }
            });
        } else {
            
            // Below API 35 the window colours the status bar itself.
            getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.colorAccent));
        }
    }

    private static String TAG = "MainActivity";
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate and before the emergency check, so even an instance that
        // finishes immediately becomes the static instance.
        instance = MainActivity.this;
        LogFacade.verbose(TAG, "onCreate");
        // Used at the end of onCreate to log start-ups slower than 800 ms.
        long startMillis = System.currentTimeMillis();
        super.onCreate(savedInstanceState);
        
        
        // In emergency mode the activity hands over to EmergencyActivity and returns before any
        // setup, which is why updater stays null for onDestroy.
        if (FS.getPreferences().getBoolean("is_in_emergency_mode", false)) {
            startActivity(new Intent(this, EmergencyActivity.class));
            finish();
            return;
        }
        
        
        updater = (ApkDownloader) KoinJavaComponent.inject(ApkDownloader.class).getValue();
        
        // The language override runs before languageCode is recorded, so later configuration
        // checks compare against the effective language.
        applyLanguageOverride();
        languageCode = Locale.getDefault().getLanguage();
        // Provides the ui and io schedulers used by the Rx chains below.
        scheduler = ComponentHolder.instance.getAppComponent().getSchedulers();
        setContentView(R.layout.activity_main);
        
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        // The progress bar sits inside the toolbar and onProgressChanged shows or hides it.
        topProgressBar = (ProgressBar) toolbar.findViewById(R.id.topProgressBar);
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();

        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(true);
            actionBar.setTitle(getString(R.string.app_name));
        }

        mainLayout = findViewById(R.id.mainActivityLayout);
        leftMenu = findViewById(R.id.leftMenu);
        offlineAlert = findViewById(R.id.offline_alert);

        
        setStatusBarColor();

        AppSettings.screenSize = getDisplaySize();

        
        ComponentHolder component = ComponentHolder.instance;
        // Copies the configured authorization code into local storage so that initSession can fall
        // back to it when the config no longer holds one.
        if(FS.getInstance().getConfig().getString("authorization_code")!=null && !FS.getInstance().getConfig().getString("authorization_code").isEmpty())
        {
            component.getAppComponent().getLocalStorage().putString("authorization_code", FS.getInstance().getConfig().getString("authorization_code"));
        }

        AnnoyManager.INSTANCE.startAnnoy(false);

        // After recreation the first restored fragment decides the screen. Any other fragment
        // re-enables navigation and is set again, a LoginFragment is replaced by a fresh one, and
        // VehiclesListFragment or FirstLaunchFragment are left as the fragment manager restored
        // them. With no fragments, login is shown.
        if (savedInstanceState != null) {

            List<Fragment> fragmentList = getSupportFragmentManager().getFragments();
            
            if (fragmentList != null && fragmentList.size() > 0) {
                Fragment currFragment = fragmentList.get(0);
                if (currFragment != null) {
                    if (!(currFragment instanceof LoginFragment) && !(currFragment instanceof VehiclesListFragment) && !(currFragment instanceof FirstLaunchFragment)) {
                        initNavigationView();
                        setFragment(currFragment, false);
                    } else {
                        if (currFragment instanceof LoginFragment) {
                            setFragment(new LoginFragment(), false);
                        }
                    }
                }
            } else {
                setFragment(new LoginFragment(), false);
            }
        } else {
            // First launch is forced when the session isn't configured, terminal_id is missing or
            // blank, flota_url is missing, or the users table is empty. For example, a configured
            // session whose terminal_id is "  " still goes to first launch.
            String terminalId = AppSettings.getString3("terminal_id");
            String baseUrl = AppSettings.getString3("flota_url");
            boolean isLogged = FS.getInstance().getSession().isConfigured();

            initSession(!isLogged || terminalId == null || terminalId.trim().isEmpty() || baseUrl == null || Users.isTableEmpty());
        }

        long tookMillis = System.currentTimeMillis() - startMillis;
        if (tookMillis > 800) LogFacade.w(TAG, "onCreate took " + tookMillis + " ms");

        // Registers for connection-ready callbacks only for a configured session. Otherwise
        // sessionListener registers after the first sync returns with an authorization code.
        if (FS.getInstance().getSession().isConfigured() && !connectionListenerAdded) {
            ((FssModule) component.getAppComponent().getConnectionProvider().get()).addConnectionReadyListener(this);
            connectionListenerAdded = true;
        }
        
        // Logon events go to onSessionEvent and app events to onAppEvent. Both subscriptions are
        // disposed with appSubscriptions in onDestroy.
        appSubscriptions.add(FS.getInstance().getSession().observeLogonEvents(this::onSessionEvent));
        appSubscriptions.add(FS.getInstance().subscribe(this::onAppEvent));
        
        requestAppPermissions();
        // Must run after setContentView because the vehicle and auto-login handlers can change the
        // session and fragments.
        subscribeToEvents();
    }
    
    @SuppressLint("RestrictedApi")
    private void doAfterSessionLogin() {
        LogFacade.verbose(TAG, "doAfterSessonlogin");
        if (offlineAlert != null) {
            offlineAlert.onConnectionChanged(((FssModule) ComponentHolder.instance.getAppComponent().getConnectionProvider().get()).isConnected());
        }

        
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setShowHideAnimationEnabled(true);
            actionBar.show();
        }

        initNavigationView();

        Session session = FS.getInstance().getSession();
        if (session.isRealUserLoggedIn()) {
            String infoText;
            TableUsers user = session.resolveUser();

            // The vehicle name is added only when an auto-sign vehicle id is set and that vehicle
            // exists with a non-empty name. Every other case uses the plain "logged as" text.
            if (AppSettings.getInt2("auto_sign_vehicle_id") > 0) {
                Vehicles vehicles = Vehicles.getVehicle(session.getVehicleId());
                if (vehicles != null && !TextUtils.isEmpty(vehicles.getVehicleName())) {
                    infoText = getString(R.string.loggedAs2, user.imie + " " + user.nazwisko, vehicles.getVehicleName());
                } else {
                    infoText = getString(R.string.loggedAs) + " " + user.imie + " " + user.nazwisko;
                }
            } else {
                infoText = getString(R.string.loggedAs) + " " + user.imie + " " + user.nazwisko;
            }
            showMessage(infoText);
        }

        if (TomTomUtil.getVersionFloat() > 0 && TomTomUtil.shouldUpdateTomTomVersion()) {
            String ver = String.valueOf(TomTomUtil.getVersionFloat());
            LogFacade.info(TAG, "Using not supported version of TomTom: " + ver);

            // A value of 0 or less means the warning was never shown. If it was last shown 8 days
            // ago it is shown again, because 8 exceeds 7. If it was shown 3 days ago it is
            // skipped. The timestamp is stored before the message is queued.
            long l = FS.getPreferences().getLong("last_info_about_old_tt_version");
            if (l <= 0 || l + TimeUnit.DAYS.toMillis(7) < System.currentTimeMillis()) {
                FS.getPreferences().putLong("last_info_about_old_tt_version", System.currentTimeMillis());

                // Delivered through the UI scheduler and held in eventSubscriptions, so onStop can
                // cancel it.
                eventSubscriptions.add(
                        Single.just(getString(R.string.warn_tt_ver_not_supported, ver)).observeOn(
                                scheduler.ui()).subscribe(this::showMessage));
            }
        }
    }

    private void onAfterLogout() {
        // Resets the side menu's state after the session logs out.
        leftMenu.prepareForLogout();
    }

    private void showMessage(String text) {
        MsgBox.makeText(this, null, text).show();
    }

    /**
     * On OK it resets AppSettings.ready, which loginWithVehicle had set. It then logs in the
     * stored user with the detected vehicle, or LoginFragment.currentUser when the stored user is
     * null or a system user.
     */
    private void showVehicleLoginDialog(Vehicles currentVehicle) {
        String info = getString(R.string.wykryto_zalogowanie) + " " + currentVehicle.registration_number + ". ";
        MsgBox dialog = MsgBox.create(
                this,
                getString(R.string.logowanie),
                info,
                null, false
        );
        dialog.setButton(AppHelper.getCurrentDialog().getString(R.string.ok), (dialog1, which) -> {
            AppSettings.ready = false;
            Users v = AppSettings.getLoggedInUser();

            if (v != null && !Session.isSystemUser(AppSettings.getLoggedInUser())) {
                FS.getInstance().getSession().logIn(AppSettings.getLoggedInUser(), currentVehicle.id);
            } else {
                FS.getInstance().getSession().logIn(LoginFragment.currentUser, currentVehicle.id);
            }
        });
        dialog.show();
    }

    private void showUserLoginDialog(Users currentUser) {
        String info = getString(R.string.wykryto_zalogowanie) + " " + currentUser.imie + " " + currentUser.nazwisko + ". ";
        MsgBox dialog = MsgBox.create(
                this,
                getString(R.string.logowanie),
                info,
                null, false
        );
        // Logs the detected user in while keeping the session's current vehicle id.
        dialog.setButton(getString(R.string.ok), (dialog1, which) -> FS.getInstance().getSession().logIn(currentUser, FS.getInstance().getSession().getVehicleId()));
        
        dialog.show();
    }

    /**
     * NoAutologinData is a sentinel meaning there is nothing to do. Otherwise it logs the driver
     * in with the given vehicle and recreates this activity through finish and startActivity.
     */
    private Unit handleAutoLogin(AutologinData data) {
        LogFacade.debug(TAG, "Handle autologin data " + data);
        
        if (data == NoAutologinData.INSTANCE) {
            return Unit.INSTANCE;
        }
        
        FS.getInstance().getSession().logIn(data.getDriver(), data.getVehicleId());
        
        finish();
        startActivity(new Intent(MainActivity.this, MainActivity.class));
        
        return Unit.INSTANCE;
    }

    private void initSession(boolean forceFirstLaunch) {
        // Records whether setup is in first-launch mode. Together with busy, this makes the
        // KEY_EXPIRED handler skip its reset while setup is running.
        AppSettings.cachedStatus = forceFirstLaunch;

        if (forceFirstLaunch) {
            AppSettings.busy = true; 
            FS.getInstance().getClient().setListener(sessionListener);

            FirstLaunchFragment fragment = new FirstLaunchFragment();

            String authorizationCode = FS.getInstance().getConfig().getString("authorization_code");

            // Falls back to the code that onCreate copied into local storage.
            if (authorizationCode == null || authorizationCode.isEmpty())
                authorizationCode = ComponentHolder.instance.getAppComponent().getLocalStorage().getString("authorization_code");

            // The code is passed to the fragment only when it is non-empty.
            if (!authorizationCode.isEmpty()) {
                Bundle bundle = new Bundle();
                bundle.putString("authorization_code", authorizationCode);
                fragment.setArguments(bundle);
            }

            setFragment(fragment, true);
        } else {
            // Both branches install sessionListener, so server responses reach it whichever screen
            // is shown.
            FS.getInstance().getClient().setListener(sessionListener);
            String tmpFrameNr = AppSettings.getString3("frameNr");

            // Restores the message frame counter from the stored frameNr. A missing or unparsable
            // value, such as null or "abc", throws inside the try and leaves the counter at 0.
            int fnr = 0;
            
            try {
                fnr = Integer.valueOf(tmpFrameNr);
            } catch (Exception e) {
            }
            
            Message2.resetCounter(fnr);
            
            Session session = FS.getInstance().getSession();
            LogFacade.debug(TAG, "logged in: " + session.isLoggedIn());
            
            // A session that is already logged in is logged in again with the same user and
            // vehicle to restore it.
            if (session.isLoggedIn()) {
                session.logIn(session.getUser(), session.getVehicleId());
            } else {
                int autoSignUserId = AppSettings.getInt2("auto_sign_user_id");
                int autoSignVehicleId = AppSettings.getInt2("auto_sign_vehicle_id");
                
                // Automatic sign-in needs both ids to be positive and both records to exist. It
                // shows a waiting fragment and returns before the login screen. Failing any check
                // falls through to LoginFragment.
                if (autoSignUserId > 0 && autoSignVehicleId > 0) {
                    Users dbUser = Users.getUser(autoSignUserId);

                    if (dbUser != null && Vehicles.getVehicle(autoSignVehicleId) != null) {
                        setFragment(EmptyFragment.Companion.newInstance(R.string.pleaseWait), false);
                        
                        FS.getInstance().getSession().logIn(dbUser, autoSignVehicleId);

                        return;
                    }
                }

                setFragment(new LoginFragment(), false);
            }
        }
    }
    
    /**
     * Disposed, not just cleared, in onDestroy, so anything added to it afterwards is disposed
     * immediately.
     */
    private CompositeDisposable appSubscriptions = new CompositeDisposable();
    
    /**
     * Only AFTER_LOGIN and AFTER_LOGOUT are acted on. A null event or any other type is ignored.
     */
    private void onSessionEvent(final Session.LogonEvent evt) {
        LogFacade.verbose(TAG, "Session.LogonEvent: " + evt);
        
        if (evt == null) {
            return;
        }
        
        switch (evt.type) {
            case AFTER_LOGIN:
                doAfterSessionLogin();
                break;
            case AFTER_LOGOUT:
                onAfterLogout();
                break;
            default:
                break;
        }
    }
    
    /**
     * When the session already has a vehicle (id above -1) the user is simply logged in again with
     * it. Otherwise the last vehicle is taken from auto_sign_vehicle_id, or from last_vehicle_id
     * when that is negative. For example, -1 and 12 lead to the confirmation fragment for 12,
     * while -1 and -1 lead to the vehicles list.
     */
    private void onAutoLoginConfirmed(final Users user, DialogInterface dialog, int which) {
        Fragment fr;

        if (FS.getInstance().getSession().getVehicleId() > -1) {
            
            FS.getInstance().getSession().logIn(user, FS.getInstance().getSession().getVehicleId());
            return;
        } else {
            int lastSelectedVehicleId = FS.getInstance().getConfig().getInt("auto_sign_vehicle_id");
            
            if (lastSelectedVehicleId < 0) {
                lastSelectedVehicleId = FS.getInstance().getConfig().getInt("last_vehicle_id");
            }
            
            if (lastSelectedVehicleId != -1) {
                fr = new ConfirmationLastVehicleFragment();
            } else {
                fr = new VehiclesListFragment();
            }

            // Both fragments receive the chosen vehicle id and the user's id.
            Bundle bundle = new Bundle();
            bundle.putInt("lastSelectedVehicleId", lastSelectedVehicleId);
            bundle.putInt("lastUserId", user.id);
            fr.setArguments(bundle);
            setFragment(fr, false);
        }
    }

    private void onAppEvent(final Event evt) {
        LogFacade.verbose(TAG, "Event: " + evt);
        
        if (evt == null) {
            return;
        }

        // Any Throwable is caught and logged, so one malformed event cannot break the app-event
        // subscription.
        try {
            RabbitUtil rabbitUtil = RabbitUtil.INSTANCE;

            switch (evt.getType()) {
                case AUTO_LOGON:
                    // Acts only when GPS auto-login is enabled and the event carries a user id. A
                    // dialog follows only for a known user when no real user is logged in, or when
                    // the known user's flota_user_id differs from the logged-in one.
                    Integer driverFleetId = rabbitUtil.getIntValue(evt.getParams(), AutoLogonAction.Companion.getUserIdKey());

                    if (AppSettings.isGpsAutoLogin() && driverFleetId != null) {
                        final Users user = Users.getUserFleetId(driverFleetId);
                        Session session = FS.getInstance().getSession();

                        if (user != null && (!session.isRealUserLoggedIn() || (user.flota_user_id != session.resolveUser().flota_user_id))) {
                            if (AppHelper.isMainActivityActive()) {
                                AppHelper.showEventNotification();
                            }

                            AppHelper.refreshAllAndMaybeWake(true);
                            String info = getString(R.string.wykryto_zalogowanie) + " " + user.imie + " " + user.nazwisko + ". ";
                            MsgBox dialog = MsgBox.create(
                                    MainActivity.this,
                                    getString(R.string.logowanie),
                                    info,
                                    null, true);
                            
                            dialog.setButton(getString(R.string.ok), (d, w) -> onAutoLoginConfirmed(user, d, w));
                            
                            // The previous auto-logon dialog is dismissed so the new one replaces
                            // it.
                            if (currentDialog != null) {
                                currentDialog.dismiss();
                            }
                            
                            currentDialog = dialog.show();
                        } else {
                            LogFacade.info(TAG, "Unknown user, or already logged");
                        }
                    }
                    break;
                case AUTO_LOGOUT:
                    // The user lookup runs on the io scheduler and yields true only when the
                    // event's user is the real user currently logged in. handleRemoteLogout
                    // receives the result on that io thread, since no observeOn follows.
                    final Integer driverFleetId2 = rabbitUtil.getIntValue(evt.getParams(), AutoLogonAction.Companion.getUserIdKey());

                    if (AppSettings.isGpsAutoLogin() && driverFleetId2 != null) {
                        sessionSubscriptions.add(
                                Single.fromCallable(() -> {
                                    TableUsers u = Users.getUserFleetId(driverFleetId2);
                                    Session session = FS.getInstance().getSession();
                                    
                                    return (u != null && session.isRealUserLoggedIn() && (u.flota_user_id == session.resolveUser().flota_user_id));
                                }).subscribeOn(scheduler.io()).subscribe(this::handleRemoteLogout));
                    }
                    break;
                case MESSAGE:
                    // Showing a DialogFragment after the state is saved throws, so the message is
                    // only logged in that case.
                    if (!getSupportFragmentManager().isStateSaved()) {
                        AppHelper.showEventNotification();
                        
                        AlertAction.AlertType type = (AlertAction.AlertType) evt.getParams().get("type");
                        String text = rabbitUtil.getStringValue(evt.getParams(), "text");
                        String title = rabbitUtil.getStringValue(evt.getParams(), "title");
                        
                        // WARN alerts pass 3 as the first argument. Any other type, including
                        // null, passes 2.
                        AlertDialogFragment fragment = AlertDialogFragment.newInstance(type == AlertAction.AlertType.WARN ? 3 : 2, text, title);
                        
                        appSubscriptions.add(Single.just(fragment).observeOn(ComponentHolder.instance.getAppComponent().getSchedulers().ui())
                                .subscribe(this::showAlertDialog));
                    } else {
                        LogFacade.info(TAG, "State already was saved");
                    }
                    break;
                case NEW_APK:
                    // The installer runs only when the event carries a non-empty APK path.
                    final String file = rabbitUtil.getStringValue(evt.getParams(), "new_apk_path");
                    final String version = rabbitUtil.getStringValue(evt.getParams(), "version");
                    
                    if (!TextUtils.isEmpty(file)) {
                        new ApkInstaller(MainActivity.this, new File(file), version).installApk(false, false);
                    }
                    break;

                case ON_AUTOMATIC_FIRST_SYNC:
                    // Restarts setup in first-launch mode, replacing the current fragment with
                    // FirstLaunchFragment.
                    initSession(true);
                    break;

                case ON_EXCEEDING_WORK_TIME: {
                    String text = rabbitUtil.getStringValue(evt.getParams(), "text");
                    AppHelper.showEventNotification();

                    // Wyświetlenie dialogu w głównym wątku
                    Single single = Single.create(em -> showExceedingWorkTimeDialog(text, em)); 
                    // subscribeOn decides where the create callback runs, so the alert sound is
                    // started on the UI scheduler.
                    appSubscriptions.add(single.subscribeOn(scheduler.ui()).subscribe());

                    break;
                }
                default:
                    break;
            }
        } catch (Throwable e) {
            LogFacade.error(TAG, "Error while proceeding event", e);
        }
    }
    
    private void showAlertDialog(AlertDialogFragment fragment) {
        fragment.show(getSupportFragmentManager(), "alerts_dialog");
    }

    private void showExceedingWorkTimeDialog(String text, SingleEmitter emitter) {
        // The alert object is resolved from Koin on each call and plays a sound with the given
        // text.
        WorkTimeAlert workTimeAlert = (WorkTimeAlert) KoinJavaComponent.inject(WorkTimeAlert.class).getValue();
        workTimeAlert.playAlertSound(this, text);
    }
    
    private static final String TAG2 = "MainActivityList";
    /**
     * Guards all three places that register the connection-ready listener, so it is added at most
     * once per instance.
     */
    private boolean connectionListenerAdded;
    
    @Override
    public void onConnectionNotReady() {
        LogFacade.debug(TAG, "onConnectionNotReady");

        sessionSubscriptions.add(Single.timer(15, TimeUnit.SECONDS)
                .observeOn(scheduler.ui())
                .subscribe(this::onConnectionTimeout));
    }

    @Override
    public void onConnectionReady() {
        // Marks the banner as connected. The update is posted to the view's own queue after the
        // switch to the UI scheduler.
        sessionSubscriptions.add(Single.just(offlineAlert).observeOn(scheduler.ui())
                .subscribe(term -> term.post(() -> term.onConnectionChanged(true))));
    }

    private void refreshOfflineAlert() {
        offlineAlert.onConnectionChanged(((FssModule) ComponentHolder.instance.getAppComponent().getConnectionProvider().get()).isConnected());
    }

    /**
     * The timer's Long value is ignored and only triggers a fresh connection check.
     */
    private void onConnectionTimeout(Long l) {
        offlineAlert.post(this::refreshOfflineAlert);
    }
    
    private void handleRemoteLogout(Boolean doLogut) {
        // Logs out only when the io-side check confirmed that the event's user is the one logged
        // in.
        if (doLogut) {
            logOut(MainActivity.this, false);
        }
    }
    
    @Override
    protected void onDestroy() {
        LogFacade.verbose(TAG, "onDestroy");

        
        // An instance that handed over to the emergency screen set up nothing below (updater stayed
        // null), even when the emergency has ended before it is destroyed.
        if (updater == null) {
            super.onDestroy();
            return;
        }

        // Tears down in turn: menu observers, app subscriptions, notification id 0, session
        // subscriptions, the connection listener, the vehicle and auto-login observers, and any
        // APK download in progress.
        if (leftMenu != null) {
            leftMenu.detachObservers();
        }
        
        
        appSubscriptions.dispose();
        
        NotificationManager nMgr = (NotificationManager) AppHelper.getContext().getSystemService(Context.NOTIFICATION_SERVICE);
        if (nMgr != null) {
            nMgr.cancel(0);
        }

        // clear keeps the container reusable, unlike dispose.
        if (!sessionSubscriptions.isDisposed()) {
            sessionSubscriptions.clear();
        }

        ((FssModule) ComponentHolder.instance.getAppComponent().getConnectionProvider().get()).removeConnectionReadyListener(this);
        
        unsubscribeFromEvents();

        // Stops an APK download that the DOWNLOAD status may have started.
        updater.cancelUpdate();

        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's home/up button acts like Back.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
    
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the results so the callbacks configured in onFilesSelected fire.
        permissionHelper.onRequestPermissionsResult(requestCode, grantResults);
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        
        // The alerts observer is refreshed on every resume when it exists.
        if (mapView != null) {
            mapView.refresh();
        }
    }

    @Override
    protected void onStart() {
        LogFacade.verbose(TAG, "onStart");
        super.onStart();
        stopped = false;
    }

    @Override
    protected void onStop() {
        // Disposed subscriptions are set to null so a later onStop does no extra work.
        if (pendingDisposable != null && !pendingDisposable.isDisposed()) {
            pendingDisposable.dispose();
            pendingDisposable = null;
        }

        stopped = true;

        eventSubscriptions.clear();
        super.onStop();
    }

    public Point getDisplaySize() {
        // Reads the default display's size in pixels into a new Point, which onCreate stores as
        // AppSettings.screenSize.
        Display display = getWindowManager()
                .getDefaultDisplay();

        Point size = new Point();
        display.getSize(size);

        return size;
    }

    /**
     * Client listener installed by initSession. Work that touches the UI is wrapped in
     * runOnUiThread.
     */
    private BaseClient.Listener sessionListener = new BaseClient.Listener() {
        @Override
        public void onError(String message) {
            Log.d("MainActivityListener", message);
        }

        @Override
        public void onResponse(KeyResponse response) {
            LogFacade.debug(TAG2, "onFirstSynchCompleted");

            // After the first sync, the connection listener is registered only if an authorization
            // code is now stored and it was not added before.
            if (!TextUtils.isEmpty(AppSettings.getString3("authorization_code"))) {
                if (!connectionListenerAdded) {
                    ((FssModule) ComponentHolder.instance.getAppComponent().getConnectionProvider().get()).addConnectionReadyListener(MainActivity.this);
                    connectionListenerAdded = true;
                    LogFacade.debug(TAG2, "added");
                }
            }
        }

        @Override
        public void onWarning(String s) {

        }

        @Override
        public void onDisconnected() {
            Log.d("MainActivityListener", "Disconnect");
        }

        @Override
        public void onTimeout() {

        }

        @Override
        public void onAuthFailed() {
            Log.d("MainActivityListener", "timeout");
        }

        @Override
        public void onInitCompleted(CommandResponse response) {
            Log.d(TAG2, response.toString());

            if (!TextUtils.isEmpty(AppSettings.getString3("authorization_code"))) {
                if (!connectionListenerAdded) {
                    ((FssModule) ComponentHolder.instance.getAppComponent().getConnectionProvider().get()).addConnectionReadyListener(MainActivity.this);
                    connectionListenerAdded = true;
                    LogFacade.debug(TAG2, "added");
                }
            }

            switch (response.getCommandStatus()) {
                case KEY_EXPIRED:
                    // Ignored while first-launch setup is running. Otherwise it marks the session
                    // as restarting, clears the session, the vehicle id, the counters and the
                    // cache, reloads settings, and returns to first launch on the UI thread.
                    // Because both flags are set first, repeated KEY_EXPIRED responses skip this
                    // block while they stay set.
                    if(!AppSettings.cachedStatus && !AppSettings.busy)
                    {
                        LogFacade.info(TAG, "KEY_EXPIRED, stack: " + AppHelper.stackTraceToString(Thread.currentThread().getStackTrace()));
                        FS.getInstance().getSession().setRestarting(true);

                        AppSettings.cachedStatus = true;
                        AppSettings.busy = true;

                        FirstLaunchFragment.authKey = null;
                        FS.getInstance().getSession().clearSession();
                        AppSettings.putString("vehicle_id", "-1");
                        
                        leftMenu.resetAllCounters();
                        AppSettings.clearCache();
                        AppSettings.reloadSettings();

                        runOnUiThread(this::resetToFirstLaunch);
                    }
                    break;
                case UNKNOWN_USER:
                    // An unknown user or vehicle forces an init refresh, clears the saved ids to
                    // -1, logs out and explains the reason in a dialog.
                    InitMessage.setRefreshRequired(true);
                    AppSettings.putString("saved_user_id", "-1");
                    AppSettings.putString("saved_vehicle_id", "-1");
                    logOut(MainActivity.this, true);
                    runOnUiThread(this::showUnknownUserDialog);
                    break;
                case UNKNOWN_VEHICLE:
                    InitMessage.setRefreshRequired(true);
                    AppSettings.putString("saved_user_id", "-1");
                    AppSettings.putString("saved_vehicle_id", "-1");
                    logOut(MainActivity.this, true);
                    runOnUiThread(this::showUnknownVehicleDialog);
                    break;
                case FORCE_RELOGGING:
                    // ready is already set while a relogin dialog is pending, so further
                    // forced-relogin statuses are ignored until it is reset.
                    if (AppSettings.ready) {
                        return;
                    }

                    // The vehicle id arrives in the response's total field. It is used only when
                    // no login is pending, the id is positive and the vehicle exists.
                    int vehicleId = response.getTotal();

                    if (!FS.getInstance().getClient().isLoginPending() && vehicleId > 0) {
                        Vehicles vehicle = Vehicles.getVehicle(vehicleId);

                        if (vehicle != null) {
                            loginWithVehicle(vehicle);
                        }
                    }
                    break;

                case FORCE_USER_RELOGGING:
                    if (AppSettings.ready) {
                        return;
                    }

                    // The user id arrives in the progress field. Ids of 0 or below and the id 5
                    // are ignored, as is any id with no stored user.
                    int userId = response.getProgress();

                    if (!FS.getInstance().getClient().isLoginPending() && userId > 0 && userId != 5) {
                        Users user = Users.getUser(userId);

                        if (user != null) {
                            loginWithUser(user);
                        }
                    }
                    break;
                
                case DOWNLOAD:
                    LogFacade.debug(TAG, "DOWNLOAD - suppressed by MWA");
                    // The file name doubles as an identifier: "123" is saved as "apk123.apk".
                    // Progress is only logged.
                    updater.startUpdate(response.getFileName(), "apk" + response.getFileName() + ".apk", (fileName, progress) -> {
                        LogFacade.debug(TAG, "APK download progress: " + progress);
                        return null;
                    });
                    break;
                case UPDATE:
                    LogFacade.debug(TAG, "UPDATE - suppressed by MWA");
                    // Installs the file that DOWNLOAD stored under the same derived name.
                    installDownloadedApk(response);
                    break;
                default:
                    break;
            }
        }

        private void showUnknownUserDialog() {
            // Built once and shown only if it is not already on screen, so repeated UNKNOWN_USER
            // responses don't stack dialogs.
            if (unknownUserDialog == null) {
                AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this, R.style.MyAlertDialogStyle);
                builder.setTitle(R.string.logout);
                builder.setMessage(R.string.unknownUser);
                builder.setPositiveButton(R.string.ok, null);
                unknownUserDialog = builder.create();
            }
            
            if (!unknownUserDialog.isShowing()) {
                unknownUserDialog.show();
            }
        }
        
        private void showUnknownVehicleDialog() {
            String info = getString(R.string.unknownVehicle);
            MsgBox dialog = MsgBox.create(
                    MainActivity.this,
                    getString(R.string.logout),
                    info,
                    null, false
            );
            
            dialog.setButton(AppHelper.getCurrentDialog().getString(R.string.ok), (dialog1, which) -> {
            });
            
            dialog.show();
        }

        private void resetToFirstLaunch() {
            // Hides the menu and alerts map, shows FirstLaunchFragment and explains the invalid
            // key in a dialog.
            hideNavigationAndMap();
            setFragment(new FirstLaunchFragment(), false);
            String info = getString(R.string.emptyRelationship);

            MsgBox dialog = MsgBox.create(
                    MainActivity.this,
                    getString(R.string.invalidKey),
                    info,
                    null, false
            );
            
            dialog.setButton(AppHelper.getCurrentDialog().getString(R.string.ok), (dialog1, which) -> {
            });
            
            dialog.show();
        }

        private void installDownloadedApk(CommandResponse response) {
            // For a file name "42" it looks for apk42.apk in the download directory. A missing
            // file is only logged.
            if (!TextUtils.isEmpty(response.getFileName())) {
                String appName = "apk" + response.getFileName() + ".apk";

                File file = new File(ApkDownloader.Companion.getDownloadDir(), appName);

                if (file.exists()) {
                    ApkInstaller installer = new ApkInstaller(MainActivity.this, file, "");
                    installer.installApk(false, false);
                } else {
                    LogFacade.info(TAG, "Update file doesn't exist");
                }
            }
        }
    };

    
    private Unit checkLocationPermission() {
        // -1 is the platform's permission-denied result, so the dialog appears only when fine
        // location is not granted.
        if (ContextCompat.checkSelfPermission(this, "android.permission.ACCESS_FINE_LOCATION") == -1) {
            showLocationPermissionMissing();
        }
        
        return Unit.INSTANCE;
    }
    
    private void requestAppPermissions() {
        // Requests the required permissions, plus the navigation ones when Garmin is installed.
        // There is no granted callback; a denial triggers the location check.
        List<String> permissions = new ArrayList<>(AppConstants.REQUIRED_PERMISSIONS);
        
        if (NaviUtil.isGarminInstalled(this)) {
            permissions.addAll(Arrays.asList(AppConstants.NAVIGATION_PERMISSIONS));
        }
        
        onFilesSelected(434321332, permissions, null, this::checkLocationPermission);
    }
    
    private void showLocationPermissionMissing() {
        MsgBox dialog = MsgBox.create(
                this,
                getString(R.string.permissionsTitle),
                getString(R.string.missingLocationPermissionMessage),
                null, false);
        
        dialog.setButton(getString(R.string.ok), (dialog1, which) -> {});
        dialog.show();
    }
    

    private void subscribeToEvents() {
        // Routes current-vehicle changes to vehicleSelectedHandler and subscribes that observer to
        // app events. The auto-login listeners are set before its onCreate, so anything it reports
        // finds them in place.
        CurrentVehicleObserver sessionEvents = sessionProvider.getValue();

        sessionEvents.setVehicleContentChangeListener(vehicleSelectedHandler);
        sessionSubscriptions.add(FS.getInstance().subscribe(sessionEvents));
        
        AutologinObserver autoLoginObserver = autoLoginProvider.getValue();
        autoLoginObserver.setOnSuccessListener(this.autoLoginDataHandler);
        autoLoginObserver.setOnErrorListener(this.autoLoginErrorHandler);
        autoLoginObserver.onCreate();
    }
    
    private void unsubscribeFromEvents() {
        // Undoes subscribeToEvents. The auto-login observer's onDestroy runs before its listeners
        // are set to null.
        sessionProvider.getValue().setVehicleContentChangeListener(null);
        
        AutologinObserver autoLoginObserver = autoLoginProvider.getValue();
        autoLoginObserver.onDestroy();
        autoLoginObserver.setOnSuccessListener(null);
        autoLoginObserver.setOnErrorListener(null);
    }

    @Override
    public void onFilesSelected(int requestCode, final List<String> paths, final Function0<Unit> onSelected, final Function0<Unit> onFailure) {
        // The paths are treated as permission names for the request.
        String[] permissions = new String[paths.size()];
        paths.toArray(permissions);
        
        // Granted calls onSelected and denied calls onFailure, and either may be null. The request
        // is sent only after this configuration.
        permissionHelper.configure(requester -> {
            PermissionRequests.forRequest(requester, requestCode, granter -> {
                PermissionRequests.setPermissions(granter, permissions);
                PermissionRequests.onGranted(granter, () -> {
                    if (onSelected != null) {
                        onSelected.invoke();
                    }
                    
                    return Unit.INSTANCE;
                });
                PermissionRequests.onDenied(granter, () -> {
                    if (onFailure != null) {
                        onFailure.invoke();
                    }
                    return Unit.INSTANCE;
                });
                
                return Unit.INSTANCE;
            });
            
            return Unit.INSTANCE;
        });

        permissionHelper.request(requestCode);
    }

    @Override
    public void accept(final Session.LogonEvent evt) {
        LogFacade.verbose(TAG, "Session.Event: " + evt);
        
        if (evt == null) {
            return;
        }
        
        switch (evt.type) {
            case AFTER_LOGIN:
                doAfterSessionLogin();
                break;
            case AFTER_LOGOUT:
                onAfterLogout();
                break;
            default:
                break;
        }
    }
    
    public void setLocale(final Locale locale, boolean reinit) {
        // Sets the JVM default locale and updates the base context's resources, then records the
        // language. With reinit set, the activity is restarted so the new strings load.
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;
        getBaseContext().getResources().updateConfiguration(config,
                getBaseContext().getResources().getDisplayMetrics());

        languageCode = locale.getLanguage();

        Log.i(TAG, "locale for fs is: " + locale.toString());

        if (reinit) {
            restartApp();
        }
    }

    public boolean isStopped() {
        return stopped;
    }

    public void loginWithVehicle(Vehicles vehicle) {
        // A null vehicle is ignored. ready stays true until the vehicle dialog's OK handler resets
        // it, which blocks further forced-relogin statuses.
        if (vehicle == null) {
            return;
        }
        
        
        AppSettings.ready = true;



        AppHelper.refreshAllAndMaybeWake(true);


        runOnUiThread(() -> {
            showVehicleLoginDialog(vehicle);
        });
    }

    public void loginWithUser(Users user) {
        if (user == null) {
            return;
        }

        // Same as loginWithVehicle, but the dialog keeps the current vehicle and changes the user.
        AppSettings.ready = true;

        AppHelper.refreshAllAndMaybeWake(true);

        runOnUiThread(() -> {
            showUserLoginDialog(user);
        });
    }

    public void restartApp() {
        Log.i(TAG, "restartApp");
        
        
        // The session is marked as restarting before the activity is finished and relaunched with
        // its own intent.
        FS.getInstance().getSession().setRestarting(true);
        
        final Intent intent = getIntent();
        finish();
        startActivity(intent);
    }

    public void applyLanguageOverride() {
        // Switches to Ukrainian without a restart only when the system language is Russian, TomTom
        // is installed and the setting is exactly "true".
        if (Locale.getDefault().getLanguage().equals("ru") && NaviUtil.isTomTomInstalled(this)) {
            String override = AppSettings.getString3("ua_lang_for_ru_system");
            
            if (override != null && override.equals("true")) {
                setLocale(new Locale("uk", "UA"), false);
            }
        }
    }
    
    
    public void hideNavigationAndMap() {
        // Reverses initNavigationView and also drops the alerts observer, so a later
        // initNavigationView creates a new one.
        leftMenu.setVisible(false);
        if (mapView != null) {
            mapView.release();
            mapView = null;
        }
    }

    public void initNavigationView() {
        // Creates the alerts observer only once and only when alerts are enabled.
        leftMenu.setVisible(true);
        if (mapView == null) {
            if (AppSettings.isShowAlerts()) {
                AlertsDataSource dataSource = (AlertsDataSource) KoinJavaComponent.inject(AlertsDataSource.class).getValue();
                mapView = new AlertsObserver(this, dataSource);
            }
        }
    }

    @Override
    public boolean isAllowed(String permission) {
        // Delegates to the permission helper for a single permission name.
        return permissionHelper.hasPermission(permission);
    }

    @Override
    public void onConfigurationChanged(final Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        
        // If the recorded language is "uk" from the override and the system reports "ru", the
        // override switches back to "uk". That equals the previous value, so there is no restart.
        // A move to any other language restarts.
        if (!Locale.getDefault().getLanguage()
                .equals(languageCode)) {
            String previous = languageCode;
            
            applyLanguageOverride(); 
            
            if (!Locale.getDefault().getLanguage().equals(previous)) {
                Log.i(TAG, "language changed");
                languageCode = Locale.getDefault().getLanguage();
                restartApp();
            }
        }
    }

    @Override
    public void onProgressChanged(boolean show) {
        // Nothing happens while the toolbar bar is missing. Otherwise show makes it visible and
        // false removes it from the layout.
        if (topProgressBar != null && show) {
            topProgressBar.setVisibility(View.VISIBLE);
        }
        
        if (topProgressBar != null && !show) {
            topProgressBar.setVisibility(View.GONE);
        }
    }
    
}
