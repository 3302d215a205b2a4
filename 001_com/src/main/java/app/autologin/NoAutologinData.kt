/*
 * Shared result for a response without driver: null driver, vehicle -1.
 */
package app.autologin

data object NoAutologinData: AutologinData(
    null,
    -1
) {
    override fun toString(): String = "NO_AUTOLOGIN_DATA"
}
