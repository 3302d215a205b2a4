/*
 * Declares a suspending send of a form over Rabbit and exposes a shared DalviRixManager as the
 * default.
 */
package app.settings

import app.dalvirix.DalviRixForm

interface DalviRixApi {
    suspend fun sendDalviRixToRabbit(form: DalviRixForm, type: String = "damage_protocol")

    companion object {
        val defaults: DalviRixManager = DalviRixManager()
    }
}
