/*
 * Declares the handover graph's member-injection and lookup surface: each inject overload fills
 * the injectable members of one fragment, activity, model or view model, and the two getters hand
 * out the RabbitMQ configuration and the protocol updater directly.
 */
package app.di7

import com.fs.activities.PassAuthorizationActivity
import com.fs.damage_protocol.ui.scenarios.zalvelin.ZalleVoFragment
import com.fs.handover_protocol.rabbit.model.HandoverRabbitModelDefault
import com.fs.handover_protocol.ui.HandoverFragment
import com.fs.handover_protocol.ui.VirtualTrailerListFragment
import com.fs.handover_protocol.ui.damages.DamageDetailFragment
import com.fs.handover_protocol.ui.scenarios.HandoverAddTrailerFragment
import com.fs.handover_protocol.ui.scenarios.HandoverScenarioFragment
import com.fs.handover_protocol.ui.scenarios.common_scenarios.HandoverPhoto
import app.handover.ui.HandoverProtocolUpdater
import rabbitmq.RabbitMQConfig
import app.handover.viewmodel.HandoverInitializeViewModel

interface HandoverInjector {
    fun inject(instance: ZalleVoFragment)

    fun inject(instance: HandoverScenarioFragment)

    fun inject(handoverRabbitModelDefault: HandoverRabbitModelDefault)

    fun inject(instance: VirtualTrailerListFragment)

    fun inject(addTrailerFragment: HandoverAddTrailerFragment)

    fun inject(damageDetailFragment: DamageDetailFragment)

    fun inject(handoverFragment: HandoverFragment)

    fun inject(handoverInitializeViewModel: HandoverInitializeViewModel)

    fun inject(customViewDamage: HandoverPhoto)

    fun inject(passAuthorizationModule: PassAuthorizationActivity)

    /**
     * Gives callers the graph's RabbitMQConfig without an injected field.
     */
    fun getConnectionConfig(): RabbitMQConfig

    /**
     * Gives callers the graph's protocol updater directly, outside of any inject call.
     */
    fun getScenarioCoordinator(): HandoverProtocolUpdater
}
