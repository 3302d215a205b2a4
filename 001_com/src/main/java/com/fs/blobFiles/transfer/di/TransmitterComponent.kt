/*
 * Dagger subcomponent that merges TransmitterModule and SenderModule. It exposes the file
 * downloader and Minio config and injects members into the upload service and the resend worker.
 */
package com.fs.blobFiles.transfer.di

import com.fs.blobFiles.service.MinioUploadService
import com.fs.blobFiles.transfer.FileDownloader
import com.fs.blobFiles.transfer.minio.MinioConfig
import com.fs.blobFiles.worker.ResendTriggerWorker
import dagger.Subcomponent

@Subcomponent(modules = [TransmitterModule::class, SenderModule::class])
interface TransmitterComponent {
    fun fileDownloader(): FileDownloader
    fun getMinioConfig(): MinioConfig.Config
    fun inject(service: MinioUploadService)
    fun inject(worker: ResendTriggerWorker)
}
