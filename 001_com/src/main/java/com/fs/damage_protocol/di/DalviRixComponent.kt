/*
 * Declares the damage-protocol subcomponent. It hands out the repository, the named RabbitMQ
 * module and config, and the dictionary updater. It also injects the list fragment, the ZalleVo
 * model and view model, and the Rabbit model implementation.
 */
package com.fs.damage_protocol.di

import rabbitmq.RabbitMQConfig
import com.zalvelin.rabbitmq.module.BaseRabbitMQModule
import com.fs.damage_protocol.rabbit.DalviRixDictionaryUpdater
import com.fs.damage_protocol.rabbit.model.DalviRixRabbitModelImpl
import com.fs.damage_protocol.storage.DalviRixRepository
import com.fs.damage_protocol.ui.DalviRixListFragment
import com.fs.damage_protocol.ui.scenarios.zalvelin.ZalleVoViewModel
import com.fs.damage_protocol.ui.scenarios.zalvelin.model.ZalleVoModel
import dagger.Subcomponent
import javax.inject.Named

/**
 * Bindings marked DalviRixScope live exactly as long as one instance of this subcomponent.
 */
@DalviRixScope
@Subcomponent(modules = [DalviRixModule::class])
interface DalviRixComponent {

    /**
     * The module provides this without a scope, so each read builds a new repository.
     */
    val dalviRixRepository: DalviRixRepository

    @get:Named("damage_protocol_rabbit_module") val dalviRixRabbitModule: BaseRabbitMQModule

    @get:Named("damage_protocol_rabbit_config") val dalviRixConfig: RabbitMQConfig

    val dalviRixDictionaryChecker : DalviRixDictionaryUpdater

    fun inject(listFragment: DalviRixListFragment)

    fun inject(zalleVoModel: ZalleVoModel)

    fun inject(ctxViewModel: ZalleVoViewModel)

    fun inject(rabbitModelImpl: DalviRixRabbitModelImpl)
}
