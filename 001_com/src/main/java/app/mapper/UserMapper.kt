/*
 * Copies a Users database row into the contact UI model field by field. The names are taken from
 * imie and nazwisko, and the row's new-message count and important-message flag are also copied.
 */
package app.mapper

import com.fs.db.Users
import messaging.ContactUiModel

internal object UserMapper {
    @JvmStatic
    fun toUserModel(users: Users): ContactUiModel {
        return ContactUiModel(
            id = users.id,
            fleetUserId = users.flota_user_id,
            firstName = users.imie,
            lastName = users.nazwisko,
            type = users.typ,
            newMessages = users._countNewMsg,
            hasImportantMessages = users._hasImportantMsg
        )
    }
}
