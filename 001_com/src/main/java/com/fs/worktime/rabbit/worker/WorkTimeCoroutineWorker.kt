/*
 * When the RabbitMQ module reports a connection, this background job refreshes work time data,
 * passes it to the alert component and starts a countdown ticker from the advice-to-next-stop
 * value. doWork runs on the injected IO dispatcher. On each tick the count is written into the
 * entry, the stop-drive warning is shown and the entry is saved. A missing connection or a null
 * refresh result still reports success, while any exception is logged and returned as failure.
 */
package com.fs.worktime.rabbit.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters

import com.zalvelin.rabbitmq.module.BaseRabbitMQModule

import app.di8.CoroutineHolder

import eu.zalvelin.fs.commons.logger.LogFacade

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.withContext

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.qualifier.named

import worktime.TimeTicker
import worktime4.WorkTimeAlert
import com.fs.worktime.model.entity.WorkTimeEntity
import com.fs.worktime.storage.WorkTimeRepository

open class WorkTimeCoroutineWorker(
    val context: Context,
    params: WorkerParameters,
) : CoroutineWorker(context, params), KoinComponent {

    /**
     * The field named workTimeRepository holds the alert component, while the WorkTimeRepository
     * type is held by workTimeDataSource.
     */
    val workTimeRepository: WorkTimeAlert by inject()
    val ticker: TimeTicker by inject()
    val workTimeDataSource: WorkTimeRepository by inject()
    val rabbitModule: BaseRabbitMQModule by inject(qualifier = named("work_time_rabbit_module"))
    val dispatcherHolder: CoroutineHolder by inject()

    private fun startTicker(initialSeconds: Int, workTime: WorkTimeEntity) {
        try {
            // stopTicker runs before setCallback and startTicker, so the ticker is reset before it
            // restarts with the new initial value.
            ticker.stopTicker()
            workTimeRepository.setCallback(ticker)

            LogFacade.debug("WorkTimeCoroutineWorker", "Ticker init time: ${workTime.adviceNextStopTimeTo} seconds")
            // GlobalScope is passed instead of the worker's own scope, so the countdown is not
            // tied to this job's coroutine.
            ticker.startTicker(initialSeconds, GlobalScope) {
                LogFacade.debug("WorkTimeCoroutineWorker", "Ticker time: $it seconds")
                // Each tick sets the three countdown fields to the same value, then marks the entry
                // as updated by local time before the warning and save.
                workTime.drivingNextBreakDurationTime = it
                workTime.continuousDrivingTimeLeft = it
                workTime.adviceNextStopTimeTo = it
                workTime.updatedByLocalTime = true
                workTimeRepository.showStopDriveWarning(context, workTime)
                workTimeRepository.saveWorkTime(workTime)
            }
        } catch (e: Exception) {
            LogFacade.error("WorkTimeCoroutineWorker", "Error while starting ticker", e)
            // The exception is rethrown so that doWork's catch logs it again and returns failure.
            throw e
        }
    }

    override suspend fun doWork(): Result = withContext(dispatcherHolder.ioDispatcher) {
        try {
            // A missing connection counts as a successful run, not a failed one.
            if (!rabbitModule.isConnected()) return@withContext Result.success()

            LogFacade.debug("WorkTimeCoroutineWorker", "Start fetching work time data from Rabbit")
            val workTime = workTimeDataSource.refreshWorkTime() ?: return@withContext Result.success()

            workTimeRepository.notifyWorkTimeAlert(workTime)

            // toInt() narrows the value. A null adviceNextStopTimeTo starts no ticker.
            workTime.adviceNextStopTimeTo?.let { startTicker(it.toInt(), workTime) }

            Result.success()
        } catch (e: Exception) {
            LogFacade.error("WorkTimeCoroutineWorker", "Error while fetching work time data from Rabbit", e)
            Result.failure()
        }
    }

}
