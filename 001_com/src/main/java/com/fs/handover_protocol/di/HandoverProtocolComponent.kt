/*
 * Dagger subcomponent, tied to HandoverScope and built from HandoverProtocolModule, for the
 * handover screens and their RabbitMQ messaging. Its inject methods fill the @Inject members of
 * fragments, view models, one activity and a rabbit model. Its getters let other code pull named
 * RabbitMQ objects and the scoped repository and updater straight from the graph. Bindings the
 * module takes but never provides, such as FsRoomDatabase, the named connection, the dispatchers,
 * schedulers and blob storage, must come from the parent graph.
 */
package com.fs.handover_protocol.di

import rabbitmq.RabbitMQConfig
import com.zalvelin.rabbitmq.module.BaseRabbitMQModule
import com.fs.activities.PassAuthorizationActivity
import com.fs.damage_protocol.ui.scenarios.zalvelin.ZalleVoFragment
import com.fs.handover_protocol.rabbit.model.HandoverRabbitModelDefault
import com.fs.handover_protocol.storage.HandoverProtocolRepository
import com.fs.handover_protocol.ui.HandoverFragment
import com.fs.handover_protocol.ui.VirtualTrailerListFragment
import com.fs.handover_protocol.ui.damages.DamageDetailFragment
import com.fs.handover_protocol.ui.scenarios.HandoverAddTrailerFragment
import com.fs.handover_protocol.ui.scenarios.HandoverScenarioFragment
import com.fs.handover_protocol.ui.scenarios.common.HandoverProtocolUpdater
import com.fs.handover_protocol.ui.scenarios.common_scenarios.HandoverPhoto
import com.fs.handover_protocol.ui.scenarios.viewmodels.HandoverInitializeViewModel
import com.fs.handover_protocol.ui.scenarios.viewmodels.HandoverScenarioViewModel
import dagger.Subcomponent
import javax.inject.Named

/**
 * Dependency injection component that provides instances of classes for the handover scope.
 */
@HandoverScope
@Subcomponent(modules = [(HandoverProtocolModule::class)])
interface HandoverProtocolComponent {
    fun inject(fragment: HandoverFragment)
    fun inject(fragment: HandoverScenarioFragment)

    fun inject(fragment: HandoverAddTrailerFragment)

    fun inject(fragment: DamageDetailFragment)

    fun inject(fragment: VirtualTrailerListFragment)

    /**
     * Field injection also reaches this non-UI rabbit model, so it needs a live component before
     * its injected members are used.
     */
    fun inject(handoverRabbitModel: HandoverRabbitModelDefault)

    fun inject(passAuthorizationActivity: PassAuthorizationActivity)
    fun inject(fragment: ZalleVoFragment)

    fun inject(viewmodel: HandoverInitializeViewModel)

    fun inject(viewModel: HandoverScenarioViewModel)

    fun inject(fragment: HandoverPhoto)

    @get:Named("handover_rabbit_config")
    val handoverConfig: RabbitMQConfig

    @get:Named("handover_rabbit_module")
    val handoverRabbitModule: BaseRabbitMQModule

    val handoverProtocolRepository: HandoverProtocolRepository

    val handoverProtocolUpdater: HandoverProtocolUpdater
}
