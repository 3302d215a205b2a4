/*
 * Fixed set of nine event categories, beginning with DEFAULT.
 */
package app.util;

public enum EventType {
    DEFAULT,
    PROTOCOL,
    CMR,
    ANOTHER,
    CURRENT_TRANSPORT,
    PREVIOUS_TRANSPORT,
    ADDITIONAL_TRANSPORT,
    OTHERS_EVENTS,
    DAMAGE_GOODS
}
