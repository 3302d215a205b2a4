/*
 * Lists what the dependency graph offers: three inject methods fill a fragment, a manager and a
 * view model, and two getters hand out the dictionary updater and the RabbitMQ config.
 */
package app.di2

import app.damage.DamageScenarioViewModel
import app.settings.DalviRixManager
import com.fs.damage_protocol.ui.DalviRixListFragment
import dalvirix.DalviRixDictionaryUpdater
import rabbitmq.RabbitMQConfig

interface AppComponent {
    fun inject(fragment: DalviRixListFragment)
    fun inject(manager: DalviRixManager)

    fun getRepository(): DalviRixDictionaryUpdater

    fun getConfig(): RabbitMQConfig

    fun inject(navigator: DamageScenarioViewModel)
}
