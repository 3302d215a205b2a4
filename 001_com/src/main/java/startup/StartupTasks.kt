package startup

import com.fs.contrans.ContransOrdersChecker
import com.fs.eta.EtaSender

/**
 * The background tasks that run while a real user is logged in and that nothing else starts. FS
 * starts them after login and stops them before logout.
 */
class StartupTasks(
    private val contransOrdersChecker: ContransOrdersChecker,
    private val etaSender: EtaSender
) {
    fun start() {
        contransOrdersChecker.onStart()
        etaSender.start()
    }

    fun stop() {
        contransOrdersChecker.onStop()
        etaSender.dispose()
    }
}
