/*
 * One shared IntPair of -1 and -1; the private constructor prevents further instances.
 */
package app.config

internal class UnsetIntPair private constructor() : IntPair(-1, -1) {

    companion object {

        val UNSET = UnsetIntPair()
    }

}
