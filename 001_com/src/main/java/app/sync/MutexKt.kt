/*
 * Builds Mutex instances through MutexImpl and defines sentinel symbols for the owner; getNoOwner
 * exposes NO_OWNER.
 */
package app.sync

import app.internal.Symbol

fun createMutex(locked: Boolean = false): Mutex =
    MutexImpl(locked)

private val NO_OWNER = Symbol("NO_OWNER")

private val ALREADY_LOCKED_BY_OWNER = Symbol("ALREADY_LOCKED_BY_OWNER")

val getNoOwner: Symbol
    get() = NO_OWNER
