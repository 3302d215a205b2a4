/*
 * A Job that does nothing: every method is empty, and it is never active.
 */
package task

class NoOpJob : Job {
	override fun setActive(active: Boolean) {}
	override fun isActive(): Boolean = false
	override fun cancel() {}
	override fun run() {}

}
