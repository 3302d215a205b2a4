/*
 * Registers Koin definitions for app availability checks, share targets and app updates. The first
 * three are singles, created once on first lookup and then reused. The two view models are
 * factories, built anew on each request. Each provider resolves its dependencies only when it
 * runs, so a dependency only has to be registered by the time its consumer is first requested. The
 * chain runs from AppUpdatesViewModel to AppUpdatesRepository to Gson, and ends in
 * ComponentHolder.
 */
package app.di9

import android.content.Context
import app.appupdates.AppUpdatesViewModel
import apps.AppAvailability
import app.di4.ComponentHolder
import app.di8.CoroutineHolder
import app.share.ShareTargetViewModel
import com.fs.blobFiles.transfer.FileDownloader
import app.updates.AppUpdatesRepository
import com.google.gson.Gson
import deviceinfo.Session
import org.koin.android.ext.koin.androidApplication

/**
 * The DSL receiver is handed to defineModule, which adds every definition to it.
 */
val module: org.koin.core.module.Module = org.koin.dsl.module { defineModule(this) }


private fun defineModule(module: org.koin.core.module.Module) {

    module.single(definition = ::provideContextService)

    module.single(definition = ::provideGson)

    module.single(definition = ::provideRepository)

    // This is a factory, so each request gets its own ShareTargetViewModel, and all of them share
    // the single AppAvailability.
    module.factory(definition = ::provideViewModel)

    module.factory(definition = ::provideSettingsViewModel)

}

private fun provideContextService(scope: org.koin.core.scope.Scope, parameters: org.koin.core.parameter.ParametersHolder): AppAvailability {
    return AppAvailability(scope.get<Context>(Context::class, null, null))
}

private fun provideGson(scope: org.koin.core.scope.Scope, parameters: org.koin.core.parameter.ParametersHolder): Gson {
    // Gson is not built here but taken from ComponentHolder.appComponent, which must already be
    // set when Gson is first resolved.
    return ComponentHolder.appComponent.gson
}

private fun provideRepository(scope: org.koin.core.scope.Scope, parameters: org.koin.core.parameter.ParametersHolder): AppUpdatesRepository {
    // Needs CoroutineHolder, FileDownloader, Gson and Session to be resolvable when first
    // requested.
    return AppUpdatesRepository(scope.get<CoroutineHolder>(CoroutineHolder::class, null, null),
        scope.get<FileDownloader>(FileDownloader::class, null, null),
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
