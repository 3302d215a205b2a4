/*
 * Koin module binding FeatureFlag and Job to disabled and no-op singletons, created on first
 * request.
 */
package di3

import org.koin.dsl.module
import task.DisabledFeatureFlag
import task.FeatureFlag
import task.Job
import task.NoOpJob

val appModule = module(createdAtStart = false) {
    single<FeatureFlag> {
        DisabledFeatureFlag() }
    single<Job> {
        NoOpJob()
    }
}
