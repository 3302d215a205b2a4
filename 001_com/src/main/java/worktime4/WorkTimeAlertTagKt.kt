/*
 * Log tag for this package, the simple class name of WorkTimeAlert.
 */
package worktime4

val TAG = WorkTimeAlert::class.java.simpleName
