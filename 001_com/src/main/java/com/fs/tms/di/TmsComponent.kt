/*
 * Declares a Dagger subcomponent built from TmsDIModule and bound to TmsScope, so scope-annotated
 * bindings live as long as one component instance. It hands out TMS storage, a named Gson and
 * RabbitMQ config, a lazily created RabbitMQ module, and route status and route checking helpers.
 * It also fills injected fields of scenario pages, fragments and an interactor.
 */
package com.fs.tms.di

import com.zalvelin.rabbitmq.config.RabbitMQConfig
import com.fs.tms.TmsRouteChecker
import com.fs.tms.TmsRouteEventStatusChanger
import com.fs.tms.TmsRouteStatusChanger
import com.fs.tms.rabbit.TmsRabbitMQModule
import com.fs.tms.storage.TmsStorageDomain
import com.fs.tms.ui.routeList.RouteListInteractor
import com.fs.tms.ui.scenarios.base.BaseScenario
import com.fs.tms.ui.scenarios.intra.IntraWeightPage
import com.fs.tms.ui.scenarios.jamoxexpol.JamoxExpolUnloadingWeightPage
import com.fs.tms.ui.scenarios.pages.EuropalletUnloadingPage
import com.fs.tms.ui.scenarios.pages.ProhibitedGoodsPage
import com.fs.tms.ui.scenarios.pages.SelectDocumentsUnloadingPage
import com.fs.tms.ui.station.EventPhotoFragment
import com.fs.tms.ui.stationList.StationListFragment
import com.google.gson.Gson

import dagger.Lazy
import dagger.Subcomponent

import javax.inject.Named

@TmsScope
@Subcomponent(modules = [TmsDIModule::class])
interface TmsComponent {
    val tmsStorageDomain: TmsStorageDomain

    /**
     * The qualifier sits on the getter, so the module must provide a binding with this exact name.
     */
    @get:Named("tms_rabbit_gson")
    val tmsGson: Gson

    @get:Named("tms_rabbit_config")
    val tmsRabbitMQConfig: RabbitMQConfig

    /**
     * Lazy defers building the module until get() is first called.
     */
    val rabbitTmsModule: Lazy<TmsRabbitMQModule>

    /**
     * Dagger injects only fields visible from the declared parameter type, so fields added by a
     * subclass of it stay unset.
     */
    fun inject(baseScenario: BaseScenario)
    fun inject(page: IntraWeightPage)
    fun inject(page: JamoxExpolUnloadingWeightPage)
    fun inject(page: EuropalletUnloadingPage)
    fun inject(prohibitedGoodsPage: ProhibitedGoodsPage)
    fun inject(page: SelectDocumentsUnloadingPage)
    fun inject(routeListInteractor: RouteListInteractor)
    fun inject(eventPhotoFragment: EventPhotoFragment)
    fun inject(stationListFragment: StationListFragment)

    val routeStatusChanger: TmsRouteStatusChanger

    val routeEventStatusChanger: TmsRouteEventStatusChanger

    val routeChecker: TmsRouteChecker
}
