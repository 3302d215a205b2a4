package deviceinfo;

import android.text.TextUtils;

import com.fs.FS;
import com.fs.db.TableUsers;
import com.fs.db.Users;
import com.fs.db.Vehicles;
import com.fs.system.Settings;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.subjects.PublishSubject;

/**
 * The terminal, user and vehicle state. The terminal id, the authorization code and the ids of the
 * logged-in user and of the vehicle live in the settings (FS data store), so they outlive a
 * restart. Logging in or out fires a LogonEvent and authorizing or losing the authorization fires
 * an AuthEvent, on the caller's thread.
 */
public class Session {

    /** The terminal's own synchronization account, which the TCP client signs in with: no driver. */
    private static final int SYSTEM_USER_ID = 5;

    public enum LogonAction { AFTER_LOGIN, AFTER_LOGOUT }

    public enum AuthAction { AFTER_AUTH, BEFORE_UNAUTH }

    public static class LogonEvent {
        public final LogonAction type;

        LogonEvent(LogonAction type) {
            this.type = type;
        }

        @Override
        public String toString() {
            return "LogonEvent{" + type + '}';
        }
    }

    public static class AuthEvent {
        public final AuthAction type;

        AuthEvent(AuthAction type) {
            this.type = type;
        }

        @Override
        public String toString() {
            return "AuthEvent{" + type + '}';
        }
    }

    private final PublishSubject<LogonEvent> logonEvents = PublishSubject.create();
    private final PublishSubject<AuthEvent> authEvents = PublishSubject.create();
    private volatile Users user;
    private volatile boolean authorized;
    private volatile boolean restarting;

    private static Settings settings() {
        return FS.getInstance().getDataStore();
    }

    public static boolean isSystemUser(TableUsers user) {
        return user != null && user.id == SYSTEM_USER_ID;
    }

    /** Takes back the user that was logged in before the app stopped. */
    public void init() {
        user = getLoggedInUser();
    }

    /** A terminal with an authorization code is authorized: AFTER_AUTH fires. */
    public void authenticate() {
        if (hasAuthCode()) {
            authorized = true;
            authEvents.onNext(new AuthEvent(AuthAction.AFTER_AUTH));
        }
    }

    public void setAuthKey(String authKey) {
        settings().setValue("authorization_code", authKey);
        authenticate();
    }

    /** Drops the authorization and its code. */
    public void resetSession() {
        if (authorized) {
            authEvents.onNext(new AuthEvent(AuthAction.BEFORE_UNAUTH));
        }
        authorized = false;
        settings().setValue("authorization_code", (String) null);
    }

    /** Logs out and drops the authorization. */
    public void clearSession() {
        logOut();
        resetSession();
    }

    public void close() {
        logonEvents.onComplete();
        authEvents.onComplete();
    }

    public void logIn(Users user, int vehicleId) {
        this.user = user;
        settings().setValue("logged_in_user_id", user.id);
        settings().setValue("vehicle_id", vehicleId);
        if (vehicleId > 0) {
            settings().setValue("last_vehicle_id", vehicleId);
        }
        logonEvents.onNext(new LogonEvent(LogonAction.AFTER_LOGIN));
    }

    /** The user logs out; the vehicle stays selected. */
    public void logOut() {
        if (user == null) {
            return;
        }
        user = null;
        settings().setValue("logged_in_user_id", (String) null);
        logonEvents.onNext(new LogonEvent(LogonAction.AFTER_LOGOUT));
    }

    public void setRestarting(boolean restarting) {
        this.restarting = restarting;
    }

    public boolean isRestartRequired() {
        return restarting;
    }

    public boolean isConfigured() {
        return hasTerminalId() && hasAuthCode();
    }

    public boolean isAuthorized() {
        return authorized;
    }

    public boolean isLoggedIn() {
        return user != null;
    }

    public boolean isRealUserLoggedIn() {
        return user != null && !isSystemUser(user);
    }

    public Users getUser() {
        return user;
    }

    /** The logged-in user, else the one the settings name, else the terminal's own synchronization account. */
    public Users resolveUser() {
        Users resolved = user != null ? user : getLoggedInUser();
        return resolved != null ? resolved : Users.getUser(SYSTEM_USER_ID);
    }

    public Users getLoggedInUser() {
        int id = settings().getValueInt("logged_in_user_id");
        return id > 0 ? Users.getUser(id) : null;
    }

    public int getVehicleId() {
        return settings().getValueInt("vehicle_id");
    }

    public Vehicles getVehicle() {
        return Vehicles.getVehicle(getVehicleId());
    }

    public int getFlotaVehicleId() {
        Vehicles vehicle = getVehicle();
        return vehicle != null ? vehicle.flota_vehicle_id : -1;
    }

    public String getRegistrationNumber() {
        Vehicles vehicle = getVehicle();
        return vehicle != null ? vehicle.registration_number : null;
    }

    public String getTerminalId() {
        return settings().getValue("terminal_id");
    }

    public void setTerminalId(String terminalId) {
        settings().setValue("terminal_id", terminalId);
    }

    public boolean hasTerminalId() {
        return !TextUtils.isEmpty(getTerminalId());
    }

    public boolean hasNoTerminalId() {
        return !hasTerminalId();
    }

    public String getAuthCode() {
        return settings().getValue("authorization_code");
    }

    public boolean hasAuthCode() {
        return !TextUtils.isEmpty(getAuthCode());
    }

    public Disposable subscribeLogonEvents(Consumer<LogonEvent> consumer) {
        return logonEvents.subscribe(consumer);
    }

    /** Like subscribeLogonEvents, and a login already in force is told to the new observer first. */
    public Disposable observeLogonEvents(Consumer<LogonEvent> consumer) {
        return (isLoggedIn() ? logonEvents.startWith(new LogonEvent(LogonAction.AFTER_LOGIN)) : logonEvents).subscribe(consumer);
    }

    public Observable<LogonEvent> getLogonEvents() {
        return logonEvents;
    }

    public Disposable subscribeAuthEvents(Consumer<AuthEvent> consumer) {
        return authEvents.subscribe(consumer);
    }

    public Observable<AuthEvent> getAuthEvents() {
        return authEvents;
    }

    // The names the older callers use
    public Users getCurrentLoggedInUser() { return getUser(); }
    public Users getCurrentUser() { return resolveUser(); }
    public int getCurrentLoggedInVehicleId() { return getVehicleId(); }
    public Vehicles getCurrentLoggedInVehicle() { return getVehicle(); }
    public int getCurrentLoggedInFleetVehicleId() { return getFlotaVehicleId(); }
    public int getSessionId() { return getFlotaVehicleId(); }
    public String getCurrentLoggedInFleetVehicleNumber() { return getRegistrationNumber(); }
    public boolean isLoggedOnUser() { return isRealUserLoggedIn(); }
    public boolean isTerminalNotSet() { return hasNoTerminalId(); }
}
