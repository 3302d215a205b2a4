/*
 * Dagger members injector that gives an existing LocalStorageInterceptor its LogStorageDomain,
 * resolved from the provider when injectMembers runs. The logger component calls the static
 * injectMLogStorageDomain directly with its own provider.
 */
package com.fs.system.logging;

import com.fs.system.logging.storage.LogStorageDomain;

import dagger.MembersInjector;
import dagger.internal.Provider;

/**
 * Only fills storage. That field is assigned directly, so it must stay non-private.
 */
public final class LocalStorageInterceptor_MembersInjector implements MembersInjector<LocalStorageInterceptor> {
    private final Provider<LogStorageDomain> mLogStorageDomainProvider;

    private LocalStorageInterceptor_MembersInjector(Provider<LogStorageDomain> mLogStorageDomainProvider) {
        this.mLogStorageDomainProvider = mLogStorageDomainProvider;
    }

    public static MembersInjector<LocalStorageInterceptor> create(Provider<LogStorageDomain> mLogStorageDomainProvider) {
        return new LocalStorageInterceptor_MembersInjector(mLogStorageDomainProvider);
    }

    @Override
    public void injectMembers(LocalStorageInterceptor instance) {
        // The provider is resolved again on every injection.
        injectMLogStorageDomain(instance, mLogStorageDomainProvider.get());
    }

    public static void injectMLogStorageDomain(LocalStorageInterceptor instance, LogStorageDomain mLogStorageDomain) {
        // A second injection replaces the storage set by an earlier one.
        instance.storage = mLogStorageDomain;
    }
}
