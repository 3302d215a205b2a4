/*
 * Value holder pairing an EventType with a parameter map; equality, hash and text form all use
 * both fields, so events with equal type and params match as keys in sets and maps.
 */
package event

class Event(val type: EventType, val params: Map<String, Any>) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Event) return false

        if (type != other.type) return false
        if (params != other.params) return false

        return true
    }

    override fun hashCode(): Int {
        var result = type.hashCode()
        result = 31 * result + params.hashCode()
        return result
    }

    override fun toString(): String {
        return "Event(type=$type, params=$params)"
    }
}
