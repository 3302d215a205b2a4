/*
 * A ManualState variant that carries the path of an available manual.
 */
package manual

class ManualAvailable(val manualPath: String) : ManualState()
