package app.di9

import android.content.Context
import app.appupdates.AppUpdatesViewModel
import apps.AppAvailability
import app.di4.ComponentHolder
import app.di8.CoroutineHolder
import app.share.ShareTargetViewModel
import app.transfer.TransferService
import app.updates.AppUpdatesRepository
import com.google.gson.Gson
import deviceinfo.Session
import org.koin.android.ext.koin.androidApplication

val module: org.koin.core.module.Module = org.koin.dsl.module { defineModule(this) }


private fun defineModule(module: org.koin.core.module.Module) {

    // Singleton: one AppAvailability is shared, including by every ShareTargetViewModel built from
    // it.
    val contextService = org.koin.core.definition.BeanDefinition(org.koin.core.registry.ScopeRegistry.rootScopeQualifier,
        AppAvailability::class,
        null,
        ::provideContextService,
        org.koin.core.definition.Kind.Singleton,
        emptyList()
    )

    val que = org.koin.core.instance.SingleInstanceFactory(contextService)
    module.indexPrimaryType(que)
    if (module._createdAtStart) {
        module.prepareForCreationAtStart(que)
    }
    org.koin.core.definition.KoinDefinition(module, que)

    // Registered before AppUpdatesRepository, which asks the scope for a Gson when it is created.
    val gson = org.koin.core.definition.BeanDefinition(org.koin.core.registry.ScopeRegistry.rootScopeQualifier,
        Gson::class,
        null,
        ::provideGson,
        org.koin.core.definition.Kind.Singleton,
        emptyList()
    )

    val que2 = org.koin.core.instance.SingleInstanceFactory(gson)
    module.indexPrimaryType(que2)
    if (module._createdAtStart) {
        module.prepareForCreationAtStart(que2)
    }
    org.koin.core.definition.KoinDefinition(module, que2)

    val r = org.koin.core.definition.BeanDefinition(org.koin.core.registry.ScopeRegistry.rootScopeQualifier,
        AppUpdatesRepository::class,
        null,
        ::provideRepository,
        org.koin.core.definition.Kind.Singleton,
        emptyList()
    )

    val que3 = org.koin.core.instance.SingleInstanceFactory(r)
    module.indexPrimaryType(que3)
    if (module._createdAtStart) {
        module.prepareForCreationAtStart(que3)
    }
    org.koin.core.definition.KoinDefinition(module, que3)

    // Factory, not Singleton: every request builds a new view model.
    val que12 = org.koin.core.instance.FactoryInstanceFactory(org.koin.core.definition.BeanDefinition(org.koin.core.registry.ScopeRegistry.rootScopeQualifier,
        ShareTargetViewModel::class,
        null,
        ::provideViewModel,
        org.koin.core.definition.Kind.Factory,
        emptyList()))


    module.indexPrimaryType(que12)
    org.koin.core.definition.KoinDefinition(module, que12)

    // A new view model per request, sharing the singleton AppUpdatesRepository.
    val que21 = org.koin.core.instance.FactoryInstanceFactory(org.koin.core.definition.BeanDefinition(org.koin.core.registry.ScopeRegistry.rootScopeQualifier,
        AppUpdatesViewModel::class,
        null,
        ::provideSettingsViewModel,
        org.koin.core.definition.Kind.Factory,
        emptyList()))


    module.indexPrimaryType(que21)
    org.koin.core.definition.KoinDefinition(module, que21)

}

private fun provideContextService(scope: org.koin.core.scope.Scope, parameters: org.koin.core.parameter.ParametersHolder): AppAvailability {
    return AppAvailability(scope.get<Context>(Context::class, null, null))
}

private fun provideGson(scope: org.koin.core.scope.Scope, parameters: org.koin.core.parameter.ParametersHolder): Gson {
    // Hands back the instance held by the app component instead of building a new Gson.
    return ComponentHolder.appComponent.gson
}

private fun provideRepository(scope: org.koin.core.scope.Scope, parameters: org.koin.core.parameter.ParametersHolder): AppUpdatesRepository {
    // Needs CoroutineHolder, TransferService, Gson and Session to be resolvable when first
    // requested.
    return AppUpdatesRepository(scope.get<CoroutineHolder>(CoroutineHolder::class, null, null),
        scope.get<TransferService>(TransferService::class, null, null),
        scope.get<Gson>(Gson::class, null, null),
        scope.get<Session>(Session::class, null, null))

}
private fun provideViewModel(scope: org.koin.core.scope.Scope, parameters: org.koin.core.parameter.ParametersHolder): ShareTargetViewModel {
    return ShareTargetViewModel(scope.get<AppAvailability>(AppAvailability::class, null, null))
}

private fun provideSettingsViewModel(scope: org.koin.core.scope.Scope, parameters: org.koin.core.parameter.ParametersHolder): AppUpdatesViewModel {
    return AppUpdatesViewModel(scope.androidApplication(),
        scope.get<CoroutineHolder>(CoroutineHolder::class, null, null),
        scope.get<AppUpdatesRepository>(AppUpdatesRepository::class, null, null))
}
