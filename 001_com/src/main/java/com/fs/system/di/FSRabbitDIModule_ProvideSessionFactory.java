/*
 * Supplies the Session that FSRabbitDIModule reads from FS.get(); this class stores nothing, so
 * each get asks FS again.
 */
package com.fs.system.di;

import deviceinfo.Session;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FSRabbitDIModule_ProvideSessionFactory implements Factory<Session> {
  private final FSRabbitDIModule module;

  private FSRabbitDIModule_ProvideSessionFactory(FSRabbitDIModule module) {
    this.module = module;
  }

  @Override
  public Session get() {
    return provideSession(module);
  }

  public static FSRabbitDIModule_ProvideSessionFactory create(FSRabbitDIModule module) {
    return new FSRabbitDIModule_ProvideSessionFactory(module);
  }

  public static Session provideSession(FSRabbitDIModule instance) {
    // A null session from FS makes this throw a NullPointerException instead of injecting null.
    return Preconditions.checkNotNullFromProvides(instance.provideSession());
  }
}
