package app.mapper

import com.fs.db.Users
import messaging.ContactUiModel

internal object UserMapper {
    @JvmStatic
    fun toUserModel(users: Users): ContactUiModel {
        // Copies fields one to one; unread count and important flag come from underscore-prefixed
        // fields.
        return ContactUiModel(
            id = users.id,
            flotaUserId = users.flota_user_id,
            imie = users.imie,
            nazwisko = users.nazwisko,
            typ = users.typ,
            newMessagesCount = users._countNewMsg,
            importantMessages = users._hasImportantMsg
        )
    }
}
