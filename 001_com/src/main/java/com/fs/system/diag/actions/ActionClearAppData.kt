/*
 * Handles CLEAR_APP_DATA by returning true at once and calling
 * ActivityManager.clearApplicationUserData one second later on an RxJava timer thread. The delay
 * lets the true result go out before the wipe, which also ends the app process.
 */
package com.fs.system.diag.actions

import android.annotation.SuppressLint
import android.app.ActivityManager
import android.content.Context
import com.fs.FS
import com.fs.system.diag.EDiagActionType
import io.reactivex.Single
import java.util.concurrent.TimeUnit

/**
 * Diagnostic action 'CLEAR_APP_DATA'
 */
class ActionClearAppData : IDiagActionTask<Boolean> {
    override fun getType() = EDiagActionType.CLEAR_APP_DATA

    @SuppressLint("CheckResult")
    override fun execute(mRabbitHeaders: Map<String, Any>): Boolean {
        val ret = true
        Single.just(ret).delay(1, TimeUnit.SECONDS).subscribe {
            val am = FS.get().getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            am.clearApplicationUserData()
        }
        return ret
    }
}
