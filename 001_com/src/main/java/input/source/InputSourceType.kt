/*
 * Int wrapper naming input sources, with TOUCH as 1 and KEYBOARD as 2; toString prints "Error" for
 * any other value.
 */
package input.source

@JvmInline
value class InputSourceType(private val value: Int) {

    override fun toString(): String = when (this) {
        TOUCH -> "Touch"
        KEYBOARD -> "Keyboard"
        else -> "Error"
    }

    companion object {
        val TOUCH = InputSourceType(1)
        val KEYBOARD = InputSourceType(2)
    }
}
