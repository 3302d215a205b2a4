package com.fs.encoder.di;

import dagger.internal.Preconditions;

import eu.zalvelin.fs.commons.di.AppModule;
import eu.zalvelin.fs.commons.local_storage.di.LocalStorageModule;

@SuppressWarnings({"cast", "deprecation", "rawtypes"})
public final class DaggerDbEncoderComponent {
  private DaggerDbEncoderComponent() {
  }

  public static Builder builder() {
    return new Builder();
  }

  public static DbEncoderComponent create() {
    return new Builder().build();
  }

  // Module setters only reject null and return this. The passed instance is dropped, so setting a
  // module changes nothing in the built component.
  public static final class Builder {
    private Builder() {
    }

    /**
     * @deprecated This module is declared, but an instance is not used in the component. This method is a no-op.
     */
    @Deprecated
    public Builder localStorageModule(LocalStorageModule localStorageModule) {
      Preconditions.checkNotNull(localStorageModule);
      return this;
    }

    /**
     * @deprecated This module is declared, but an instance is not used in the component. This method is a no-op.
     */
    @Deprecated
    public Builder appModule(AppModule appModule) {
      Preconditions.checkNotNull(appModule);
      return this;
    }

    /**
     * Every call returns a new, independent component. create() does the same as
     * builder().build().
     */
    public DbEncoderComponent build() {
      return new DbEncoderComponentImpl();
    }
  }

  private static final class DbEncoderComponentImpl implements DbEncoderComponent {
    private final DbEncoderComponentImpl dbEncoderComponentImpl = this;

    DbEncoderComponentImpl() {
    }
  }
}
