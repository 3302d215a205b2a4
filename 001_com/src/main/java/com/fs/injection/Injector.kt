package com.fs.injection

import android.app.Application

import com.fs.damage_protocol.di.DalviRixComponent
import com.fs.handover_protocol.di.HandoverProtocolComponent
import com.fs.handover_protocol.di.HandoverProtocolModule
import com.fs.injection.module.RxModule
import com.fs.rx.ISchedulerProvider
import com.fs.rx.TestSchedulerProvider
import com.fs.system.di.SystemDIComponent
import com.fs.system.logging.dagger.DaggerFSLoggerComponent
import com.fs.system.logging.dagger.FSLoggerComponent
import com.fs.system.logging.dagger.FSLoggerModule
import com.fs.system.logging.dagger.LogStorageModule

import eu.zalvelin.fs.commons.di.AppModule
import eu.zalvelin.fs.commons.di.ContextModule

/**
 * Process-wide holder of Dagger components. Each component is built once, cached, and reused until
 * cleared.
 */
object Injector {

    private var mAppComponent : AppComponent? = null
    private var mFSLoggerComponent: FSLoggerComponent? = null
    private var mDalviRixComponent: DalviRixComponent? = null
    private var mHandoverProtocolComponent: HandoverProtocolComponent? = null
    var isTestMode = false
    private var mAppCtx: Application? = null

    fun initialize(app: Application) {
        // Drops the previous context and the app and logger components, so the logger component is
        // rebuilt with the new application on its next access.
        clean()
        if (mAppComponent != null) return
        mAppCtx = app
        // In test mode the component reports test mode and schedules Rx work through
        // TestSchedulerProvider(true).
        mAppComponent = if (!isTestMode) {
            DaggerAppComponent.builder()
                .appModule(AppModule(app))
                .build()
        } else {
            DaggerAppComponent.builder()
                .appModule(AppModule(app))
                .systemDIComponent(object : SystemDIComponent() {
                    override fun isTestMode(): Boolean {
                        return true
                    }
                })
                .rxModule(object : RxModule() {
                    override fun provideSchedulerProvider(): ISchedulerProvider {
                        return TestSchedulerProvider(true)
                    }
                }
                )
                .build()
        }
    }
    /**
     * Throws IllegalStateException until initialize or initAppComponent has run.
     */
    @Synchronized
    fun get(): AppComponent {
        return mAppComponent
            ?: throw IllegalStateException("AppComponent not initialized")
    }

    /**
     * Built lazily from the context stored by initialize. Before initialize, or after clean, that
     * context is null and is passed to ContextModule as such.
     */
    @Synchronized
    fun getFSLoggerComponent(): FSLoggerComponent {
        if (mFSLoggerComponent == null) {
            mFSLoggerComponent = DaggerFSLoggerComponent.builder()
                .contextModule(ContextModule(mAppCtx))
                .fSLoggerModule(FSLoggerModule())
                .logStorageModule(LogStorageModule())
                .build()
        }

        return mFSLoggerComponent
            ?: throw IllegalStateException("FSLoggerComponent not initialized")
    }

    /**
     * Created on first call from the current app component and cached. Throws through get() if no
     * app component exists.
     */
    @Synchronized
    fun getDalviRixComponent(): DalviRixComponent {
        if (mDalviRixComponent == null) {
            mDalviRixComponent = get().plusDalviRixComponent()
        }

        return mDalviRixComponent
            ?: throw IllegalStateException("DalviRixComponent not initialized")
    }

    /**
     * Uses a default HandoverProtocolModule unless initHandoverComponent already stored a
     * subcomponent.
     */
    @Synchronized
    fun getHandoverProtocolComponent(): HandoverProtocolComponent {
        if (mHandoverProtocolComponent == null) {
            mHandoverProtocolComponent = get().plusHandoverComponent(HandoverProtocolModule())
        }

        return mHandoverProtocolComponent
            ?: throw IllegalStateException("HandoverComponent not initialized")
    }

    /**
     * Resets only the app and logger components. The damage and handover subcomponents keep their
     * cached instances.
     */
    fun cleanComponents() {
        mAppComponent = null
        mFSLoggerComponent = null
    }

    fun clean() {
        mAppCtx = null
        cleanComponents()
    }

    /**
     * Always flags test mode and takes the caller's RxModule. It does not store the application,
     * so the logger component still uses whatever context is held.
     */
    fun initAppComponent(app: Application, rxModule: RxModule = RxModule()) {
        mAppComponent = DaggerAppComponent.builder()
            .appModule(AppModule(app))
            .rxModule(rxModule)
            .systemDIComponent(object : SystemDIComponent() {
                override fun isTestMode():Boolean{
                    return true
                }})
            .build()
    }

    /**
     * Replaces any cached handover subcomponent. The app component must already exist.
     */
    fun initHandoverComponent(module: HandoverProtocolModule) {
        mHandoverProtocolComponent = get().plusHandoverComponent(module)
    }

}
