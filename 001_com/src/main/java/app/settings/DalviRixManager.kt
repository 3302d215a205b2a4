/*
 * Sends damage-protocol forms and photo metadata over RabbitMQ and fetches a language dictionary,
 * turning each callback-based request into a suspend call with suspendCoroutine. The constructor
 * injects dependencies and registers the manager as a message interceptor, so unsolicited messages
 * also arrive through onMessage. Those messages are parsed as dictionary responses and passed to
 * one replaceable callback. Requested dictionaries come back as DalviRixDictionaryDto, or null
 * when the server reports no success.
 */
package app.settings

import android.content.Context
import app.dalvirix.DalviRixDictRequestDto
import app.dalvirix.DalviRixDictionaryDto
import app.dalvirix.DalviRixForm
import app.dalvirix.DalviRixPhotoInfoDto
import com.fs.blobFiles.data.BlobFile
import app.db.dalvirix.DalviRixRepository
import app.di4.ComponentHolder
import com.zalvelin.rabbitmq.response.RabbitResponse
import com.zalvelin.rabbitmq.module.BaseRabbitMQModule
import com.fs.damage_protocol.rabbit.dto.DalviRixDictionaryResponse
import com.fs.rabbit.response.BaseServerResponse
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import bridenor.DalviRixDictionaryRequest
import bridenor.DalviRixRequest
import deviceinfo.Session
import eu.zalvelin.fs.commons.logger.LogFacade
import javax.inject.Inject
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import rx.DataHandler
import com.rabbitmq.client.AMQP.BasicProperties

class DalviRixManager : DalviRixApi, DataHandler {

    @Inject lateinit var rabbitModule: BaseRabbitMQModule
    @Inject lateinit var repository: DalviRixRepository
    @Inject lateinit var gson: Gson

    /**
     * Holds a single listener, and setCallback replaces any earlier one. While it is null, parsed
     * interceptor messages are dropped.
     */
    private var callback: ((DalviRixDictionaryResponse) -> Unit)? = null

    /**
     * register() must run first: it fills the lateinit fields, and rabbitModule would throw if it
     * were read before injection.
     */
    init {
        register()
        rabbitModule.addMsgInterceptor(this)
    }

    private fun buildPhotoInfo(session: Session, blob: BlobFile): DalviRixForm {
        // The photo is looked up by file name alone. The !! calls throw if it is not stored or has
        // no dalviRixParentId.
        val photo = repository.getPhotoByFileName(blob.file.name)!!
        return DalviRixPhotoInfoDto(
            dalviRixId = photo.dalviRixParentId!!,
            bucketName = blob.bucket.getDynamicBucketName(blob.creationDate),
            fileName = blob.file.name,
            fleetId = photo.fleetId,
            firmId = session.resolveUser().firma_id,
            driverId = session.resolveUser().flota_user_id,
            vehicleId = session.getVehicleId(),
            size = blob.file.length()
        )
    }

    private fun parseDictionary(bs: ByteArray?): DalviRixDictionaryResponse {
        // onMessage already returns early on null or empty bodies, so the empty-string branch is
        // only reached by other callers.
        val json = if (bs != null && bs.isNotEmpty()) String(bs) else ""
        return gson.fromJson(json, DalviRixDictionaryResponse::class.java)
    }

    /**
     * Resumes with a DTO on success and with null when the server answers without success. A
     * transport error is rethrown from the suspend call, so callers must catch it.
     */
    private suspend fun fetchDictionary(request: DalviRixDictRequestDto): DalviRixDictionaryDto? =
        suspendCoroutine { continuation ->
            DalviRixDictionaryRequest(
                rabbitModule, request,
                RabbitResponse.RabbitResponseListener<DalviRixDictionaryResponse> { response ->
                    if (response.isSuccess) {
                        // Copies only lastUpdateDate and languages from the response data into the
                        // DTO.
                        continuation.resume(DalviRixDictionaryDto(response.data.lastUpdateDate, response.data.languages))
                    } else {
                        LogFacade.debug(DalviRixManager::class.java.simpleName,
                            "Damage protocol dictionary response is not successful")
                        continuation.resume(null)
                    }
                },
                RabbitResponse.RabbitErrorListener { e ->
                    LogFacade.error(DalviRixManager::class.java.simpleName,
                        "Damage protocol dictionary request error", e)
                    continuation.resumeWithException(e)
                }
            ).execute()
        }

    /**
     * Always resumes with Unit, whether the server rejected the form or the request failed.
     * Failures are only logged, so callers cannot detect them. The type argument is set as the
     * request's requestType before execute.
     */
    override suspend fun sendDalviRixToRabbit(form: DalviRixForm, type: String): Unit =
        suspendCoroutine { continuation ->
            DalviRixRequest(
                rabbitModule, form,
                RabbitResponse.RabbitResponseListener<BaseServerResponse> { response ->
                    if (!response.isSuccess) {
                        LogFacade.debug(DalviRixManager::class.java.simpleName,
                            "Damage protocol response is not successful")
                    }
                    continuation.resume(Unit)
                },
                RabbitResponse.RabbitErrorListener { error ->
                    LogFacade.error(DalviRixManager::class.java.simpleName,
                        "Damage protocol request error", error)
                    continuation.resume(Unit)
                }
            ).also { it.requestType = type }.execute()
        }

    /**
     * Only messages without a correlation id are treated as dictionary responses. All others
     * are ignored.
     */
    override fun onMessage(properties: BasicProperties?, body: ByteArray?) {
        // Only JsonSyntaxException is caught. Any other exception from parsing or from the
        // callback propagates to the Rabbit module.
        if (properties?.correlationId == null) {
            if (body == null || body.isEmpty()) return
            try {
                val response = parseDictionary(body)
                callback?.invoke(response)
            } catch (e: JsonSyntaxException) {
                LogFacade.debug("javaClass", e.message)
            }
        }
    }

    fun register() {
        ComponentHolder.dalviRixComponent.inject(this)
    }

    suspend fun sendPhotoInfo(session: Session, blob: BlobFile) {
        // buildPhotoInfo can throw before anything is sent, when the photo or its parent id is
        // missing.
        val form = buildPhotoInfo(session, blob)
        // Overrides the interface default type "damage_protocol" so the server can tell photo
        // metadata apart from a full form.
        sendDalviRixToRabbit(form, "damage_protocol_photo_info")
    }

    suspend fun loadDictionary(session: Session, context: Context, timestamp: Long): DalviRixDictionaryDto? {
        // With no logged-in user this returns null without sending a request. The timestamp is
        // passed as the third request field, after fleet and firm ids.
        return session.user?.let { user ->
            fetchDictionary(DalviRixDictRequestDto(user.flota_id, user.firma_id, timestamp))
        }
    }

    fun setCallback(callback: (DalviRixDictionaryResponse) -> Unit) {
        this.callback = callback
    }
}
