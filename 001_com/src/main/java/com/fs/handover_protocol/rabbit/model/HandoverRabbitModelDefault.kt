/*
 * Sends handover protocol data over RabbitMQ and receives status-change messages pushed to the
 * client. Construction runs the component's inject on this instance, and every method below reads
 * the lateinit fields. Outgoing protocol data goes through sendHandoverHandoverProtocolData, which
 * races each request against a 30-second timeout job and runs the caller's callbacks on the main
 * dispatcher. sendHandoverRequest and sendHandoverProtocolPhotoStatus build their DTOs and pass
 * them to it. Incoming messages reach onMessage only after registerMsgInterceptor and until
 * unregisterMsgInterceptor, and uncorrelated "status_changed" bodies go to the listener set by
 * setCancelListener.
 */
package com.fs.handover_protocol.rabbit.model

import com.fs.blobFiles.data.BlobFile
import com.fs.handover_protocol.rabbit.dto.HandoverCancelledProtocolRequest
import com.fs.handover_protocol.rabbit.dto.HandoverInitializeDto
import com.fs.handover_protocol.rabbit.dto.HandoverDto
import com.fs.handover_protocol.rabbit.dto.HandoverProtocolDto
import com.fs.handover_protocol.rabbit.dto.HandoverProtocolPhotoInfoDto
import com.fs.handover_protocol.rabbit.dto.HandoverStatusMessageDto
import com.fs.handover_protocol.rabbit.dto.VirtualTrailerDto
import com.fs.handover_protocol.rabbit.dto.HandoverCancelledProtocolDto
import com.fs.handover_protocol.rabbit.dto.ConfigDto
import com.zalvelin.rabbitmq.module.BaseRabbitMQModule
import com.fs.handover_protocol.rabbit.dto.HandoverCancelledProtocolResponse
import com.google.gson.Gson
import com.google.gson.JsonParser
import com.google.gson.JsonSyntaxException
import deviceinfo.Session
import eu.zalvelin.fs.commons.logger.LogFacade
import com.fs.handover_protocol.rabbit.request.HandoverInitializeRequest
import com.fs.handover_protocol.rabbit.request.HandoverProtocolDataRequest
import rx.DataHandler
import handover2.HandoverRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.di4.ComponentHolder
import com.rabbitmq.client.AMQP.BasicProperties
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

class HandoverRabbitModelDefault : HandoverRabbitModel, DataHandler {
    /**
     * None of these has a value at construction; reading one before it is assigned throws
     * UninitializedPropertyAccessException.
     */
    lateinit var rabbitModule: BaseRabbitMQModule
    lateinit var handoverProtocolRepository: HandoverRepository
    lateinit var gson: Gson
    lateinit var ioDispatcher: CoroutineDispatcher
    lateinit var mainDispatcher: CoroutineDispatcher

    /**
     * Only one listener is held and setCancelListener replaces any earlier one; while it is null,
     * status_changed bodies are still parsed and then dropped.
     */
    private var cancelListener: ((HandoverCancelledProtocolResponse) -> Unit)? = null

    init {
        // This runs during construction, after cancelListener has been initialised, so injection
        // happens before any caller can use the instance.
        registerEventBus()
    }

    override suspend fun sendHandoverProtocolPhotoStatus(
        user: Session,
        file: BlobFile,
        fleetProtocolId: Int?,
        bucket: String?
    ) {
        // Errors while building the DTO, such as the repository lookup, are logged, and the
        // send itself reports to no callback.
        try {
            // If the repository has no record for this file name, the !! in createHandoverDto
            // throws NullPointerException, which the catch below logs.
            val handoverDto = createHandoverDto(user, file, fleetProtocolId, bucket)
            sendHandoverHandoverProtocolData(handoverDto, "handover_photo_info")
        } catch (e: Exception) {
            LogFacade.error(
                HandoverRabbitModelDefault::class.java.simpleName,
                "Handover photo status could not be sent",
                e
            )
        }
    }

    /**
     * Returns at once; the outcome arrives later, through onSuccess with the reply message or
     * through onError with the same DTO that was sent.
     */
    override fun sendHandoverHandoverProtocolData(
        handoverDto: HandoverDto,
        type: String,
        onSuccess: ((String) -> Unit)?,
        onError: ((HandoverDto) -> Unit)?
    ) {
        CoroutineScope(mainDispatcher).launch {
            // reports an error if no response arrives within 30 seconds
            val timeoutJob = launch {
                kotlinx.coroutines.delay(30000)
                withContext(mainDispatcher) {
                    LogFacade.error(
                        HandoverRabbitModelDefault::class.java.simpleName,
                        "Timeout occurred during HandoverProtocolDataRequest"
                    )
                    onError?.invoke(handoverDto)
                }
            }
            try {
                // Both callbacks cancel the timeout job first and then relaunch on mainDispatcher,
                // so onSuccess and onError run there whatever thread the request calls back on.
                HandoverProtocolDataRequest(
                    module = rabbitModule,
                    model = handoverDto,
                    listener = { response ->
                        timeoutJob.cancel()
                        CoroutineScope(mainDispatcher).launch {
                            // A reply that arrives but is not successful counts as a failure and
                            // goes to onError with the original DTO, the same as a transport
                            // error.
                            if (response.isSuccess) {
                                onSuccess?.invoke(response.message)
                            } else {
                                LogFacade.debug(
                                    HandoverRabbitModelDefault::class.java.simpleName,
                                    "Handover sending protocol response is not successful"
                                )
                                onError?.invoke(handoverDto)
                            }
                        }
                    },
                    error = { throwable ->
                        timeoutJob.cancel()
                        CoroutineScope(mainDispatcher).launch {
                            LogFacade.error(
                                HandoverRabbitModelDefault::class.java.simpleName,
                                "Handover sending protocol data error",
                                throwable
                            )
                            onError?.invoke(handoverDto)
                        }
                    },
                    handoverType = type
                ).execute()
            } catch (e: Exception) {
                // Only exceptions thrown while building or executing the request land here; errors
                // reported later arrive through the error callback instead.
                timeoutJob.cancel()
                withContext(mainDispatcher) {
                    onError?.invoke(handoverDto)
                }
            }
        }
    }

    /**
     * Messages carrying a correlation id are ignored here, and only uncorrelated ones of type
     * status_changed are parsed. Every failure is logged at debug level and swallowed, so nothing
     * is thrown back to the caller of onMessage.
     */
    override fun onMessage(properties: BasicProperties?, body: ByteArray?) {
        if (properties?.correlationId == null) {
            try {
                if (properties?.type == "status_changed") {
                    val cancelledProtocolResponse = body.parseHandoverProtocolResponse()
                    // With no listener set, the elvis simply returns; parse errors have already
                    // been thrown before this point and are caught below.
                    cancelListener?.invoke(cancelledProtocolResponse) ?: return
                }
            } catch (e: JsonSyntaxException) {
                LogFacade.debug("javaClass", "JsonSyntaxException: ${e.message}")
            } catch (e: IllegalArgumentException) {
                LogFacade.debug("javaClass", "IllegalArgumentException: ${e.message}")
            } catch (e: Exception) {
                LogFacade.debug("javaClass", "Unexpected exception: ${e.message}")
            }
        }
    }

    /**
     * onMessage receives nothing until this has run; unregisterMsgInterceptor stops delivery
     * again.
     */
    fun registerMsgInterceptor() {
        rabbitModule.addMsgInterceptor(this)
    }

    fun registerEventBus() {
        // init already calls this, so a caller only needs it again to inject a second time.
        ComponentHolder.handoverComponent.inject(this)
    }

    fun unregisterMsgInterceptor() {
        rabbitModule.removeMsgInterceptor(this)
    }

    override suspend fun sendHandoverInitializeToRabbit(handoverInitializeDto: HandoverInitializeDto): HandoverProtocolDto? {
        // Suspends until the request calls back. A successful reply resumes with its data, an
        // unsuccessful one resumes with null, and a transport error is rethrown in the caller.
        // Unlike the send above, no timeout applies, and suspendCoroutine cannot be cancelled.
        return suspendCoroutine { c ->
            HandoverInitializeRequest(
                module = rabbitModule,
                model = handoverInitializeDto,
                listener = {
                    if (it.isSuccess) {
                        c.resume(it.data)
                    } else {
                        LogFacade.debug(
                            HandoverRabbitModelDefault::class.java.simpleName,
                            "Handover response is not successful"
                        )
                        c.resume(null)
                    }
                },
                error = {
                    LogFacade.error(
                        HandoverRabbitModelDefault::class.java.simpleName,
                        "Handover request error",
                        it
                    )
                    c.resumeWithException(it)
                }
            ).execute()
        }
    }

    /**
     * On success the reply message is parsed and split into cancelled protocols, virtual trailers
     * and settings. No onError is passed, so failures and timeouts reach only the log.
     */
    fun sendHandoverRequest(
        fleetId: Int,
        firmId: Int,
        date: Long,
        onSuccess: ((
            canceledProtocols: List<HandoverCancelledProtocolDto>,
            virtualTrailers: List<VirtualTrailerDto>,
            settings: ConfigDto
        ) -> Unit)? = null
    ) {
        sendHandoverHandoverProtocolData(
            handoverDto = createHandoverRequest(fleetId, firmId, date),
            type = "handover_request",
            onSuccess = {
                extractHandoverData(onSuccess, it)
            }
        )
    }

    fun setCancelListener(listener: (HandoverCancelledProtocolResponse) -> Unit) {
        cancelListener = listener
    }

    /**
     * An explicit fleetProtocolId or bucket wins. When one is null, the protocol id comes from the
     * stored handover file and the bucket name is derived from the file's creation date.
     */
    private fun createHandoverDto(
        user: Session,
        file: BlobFile,
        fleetProtocolId: Int?,
        bucket: String?
    ): HandoverDto {
        val fileName = file.file.name
        val handoverFile = handoverProtocolRepository.getHandoverFile(fileName)!!
        return HandoverProtocolPhotoInfoDto(
            protocolId = fleetProtocolId ?: handoverFile.fleetProtocolId,
            bucketName = bucket ?: file.bucket.getDynamicBucketName(file.creationDate),
            fileName = fileName,
            fleetId = handoverFile.fleetId,
            firmId = user.resolveUser().firma_id,
            driverId = user.resolveUser().flota_user_id,
            vehicleId = user.vehicleId,
            size = file.file.length(),
        )
    }

    private fun createHandoverRequest(
        fleetId: Int,
        firmId: Int,
        date: Long,
    ): HandoverCancelledProtocolRequest {
        return HandoverCancelledProtocolRequest(fleetId, firmId, date)
    }

    /**
     * A null or empty body throws IllegalArgumentException, and malformed JSON throws
     * JsonSyntaxException; onMessage catches both.
     */
    private fun ByteArray?.parseHandoverProtocolResponse(): HandoverCancelledProtocolResponse {
        return if (this == null || this.isEmpty()) {
            throw IllegalArgumentException("Body is null or empty")
        } else {
            val json = String(this, Charsets.UTF_8)
            gson.fromJson(json, HandoverCancelledProtocolResponse::class.java)
        }
    }

    /**
     * Returns null for a null or blank string, for JSON that is neither object nor array, and for
     * an empty array. Only the first element is mapped; for example {"message":"[{…},{…}]"} parses
     * the inner string into a two-element array and returns the first.
     */
    private fun String?.parseHandoverResponse(): HandoverStatusMessageDto? {
        return if (this.isNullOrBlank()) {
            null
        } else {
            val jsonElement = JsonParser.parseString(this)
            // the array is either sent directly or as a JSON string in "message"
            val messageArray = if (jsonElement.isJsonObject) {
                // If there is no message field, get returns null and asString throws; if the
                // string is not a JSON array, asJsonArray throws. extractHandoverData catches
                // both.
                val messageJson = jsonElement.asJsonObject.get("message").asString
                JsonParser.parseString(messageJson).asJsonArray
            } else if (jsonElement.isJsonArray) {
                jsonElement.asJsonArray
            } else {
                return null
            }
            if (messageArray.size() == 0) {
                null
            } else {
                gson.fromJson(messageArray[0], HandoverStatusMessageDto::class.java)
            }
        }
    }

    private fun extractHandoverData(
        onSuccess: ((
            canceledProtocols: List<HandoverCancelledProtocolDto>,
            virtualTrailers: List<VirtualTrailerDto>,
            settings: ConfigDto
        ) -> Unit)?,
        message: String?
    ) {
        // Any parse failure is logged and onSuccess is not called; a null parse result also skips
        // onSuccess, without a log entry.
        try {
            message.parseHandoverResponse()?.let {
                onSuccess?.invoke(
                    it.canceledProtocols,
                    it.virtualTrailers,
                    it.configDto
                )
            }
        } catch (e: Exception) {
            LogFacade.error("HandoverRabbitModelDefault", e)
        }
    }
}
