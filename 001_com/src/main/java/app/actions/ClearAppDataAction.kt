/*
 * Wipes all of the app's user data with ActivityManager.clearApplicationUserData, scheduled one
 * second after handle has already returned true.
 */
package app.actions

import android.annotation.SuppressLint
import android.app.ActivityManager
import android.content.Context
import com.fs.FS
import io.reactivex.Single
import java.util.concurrent.TimeUnit

/**
 * Clear and remove all application data, thus resetting it without need to reinstall app.
 */
class ClearAppDataAction : RabbitAction<Boolean> {

    @SuppressLint("CheckResult")
    override fun handle(mRabbitHeaders: Map<String, Any>): Boolean {
        // The RxJava delay lets handle answer before the wipe, which also stops the app, runs. The
        // Disposable is dropped, hence the CheckResult suppression.
        Single.just(true)
            .delay(1, TimeUnit.SECONDS)
            .subscribe(this@ClearAppDataAction::clearUserData)

        return true
    }

    private fun clearUserData(b: Boolean) {
        val am = FS.getInstance()
            .getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager

        am.clearApplicationUserData()
    }
}
