package com.fs.tms.di;

import com.fs.documents.PhotoInteractor;
import com.fs.rx.ISchedulerProvider;
import com.fs.tms.ui.station.EventPhotoPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds an EventPhotoPresenter through the module method and keeps no instance. Every get() calls
 * the module again, so a single shared presenter depends on a caching wrapper around this factory.
 */
public final class TmsDIModule_ProvideEventPhotoPresenterFactory implements Factory<EventPhotoPresenter> {
    private final TmsDIModule module;

    private final Provider<PhotoInteractor> photoInteractorProvider;

    private final Provider<ISchedulerProvider> schedulersProvider;

    public TmsDIModule_ProvideEventPhotoPresenterFactory(TmsDIModule module, Provider<PhotoInteractor> photoInteractorProvider, Provider<ISchedulerProvider> schedulersProvider) {
        this.module = module;
        this.photoInteractorProvider = photoInteractorProvider;
        this.schedulersProvider = schedulersProvider;
    }

    @Override
    public EventPhotoPresenter get() {
        return provideEventPhotoPresenter(module, photoInteractorProvider.get(), schedulersProvider.get());
    }

    public static TmsDIModule_ProvideEventPhotoPresenterFactory create(TmsDIModule module, Provider<PhotoInteractor> photoInteractorProvider, Provider<ISchedulerProvider> schedulersProvider) {
        return new TmsDIModule_ProvideEventPhotoPresenterFactory(module, photoInteractorProvider, schedulersProvider);
    }

    /**
     * Throws NullPointerException if the module method returns null.
     */
    public static EventPhotoPresenter provideEventPhotoPresenter(TmsDIModule instance, PhotoInteractor photoInteractor, ISchedulerProvider schedulers) {
        return Preconditions.checkNotNullFromProvides(instance.provideEventPhotoPresenter(photoInteractor, schedulers));
    }
}
