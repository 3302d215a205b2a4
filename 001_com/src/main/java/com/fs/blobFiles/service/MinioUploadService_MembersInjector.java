/*
 * Sets the blobFilesSender field on an already constructed MinioUploadService for Dagger. The
 * field is not set from the constructor: injectMembers pulls a value from the provider and passes
 * it to the static injectBlobFilesSender, which writes the field directly.
 */
package com.fs.blobFiles.service;

import com.fs.blobFiles.transfer.BlobFileSender;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MinioUploadService_MembersInjector implements MembersInjector<MinioUploadService> {
  private final Provider<BlobFileSender> blobFilesSenderProvider;

  public MinioUploadService_MembersInjector(Provider<BlobFileSender> blobFilesSenderProvider) {
    this.blobFilesSenderProvider = blobFilesSenderProvider;
  }

  public static MembersInjector<MinioUploadService> create(
      Provider<BlobFileSender> blobFilesSenderProvider) {
    return new MinioUploadService_MembersInjector(blobFilesSenderProvider);
  }

  @Override
  public void injectMembers(MinioUploadService instance) {
    // The provider is asked again on every injectMembers call, so injecting twice may store a
    // different sender, depending on the binding's scope.
    injectBlobFilesSender(instance, blobFilesSenderProvider.get());
  }

  public static void injectBlobFilesSender(MinioUploadService instance,
      BlobFileSender blobFilesSender) {
    instance.blobFilesSender = blobFilesSender;
  }
}
