/*
 * Sets the package-private storage field of a LocalStorageInterceptor, which stores nothing until
 * this runs.
 */
package com.fs.system.logging;

import com.fs.system.logging.storage.LogStorageDomain;

public final class LocalStorageInjector {

    public static void injectStorage(LocalStorageInterceptor i, LogStorageDomain store) {
        i.storage = store;
    }
}
