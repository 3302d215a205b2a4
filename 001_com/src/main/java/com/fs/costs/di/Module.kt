/*
 * Registers the cost feature's dependencies in a Koin module. Interactors and data holders are
 * declared single, so every presenter that asks for one shares the same instance, while presenters
 * are factories and get a new object on each request. Dependencies come from two places: Koin's
 * own graph through get(), and the global Injector and FS accessors for schedulers, the Rabbit
 * module, settings and session. Those globals are read inside the definition lambdas, so they are
 * read when a definition is resolved, not when the module is built.
 */
package com.fs.costs.di

import android.content.Context
import com.fs.FS
import com.fs.common.fuel.rabbit.OdometerInteractor
import com.fs.common.fuel.rabbit.OdometerRemoteInteractor
import com.fs.costs.cards.FuelCardsPresenter
import com.fs.costs.currency.CurrencyPresenter
import com.fs.costs.flow.fuel.FuelCostPresenter
import com.fs.costs.flow.other.AdditionalCostPresenter
import com.fs.costs.flow.other.SendAdditionalCostPresenter
import com.fs.costs.fuels.FuelsPresenter
import com.fs.costs.storage.CostInteractor
import com.fs.costs.storage.CostRemoteInteractor
import com.fs.costs.storage.FuelsRepository
import com.fs.costs.trailer.TrailerPresenter
import com.fs.costs.type.CostTypePresenter
import com.fs.db.Currencies
import com.fs.db.Vehicles
import com.fs.injection.Injector
import com.fs.rabbit.module.BaseFSRabbitModule
import org.koin.dsl.module

val costsModule = module {

  // The Rabbit module is cast to BaseFSRabbitModule, so resolving this throws ClassCastException
  // if Injector holds another implementation.
  single<CostInteractor> {
    CostRemoteInteractor(
        rabbitModule = Injector.get().rabbitFSModule.get() as BaseFSRabbitModule,
        schedulers = Injector.get().schedulers
    )
  }

  single<OdometerInteractor> {
    OdometerRemoteInteractor(
        rabbitModule = Injector.get().rabbitFSModule.get() as BaseFSRabbitModule,
        schedulers = Injector.get().schedulers
    )
  }
  // Needs a Context binding in the Koin graph; without one, resolving Currencies or any presenter
  // asking for Context fails.
  single { Currencies(get<Context>()) }
  single { Vehicles() }

  factory<CostTypePresenter> { CostTypePresenter() }
  factory<CurrencyPresenter> {
    CurrencyPresenter(
        repository = get<Currencies>(),
        schedulers = Injector.get().schedulers
    )
  }
  factory<TrailerPresenter> {
    TrailerPresenter(
        vehicles = get<Vehicles>(),
        settings = FS.get().settings,
        schedulers = Injector.get().schedulers
    )
  }
  factory<AdditionalCostPresenter> {
    AdditionalCostPresenter(
        schedulers = Injector.get().schedulers
    )
  }
  factory<SendAdditionalCostPresenter> {
    SendAdditionalCostPresenter(
        context = get<Context>(),
        interactor = get<CostInteractor>(),
        session = FS.get().session
    )
  }
  // FuelCostPresenter shares the single CostInteractor and OdometerInteractor instances with other
  // presenters; FuelsRepository must also be bound in the graph, or resolution fails.
  factory<FuelCostPresenter> {
    FuelCostPresenter(
        context = get<Context>(),
        session = FS.get().session,
        fuelsRepository = get<FuelsRepository>(),
        costInteractor = get<CostInteractor>(),
        odometerInteractor = get<OdometerInteractor>(),
        schedulers = Injector.get().schedulers
    )
  }
  factory<FuelCardsPresenter> {
    FuelCardsPresenter(
        schedulers = Injector.get().schedulers,
        fuelsRepository = get<FuelsRepository>()
    )
  }
  factory<FuelsPresenter> {
    FuelsPresenter(
        schedulers = Injector.get().schedulers,
        fuelsRepository = get<FuelsRepository>()
    )
  }
}
