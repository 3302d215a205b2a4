/*
 * Ends the process one second after handle returns, first calling AppHelper.refreshAll.
 */
package app.actions

import android.annotation.SuppressLint
import app.util.AppHelper
import io.reactivex.Single
import java.util.concurrent.TimeUnit

/**
 * Exits the application one second after the call
 */
class ExitAppAction : RabbitAction<Boolean> {

    @SuppressLint("CheckResult")
    override fun handle(mRabbitHeaders: Map<String, Any>): Boolean {
        // The delay lets true reach the caller before the exit; the Disposable is discarded.
        Single.just(true)
            .delay(1, TimeUnit.SECONDS)
            .subscribe(this@ExitAppAction::exitApp)
        return true
    }

    private fun exitApp(b: Boolean) {
        AppHelper.refreshAll()
        // Stops the JVM with status 0 after its shutdown hooks run.
        Runtime.getRuntime().exit(0)
    }
}
