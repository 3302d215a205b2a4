/*
 * Builds a BlobFileSender for Dagger by delegating to SenderModule.provideBlobFileSenderNew with
 * seven dependencies. The constructor only stores the module and the seven providers, and nothing
 * is resolved until get(). get() calls each provider once and passes the results, in constructor
 * order, to the static provideBlobFileSenderNew. That static method can also be called directly
 * when the dependencies are already at hand, and it rejects a null result from the module.
 */
package com.fs.blobFiles.transfer.di;

import android.content.Context;

import com.fs.blobFiles.interactor.SendPhotoMetadataInteractor;
import com.fs.blobFiles.storage.BlobFilesStorageDomain;
import com.fs.blobFiles.transfer.BlobFileSender;
import com.fs.blobFiles.transfer.FileUploader;
import com.fs.rx.ISchedulerProvider;
import com.fs.evvazo.interactor.SendTmsPhotoMetadataInteractor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class SenderModule_ProvideBlobFileSenderNewFactory implements Factory<BlobFileSender> {
  /**
   * This module instance is shared by every get() call, so any state it holds carries over between
   * the BlobFileSender instances it produces.
   */
  private final SenderModule module;

  /**
   * Each provider field is resolved afresh on every get(). Whether it returns the same object each
   * time depends on how Dagger scopes that binding, not on this factory.
   */
  private final Provider<Context> contextProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  private final Provider<ISchedulerProvider> schedulersProvider;

  private final Provider<FileUploader> fileUploaderProvider;

  private final Provider<BlobFilesStorageDomain> blobFilesStorageDomainProvider;

  private final Provider<SendPhotoMetadataInteractor> sendPhotoMetadataInteractorProvider;

  private final Provider<SendTmsPhotoMetadataInteractor> sendTmsPhotoMetadataInteractorProvider;

  public SenderModule_ProvideBlobFileSenderNewFactory(SenderModule module,
      Provider<Context> contextProvider, Provider<CoroutineDispatcher> dispatcherProvider,
      Provider<ISchedulerProvider> schedulersProvider,
      Provider<FileUploader> fileUploaderProvider,
      Provider<BlobFilesStorageDomain> blobFilesStorageDomainProvider,
      Provider<SendPhotoMetadataInteractor> sendPhotoMetadataInteractorProvider,
      Provider<SendTmsPhotoMetadataInteractor> sendTmsPhotoMetadataInteractorProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.dispatcherProvider = dispatcherProvider;
    this.schedulersProvider = schedulersProvider;
    this.fileUploaderProvider = fileUploaderProvider;
    this.blobFilesStorageDomainProvider = blobFilesStorageDomainProvider;
    this.sendPhotoMetadataInteractorProvider = sendPhotoMetadataInteractorProvider;
    this.sendTmsPhotoMetadataInteractorProvider = sendTmsPhotoMetadataInteractorProvider;
  }

  @Override
  public BlobFileSender get() {
    // No caching happens here: every call resolves all seven providers again and calls the module
    // method again. Java evaluates the arguments left to right, so the context is fetched first
    // and the TMS interactor last.
    return provideBlobFileSenderNew(module, contextProvider.get(), dispatcherProvider.get(), schedulersProvider.get(), fileUploaderProvider.get(), blobFilesStorageDomainProvider.get(), sendPhotoMetadataInteractorProvider.get(), sendTmsPhotoMetadataInteractorProvider.get());
  }

  public static SenderModule_ProvideBlobFileSenderNewFactory create(SenderModule module,
      Provider<Context> contextProvider, Provider<CoroutineDispatcher> dispatcherProvider,
      Provider<ISchedulerProvider> schedulersProvider,
      Provider<FileUploader> fileUploaderProvider,
      Provider<BlobFilesStorageDomain> blobFilesStorageDomainProvider,
      Provider<SendPhotoMetadataInteractor> sendPhotoMetadataInteractorProvider,
      Provider<SendTmsPhotoMetadataInteractor> sendTmsPhotoMetadataInteractorProvider) {
    // Takes its arguments in the same order as the constructor and simply forwards them.
    return new SenderModule_ProvideBlobFileSenderNewFactory(module, contextProvider, dispatcherProvider, schedulersProvider, fileUploaderProvider, blobFilesStorageDomainProvider, sendPhotoMetadataInteractorProvider, sendTmsPhotoMetadataInteractorProvider);
  }

  public static BlobFileSender provideBlobFileSenderNew(SenderModule instance, Context context,
      CoroutineDispatcher dispatcher, ISchedulerProvider schedulers, FileUploader fileUploader,
      BlobFilesStorageDomain blobFilesStorageDomain,
      SendPhotoMetadataInteractor sendPhotoMetadataInteractor,
      SendTmsPhotoMetadataInteractor sendTmsPhotoMetadataInteractor) {
    // checkNotNullFromProvides throws NullPointerException if the module method returns null, so a
    // null BlobFileSender fails here instead of reaching its users.
    return Preconditions.checkNotNullFromProvides(instance.provideBlobFileSenderNew(context, dispatcher, schedulers, fileUploader, blobFilesStorageDomain, sendPhotoMetadataInteractor, sendTmsPhotoMetadataInteractor));
  }
}
