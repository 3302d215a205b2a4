/*
 * Contract for runnable, cancellable work that carries an active flag.
 */
package task

interface Job {
	fun setActive(active: Boolean)
	fun isActive(): Boolean
	fun cancel()
	fun run()

}
