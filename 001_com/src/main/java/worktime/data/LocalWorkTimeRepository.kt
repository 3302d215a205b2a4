/*
 * Gets the current vehicle's work time over a RabbitMQ request, stores it through WorkTimeDao and
 * exposes the stored value as LiveData. refreshWorkTime turns the request's callbacks into a
 * suspend call: the success and error listeners both resume the same continuation. Both public
 * methods need session.vehicle; without it refresh returns null and observe returns an empty
 * LiveData.
 */
package worktime.data

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.zalvelin.rabbitmq.module.BaseRabbitMQModule
import com.fs.worktime.model.rabbit.WorkTimeResponse
import app.worktime.WorkTimeDao
import deviceinfo.Session
import app.worktime3.GetWorkTimeDto
import app.worktime3.WorkTimeDto
import eu.zalvelin.fs.commons.logger.LogFacade
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import worktime.WorkTimeMapper
import app.worktime2.WorkTime
import worktime3.WorkTimeRequest
import app.task.TaskResult

class LocalWorkTimeRepository(private val session: Session, private val workTimeDao: WorkTimeDao, private val rabbitModule: BaseRabbitMQModule): WorkTimeRepository {
    override suspend fun refreshWorkTime(): WorkTime? {
        val vehicle = session.vehicle ?: return null
        // The coroutine stays suspended until a listener resumes it, and both listeners resume
        // with a value or null, so request failures come back as null rather than as exceptions.
        val dto = suspendCoroutine<WorkTimeDto?> { cont ->
            WorkTimeRequest(
                rabbitModule,
                GetWorkTimeDto(
                    vehicle.flota_vehicle_id,
                    session.vehicle.flota_id,
                    session.vehicle.firma_id
                ),
                SuccessListener(cont),
                ErrorListener(cont)
            ).execute()
        }

        // Only a non-null DTO is mapped and saved, so a failed refresh leaves the stored work time
        // as it was.
        return dto?.let {
            val workTime = WorkTimeMapper.toDomain(dto, false)
            workTimeDao.saveWorkTime(workTime)
            workTime
        }
    }

    override fun observeWorkTime(): LiveData<WorkTime?> {
        // The DAO query is keyed by the vehicle's flota_vehicle_id at call time, and a
        // MutableLiveData with no value is returned when there is no vehicle.
        return session.vehicle?.let { workTimeDao.observeWorkTime(it.flota_vehicle_id) }
            ?: MutableLiveData<WorkTime?>()
    }


    private class SuccessListener(private val cont: Continuation<WorkTimeDto?>) :
        TaskResult.SuccessCallback<WorkTimeResponse> {
        override fun onSuccess(response: WorkTimeResponse) {
            // An unsuccessful response is logged and turned into null, the same result as an
            // error.
            if (response.isSuccess) {
                cont.resume(response.data)
            } else {
                LogFacade.debug(
                    LocalWorkTimeRepository::class.java.simpleName,
                    "Work time response is null"
                )
                cont.resume(null)
            }
        }
    }

    private class ErrorListener(private val cont: Continuation<WorkTimeDto?>) :
        TaskResult.ErrorCallback2 {
        override fun onError(t: Throwable?) {
            LogFacade.error(
                LocalWorkTimeRepository::class.java.simpleName,
                "Work time request error",
                t
            )
            cont.resume(null)
        }
    }
}
