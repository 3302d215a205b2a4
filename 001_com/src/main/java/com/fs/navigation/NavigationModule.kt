/*
 * Dagger module that picks a navigation provider based on the navigation app detected on the
 * device. provideMapType resolves a MapType, and provideNavigationProvider builds the matching
 * provider with its tunnel strategy. getNavigationDataStore then wraps that named provider in a
 * NavigationRepository, which becomes the unqualified NavigationProvider binding. Every strategy
 * receives the same tunnel exporter, which is null outside test or debug builds.
 */
package com.fs.navigation

import android.content.Context

import com.fs.activities.BuildConfig
import com.fs.coroutines.CoroutinesContextProvider
import com.fs.navappclient_common.model.MapType
import com.fs.navigation.base.CsvTunnelExporter
import com.fs.navigation.base.EmptyNavigationProvider
import com.fs.navigation.base.NavigationProvider
import com.fs.navigation.base.TunnelExporter
import com.fs.navigation.garmin.GarminNavigationProvider
import com.fs.navigation.garmin.GarminTunnelStrategy
import com.fs.navigation.igo.IGONavigationProvider
import com.fs.navigation.igo.IGOTunnelStrategy
import com.fs.navigation.brilabex.BrilabexNavigationProvider
import com.fs.navigation.brilabex.BrilabexPrecomputedTunnelStrategy
import com.fs.navigation.brilabex.BrilabexTunnelStrategy
import com.fs.navigation.tomtom.TomTomNavigationProvider
import com.fs.navigation.tomtom.TomTomTunnelStrategy
import com.fs.navigation.util.NaviUtil
import com.fs.poi.storage.PoiRepository
import com.fs.rx.ISchedulerProvider
import com.fs.system.Location
import com.google.gson.Gson

import dagger.Module
import dagger.Provides

import javax.inject.Named
import javax.inject.Singleton

import kotlinx.coroutines.CoroutineDispatcher

@Module
class NavigationModule {

  /**
   * Brilabex gets two tunnel strategies, a Gson instance, the POI repository and the coroutine
   * context provider. MapType.NONE, or any other value, falls through to EmptyNavigationProvider.
   */
  @Provides
  @Singleton
  @Named("navigation")
  fun provideNavigationProvider(
    @Named("app_ctx")
    ctx: Context,
    mapType: MapType,
    dispatchers: ISchedulerProvider,
    tunnelExporter: TunnelExporter?,
    location: Location,
    coroutinesContextProvider: CoroutinesContextProvider,
    @Named("brilabex_poi") poiRepository: PoiRepository
  ): NavigationProvider = when (mapType) {
    MapType.TOMTOM -> TomTomNavigationProvider(ctx, TomTomTunnelStrategy(tunnelExporter), location)
    MapType.GARMIN -> GarminNavigationProvider(ctx, GarminTunnelStrategy(tunnelExporter), location)
    MapType.BRILABEX -> BrilabexNavigationProvider(ctx, dispatchers, coroutinesContextProvider, poiRepository, Gson(), BrilabexTunnelStrategy(tunnelExporter),
      BrilabexPrecomputedTunnelStrategy(tunnelExporter), location)
    MapType.IGO -> IGONavigationProvider(ctx, IGOTunnelStrategy(tunnelExporter), dispatchers, location)
    else -> EmptyNavigationProvider()
  }

  /**
   * Callers asking for an unqualified NavigationProvider receive this repository, which is built
   * on the named provider above.
   */
  @Provides
  @Singleton
  fun getNavigationDataStore(
    @Named("navigation") provider: NavigationProvider,
    dispatchers: ISchedulerProvider
  ): NavigationProvider = NavigationRepository(provider, dispatchers)

  /**
   * Returns a CSV exporter on the injected IO dispatcher only in test or debug builds. Release
   * builds get null, so the strategies receive no exporter.
   */
  @Provides
  @Singleton
  fun provideTunnelExporter(
    @Named("app_ctx") ctx: Context,
    @Named("io_dispatcher") dispatcher: CoroutineDispatcher
  ): TunnelExporter? {
    return when {
      BuildConfig.TEST_ENV || BuildConfig.DEBUG -> CsvTunnelExporter(ctx, dispatcher)
      else -> null
    }
  }

  /**
   * This binding is unscoped, so detection runs again on each injection. For example, with Garmin
   * and Brilabex both found and no TomTom, the result is BRILABEX.
   */
  @Provides
  fun provideMapType(
    @Named("app_ctx")
    ctx: Context
  ): MapType = when {
    // Order sets priority: TomTom first, then Brilabex when Garmin and Brilabex are both present, then
    // Garmin, Brilabex and iGO.
    NaviUtil.isTomTom(ctx) -> MapType.TOMTOM
    NaviUtil.isGarmin(ctx) -> {
      when {
        NaviUtil.isBrilabex(ctx) -> MapType.BRILABEX
        else -> MapType.GARMIN
      }
    }
    NaviUtil.isBrilabex(ctx) -> MapType.BRILABEX
    NaviUtil.isIGO(ctx) -> MapType.IGO
    else -> MapType.NONE
  }

  /**
   * One Location instance per component, shared by every provider that injects it.
   */
  @Provides
  @Singleton
  fun provideLocation(@Named("app_ctx")context: Context, dispatchers: ISchedulerProvider): Location{
    return Location(context, dispatchers)
  }
}
