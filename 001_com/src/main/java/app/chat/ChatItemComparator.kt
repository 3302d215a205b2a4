/*
 * Ranks chat contacts by comparing pairs through a chain of yes/no flags. Each flag decides only
 * when exactly one of the two contacts has it. The favorite and activity id lists are fixed when
 * the comparator is built.
 */
package app.chat

import java.text.Collator
import java.util.Locale
import messaging.ContactUiModel

class ChatItemComparator(
    private val favoritesIds: List<Int>,
    private val activitiesIds: List<Int>
) : Comparator<ContactUiModel> {

    /**
     * The Polish locale makes names sort by Polish alphabet rules rather than by raw character
     * codes.
     */
    private val collator = Collator.getInstance(Locale("pl", "PL"))

    // Order: favorites, important messages, new messages, activity, then name
    override fun compare(o1: ContactUiModel, o2: ContactUiModel): Int {
        // Favorites are matched by fleetUserId, but activities below are matched by id. Each
        // contains or indexOf call scans its whole list on every comparison.
        val x = favoritesIds.contains(o1.fleetUserId)
        val y = favoritesIds.contains(o2.fleetUserId)
        if (x && !y) return -1
        if (y && !x) return 1

        val hasNewMessages1 = o1.newMessages > 0
        val hasNewMessages2 = o2.newMessages > 0
        val hasImportantMessages1 = o1.hasImportantMessages
        val hasImportantMessages2 = o2.hasImportantMessages
        val hasActivity1 = activitiesIds.indexOf(o1.id) != -1
        val hasActivity2 = activitiesIds.indexOf(o2.id) != -1
        // The name key is the last name, a space, then the first name, with a missing part left
        // empty. For example, lastName Nowak with firstName null gives "Nowak ".
        val fullName1 = (o1.lastName ?: "") + " " + (o1.firstName ?: "")
        val fullName2 = (o2.lastName ?: "") + " " + (o2.firstName ?: "")

        if (hasImportantMessages1 && !hasImportantMessages2) return -1
        if (hasImportantMessages2 && !hasImportantMessages1) return 1

        // When both contacts have new messages, the activity and name steps match the ones below.
        // For example, if both are active, name order decides.
        if (hasNewMessages1 && hasNewMessages2) {
            if (hasActivity1 && hasActivity2) {
                return collator.compare(fullName1, fullName2)
            }
            if (hasActivity2) return 1
            if (hasActivity1) return -1
            return collator.compare(fullName1, fullName2)
        }
        // This is reached only when at most one contact has new messages, and that contact sorts
        // first.
        if (hasNewMessages2) return 1
        if (hasNewMessages1) return -1

        if (hasActivity1 && hasActivity2) {
            return collator.compare(fullName1, fullName2)
        }
        if (hasActivity2) return 1
        if (hasActivity1) return -1
        return collator.compare(fullName1, fullName2)
    }
}
