/*
 * Passes an FsModule to SenderModule to obtain the interactor. The constructor stores the module
 * and the provider, get() resolves the provider, and the static helper makes the module call and
 * checks the result for null.
 */
package com.fs.blobFiles.transfer.di;

import app.fs.modules.FsModule;

import com.fs.blobFiles.interactor.SendPhotoMetadataInteractor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies SendPhotoMetadataInteractor from SenderModule, using the FsModule fetched from
 * its provider on each get().
 */
public final class SenderModule_ProvideSendPhotoMetadataInteractorFactory implements Factory<SendPhotoMetadataInteractor> {
  private final SenderModule module;

  /**
   * Stored unresolved, so the FsModule binding is looked up only when an interactor is requested,
   * and again on each request.
   */
  private final Provider<FsModule> rabbitModuleProvider;

  public SenderModule_ProvideSendPhotoMetadataInteractorFactory(SenderModule module,
      Provider<FsModule> rabbitModuleProvider) {
    this.module = module;
    this.rabbitModuleProvider = rabbitModuleProvider;
  }

  @Override
  public SendPhotoMetadataInteractor get() {
    // The FsModule is fetched before the module method runs. A failure inside that provider
    // therefore surfaces from this get().
    return provideSendPhotoMetadataInteractor(module, rabbitModuleProvider.get());
  }

  public static SenderModule_ProvideSendPhotoMetadataInteractorFactory create(SenderModule module,
      Provider<FsModule> rabbitModuleProvider) {
    return new SenderModule_ProvideSendPhotoMetadataInteractorFactory(module, rabbitModuleProvider);
  }

  public static SendPhotoMetadataInteractor provideSendPhotoMetadataInteractor(SenderModule instance,
      FsModule rabbitModule) {
    // A null return from the module method raises NullPointerException here rather than later in
    // the interactor's callers.
    return Preconditions.checkNotNullFromProvides(instance.provideSendPhotoMetadataInteractor(rabbitModule));
  }
}
