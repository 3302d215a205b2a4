/*
 * Extends TransmitterModule, so one module instance supplies the inherited transfer bindings
 * (MinIO config, HTTP client, FileDownloader) as well as the ApkDownloader.
 */
package com.fs.emergency.di;

import com.fs.blobFiles.apk.ApkDownloader;
import com.fs.blobFiles.transfer.FileDownloader;
import com.fs.blobFiles.transfer.di.TransmitterModule;
import com.fs.coroutines.CoroutinesContextProvider;

import dagger.Module;
import dagger.Provides;

@Module
public class EmergencyModule extends TransmitterModule {

    /**
     * Each call creates a new ApkDownloader and a new CoroutinesContextProvider.
     */
    @Provides
    public ApkDownloader provideApkDownloader(FileDownloader fileDownloader) {
        // Dispatchers as the Koin coroutines module provides them.
        return new ApkDownloader(fileDownloader, new CoroutinesContextProvider());
    }
}
