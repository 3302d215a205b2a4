/*
 * Adapts EmergencyModule.provideApkDownloader to Dagger's Factory interface. get pulls a
 * FileDownloader from its provider at call time and delegates to the static provideApkDownloader.
 * The component also calls that static method directly, without creating a factory instance.
 */
package com.fs.emergency.di;

import com.fs.blobFiles.apk.ApkDownloader;
import com.fs.blobFiles.transfer.FileDownloader;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class EmergencyModule_ProvideApkDownloaderFactory implements Factory<ApkDownloader> {
    private final EmergencyModule module;

    private final Provider<FileDownloader> fileDownloaderProvider;

    public EmergencyModule_ProvideApkDownloaderFactory(
            EmergencyModule module, Provider<FileDownloader> fileDownloaderProvider) {
        this.module = module;
        this.fileDownloaderProvider = fileDownloaderProvider;
    }

    @Override
    public ApkDownloader get() {
        // The FileDownloader provider is queried on every get rather than once at construction, so
        // each result gets whatever the provider returns at that moment.
        return provideApkDownloader(module, fileDownloaderProvider.get());
    }

    @SuppressWarnings("WeakerAccess")
    public static EmergencyModule_ProvideApkDownloaderFactory create(
            EmergencyModule module, Provider<FileDownloader> fileDownloaderProvider) {
        return new EmergencyModule_ProvideApkDownloaderFactory(module, fileDownloaderProvider);
    }

    /**
     * checkNotNullFromProvides throws if the module returns null, so a consumer never receives a
     * null ApkDownloader from this path.
     */
    @SuppressWarnings("WeakerAccess")
    public static ApkDownloader provideApkDownloader(
            EmergencyModule instance, FileDownloader fileDownloader) {
        return Preconditions.checkNotNullFromProvides(
                instance.provideApkDownloader(fileDownloader));
    }
}
