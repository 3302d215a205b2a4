/*
 * Carries a numeric code that the diagnostic handler sends back as the reply status.
 */
package diag

class DiagException(val code: Int, msg: String) : Exception(msg)
