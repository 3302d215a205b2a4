/*
 * Sorts users into tiers. Favorites come first, then users with unread messages, then users in
 * activitiesIds, and the rest are ordered by surname and first name. When two users are in the
 * same tier, the name order decides.
 */
package com.fs.chat.ui.contacts

import com.fs.db.Users
import java.text.Collator
import java.util.Comparator
import java.util.Locale

class ContactsComparator(
    private val favoritesIds: List<Int>,
    private val activitiesIds: List<Int>,
) : Comparator<Users> {

    /**
     * A Polish-locale collator orders names by that locale's rules rather than by raw character
     * codes.
     */
    private val collator = Collator.getInstance(Locale("pl", "PL"))

    override fun compare(o1: Users, o2: Users) = when {
        // Favorites are matched on flota_user_id, while activity is matched on id. When both users
        // are favorites, or neither is, the later rules decide.
        favoritesIds.contains(o1.flota_user_id) && !favoritesIds.contains(o2.flota_user_id) -> -1
        favoritesIds.contains(o2.flota_user_id) && !favoritesIds.contains(o1.flota_user_id) -> 1
        // When both users have unread messages, an active user goes before an inactive one, and
        // otherwise the names decide.
        o1._countNewMsg > 0 && o2._countNewMsg > 0 -> {
            if (activitiesIds.indexOf(o1.id) != -1 && activitiesIds.indexOf(o2.id) != -1) {
                collator.compare(o1.nazwisko + " " + o1.imie, o2.nazwisko + " " + o2.imie)
            } else if (activitiesIds.indexOf(o2.id) != -1) {
                1
            } else if (activitiesIds.indexOf(o1.id) != -1) {
                -1
            } else {
                collator.compare(o1.nazwisko + " " + o1.imie, o2.nazwisko + " " + o2.imie)
            }
        }
        // From here, at most one user has unread messages. For example, counts of 2 and 0 return
        // -1, and 0 and 5 reach the next rule and return 1.
        o1._countNewMsg > 0 && o2._countNewMsg <= 0 -> -1
        o2._countNewMsg > 0 -> 1
        activitiesIds.indexOf(o1.id) != -1 && activitiesIds.indexOf(o2.id) != -1 -> {
            collator.compare(o1.nazwisko + " " + o1.imie, o2.nazwisko + " " + o2.imie)
        }
        activitiesIds.indexOf(o2.id) != -1 -> 1
        activitiesIds.indexOf(o1.id) != -1 -> -1
        else -> {
            collator.compare(o1.nazwisko + " " + o1.imie, o2.nazwisko + " " + o2.imie)
        }
    }
}
