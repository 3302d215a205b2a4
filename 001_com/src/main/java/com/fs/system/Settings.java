/*
 * Keeps application settings as name/value strings in an in-memory map backed by LocalSettings
 * rows in SQLite, and notifies subscribers of each change. Reads use only the map, so
 * maybeReloadFromDB or reloadFromDatabase must run before stored rows are visible; getAllConfig
 * calls the former itself. setValue updates the map at once, then saves or deletes the row on the
 * SQLite save scheduler and publishes a ChangeKey when that finishes. The typed getters parse the
 * trimmed string from getValue and fall back to null, -1 or a default.
 */
package com.fs.system;

import android.text.TextUtils;

import com.fs.data.local.settings.LocalSettings;
import app.di4.ComponentHolder;
import app.util.AppSettings;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import eu.zalvelin.fs.commons.logger.LogFacade;

import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;
import io.reactivex.functions.Consumer;
import io.reactivex.subjects.PublishSubject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class Settings {

    public static final String TAG = Settings.class.getSimpleName();
    public static final String ACTIVITIES_SETTINGS_PARAM = "current_activities";

    /**
     * Subscribers receive only changes published after they subscribe; earlier ones are not
     * replayed.
     */
    private final PublishSubject<ChangeKey> eventReplaySubject = PublishSubject.create();
    /**
     * Also the lock for reloads, getValue and getAllConfig, so those reads never see the map
     * between clear and refill.
     */
    private final Map<String, String> configDict = new ConcurrentHashMap<>();
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();
    private Scheduler mSQLiteSaveScheduler = null;

    public Disposable subscribeDefault(Consumer<ChangeKey> onNext) {
        return subscribeDefault(onNext, ComponentHolder.instance.getAppComponent().getSchedulers().ui());
    }

    public Disposable subscribeDefault(Consumer<ChangeKey> onNext, Scheduler onEventScheduler) {
        Disposable disposable = eventReplaySubject
                .observeOn(onEventScheduler)
                .subscribe(onNext);

        compositeDisposable.add(disposable);

        // Disposing the returned handle removes the subscription from the composite, and
        // CompositeDisposable.remove also disposes it, which ends the stream.
        return Disposables.fromAction(() -> compositeDisposable.remove(disposable));
    }

    private void publish(String key, String value) {
        // While AppSettings.busy is set, changes still reach the map and database, but subscribers
        // get no event for them.
        if (AppSettings.busy) {
            LogFacade.v(TAG, "first synchronization, skip publish "+"key: "+key+", value: "+value);
        } else {
            eventReplaySubject.onNext(new ChangeKey(key, value));
            LogFacade.v(TAG, "publish "+"key: "+key+", value: "+value);
        }
    }

    public void maybeReloadFromDB() {
        synchronized (configDict) {
            // Loads only into an empty cache; a filled map is kept even if the database has
            // changed since.
            if (configDict.size() == 0) {
                putSettingsToMap();
            }
        }
    }
    /**
     * Always rereads every row, so entries deleted from the database also leave the map.
     */
    public void reloadFromDatabase() {
        synchronized (configDict) {
            if (configDict.size() > 0) {
                configDict.clear();
            }
            putSettingsToMap();
        }
    }

    private void putSettingsToMap() {
        List<LocalSettings> terminalSettings = SQLite.select()
                .from(LocalSettings.class)
                .queryList();
        for (LocalSettings setting : terminalSettings) {
            try {
                // Rows with a null name or value are skipped because ConcurrentHashMap rejects
                // nulls; a failing row is logged and the loop goes on.
                if (setting.getValue() != null && setting.getName() != null){
                    configDict.put(setting.getName(), setting.getValue());
                }
            } catch (Exception e) {
                LogFacade.e(TAG, "key: " + setting.getName() + ", value: " + setting.getValue(), e);
            }
        }
    }

    public void setValue(String name, String value) {
        try {
            // A null value removes the key and deletes the row, and the event carries a null
            // value. A null name makes the map throw, which the catch logs, so nothing is saved or
            // published.
            if (value == null) {
                configDict.remove(name);
            } else {
                configDict.put(name, value);
            }

            final LocalSettings localSettings = new LocalSettings(name, value);
            final Single<Boolean> localSettingsSingle;
            if (value != null) {
                localSettingsSingle = localSettings.save();
            } else {
                localSettingsSingle = localSettings.delete();
            }

            // getValue already sees the new value before this write runs. The callback ignores
            // both result and error, so subscribers are notified even if the save or delete
            // failed.
            localSettingsSingle
                    .subscribeOn(getSQLiteSaveScheduler())
                    .subscribe((aBoolean, throwable) -> publish(name, value));
        } catch (Exception e) {
            LogFacade.e(TAG, "key: " + name + ", value: " + value, e);
        }
    }

    public void setValue(final String name, final int value) {
        setValue(name, String.valueOf(value));
    }

    public String getValue(String nameX) {
        synchronized (configDict) {
            // Values come back trimmed, so a stored "  42 " is returned as "42".
            if (!configDict.containsKey(nameX)) {
                return null;
            } else {
                String value = configDict.get(nameX);
                if (value != null) {
                    return value.trim();
                } else {
                    if (nameX.equals("db_names")) {
                        return "settings.settings";
                    } else if (nameX.equals("settings.settings_date")) {
                        return "2000-01-01 10:10:10";
                    } else {
                        return null;
                    }
                }
            }
        }
    }


    public Integer getValueInteger(String nameX) {
        String strValue = getValue(nameX);

        // Missing, empty or non-integer text such as "12.5" gives null instead of throwing.
        if (TextUtils.isEmpty(strValue)) {
            return null;
        }
        Integer vvvv;
        try {
            vvvv = Integer.valueOf(strValue);
        } catch (Exception ex) {
            return null;
        }
        return vvvv;
    }

    public int getValueInt(String nameX) {
        Integer res = getValueInteger(nameX);
        // -1 means missing or unparsable, so a stored "-1" can't be told apart from an absent key.
        if (res == null) {
            return -1;
        }
        return res;
    }


    public double getValueDouble(String nameX) {
        return getValueDouble(nameX, 0.0);
    }

    /**
     * "3.5" gives 3.5; a missing key, "" or "abc" gives defaultValue, which the one-argument form
     * sets to 0.0.
     */
    public double getValueDouble(String nameX, double defaultValue) {
        String strValue = getValue(nameX);

        if (TextUtils.isEmpty(strValue)) {
            return defaultValue;
        }
        double vvvv;
        try {
            vvvv = Double.parseDouble(strValue);
        } catch (NumberFormatException ex) {
            return defaultValue;
        }
        return vvvv;
    }

    // The names the newer callers use
    public int getInt(String name) { return getValueInt(name); }
    /**
     * Each alias calls its older counterpart directly, so trimming and fallbacks are identical.
     */
    public int getIntSetting(String name) { return getValueInt(name); }
    public String getString(String name) { return getValue(name); }
    public String getSetting(String name) { return getValue(name); }
    public String find(String name) { return getValue(name); }
    public void setSetting(String name, String value) { setValue(name, value); }
    public void put(String name, String value) { setValue(name, value); }
    public void setIntSetting(String name, int value) { setValue(name, value); }
    public Disposable subscribeChanges(Consumer<ChangeKey> onNext) { return subscribeDefault(onNext); }

    /**
     * Copies the cache under the lock into a new HashMap, so later setValue calls don't change the
     * result and edits to it are not stored.
     */
    public Map<String, String> getAllConfig() {
        Map<String, String> ret = new HashMap<>(32);
        maybeReloadFromDB();
        synchronized (configDict) {
            ret.putAll(configDict);
            return ret;
        }
    }

    @Override
    protected void finalize() throws Throwable {
        eventReplaySubject.onComplete();
        compositeDisposable.dispose();
        super.finalize();
    }


    /**
     * Change event for one setting. The constructor has package access, so only code in this
     * package creates it, and as an inner class each instance holds its Settings.
     */
    public class ChangeKey {
        public final String key;
        public final String value;

        ChangeKey(String key, String value) {
            this.key = key;
            this.value = value;
        }

        @Override
        public String toString() {
            return "ChangeKey{" +
                    "key='" + key + '\'' +
                    ", value='" + value + '\'' +
                    '}';
        }

    }

    /**
     * Looked up on first use rather than at construction, so the app component is needed only once a
     * value is saved.
     */
    private Scheduler getSQLiteSaveScheduler() {
        if(mSQLiteSaveScheduler == null) {
            mSQLiteSaveScheduler = ComponentHolder.instance.getAppComponent().getSchedulers().sqliteSave();
        }
        return mSQLiteSaveScheduler;
    }
}
