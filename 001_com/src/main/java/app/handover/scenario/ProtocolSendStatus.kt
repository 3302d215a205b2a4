/*
 * Protocol send states, each stored with an integer status code.
 */
package app.handover.scenario

enum class ProtocolSendStatus(var status: Int) {
    NOT_SENT(0),
    SENT(1),
    CANCELLED(3)
}
