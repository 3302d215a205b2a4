/*
 * Sets EmergencyPresenter's apkDownloader field. injectMembers takes a value from the provider on
 * each call. The static injectApkDownloader writes a value it is given, and the component uses
 * that static method.
 */
package com.fs.emergency.ui;

import com.fs.blobFiles.apk.ApkDownloader;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EmergencyPresenter_MembersInjector implements MembersInjector<EmergencyPresenter> {
    private final Provider<ApkDownloader> apkDownloaderProvider;

    public EmergencyPresenter_MembersInjector(Provider<ApkDownloader> apkDownloaderProvider) {
        this.apkDownloaderProvider = apkDownloaderProvider;
    }

    public static MembersInjector<EmergencyPresenter> create(
            Provider<ApkDownloader> apkDownloaderProvider) {
        return new EmergencyPresenter_MembersInjector(apkDownloaderProvider);
    }

    @Override
    public void injectMembers(EmergencyPresenter instance) {
        injectApkDownloader(instance, apkDownloaderProvider.get());
    }

    @SuppressWarnings("WeakerAccess")
    public static void injectApkDownloader(
            EmergencyPresenter instance, ApkDownloader apkDownloader) {
        // This is a direct field write, so apkDownloader must stay visible to this package.
        instance.apkDownloader = apkDownloader;
    }
}
