/*
 * Dagger module that supplies logging settings and builds the app logger. Levels and limits come
 * from diagnostic mode, the build flags or Config, and negative stored values fall back to fixed
 * defaults. provideLogger creates an FSLogger, initializes it with the context and mode flags,
 * sets its level and attaches the interceptors from getInterceptors. The methods call each other
 * directly, so those calls bypass Dagger and its scoping.
 */
package com.fs.system.logging.dagger;

import android.content.Context;
import android.util.Log;

import com.fs.FS;
import com.fs.activities.BuildConfig;
import com.fs.helpers.Config;
import com.fs.helpers.Helper;
import com.fs.injection.Injector;
import com.fs.system.logging.FSLogger;
import com.fs.system.logging.LocalStorageInterceptor;

import dagger.Module;
import dagger.Provides;

import eu.zalvelin.fs.commons.logger.ILogInterceptor;
import eu.zalvelin.fs.commons.logger.ILogger;
import eu.zalvelin.fs.commons.logger.LogEntry;
import eu.zalvelin.fs.commons.utils.Utils;

import javax.inject.Named;
import javax.inject.Singleton;

@Module
public class FSLoggerModule {

    @Provides
    @Named("log_level")
    public int getLogLevel() {
        // Diagnostic mode, or a debug or test build, forces verbose logging and skips Config
        // entirely.
        if (Helper.isDiagnosticMode() || isDebugMode()) {
            return Log.VERBOSE;
        }
        Config.maybeReloadFromDB();
        int lv = Config.getValueInt("log_level");
        // Only negative values fall back, so -1 yields Log.ERROR while 0 is returned unchanged.
        return lv >= 0 ? lv : Log.ERROR;
    }

    @Provides
    @Named("lsi_log_level")
    public int getLocalStorageIntercepterLogLevel() {
        if (Helper.isDiagnosticMode()) return Log.VERBOSE;
        Config.maybeReloadFromDB();
        int lv = Config.getValueInt("lsi_log_level");
        // Negative values fall back to Log.WARN; unlike getLogLevel, a debug build does not force
        // verbose here.
        return lv >= 0 ? lv : Log.WARN;
    }

    @Provides
    @Named("max_duplicate_log_count")
    public int getMaxDuplicateLogCount() {
        // In diagnostic mode the limit is fixed at 10, ignoring Config.
        if(Helper.isDiagnosticMode()) return 10;
        Config.maybeReloadFromDB();
        int mdlc = Config.getValueInt("max_duplicate_log_count");
        // Zero is kept as a real limit. Only negative values fall back to 10.
        return mdlc >= 0 ? mdlc : 10;
    }


    @Named
    @Provides
    public int getMaxNotCriticalMsgLength() {
        // A fixed length with no config lookup.
        return 1024;
    }


    @Provides
    @Singleton
    public ILogInterceptor[] getInterceptors() {
        // In diagnostic mode no interceptor is attached, so no LocalStorageInterceptor is created.
        if (Helper.isDiagnosticMode()) {
            return new ILogInterceptor[]{};
        }
        // The level and limits are read once here, so later Config changes do not reach this
        // interceptor.
        LocalStorageInterceptor lsi = new LocalStorageInterceptor(getLocalStorageIntercepterLogLevel(), getMaxDuplicateLogCount(), getMaxNotCriticalMsgLength());
        // When FS.get() returns null, the interceptor is left without the Injector call.
        if (FS.get() != null) {
            Injector.INSTANCE.getFSLoggerComponent().injectLogger(lsi);
        }

        // lsi takes LogEntry, the twin of LogEntity with the same fields.
        return new ILogInterceptor[]{
                logEntity -> {
                    // A new LogEntry is built for each logged entity, so lsi never holds the
                    // caller's object.
                    LogEntry logEntry = new LogEntry();
                    logEntry.id = logEntity.id;
                    logEntry.time = logEntity.time;
                    logEntry.level = logEntity.level;
                    logEntry.tag = logEntity.tag;
                    logEntry.msg = logEntity.msg;
                    lsi.intercept(logEntry);
                }
        };
    }

    @Provides
    @Named("is_test_mode")
    public boolean isTestMode(){
        // Always false in this module.
        return false;
    }

    @Provides
    @Named("is_debug_mode")
    public boolean isDebugMode(){
        // True for either a debug build or a test-environment build.
        return BuildConfig.DEBUG || BuildConfig.TEST_ENV;
    }

    @Provides
    @Singleton
    public ILogger provideLogger(Context ctx) {
        ILogger ret = new FSLogger();

        ret.initialize(ctx, isTestMode(), isDebugMode());
        ret.setLogLevel(getLogLevel());

        // This direct call skips the @Singleton binding, so this logger gets its own array and
        // interceptor.
        ILogInterceptor[] interceptors = getInterceptors();
        if (Utils.INSTANCE.isNotEmpty(interceptors)) {
            for (ILogInterceptor interceptor : interceptors) {
                ret.addInterceptor(interceptor);
            }
        }

        return ret;
    }
}
