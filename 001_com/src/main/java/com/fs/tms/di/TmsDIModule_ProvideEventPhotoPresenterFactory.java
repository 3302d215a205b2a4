/*
 * Hands EventPhotoPresenter instances to the injector. It pulls a FileRepository and a scheduler
 * provider from their providers and passes them to TmsDIModule.provideEventPhotoPresenter. The
 * constructor and create only store the providers. All the work happens in get(), which keeps no
 * instance, so it runs the module method on every call.
 */
package com.fs.tms.di;

import app.files.FileRepository;
import com.fs.rx.ISchedulerProvider;
import com.fs.tms.ui.station.EventPhotoPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class TmsDIModule_ProvideEventPhotoPresenterFactory implements Factory<EventPhotoPresenter> {
    private final TmsDIModule module;

    private final Provider<FileRepository> fileRepositoryProvider;

    private final Provider<ISchedulerProvider> schedulersProvider;

    public TmsDIModule_ProvideEventPhotoPresenterFactory(TmsDIModule module, Provider<FileRepository> fileRepositoryProvider, Provider<ISchedulerProvider> schedulersProvider) {
        this.module = module;
        this.fileRepositoryProvider = fileRepositoryProvider;
        this.schedulersProvider = schedulersProvider;
    }

    /**
     * The file repository is resolved before the schedulers, following Java's left-to-right
     * argument evaluation. The call then goes to the static helper.
     */
    @Override
    public EventPhotoPresenter get() {
        return provideEventPhotoPresenter(module, fileRepositoryProvider.get(), schedulersProvider.get());
    }

    public static TmsDIModule_ProvideEventPhotoPresenterFactory create(TmsDIModule module, Provider<FileRepository> fileRepositoryProvider, Provider<ISchedulerProvider> schedulersProvider) {
        return new TmsDIModule_ProvideEventPhotoPresenterFactory(module, fileRepositoryProvider, schedulersProvider);
    }

    /**
     * Throws NullPointerException if the module method returns null, so a null presenter is never
     * injected through this path.
     */
    public static EventPhotoPresenter provideEventPhotoPresenter(TmsDIModule instance, FileRepository fileRepository, ISchedulerProvider schedulers) {
        return Preconditions.checkNotNullFromProvides(instance.provideEventPhotoPresenter(fileRepository, schedulers));
    }
}
