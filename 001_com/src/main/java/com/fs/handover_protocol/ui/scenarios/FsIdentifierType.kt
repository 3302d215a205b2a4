/*
 * Maps integer identifiers to enum constants; fromInt returns null for any unmatched number.
 */
package com.fs.handover_protocol.ui.scenarios

enum class FsIdentifierType(val fsIdentifier: Int) {
    DAMAGE_PROTOCOL(6),
    DAMAGE(7),
    OTHER(8),
    ;

    companion object {
        fun fromInt(fsIdentifier: Int) = values().firstOrNull { it.fsIdentifier == fsIdentifier }
    }

}
