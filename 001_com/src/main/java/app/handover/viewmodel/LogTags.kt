/*
 * Provides a shared log tag taken from the simple class name of HandoverInitializeViewModel.
 */
package app.handover.viewmodel

val TAG = HandoverInitializeViewModel::class.java.simpleName
