/*
 * Lists the two audiences a manual can target: customer and internal.
 */
package manual2

enum class ManualAudience {
    CUSTOMER, INTERNAL,
}
