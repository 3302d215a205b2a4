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

val module: ts.a_2 = bt.b_2.b { defineModule(this) }


private fun defineModule(module: ts.a_2) {

    // Singleton: one AppAvailability is shared, including by every ShareTargetViewModel built from
    // it.
    val contextService = os.b_2(xs.d_2.e.a(),
        AppAvailability::class,
        null,
        ::provideContextService,
        os.d_2.Singleton,
        emptyList()
    )

    val que = rs.h_2(contextService)
    module.f(que)
    if (module.e()) {
        module.g(que)
    }
    os.e_2(module, que)

    // Registered before AppUpdatesRepository, which asks the scope for a Gson when it is created.
    val gson = os.b_2(xs.d_2.e.a(),
        Gson::class,
        null,
        ::provideGson,
        os.d_2.Singleton,
        emptyList()
    )

    val que2 = rs.h_2(gson)
    module.f(que2)
    if (module.e()) {
        module.g(que2)
    }
    os.e_2(module, que2)

    val r = os.b_2(xs.d_2.e.a(),
        AppUpdatesRepository::class,
        null,
        ::provideRepository,
        os.d_2.Singleton,
        emptyList()
    )

    val que3 = rs.h_2(r)
    module.f(que3)
    if (module.e()) {
        module.g(que3)
    }
    os.e_2(module, que3)

    // Factory, not Singleton: every request builds a new view model.
    val que12 = rs.a_2(os.b_2(xs.d_2.e.a(),
        ShareTargetViewModel::class,
        null,
        ::provideViewModel,
        os.d_2.Factory,
        emptyList()))


    module.f(que12)
    os.e_2(module, que12)

    // A new view model per request, sharing the singleton AppUpdatesRepository.
    val que21 = rs.a_2(os.b_2(xs.d_2.e.a(),
        AppUpdatesViewModel::class,
        null,
        ::provideSettingsViewModel,
        os.d_2.Factory,
        emptyList()))


    module.f(que21)
    os.e_2(module, que21)

}

private fun provideContextService(scope: zs.b_2, parameters: vs.a_2): AppAvailability {
    return AppAvailability(scope.e<Context>(Context::class, null, null))
}

private fun provideGson(scope: zs.b_2, parameters: vs.a_2): Gson {
    // Hands back the instance held by the app component instead of building a new Gson.
    return ComponentHolder.appComponent.gson
}

private fun provideRepository(scope: zs.b_2, parameters: vs.a_2): AppUpdatesRepository {
    // Needs CoroutineHolder, TransferService, Gson and Session to be resolvable when first
    // requested.
    return AppUpdatesRepository(scope.e<CoroutineHolder>(CoroutineHolder::class, null, null),
        scope.e<TransferService>(TransferService::class, null, null),
        scope.e<Gson>(Gson::class, null, null),
        scope.e<Session>(Session::class, null, null))

}
private fun provideViewModel(scope: zs.b_2, parameters: vs.a_2): ShareTargetViewModel {
    return ShareTargetViewModel(scope.e<AppAvailability>(AppAvailability::class, null, null))
}

private fun provideSettingsViewModel(scope: zs.b_2, parameters: vs.a_2): AppUpdatesViewModel {
    return AppUpdatesViewModel(js.e_2.a(scope),
        scope.e<CoroutineHolder>(CoroutineHolder::class, null, null),
        scope.e<AppUpdatesRepository>(AppUpdatesRepository::class, null, null))
}
