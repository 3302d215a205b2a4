/*
 * Registers, under the name picture_date, a factory that rereads AppSettings.isPictureDate on each
 * injection.
 */
package app.util

import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module

private val module = module {
    factory(named("picture_date")) {
        AppSettings.isPictureDate()
    }
}

fun getPictureDateModule(): Module {
    return module
}
