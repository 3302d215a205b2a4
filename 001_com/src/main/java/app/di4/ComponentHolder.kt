package app.di4

import android.app.Application
import app.di5.DataSourceModule
import app.di7.HandoverInjector
import app.di7.HandoverModule
import app.flags.FeatureFlagModule
import app.logging.DaggerLoggingComponent
import app.logging.LogStorageModule
import app.logging.LoggingComponent
import app.logging.LoggingModule
import app.modules.ApplicationModule
import app.modules.ContextModule
import com.fs.rx.ISchedulerProvider as SchedulerProvider
import com.fs.rx.TestSchedulerProvider as SchedulerProviderImpl

object ComponentHolder {

    // Switches init() to the debug module set.
    private var debug = false

    private var application: Application? = null

    private var appComponent: AppComponent? = null

    private var loggerComponent: LoggingComponent? = null

    private var dalviRixComponent: app.di2.AppComponent? = null

    private var handoverComponent: HandoverInjector? = null

    fun reset() {
        application = null
        clearComponents()
    }

    fun clearComponents() {
        appComponent = null
        loggerComponent = null
    }

    /**
     * Throws IllegalStateException until init has built the app component.
     */
    @Synchronized
    fun getAppComponent(): AppComponent {
        return checkNotNull(appComponent) { "AppComponent not initialized" }
    }

    @Synchronized
    fun getDalviRixComponent(): app.di2.AppComponent {
        // Built lazily on the first call, so it fails the same way as getAppComponent before init.
        if (dalviRixComponent == null) {
            dalviRixComponent = getAppComponent().dalviRixComponent
        }
        return checkNotNull(dalviRixComponent) { "DalviRixComponent not initialized" }
    }

    @Synchronized
    fun getLoggerComponent(): LoggingComponent {
        // Built lazily from whatever application is stored at the first call. Before init, that
        // application is null.
        if (loggerComponent == null) {
            loggerComponent = DaggerLoggingComponent.builder()
                    .contextModule(ContextModule(application))
                    .loggingModule(LoggingModule())
                    .logStorageModule(LogStorageModule())
                    .build()
        }
        return checkNotNull(loggerComponent) { "FSLoggerComponent not initialized" }
    }

    @Synchronized
    fun getHandoverComponent(): HandoverInjector {
        // Created from the app component on the first call and cached afterwards.
        if (handoverComponent == null) {
            handoverComponent = getAppComponent().createHandoverComponent(HandoverModule())
        }
        return checkNotNull(handoverComponent) { "HandoverComponent not initialized" }
    }

    /**
     * reset() always nulls appComponent first, so the check below always passes and every init
     * rebuilds the graph.
     */
    fun init(application: Application) {
        reset()
        if (appComponent == null) {
            this.application = application
            // The debug set forces feature flags on and supplies SchedulerProviderImpl(true) as
            // the data source.
            appComponent = if (!debug) {
                AppComponents.builder()
                        .applicationModule(ApplicationModule(application))
                        .build()
            } else {
                AppComponents.builder()
                        .applicationModule(ApplicationModule(application))
                        .featureFlagModule(AlwaysEnabledModule())
                        .dataSourceModule(LoggerConfigModule())
                        .build()
            }
        }
    }

    class AlwaysEnabledModule : FeatureFlagModule() {
        override fun isEnabled(): Boolean {
            return true
        }
    }

    class LoggerConfigModule : DataSourceModule() {
        override fun provideDataSource(): SchedulerProvider {
            return SchedulerProviderImpl(true)
        }
    }

}
