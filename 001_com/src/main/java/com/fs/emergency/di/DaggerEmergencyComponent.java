/*
 * Wires an EmergencyPresenter to an ApkDownloader by building the chain MinIO config,
 * OkHttpClient, MinioClient, FileDownloader, ApkDownloader from a single EmergencyModule. The
 * Builder supplies a default module when none is given. The component then calls the factories'
 * static provide methods, passing that module to each one. Nothing is cached, so every inject call
 * asks the module again for every link in the chain.
 */
package com.fs.emergency.di;

import com.fs.blobFiles.apk.ApkDownloader;
import com.fs.blobFiles.transfer.FileDownloader;
import com.fs.blobFiles.transfer.di.TransmitterModule_ProvideFileDownloaderFactory;
import com.fs.blobFiles.transfer.di.TransmitterModule_ProvideMinioClientFactory;
import com.fs.blobFiles.transfer.di.TransmitterModule_ProvideMinioConfigFactory;
import com.fs.blobFiles.transfer.di.TransmitterModule_ProvideOkHttpClientFactory;
import com.fs.emergency.ui.EmergencyPresenter;
import com.fs.emergency.ui.EmergencyPresenter_MembersInjector;

import dagger.internal.Preconditions;

import eu.zalvelin.fs.commons.di.AppModule;

import io.minio.MinioClient;

import okhttp3.OkHttpClient;

public final class DaggerEmergencyComponent {
  private DaggerEmergencyComponent() {
  }

  public static Builder builder() {
    return new Builder();
  }

  public static EmergencyComponent create() {
    return new Builder().build();
  }

  public static final class Builder {
    private EmergencyModule emergencyModule;

    private Builder() {
    }

    @Deprecated
    public Builder appModule(AppModule appModule) {
      Preconditions.checkNotNull(appModule);
      return this;
    }

    public Builder emergencyModule(EmergencyModule emergencyModule) {
      this.emergencyModule = Preconditions.checkNotNull(emergencyModule);
      return this;
    }

    /**
     * Falls back to a fresh EmergencyModule when none was set, so create() and builder().build()
     * produce equivalent components.
     */
    public EmergencyComponent build() {
      if (emergencyModule == null) {
        this.emergencyModule = new EmergencyModule();
      }
      return new EmergencyComponentImpl(emergencyModule);
    }
  }

  private static final class EmergencyComponentImpl implements EmergencyComponent {
    private final EmergencyModule emergencyModule;

    private final EmergencyComponentImpl emergencyComponentImpl = this;

    private EmergencyComponentImpl(EmergencyModule emergencyModuleParam) {
      this.emergencyModule = emergencyModuleParam;
    }

    /**
     * The MinIO config is requested here and again in minioClient, so one injection asks the
     * module for it twice.
     */
    private OkHttpClient okHttpClient() {
      return TransmitterModule_ProvideOkHttpClientFactory.provideOkHttpClient(emergencyModule, TransmitterModule_ProvideMinioConfigFactory.provideMinioConfig(emergencyModule));
    }

    private MinioClient minioClient() {
      return TransmitterModule_ProvideMinioClientFactory.provideMinioClient(emergencyModule, TransmitterModule_ProvideMinioConfigFactory.provideMinioConfig(emergencyModule), okHttpClient());
    }

    private FileDownloader fileDownloader() {
      return TransmitterModule_ProvideFileDownloaderFactory.provideFileDownloader(emergencyModule, minioClient());
    }

    /**
     * Each call pulls a new FileDownloader through the chain above, then hands it to the module's
     * ApkDownloader provider.
     */
    private ApkDownloader apkDownloader() {
      return EmergencyModule_ProvideApkDownloaderFactory.provideApkDownloader(emergencyModule, fileDownloader());
    }

    @Override
    public void inject(EmergencyPresenter presenter) {
      injectEmergencyPresenter(presenter);
    }

    /**
     * Returns the instance for chaining, but inject ignores the return value.
     */
    private EmergencyPresenter injectEmergencyPresenter(EmergencyPresenter instance) {
      EmergencyPresenter_MembersInjector.injectApkDownloader(instance, apkDownloader());
      return instance;
    }
  }
}
