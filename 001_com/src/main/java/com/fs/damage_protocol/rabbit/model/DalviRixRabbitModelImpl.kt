/*
 * Sends damage protocol data and dictionary requests through an injected RabbitMQ module, and also
 * acts as a message interceptor that receives pushed dictionary updates. Each outgoing request is
 * callback based, so `suspendCoroutine` turns its response and error listeners into a single
 * suspend call that resumes exactly once. Photo status sends build a photo info DTO from the
 * stored photo entity, the blob file and the session, then reuse the generic send path. Incoming
 * messages that carry no correlation id are parsed with the injected Gson and passed to
 * `dictionaryChangedListener`.
 */
package com.fs.damage_protocol.rabbit.model

import android.content.Context
import rx.DataHandler as IRabbitMsgInterceptor
import com.zalvelin.rabbitmq.module.BaseRabbitMQModule
import com.zalvelin.rabbitmq.response.RabbitResponse
import com.fs.blobFiles.data.BlobFile
import com.fs.damage_protocol.rabbit.dto.DalviRixDictRequestDto
import com.fs.damage_protocol.rabbit.dto.DalviRixDictionaryDto
import com.fs.damage_protocol.rabbit.dto.DalviRixDictionaryResponse
import com.fs.damage_protocol.rabbit.dto.DalviRixDto
import com.fs.damage_protocol.rabbit.dto.DalviRixPhotoInfoDto
import com.fs.damage_protocol.rabbit.request.DalviRixDictRequest
import com.fs.damage_protocol.rabbit.request.DalviRixRequest
import com.fs.damage_protocol.storage.DalviRixRepository
import com.fs.injection.Injector
import com.fs.rabbit.response.BaseServerResponse
import deviceinfo.Session
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.rabbitmq.client.AMQP
import eu.zalvelin.fs.commons.logger.LogFacade as LogMgr
import javax.inject.Inject
import javax.inject.Named
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

class DalviRixRabbitModelImpl :
    DalviRixRabbitModel,
    IRabbitMsgInterceptor{

    /**
     * Called by `onMessage` with each dictionary update that parses successfully; while it is
     * null, parsed updates are discarded.
     */
    var dictionaryChangedListener: ((DalviRixDictionaryResponse) -> Unit)? = null

    @Inject
    @Named("damage_protocol_rabbit_gson")
    lateinit var gson: Gson

    @Inject @Named("damage_protocol_rabbit_module")
    lateinit var rabbitModule: BaseRabbitMQModule

    @Inject
    lateinit var repository:DalviRixRepository

    init {
        // Injection must run first because `rabbitModule` is `lateinit` and is only set here;
        // registering the interceptor before this would throw
        // `UninitializedPropertyAccessException`.
        inject()
        rabbitModule.addMsgInterceptor(this)
    }

    override suspend fun sendDalviRixToRabbit(
        dalviRixDto: DalviRixDto,
        dalviRixType: String
    ) {
        // Every outcome resumes with `Unit`, whether it is a successful response, an unsuccessful
        // one or a transport error. Failures are only logged, and the caller carries on as if the
        // send had completed.
        suspendCoroutine<Unit> { continuation ->
            val request = DalviRixRequest(
                rabbitModule,
                dalviRixDto,
                object : RabbitResponse.RabbitResponseListener<BaseServerResponse> {
                    override fun onMessage(response: BaseServerResponse) {
                        if (!response.isSuccess)
                            LogMgr.d(
                                DalviRixRabbitModelImpl::class.java.simpleName,
                                "Damage protocol response is not successful"
                            )
                        continuation.resume(Unit)
                    }
                },
                object : RabbitResponse.RabbitErrorListener {
                    override fun onError(it: Throwable?) {
                        LogMgr.e(
                            DalviRixRabbitModelImpl::class.java.simpleName,
                            "Damage protocol request error",
                            it
                        )
                        continuation.resume(Unit)
                    }
                })
            // The type is set on the built request before `execute()` is called.
            request.dalviRixType = dalviRixType
            request.execute()
        }
    }

    override suspend fun sendDalviRixPhotoStatus(session: Session, dpBlobFile: BlobFile) {
        val dataDto = createProtocolPhotoInfoDto(session, dpBlobFile)
        // The fixed type string marks this payload as photo info, which distinguishes it from
        // other protocol sends made through the same method.
        sendDalviRixToRabbit(dataDto, "damage_protocol_photo_info")
    }

    override suspend fun sendDalviRixDictionary(
        session: Session,
        context: Context,
        lastUpdateDate: Long
    ): DalviRixDictionaryDto? {
        // Returns null without sending anything when no user is logged in. Otherwise the request
        // carries that user's `flota_id`, `firma_id` and the caller's `lastUpdateDate`.
        return session.currentLoggedInUser?.let {
            sendDalviRixDictionary(
                DalviRixDictRequestDto(
                    it.flota_id,
                    it.firma_id,
                    lastUpdateDate
                )
            )
        }
    }

    private suspend fun sendDalviRixDictionary(dalviRixDictRequestDto: DalviRixDictRequestDto):DalviRixDictionaryDto? {
        // There are three outcomes: a successful response resumes with `response.data`, an
        // unsuccessful response resumes with null, and a request error is rethrown into the
        // suspended caller as an exception.
        return suspendCoroutine { continuation ->
            DalviRixDictRequest(
                rabbitModule,
                dalviRixDictRequestDto,
                object :
                    RabbitResponse.RabbitResponseListener<DalviRixDictionaryResponse> {
                    override fun onMessage(response: DalviRixDictionaryResponse) {
                        if (response.isSuccess) {

                            continuation.resume(response.data)
                        } else {
                            LogMgr.d(
                                DalviRixRabbitModelImpl::class.java.simpleName,
                                "Damage protocol dictionary response is not successful"
                            )
                            continuation.resume(null)
                        }
                    }
                },
                object : RabbitResponse.RabbitErrorListener {
                    override fun onError(it: Throwable?) {
                        LogMgr.e(
                            DalviRixRabbitModelImpl::class.java.simpleName,
                            "Damage protocol dictionary request error",
                            it
                        )
                        continuation.resumeWithException(it!!)
                    }
                }
            ).execute()
        }
    }

    private fun createProtocolPhotoInfoDto(
        session: Session,
        dpBlobFile: BlobFile
    ): DalviRixDto {
        // The file name, not its full path, is the repository lookup key. Both the stored entity
        // and its parent id must exist, otherwise `!!` throws `NullPointerException`.
        val path = dpBlobFile.file.name
        val dpEntity = repository.getDalviRixPhotoByPath(path)!!
        val dalviRixParentId = dpEntity.dalviRixParentId!!
        // The bucket name is derived from the blob's creation date, so files created at different
        // times can map to different buckets.
        val bucketName = dpBlobFile.bucket.getDynamicBucketName(dpBlobFile.creationDate)
        // The fleet id comes from the stored photo entity, while the company, user and vehicle ids
        // come from the current session.
        val fleetId = dpEntity.fleetId
        val fima_id = session.currentUser.firma_id
        val flota_user_id = session.currentUser.flota_user_id
        val vehicle_id = session.currentLoggedInVehicleId
        val fileSize = dpBlobFile.file.length()
        return DalviRixPhotoInfoDto(
            dalviRixParentId,
            bucketName,
            path,
            fleetId,
            fima_id,
            flota_user_id,
            vehicle_id,
            fileSize)
    }


    fun inject() {
        Injector.getDalviRixComponent().inject(this)
    }

    // Messages without a correlation id are pushed dictionary updates
    override fun onMessage(properties: AMQP.BasicProperties?, body: ByteArray?) {
        if (properties?.correlationId == null) {
            // Null or empty bodies return before parsing, so the listener is never called for
            // them.
            if (body == null || body.isEmpty()) return
            try {
                val dictionary = parseDictionary(body)
                dictionaryChangedListener?.let { listener ->
                    listener(dictionary)
                }
            } catch (e: JsonSyntaxException) {
                LogMgr.d("javaClass", e.message)
            }
        }
    }

    private fun parseDictionary(body: ByteArray?): DalviRixDictionaryResponse {
        // Kotlin's `String(ByteArray)` decodes the bytes as UTF-8.
        val json = if (body == null || body.isEmpty()) "" else String(body)
        return gson.fromJson(
            json,
            DalviRixDictionaryResponse::class.java
        )
    }
}
