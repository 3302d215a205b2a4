/*
 * Fills the injectable fields of an existing HandoverRabbitModelDefault from five providers.
 * create stores the providers, and injectMembers asks each one for a value and passes it to the
 * matching static setter, which writes straight into the instance's field. The static setters can
 * also be called on their own to set a single field. Nothing here constructs the instance; it must
 * already exist.
 */
package com.fs.handover_protocol.rabbit.model;

import com.zalvelin.rabbitmq.module.BaseRabbitMQModule;
import handover2.HandoverRepository;
import com.google.gson.Gson;

import dagger.MembersInjector;
import dagger.internal.Provider;

import javax.inject.Named;

import kotlinx.coroutines.CoroutineDispatcher;

public final class HandoverRabbitModelDefault_MembersInjector implements MembersInjector<HandoverRabbitModelDefault> {
    /**
     * One provider per injected field. The constructor only stores the providers; none is asked
     * for a value until injectMembers runs.
     */
    private final Provider<BaseRabbitMQModule> rabbitModuleProvider;
    private final Provider<HandoverRepository> handoverProtocolRepositoryProvider;
    private final Provider<Gson> gsonProvider;
    private final Provider<CoroutineDispatcher> ioDispatcherProvider;
    private final Provider<CoroutineDispatcher> mainDispatcherProvider;

    private HandoverRabbitModelDefault_MembersInjector(
            Provider<BaseRabbitMQModule> rabbitModuleProvider,
            Provider<HandoverRepository> handoverProtocolRepositoryProvider,
            Provider<Gson> gsonProvider,
            Provider<CoroutineDispatcher> ioDispatcherProvider,
            Provider<CoroutineDispatcher> mainDispatcherProvider) {
        this.rabbitModuleProvider = rabbitModuleProvider;
        this.handoverProtocolRepositoryProvider = handoverProtocolRepositoryProvider;
        this.gsonProvider = gsonProvider;
        this.ioDispatcherProvider = ioDispatcherProvider;
        this.mainDispatcherProvider = mainDispatcherProvider;
    }

    /**
     * The constructor is private, so this factory is the only way to build the injector. Both
     * dispatcher slots have the type Provider<CoroutineDispatcher>, so swapping those two
     * arguments still compiles.
     */
    public static MembersInjector<HandoverRabbitModelDefault> create(
            Provider<BaseRabbitMQModule> rabbitModuleProvider,
            Provider<HandoverRepository> handoverProtocolRepositoryProvider,
            Provider<Gson> gsonProvider,
            Provider<CoroutineDispatcher> ioDispatcherProvider,
            Provider<CoroutineDispatcher> mainDispatcherProvider) {
        return new HandoverRabbitModelDefault_MembersInjector(rabbitModuleProvider, handoverProtocolRepositoryProvider, gsonProvider, ioDispatcherProvider, mainDispatcherProvider);
    }

    @Override
    public void injectMembers(HandoverRabbitModelDefault instance) {
        // Each provider is asked again on every injection and its value is assigned, overwriting
        // any earlier value in that field.
        injectRabbitModule(instance, rabbitModuleProvider.get());
        injectHandoverProtocolRepository(instance, handoverProtocolRepositoryProvider.get());
        injectGson(instance, gsonProvider.get());
        injectIoDispatcher(instance, ioDispatcherProvider.get());
        injectMainDispatcher(instance, mainDispatcherProvider.get());
    }

    /**
     * The name qualifier records which named binding this field expects. The two dispatcher
     * setters below depend on their names in the same way to tell two CoroutineDispatcher bindings
     * apart.
     */
    @Named("handover_rabbit_module")
    public static void injectRabbitModule(HandoverRabbitModelDefault instance, BaseRabbitMQModule rabbitModule) {
        // Assigns the field directly, so that field must be visible from this package.
        instance.rabbitModule = rabbitModule;
    }

    public static void injectHandoverProtocolRepository(HandoverRabbitModelDefault instance,
                                                        HandoverRepository handoverProtocolRepository) {
        instance.handoverProtocolRepository = handoverProtocolRepository;
    }

    @Named("handover_rabbit_gson")
    public static void injectGson(HandoverRabbitModelDefault instance, Gson gson) {
        instance.gson = gson;
    }

    @Named("io_dispatcher")
    public static void injectIoDispatcher(HandoverRabbitModelDefault instance, CoroutineDispatcher ioDispatcher) {
        instance.ioDispatcher = ioDispatcher;
    }

    /**
     * It has the same parameter type as the io setter, and only the qualifier separates them.
     * Passing the io dispatcher here would compile and leave mainDispatcher holding it.
     */
    @Named("main_dispatcher")
    public static void injectMainDispatcher(HandoverRabbitModelDefault instance,
                                            CoroutineDispatcher mainDispatcher) {
        instance.mainDispatcher = mainDispatcher;
    }
}
