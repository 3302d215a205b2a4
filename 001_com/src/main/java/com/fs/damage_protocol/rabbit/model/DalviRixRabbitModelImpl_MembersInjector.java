/*
 * Dagger members injector for DalviRixRabbitModelImpl: injectMembers asks each of its three
 * providers for a value and hands it to a static setter that writes the matching field, RabbitMQ
 * module first, then repository, then Gson. The @Named values on two of the setters record which
 * qualified binding feeds those fields.
 */
package com.fs.damage_protocol.rabbit.model;

import com.zalvelin.rabbitmq.module.BaseRabbitMQModule;
import com.fs.damage_protocol.storage.DalviRixRepository;
import com.google.gson.Gson;

import dagger.MembersInjector;
import dagger.internal.Provider;

import javax.inject.Named;

/**
 * Fills the three fields of a DalviRixRabbitModelImpl that already exists. The fields are
 * assigned directly, so they cannot be private in that class.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DalviRixRabbitModelImpl_MembersInjector implements MembersInjector<DalviRixRabbitModelImpl> {
  private final Provider<BaseRabbitMQModule> rabbitModuleProvider;

  private final Provider<DalviRixRepository> repositoryProvider;

  private final Provider<Gson> gsonProvider;

  // Private, so instances come only from create; the providers are kept and queried on each
  // injection, not resolved here.
  private DalviRixRabbitModelImpl_MembersInjector(
      Provider<BaseRabbitMQModule> rabbitModuleProvider,
      Provider<DalviRixRepository> repositoryProvider, Provider<Gson> gsonProvider) {
    this.rabbitModuleProvider = rabbitModuleProvider;
    this.repositoryProvider = repositoryProvider;
    this.gsonProvider = gsonProvider;
  }

  public static MembersInjector<DalviRixRabbitModelImpl> create(
      Provider<BaseRabbitMQModule> rabbitModuleProvider,
      Provider<DalviRixRepository> repositoryProvider, Provider<Gson> gsonProvider) {
    return new DalviRixRabbitModelImpl_MembersInjector(rabbitModuleProvider, repositoryProvider, gsonProvider);
  }

  @Override
  public void injectMembers(DalviRixRabbitModelImpl instance) {
    // Each call does one get() per provider, so a provider that builds new objects gives each
    // injected instance its own.
    injectRabbitModule(instance, rabbitModuleProvider.get());
    injectRepository(instance, repositoryProvider.get());
    injectGson(instance, gsonProvider.get());
  }

  // Static, so a field can be set from a value obtained elsewhere without an injector instance.
  @Named("damage_protocol_rabbit_module")
  public static void injectRabbitModule(DalviRixRabbitModelImpl instance,
      BaseRabbitMQModule rabbitModule) {
    instance.rabbitModule = rabbitModule;
  }

  public static void injectRepository(DalviRixRabbitModelImpl instance,
      DalviRixRepository repository) {
    instance.repository = repository;
  }

  @Named("damage_protocol_rabbit_gson")
  public static void injectGson(DalviRixRabbitModelImpl instance, Gson gson) {
    instance.gson = gson;
  }
}
