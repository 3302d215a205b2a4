/*
 * Handles RESTART by returning true at once. One second later, on an RxJava timer thread, it plays
 * sound and vibration through Helper and exits the process with status 0. The delay lets the
 * result go out before the process ends.
 */
package com.fs.system.diag.actions

import android.annotation.SuppressLint
import com.fs.helpers.Helper
import com.fs.system.diag.EDiagActionType
import io.reactivex.Single
import java.util.concurrent.TimeUnit

/**
 * Diagnostic action 'RESTART'
 */
class ActionRestart : IDiagActionTask<Boolean> {

    override fun getType() = EDiagActionType.RESTART

    @SuppressLint("CheckResult")
    override fun execute(mRabbitHeaders: Map<String, Any>): Boolean {
        val ret = true
        Single.just(ret)
                .delay(1, TimeUnit.SECONDS)
                .subscribe {
                    Helper.soundAndVibration()
                    Runtime.getRuntime().exit(0)
                }
        return ret
    }
}
