/*
 * Maps each damage kind to its integer identifier, and fromFsIdentifier returns the matching entry
 * or null when no entry has that identifier.
 */
package ui.adapter

enum class DamageType(val fsIdentifier: Int) {
    DAMAGE_PROTOCOL(6), //Szkoda
    DAMAGE(7), //Uszkodzenie
    OTHER(8);

    companion object {
        fun fromFsIdentifier(fsIdentifier: Int): DamageType? {
            return values().firstOrNull { it.fsIdentifier == fsIdentifier }
        }
    }
}
