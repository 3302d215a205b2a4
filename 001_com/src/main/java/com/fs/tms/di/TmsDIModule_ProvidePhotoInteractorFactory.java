/*
 * Builds PhotoInteractor objects for injection. It fetches a BlobFilesStorageDomain and an
 * ISchedulerProvider from their providers and passes them to TmsDIModule.providePhotoInteractor.
 * The factory stores only the module and the two providers. get() keeps nothing between calls, so
 * each call resolves the dependencies again and runs the module method anew.
 */
package com.fs.tms.di;

import com.fs.blobFiles.storage.BlobFilesStorageDomain;
import com.fs.documents.PhotoInteractor;
import com.fs.rx.ISchedulerProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class TmsDIModule_ProvidePhotoInteractorFactory implements Factory<PhotoInteractor> {
    private final TmsDIModule module;

    private final Provider<BlobFilesStorageDomain> blobFilesStorageDomainProvider;

    private final Provider<ISchedulerProvider> schedulersProvider;

    public TmsDIModule_ProvidePhotoInteractorFactory(TmsDIModule module, Provider<BlobFilesStorageDomain> blobFilesStorageDomainProvider, Provider<ISchedulerProvider> schedulersProvider) {
        this.module = module;
        this.blobFilesStorageDomainProvider = blobFilesStorageDomainProvider;
        this.schedulersProvider = schedulersProvider;
    }

    /**
     * Blob storage is resolved first, then the schedulers, in Java's left-to-right argument order.
     */
    @Override
    public PhotoInteractor get() {
        return providePhotoInteractor(module, blobFilesStorageDomainProvider.get(), schedulersProvider.get());
    }

    public static TmsDIModule_ProvidePhotoInteractorFactory create(TmsDIModule module, Provider<BlobFilesStorageDomain> blobFilesStorageDomainProvider, Provider<ISchedulerProvider> schedulersProvider) {
        return new TmsDIModule_ProvidePhotoInteractorFactory(module, blobFilesStorageDomainProvider, schedulersProvider);
    }

    /**
     * checkNotNullFromProvides rejects a null result with NullPointerException, so consumers of
     * this method never receive null.
     */
    public static PhotoInteractor providePhotoInteractor(TmsDIModule instance, BlobFilesStorageDomain blobFilesStorageDomain, ISchedulerProvider schedulers) {
        return Preconditions.checkNotNullFromProvides(instance.providePhotoInteractor(blobFilesStorageDomain, schedulers));
    }
}
