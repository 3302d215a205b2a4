/*
 * Sets a ResendTriggerWorker's storage and application fields from Dagger providers. injectMembers
 * takes one value from each provider per call and assigns storage first, then application. The
 * static inject methods let a caller set a single field directly, without a provider.
 */
package com.fs.blobFiles.worker;

import android.app.Application;

import com.fs.blobFiles.storage.BlobFilesStorageDomain;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ResendTriggerWorker_MembersInjector implements MembersInjector<ResendTriggerWorker> {
    private final Provider<BlobFilesStorageDomain> storageProvider;
    private final Provider<Application> applicationProvider;

    public ResendTriggerWorker_MembersInjector(Provider<BlobFilesStorageDomain> storageProvider, Provider<Application> applicationProvider) {
        this.storageProvider = storageProvider;
        this.applicationProvider = applicationProvider;
    }

    public static MembersInjector<ResendTriggerWorker> create(Provider<BlobFilesStorageDomain> storageProvider, Provider<Application> applicationProvider) {
        return new ResendTriggerWorker_MembersInjector(storageProvider, applicationProvider);
    }

    @Override
    public void injectMembers(ResendTriggerWorker instance) {
        // Each call asks the providers again, so whether the same objects are shared depends on
        // how those providers are scoped.
        injectStorage(instance, storageProvider.get());
        injectApplication(instance, applicationProvider.get());
    }

    public static void injectStorage(ResendTriggerWorker instance, BlobFilesStorageDomain storage) {
        instance.storage = storage;
    }

    public static void injectApplication(ResendTriggerWorker instance, Application application) {
        instance.application = application;
    }
}
