/*
 * Supplies work time for the logged-in vehicle by reading it from a local DAO and refreshing it
 * over RabbitMQ. A refresh turns the callback-based WorkTimeRequest into a suspend call, converts
 * any received WorkTimeDto to an entity, saves it through the DAO and returns it. Both members
 * depend on the session's logged-in vehicle, and without one they yield nothing.
 */
package com.fs.worktime.storage

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.zalvelin.rabbitmq.module.BaseRabbitMQModule
import com.zalvelin.rabbitmq.response.RabbitResponse
import deviceinfo.Session
import app.worktime.WorkTimeDao
import com.fs.worktime.model.entity.WorkTimeEntity
import com.fs.worktime.model.rabbit.GetWorkTimeDto
import com.fs.worktime.model.rabbit.WorkTimeDto
import com.fs.worktime.model.rabbit.WorkTimeResponse
import com.fs.worktime.rabbit.request.WorkTimeRequest
import com.fs.worktime.toEntity
import eu.zalvelin.fs.commons.logger.LogFacade as LogMgr
import kotlin.coroutines.suspendCoroutine
import kotlin.coroutines.resume

class LocalWorkTimeRepository(
    private val session: Session,
    private val workTimeDao: WorkTimeDao,
    private val rabbitModule: BaseRabbitMQModule
) : WorkTimeRepository {

    /**
     * Computed on every read, so a later vehicle login changes what a new read observes. With no
     * vehicle logged in, it returns an empty MutableLiveData that holds no value.
     */
    override val workTime: LiveData<WorkTimeEntity>
        get() = session.currentLoggedInVehicle?.let { workTimeDao.observeWorkTimes(it.flota_vehicle_id) }
            ?: MutableLiveData<WorkTimeEntity>()

    override suspend fun refreshWorkTime(): WorkTimeEntity? {
        val currentLoggedInVehicle = session.currentLoggedInVehicle ?: return null
        // Suspends until one listener resumes the continuation. Each callback path calls resume
        // once, and both a non-success response and a request error end as null.
        val workTimeDto = suspendCoroutine<WorkTimeDto?> { cont ->
            val workTimeRequest = WorkTimeRequest(
                rabbitModule,
                GetWorkTimeDto(
                    currentLoggedInVehicle.flota_vehicle_id,
                    session.currentLoggedInVehicle.flota_id,
                    session.currentLoggedInVehicle.firma_id
                ),
                object : RabbitResponse.RabbitResponseListener<WorkTimeResponse> {
                    override fun onMessage(result: WorkTimeResponse) {
                        // result.data is resumed as is, so a successful response without data also
                        // ends in a null return.
                        if (result.isSuccess) {
                            cont.resume(result.data)
                        } else {
                            LogMgr.d(this@LocalWorkTimeRepository.javaClass.simpleName, "Work time response is null")
                            cont.resume(null)
                        }
                    }
                },
                object : RabbitResponse.RabbitErrorListener {
                    override fun onError(throwable: Throwable) {
                        LogMgr.e(this@LocalWorkTimeRepository.javaClass.simpleName, "Work time request error", throwable)
                        cont.resume(null)
                    }
                }
            )
            workTimeRequest.execute()
        }
        if (workTimeDto == null) {
            return null
        }
        // The entity is stored before returning, so the DAO holds the same value the caller
        // receives.
        val workTimeEntity = workTimeDto.toEntity(false)
        workTimeDao.insertWorkTime(workTimeEntity)
        return workTimeEntity
    }
}
