/*
 * Holds the process-wide dependency graph: init builds the main AppComponent from the Application,
 * and the getters hand it out or build child components from it on first use. The logging,
 * DalviRix and handover components stay cached in fields until clearComponents or reset drops
 * them, and every getter is synchronized on this object. The getters that derive from appComponent
 * throw IllegalStateException until init has run, so init must be called first.
 */
package app.di4

import android.app.Application
import app.di5.DataSourceModule
import app.di7.HandoverInjector
import app.di7.HandoverModule
import app.logging.DaggerLoggingComponent
import app.logging.LogStorageModule
import app.logging.LoggingComponent
import app.logging.LoggerConfigModule
import eu.zalvelin.fs.commons.di.ContextModule
import network.CoreModule as FeatureFlagModule
import com.fs.rx.ISchedulerProvider as SchedulerProvider
import com.fs.rx.TestSchedulerProvider

object ComponentHolder {

    /**
     * Lets Java callers reach the object through ComponentHolder.instance.
     */
    @JvmField
    val instance: ComponentHolder = this

    // Switches init() to the debug module set.
    private var debug = false

    private var application: Application? = null

    private var component: AppComponent? = null

    private var logging: LoggingComponent? = null

    private var dalviRix: app.di2.AppComponent? = null

    private var handover: HandoverInjector? = null

    /**
     * After reset, appComponent, dalviRixComponent and handoverComponent throw until init runs
     * again.
     */
    fun reset() {
        application = null
        clearComponents()
    }

    /**
     * Keeps the stored Application, which loggerComponent uses when it rebuilds. The app component
     * is dropped too, so the getters derived from it need init again.
     */
    fun clearComponents() {
        component = null
        logging = null
        dalviRix = null
        handover = null
    }

    val appComponent: AppComponent
        /**
         * checkNotNull throws IllegalStateException with this message when init has not run or the
         * graph has been cleared.
         */
        @Synchronized get() = checkNotNull(component) { "AppComponent not initialized" }

    // The names the callers use
    fun component(): AppComponent = appComponent

    fun appComponent(): AppComponent = appComponent

    val dalviRixComponent: app.di2.AppComponent
        // Built lazily on the first call, so it fails the same way as appComponent before init.
        @Synchronized get() {
            if (dalviRix == null) {
                dalviRix = appComponent.getDalviRixComponent()
            }
            return checkNotNull(dalviRix) { "DalviRixComponent not initialized" }
        }

    /**
     * Built from the stored Application rather than from appComponent, so it does not need the
     * main graph.
     */
    val loggerComponent: LoggingComponent
        @Synchronized get() {
            if (logging == null) {
                logging = DaggerLoggingComponent.builder()
                        .setAppModule(ContextModule(application))
                        .setLoggerConfigModule(LoggerConfigModule())
                        .setLogStorageModule(LogStorageModule())
                        .build()
            }
            return checkNotNull(logging) { "FSLoggerComponent not initialized" }
        }

    val handoverComponent: HandoverInjector
        @Synchronized get() {
            if (handover == null) {
                // A new HandoverModule is made only when nothing is cached; the result is reused
                // until clearComponents.
                handover = appComponent.createHandoverComponent(HandoverModule())
            }
            return checkNotNull(handover) { "HandoverComponent not initialized" }
        }

    /**
     * reset() always nulls the app component first, so the check below always passes and every
     * init rebuilds the graph.
     */
    fun init(application: Application) {
        reset()
        if (component == null) {
            // Stored for loggerComponent, which builds its own ContextModule from it.
            this.application = application
            // The debug set forces feature flags on and supplies TestSchedulerProvider(true) as
            // the data source.
            component = if (!debug) {
                AppComponents.builder()
                        .setContextModule(ContextModule(application))
                        .build()
            } else {
                AppComponents.builder()
                        .setContextModule(ContextModule(application))
                        .setAppModule(AlwaysEnabledModule())
                        .setHandoverModule(TestDataSourceModule())
                        .build()
            }
        }
    }

    class AlwaysEnabledModule : FeatureFlagModule() {
        override fun isEnabled(): Boolean {
            return true
        }
    }

    class TestDataSourceModule : DataSourceModule() {
        override fun provideDataSource(): SchedulerProvider {
            return TestSchedulerProvider(true)
        }
    }

}
