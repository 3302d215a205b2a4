/*
 * Declares one Koin module that wires FS, its Session and terminal id, a CurrentVehicleObserver
 * and the context's ContentResolver; factory entries are resolved again on each request, while
 * single entries are built once.
 */
package app.di3

import android.content.ContentResolver
import com.fs.clientTCP.CurrentVehicleObserver
import com.fs.FS
import deviceinfo.Session
import org.koin.android.ext.koin.androidContext
import org.koin.core.qualifier.named
import org.koin.dsl.module

object AppModules {
    private val module = module {
        // Session: disponible directamente
        factory<Session> { FS.get().getSessionController() }

        // String (terminal_id): inyección independiente con calificador
        factory<String>(named("terminal_id")) { get<Session>().getTerminalId() }

        factory<FS> { FS.get() }

        // CurrentVehicleObserver: inyecta la Session
        single<CurrentVehicleObserver> {
            // Built once, so it keeps the Session resolved at first injection even though Session
            // itself is a factory.
            CurrentVehicleObserver(
                get<Session>()
            )
        }

        // Shared ContentResolver
        single<ContentResolver> { androidContext().contentResolver }
    }

    fun getModule() = module
}
