/*
 * Supplies a SendTmsPhotoMetadataInteractor to Dagger from
 * SenderModule.provideSendEvvaZoPhotoMetadataInteractor. That method takes no inputs, so the
 * factory holds only the module. Each get() calls the module method again, and the static helper
 * throws NullPointerException if the method returns null.
 */
package com.fs.blobFiles.transfer.di;

import com.fs.evvazo.interactor.SendTmsPhotoMetadataInteractor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SenderModule_ProvideSendEvvaZoPhotoMetadataInteractorFactory implements Factory<SendTmsPhotoMetadataInteractor> {
  private final SenderModule module;

  public SenderModule_ProvideSendEvvaZoPhotoMetadataInteractorFactory(SenderModule module) {
    this.module = module;
  }

  @Override
  public SendTmsPhotoMetadataInteractor get() {
    return provideSendEvvaZoPhotoMetadataInteractor(module);
  }

  public static SenderModule_ProvideSendEvvaZoPhotoMetadataInteractorFactory create(
      SenderModule module) {
    return new SenderModule_ProvideSendEvvaZoPhotoMetadataInteractorFactory(module);
  }

  public static SendTmsPhotoMetadataInteractor provideSendEvvaZoPhotoMetadataInteractor(
      SenderModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideSendEvvaZoPhotoMetadataInteractor());
  }
}
