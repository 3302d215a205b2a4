/*
 * Binds the log storage interface to one DBFlow-backed repository instance, shared across the
 * whole dependency graph.
 */
package com.fs.system.logging.dagger;

import com.fs.system.logging.storage.LogStorageDomain;
import com.fs.system.logging.storage.repo.dbfllow.DBFLogStorageRepository;

import dagger.Provides;

import javax.inject.Singleton;

@dagger.Module
public class LogStorageModule {

    @Singleton
    @Provides
    public LogStorageDomain getLogStorageDomain() {
        return new DBFLogStorageRepository();
    }
}
