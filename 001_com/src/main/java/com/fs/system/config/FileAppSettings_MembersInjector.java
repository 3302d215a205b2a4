/*
 * Fills the four dependencies of an existing FileAppSettings by assigning its fields directly,
 * which needs those fields visible from this package. create stores the providers, and
 * injectMembers draws one value from each, in the order context, local storage, session, Gson, and
 * hands it to the matching static setter. The static setters also let a component inject values it
 * already holds without going through a provider.
 */
package com.fs.system.config;

import android.content.Context;

import deviceinfo.Session;
import com.google.gson.Gson;

import dagger.MembersInjector;
import dagger.internal.Provider;

import eu.zalvelin.fs.commons.local_storage.ILocalStorage;

import javax.inject.Named;

public final class FileAppSettings_MembersInjector implements MembersInjector<FileAppSettings> {
  private final Provider<Context> contextProvider;

  private final Provider<ILocalStorage> localStorageProvider;

  private final Provider<Session> sessionProvider;

  private final Provider<Gson> gsonProvider;

  private FileAppSettings_MembersInjector(
      Provider<Context> contextProvider,
      Provider<ILocalStorage> localStorageProvider,
      Provider<Session> sessionProvider,
      Provider<Gson> gsonProvider) {
    this.contextProvider = contextProvider;
    this.localStorageProvider = localStorageProvider;
    this.sessionProvider = sessionProvider;
    this.gsonProvider = gsonProvider;
  }

  public static MembersInjector<FileAppSettings> create(
      Provider<Context> contextProvider,
      Provider<ILocalStorage> localStorageProvider,
      Provider<Session> sessionProvider,
      Provider<Gson> gsonProvider) {
    return new FileAppSettings_MembersInjector(contextProvider, localStorageProvider, sessionProvider, gsonProvider);
  }

  @Override
  public void injectMembers(FileAppSettings instance) {
    injectContext(instance, contextProvider.get());
    injectLocalStorage(instance, localStorageProvider.get());
    injectSession(instance, sessionProvider.get());
    injectGson(instance, gsonProvider.get());
  }

  /**
   * The qualifier binds this field to the "app_ctx" Context, not to any other Context in the
   * graph.
   */
  @Named("app_ctx")
  public static void injectContext(FileAppSettings instance, Context context) {
    instance.context = context;
  }

  public static void injectLocalStorage(FileAppSettings instance, ILocalStorage localStorage) {
    instance.localStorage = localStorage;
  }

  public static void injectSession(FileAppSettings instance, Session session) {
    instance.session = session;
  }

  /**
   * Receives the singleton Gson that FSRabbitDIModule binds under "fs_rabbit_gson", the same one
   * given to both RabbitMQ modules.
   */
  @Named("fs_rabbit_gson")
  public static void injectGson(FileAppSettings instance, Gson gson) {
    instance.gson = gson;
  }
}
