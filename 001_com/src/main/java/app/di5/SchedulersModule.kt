package app.di5

import df.DefaultSchedulerProvider
import df.SchedulerProvider
import org.koin.dsl.module

val module = module {
    // single: one DefaultSchedulerProvider shared by every SchedulerProvider injection.
    single<SchedulerProvider> { DefaultSchedulerProvider() }
}
