/*
 * Fills the dependency fields of a HandoverInitializeViewModel instance from seven providers held
 * since construction. create is the only way to build the injector. injectMembers pulls one value
 * from each provider and hands it to a matching static inject method, which assigns the field
 * directly. The static methods can also be called one at a time to set a single field, which is
 * why they take the target instance as a parameter. Direct assignment means the target's fields
 * must be visible from this package.
 */
package com.fs.handover_protocol.ui.scenarios.viewmodels;

import com.fs.handover_protocol.storage.HandoverProtocolRepository;
import com.fs.handover_protocol.storage.HandoverSettingsRepository;
import com.fs.handover_protocol.ui.scenarios.ScenarioBuilder;
import com.fs.handover_protocol.ui.scenarios.common.HandoverProtocolUpdater;
import com.fs.handover_protocol.ui.scenarios.models.HandoverInitializeModel;
import deviceinfo.Session;
import com.google.gson.Gson;

import dagger.MembersInjector;
import dagger.internal.Provider;

import javax.inject.Named;

/**
 * Holds only providers, not values, so one injector can serve many view model instances, each
 * getting whatever the providers return at injection time.
 */
public final class HandoverInitializeViewModel_MembersInjector implements MembersInjector<HandoverInitializeViewModel> {
  private final Provider<HandoverInitializeModel> handoverInitializeModelProvider;

  private final Provider<HandoverProtocolRepository> repositoryProvider;

  private final Provider<Session> sessionProvider;

  private final Provider<ScenarioBuilder> scenarioBuilderProvider;

  private final Provider<HandoverProtocolUpdater> handoverProtocolUpdaterProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<HandoverSettingsRepository> handoverSettingsRepositoryProvider;

  private HandoverInitializeViewModel_MembersInjector(
      Provider<HandoverInitializeModel> handoverInitializeModelProvider,
      Provider<HandoverProtocolRepository> repositoryProvider,
      Provider<Session> sessionProvider, Provider<ScenarioBuilder> scenarioBuilderProvider,
      Provider<HandoverProtocolUpdater> handoverProtocolUpdaterProvider,
      Provider<Gson> gsonProvider,
      Provider<HandoverSettingsRepository> handoverSettingsRepositoryProvider) {
    this.handoverInitializeModelProvider = handoverInitializeModelProvider;
    this.repositoryProvider = repositoryProvider;
    this.sessionProvider = sessionProvider;
    this.scenarioBuilderProvider = scenarioBuilderProvider;
    this.handoverProtocolUpdaterProvider = handoverProtocolUpdaterProvider;
    this.gsonProvider = gsonProvider;
    this.handoverSettingsRepositoryProvider = handoverSettingsRepositoryProvider;
  }

  /**
   * Stores the providers without calling them; nothing is resolved until injectMembers runs, so
   * creating the injector does not need any dependency to be ready.
   */
  public static MembersInjector<HandoverInitializeViewModel> create(
      Provider<HandoverInitializeModel> handoverInitializeModelProvider,
      Provider<HandoverProtocolRepository> repositoryProvider,
      Provider<Session> sessionProvider, Provider<ScenarioBuilder> scenarioBuilderProvider,
      Provider<HandoverProtocolUpdater> handoverProtocolUpdaterProvider,
      Provider<Gson> gsonProvider,
      Provider<HandoverSettingsRepository> handoverSettingsRepositoryProvider) {
    return new HandoverInitializeViewModel_MembersInjector(handoverInitializeModelProvider, repositoryProvider, sessionProvider, scenarioBuilderProvider, handoverProtocolUpdaterProvider, gsonProvider, handoverSettingsRepositoryProvider);
  }

  @Override
  public void injectMembers(HandoverInitializeViewModel instance) {
    // Each injection asks every provider for a value, in this fixed order. Whether repeated
    // injections share instances depends on how each provider is bound, not on this class.
    injectHandoverInitializeModel(instance, handoverInitializeModelProvider.get());
    injectRepository(instance, repositoryProvider.get());
    injectSession(instance, sessionProvider.get());
    injectScenarioBuilder(instance, scenarioBuilderProvider.get());
    injectHandoverProtocolUpdater(instance, handoverProtocolUpdaterProvider.get());
    injectGson(instance, gsonProvider.get());
    injectHandoverSettingsRepository(instance, handoverSettingsRepositoryProvider.get());
  }

  public static void injectHandoverInitializeModel(HandoverInitializeViewModel instance,
      HandoverInitializeModel handoverInitializeModel) {
    instance.handoverInitializeModel = handoverInitializeModel;
  }

  public static void injectRepository(HandoverInitializeViewModel instance,
      HandoverProtocolRepository repository) {
    instance.repository = repository;
  }

  public static void injectSession(HandoverInitializeViewModel instance, Session session) {
    instance.session = session;
  }

  public static void injectScenarioBuilder(HandoverInitializeViewModel instance,
      ScenarioBuilder scenarioBuilder) {
    instance.scenarioBuilder = scenarioBuilder;
  }

  public static void injectHandoverProtocolUpdater(HandoverInitializeViewModel instance,
      HandoverProtocolUpdater handoverProtocolUpdater) {
    instance.handoverProtocolUpdater = handoverProtocolUpdater;
  }

  /**
   * The qualifier ties this parameter to the Gson binding named handover_rabbit_gson rather than
   * to an unqualified Gson, so the graph must supply one under that exact name.
   */
  @Named("handover_rabbit_gson")
  public static void injectGson(HandoverInitializeViewModel instance, Gson gson) {
    instance.gson = gson;
  }

  public static void injectHandoverSettingsRepository(HandoverInitializeViewModel instance,
      HandoverSettingsRepository handoverSettingsRepository) {
    instance.handoverSettingsRepository = handoverSettingsRepository;
  }
}
