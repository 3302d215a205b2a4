/*
 * Koin module that registers one AndroidSchedulerProvider, shared by every injection of
 * ISchedulerProvider.
 */
package app.di5

import com.fs.rx.AndroidSchedulerProvider as DefaultSchedulerProvider
import com.fs.rx.ISchedulerProvider as SchedulerProvider
import org.koin.dsl.module

val module = module {
    single<SchedulerProvider> { DefaultSchedulerProvider() }
}
