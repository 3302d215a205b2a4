package resend

import android.content.Context
import com.fs.blobFiles.worker.ResendTriggerWorker
import eu.zalvelin.fs.commons.logger.LogFacade
import java.util.concurrent.TimeUnit
import z5.d_2
import z5.g0_2
import z5.i_2
import z5.r0_2
import z5.x_2

object ResendScheduler {
    /**
     * The same TAG is used to clear and to enqueue, so clearResend removes exactly this work.
     */
    val TAG = ResendTriggerWorker::class.java.simpleName
    fun clearResend(context: Context) {
        LogFacade.debug(TAG, "Clear Resend worker.")
        val workManager = r0_2.a.a(context)
        workManager.a(TAG)
    }

    fun triggerResend(context: Context) {
        // usuwamy poprzednie zadania uruchomienia - wysyłamy zmiany co kwadrans
        clearResend(context)
        LogFacade.debug(TAG, "Trigger Resend worker.")
        val resendWorkConstraints = d_2.a_2()
            .d(false)
            .b(x_2.NOT_REQUIRED)
            .c(false)
            .e(false)
            .f(false)
            .a()
        // Runs every 15 minutes; EXPONENTIAL with 6 minutes sets the retry backoff.
        val resendToIP: g0_2 = g0_2.a_2(
            ResendTriggerWorker::class.java,
            15,
            TimeUnit.MINUTES
        )
            .k(1, TimeUnit.MINUTES)
            .h(z5.a_2.EXPONENTIAL, 6, TimeUnit.MINUTES)
            .i(resendWorkConstraints)
            .a()
        val workManager = r0_2.a.a(context)
        // KEEP keeps any existing work under TAG, which is why the clear comes first.
        workManager.d(TAG, i_2.KEEP, resendToIP)
    }
}
